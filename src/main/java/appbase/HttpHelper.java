package appbase;

import android.content.Context;

public class HttpHelper {
    public HttpHelper(Context context) {
    }
}
