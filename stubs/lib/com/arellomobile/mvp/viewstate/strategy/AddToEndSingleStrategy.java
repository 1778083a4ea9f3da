// Replacement for Moxy 1.x (com.arellomobile.mvp), not served here: keeps only the latest command of each kind, at the end.
package com.arellomobile.mvp.viewstate.strategy;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.ViewCommand;
import java.util.List;

public class AddToEndSingleStrategy implements StateStrategy {
    @Override
    public <V extends MvpView> void beforeApply(List<ViewCommand<V>> currentState, ViewCommand<V> incomingCommand) {
        for (int i = 0; i < currentState.size(); i++) {
            if (currentState.get(i).getClass() == incomingCommand.getClass()) {
                currentState.remove(i);
                break;
            }
        }
        currentState.add(incomingCommand);
    }

    @Override
    public <V extends MvpView> void afterApply(List<ViewCommand<V>> currentState, ViewCommand<V> incomingCommand) {
    }
}
