package unnamed;

public final class ServiceLocator {

    private static ServiceLocator instance = new ServiceLocator();

    protected ServiceLocator() {
    }

    /**
     * Every call returns a new GraphicsImpl.
     */
    public static Graphics2 create() {
        return new GraphicsImpl();
    }
}
