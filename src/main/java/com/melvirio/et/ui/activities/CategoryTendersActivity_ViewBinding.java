/*
 * Connects CategoryTendersActivity's four view fields, including the toolbar, to views found by id
 * under a root view, and nulls them on unbind. Without a given root, the constructor searches the
 * activity window's decor view, so the layout holding these ids must be set first.
 */
package com.melvirio.et.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvirio.et.R;

public class CategoryTendersActivity_ViewBinding implements Unbinder {
  private CategoryTendersActivity target;

  @UiThread
  public CategoryTendersActivity_ViewBinding(CategoryTendersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategoryTendersActivity_ViewBinding(CategoryTendersActivity target, View source) {
    this.target = target;

    // Each field is required. A missing id, or a view of another type, raises an error that names
    // the quoted field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.newsRecyclerView, "field 'recyclerView'", RecyclerView.class);
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.errorTextView, "field 'errorTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryTendersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call throws instead of running
    // twice.
    this.target = null;

    target.toolbar = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.errorTextView = null;
  }
}
