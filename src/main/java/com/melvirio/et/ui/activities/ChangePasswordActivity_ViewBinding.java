/*
 * The constructor looks up every bound view in the source tree, stores each one in the activity's
 * package-private fields and attaches the click listener. unbind undoes this exactly once: it
 * clears the fields and removes the listener so the views no longer reach the activity.
 */
package com.melvirio.et.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvirio.et.R;

/**
 * Connects ChangePasswordActivity's fields to views and routes clicks on changePasswordButton to
 * changePassword().
 */
public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  private View viewChangePasswordButton;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // Given only the activity, the window's decor view is the tree that is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException that names the field when the id is missing from the layout or
    // the view has another type; the quoted text goes into that message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.currentPassword = Utils.findRequiredViewAsType(source, R.id.currentPassword, "field 'currentPassword'", EditText.class);
    target.newPassword = Utils.findRequiredViewAsType(source, R.id.newPassword, "field 'newPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.changePasswordButton, "field 'changePasswordButton' and method 'changePassword'");
    target.changePasswordButton = Utils.castView(view, R.id.changePasswordButton, "field 'changePasswordButton'", Button.class);
    // Kept apart from target.changePasswordButton so that unbind can still remove the listener
    // after clearing that field.
    viewChangePasswordButton = view;
    // DebouncingOnClickListener ignores further clicks until the main thread's next loop pass, so
    // a double tap calls changePassword only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePassword();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // target is set to null before anything else, so a second unbind throws here instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.currentPassword = null;
    target.newPassword = null;
    target.changePasswordButton = null;
    target.progressBar = null;

    // Removing the listener drops the view's reference to the anonymous listener, which holds
    // target.
    viewChangePasswordButton.setOnClickListener(null);
    viewChangePasswordButton = null;
  }
}
