package unnamed;

/**
 * Builds the command menu for a screen. Logged-in and logged-out menus share codes 2-5, 13 and 22
 * for the same labels, so handlers keyed on code work in either state.
 */
public final class MenuFactory {
    private static MenuFactory instance = null;

    public static MenuFactory getInstance() {
        if (instance == null) {
            instance = new MenuFactory();
        }
        return instance;
    }

    /**
     * Adds Back (code -2) unconditionally, unlike buildMenu, which adds it only when navigation
     * history is non-empty.
     */
    public static void addBackItem(BaseScreen baseScreen) {
        baseScreen.addCommand(new CommandItem("Back", -2));
    }

    /**
     * Back comes first and only when there is history to return to. The rest depends on whether
     * credentials exist: Logout (12) or Login (1), and Exit (-1) only when logged out.
     */
    public final void buildMenu(BaseScreen baseScreen) {
        if (!TwitterNavigator.getInstance().getHistory().empty()) {
            baseScreen.addCommand(new CommandItem("Back", -2));
        }

        if (Credentials.hasCredentials()) {
            CommandItem logoutItem = new CommandItem("Logout", 12);
            CommandItem trendCurrentItem = new CommandItem("Trend - Current", 2);
            CommandItem trendDailyItem = new CommandItem("Trend - Daily", 3);
            CommandItem trendWeeklyItem = new CommandItem("Trend - Weekly", 4);
            CommandItem publicTimelineItem = new CommandItem("Public Timeline", 5);
            CommandItem homeTimelineItem = new CommandItem("Home Timeline", 6);
            CommandItem followingItem = new CommandItem("Following", 14);
            CommandItem followerItem = new CommandItem("Follower", 15);
            CommandItem blockListItem = new CommandItem("Block List", 8);
            CommandItem inboxItem = new CommandItem("Inbox", 9);
            CommandItem outboxItem = new CommandItem("Outbox", 10);
            CommandItem searchItem = new CommandItem("Search", 13);
            CommandItem searchUserItem = new CommandItem("Search User", 18);
            CommandItem newTweetItem = new CommandItem("New Tweet", 11);
            CommandItem optionItem = new CommandItem("Option", 22);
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
            baseScreen.addCommand(homeTimelineItem);
            baseScreen.addCommand(newTweetItem);
            // Returning here keeps the logged-out items from being appended to the logged-in menu.
            return;
        }
        CommandItem loginItem = new CommandItem("Login", 1);
        CommandItem trendCurrentItem = new CommandItem("Trend - Current", 2);
        CommandItem trendDailyItem = new CommandItem("Trend - Daily", 3);
        CommandItem trendWeeklyItem = new CommandItem("Trend - Weekly", 4);
        CommandItem publicTimelineItem = new CommandItem("Public Timeline", 5);
        CommandItem exitItem = new CommandItem("Exit", -1);
        CommandItem searchItem = new CommandItem("Search", 13);
        CommandItem optionItem = new CommandItem("Option", 22);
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
