/*
 * Robolectric tests for the DataManager made by the running BaseApplication. The fields share that
 * application's config, feature map and shared preferences. Most tests first write preferences,
 * then call applyPreferences, saveSetting or loadSettingValues, and then read the result back from
 * the config or from the setting objects. The other tests cover the installation id, the selected
 * language, the asset listing, opening the database and the asynchronous internet check.
 */
package appbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.AppComponent;
import app.AppConfig;
import language.Language;
import model.AudioDownloadMode;
import model.FeatureMap;
import model.LanguageList;
import settings.Setting;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {
    private final BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
    private final DataManager data = app.createDataManager();
    private final AppComponent component = app.getComponent();
    private final AppConfig config = component.getConfig();
    private final FeatureMap features = config.getFeatures();
    private final SharedPreferences prefs = app.getPreferences();

    /**
     * Clears the selection first, so a null result means applyPreferences chose nothing rather
     * than keeping an earlier choice. It then stores the code under "interface-language", applies
     * the preferences and returns the selected code.
     */
    private String selectedAfterApplying(String stored) {
        config.getLanguageSelection().select(null);
        prefs.edit().putString("interface-language", stored).commit();
        data.applyPreferences();
        return config.getLanguageSelection().getSelected();
    }

    @Test
    public void applyPreferencesCopiesStoredAccessChoices() {
        // applyPreferences turns the stored "wifi" into AudioDownloadMode.WIFI, and copies the two
        // access-method strings into feature values unchanged.
        prefs.edit().putString("audio-auto-download", "wifi").putString("audio-access-method", "stream")
                .putString("video-access-method", "download").commit();
        data.applyPreferences();
        assertEquals(AudioDownloadMode.WIFI, config.getAudioAutoDownload());
        assertEquals("stream", features.getValue("audio-access-method"));
        assertEquals("download", features.getValue("video-access-method"));
    }

    @Test
    public void applyPreferencesSelectsOnlyRealEnabledInterfaceLanguages() {
        String device = Locale.getDefault().getLanguage();
        LanguageList languages = config.getInterfaceLanguages();
        languages.add(new Language("fr", true));
        languages.add(new Language("de", false));
        languages.add(new Language(device, true));
        // Switches on the interface-language settings feature before any stored choice is applied.
        features.setFlag("settings-interface-language", true);
        // "fr" is in the list and built with true, so it is selected. "xx" is not in the list and
        // "de" is built with false, so both leave the selection null.
        assertEquals("fr", selectedAfterApplying("fr"));
        assertNull(selectedAfterApplying("xx"));
        assertNull(selectedAfterApplying("de"));
        languages.setAllowsDeviceLanguage(true);
        // Once device language is allowed, an empty stored value selects the device's own language
        // code.
        assertEquals(device, selectedAfterApplying(""));

        languages.clear();
        // With "sw" as the only entry, "sw" is selected even though it is built with false and the
        // stored "fr" is no longer listed.
        languages.add(new Language("sw", false));
        assertEquals("sw", selectedAfterApplying("fr"));
    }

    @Test
    public void applyPreferencesHonoursSettingsFeatures() {
        prefs.edit().putString("app-layout-direction", "rtl").putBoolean("keep-screen-on", true)
                .putBoolean("share-usage-data", false).commit();
        data.applyPreferences();
        // With the settings features still off, the stored layout direction and keep-screen-on
        // values are ignored.
        assertNull(features.getValue("app-layout-direction"));
        assertFalse(config.getDisplayOptions().isEnabled("keep-screen-on"));

        // Analytics is turned on first, so the false assertion below shows that the stored
        // share-usage-data value switched it off.
        config.getAnalytics().setEnabled(true);
        features.setFlag("settings-app-layout-direction", true);
        features.setFlag("settings-keep-screen-on", true);
        features.setFlag("settings-share-usage-data", true);
        data.applyPreferences();
        assertEquals("rtl", features.getValue("app-layout-direction"));
        assertTrue(config.getDisplayOptions().isEnabled("keep-screen-on"));
        assertFalse(config.getAnalytics().isEnabled());

        // Once the key is removed, applying again turns analytics back on, so a missing
        // share-usage-data preference counts as consent.
        prefs.edit().remove("share-usage-data").commit();
        data.applyPreferences();
        assertTrue(config.getAnalytics().isEnabled());
    }

    @Test
    public void settingsAreSavedAndLoaded() {
        // saveSetting both writes the value to preferences and applies it to the config at once,
        // so the enum changes without a separate applyPreferences call.
        data.saveSetting(new Setting("audio-auto-download", Setting.Type.LIST, "always"));
        assertEquals("always", prefs.getString("audio-auto-download", null));
        assertEquals(AudioDownloadMode.ALWAYS, config.getAudioAutoDownload());
        // These flags are set before the checkbox settings are saved, matching what
        // applyPreferences needs before it honours those values.
        features.setFlag("settings-keep-screen-on", true);
        features.setFlag("settings-share-usage-data", true);
        config.getAnalytics().setEnabled(true);
        data.saveSetting(new Setting("keep-screen-on", Setting.Type.CHECKBOX, "true"));
        data.saveSetting(new Setting("share-usage-data", Setting.Type.CHECKBOX, "false"));
        assertTrue(config.getDisplayOptions().isEnabled("keep-screen-on"));
        assertFalse(config.getAnalytics().isEnabled());

        Setting language = new Setting("interface-language", Setting.Type.LIST, "en");
        Setting screenOn = new Setting("keep-screen-on", Setting.Type.CHECKBOX, "false");
        Setting unstored = new Setting("font-size", Setting.Type.LIST, "12");
        component.getSettings().addAll(List.of(language, screenOn, unstored));
        prefs.edit().putString("interface-language", "fr").commit();
        // loadSettingValues overwrites each registered setting from preferences: "en" becomes the
        // stored "fr", and "false" becomes "true" from the earlier save. "font-size" has no stored
        // value, so it keeps "12".
        data.loadSettingValues();
        assertEquals("fr", language.getValue());
        assertEquals("true", screenOn.getValue());
        assertEquals("12", unstored.getValue());

        // setAudioAutoDownload updates the config and stores the mode as the lower-case string
        // "wifi".
        data.setAudioAutoDownload(AudioDownloadMode.WIFI);
        assertEquals(AudioDownloadMode.WIFI, config.getAudioAutoDownload());
        assertEquals("wifi", prefs.getString("audio-auto-download", null));
    }

    @Test
    public void installationIdLanguageAssetsAndDatabase() {
        String id = data.getInstallationId();
        assertNotNull(id);
        // The installation id stays the same between calls.
        assertEquals(id, data.getInstallationId());
        config.getLanguageSelection().select("fr");
        assertEquals("fr", data.getSelectedLanguage());

        assertTrue(data.listAssetFiles().containsAll(List.of("index.html", "placeholder.png")));

        // getDatabase returns null until "database.db" has been created. After the file is created
        // and closed, it returns an open database, which the test closes.
        assertNull(data.getDatabase());
        app.openOrCreateDatabase("database.db", Context.MODE_PRIVATE, null).close();
        SQLiteDatabase database = data.getDatabase();
        assertTrue(database.isOpen());
        database.close();
    }

    @Test
    public void checkInternetConnectionNeedsPermissionNetworkAndAnAnswer() throws Exception {
        BlockingQueue<Boolean> results = new LinkedBlockingQueue<>();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the shadow's default active network so that it can be restored for the request
        // cases.
        NetworkInfo network = manager.getActiveNetworkInfo();
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        data.checkInternetConnection(app, results::add);
        assertFalse(results.remove());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        shadowOf(manager).setActiveNetworkInfo(null);
        data.checkInternetConnection(app, results::add);
        assertFalse(results.remove());

        shadowOf(manager).setActiveNetworkInfo(network);
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setResponseCode(204));
        // The check URL is read from this system property, so the request goes to the mock server,
        // which answers 204 and yields true.
        System.setProperty("connection.check.url", server.url("/check").toString());
        try {
            data.checkInternetConnection(app, results::add);
            assertTrue(results.poll(10, TimeUnit.SECONDS));
            // With the server shut down, the request fails and the callback receives false.
            server.shutdown();
            data.checkInternetConnection(app, results::add);
            assertFalse(results.poll(10, TimeUnit.SECONDS));
        } finally {
            // Cleared in finally so that a failed assertion still leaves no mock URL for later
            // tests.
            System.clearProperty("connection.check.url");
        }
    }
}
