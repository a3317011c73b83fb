package com.obdenor.widget.actionbar.sliding.app;

import android.view.View;
import android.view.ViewGroup;

import com.obdenor.widget.actionbar.sliding.SlidingMenu;

/**
 * Contract for activities hosting a SlidingMenu: a behind view holds the menu, the above view
 * holds the content, and these calls open, close or configure it.
 */
public interface SlidingActivityBase {    
    /**
     * Set the Behind View Content from a layout resource. The resource will be inflated, adding all top-level views
     * to the behind view.
     * 
     * @param layoutResID Resource ID to be inflated.
     */
    public void setBehindContentView(int layoutResID);

    /**
     * Set the Behind View Content to an explicit view. This view is placed directly into the behind view 's view hierarchy.
     * It can itself be a complex view hierarhcy.
     * 
     * @param view The desired content to display.
     */
    public void setBehindContentView(View view);

    /**
     * Set the Behind View Content to an explicit view. This view is placed directly into the behind view 's view hierarchy.
     * It can itself be a complex view hierarhcy.
     * 
     * @param view The desired content to display.
     * @param layoutParams Layout parameters for the view.
     */
    public void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams);

    /**
     * @return The SlidingMenu for customization
     */
    public SlidingMenu getSlidingMenu();

    /**
     * Toggle the SlidingMenu. If it is open, it will be closed, and vice versa.
     */
    public void toggle();

    /**
     * Close the SlidingMenu and show the Above View.
     */
    public void showContent();

    /**
     * Open the SlidingMenu and show the Menu View.
     */
    public void showMenu();
    
    /**
     * Open the SlidingMenu and show the Secondary (right) Menu View. Will default to the regular Menu
     * if there is only one.
     */
    public void showSecondaryMenu();
    
    /** 
     * Control whether the ActionBar slides along with the Above View.
     * 
     * @param slidingActionBarEnabled true if the ActionBar should slide, false if it should stay still.
     */
    public void setSlidingActionBarEnabled(boolean slidingActionBarEnabled);
}
