/*
 * Final onboarding step, where the user picks tender categories. onCreate sets up a two-column
 * grid and loads categories from the API. Each successful load is shown through
 * SelectCategoriesAdapter, and the same Category objects are then marked as saved when their
 * titles appear in the local "my_topics" bucket. The retry button reloads only when the device is
 * online, and the done button opens MainActivity and finishes this screen. The swipe refresh
 * spinner and errorTextView report loading and errors.
 */
package com.melvirio.et.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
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
import com.melvirio.et.ui.adapters.SelectCategoriesAdapter;
import com.melvirio.et.utils.CacheUtil;
import com.melvirio.et.utils.NetworkCheck;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectCategoryActivity extends AppCompatActivity
{
    @BindView(R.id.newsRecyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.errorTextView)
    TextView errorTextView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.button3)
    Button tryAgain;
    private final String TAG = SelectCategoryActivity.class.getSimpleName();
    private SelectCategoriesAdapter selectCategoriesAdapter;

    @OnClick(R.id.button3)
    void reload(){
        if (NetworkCheck.isDeviceConnectedToInternet(this)){
            fetchTenderCategories();
            return;
        }
        tryAgain.setVisibility(View.VISIBLE);
        Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.done)
    void completeRegistration(){
        Toast.makeText(this, "Welcome aboard", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this,MainActivity.class);
        // With CLEAR_TOP, if a MainActivity already exists in the task, the activities above it
        // are removed instead of a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_categories_activity);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null){
            getSupportActionBar().setTitle("Select Categories");
        }

        //Set up RecyclerView
        GridLayoutManager mLayoutManager = new GridLayoutManager(SelectCategoryActivity.this,2);
        // Two columns per row.
        recyclerView.setLayoutManager(mLayoutManager);

        fetchTenderCategories();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both calls post to the spinner's queue in order, so the stop posted by
                // hideRefreshView runs after the start posted by fetchTenderCategories. The
                // spinner therefore stops before the request returns.
                fetchTenderCategories();
                hideRefreshView();
            }
        });
    }

    private void checkIfCategoryIsInMyList(final ArrayList<Category> items)
    {
        // Retrieval is asynchronous, so the flags change on the same Category objects after this
        // method returns.
        NoSQL.with(this).using(Category.class).bucketId("my_topics").retrieve(new RetrievalCallback<Category>() {
            @Override
            public void retrievedResults(List<NoSQLEntity<Category>> list) {

                // When "my_topics" is empty, the fetched categories keep whatever saved flags they
                // arrived with.
                if (list.size() > 0)
                {
                    for (Category cat : items)
                    {
                        // Every flag is reset first, so only titles found in the bucket end up
                        // saved.
                        cat.setSaved(false);
                    }

                    // compare each saved topic with the fetched categories
                    for (NoSQLEntity<Category> category : list){

                        for (Category cat : items)
                        {
                            // Exact, case-sensitive title match, so a saved "Roads" marks "Roads"
                            // but not "roads". Every saved entity is checked against every fetched
                            // item.
                            if (category.getData().getTitle().equals(cat.getTitle())){
                                // this is in my list, so add to saved
                                cat.setSaved(true);

                                Log.d(TAG, cat.getTitle() + " saved? " + cat.isSaved());

                            }
                        }
                    }

                }
            }
        });
    }

    private void fetchTenderCategories() {
        showRefreshView();
        hideErrorLayout();

        RetrofitAdapter.createAPI().categories(299, "YOUR_API_KEY", 0, "en")
                .enqueue(new Callback<CategoriesCallback>() {
                    @Override
                    public void onResponse(Call<CategoriesCallback> call, Response<CategoriesCallback> response) {
                        hideRefreshView();

                        if (response.body() != null) {
                            if (!response.body().isError()) {
                                // The same list goes to the saved-flag check and to the adapter,
                                // so flags set later apply to the objects the adapter holds.
                                ArrayList<Category> categories = response.body().getItems();

                                // check what's in my list to ignore adding again
                                checkIfCategoryIsInMyList(categories);

                                selectCategoriesAdapter =new SelectCategoriesAdapter(categories,SelectCategoryActivity.this);
                                recyclerView.setAdapter(selectCategoriesAdapter);
                            }

                            else {
                                showErrorText("Error getting categories");
                            }
                        }

                        else {
                            showErrorText("Server error. Hold on as we fix it");
                        }
                    }

                    @Override
                    public void onFailure(Call<CategoriesCallback> call, Throwable t) {
                        hideRefreshView();
                        // The message shows the throwable's toString.
                        showErrorText("Error: " + t.toString());
                    }
                });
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
     * The grid is left visible, so earlier categories stay on screen under the message.
     */
    private void showErrorText(String errorText) {
        errorTextView.setVisibility(View.VISIBLE);
        errorTextView.setText(errorText);
    }

    private void hideErrorLayout() {
        errorTextView.setVisibility(View.GONE);
    }

    private void saveCategoriesToLocalStorage(ArrayList<Category> categories) {
        for (Category category : categories){
            // One entity per category in CATEGORY_CACHE, keyed by title, so two categories with
            // the same title share one key.
            NoSQLEntity<Category> categoryNoSQLEntity = new NoSQLEntity<>(CacheUtil.CATEGORY_CACHE,category.getTitle());
            categoryNoSQLEntity.setData(category);
            NoSQL.with(this).using(Category.class).save(categoryNoSQLEntity);
        }
    }

    private void deleteRecentBucket() {
        // Removes every entity in the CATEGORY_CACHE bucket at once.
        NoSQL.with(this).using(Category.class).bucketId(CacheUtil.CATEGORY_CACHE).delete();
    }
}
