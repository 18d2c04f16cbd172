/*
 * Drawer toggle for the main screen that keeps the standard ActionBarDrawerToggle behaviour and
 * adds one step: after the drawer closes, the app bar is reset for the stored activity's
 * selectedMenuId.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;

import com.cytezo.shareall.activity.MainActivity;

public class MainActivityDrawerToggleListener extends ActionBarDrawerToggle {

    public final MainActivity mainActivity;

    public MainActivityDrawerToggleListener(MainActivity mainActivity, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openRes, int closeRes) {
        // The superclass receives activity, while mainActivity is kept for the close hook; the two
        // arguments are separate.
        super(activity, drawerLayout, toolbar, openRes, closeRes);
        this.mainActivity = mainActivity;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // super runs first, so the toggle's own close handling comes before the app bar reset.
        super.onDrawerClosed(drawerView);
        MainActivity.callRequestAppBarReset(mainActivity, mainActivity.selectedMenuId);
    }
}
