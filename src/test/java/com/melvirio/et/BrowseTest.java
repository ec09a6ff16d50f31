/*
 * Exercises the signed-in browsing screens against the local PortalServer: the home pager with its
 * open-tenders and categories pages, category lists, tender detail with comments and favorites,
 * cached search, the older category and post screens, and two plain helpers for remaining time and
 * category images. Each test builds activities with Robolectric, then polls with waitUntil until
 * server data shows up in the lists. It reads rows through the page, row and texts helpers, which
 * force a layout so that RecyclerView rows exist to be inspected. signIn runs before each test: it
 * registers an account on the server and saves its id, token, name and email in the preferences.
 */
package com.melvirio.et;

import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.colintmiller.simplenosql.NoSQLEntity;
import com.melvirio.et.config.Configs;
import com.melvirio.et.data.RetrofitAdapter;
import com.melvirio.et.data.callbacks.UserCallback;
import com.melvirio.et.models.Tender;
import com.melvirio.et.ui.activities.CategorySelectionActivity;
import com.melvirio.et.ui.activities.CategoryTendersActivity;
import com.melvirio.et.ui.activities.MainActivity;
import com.melvirio.et.ui.activities.PostDetailActivity;
import com.melvirio.et.ui.activities.SearchActivity;
import com.melvirio.et.ui.activities.SettingsActivity;
import com.melvirio.et.ui.activities.SubjectPostDetailActivity;
import com.melvirio.et.ui.fragments.SettingsFragment;
import com.melvirio.et.utils.CacheUtil;
import com.melvirio.et.utils.CategoryImageUtil;
import com.melvirio.et.utils.DateFormatter;
import com.melvirio.et.utils.SharedPreferenceUtil;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home, tender lists, categories, tender detail, search and the older screens, run signed in
 * against the portal stand-in.
 */
public class BrowseTest extends AppTest {

    /**
     * The titles the open-tenders page must show, in this order. Several tests wait for this exact
     * list as the sign that the first fetch has been handled.
     */
    private static final List<String> OPEN_TENDERS = Arrays.asList("Ambulance maintenance",
            "Payroll software licences", "Network cabling for head office", "Bridge repair",
            "New primary school building");

    /**
     * The account registered in signIn. One test uses its id and token to post a comment straight
     * through the API.
     */
    private UserCallback account;

    @Before
    public void signIn() throws Exception {
        // What keepAccount stores after a real sign-up at the stand-in.
        account = signUp("jane", "Jane Doe", "jane@example.com");
        // These preferences mark the app as signed in, so every activity built later in the test
        // starts as this user.
        SharedPreferenceUtil.saveUserAccountIdToPrefs(context(), account.getAccountId());
        SharedPreferenceUtil.saveUserAccessTokenToPrefs(context(), account.getAccessToken());
        SharedPreferenceUtil.saveUserNameToPrefs(context(), account.getAccount().getFullname());
        SharedPreferenceUtil.saveUserEmailToPrefs(context(), account.getAccount().getEmail());
        SharedPreferenceUtil.saveUserLoggedInToPrefs(context(), true);
    }

    @Test
    public void homeShowsTwoPagesMenuAndOpensPushedTender() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ViewPager pager = find(main, R.id.viewPager);
        // There are two pages: position 0 holds open tenders and position 1 holds categories,
        // which is what page() relies on.
        assertEquals(2, pager.getAdapter().getCount());
        // The tab strip is the pager's first child. Titles are collected from all its TextViews
        // and checked with containsAll, so order and extra labels don't matter.
        PagerTabStrip strip = (PagerTabStrip) pager.getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            titles.add(((TextView) strip.getChildAt(i)).getText().toString());
        }
        assertTrue(titles.toString(), titles.containsAll(Arrays.asList("Open Tenders", "Categories")));
        assertNotNull(page(main, 0));
        assertNotNull(page(main, 1));

        // Each menu tap starts an activity, and nextStarted pops it from the queue. The search
        // start must therefore be consumed before the settings start can be checked.
        shadowOf(main).clickMenuItem(R.id.action_search);
        nextStarted(main, SearchActivity.class);
        shadowOf(main).clickMenuItem(R.id.action_settings);
        SettingsActivity settings = open(nextStarted(main, SettingsActivity.class));
        assertTrue(settings.getFragmentManager().findFragmentById(R.id.settings_container) instanceof SettingsFragment);

        // A push opens the home screen with the tender's id, first as a new activity, then on top.
        MainActivity pushed = Robolectric.buildActivity(MainActivity.class,
                new Intent(context(), MainActivity.class).putExtra("id", "5")).setup().get();
        // The home screen passes the pushed id on to the detail screen as itemId.
        SubjectPostDetailActivity detail = open(nextStarted(pushed, SubjectPostDetailActivity.class));
        assertEquals("5", detail.getIntent().getStringExtra("itemId"));
        // The detail loads its tender from the server by id, so the title appears only after the
        // reply has been handled on the looper.
        waitUntil(() -> text(detail, R.id.textView3).equals("Network cabling for head office"));
        shadowOf(detail).clickMenuItem(R.id.add_to_favorites);
        // The favorite is read back from the app's NoSQL cache, not from the screen.
        assertEquals("Network cabling for head office",
                stored(Tender.class, CacheUtil.FAVORITES_CACHE).get(0).getData().getItemTitle());

        // newIntent delivers a second push to the activity that is already running. It must still
        // start the detail, this time with id 3.
        controller.newIntent(new Intent(context(), MainActivity.class).putExtra("id", "3"));
        assertEquals("3", nextStarted(main, SubjectPostDetailActivity.class).getStringExtra("itemId"));
    }

    @Test
    public void openTendersListsOnlyOpenOnesNewestFirstWithRemainingTime() throws Exception {
        RecyclerView list = page(Robolectric.buildActivity(MainActivity.class).setup().get(), 0);
        // Equality with OPEN_TENDERS checks in one step both that closed tenders are left out and
        // the order of the rest.
        waitUntil(() -> texts(list, R.id.tvNewsTitle).equals(OPEN_TENDERS));
        for (String time : texts(list, R.id.textView18)) {
            // Remaining time is shown as whole years and months, for example "2 years 3 months".
            // The regex accepts any counts.
            assertTrue(time, time.matches("\\d+ years \\d+ months"));
        }
        assertEquals(Arrays.asList("Health", "Computers & IT", "Computers & IT", "Construction", "Construction"),
                texts(list, R.id.newscCategory));
        // The error text sits in the page layout two levels above the list, so it is looked up
        // from the list's grandparent.
        assertEquals(View.GONE, ((View) list.getParent().getParent()).findViewById(R.id.errorTextView).getVisibility());
    }

    @Test
    public void emptyCacheOffersRetryThatLoadsTheTenders() throws Exception {
        // Stopping the server before the activity is built makes the first fetch fail. With
        // nothing cached yet, the page offers the retry button.
        portal.stop(); // the server can't be reached
        RecyclerView list = page(Robolectric.buildActivity(MainActivity.class).setup().get(), 0);
        View retry = ((View) list.getParent().getParent()).findViewById(R.id.retryButton);
        waitUntil(() -> retry.getVisibility() == View.VISIBLE);

        // startPortal creates a new server and resets et.domain, so the retry request reaches it.
        startPortal();
        retry.performClick();
        waitUntil(() -> texts(list, R.id.tvNewsTitle).equals(OPEN_TENDERS));
        // The retry button hides again once data has arrived.
        assertEquals(View.GONE, retry.getVisibility());
    }

    @Test
    public void categoriesSortedWithCountsOpenTheirTenders() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = page(main, 1);
        // The grid shows categories in alphabetical order. The older-screens test below waits for
        // a different order from the same server, so the sorting happens in the app.
        waitUntil(() -> texts(grid, R.id.categoryTitle).equals(Arrays.asList(
                "Cleaning services", "Computers & IT", "Construction", "Health")));
        // The counts line up with the titles above, and a category with no tenders shows zero.
        assertEquals(Arrays.asList("(0 tenders)", "(3 tenders)", "(3 tenders)", "(2 tenders)"),
                texts(grid, R.id.tendersCount));

        // In the sorted grid, position 1 is Computers & IT.
        row(grid, 1).performClick();
        CategoryTendersActivity category = open(nextStarted(main, CategoryTendersActivity.class));
        // The title is the category name followed by " tenders".
        assertEquals("Computers & IT tenders", category.getSupportActionBar().getTitle());
        RecyclerView list = find(category, R.id.newsRecyclerView);
        // This list holds a tender that is not in OPEN_TENDERS, so a category list is not limited
        // to open tenders.
        waitUntil(() -> texts(list, R.id.tvNewsTitle).equals(Arrays.asList(
                "Supply of laptops", "Network cabling for head office", "Payroll software licences")));

        // Position 0, Cleaning services, has no tenders. Its screen shows a message and an adapter
        // with no items.
        row(grid, 0).performClick();
        CategoryTendersActivity empty = open(nextStarted(main, CategoryTendersActivity.class));
        waitUntil(() -> text(empty, R.id.errorTextView).equals("No tenders under this category for now"));
        assertEquals(0, ((RecyclerView) find(empty, R.id.newsRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void tenderRowOpensDetailWithContentAndComments() throws Exception {
        // A second account writes the comment, so the detail has to show another user's name on
        // it.
        UserCallback other = signUp("sam", "Sam Roe", "sam@example.com");
        // execute() posts the comment on tender 3 synchronously, before the detail opens, so the
        // comment is on the server when the detail loads.
        RetrofitAdapter.createAPI().comment(Long.parseLong(other.getAccountId()), other.getAccessToken(),
                3, "Is there a site visit?").execute();

        SubjectPostDetailActivity detail = openBridgeRepair();
        assertEquals("Bridge repair", text(detail, R.id.textView3));
        assertEquals("2017-07-01 08:15:00", text(detail, R.id.tvNewsTime));
        assertEquals("Construction", text(detail, R.id.tvNewsCategory));
        WebView content = find(detail, R.id.tvNewsContent);
        // Handed over as it is, so "%" in the added style rule reaches the page unchanged.
        String page = shadowOf(content).getLastLoadDataWithBaseURL().data;
        // The HTML handed to the WebView must hold both the tender text and the added image-width
        // rule.
        assertTrue(page, page.contains("Repair of the river bridge deck") && page.contains("max-width:100%"));
        RecyclerView comments = find(detail, R.id.newsRecyclerView);
        waitUntil(() -> texts(comments, R.id.textView11).equals(Collections.singletonList("Is there a site visit?")));
        // row() lays the comment list out so the first row exists to read the commenter's name
        // from.
        assertEquals("Sam Roe", text(row(comments, 0), R.id.textView7));
    }

    @Test
    public void commentOfMoreThanThreeCharactersIsPostedAndFavoritesKeepTheTender() throws Exception {
        // One comment exists beforehand, so the new comment must be appended at position 1, not 0.
        RetrofitAdapter.createAPI().comment(Long.parseLong(account.getAccountId()), account.getAccessToken(),
                3, "First question").execute();
        SubjectPostDetailActivity detail = openBridgeRepair();
        RecyclerView comments = find(detail, R.id.newsRecyclerView);
        waitUntil(() -> texts(comments, R.id.textView11).size() == 1);

        EditText box = find(detail, R.id.editText);
        View send = find(detail, R.id.imageView7);
        // Three characters leave the send button disabled. The longer text below, 21 characters,
        // enables it.
        box.setText("abc");
        assertFalse(send.isEnabled());
        box.setText("Site visit on Monday?");
        assertTrue(send.isEnabled());
        List<Integer> announced = new ArrayList<>();
        // The observer is registered after the first load, so it records only the insert made by
        // sending.
        comments.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                announced.add(positionStart);
            }
        });
        send.performClick();
        waitUntil(() -> "Comment posted successfully".equals(ShadowToast.getTextOfLatestToast()));
        // Appended after the one comment shown, and announced there.
        assertEquals(Collections.singletonList(1), announced);
        waitUntil(() -> texts(comments, R.id.textView11).equals(Arrays.asList("First question", "Site visit on Monday?")));
        // The server keeps comments per tender. Index 1 is the comment just sent, and its full
        // name comes from the signed-in account.
        Map<String, String> stored = portal.comments(3).get(1);
        assertEquals("Site visit on Monday?", stored.get("comment"));
        assertEquals("Jane Doe", stored.get("fromUserFullname"));

        shadowOf(detail).clickMenuItem(R.id.add_to_favorites);
        assertEquals("Added to my favorites", ShadowToast.getTextOfLatestToast());
        List<String> favorites = new ArrayList<>();
        for (NoSQLEntity<Tender> result : stored(Tender.class, CacheUtil.FAVORITES_CACHE)) {
            favorites.add(result.getData().getItemTitle());
        }
        // Favorites hold exactly the one tender added on this screen.
        assertEquals(Collections.singletonList("Bridge repair"), favorites);
    }

    @Test
    public void searchListsCachedTendersWhoseTitleHoldsTheText() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView open = page(main, 0);
        // Search reads the cache that this fetch fills, so the open-tenders page must finish
        // loading first.
        waitUntil(() -> texts(open, R.id.tvNewsTitle).size() == OPEN_TENDERS.size());
        shadowOf(main).clickMenuItem(R.id.action_search);
        SearchActivity search = open(nextStarted(main, SearchActivity.class));
        // The query field is the search view's first child.
        EditText query = (EditText) ((MaterialSearchView) find(search, R.id.search_view)).getChildAt(0);
        RecyclerView list = find(search, R.id.newsRecyclerView);

        // "fo" occurs in both titles that "for" finds below, yet it lists nothing. Two letters
        // give no results where three do.
        query.setText("fo");
        // Each change of the query is handled on the main looper, so the looper is idled before
        // the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getItemCount());
        query.setText("for");
        shadowOf(Looper.getMainLooper()).idle();
        // The cache holds every fetched tender, closed ones too.
        assertEquals(Arrays.asList("Medical supplies for clinics", "Network cabling for head office"),
                texts(list, R.id.tvNewsTitle));

        query.setText("Nothing like it");
        shadowOf(Looper.getMainLooper()).idle();
        // A query with no match shows the cache error message instead of a list.
        assertEquals("No tenders found in this category from cache. Please connect to internet and retry",
                text(search, R.id.errorTextView));

        // A voice result arrives through onActivityResult with the recognised text. The text
        // becomes the query and is searched as if it had been typed.
        Intent voice = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Collections.singletonList("Bridge")));
        shadowOf(search).callOnActivityResult(MaterialSearchView.REQUEST_VOICE, AppCompatActivity.RESULT_OK, voice);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Bridge", query.getText().toString());
        assertEquals(Collections.singletonList("Bridge repair"), texts(list, R.id.tvNewsTitle));
    }

    @Test
    public void oldScreensOpenByExplicitIntent() throws Exception {
        // Unlike the home grid, this older screen keeps the server's category order.
        CategorySelectionActivity selection = Robolectric.buildActivity(CategorySelectionActivity.class).setup().get();
        RecyclerView grid = find(selection, R.id.newsRecyclerView);
        waitUntil(() -> texts(grid, R.id.categoryTitle).equals(Arrays.asList(
                "Construction", "Computers & IT", "Health", "Cleaning services")));
        // In that order, position 2 is Health.
        row(grid, 2).performClick();
        CategoryTendersActivity health = open(nextStarted(selection, CategoryTendersActivity.class));
        assertEquals("Health tenders", health.getSupportActionBar().getTitle());
        RecyclerView list = find(health, R.id.newsRecyclerView);
        waitUntil(() -> texts(list, R.id.tvNewsTitle).equals(Arrays.asList(
                "Medical supplies for clinics", "Ambulance maintenance")));

        // Built with no extras, the post screen still shows its fixed title, the ad and the
        // comment box, and it hides the save item.
        PostDetailActivity post = Robolectric.buildActivity(PostDetailActivity.class).setup().get();
        assertEquals("Tender Detail", post.getSupportActionBar().getTitle());
        assertFalse(((Toolbar) find(post, R.id.toolbar)).getMenu().findItem(R.id.save).isVisible());
        assertEquals(View.VISIBLE, find(post, R.id.adView).getVisibility());
        assertEquals(View.VISIBLE, find(post, R.id.editText).getVisibility());
    }

    @Test
    public void remainingTimeTextAndExpiry() {
        assertEquals("Tender has expired", DateFormatter.getFormattedRemainingTime("2015-04-30 17:00:00"));
        assertEquals("Tender has expired", DateFormatter.getFormattedRemainingTime("30/04/2099"));
        long hour = 3600 * 1000L;
        // An extra minute, or an hour, above the whole count means time spent before the call
        // can't take the result below 3 hours or 9 days.
        assertEquals("3 hours", DateFormatter.getFormattedRemainingTime(in(3 * hour + 60000)));
        assertEquals("9 days", DateFormatter.getFormattedRemainingTime(in(9 * 24 * hour + hour)));
    }

    @Test
    public void categoryImageMatchesLowerCaseNames() {
        // Names are matched in lower case. "Construction" with a capital doesn't match, so it gets
        // one of the five random images.
        assertEquals(R.drawable.category_construction, CategoryImageUtil.getCategoryImage("construction"));
        assertEquals(R.drawable.category_computer, CategoryImageUtil.getCategoryImage("computers & it"));
        assertEquals(R.drawable.category_clean, CategoryImageUtil.getCategoryImage("cleaning services"));
        assertTrue(Arrays.asList(R.drawable.category_random1, R.drawable.category_random2, R.drawable.category_random3,
                R.drawable.category_random4, R.drawable.category_random5)
                .contains(CategoryImageUtil.getCategoryImage("Construction")));
    }

    /**
     * Registers directly through the API and returns the reply body, which holds the account id
     * and access token. Every account gets the same password and client id.
     */
    private static UserCallback signUp(String username, String fullname, String email) throws Exception {
        return RetrofitAdapter.createAPI().registerUser(username, fullname, "secret1", email, "en",
                "facebook_id", Configs.CLIENT_ID, null).execute().body();
    }

    /** Taps the "Bridge repair" row of the open-tenders page and opens the detail it starts. */
    private SubjectPostDetailActivity openBridgeRepair() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = page(main, 0);
        waitUntil(() -> texts(list, R.id.tvNewsTitle).equals(OPEN_TENDERS));
        // Position 3 of OPEN_TENDERS is Bridge repair, tender id 3 in Construction, so its row
        // shows the construction image.
        View row = row(list, 3);
        assertEquals(R.drawable.category_construction,
                shadowOf(((ImageView) row.findViewById(R.id.newsImage)).getDrawable()).getCreatedFromResId());
        row.performClick();
        Intent intent = nextStarted(main, SubjectPostDetailActivity.class);
        // The row passes the whole Tender as a parcelable, not just its id.
        assertEquals("3", ((Tender) intent.getParcelableExtra("tender")).getId());
        return open(intent);
    }

    private static RecyclerView page(MainActivity main, int position) {
        // Pager fragments are found by the tag the support FragmentPagerAdapter gives them:
        // "android:switcher:", then the pager id, a colon and the position.
        Fragment page = main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
        return page.getView().findViewById(R.id.newsRecyclerView);
    }

    /** Lays the list out on a tall screen and returns the row at the given adapter position. */
    private static View row(RecyclerView list, int position) {
        // An exact size of 1080 by 10000 pixels lays out every row of these short lists at once,
        // so findViewByPosition returns a view for each position. A row that fell outside that
        // height would come back null.
        list.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(10000, EXACTLY));
        list.layout(0, 0, 1080, 10000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The text each shown row holds in the given view, top to bottom. */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // The null layout-manager check returns an empty list for a RecyclerView that is not set
        // up yet. This lets waitUntil keep polling instead of throwing.
        for (int i = 0; list.getLayoutManager() != null && i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            // A row without a view is kept as null, so the size of the list still matches the item
            // count.
            texts.add(row == null ? null : text(row, id));
        }
        return texts;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(android.app.Activity activity, int id) {
        return (T) activity.findViewById(id);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) find(activity, id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String in(long millis) {
        // Formats now plus the given millis in the default time zone, in the same yyyy-MM-dd
        // HH:mm:ss form as the first deadline checked above.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + millis));
    }
}
