// Stand-in for MaterialSearchView (com.miguelcatalan.materialsearchview): a frame holding one
// EditText that reports typed text and search submits to its listeners.
package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MaterialSearchView extends FrameLayout {

    public static final int REQUEST_VOICE = 9999;

    private final EditText searchText;
    private OnQueryTextListener onQueryTextListener;
    private SearchViewListener searchViewListener;
    private boolean searchOpen;
    private boolean voiceSearch;

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        searchText = new EditText(context);
        searchText.setSingleLine(true);
        searchText.setInputType(InputType.TYPE_CLASS_TEXT);
        searchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addView(searchText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (onQueryTextListener != null) {
                    onQueryTextListener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware enter key arrives twice (down and up); submit once.
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    submitQuery();
                }
                return true;
            }
        });

        // Hidden until showSearch is called.
        setVisibility(GONE);
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        onQueryTextListener = listener;
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        searchViewListener = listener;
    }

    public void setVoiceSearch(boolean voiceSearch) {
        // The flag is only stored and no voice button ever appears, unlike the library, which
        // offers one when speech recognition is available.
        this.voiceSearch = voiceSearch;
    }

    public boolean isSearchOpen() {
        return searchOpen;
    }

    /**
     * The animate argument is ignored here; the library animates the reveal when it is true.
     */
    public void showSearch(boolean animate) {
        searchOpen = true;
        setVisibility(VISIBLE);
        searchText.requestFocus();
        if (searchViewListener != null) {
            searchViewListener.onSearchViewShown();
        }
    }

    public void closeSearch() {
        if (!isSearchOpen()) {
            return;
        }
        searchText.setText("");
        searchText.clearFocus();
        searchOpen = false;
        setVisibility(GONE);
        if (searchViewListener != null) {
            searchViewListener.onSearchViewClosed();
        }
    }

    /**
     * Sets the text; with submit true the query is also reported as submitted.
     */
    public void setQuery(CharSequence query, boolean submit) {
        searchText.setText(query);
        if (query != null) {
            searchText.setSelection(searchText.length());
        }
        if (submit) {
            submitQuery();
        }
    }

    /**
     * A click on the item opens the search.
     */
    public void setMenuItem(MenuItem menuItem) {
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                showSearch(true);
                return true;
            }
        });
    }

    /**
     * This submits even blank text and ignores the listener's result; the library skips blank
     * queries and closes the search, clearing the text, when the listener returns false.
     */
    private void submitQuery() {
        if (onQueryTextListener != null) {
            onQueryTextListener.onQueryTextSubmit(searchText.getText().toString());
        }
    }

    public interface OnQueryTextListener {

        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public interface SearchViewListener {

        void onSearchViewShown();

        void onSearchViewClosed();
    }
}
