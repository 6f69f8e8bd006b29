/*
 * Looks up MainActivity's six view fields by id in a given view tree and assigns them, throwing if
 * an id is missing or has the wrong type. unbind clears them again. The one-argument constructor
 * searches the activity's decor view, so it must run after setContentView, as
 * MainActivity.onCreate does before ButterKnife.bind.
 */
package com.drareno.drareno.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drareno.drareno.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mNavMain = Utils.findRequiredViewAsType(source, R.id.navMain, "field 'mNavMain'", NavigationView.class);
    target.mDrawerMain = Utils.findRequiredViewAsType(source, R.id.drawerMain, "field 'mDrawerMain'", DrawerLayout.class);
    target.mSuplPlayer = Utils.findRequiredViewAsType(source, R.id.suplPlayer, "field 'mSuplPlayer'", SlidingUpPanelLayout.class);
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.flContent, "field 'mFlContent'", FrameLayout.class);
    target.mFlPlayer = Utils.findRequiredViewAsType(source, R.id.flPlayer, "field 'mFlPlayer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity's views be released after unbinding.
    target.mToolbar = null;
    target.mNavMain = null;
    target.mDrawerMain = null;
    target.mSuplPlayer = null;
    target.mFlContent = null;
    target.mFlPlayer = null;
  }
}
