package appbase;

import android.content.Context;

public class ResourceStore {
    public ResourceStore(Context context) {
    }
}
