package app.listeners;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import b.b.a.c_2;

import com.cytezo.shareall.activity.MainActivityV2;

public class MainDrawerToggleListener extends c_2 {
  public final MainActivityV2 activity;

  /**
   * The first activity is kept for menu reselection; the second goes only to the superclass.
   */
  public MainDrawerToggleListener(MainActivityV2 activity, Activity activity1, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
    super(activity1, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
    this.activity = activity;
  }

  @Override
  public void i(View drawerView) {
    // Superclass handling runs first, then the stored selectedMenuId is reselected.
    super.i(drawerView);
    MainActivityV2.selectMenuItem(activity, activity.selectedMenuId);
  }
}
