// Replacement for Moxy 1.x (com.arellomobile.mvp), not served here: presenter with its view state, found by name as <Presenter>$$ViewStateProvider.
package com.arellomobile.mvp;

import com.arellomobile.mvp.viewstate.MvpViewState;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

@SuppressWarnings("unchecked")
public abstract class MvpPresenter<V extends MvpView> {
    private boolean mFirstLaunch = true;
    private final Set<V> mViews = Collections.newSetFromMap(new WeakHashMap<>());
    private MvpViewState<V> mViewState;
    public V mViewStateAsView;

    public MvpPresenter() {
        for (Class<?> c = getClass(); c != MvpPresenter.class && mViewState == null; c = c.getSuperclass()) {
            ViewStateProvider provider = MvpDelegate.newByName(c, "ViewStateProvider");
            if (provider != null) {
                mViewState = provider.getViewState();
                mViewStateAsView = (V) mViewState;
            }
        }
    }

    public void attachView(V view) {
        if (mViewState != null) {
            mViewState.attachView(view);
        } else {
            mViews.add(view);
        }
        if (mFirstLaunch) {
            mFirstLaunch = false;
            onFirstViewAttach();
        }
    }

    public void detachView(V view) {
        if (mViewState != null) {
            mViewState.detachView(view);
        } else {
            mViews.remove(view);
        }
    }

    public void destroyView(V view) {
        if (mViewState != null) {
            mViewState.destroyView(view);
        }
    }

    public Set<V> getAttachedViews() {
        return mViewState != null ? mViewState.getViews() : mViews;
    }

    public V getViewState() {
        return mViewStateAsView;
    }

    protected void onFirstViewAttach() {
    }

    public void onDestroy() {
    }
}
