/*
 * Runs the search screen's performSearch for every command it receives, whatever the command.
 */
package unnamed;

final class RefreshListener2 implements ItemEventHandler {
    private final SearchScreen list;

    RefreshListener2(SearchScreen list) {
        this.list = list;
    }                                                                       

    public final void handle(CommandEvent ce) {
        list.performSearch();
    }
}
