/*
 * Binds LauncherActivity's splash container: the constructor looks up the view by id and requires
 * it to be a FrameLayout, and unbind clears both the field and the target.
 */
package com.zaldenor.projection.screen.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldenor.projection.screen.R;

public class LauncherActivity_ViewBinding implements Unbinder {
  private LauncherActivity target;

  @UiThread
  public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
    this.target = target;
    target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.mSplashContainer, "field 'mSplashContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mSplashContainer = null;
    target = null;
  }

}
