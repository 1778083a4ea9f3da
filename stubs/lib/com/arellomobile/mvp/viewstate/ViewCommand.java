// Replacement for Moxy 1.x (com.arellomobile.mvp), not served here: one recorded call of a view state.
package com.arellomobile.mvp.viewstate;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.StateStrategy;

public abstract class ViewCommand<V extends MvpView> {
    private final Class<? extends StateStrategy> mStateStrategyType;

    protected ViewCommand(String tag, Class<? extends StateStrategy> stateStrategyType) {
        mStateStrategyType = stateStrategyType;
    }

    public abstract void apply(V view);

    public Class<? extends StateStrategy> getStrategyType() {
        return mStateStrategyType;
    }
}
