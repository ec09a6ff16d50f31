/*
 * Connects the views in PostDetailActivity's layout to its fields and later disconnects them. The
 * one-argument constructor searches the window's decor view. The two-argument constructor looks up
 * each id in source, stops with an error if a required view is absent, and wires the comment
 * button to sendCommentToServer. unbind clears every field and the click listener, and may run
 * only once.
 */
package com.melvirio.et.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.melvirio.et.R;

public class PostDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which marks the bindings as cleared.
   */
  private PostDetailActivity target;

  /**
   * The comment button, kept so unbind can remove its click listener.
   */
  private View view2131230862;

  @UiThread
  public PostDetailActivity_ViewBinding(PostDetailActivity target) {
    // Uses the decor view, so the activity's content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostDetailActivity_ViewBinding(final PostDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent, and its quoted text names the field in
    // that error.
    target.tenderCategory = Utils.findRequiredViewAsType(source, R.id.tvNewsCategory, "field 'tenderCategory'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tenderTitle = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'tenderTitle'", TextView.class);
    target.introText = Utils.findRequiredViewAsType(source, R.id.tvNewsIntroText, "field 'introText'", TextView.class);
    target.tenderTime = Utils.findRequiredViewAsType(source, R.id.tvNewsTime, "field 'tenderTime'", TextView.class);
    target.tenderContent = Utils.findRequiredViewAsType(source, R.id.tvNewsContent, "field 'tenderContent'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tenderLayout = Utils.findRequiredViewAsType(source, R.id.content_news_detail, "field 'tenderLayout'", LinearLayout.class);
    target.mRetryButton = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mRetryButton'", TextView.class);
    target.commentsRecyclerView = Utils.findRequiredViewAsType(source, R.id.newsRecyclerView, "field 'commentsRecyclerView'", RecyclerView.class);
    // The comment button needs both a field and a click handler, so it is found once as a plain
    // View, cast for the field and kept in view2131230862.
    view = Utils.findRequiredView(source, R.id.imageView7, "field 'postComment' and method 'sendCommentToServer'");
    target.postComment = Utils.castView(view, R.id.imageView7, "field 'postComment'", ImageView.class);
    view2131230862 = view;
    // DebouncingOnClickListener filters out repeated clicks that come in quick succession, so a
    // fast double tap calls sendCommentToServer once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendCommentToServer();
      }
    });
    target.commentEditText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'commentEditText'", EditText.class);
    target.commentPostProgress = Utils.findRequiredViewAsType(source, R.id.progressBar4, "field 'commentPostProgress'", ProgressBar.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostDetailActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tenderCategory = null;
    target.toolbar = null;
    target.tenderTitle = null;
    target.introText = null;
    target.tenderTime = null;
    target.tenderContent = null;
    target.progressBar = null;
    target.tenderLayout = null;
    target.mRetryButton = null;
    target.commentsRecyclerView = null;
    target.postComment = null;
    target.commentEditText = null;
    target.commentPostProgress = null;
    target.adView = null;

    // Removing the listener drops its reference to the target, so the button no longer keeps the
    // activity reachable.
    view2131230862.setOnClickListener(null);
    view2131230862 = null;
  }
}
