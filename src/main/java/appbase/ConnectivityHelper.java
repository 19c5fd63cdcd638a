package appbase;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.UUID;

import app.AppComponent;

/**
 * Installation id, selected language, permission and network checks.
 */
public class ConnectivityHelper {
    private final AppComponent component;

    public ConnectivityHelper(Context context, AppComponent component) {
        this.component = component;
    }

    public void createInstallationId() {
        component.setInstallationId(UUID.randomUUID().toString());
    }

    public String loadSelectedLanguage() {
        return component.getConfig().getLanguageSelection().getSelected();
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True when there is an active network and it is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return (info != null) && info.isConnected();
    }
}
