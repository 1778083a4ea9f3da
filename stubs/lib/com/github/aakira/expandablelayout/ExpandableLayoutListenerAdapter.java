// Replacement for ExpandableLayout (com.github.aakira.expandablelayout), not served here: a listener with empty callbacks.
package com.github.aakira.expandablelayout;

public abstract class ExpandableLayoutListenerAdapter implements ExpandableLayoutListener {
    @Override
    public void onPreOpen() {
    }

    @Override
    public void onPreClose() {
    }
}
