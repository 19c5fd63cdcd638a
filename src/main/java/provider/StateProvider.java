package provider;

import model.StateList;

public abstract class StateProvider {
    public abstract StateList getState();

    public abstract Iterable getItems();

    public abstract boolean hasState();
}
