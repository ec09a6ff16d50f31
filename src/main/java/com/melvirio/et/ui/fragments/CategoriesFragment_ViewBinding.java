/*
 * Binds CategoriesFragment's annotated view fields to its layout and wires the retry button to
 * refreshLayout. Binding happens when the fragment calls ButterKnife.bind, and unbind reverses it.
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

public class CategoriesFragment_ViewBinding implements Unbinder {
  private CategoriesFragment target;

  private View retryButtonView;

  @UiThread
  public CategoriesFragment_ViewBinding(final CategoriesFragment target, View source) {
    this.target = target;

    View view;
    // Lookups throw, naming the field, when a required id is absent or the found view is not of
    // the expected type.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.newsRecyclerView, "field 'recyclerView'", RecyclerView.class);
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.errorTextView, "field 'errorTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.retryButton, "field 'retry' and method 'refreshLayout'");
    target.retry = Utils.castView(view, R.id.retryButton, "field 'retry'", Button.class);
    // The button is held here only so that unbind can remove its listener.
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
    CategoriesFragment target = this.target;
    // Calling unbind twice throws. Afterwards the fragment's view fields are null, so any code
    // touching them before rebinding gets a NullPointerException.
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
