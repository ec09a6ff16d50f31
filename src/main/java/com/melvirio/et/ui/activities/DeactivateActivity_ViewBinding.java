/*
 * The constructor finds the toolbar, the password field, the button and the progress bar, stores
 * them in DeactivateActivity's fields and attaches the click listener. unbind clears the fields
 * and removes the listener, and only one unbind is allowed.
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
 * Connects DeactivateActivity's fields to views and routes clicks on deactivateButton to
 * deactivate().
 */
public class DeactivateActivity_ViewBinding implements Unbinder {
  private DeactivateActivity target;

  private View viewDeactivateButton;

  @UiThread
  public DeactivateActivity_ViewBinding(DeactivateActivity target) {
    // Given only the activity, the window's decor view is the tree that is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeactivateActivity_ViewBinding(final DeactivateActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException that names the field when the id is absent or the view has
    // another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.currentPassword = Utils.findRequiredViewAsType(source, R.id.currentPassword, "field 'currentPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.deactivateButton, "field 'deactivateButton' and method 'deactivate'");
    target.deactivateButton = Utils.castView(view, R.id.deactivateButton, "field 'deactivateButton'", Button.class);
    // Kept so that unbind can detach the listener after target.deactivateButton has been cleared.
    viewDeactivateButton = view;
    // Further clicks are ignored until the main thread's next loop pass, so a double tap sends a
    // single deactivation request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deactivate();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeactivateActivity target = this.target;
    // target is set to null first, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.currentPassword = null;
    target.deactivateButton = null;
    target.progressBar = null;

    // Removes the listener so the button no longer holds the anonymous class that references
    // target.
    viewDeactivateButton.setOnClickListener(null);
    viewDeactivateButton = null;
  }
}
