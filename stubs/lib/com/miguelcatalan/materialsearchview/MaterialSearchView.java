// Replacement for MaterialSearchView (com.miguelcatalan.materialsearchview), not served here: a search bar over the toolbar.
package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

public class MaterialSearchView extends FrameLayout {
    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    private final LinearLayout mSearchLayout;
    private final EditText mSearchSrcTextView;
    private final ImageButton mEmptyBtn;
    private final ListView mSuggestionsListView;
    private OnQueryTextListener mOnQueryChangeListener;
    private CharSequence mOldQueryText;
    private boolean mIsSearchOpen = false;

    public MaterialSearchView(Context context) {
        this(context, null);
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSearchLayout = new LinearLayout(context);
        mSearchLayout.setOrientation(LinearLayout.VERTICAL);
        mSearchLayout.setVisibility(GONE);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        mSearchSrcTextView = new EditText(context);
        mSearchSrcTextView.setSingleLine(true);
        mSearchSrcTextView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        bar.addView(mSearchSrcTextView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mEmptyBtn = new ImageButton(context);
        mEmptyBtn.setVisibility(GONE);
        bar.addView(mEmptyBtn);
        mSearchLayout.addView(bar);
        mSuggestionsListView = new ListView(context);
        mSuggestionsListView.setVisibility(GONE);
        mSearchLayout.addView(mSuggestionsListView);
        addView(mSearchLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mEmptyBtn.setOnClickListener(v -> mSearchSrcTextView.setText(null));
        mSearchSrcTextView.setOnEditorActionListener((v, actionId, event) -> {
            onSubmitQuery();
            return true;
        });
        mSearchSrcTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mEmptyBtn.setVisibility(TextUtils.isEmpty(s) ? GONE : VISIBLE);
                if (mOnQueryChangeListener != null && !TextUtils.equals(s, mOldQueryText)) {
                    mOnQueryChangeListener.onQueryTextChange(s.toString());
                }
                mOldQueryText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void onSubmitQuery() {
        CharSequence query = mSearchSrcTextView.getText();
        if (query != null && TextUtils.getTrimmedLength(query) > 0
                && (mOnQueryChangeListener == null || !mOnQueryChangeListener.onQueryTextSubmit(query.toString()))) {
            closeSearch();
            mSearchSrcTextView.setText(null);
        }
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        mOnQueryChangeListener = listener;
    }

    public void setSuggestionBackground(Drawable background) {
        mSuggestionsListView.setBackground(background);
    }

    public void setCloseIcon(Drawable drawable) {
        mEmptyBtn.setImageDrawable(drawable);
    }

    public boolean isSearchOpen() {
        return mIsSearchOpen;
    }

    public void setQuery(CharSequence query, boolean submit) {
        mSearchSrcTextView.setText(query);
        if (query != null) {
            mSearchSrcTextView.setSelection(mSearchSrcTextView.length());
        }
        if (submit && !TextUtils.isEmpty(query)) {
            onSubmitQuery();
        }
    }

    public void showSearch(boolean animate) {
        if (isSearchOpen()) {
            return;
        }
        mSearchSrcTextView.setText(null);
        mSearchSrcTextView.requestFocus();
        mSearchLayout.setVisibility(VISIBLE);
        mIsSearchOpen = true;
    }

    public void closeSearch() {
        if (!isSearchOpen()) {
            return;
        }
        mSearchSrcTextView.setText(null);
        mSearchSrcTextView.clearFocus();
        mSearchLayout.setVisibility(GONE);
        mIsSearchOpen = false;
    }
}
