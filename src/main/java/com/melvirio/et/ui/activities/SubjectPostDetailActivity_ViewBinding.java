/*
 * Connects SubjectPostDetailActivity's annotated fields to views found under a root view, wires
 * the send button's click to sendComment, and clears everything again on unbind. The one-argument
 * constructor uses the window's decor view as the root, so it only works after setContentView.
 * Each lookup fails at bind time when an id is missing or has the wrong view type, naming the
 * field in the message. unbind may run only once.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.melvirio.et.R;

public class SubjectPostDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; null marks the bindings as cleared.
   */
  private SubjectPostDetailActivity target;

  /**
   * Held so unbind can detach the click listener from the send button.
   */
  private View view2131230862;

  @UiThread
  public SubjectPostDetailActivity_ViewBinding(SubjectPostDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubjectPostDetailActivity_ViewBinding(final SubjectPostDetailActivity target, View source
  ) {
    this.target = target;

    View view;
    target.tenderCategory = Utils.findRequiredViewAsType(source, R.id.tvNewsCategory, "field 'tenderCategory'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tenderTitle = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'tenderTitle'", TextView.class);
    target.introText = Utils.findRequiredViewAsType(source, R.id.tvNewsIntroText, "field 'introText'", TextView.class);
    target.tenderTime = Utils.findRequiredViewAsType(source, R.id.tvNewsTime, "field 'tenderTime'", TextView.class);
    target.tenderContent = Utils.findRequiredViewAsType(source, R.id.tvNewsContent, "field 'tenderContent'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.mRetryButton = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mRetryButton'", TextView.class);
    target.commentsRecyclerView = Utils.findRequiredViewAsType(source, R.id.newsRecyclerView, "field 'commentsRecyclerView'", RecyclerView.class);
    // The send view is looked up once and serves both as the postComment field and as the click
    // source.
    view = Utils.findRequiredView(source, R.id.imageView7, "field 'postComment' and method 'sendComment'");
    target.postComment = Utils.castView(view, R.id.imageView7, "field 'postComment'", ImageView.class);
    view2131230862 = view;
    // The debouncing listener drops clicks that come in quick succession, so a double tap does not
    // call sendComment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendComment();
      }
    });
    target.commentEditText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'commentEditText'", EditText.class);
    target.commentPostProgress = Utils.findRequiredViewAsType(source, R.id.progressBar4, "field 'commentPostProgress'", ProgressBar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.srollview, "field 'scrollView'", ScrollView.class);
    target.adView2 = Utils.findRequiredViewAsType(source, R.id.adView2, "field 'adView2'", AdView.class);
    target.sendCommentLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout2, "field 'sendCommentLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Target is read and then nulled before the fields are cleared, so a second unbind fails on
    // the null check.
    SubjectPostDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tenderCategory = null;
    target.toolbar = null;
    target.tenderTitle = null;
    target.introText = null;
    target.tenderTime = null;
    target.tenderContent = null;
    target.progressBar = null;
    target.mRetryButton = null;
    target.commentsRecyclerView = null;
    target.postComment = null;
    target.commentEditText = null;
    target.commentPostProgress = null;
    target.scrollView = null;
    target.adView2 = null;
    target.sendCommentLayout = null;

    // The listener is removed so the view no longer holds a reference back to the activity.
    view2131230862.setOnClickListener(null);
    view2131230862 = null;
  }
}
