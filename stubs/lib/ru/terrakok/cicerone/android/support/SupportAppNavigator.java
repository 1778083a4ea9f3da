// Replacement for Cicerone 5 (ru.terrakok.cicerone), not served here: navigator doing fragment transactions in a container, with a local copy of the back stack.
package ru.terrakok.cicerone.android.support;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import java.util.LinkedList;
import ru.terrakok.cicerone.Navigator;
import ru.terrakok.cicerone.commands.Back;
import ru.terrakok.cicerone.commands.BackTo;
import ru.terrakok.cicerone.commands.Command;
import ru.terrakok.cicerone.commands.Forward;
import ru.terrakok.cicerone.commands.Replace;

public class SupportAppNavigator implements Navigator {
    private final FragmentActivity activity;
    private final int containerId;
    private LinkedList<String> localStackCopy;

    public SupportAppNavigator(FragmentActivity activity, int containerId) {
        this.activity = activity;
        this.containerId = containerId;
    }

    @Override
    public void applyCommands(Command[] commands) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        fragmentManager.executePendingTransactions();
        localStackCopy = new LinkedList<>();
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            localStackCopy.add(fragmentManager.getBackStackEntryAt(i).getName());
        }
        for (Command command : commands) {
            if (command instanceof Forward) {
                forward((SupportAppScreen) ((Forward) command).getScreen(), command, true);
            } else if (command instanceof Replace) {
                forward((SupportAppScreen) ((Replace) command).getScreen(), command, false);
            } else if (command instanceof BackTo) {
                backTo((BackTo) command);
            } else if (command instanceof Back) {
                back();
            }
        }
    }

    private void forward(SupportAppScreen screen, Command command, boolean keepCurrent) {
        Intent activityIntent = screen.getActivityIntent(activity);
        if (activityIntent != null) {
            activity.startActivity(activityIntent);
            if (!keepCurrent) {
                activity.finish();
            }
            return;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Fragment fragment = createFragment(screen);
        boolean addToBackStack = keepCurrent || !localStackCopy.isEmpty();
        if (!keepCurrent && addToBackStack) {
            fragmentManager.popBackStack();
            localStackCopy.removeLast();
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        setupFragmentTransaction(command, fragmentManager.findFragmentById(containerId), fragment, transaction);
        transaction.replace(containerId, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(screen.getScreenKey());
            localStackCopy.add(screen.getScreenKey());
        }
        transaction.commit();
    }

    private void back() {
        if (localStackCopy.isEmpty()) {
            activity.finish();
        } else {
            activity.getSupportFragmentManager().popBackStack();
            localStackCopy.removeLast();
        }
    }

    private void backTo(BackTo command) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        int index = command.getScreen() == null ? -1 : localStackCopy.indexOf(command.getScreen().getScreenKey());
        if (index == -1) {
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            localStackCopy.clear();
        } else {
            String key = localStackCopy.get(index);
            while (localStackCopy.size() > index + 1) {
                localStackCopy.removeLast();
            }
            fragmentManager.popBackStack(key, 0);
        }
    }

    protected Fragment createFragment(SupportAppScreen screen) {
        Fragment fragment = screen.getFragment();
        if (fragment == null) {
            throw new RuntimeException("Can't create a screen: " + screen.getScreenKey());
        }
        return fragment;
    }

    protected void setupFragmentTransaction(Command command, Fragment currentFragment, Fragment nextFragment, FragmentTransaction fragmentTransaction) {
    }
}
