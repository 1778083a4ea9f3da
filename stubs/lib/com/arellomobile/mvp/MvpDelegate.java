// Replacement for Moxy 1.x (com.arellomobile.mvp), not served here: binds presenters to a view through its <View>$$PresentersBinder, kept per tag while in use.
package com.arellomobile.mvp;

import android.os.Bundle;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "rawtypes"})
final class MvpDelegate {
    private static final String KEY_TAG = "com.arellomobile.mvp.MvpDelegate.KEY_TAG";
    private static final Map<String, MvpPresenter> STORE = new HashMap<>();
    private static final Map<MvpPresenter, Set<String>> COUNTER = new HashMap<>();

    private final Object mDelegated;
    private final Map<MvpPresenter, String> mPresenters = new LinkedHashMap<>();
    private String mTag;
    private boolean mAttached;

    MvpDelegate(Object delegated) {
        mDelegated = delegated;
    }

    static <T> T newByName(Class<?> c, String suffix) {
        for (String name : new String[]{c.getName() + "$$" + suffix, c.getName() + suffix}) {
            try {
                return (T) Class.forName(name, true, c.getClassLoader()).getDeclaredConstructor().newInstance();
            } catch (ClassNotFoundException e) {
                // next name
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
        return null;
    }

    void onCreate(Bundle bundle) {
        mAttached = false;
        mTag = bundle != null && bundle.containsKey(KEY_TAG) ? bundle.getString(KEY_TAG)
                : mDelegated.getClass().getName() + "$MvpDelegate@" + Integer.toHexString(System.identityHashCode(this));
        for (Class<?> c = mDelegated.getClass(); !c.getName().startsWith("com.arellomobile.mvp."); c = c.getSuperclass()) {
            PresenterBinder binder = newByName(c, "PresentersBinder");
            if (binder == null) {
                continue;
            }
            for (Object o : binder.getPresenterFields()) {
                PresenterField field = (PresenterField) o;
                String tag = field.getPresenterType() == PresenterType.LOCAL ? mTag + "$" + field.getTag() : field.getTag();
                MvpPresenter presenter = STORE.get(tag);
                if (presenter == null) {
                    presenter = field.providePresenter(mDelegated);
                    if (presenter == null) {
                        try {
                            presenter = (MvpPresenter) field.getPresenterClass().getDeclaredConstructor().newInstance();
                        } catch (ReflectiveOperationException e) {
                            throw new RuntimeException(e);
                        }
                    }
                    STORE.put(tag, presenter);
                }
                Set<String> delegates = COUNTER.get(presenter);
                if (delegates == null) {
                    COUNTER.put(presenter, delegates = new HashSet<>());
                }
                delegates.add(mTag);
                field.bind(mDelegated, presenter);
                mPresenters.put(presenter, tag);
            }
        }
    }

    void onAttach() {
        for (MvpPresenter presenter : mPresenters.keySet()) {
            if (!mAttached || !presenter.getAttachedViews().contains(mDelegated)) {
                presenter.attachView((MvpView) mDelegated);
            }
        }
        mAttached = true;
    }

    void onDetach() {
        for (MvpPresenter presenter : mPresenters.keySet()) {
            if (mAttached || presenter.getAttachedViews().contains(mDelegated)) {
                presenter.detachView((MvpView) mDelegated);
            }
        }
        mAttached = false;
    }

    void onDestroyView() {
        for (MvpPresenter presenter : mPresenters.keySet()) {
            presenter.destroyView((MvpView) mDelegated);
        }
    }

    void onDestroy() {
        for (Map.Entry<MvpPresenter, String> entry : mPresenters.entrySet()) {
            Set<String> delegates = COUNTER.get(entry.getKey());
            delegates.remove(mTag);
            if (delegates.isEmpty()) {
                COUNTER.remove(entry.getKey());
                STORE.remove(entry.getValue());
                entry.getKey().onDestroy();
            }
        }
        mPresenters.clear();
    }

    void onSaveInstanceState(Bundle outState) {
        outState.putString(KEY_TAG, mTag);
    }
}
