/*
 * Keeps the list of navigation screens, whose first entry is always a MainMenu. The constructor
 * also runs that menu on a minimum-priority thread named "Update Thread". resetScreens swaps in a
 * new list and menu without starting a thread, and showFirstScreen shows entry 0 with a 400 flip
 * transition.
 */
package com.zenrivo.controller;

import java.util.Vector;

import unnamed.FlipTransition;
import unnamed.MainMenu;
import unnamed.Screen;

public final class NavigationController
{

    private AppController app;
    private Vector screens;
    private MainMenu updater;

    public NavigationController(AppController app)
    {
        this.app = app;
        screens = new Vector();
        updater = new MainMenu(this.app);
        Thread thread = new Thread(updater, "Update Thread");
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();

        screens.addElement(updater);
    }
    
    public final void resetScreens()
    {
        screens = new Vector();
        updater = new MainMenu(app);
        screens.addElement(updater);
    }
    
    /**
     * Shows the current MainMenu; it is called once by AppController after construction.
     */
    public final void start()
    {
        updater.show();
    }

    public final void showFirstScreen()
    {
        Screen screen = (Screen) screens.elementAt(0);
        screen.setTransition(FlipTransition.create(400, true));
        screen.show();
    }
}
