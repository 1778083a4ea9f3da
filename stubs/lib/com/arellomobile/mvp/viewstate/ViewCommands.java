// Replacement for Moxy 1.x (com.arellomobile.mvp), not served here: the commands a view state keeps, ruled by their strategies.
package com.arellomobile.mvp.viewstate;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.StateStrategy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ViewCommands<V extends MvpView> {
    private static final Map<Class<? extends StateStrategy>, StateStrategy> STRATEGIES = new HashMap<>();

    public List<ViewCommand<V>> mState = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public void beforeApply(ViewCommand<? super V> viewCommand) {
        ViewCommand<V> command = (ViewCommand<V>) viewCommand;
        getStateStrategy(command).beforeApply(mState, command);
    }

    @SuppressWarnings("unchecked")
    public void afterApply(ViewCommand<? super V> viewCommand) {
        ViewCommand<V> command = (ViewCommand<V>) viewCommand;
        getStateStrategy(command).afterApply(mState, command);
    }

    public StateStrategy getStateStrategy(ViewCommand<V> viewCommand) {
        synchronized (STRATEGIES) {
            StateStrategy strategy = STRATEGIES.get(viewCommand.getStrategyType());
            if (strategy == null) {
                try {
                    strategy = viewCommand.getStrategyType().getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException("Unable to create state strategy: " + viewCommand, e);
                }
                STRATEGIES.put(viewCommand.getStrategyType(), strategy);
            }
            return strategy;
        }
    }

    void reapply(V view, Set<ViewCommand<V>> currentState) {
        for (ViewCommand<V> command : new ArrayList<>(mState)) {
            if (!currentState.contains(command)) {
                command.apply(view);
                afterApply(command);
            }
        }
    }
}
