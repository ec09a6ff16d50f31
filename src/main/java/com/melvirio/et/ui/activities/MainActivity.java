/*
 * Hosts a two-page pager, opens search and settings from the menu, and forwards a notified tender
 * to the detail screen. onCreate and onNewIntent both pass their intent to openNotifiedTender,
 * which starts SubjectPostDetailActivity only when the intent carries an "id" string.
 */
package com.melvirio.et.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvirio.et.R;
import com.melvirio.et.ui.fragments.AllTendersFragment;
import com.melvirio.et.ui.fragments.CategoriesFragment;

/**
 * Home screen with two pages: open tenders and categories. A push notification opens it with an
 * "id" extra, which is passed on to SubjectPostDetailActivity.
 */
public class MainActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        // FragmentPagerAdapter keeps the pages it creates in this manager, so getItem runs only
        // for a position that has no fragment yet.
        viewPager.setAdapter(new TabsAdapter(getSupportFragmentManager()));

        // A recreated activity still holds the launching intent, so the tender is opened only once.
        if (savedInstanceState == null) {
            openNotifiedTender(getIntent());
        }
    }

    /**
     * Reached when a notification opens this activity while it is already on top (CLEAR_TOP |
     * SINGLE_TOP).
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is not called, so getIntent keeps returning the intent that first started the
        // activity.
        openNotifiedTender(intent);
    }

    private void openNotifiedTender(Intent intent) {
        // Null on a normal launch without the extra; in that case nothing opens.
        String id = intent.getStringExtra("id");
        if (id != null) {
            Intent detail = new Intent(this, SubjectPostDetailActivity.class);
            // The detail screen receives the id under the key "itemId", not "id".
            detail.putExtra("itemId", id);
            startActivity(detail);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Returning true marks the item as handled; any other item goes to the superclass.
        if (id == R.id.action_search) {
            startActivity(new Intent(this, SearchActivity.class));
            return true;
        }
        if (id == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * An inner class rather than a static one, so getPageTitle can call the activity's getString.
     */
    private class TabsAdapter extends FragmentPagerAdapter {

        TabsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is the tenders page; every other position, which with two pages means
            // only 1, is the categories page.
            if (position == 0) {
                return new AllTendersFragment();
            }
            return new CategoriesFragment();
        }

        @Override
        public int getCount() {
            // Must agree with getItem and getPageTitle, which handle only positions 0 and 1.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(position == 0 ? R.string.tab_open_tenders : R.string.tab_categories);
        }
    }
}
