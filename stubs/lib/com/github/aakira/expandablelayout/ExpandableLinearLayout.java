// Replacement for ExpandableLayout (com.github.aakira.expandablelayout), not served here: a LinearLayout shown or hidden on demand.
package com.github.aakira.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ExpandableLinearLayout extends LinearLayout {
    private ExpandableLayoutListener mListener;
    private boolean mIsExpanded = false;

    public ExpandableLinearLayout(Context context) {
        this(context, null);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("ael_expanded".equals(attrs.getAttributeName(i))) {
                mIsExpanded = attrs.getAttributeBooleanValue(i, false);
            }
        }
        setVisibility(mIsExpanded ? VISIBLE : GONE);
    }

    public void setListener(ExpandableLayoutListener listener) {
        mListener = listener;
    }

    public boolean isExpanded() {
        return mIsExpanded;
    }

    public void expand() {
        if (mListener != null) {
            mListener.onPreOpen();
        }
        mIsExpanded = true;
        setVisibility(VISIBLE);
    }

    public void collapse() {
        if (mListener != null) {
            mListener.onPreClose();
        }
        mIsExpanded = false;
        setVisibility(GONE);
    }

    public void toggle() {
        if (mIsExpanded) {
            collapse();
        } else {
            expand();
        }
    }
}
