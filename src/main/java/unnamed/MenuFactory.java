/*
 * Fills a screen's command menu with labelled items, each carrying a fixed numeric code. buildMenu
 * picks a signed-in set or a signed-out set by Credentials.hasCredentials(). In both cases it
 * first adds a Back item with code -2 when the navigator history is not empty. addBackItem adds
 * only that Back item. getInstance hands out one lazily created shared instance.
 */
package unnamed;

public final class MenuFactory {
    /**
     * Stays null until the first getInstance call creates it.
     */
    private static MenuFactory instance = null;

    public static MenuFactory getInstance() {
        if (instance == null) {
            instance = new MenuFactory();
        }
        return instance;
    }

    /**
     * Static, so it needs no instance; it adds the same Back code -2 that buildMenu uses.
     */
    public static void addBackItem(Screen baseScreen) {
        baseScreen.addCommand(new MenuItem("Back", -2));
    }

    public final void buildMenu(Screen baseScreen) {
        // Back is offered only when the navigation history holds a previous entry.
        if (!TwitterNavigator.getInstance().getHistory().empty()) {
            baseScreen.addCommand(new MenuItem("Back", -2));
        }

        // Signed-in users get Logout (12) plus account features; the signed-out branch offers
        // Login (1) and Exit (-1) instead.
        if (Credentials.hasCredentials()) {
            MenuItem logoutItem = new MenuItem("Logout", 12);
            MenuItem trendCurrentItem = new MenuItem("Trend - Current", 2);
            MenuItem trendDailyItem = new MenuItem("Trend - Daily", 3);
            MenuItem trendWeeklyItem = new MenuItem("Trend - Weekly", 4);
            MenuItem publicTimelineItem = new MenuItem("Public Timeline", 5);
            MenuItem homeTimelineItem = new MenuItem("Home Timeline", 6);
            MenuItem followingItem = new MenuItem("Following", 14);
            MenuItem followerItem = new MenuItem("Follower", 15);
            MenuItem blockListItem = new MenuItem("Block List", 8);
            MenuItem inboxItem = new MenuItem("Inbox", 9);
            MenuItem outboxItem = new MenuItem("Outbox", 10);
            MenuItem searchItem = new MenuItem("Search", 13);
            MenuItem searchUserItem = new MenuItem("Search User", 18);
            MenuItem newTweetItem = new MenuItem("New Tweet", 11);
            MenuItem optionItem = new MenuItem("Option", 22);
            // Items are passed to addCommand in this sequence, from Logout to New Tweet; each
            // keeps its own code whatever its position.
            baseScreen.addCommand(logoutItem);
            baseScreen.addCommand(optionItem);
            baseScreen.addCommand(searchUserItem);
            baseScreen.addCommand(searchItem);
            baseScreen.addCommand(trendWeeklyItem);
            baseScreen.addCommand(trendDailyItem);
            baseScreen.addCommand(trendCurrentItem);
            baseScreen.addCommand(outboxItem);
            baseScreen.addCommand(inboxItem);
            baseScreen.addCommand(blockListItem);
            baseScreen.addCommand(followerItem);
            baseScreen.addCommand(followingItem);
            baseScreen.addCommand(publicTimelineItem);
            // id 7: MenuCommandHandler opens the friends timeline
            baseScreen.addCommand(new MenuItem("Friends Timeline", 7));
            baseScreen.addCommand(homeTimelineItem);
            baseScreen.addCommand(newTweetItem);
            // Returning here keeps the signed-out items below from being added as well.
            return;
        }
        MenuItem loginItem = new MenuItem("Login", 1);
        MenuItem trendCurrentItem = new MenuItem("Trend - Current", 2);
        MenuItem trendDailyItem = new MenuItem("Trend - Daily", 3);
        MenuItem trendWeeklyItem = new MenuItem("Trend - Weekly", 4);
        MenuItem publicTimelineItem = new MenuItem("Public Timeline", 5);
        MenuItem exitItem = new MenuItem("Exit", -1);
        MenuItem searchItem = new MenuItem("Search", 13);
        MenuItem optionItem = new MenuItem("Option", 22);
        // The signed-out set leaves out the items tied to an account, such as Home Timeline,
        // Following, Follower, Block List, Inbox, Outbox and New Tweet.
        baseScreen.addCommand(exitItem);
        baseScreen.addCommand(optionItem);
        baseScreen.addCommand(searchItem);
        baseScreen.addCommand(trendWeeklyItem);
        baseScreen.addCommand(trendDailyItem);
        baseScreen.addCommand(trendCurrentItem);
        baseScreen.addCommand(publicTimelineItem);
        baseScreen.addCommand(loginItem);
    }
}
