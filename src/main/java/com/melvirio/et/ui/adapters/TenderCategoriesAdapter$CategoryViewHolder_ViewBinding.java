/*
 * Ties a tender-category row's title, tender count and clickable layout to the holder's fields,
 * and releases them on unbind. The lookups happen once per holder, in the constructor. unbind sets
 * all three fields and the stored target to null.
 */
package com.melvirio.et.ui.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvirio.et.R;

public class TenderCategoriesAdapter$CategoryViewHolder_ViewBinding implements Unbinder {
  private TenderCategoriesAdapter.CategoryViewHolder target;

  @UiThread
  public TenderCategoriesAdapter$CategoryViewHolder_ViewBinding(TenderCategoriesAdapter.CategoryViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, and the quoted field name
    // goes into the message.
    target.categoryTitle = Utils.findRequiredViewAsType(source, R.id.categoryTitle, "field 'categoryTitle'", TextView.class);
    target.tendersCount = Utils.findRequiredViewAsType(source, R.id.tendersCount, "field 'tendersCount'", TextView.class);
    target.categoryLayout = Utils.findRequiredViewAsType(source, R.id.category_layout, "field 'categoryLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TenderCategoriesAdapter.CategoryViewHolder target = this.target;
    // Calling unbind a second time throws, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryTitle = null;
    target.tendersCount = null;
    target.categoryLayout = null;
  }
}
