/*
 * Shows a list of comments in a RecyclerView, one row per comment, with the commenter's full name,
 * the relative time and the text. onCreateViewHolder inflates the row layout and passes it to
 * CommentViewHolder, which binds its views through ButterKnife. onBindViewHolder then fills those
 * views from the comment at the given position. The adapter holds the caller's list object itself,
 * so each bind and count reads that list as it is at that moment.
 */
package com.melvirio.et.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvirio.et.R;
import com.melvirio.et.models.Comment;

import java.util.ArrayList;

public class CommentListAdapter extends RecyclerView.Adapter<CommentListAdapter.CommentViewHolder> {
    private Context context;
    private ArrayList<Comment> postComments;
    private String TAG = CommentListAdapter.class.getSimpleName();

    public CommentListAdapter(Context context, ArrayList<Comment> postComments) {
        this.context = context;
        this.postComments = postComments;
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; passing parent
        // still gives the row its layout params.
        return new CommentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_single_item, parent, false));

    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        // position is supplied by the RecyclerView and stays below getItemCount while the list is
        // unchanged, so get stays in range.
        Comment comment = postComments.get(position);
        Log.d(TAG, "onBindViewHolder: ");
        holder.commentText.setText(comment.getComment());
        holder.commentUserName.setText(comment.getFromUserFullname());
        holder.commentTime.setText(comment.getTimeAgo());

    }

    @Override
    public int getItemCount() {
        // The size comes straight from the stored list, so a null list given to the constructor
        // fails here.
        return postComments.size();
    }


    class CommentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.textView7)
        TextView commentUserName;
        @BindView(R.id.textView10)
        TextView commentTime;
        @BindView(R.id.textView11)
        TextView commentText;
        @BindView(R.id.comment_layout)
        LinearLayout linearLayout;
        /**
         * ButterKnife.bind fills the four annotated fields; they stay null until it returns, so it
         * must run before onBindViewHolder uses them.
         */
        CommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
