/*
 * Shows one tender's details and lets the signed-in user comment on it. onCreate takes the tender
 * either as a parcelable "tender" extra, which is drawn at once and then refetched, or as an
 * "itemId" string extra, which is only fetched; with neither it closes the screen.
 * getTenderFromServer redraws the header and web content and, when the tender reports comments,
 * swaps in a new adapter over the server's comment list. Posting runs sendComment, a network
 * check, then sendCommentToServer, which appends the returned comment locally and refetches the
 * tender. Both network callbacks read and replace the shared tender, comments and commentsAdapter
 * fields, and both use itemId.
 */
package com.melvirio.et.ui.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.melvirio.et.R;
import com.melvirio.et.data.RetrofitAdapter;
import com.melvirio.et.data.callbacks.CommentCallback;
import com.melvirio.et.data.callbacks.TenderCallback;
import com.melvirio.et.models.Comment;
import com.melvirio.et.models.Tender;
import com.melvirio.et.ui.adapters.CommentListAdapter;
import com.melvirio.et.utils.CacheUtil;
import com.melvirio.et.utils.NetworkCheck;
import com.melvirio.et.utils.SharedPreferenceUtil;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubjectPostDetailActivity extends AppCompatActivity {
    /**
     * Tag used by every Log call in this class.
     */
    private final String TAG = SubjectPostDetailActivity.class.getSimpleName();

    /**
     * Every view field is filled by ButterKnife.bind in onCreate, so none of them may be touched
     * before that call.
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
    @BindView(R.id.srollview)
    ScrollView scrollView;
    @BindView(R.id.adView2)
    AdView adView2;
    @BindView(R.id.relativeLayout2)
    RelativeLayout sendCommentLayout;
    /**
     * The tender on screen; each successful fetch replaces it, and the favorites menu item caches
     * it.
     */
    private Tender tender;
    /**
     * Backing list of commentsAdapter. A posted comment is appended to it, while a fetch replaces
     * it with the server's list and builds a new adapter, so the field and the adapter must always
     * change together.
     */
    private ArrayList<Comment> comments;
    private CommentListAdapter commentsAdapter;

    /**
     * Server id of the tender, set once in onCreate and used by every fetch and comment post; it
     * stays 0 when onCreate closes the screen.
     */
    private int itemId;

    /**
     * Reached through the binding class's click listener. The button is enabled only while the
     * text is longer than three characters, so no length check is needed here.
     */
    @OnClick(R.id.imageView7)
    void sendComment(){

        if (NetworkCheck.isDeviceConnectedToInternet(this)){

            sendCommentToServer(commentEditText.getText().toString(), itemId);
        }else {
            Toast.makeText(this, R.string.check_internet_message, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        ButterKnife.bind(SubjectPostDetailActivity.this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Tender Details");
        }

        comments = new ArrayList<>();
        commentsAdapter = new CommentListAdapter(this, comments);
        commentsRecyclerView.setAdapter(commentsAdapter);
        tender = getIntent().getParcelableExtra("tender");
        String id = getIntent().getStringExtra("itemId");
        Log.d(TAG, "onCreate: id: "+id);

        if (tender != null) {
            // The parcelable is drawn immediately so the screen is not empty while the refetch
            // brings current content and comments.
            itemId = Integer.parseInt(tender.getId());
            initializeTender(tender);
            getTenderFromServer(itemId);

        }else if (id != null && !id.isEmpty()&&!id.equals("0")) {
            itemId = Integer.parseInt(id);
            getTenderFromServer(itemId);
        } else {
            // finish() does not return from onCreate, so the comment section and ad below are
            // still set up before the activity closes.
            Toast.makeText(this, "Could not load tender", Toast.LENGTH_SHORT).show();
            finish();
        }

        initializeCommentSection();
        prepareAd();
    }

    /**
     * Builds a new adapter instead of notifying the old one, because the caller passes a new list
     * object. Nested scrolling is turned off so the list moves with the outer ScrollView rather
     * than scrolling on its own.
     */
    private void populateComments(ArrayList<Comment> comments) {
        Log.d(TAG, "populateComments: comments size: " + comments.size());
        commentsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        commentsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        commentsRecyclerView.setNestedScrollingEnabled(false);
        commentsAdapter = new CommentListAdapter(this, comments);
        commentsRecyclerView.setAdapter(commentsAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_favorites, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The item is also passed on to super, like every other item.
        if (id == R.id.add_to_favorites) {
            CacheUtil.cacheFavorite(this, tender);

        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initializeTender(Tender tender) {
        // The title may carry HTML markup or entities, so it is parsed rather than set as plain
        // text. The intro line is always hidden here, and a null category shows as an empty label.
        tenderTitle.setText(Html.fromHtml(tender.getItemTitle()));
        initializeTenderContent(tender.getItemContent());
        tenderTime.setText(tender.getTimeAgo());
        introText.setVisibility(View.GONE);
        String category = tender.getCategoryTitle() ==null? "" : tender.getCategoryTitle();
        tenderCategory.setText(category);
    }


    @SuppressLint("ClickableViewAccessibility")
    private void initializeTenderContent(String itemContent) {
        // Content arrives with escaped angle brackets and backslash-escaped quotes; unescaping
        // turns it back into markup, e.g. `&lt;p class=\"x\"&gt;` becomes `<p class="x">`. The
        // appended style keeps images and iframes within the screen width.
        String content = itemContent.replace("&lt;", "<")
                .replace("&gt;", ">")+"<style>img{max-width:100%;height:auto;} iframe{width:100%;}</style> ";
        content = content.replace("\\\"", "\"");

        // The cache is cleared before each load, since this runs again after every refetch.
        tenderContent.clearCache(true);
        WebSettings settings = tenderContent.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        // Loaded with a null base URL, and UTF-8 is declared in both the MIME type and the
        // encoding argument.
        tenderContent.loadDataWithBaseURL(null, content, "text/html; charset=utf-8", "UTF-8", null);
        tenderContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consume move events so the WebView itself does not scroll
                return (event.getAction() == MotionEvent.ACTION_MOVE);
            }
        });
    }

    private void initializeCommentSection() {
        // The input box and the send row are made visible on every load.
        commentEditText.setVisibility(View.VISIBLE);
        sendCommentLayout.setVisibility(View.VISIBLE);

        // Keeps the send button enabled only while the text is longer than three characters: "ok!"
        // (3) leaves it disabled, "good" (4) enables it. beforeTextChanged always disables it
        // first, and the two later callbacks re-enable it when the length allows.
        commentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                postComment.setEnabled(false);
                postComment.setBackgroundColor(getResources().getColor(R.color.post_comment_inactive_bg));
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 3) {
                    postComment.setEnabled(true);
                    postComment.setBackgroundColor(getResources().getColor(R.color.post_comment_active_bg));
                }else {
                    postComment.setEnabled(false);
                    postComment.setBackgroundColor(getResources().getColor(R.color.post_comment_inactive_bg));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 3) {
                    postComment.setEnabled(true);
                    postComment.setBackgroundColor(getResources().getColor(R.color.post_comment_active_bg));
                }else {
                    postComment.setEnabled(false);
                    postComment.setBackgroundColor(getResources().getColor(R.color.post_comment_inactive_bg));
                }
            }
        });

    }


    /**
     * The user id and access token come from stored preferences and are sent with the tender id
     * and the comment text.
     */
    private void sendCommentToServer(String comment, int itemId) {
        // The keyboard is hidden and the progress drawable shown before the request goes out, so
        // the button shows the pending state for the whole call.
        hideSoftKeyboard();

        showCommentPostProgress();
        long userId = Long.parseLong(SharedPreferenceUtil.getUserAccountIdFromPrefs(this));
        String token = SharedPreferenceUtil.getUserAccessTokenFromPrefs(this);
        RetrofitAdapter.createAPI().comment(userId, token,itemId, comment).enqueue(new Callback<CommentCallback>() {
            @Override
            public void onResponse(Call<CommentCallback> call, Response<CommentCallback> response) {
                hideCommentPostProgress();

                // A response without a body is reported as a server error, separately from a body
                // whose error flag is set.
                if (response.body()!= null){
                    if (!response.body().isError()){
                        // The returned comment is shown at once; the refetch that follows replaces
                        // the list and the adapter with the server's copy. The input is cleared
                        // only on success, so text from a failed post can be sent again.
                        comments.add(response.body().getComment());
                        commentsAdapter.notifyItemInserted(comments.size() - 1);
                        Toast.makeText(SubjectPostDetailActivity.this, "Comment posted successfully", Toast.LENGTH_SHORT).show();
                        getTenderFromServer(itemId);
                        commentEditText.setText("");
                    }else {
                        Toast.makeText(SubjectPostDetailActivity.this, "Error posting your comment", Toast.LENGTH_SHORT).show();

                    }
                }else {
                    Toast.makeText(SubjectPostDetailActivity.this, "Server error occured posting comment", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CommentCallback> call, Throwable t) {
                // Called when the request itself fails rather than when the server answers; the
                // keyboard is hidden again and the error is logged.
                hideCommentPostProgress();
                hideSoftKeyboard();
                Toast.makeText(SubjectPostDetailActivity.this, "Error occured", Toast.LENGTH_SHORT).show();

                Log.e(TAG, "onFailure: ", t);
            }
        });

    }

    /**
     * Does nothing when no view has focus, because the window token is taken from the focused
     * view.
     */
    public void hideSoftKeyboard() {
        if(getCurrentFocus()!=null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }



    /**
     * Requests the tender in "en" with the stored user id and token. On success the first item
     * becomes the shown tender, and comments are replaced only when the comment count, parsed from
     * a string, is above zero, so a tender with no comments keeps the current list. Failures and
     * error responses are only logged.
     */
    public void getTenderFromServer(int id){
        RetrofitAdapter.createAPI().tender(Integer.parseInt(SharedPreferenceUtil.getUserAccountIdFromPrefs(this)),
                SharedPreferenceUtil.getUserAccessTokenFromPrefs(this), id,"en").enqueue(
                new Callback<TenderCallback>() {
                    @Override
                    public void onResponse(Call<TenderCallback> call, Response<TenderCallback> response) {
                        if (response.body() != null && !response.body().isError()){

                            tender = response.body().getItems().get(0);
                            initializeTender(tender);
                            if (Integer.parseInt(tender.getCommentsCount()) >0){
                                Log.d(TAG, "onResponse: comments found: "+tender.getCommentsCount());
                                comments = response.body().getComments().getComments();
                                populateComments(comments);
                            }else {
                                Log.d(TAG, "onResponse: comments NOT found");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<TenderCallback> call, Throwable t) {
                        Log.e(TAG, "onFailure: ", t);
                    }
                }
        );


    }

    /**
     * Shows the progress bar and swaps the button image to the pending drawable; the background
     * stays inactive until the text watcher sees the next edit.
     */
    private void showCommentPostProgress() {
        commentPostProgress.setVisibility(View.VISIBLE);
        postComment.setBackgroundColor(getResources().getColor(R.color.post_comment_inactive_bg));
        postComment.setImageResource(R.drawable.register_button_bg);
    }

    /**
     * Restores the check icon but leaves the background inactive; the text watcher sets the active
     * color again on the next edit.
     */
    private void hideCommentPostProgress() {
        commentPostProgress.setVisibility(View.GONE);
        postComment.setBackgroundColor(getResources().getColor(R.color.post_comment_inactive_bg));
        postComment.setImageResource(R.drawable.ic_check_layer);
    }

    /**
     * Sends a default ad request to adView2 once for each onCreate.
     */
    private void prepareAd() {

        AdRequest adRequest = new AdRequest.Builder().build();
        adView2.loadAd(adRequest);

    }
}
