/*
 * Shows tender categories in a RecyclerView, each row with its title and tender count, and opens
 * CategoryTendersActivity for a category when its row is tapped. onCreateViewHolder inflates the
 * row, and CategoryViewHolder binds its views through ButterKnife. onBindViewHolder fills those
 * views and attaches the click listener. The list and context are final references set once by the
 * constructor.
 */
package com.melvirio.et.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvirio.et.R;
import com.melvirio.et.models.Category;
import com.melvirio.et.ui.activities.CategoryTendersActivity;

import java.util.ArrayList;

public class TenderCategoriesAdapter extends RecyclerView.Adapter<TenderCategoriesAdapter.CategoryViewHolder> {
    private final String TAG = TenderCategoriesAdapter.class.getSimpleName();

    private final ArrayList<Category> categories;
    private final Context context;

    public TenderCategoriesAdapter(ArrayList<Category> categories, Context context) {
        this.categories = categories;
        this.context = context;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.category_single_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        final Category category = categories.get(position);
        // A null entry is only logged, so the recycled holder keeps the text and listener from
        // whatever row it showed before.
        if (category != null) {
            Log.d(TAG, "onBindViewHolder: category: " + category.getTitle());
            holder.categoryTitle.setText(category.getTitle());
            // For an items count of 12 the row reads "(12 tenders)".
            holder.tendersCount.setText("(" + category.getItemsCount() + " tenders)");
            holder.categoryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, CategoryTendersActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context is not an
                    // Activity, such as an application context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The id is held as a string and parsed here, so a non-numeric id throws
                    // NumberFormatException when the row is tapped, not when it is bound.
                    intent.putExtra("category_id", Integer.parseInt(category.getId()));
                    intent.putExtra("title", category.getTitle());
                    context.startActivity(intent);
                }
            });
        } else {
            Log.d(TAG, "onBindViewHolder: null category");
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.categoryTitle)
        TextView categoryTitle;
        @BindView(R.id.tendersCount)
        TextView tendersCount;
        @BindView(R.id.category_layout)
        RelativeLayout categoryLayout;

        /**
         * Views are looked up once per holder here and then reused every time the holder is
         * rebound.
         */
        public CategoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
