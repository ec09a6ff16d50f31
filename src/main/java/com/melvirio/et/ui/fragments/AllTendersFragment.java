/*
 * Shows still-open tenders in a list that is filled only from a local NoSQL cache bucket. The
 * network call never fills the list directly: it replaces the bucket's contents and then reads the
 * bucket back. Both the cache read and the network call start on creation, and their callbacks
 * share the tenders list that the adapter displays, so initializeRecyclerView must run before
 * either. Swipe-to-refresh only rereads the cache, while the retry button goes through
 * initializeNetworkCall. Each path switches the spinner and the error message with its retry
 * button on when it starts and off when it finishes.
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
import com.melvirio.et.data.callbacks.TendersCallback;
import com.melvirio.et.models.Tender;
import com.melvirio.et.ui.adapters.TenderListAdapter;
import com.melvirio.et.utils.CacheUtil;
import com.melvirio.et.utils.DateFormatter;
import com.melvirio.et.utils.NetworkCheck;
import com.melvirio.et.utils.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllTendersFragment extends Fragment {

    @BindView(R.id.newsRecyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.errorTextView)
    TextView errorTextView;
    @BindView(R.id.retryButton)
    Button retry;
    private ArrayList<Tender> tenders;
    private TenderListAdapter tenderListAdapter;
    private final String TAG = AllTendersFragment.class.getSimpleName();
    private boolean isDataFoundInCache = false;

    /**
     * Reached from the retry button, which is visible only after showErrorText has revealed it
     * together with a message.
     */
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
        // Must come before any fetch, because both the cache callback and the network callback add
        // to the list and notify the adapter created here.
        initializeRecyclerView();
        fetchDataFromLocalCache();

        // Runs alongside the cache read. Its result replaces the cached data, and the list then
        // reads the cache again.
        fetchTenders();

        // Pulling down only reloads the cached tenders and never contacts the server.
        swipeRefreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        fetchDataFromLocalCache();
                    }
                });
        return rootView;
    }

    /**
     * When offline, the cache is read again, so a retry still shows whatever was stored earlier,
     * along with a toast.
     */
    private void initializeNetworkCall() {
        hideErrorLayout();
        if (NetworkCheck.isDeviceConnectedToInternet(getActivity())) {
            fetchTenders();
        } else {
            fetchDataFromLocalCache();
            Toast.makeText(getContext(), "Check your internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void cacheTenders(ArrayList<Tender> tenders) {
        for (int i = 0; i < tenders.size(); i++) {
            CacheUtil.cacheTender(getContext(), tenders.get(i));
        }
    }

    /**
     * A successful body that is not flagged as an error empties the bucket, refills it with the
     * received items and reads it back into the list. A null body or an error flag leaves the list
     * and error text unchanged, and only a transport failure shows the throwable's string.
     */
    private void fetchTenders() {
        RetrofitAdapter.createTrialAPI().tenders(299, "YOUR_API_KEY", 0, "en").enqueue(new Callback<TendersCallback>() {
            @Override
            public void onResponse(Call<TendersCallback> call, final Response<TendersCallback> response) {

                hideRefreshView();
                if (response.body() != null) {
                    if (!response.body().isError()) {
                        // Replace the cached tenders with the fresh ones
                        nukeCacheData();
                        cacheTenders(response.body().getItems());
                        fetchDataFromLocalCache();
                    }
                }
            }

            @Override
            public void onFailure(Call<TendersCallback> call, Throwable t) {
                hideRefreshView();
                showErrorText("Error: " + t.toString());
            }
        });
    }

    /**
     * Each read clears the list before refilling it, so repeated reads never duplicate rows. An
     * empty bucket leaves the old rows in place and shows an error with a retry button.
     */
    private void fetchDataFromLocalCache() {
        showRefreshView();
        hideErrorLayout();
        NoSQL.with(getContext(), 1).using(Tender.class)
                .bucketId(CacheUtil.TENDERS_CACHE).retrieve(new RetrievalCallback<Tender>() {

            @Override
            public void retrievedResults(List<NoSQLEntity<Tender>> data) {
                if (data.size() > 0) {
                    hideErrorLayout();
                    if (tenders.size() > 0) {
                        tenders.clear();
                    }
                    tenderListAdapter.notifyDataSetChanged();

                    // Sorts ascending by the id parsed as an int, so a non-numeric id throws
                    // NumberFormatException here.
                    Collections.sort(data, new Comparator<NoSQLEntity<Tender>>() {
                        @Override
                        public int compare(NoSQLEntity<Tender> e1, NoSQLEntity<Tender> e2) {
                            return Integer.parseInt(e1.getData().getId()) - Integer.parseInt(e2.getData().getId());
                        }
                    });

                    for (int i = 0; i < data.size(); i++) {
                        String remainingTime = DateFormatter.getFormattedRemainingTime(data.get(i).getData().getEnd_date());

                        // Only tenders that are still open are shown
                        if (!remainingTime.equals("Tender has expired")) {
                            // Inserting each tender at the front reverses the sorted order, so the
                            // highest id ends up first: ids 3, 10 and 7 sort to 3, 7, 10 and
                            // display as 10, 7, 3.
                            tenders.add(0, data.get(i).getData());
                            tenderListAdapter.notifyItemInserted(0);
                        }
                    }
                } else {
                    Log.d(TAG, "retrievedResults: no data in cache!");
                    showErrorText("No data in cache. Please connect to internet and retry");
                }
                hideRefreshView();
            }
        });
    }

    private void nukeCacheData() {
        NoSQL.with(getContext(), 1).using(Tender.class)
                .bucketId(CacheUtil.TENDERS_CACHE).delete();
    }

    private void initializeRecyclerView() {
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        tenders = new ArrayList<>();
        tenderListAdapter = new TenderListAdapter(getActivity(), tenders);
        recyclerView.setAdapter(tenderListAdapter);
    }

    /**
     * View.post runs setRefreshing on the UI thread after anything already queued, so this can be
     * called from any callback thread.
     */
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
     * Also shows the retry button along with the message.
     */
    private void showErrorText(String message) {
        errorTextView.setVisibility(View.VISIBLE);
        errorTextView.setText(message);
        retry.setVisibility(View.VISIBLE);
    }

    /**
     * Hides both the message and the retry button that showErrorText reveals.
     */
    private void hideErrorLayout() {
        errorTextView.setVisibility(View.GONE);
        retry.setVisibility(View.GONE);
    }
}
