package com.melvirio.et.ui.adapters;

import android.content.Context;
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

/**
 * Rows are inflated from search_news_single_item. Each holder finds its views once, when it is
 * created.
 */
public class SearchNewsAdapter extends RecyclerView.Adapter<SearchNewsAdapter.NewsItemViewHolder> {
    private Context context;


    @Override
    public NewsItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false the row gets its layout params from parent, but RecyclerView
        // does the attaching.
        return new NewsItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_news_single_item, parent, false));
    }

    @Override
    public void onBindViewHolder(NewsItemViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * The fields are package-private so the generated binding class can assign them directly.
     */
    public class NewsItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.newsImage)
        ImageView newsImage;
        @BindView(R.id.newscCategory)
        TextView newsCategory;
        @BindView(R.id.tvNewsTitle)
        TextView newsTitle;
        @BindView(R.id.textView18)
        TextView newsTime;
        @BindView(R.id.newsLayout)
        LinearLayout newsLayout;
        NewsItemViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields. Until this runs they are all null.
            ButterKnife.bind(this, itemView);
        }
    }
}
