/*
 * Holds the StateList passed to bindState and reports it through getState and hasState. Binding
 * also walks the list's entries and calls buildPresenter on the application once for each one.
 * hasState is true after binding any non-null list, even one without entries.
 */
package appbase;

import android.content.Context;

import java.util.HashSet;
import java.util.Iterator;

import model.StateEntry;
import model.StateList;

import provider.StateProvider;

public class ListStateProvider extends StateProvider {
    private HashSet items = new HashSet();
    private StateList state;

    public ListStateProvider(Context context) {
    }

    @Override
    public StateList getState() {
        return state;
    }

    @Override
    public Iterable getItems() {
        return items;
    }

    @Override
    public boolean hasState() {
        return (state != null);
    }

    public void bindState(StateList state, BaseApplication app) {
        this.state = state;
        if ((state != null) && state.hasEntries()) {
            Iterator iterator = state.getEntries().iterator();
            while (iterator.hasNext()) {
                StateEntry descriptor = (StateEntry)iterator.next();
                app.buildPresenter(descriptor);
            }
        }
    }
}
