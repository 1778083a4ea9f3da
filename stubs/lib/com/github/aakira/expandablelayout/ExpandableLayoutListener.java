// Replacement for ExpandableLayout (com.github.aakira.expandablelayout), not served here: callbacks around expanding and collapsing.
package com.github.aakira.expandablelayout;

public interface ExpandableLayoutListener {
    void onPreOpen();

    void onPreClose();
}
