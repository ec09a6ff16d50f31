/*
 * Shows a detail screen with a toolbar, an ad banner and a comment box whose send button is
 * enabled only once the typed text is longer than three characters. onCreate inflates the layout,
 * binds the views through ButterKnife, sets up the action bar, loads the ad and attaches the text
 * watcher, in that order, since each later step uses views that binding fills in. The activity
 * also publishes itself through the static activity field from onCreate until it is destroyed. The
 * options menu inflates a comments item and a save item, but hides the save item and the comments
 * action view with its counter and icon.
 */
package com.melvirio.et.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.melvirio.et.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PostDetailActivity extends AppCompatActivity {

    /**
     * Log tag; urlEncode uses it when reporting an encoding failure.
     */
    private final String TAG = PostDetailActivity.class.getSimpleName();
    /**
     * Static handle to the most recently created instance; it is null before any onCreate and
     * after that instance's onDestroy, so callers must check it before use.
     */
    public static Activity activity;

    /**
     * These view fields are filled by ButterKnife.bind in onCreate and are null before that call
     * and after unbinding.
     */
    @BindView(R.id.tvNewsCategory)
    TextView tenderCategory;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.textView3)
    TextView tenderTitle;
    @BindView(R.id.tvNewsIntroText)
    TextView introText;
    @BindView(R.id.tvNewsTime)
    TextView tenderTime;
    @BindView(R.id.tvNewsContent)
    WebView tenderContent;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.content_news_detail)
    LinearLayout tenderLayout;
    @BindView(R.id.textView)
    TextView mRetryButton;

    @BindView(R.id.newsRecyclerView)
    RecyclerView commentsRecyclerView;
    @BindView(R.id.imageView7)
    ImageView postComment;
    @BindView(R.id.editText)
    EditText commentEditText;
    @BindView(R.id.progressBar4)
    ProgressBar commentPostProgress;
    @BindView(R.id.adView)
    AdView adView;
    private String tenderContentText;
    private int post_id;
    /**
     * Value written into the menu's counter text in onCreateOptionsMenu; it starts at zero.
     */
    private int commentsCount;
    private SharedPreferences sharedPreferences;

    /**
     * this is a method that encodes strings on the get method
     * @param str
     * @return String
     */
    public String urlEncode(String str) {
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.wtf(TAG, "UTF-8 should always be supported", e);
            throw new RuntimeException("URLEncoder.encode() failed for " + str);
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the framework throws; it asks
        // for the action bar to overlay the content.
        this.requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        setContentView(R.layout.activity_news_detail);
        // Binding must follow setContentView because it looks the views up in the inflated layout;
        // every view field used below depends on it.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        // This static field is overwritten by every onCreate, and onDestroy releases it.
        activity = this;
        // Opens the private preferences file named user.
        sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);

        // getSupportActionBar returns null when no action bar is set, so it is checked before use.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Tender Detail");
        }

        prepareAd();

        commentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The threshold is on raw length, spaces included: "abc" (3) leaves the button
                // disabled with the inactive color, while "abcd" (4) enables it with the active
                // color.
                if (s.toString().length() > 3) {
                    postComment.setEnabled(true);
                    postComment.setBackgroundColor(getResources().getColor(R.color.post_comment_active_bg));
                } else {
                    postComment.setEnabled(false);
                    postComment.setBackgroundColor(getResources().getColor(R.color.post_comment_inactive_bg));
                }

            }
        });


    }

    @OnClick(R.id.imageView7)
    void sendCommentToServer() {
        return;
    }

    /**
     * Shows the spinner by the send button, greys the button and swaps its image;
     * hideCommentPostProgress hides the spinner and puts back the check image, keeping the
     * inactive color.
     */
    private void showCommentPostProgress() {
        commentPostProgress.setVisibility(View.VISIBLE);
        postComment.setBackgroundColor(getResources().getColor(R.color.post_comment_inactive_bg));
        postComment.setImageResource(R.drawable.register_button_bg);
    }

    private void hideCommentPostProgress() {
        commentPostProgress.setVisibility(View.GONE);
        postComment.setBackgroundColor(getResources().getColor(R.color.post_comment_inactive_bg));
        postComment.setImageResource(R.drawable.ic_check_layer);
    }

    /**
     * Builds a default ad request with no extra targeting and hands it to the banner.
     */
    private void prepareAd() {
        // Used to load ads in an Activity
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_news_detail, menu);

        MenuItem commentItem = menu.findItem(R.id.comments);
        MenuItem saveItem = menu.findItem(R.id.save);
        // The save item and the comments item's custom action view are both hidden, so neither
        // shows in the toolbar; the counter is still filled from commentsCount before it is
        // hidden.
        saveItem.setVisible(false);
        FrameLayout rootView = (FrameLayout) commentItem.getActionView();
        rootView.setVisibility(View.GONE);
        TextView tvCounter = (TextView) rootView.findViewById(R.id.tvCart_counter);

        tvCounter.setText(String.valueOf(commentsCount));
        tvCounter.setVisibility(View.GONE);

        ImageView commentImage = (ImageView) rootView.findViewById(R.id.commentsImage);
        commentImage.setVisibility(View.GONE);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        // Home/Up is left to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returns true without changes, so the menu built in onCreateOptionsMenu is shown as it
        // is.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static field only while it still points at this instance, so a newer instance
        // created before this one is destroyed keeps its handle.
        if (activity == this) {
            activity = null;
        }
    }

}
