// Replacement for Moxy 1.x (com.arellomobile.mvp), not served here: keeps a presenter's views and replays the kept commands to a view that attaches.
package com.arellomobile.mvp.viewstate;

import com.arellomobile.mvp.MvpView;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class MvpViewState<V extends MvpView> {
    protected ViewCommands<V> mViewCommands = new ViewCommands<>();
    protected Set<V> mViews = Collections.newSetFromMap(new WeakHashMap<>());
    private final Map<V, Set<ViewCommand<V>>> mViewStates = new WeakHashMap<>();

    protected Boolean hasNotView() {
        return mViews == null || mViews.isEmpty();
    }

    public void attachView(V view) {
        if (!mViews.add(view)) {
            return;
        }
        Set<ViewCommand<V>> currentState = mViewStates.remove(view);
        mViewCommands.reapply(view, currentState == null ? Collections.emptySet() : currentState);
    }

    public void detachView(V view) {
        mViews.remove(view);
        Set<ViewCommand<V>> currentState = Collections.newSetFromMap(new WeakHashMap<>());
        currentState.addAll(mViewCommands.mState);
        mViewStates.put(view, currentState);
    }

    public void destroyView(V view) {
        mViewStates.remove(view);
    }

    public Set<V> getViews() {
        return mViews;
    }
}
