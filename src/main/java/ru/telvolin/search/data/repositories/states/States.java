/*
 * Keeps an in-memory list of State records mirrored in the local ActiveAndroid database and merges
 * it with the server's copy. The constructor loads the saved states and attaches each one's
 * devices. getByUserId finds a state or creates and persists it, onClear deletes everything, and
 * updatingAll fetches remote states, drops local ones the server lacks, merges the rest and
 * reports whether anything changed. After construction, every access to the list goes through
 * getMLock from BasicCollection.
 */
package ru.telvolin.search.data.repositories.states;

import com.activeandroid.query.Select;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ru.telvolin.search.data.models.state.State;
import ru.telvolin.search.data.models.state.device.Device;
import ru.telvolin.search.data.network.MtsRegisteredClient;
import ru.telvolin.search.data.repositories.BasicCollection;
import ru.telvolin.search.data.repositories.userdata.local.LocalData;
import ru.telvolin.search.presentation.utils.ExceptionUtil;

public class States extends BasicCollection {
    /**
     * Matches the 3L threshold that updatingAll compares with getLastUpdateTime().
     */
    private static final int UPDATE_TIME_INTERVAL = 3;
    /**
     * Holds the same states as the database rows; the methods here keep the two in step by saving
     * or deleting with cascade whenever they add or remove an entry.
     */
    private final List<State> mStates = new ArrayList();

    public States(LocalData localData, MtsRegisteredClient client) {
        super(localData, client);
        // The raw query result is cast unchecked and added only when non-null, so an empty table
        // leaves the list empty.
        List savedStates = (List)(new Select()).from(State.class).execute();
        if (savedStates != null) {
            this.mStates.addAll(savedStates);
        }

        Iterator iterator = this.mStates.iterator();

        while(iterator.hasNext()) {
            State state = (State)iterator.next();
            // Devices are loaded by a separate query per state, matching the userId column against
            // that state's id.
            state.setDevices((new Select()).from(Device.class).where("userId = ?", state.getUserId()).execute());
        }

    }

    /**
     * Does a linear search by userId under the lock and never returns null: an unknown id gets a
     * new State with an empty device list, which is saved with saveCascade and appended. The inner
     * synchronized re-enters the same monitor, which Java permits.
     */
    public State getByUserId(String userId) {
        synchronized(this.getMLock()) {
        Iterator iterator = this.mStates.iterator();

        State state;
        do {
            if (!iterator.hasNext()) {
                state = new State(userId);
                state.setDevices(new ArrayList());
                state.saveCascade();
                synchronized(this.getMLock()) {
                    this.mStates.add(state);
                    return state;
                }
            }

            state = (State)iterator.next();
        } while(!state.getUserId().equals(userId));

        return state;
        }
    }

    @Override
    public void onClear() {
        synchronized(this.getMLock()) {
        Iterator iterator = this.mStates.iterator();

        while(iterator.hasNext()) {
            ((State)iterator.next()).deleteCascade();
        }

        this.mStates.clear();
        }
    }

    public Observable<Boolean> updatingAll(boolean skipIfRecent) {
        // With skipIfRecent, a getLastUpdateTime() below 3 returns false at once, with no network
        // call; otherwise any remote error passes through StatesNotFoundFunction before the merge.
        return skipIfRecent && this.getLastUpdateTime() < 3L ? Observable.just(false) : this.getMMtsRegisteredClient().stateApi.getContactsActionGetStates().onErrorResumeNext((io.reactivex.functions.Function<Throwable, Observable<ArrayList<State>>>) StatesNotFoundFunction.INSTANCE).map(remoteStates -> {
            synchronized(this.getMLock()) {
                // Deactivation throws instead of merging, so the error reaches subscribers and the
                // later map never records an update time.
                if (!this.getMLocalData().isActivated()) {
                    throw ExceptionUtil.build(ExceptionUtil.Disactivated.class);
                }
                boolean changed = false;
                // Drop local states the server no longer returns
                for(int index = this.mStates.size() - 1; index != -1; --index) {
                    State localState = (State)this.mStates.get(index);
                    Iterator remoteIterator = remoteStates.iterator();

                    boolean found;
                    while(true) {
                        if (remoteIterator.hasNext()) {
                            if (!((State)remoteIterator.next()).getUserId().equals(localState.getUserId())) {
                                continue;
                            }

                            found = true;
                            break;
                        }

                        found = false;
                        break;
                    }

                    if (!found) {
                        localState.deleteCascade();
                        this.mStates.remove(index);
                        changed = true;
                    }
                }

                ArrayList newStates = new ArrayList();
                Iterator iterator = remoteStates.iterator();

                while(iterator.hasNext()) {
                    State remoteState = (State)iterator.next();
                    // An unknown userId is created and persisted here by getByUserId, and update
                    // is then applied from the remote copy; changed becomes true only if update
                    // reports a difference.
                    State existingState = this.getByUserId(remoteState.getUserId());
                    if (existingState == null) {
                        newStates.add(remoteState);
                        changed = true;
                    } else if (existingState.update(remoteState)) {
                        changed = true;
                    }
                }

                iterator = newStates.iterator();

                while(iterator.hasNext()) {
                    State newState = (State)iterator.next();
                    this.mStates.add(newState);
                    newState.saveCascade();
                }
                return changed;
            }
        }).map(updated -> {
            // Runs only after a successful merge, so skipped calls and errors leave the last
            // update time as it was.
            this.setLastUpdateTime();
            return updated;
        });
    }
}
