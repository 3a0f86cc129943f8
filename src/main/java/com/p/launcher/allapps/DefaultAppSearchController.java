package com.p.launcher.allapps;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.p.launcher.ExtendedEditText;
import com.p.launcher.Launcher;

/**
 * Runs the drawer's search as the user types into its box; the keyboard's search key starts the
 * first app found, and back with an empty box leaves the search. The drawer fills the fields in
 * setSearchBarController.
 */
public class DefaultAppSearchController implements TextWatcher, TextView.OnEditorActionListener,
        ExtendedEditText.OnBackKeyListener {
    public AlphabeticalAppsList mApps;
    public AllAppsSearchBarController.Callbacks mCb;
    public Launcher mLauncher;
    public ExtendedEditText mInput;
    public InputMethodManager mInputMethodManager;
    public DefaultAppSearchAlgorithm mSearchAlgorithm;
    private String mQuery;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Kept so refreshSearchResult and the search key can reuse the last text typed.
        mQuery = s.toString();
        // Text of only spaces counts as empty, so "  " clears the results instead of searching.
        if (mQuery.trim().isEmpty()) {
            mCb.clearSearchResult();
        } else {
            mCb.onSearchResult(mQuery, mSearchAlgorithm.getTitleMatchResult(mQuery));
        }
    }

    /** Searches again after the apps changed, so an install or removal shows in the results. */
    public void refreshSearchResult() {
        if (mQuery != null && !mQuery.trim().isEmpty()) {
            mCb.onSearchResult(mQuery, mSearchAlgorithm.getTitleMatchResult(mQuery));
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only search, go and done start an app; false lets the editor handle any other action as
        // usual.
        if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_ACTION_GO
                && actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        if (mQuery == null || mQuery.trim().isEmpty()) {
            return false;
        }
        // The first adapter item that carries an app is the top result; items without appInfo are
        // passed over.
        for (AlphabeticalAppsList.AdapterItem item : mApps.getAdapterItems()) {
            if (item.appInfo != null) {
                return mLauncher.startActivitySafely(v, item.appInfo.getIntent(), item.appInfo);
            }
        }
        return false;
    }

    @Override
    public boolean onBackKey() {
        // With text left, false lets the back press go on as usual; only an empty or blank box
        // leaves the search.
        if (mInput.getText().toString().trim().isEmpty()) {
            reset();
            return true;
        }
        return false;
    }

    /** Empties the box, which clears the results, and puts the keyboard away. */
    public void reset() {
        mQuery = null;
        mInput.setText("");
        mInput.clearFocus();
        // The manager may not be set, and then the keyboard is left as it is.
        if (mInputMethodManager != null) {
            mInputMethodManager.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
        }
        mCb.clearSearchResult();
    }
}
