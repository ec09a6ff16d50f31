/*
 * Tender search screen. The search view opens at once, and each submitted query, or any typed text
 * longer than two characters, filters the tenders cached on the device by title. Matches show in a
 * RecyclerView and misses show as text in errorTextView. Voice search results come back through
 * onActivityResult and are written into the search view. onCreate creates the tenders list and
 * tenderListAdapter as shared state, and cache filtering clears and refills that same list in
 * place, notifying the adapter as it goes. Closing the search view finishes the activity.
 */
package com.melvirio.et.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.colintmiller.simplenosql.NoSQL;
import com.colintmiller.simplenosql.NoSQLEntity;
import com.colintmiller.simplenosql.RetrievalCallback;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.melvirio.et.R;
import com.melvirio.et.data.RetrofitAdapter;
import com.melvirio.et.data.callbacks.TendersCallback;
import com.melvirio.et.models.Tender;
import com.melvirio.et.ui.adapters.TenderListAdapter;
import com.melvirio.et.utils.CacheUtil;
import com.melvirio.et.utils.NetworkCheck;
import com.melvirio.et.utils.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchActivity extends AppCompatActivity
{
    private final String TAG = SearchActivity.class.getSimpleName();
    @BindView(R.id.newsRecyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.errorTextView)
    TextView errorTextView;
    @BindView(R.id.search_view)
    MaterialSearchView materialSearchView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Backing list held by tenderListAdapter; cache filtering changes it in place, so the adapter
     * sees each change without being rebuilt.
     */
    private ArrayList<Tender> tenders;
    private TenderListAdapter tenderListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);

        // Set Up Toolbar
        setupToolbar();

        // Set up RecyclerView
        initializeRecyclerView();
        // An adapter over an empty list is attached before any search, so the later notify calls
        // always have an adapter to update.
        recyclerView.setVisibility(View.VISIBLE);
        tenders =new ArrayList<>();
        tenderListAdapter =new TenderListAdapter(this,tenders);
        recyclerView.setAdapter(tenderListAdapter);

        // set up the search view
        prepareSearch();
    }

    private void prepareSearch() {
        // Opens the search view straight away; the false argument turns off its opening animation.
        materialSearchView.showSearch(false);

        // Turns on the microphone button, whose results return through onActivityResult under
        // REQUEST_VOICE.
        materialSearchView.setVoiceSearch(true);

        materialSearchView.setActivated(true);

        materialSearchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                search(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Searches on every change once the text is longer than two characters, so "ro"
                // does nothing and "roa" searches. Shorter text leaves the previous results on
                // screen.
                if (newText.length() > 2){
                    search(newText);
                }
                return false;
            }
        });

        materialSearchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
            }

            @Override
            public void onSearchViewClosed() {
                // Closing the search view ends the whole screen, since the screen exists only for
                // searching.
                finish();
            }
        });
    }

    /**
     * Results always come from the local cache; the connection check only adds a toast and sends
     * no network request.
     */
    private void search(String query) {
        hideErrorLayout();

        fetchDataFromLocalCache(query);

        if (!NetworkCheck.isDeviceConnectedToInternet(this)){
            Toast.makeText(this, "Check your internet connection", Toast.LENGTH_SHORT).show();
        }

    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == MaterialSearchView.REQUEST_VOICE && resultCode == RESULT_OK) {
            // The recognizer's first match is used as the query. The false argument to setQuery
            // fills the box without submitting it.
            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (matches != null && matches.size() > 0) {
                String searchWord = matches.get(0);
                if (!TextUtils.isEmpty(searchWord)) {
                    materialSearchView.setQuery(searchWord, false);
                }
            }

            // Returning here keeps the voice result from reaching the superclass handler.
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        materialSearchView.requestFocus(); //set focus
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem item = menu.findItem(R.id.menu_search);
        // The search menu item is expanded and linked to the search view, so tapping it opens the
        // view for further queries.
        item.expandActionView();
        materialSearchView.setMenuItem(item); // to set search button for farther query search
        return true;
    }

    /**
     * Asks the API for tenders matching the query, using fixed values for the other arguments. A
     * non-empty result replaces both the tenders list and the adapter, so tenders then points to
     * the server's list. An empty result shows a message naming the query.
     */
    private void searchTenders(final String query) {
        showRefreshView();
        hideErrorLayout();

        RetrofitAdapter.createAPI().searchTenders(299, "YOUR_API_KEY", 0, "en",query)
                .enqueue(new Callback<TendersCallback>() {
                    @Override
                    public void onResponse(Call<TendersCallback> call, Response<TendersCallback> response) {
                        hideRefreshView();

                        if (response.body() != null) {
                            if (!response.body().isError()) {
                                if (response.body().getItems().size() > 0)
                                {
                                    recyclerView.setVisibility(View.VISIBLE);
                                    tenders = response.body().getItems();
                                    tenderListAdapter =new TenderListAdapter(SearchActivity.this,tenders);
                                    recyclerView.setAdapter(tenderListAdapter);
                                }
                                else {
                                    showErrorText("No tenders found with query " + query);
                                }
                            }

                            else {
                                showErrorText("Error getting tenders");
                            }
                        }

                        else {
                            showErrorText("Server error. Hold on as we fix it");
                        }
                    }

                    @Override
                    public void onFailure(Call<TendersCallback> call, Throwable t) {
                        hideRefreshView();
                        // The message shows the throwable's toString, which includes its class and
                        // message.
                        showErrorText("Error: " + t.toString());
                    }
                });
    }

    /**
     * Loads every entity in the TENDERS_CACHE bucket and keeps those whose title contains the
     * query. String.contains is case-sensitive, so "Road" matches "Road works" but not "road
     * works".
     */
    private void fetchDataFromLocalCache(final String query) {
        showRefreshView();
        hideErrorLayout();

        // retrieve from cache
        NoSQL.with(this,1).using(Tender.class).bucketId(CacheUtil.TENDERS_CACHE).retrieve(new RetrievalCallback<Tender>() {
            @Override
            public void retrievedResults(List<NoSQLEntity<Tender>> list) {
                if (list.size() > 0){
                    hideErrorLayout();
                    recyclerView.setVisibility(View.VISIBLE);

                    // Clears the results of the previous query before filtering so they do not
                    // pile up; notifyDataSetChanged tells the adapter about the removal.
                    if (tenders != null) {
                        tenders.clear();
                        tenderListAdapter.notifyDataSetChanged();
                    }

                    // filter query
                    for (int i = 0; i < list.size(); i++) {
                        // check if query is in this list
                        if (list.get(i).getData().getItemTitle().contains(query)){
                            // Each match is inserted at position 0, so the order on screen is the
                            // reverse of the cache order. For example, cached A, B and C that all
                            // match show as C, B, A.
                            tenders.add(0,list.get(i).getData());
                            tenderListAdapter.notifyItemInserted(0);
                        }
                    }

                    if (tenders != null) {
                        // The cache has tenders but none match the query.
                        if (tenders.size() == 0) {
                            showErrorText("No tenders found in this category from cache. Please connect to internet and retry");
                        }
                    }
                }
                else {
                    Log.d(TAG, "retrievedResults: no data in cache!");
                    showErrorText("No data in cache. Please connect to internet and retry");
                }
                // The spinner is hidden on both the match and empty-cache paths.
                hideRefreshView();
            }
        });

    }

    private void showRefreshView() {
        // Posting puts the change on the view's message queue, so it runs on the UI thread after
        // any pending layout.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    private void initializeRecyclerView() {

        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
    }

    private void hideRefreshView() {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void showErrorText(String errorText) {
        // Hides the list so the message replaces the results rather than sitting over them.
        recyclerView.setVisibility(View.GONE);
        errorTextView.setVisibility(View.VISIBLE);
        errorTextView.setText(errorText);
    }

    private void hideErrorLayout() {
        errorTextView.setVisibility(View.GONE);
    }
}
