package model;

import java.util.ArrayList;
import java.util.List;

public class StateList extends ArrayList<StateEntry> {
    public boolean hasEntries() {
        return !isEmpty();
    }

    public List<StateEntry> getEntries() {
        return this;
    }
}
