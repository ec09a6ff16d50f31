/*
 * Lists the tenders of one category, chosen by an id and a title passed in the launching intent.
 * On start it reads the TENDERS_CACHE bucket and keeps only entries whose category title equals
 * that title. When connected, it also requests the category's tenders from the server and caches
 * them. Both the cache read and the request clear and refill the same tenders list asynchronously,
 * so whichever finishes last decides what is shown. Pull-to-refresh only re-reads the cache.
 */
package com.melvirio.et.ui.activities;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.colintmiller.simplenosql.NoSQL;
import com.colintmiller.simplenosql.NoSQLEntity;
import com.colintmiller.simplenosql.RetrievalCallback;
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

public class CategoryTendersActivity extends AppCompatActivity {

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.newsRecyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.errorTextView)
    TextView errorTextView;

    private final String TAG = CategoryTendersActivity.class.getSimpleName();

    private TenderListAdapter tenderListAdapter;

    /**
     * Backs the list adapter. Each change to it is followed by the matching adapter notification.
     */
    private ArrayList<Tender> tenders;

    private int category_id;
    /**
     * Used both in the toolbar text and as the value for picking this category's tenders out of
     * the shared cache.
     */
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_category);

        ButterKnife.bind(this);

        // A missing id falls back to 1. A missing title stays null, and the toolbar then reads
        // "null tenders".
        category_id = getIntent().getIntExtra("category_id", 1);
        title = getIntent().getStringExtra("title");

        initializeToolbar(title);
        initializeRecyclerView();
        initializeNetworkCall(category_id);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refreshing does not contact the server here. It re-reads the cache, and that
                // read hides the spinner when it completes.
                fetchDataFromLocalCache();
            }
        });
    }

    private void initializeToolbar(String toolbarTitle) {
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            // The word tenders is appended, so a title of Roads shows as "Roads tenders".
            getSupportActionBar().setTitle(toolbarTitle + " tenders");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initializeNetworkCall( int categoryId){
        hideErrorLayout();
        if(NetworkCheck.isDeviceConnectedToInternet(CategoryTendersActivity.this)){
            // When online, the cache is shown first, and a network result that arrives later
            // replaces it.
            fetchDataFromLocalCache();
            getCategoryTenders(categoryId);
        }else {
            fetchDataFromLocalCache();
            Toast.makeText(CategoryTendersActivity.this, "Check your internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void cacheTenders(ArrayList<Tender> tenders){
        // cache the tenders

        for (int i = 0; i < tenders.size(); i++){
            CacheUtil.cacheTender(CategoryTendersActivity.this,  tenders.get(i));
        }
    }

    private void nukeCacheData(){
        NoSQL.with(CategoryTendersActivity.this,1).using(Tender.class).bucketId(CacheUtil.TENDERS_CACHE).delete();
    }

    private void fetchDataFromLocalCache(){
        showRefreshView();
        hideErrorLayout();
        // Reads every Tender in TENDERS_CACHE, whatever its category. Filtering by title happens
        // in the callback.
        NoSQL.with(this, 1).using(Tender.class).bucketId(CacheUtil.TENDERS_CACHE).retrieve(new RetrievalCallback<Tender>() {
            @Override
            public void retrievedResults(List<NoSQLEntity<Tender>> results) {
                if (results.size() > 0) {
                    hideErrorLayout();
                    tenders.clear();
                    // The list is emptied and the adapter told before refilling, so repeated reads
                    // do not pile up duplicates.
                    tenderListAdapter.notifyDataSetChanged();
                    for (int i = 0; i < results.size(); i++) {
                        // match tenders with categories
                        if(results.get(i).getData().getCategoryTitle().equals(title) ){
                            // Matches are inserted at position 0, so they appear in reverse cache
                            // order: matching results X, Y, Z show as Z, Y, X.
                            tenders.add(0, results.get(i).getData());
                            tenderListAdapter.notifyItemInserted(0);
                        }
                    }
                    // Reached when the cache holds only tenders of other categories, which gets
                    // its own message separate from an empty cache.
                    if(tenders.size() == 0){
                        showErrorText("No tenders found in this category from cache. Please connect to internet and retry");
                    }
                } else {
                    Log.d(TAG, "retrievedResults: no data in cache!");
                    showErrorText("No data in cache. Please connect to internet and retry");
                }
                hideRefreshView();
            }
        });
    }

    private void initializeRecyclerView() {
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        tenders = new ArrayList<>();
        tenderListAdapter = new TenderListAdapter(this, tenders);
        recyclerView.setAdapter(tenderListAdapter);
    }

    // fetch the tenders of the given category
    // and populate the list with the data
    private void getCategoryTenders(int categoryId){
        showRefreshView();
        // Uses createTrialAPI, unlike CategorySelectionActivity, which uses createAPI.
        Call<TendersCallback> categoryTenderCall = RetrofitAdapter.createTrialAPI().categoryTenders(299, "YOUR_API_KEY", 0, categoryId,"en");
        categoryTenderCall.enqueue(new Callback<TendersCallback>() {
            @Override
            public void onResponse(Call<TendersCallback> call, Response<TendersCallback> response) {
                hideRefreshView();
                // A null body, or a reply marked as an error, only hides the spinner. The list and
                // any cached items already shown stay as they are, with no error text.
                if(response.body() != null && !response.body().isError()){
                    tenders.clear();
                    // The list is cleared even when the reply has no items, so an empty category
                    // ends with an empty list and the message below.
                    tenderListAdapter.notifyDataSetChanged();
                    hideErrorLayout();
                    if(response.body().getItems().size() > 0){
                        for (int i = 0; i < response.body().getItems().size(); i++){
                            tenders.add(response.body().getItems().get(i));
                            // Each item is appended and announced at its new last position: the
                            // first at 0, the second at 1, and so on.
                            tenderListAdapter.notifyItemInserted(tenders.size() - 1);
                            cacheTenders(tenders);
                        }
                    }else {
                        showErrorText("No tenders under this category for now");
                    }
                }
            }

            @Override
            public void onFailure(Call<TendersCallback> call, Throwable t) {
                hideRefreshView();
                // onFailure covers requests with no usable response, such as a network error. The
                // text includes the exception's description.
                showErrorText("Error: " + t.toString());
            }
        });
    }

    private void showRefreshView() {
        // Posting runs the change on the UI thread after the current message, rather than at once.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    private void hideRefreshView() {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void showErrorText(String text) {
        errorTextView.setVisibility(View.VISIBLE);
        errorTextView.setText(text);
    }

    private void hideErrorLayout() {
        errorTextView.setVisibility(View.GONE);
    }
}
