/*
 * Shows tender categories in a two-column grid, filled first from a local cache bucket and then
 * from the server, whose answer also rewrites that bucket. Unlike the tenders list, the network
 * result goes straight into the displayed list, sorted by title. Cached results are shown in
 * reverse retrieval order without sorting. isLocalDataPresent becomes true once either source
 * delivers items and is never reset, and it decides whether a network failure shows an error.
 * Swipe-to-refresh and the retry button both reach fetchCategories when connected.
 */
package com.melvirio.et.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.melvirio.et.utils.WrapContentGridLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoriesFragment extends Fragment {

    @BindView(R.id.newsRecyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.errorTextView)
    TextView errorTextView;
    @BindView(R.id.retryButton)
    Button retry;
    private TenderCategoriesAdapter tenderCategoriesAdapter;
    private ArrayList<Category> categories;
    private final String TAG = CategoriesFragment.class.getSimpleName();
    private boolean isLocalDataPresent;

    @OnClick(R.id.retryButton)
    void refreshLayout() {
        initializeNetworkCall();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_quiz,
                container, false);
        ButterKnife.bind(this, rootView);
        initializeRecyclerView();

        // The cache read runs first so rows can appear before the server answers. When offline,
        // initializeNetworkCall reads the cache a second time and shows a toast.
        fetchDataFromLocalCache();
        initializeNetworkCall();
        swipeRefreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        if (NetworkCheck.isDeviceConnectedToInternet(getActivity())) {
                            fetchCategories();
                        } else {
                            Toast.makeText(getContext(), "Check your internet connection", Toast.LENGTH_SHORT).show();
                            // The pull gesture has already started the spinner, and no fetch will
                            // follow to stop it, so it is stopped here.
                            hideRefreshView();
                        }
                    }
                });
        return rootView;
    }

    private void initializeNetworkCall() {
        hideErrorLayout();
        if (NetworkCheck.isDeviceConnectedToInternet(getActivity())) {
            fetchCategories();
        } else {
            fetchDataFromLocalCache();
            Toast.makeText(getContext(), "Check your internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void cacheCategories(ArrayList<Category> categoryList) {
        for (int i = 0; i < categoryList.size(); i++) {
            CacheUtil.cacheTenderCategory(getContext(), categoryList.get(i));
        }
    }

    private void fetchCategories() {
        showRefreshView();
        hideErrorLayout();

        RetrofitAdapter.createTrialAPI().categories(299, "YOUR_API_KEY", 0, "en").enqueue(new Callback<CategoriesCallback>() {
            @Override
            public void onResponse(Call<CategoriesCallback> call, final Response<CategoriesCallback> response) {

                hideRefreshView();
                if (response.body() != null) {
                    if (!response.body().isError()) {
                        isLocalDataPresent = true;
                        // Items are appended one by one at the end, each announced as inserted,
                        // and then sorted. notifyDataSetChanged is needed because sorting moves
                        // rows the adapter has already been told about.
                        if (categories.size() > 0) {
                            categories.clear();
                        }
                        for (int i = 0; i < response.body().getItems().size(); i++) {
                            categories.add(categories.size(), response.body().getItems().get(i));
                            tenderCategoriesAdapter.notifyItemInserted(categories.size() - 1);
                        }
                        Collections.sort(categories, new Comparator<Category>() {
                            @Override
                            public int compare(Category lhs, Category rhs) {
                                // String.compareTo orders by character code, so uppercase titles
                                // come before lowercase ones: "Zinc" sorts before "apple".
                                return lhs.getTitle().compareTo(rhs.getTitle());
                            }
                        });
                        tenderCategoriesAdapter.notifyDataSetChanged();
                        hideErrorLayout();
                        nukeCacheData();
                        // The bucket is refilled with the response's items in the order they were
                        // received, not in the sorted order.
                        cacheCategories(response.body().getItems());
                    } else {
                        // A body flagged as an error, or no body at all, shows a message even
                        // while cached categories are on screen.
                        showErrorText("Error getting tenders");
                    }
                } else {
                    showErrorText("Server error. Hold on as we fix it");
                }
            }

            @Override
            public void onFailure(Call<CategoriesCallback> call, Throwable t) {
                hideRefreshView();
                // Keep showing cached categories instead of an error when there are any
                if (!isLocalDataPresent)
                    showErrorText("Error: " + t.toString());
            }
        });
    }

    /**
     * A non-empty bucket clears the list and inserts each item at the front, so the display is the
     * reverse of retrieval order. An empty bucket only logs and leaves the list and the error text
     * unchanged.
     */
    private void fetchDataFromLocalCache() {
        showRefreshView();
        hideErrorLayout();
        NoSQL.with(getContext(), 1).using(Category.class)
                .bucketId(CacheUtil.CATEGORY_CACHE).retrieve(new RetrievalCallback<Category>() {

            @Override
            public void retrievedResults(List<NoSQLEntity<Category>> data) {
                if (data.size() > 0) {
                    isLocalDataPresent = true;
                    hideErrorLayout();
                    categories.clear();
                    tenderCategoriesAdapter.notifyDataSetChanged();
                    for (int i = 0; i < data.size(); i++) {
                        categories.add(0, data.get(i).getData());
                        tenderCategoriesAdapter.notifyItemInserted(0);
                    }
                } else {
                    Log.d(TAG, "retrievedResults: no data in cache!");
                }
                hideRefreshView();
            }
        });
    }

    private void nukeCacheData() {
        NoSQL.with(getContext(), 1).using(Category.class)
                .bucketId(CacheUtil.CATEGORY_CACHE).delete();
    }

    private void initializeRecyclerView() {
        // The second argument sets the grid to two columns.
        recyclerView.setLayoutManager(new WrapContentGridLayoutManager(getActivity(), 2));
        categories = new ArrayList<>();
        tenderCategoriesAdapter = new TenderCategoriesAdapter(categories, getActivity());
        recyclerView.setAdapter(tenderCategoriesAdapter);
    }

    private void showRefreshView() {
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

    /**
     * Sets only the message; this class never changes the retry button's visibility.
     */
    private void showErrorText(String message) {
        errorTextView.setVisibility(View.VISIBLE);
        errorTextView.setText(message);
    }

    private void hideErrorLayout() {
        errorTextView.setVisibility(View.GONE);
    }
}
