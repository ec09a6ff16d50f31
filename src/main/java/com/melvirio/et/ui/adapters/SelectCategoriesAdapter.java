/*
 * Lists categories as toggle rows, each showing a title and an add icon that is on or off
 * depending on whether that title is stored through SharedPreferenceUtil. Binding reads the stored
 * state to choose the icon. A click on the row flips the stored state and swaps the icon to match.
 * Categories are keyed by title alone, so two entries with the same title share one saved state.
 */
package com.melvirio.et.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvirio.et.R;
import com.melvirio.et.models.Category;
import com.melvirio.et.utils.SharedPreferenceUtil;

import java.util.ArrayList;

public class SelectCategoriesAdapter extends RecyclerView.Adapter<SelectCategoriesAdapter.SelectCategoryViewHolder> {
    private final String TAG = SelectCategoriesAdapter.class.getSimpleName();
    private ArrayList<Category> categories;
    private Context context;

    public SelectCategoriesAdapter(ArrayList<Category> categories, Context context) {
        this.categories = categories;
        this.context = context;
    }

    @Override
    public SelectCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectCategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.select_category_single_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final SelectCategoryViewHolder holder, int position) {
        final Category category = categories.get(position);
        // The icon is set in both branches on every bind because a recycled holder still shows the
        // image from its previous row.
        if (SharedPreferenceUtil.checkIfCategoryIsSavedAlready(category.getTitle(), context)) {
            holder.addCategory.setImageResource(R.drawable.ic_btn_add_on);
        } else {
            holder.addCategory.setImageResource(R.drawable.ic_btn_add_off);
        }
        // This reads the same element as category, looked up again by position.
        holder.categoryTitle.setText(categories.get(position).getTitle());
        // Each bind installs a new listener that replaces the one left from the holder's previous
        // position, so a click always acts on the category bound last.
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored state is checked again at click time rather than captured at bind.
                // For example, a title not yet stored is saved on the first click and shows the on
                // icon, and a second click deletes it and shows the off icon.
                if (SharedPreferenceUtil.checkIfCategoryIsSavedAlready(category.getTitle(), context)) {
                    SharedPreferenceUtil.deleteCategory(category.getTitle(), context);
                    holder.addCategory.setImageResource(R.drawable.ic_btn_add_off);
                } else {
                    SharedPreferenceUtil.saveCategory(category.getTitle(), context);
                    holder.addCategory.setImageResource(R.drawable.ic_btn_add_on);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return categories.size();
    }


    class SelectCategoryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textView24)
        TextView categoryTitle;
        @BindView(R.id.category_layout)
        RelativeLayout relativeLayout;
        @BindView(R.id.imageView)
        ImageView addCategory;

        public SelectCategoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
