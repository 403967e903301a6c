/*
 * Callback tied to one ScreenOwner and one key: accept refreshes the owner and ignores its
 * argument, while acceptText appends the key to the owner's items and ignores the text.
 */
package unnamed;

final class ItemCallback implements MessageSink
{
    private final String key;
    private final ScreenOwner owner;
    
    ItemCallback(final ScreenOwner owner, final String key) {
        super();
        this.owner = owner;
        this.key = key;
    }
    
    public final void accept(final Object name) {
        ScreenOwner.refresh(this.owner);
    }
    
    public final void acceptText(final String labelV) {
        ScreenOwner.getItems(this.owner).addElement(this.key);
    }
}
