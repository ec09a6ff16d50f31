/*
 * Connects CategorySelectionActivity's three view fields to views found by id under a root view,
 * and clears them again on unbind. The one-argument constructor uses the activity window's decor
 * view as that root, so the layout holding these ids must be set first.
 */
package com.melvirio.et.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvirio.et.R;

public class CategorySelectionActivity_ViewBinding implements Unbinder {
  private CategorySelectionActivity target;

  @UiThread
  public CategorySelectionActivity_ViewBinding(CategorySelectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategorySelectionActivity_ViewBinding(CategorySelectionActivity target, View source) {
    this.target = target;

    // Each lookup is required: the quoted field name appears in the error raised when the id is
    // missing or the view has another type.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.newsRecyclerView, "field 'recyclerView'", RecyclerView.class);
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.errorTextView, "field 'errorTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategorySelectionActivity target = this.target;
    // A second unbind finds target already null and throws, so bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.errorTextView = null;
  }
}
