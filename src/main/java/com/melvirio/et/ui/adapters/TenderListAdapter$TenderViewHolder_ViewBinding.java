/*
 * Connects a TenderViewHolder to the views inside its row. The constructor assigns each of the
 * holder's fields from the row view it is given, and unbind sets them back to null and drops its
 * own reference to the holder. The row layout must contain all five ids with matching view
 * classes, or the constructor throws.
 */
package com.melvirio.et.ui.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvirio.et.R;

/**
 * Resolves the five views of a tender row once per holder and clears them again on unbind.
 */
public class TenderListAdapter$TenderViewHolder_ViewBinding implements Unbinder {
  private TenderListAdapter.TenderViewHolder target;

  @UiThread
  public TenderListAdapter$TenderViewHolder_ViewBinding(TenderListAdapter.TenderViewHolder target, View source) {
    this.target = target;

    // Fails at once if the layout lacks an id or it points to a view of another type. The string
    // names the field in the error.
    target.tenderImage = Utils.findRequiredViewAsType(source, R.id.newsImage, "field 'tenderImage'", ImageView.class);
    target.tenderCategory = Utils.findRequiredViewAsType(source, R.id.newscCategory, "field 'tenderCategory'", TextView.class);
    target.tenderTitle = Utils.findRequiredViewAsType(source, R.id.tvNewsTitle, "field 'tenderTitle'", TextView.class);
    target.tenderTime = Utils.findRequiredViewAsType(source, R.id.textView18, "field 'tenderTime'", TextView.class);
    target.tenderLayout = Utils.findRequiredViewAsType(source, R.id.newsLayout, "field 'tenderLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TenderListAdapter.TenderViewHolder target = this.target;
    // Unbinding twice is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call take the throw above.
    this.target = null;

    // From here on the holder's fields are null, so binding a tender to this holder again would
    // throw a NullPointerException.
    target.tenderImage = null;
    target.tenderCategory = null;
    target.tenderTitle = null;
    target.tenderTime = null;
    target.tenderLayout = null;
  }
}
