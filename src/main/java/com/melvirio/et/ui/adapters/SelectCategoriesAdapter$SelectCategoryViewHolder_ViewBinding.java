/*
 * Ties a category-selection row's title, clickable layout and add icon to the holder's fields, and
 * clears them on unbind. All three lookups happen in the constructor, which must complete before
 * onBindViewHolder touches the fields. unbind nulls the fields and drops the holder reference.
 */
package com.melvirio.et.ui.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvirio.et.R;

public class SelectCategoriesAdapter$SelectCategoryViewHolder_ViewBinding implements Unbinder {
  private SelectCategoriesAdapter.SelectCategoryViewHolder target;

  @UiThread
  public SelectCategoriesAdapter$SelectCategoryViewHolder_ViewBinding(SelectCategoriesAdapter.SelectCategoryViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or the view found has another type, and
    // puts the quoted field name in the message.
    target.categoryTitle = Utils.findRequiredViewAsType(source, R.id.textView24, "field 'categoryTitle'", TextView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.category_layout, "field 'relativeLayout'", RelativeLayout.class);
    target.addCategory = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'addCategory'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCategoriesAdapter.SelectCategoryViewHolder target = this.target;
    // Once target has been cleared, any further unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryTitle = null;
    target.relativeLayout = null;
    target.addCategory = null;
  }
}
