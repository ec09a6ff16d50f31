/*
 * Fills RegisterActivity's fields from the source tree, including two clickable views whose
 * listeners call register and goToSignIn. It keeps those two views so that unbind can detach their
 * listeners after the fields are cleared. Several field names differ from their ids: join is
 * registerButton, checkBox is trialCheckBox, progressBar is registerProgress and transaction_id is
 * transactionID.
 */
package com.melvirio.et.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvirio.et.R;

/**
 * Connects RegisterActivity's fields to views, routes clicks on join to register() and clicks on
 * sign_in to goToSignIn().
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View viewJoin;

  private View viewSignIn;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Given only the activity, the window's decor view is the tree that is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // The local view variable is reused for both clickable views; each is copied to its own field
    // before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.join, "field 'registerButton' and method 'register'");
    target.registerButton = Utils.castView(view, R.id.join, "field 'registerButton'", Button.class);
    viewJoin = view;
    // Further clicks are ignored until the main thread's next loop pass, so a double tap on join
    // calls register only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    // Throws IllegalStateException when the id is absent or the view has another type; the quoted
    // text names the field in that message.
    target.trialCheckBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'trialCheckBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.sign_in, "field 'signIn' and method 'goToSignIn'");
    target.signIn = Utils.castView(view, R.id.sign_in, "field 'signIn'", TextView.class);
    // Kept so that unbind can still reach the sign-in view after target.signIn has been cleared.
    viewSignIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToSignIn();
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phoneNumber, "field 'phoneNumber'", EditText.class);
    target.registerProgress = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'registerProgress'", ProgressBar.class);
    // The id transaction_id fills transactionID, spelled differently from the transactionId field
    // in LoginActivity.
    target.transactionID = Utils.findRequiredViewAsType(source, R.id.transaction_id, "field 'transactionID'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw instead of clearing the fields twice.
    this.target = null;

    target.registerButton = null;
    target.trialCheckBox = null;
    target.signIn = null;
    target.name = null;
    target.username = null;
    target.password = null;
    target.email = null;
    target.phoneNumber = null;
    target.registerProgress = null;
    target.transactionID = null;

    // The listeners come off after the fields are cleared, through the kept views, so neither view
    // still holds a listener that references target.
    viewJoin.setOnClickListener(null);
    viewJoin = null;
    viewSignIn.setOnClickListener(null);
    viewSignIn = null;
  }
}
