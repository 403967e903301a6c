package unnamed;

/**
 * Puts a delivered image into the target's west slot. Messages are ignored.
 */
final class ListenerAdapter implements ResultListener2 {
    private final MenuScreen2 target;

    ListenerAdapter(MenuScreen2 target) {
        this.target = target;
    }


    public final void onResult(Image result) {
        target.setWestContent(result);
    }

    public final void onMessage(String msg) {
    }
}
