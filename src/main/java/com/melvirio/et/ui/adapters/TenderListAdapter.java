/*
 * Shows a list of Tender objects in a RecyclerView. onCreateViewHolder inflates a row, and its
 * holder binds the five views once. onBindViewHolder then writes one tender's title, category,
 * category icon and remaining time into them, and sets a click listener that starts
 * SubjectPostDetailActivity with the tender under the "tender" extra. getItemCount reads the size
 * of the list passed to the constructor.
 */
package com.melvirio.et.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvirio.et.R;
import com.melvirio.et.models.Tender;
import com.melvirio.et.ui.activities.SubjectPostDetailActivity;
import com.melvirio.et.utils.CategoryImageUtil;
import com.melvirio.et.utils.DateFormatter;

import java.util.ArrayList;

/**
 * Lists tenders with their category and remaining time; a tap opens the tender's detail. Rows are
 * inflated from search_news_single_item. Each holder finds its views once, when it is created.
 */
public class TenderListAdapter extends RecyclerView.Adapter<TenderListAdapter.TenderViewHolder> {
    /**
     * The click listeners start the detail screen through this context, and the adapter holds it
     * for as long as the adapter lives.
     */
    private Context context;
    private ArrayList<Tender> tenders;

    public TenderListAdapter(Context context, ArrayList<Tender> tenders) {
        this.context = context;
        // Kept by reference: callers change the list and notify the adapter.
        this.tenders = tenders;
    }

    @Override
    public TenderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false the row gets its layout params from parent, but RecyclerView
        // does the attaching.
        return new TenderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_news_single_item, parent, false));
    }

    @Override
    public void onBindViewHolder(TenderViewHolder holder, int position) {
        // position runs from 0 to size minus 1 only as long as every change to the shared list is
        // followed by the matching notify call.
        final Tender tender = tenders.get(position);
        holder.tenderTitle.setText(tender.getItemTitle());
        holder.tenderCategory.setText(tender.getCategoryTitle());
        // CategoryImageUtil matches lower-case names.
        holder.tenderImage.setImageResource(CategoryImageUtil.getCategoryImage(tender.getCategoryTitle().toLowerCase()));
        holder.tenderTime.setText(DateFormatter.getFormattedRemainingTime(tender.getEnd_date()));
        // Each rebind replaces the listener left by the row's previous tender, so a recycled row
        // always opens the tender it shows now. The tender is final so that the anonymous class
        // can capture it.
        holder.tenderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SubjectPostDetailActivity.class);
                // This putExtra overload needs Tender to be Serializable or Parcelable.
                intent.putExtra("tender", tender);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return tenders.size();
    }

    /**
     * The fields are package-private so the generated binding class can assign them directly.
     */
    public class TenderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.newsImage)
        ImageView tenderImage;
        @BindView(R.id.newscCategory)
        TextView tenderCategory;
        @BindView(R.id.tvNewsTitle)
        TextView tenderTitle;
        @BindView(R.id.textView18)
        TextView tenderTime;
        @BindView(R.id.newsLayout)
        LinearLayout tenderLayout;
        /**
         * Called only from onCreateViewHolder, once per inflated row. RecyclerView then reuses the
         * holder for many positions.
         */
        TenderViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields. Until this runs they are all null.
            ButterKnife.bind(this, itemView);
        }
    }
}
