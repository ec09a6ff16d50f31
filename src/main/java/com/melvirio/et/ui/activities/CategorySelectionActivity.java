/*
 * Shows tender categories in a two-column grid, filled from a local NoSQL cache and from a
 * Retrofit request. onCreate sets up the grid and reads the cache. It then fetches from the
 * network, or reads the cache a second time when offline. Pull-to-refresh fetches only when
 * connected. Both sources fill the same categories list asynchronously and report each change to
 * the adapter. A successful fetch replaces the cache contents with the new items. The swipe
 * spinner and a single error text view report progress and failures.
 */
package com.melvirio.et.ui.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.melvirio.et.data.callbacks.CategoriesCallback;
import com.melvirio.et.models.Category;
import com.melvirio.et.ui.adapters.TenderCategoriesAdapter;
import com.melvirio.et.utils.CacheUtil;
import com.melvirio.et.utils.NetworkCheck;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategorySelectionActivity extends AppCompatActivity {

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.newsRecyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.errorTextView)
    TextView errorTextView;

    private final String TAG = CategorySelectionActivity.class.getSimpleName();

    private TenderCategoriesAdapter tenderCategoriesAdapter;

    /**
     * Backs the adapter. Every add, clear or removal below is followed by a matching adapter
     * notification, so the grid stays in step with the list.
     */
    private ArrayList<Category> categories;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_category);
        ButterKnife.bind(this);

        initializeRecyclerView();
        fetchDataFromLocalCache();
        initializeNetworkCall();

         swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
             @Override
             public void onRefresh() {
                 // The connection is checked again on each pull, since it may have changed since
                 // onCreate.
                 if(NetworkCheck.isDeviceConnectedToInternet(CategorySelectionActivity.this)){
                     fetchCategories();
                 }else {
                     Toast.makeText(CategorySelectionActivity.this, "Check your internet connection", Toast.LENGTH_SHORT).show();
                     // The swipe gesture shows the spinner itself, so it is hidden here when no
                     // fetch starts.
                     hideRefreshView();
                 }
             }
         });
    }

    private void initializeNetworkCall(){
        hideErrorLayout();
        if(NetworkCheck.isDeviceConnectedToInternet(CategorySelectionActivity.this)){
            fetchCategories();
        }else {
            // Each cache read clears the list before refilling it, so this second read does not
            // double the items.
            fetchDataFromLocalCache();
            Toast.makeText(CategorySelectionActivity.this, "Check your internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void  cacheCategories(ArrayList<Category> categoryList){
        for(int i = 0; i < categoryList.size(); i++){
             CacheUtil.cacheTenderCategory(CategorySelectionActivity.this, categoryList.get(i));
        }
    }

    private void fetchCategories() {
        showRefreshView();
        hideErrorLayout();
        Call<CategoriesCallback> categoriesCall = RetrofitAdapter.createAPI().categories(299, "YOUR_API_KEY", 0,"en");
        categoriesCall.enqueue(new Callback<CategoriesCallback>() {
            @Override
            public void onResponse(Call<CategoriesCallback> call, Response<CategoriesCallback> response) {
                hideRefreshView();
                // Retrofit gives a null body for non-success HTTP codes, which leads to the
                // server-error text.
                if(response.body() != null){
                    if(!response.body().isError()){
                        // The old cache bucket is deleted and then refilled from this reply's
                        // items.
                        nukeCacheData();
                        // The removal is announced for the current size, the list is cleared, and
                        // new items are appended one at a time. For 3 old and 5 new items, that is
                        // one removal of 3 followed by inserts at positions 0 to 4.
                        tenderCategoriesAdapter.notifyItemRangeRemoved(0 , categories.size());
                        categories.clear();
                        cacheCategories( response.body().getItems());
                        for (int i = 0; i < response.body().getItems().size(); i++){
                            categories.add(response.body().getItems().get(i));
                            tenderCategoriesAdapter.notifyItemInserted(categories.size() - 1);
                        }
                    }else {
                        showErrorText("Error getting tenders");
                    }
                }else {
                    showErrorText("Server error. Hold on as we fix it");
                }
            }

            @Override
            public void onFailure(Call<CategoriesCallback> call, Throwable t) {
                hideRefreshView();
                // onFailure covers requests that got no usable response, such as a network error.
                // The spinner is hidden on this path as well as on success.
                showErrorText("Error: " + t.toString());
            }
        });
    }

    private void fetchDataFromLocalCache(){
        showRefreshView();
        hideErrorLayout();
        // Reads every Category in the CATEGORY_CACHE bucket. Results arrive later through the
        // callback, so the spinner shown above stays up until then.
        NoSQL.with(CategorySelectionActivity.this,1).using(Category.class).bucketId(CacheUtil.CATEGORY_CACHE).retrieve(new RetrievalCallback<Category>() {
            @Override
            public void retrievedResults(List<NoSQLEntity<Category>> results) {
                if(results.size() > 0){
                    hideErrorLayout();
                    categories.clear();
                    tenderCategoriesAdapter.notifyDataSetChanged();
                    for (int i = 0; i < results.size(); i++){
                        // Each item goes in at position 0, so the grid shows cache results in
                        // reverse order: results A, B, C end up as C, B, A.
                        categories.add(0, results.get(i).getData());
                        tenderCategoriesAdapter.notifyItemInserted(0);
                    }
                }else {
                    Log.d(TAG, "retrievedResults: no data in cache!");
                    // An empty cache leaves the list as it was and only shows the error text.
                    showErrorText("No data in cache. Please connect to internet and retry");
                }
                hideRefreshView();
            }
        });
    }

    private void nukeCacheData(){
        NoSQL.with(CategorySelectionActivity.this,1).using(Category.class).bucketId(CacheUtil.CATEGORY_CACHE).delete();
    }

    private void initializeRecyclerView() {
        recyclerView.setLayoutManager(new GridLayoutManager(CategorySelectionActivity.this, 2));
        categories = new ArrayList<>();
        tenderCategoriesAdapter = new TenderCategoriesAdapter(categories, CategorySelectionActivity.this);
        recyclerView.setAdapter(tenderCategoriesAdapter);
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
