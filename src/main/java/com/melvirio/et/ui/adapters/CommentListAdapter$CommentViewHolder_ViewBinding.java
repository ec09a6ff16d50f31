/*
 * Ties one comment row's views to the holder's fields, and clears them again on unbind. The
 * constructor looks up four views by id in the row and assigns them to the holder. It must finish
 * before the holder's fields are read, and unbind can succeed only once per instance.
 */
package com.melvirio.et.ui.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvirio.et.R;

public class CommentListAdapter$CommentViewHolder_ViewBinding implements Unbinder {
  private CommentListAdapter.CommentViewHolder target;

  @UiThread
  public CommentListAdapter$CommentViewHolder_ViewBinding(CommentListAdapter.CommentViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has a different
    // type, and names the quoted field in the message.
    target.commentUserName = Utils.findRequiredViewAsType(source, R.id.textView7, "field 'commentUserName'", TextView.class);
    target.commentTime = Utils.findRequiredViewAsType(source, R.id.textView10, "field 'commentTime'", TextView.class);
    target.commentText = Utils.findRequiredViewAsType(source, R.id.textView11, "field 'commentText'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListAdapter.CommentViewHolder target = this.target;
    // The first unbind leaves target null, so a second call fails here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentUserName = null;
    target.commentTime = null;
    target.commentText = null;
    target.linearLayout = null;
  }
}
