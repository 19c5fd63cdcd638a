package support;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Checks on a background thread, started when the task is made, whether the check address
 * answers, and reports the result to the listener from that thread. The address is the system
 * property "connection.check.url", with a default.
 */
public class ConnectionCheckTask {
    private static final String DEFAULT_CHECK_URL = "https://connectivitycheck.gstatic.com/generate_204";
    private static final int TIMEOUT_MS = 5000;

    public interface Listener {
        void onResult(boolean connected);
    }

    public ConnectionCheckTask(Listener listener) {
        String address = System.getProperty("connection.check.url", DEFAULT_CHECK_URL);
        new Thread(() -> listener.onResult(answers(address)), "ConnectionCheck").start();
    }

    private static boolean answers(String address) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            try {
                return connection.getResponseCode() > 0;
            } finally {
                connection.disconnect();
            }
        } catch (IOException ex) {
            return false;
        }
    }
}
