/*
 * Connects RecoveryActivity's layout views to its fields and routes Continue taps to checkAccount
 * through a debouncing listener. unbind later clears the fields and that listener, and throws if
 * it is called a second time.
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

public class RecoveryActivity_ViewBinding implements Unbinder {
  private RecoveryActivity target;

  private View view2131230791;

  @UiThread
  public RecoveryActivity_ViewBinding(RecoveryActivity target) {
    // Looks views up from the decor view, so setContentView must come first, as
    // RecoveryActivity.onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecoveryActivity_ViewBinding(final RecoveryActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.buttonContinue, "field 'mContinueBtn' and method 'checkAccount'");
    target.mContinueBtn = Utils.castView(view, R.id.buttonContinue, "field 'mContinueBtn'", Button.class);
    // Kept so unbind can detach the listener from the same button.
    view2131230791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkAccount();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email_address, "field 'email'", EditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loadingProgress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecoveryActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContinueBtn = null;
    target.toolbar = null;
    target.email = null;
    target.progressBar = null;

    view2131230791.setOnClickListener(null);
    view2131230791 = null;
  }
}
