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
 * Resolves the five views of a news row once per holder and clears them again on unbind.
 */
public class TenderListAdapter$NewsItemViewHolder_ViewBinding implements Unbinder {
  private TenderListAdapter.NewsItemViewHolder target;

  @UiThread
  public TenderListAdapter$NewsItemViewHolder_ViewBinding(TenderListAdapter.NewsItemViewHolder target, View source) {
    this.target = target;

    // Fails at once if the layout lacks an id or it points to a view of another type. The string
    // names the field in the error.
    target.newsImage = Utils.findRequiredViewAsType(source, R.id.newsImage, "field 'newsImage'", ImageView.class);
    target.newsCategory = Utils.findRequiredViewAsType(source, R.id.newscCategory, "field 'newsCategory'", TextView.class);
    target.newsTitle = Utils.findRequiredViewAsType(source, R.id.tvNewsTitle, "field 'newsTitle'", TextView.class);
    target.newsTime = Utils.findRequiredViewAsType(source, R.id.textView18, "field 'newsTime'", TextView.class);
    target.newsLayout = Utils.findRequiredViewAsType(source, R.id.newsLayout, "field 'newsLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TenderListAdapter.NewsItemViewHolder target = this.target;
    // Unbinding twice is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call take the throw above.
    this.target = null;

    target.newsImage = null;
    target.newsCategory = null;
    target.newsTitle = null;
    target.newsTime = null;
    target.newsLayout = null;
  }
}
