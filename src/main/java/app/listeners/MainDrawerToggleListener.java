/*
 * Drawer toggle for the main screen that, each time the drawer finishes closing, passes the
 * activity's selectedMenuId to its ad result handling.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;

import com.cytezo.shareall.activity.MainActivityV2;

public class MainDrawerToggleListener extends ActionBarDrawerToggle {
  public final MainActivityV2 activity;

  /**
   * The first argument is the activity used by the close callback; activity1 is what the base
   * toggle is built on, and the two may be the same object.
   */
  public MainDrawerToggleListener(MainActivityV2 activity, Activity activity1, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
    super(activity1, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
    this.activity = activity;
  }

  @Override
  public void onDrawerClosed(View drawerView) {
    // The base behaviour runs first, so the toggle's own state is updated before onAdResult acts.
    super.onDrawerClosed(drawerView);
    MainActivityV2.onAdResult(activity, activity.selectedMenuId);
  }
}
