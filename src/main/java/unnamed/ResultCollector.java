/*
 * Relays results to its owner: an object result calls ResultOwner.handleResult with the owner and
 * ignores the object, while a text result appends this collector's name to the owner's
 * failed-names vector.
 */
package unnamed;

final class ResultCollector implements MessageSink
{
    private final String name;
    private final ResultOwner owner;

    ResultCollector(final ResultOwner owner, final String name) {
        this.owner = owner;
        this.name = name;
    }
    
    public final void accept(final Object o) {
        ResultOwner.handleResult(owner);
    }
    
    public final void acceptText(final String s) {
        ResultOwner.getFailedNames(owner).addElement(name);
    }
}
