// Replacement for Moxy 1.x (com.arellomobile.mvp), not served here: one presenter field of the generated binders.
package com.arellomobile.mvp.presenter;

import com.arellomobile.mvp.MvpPresenter;

public abstract class PresenterField<P> {
    private final String tag;
    private final PresenterType presenterType;
    private final Class<? extends MvpPresenter> presenterClass;

    protected PresenterField(String tag, PresenterType presenterType, String presenterId, Class<? extends MvpPresenter> presenterClass) {
        this.tag = tag;
        this.presenterType = presenterType;
        this.presenterClass = presenterClass;
    }

    public String getTag() {
        return tag;
    }

    public PresenterType getPresenterType() {
        return presenterType;
    }

    public Class<? extends MvpPresenter> getPresenterClass() {
        return presenterClass;
    }

    public abstract void bind(P delegated, MvpPresenter presenter);

    public abstract MvpPresenter<?> providePresenter(P delegated);
}
