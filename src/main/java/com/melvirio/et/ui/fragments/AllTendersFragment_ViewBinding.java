/*
 * Connects AllTendersFragment's annotated fields to views in its inflated layout and sends
 * retry-button taps to refreshLayout. The fragment's ButterKnife.bind call creates it, and unbind
 * undoes every assignment.
 */
package com.melvirio.et.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvirio.et.R;

public class AllTendersFragment_ViewBinding implements Unbinder {
  private AllTendersFragment target;

  private View retryButtonView;

  @UiThread
  public AllTendersFragment_ViewBinding(final AllTendersFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view has a different type.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.newsRecyclerView, "field 'recyclerView'", RecyclerView.class);
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.errorTextView, "field 'errorTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.retryButton, "field 'retry' and method 'refreshLayout'");
    target.retry = Utils.castView(view, R.id.retryButton, "field 'retry'", Button.class);
    // Kept so that unbind can detach the click listener later.
    retryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshLayout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AllTendersFragment target = this.target;
    // A second unbind throws instead of passing silently. After clearing, the fragment's view
    // fields stay null until it is bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.errorTextView = null;
    target.retry = null;

    retryButtonView.setOnClickListener(null);
    retryButtonView = null;
  }
}
