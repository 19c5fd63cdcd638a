/*
 * Abstract data layer bound to the application context. It copies stored SharedPreferences values
 * into the app configuration, saves single settings, and lazily opens helpers for connectivity,
 * resources, the SQLite database and the asset file list. Subclasses provide createAppComponent,
 * and every config lookup goes through it, so getAppSettings, loadSettingValues and
 * getInstallationId all read from whatever component it returns. applyPreferences is the central
 * step: saveSetting writes a value and then reruns it, so the config reflects the new preferences
 * at once. The context must be a BaseApplication, because preferences come from its shared
 * wrapper.
 */
package appbase;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import app.AppComponent;
import app.AppConfig;
import language.Language;
import model.AudioDownloadMode;
import model.FeatureMap;
import model.LanguageList;
import settings.Setting;
import support.ConnectionCheckTask;
import util.StringHelper;

public abstract class DataManager {
    /**
     * Expected to be the BaseApplication, since getPreferences casts it to one.
     */
    protected Context appContext;
    /**
     * Null until getDatabase finds existing database files, and it stays null while they are
     * absent.
     */
    private SQLiteDatabase database;
    private Map settingsMap = null;
    /**
     * Cached language code; a null or empty value counts as unset and is reloaded from the
     * connectivity helper.
     */
    private String selectedLanguage = null;
    /**
     * Filled from the asset root on the first getAssetFileNames call.
     */
    private List assetFileNames = null;
    private ConnectivityHelper connectivityHelper;
    private ResourceStore resourceStore;

    public DataManager(Context context) {
        appContext = context;
    }

    /**
     * Appends the names found directly under parentPath to results. On IOException it only logs,
     * leaving results unchanged, so callers receive an empty list instead of an error.
     */
    private void collectAssetNames(String parentPath, List results) {
        AssetManager manager;
        String[] names = null;
        try {
            manager = appContext.getAssets();
            names = manager.list(parentPath);
            if (names != null) {
                results.addAll(Arrays.asList(names));
            }
        } catch (IOException ioe) {
            // log a message, though ok to swallow exception
            Log.e("DataManager", "Unable to get list of asset filenames");
        }
    }

    /**
     * Calls createAppComponent on every use, so each settings read goes to whatever the subclass
     * returns at that moment.
     */
    protected AppConfig getAppSettings() {
        return createAppComponent().getConfig();
    }

    /**
     * Created once, with the context and the current component.
     */
    public ConnectivityHelper getConnectivityHelper() {
        if (connectivityHelper == null) {
            connectivityHelper = new ConnectivityHelper(appContext, createAppComponent());
        }
        return connectivityHelper;
    }

    /**
     * Does nothing when no preferences object exists; otherwise it copies each stored option into
     * the config in turn.
     */
    public void applyPreferences() {
        SharedPreferences sharedPrefs = getPreferences();
        if (sharedPrefs != null) {
            applyAudioAutoDownload(sharedPrefs);
            applyAudioAccessMethod(sharedPrefs);
            applyVideoAccessMethod(sharedPrefs);
            applyInterfaceLanguage(sharedPrefs);
            applyLayoutDirection(sharedPrefs);
            applyKeepScreenOn(sharedPrefs);
            applyShareUsageData(sharedPrefs);
        }
    }

    /**
     * Stores the value as a string using commit, which writes synchronously, then reapplies all
     * preferences so the config picks up the change at once.
     */
    public void saveSetting(Setting setting) {
        SharedPreferences sharedPrefs = getPreferences();
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString(setting.getKey(), setting.getValue());
        editor.commit();
        applyPreferences();
    }

    protected SharedPreferences getPreferences() {
        return ((BaseApplication) appContext).getPreferences();
    }

    /**
     * Copies stored values back into each Setting according to its type. A setting with no stored
     * key keeps its current value, and any type other than LIST or CHECKBOX is skipped.
     */
    public void loadSettingValues() {
        SharedPreferences sharedPrefs = getPreferences();
        Iterable<Setting> settingItems = createAppComponent().getSettings();
        for (Setting setting : settingItems) {
            String key = setting.getKey();
            if (sharedPrefs.contains(key)) {
                switch (setting.getType()) {
                    case LIST:
                        String value = sharedPrefs.getString(key, null);
                        setting.setStringValue(value);
                        break;
                    case CHECKBOX:
                        boolean flag = sharedPrefs.getBoolean(key, false);
                        setting.setBooleanValue(flag);
                        break;
                }
            }
        }
    }

    /**
     * An empty or missing stored value leaves the configured mode as it was.
     */
    private void applyAudioAutoDownload(SharedPreferences sharedPrefs) {
        String value = sharedPrefs.getString("audio-auto-download", ""); // $NON-NLS$
        if (StringHelper.isNotEmpty(value)) {
            AudioDownloadMode mode = AudioDownloadMode.fromString(value);
            getAppSettings().setAudioAutoDownload(mode);
        }
    }

    /**
     * The in-memory config is updated before apply queues the disk write, so readers see the new
     * mode before that write finishes.
     */
    public void setAudioAutoDownload(AudioDownloadMode mode) {
        SharedPreferences sharedPrefs = getPreferences();
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("audio-auto-download", mode.getCode()); // $NON-NLS$
        getAppSettings().setAudioAutoDownload(mode);
        editor.apply();
    }

    /**
     * The stored value overrides the feature map entry only when it is non-empty.
     */
    private void applyAudioAccessMethod(SharedPreferences sharedPrefs) {
        String value = sharedPrefs.getString("audio-access-method", ""); // $NON-NLS$
        if (StringHelper.isNotEmpty(value)) {
            FeatureMap settings = getAppSettings().getFeatures();
            settings.setValue("audio-access-method", value);
        }
    }

    /**
     * Same rule as the audio access method, applied to the video key.
     */
    private void applyVideoAccessMethod(SharedPreferences sharedPrefs) {
        String value = sharedPrefs.getString("video-access-method", ""); // $NON-NLS$
        if (StringHelper.isNotEmpty(value)) {
            FeatureMap settings = getAppSettings().getFeatures();
            settings.setValue("video-access-method", value);
        }
    }

    /**
     * With exactly one interface language, that language is selected outright. Otherwise a stored
     * choice wins when the feature is on and the code names an enabled language; failing that, the
     * device language is used when the list allows it and the code matches an enabled entry.
     * Example: languages en and fr, nothing stored, device locale fr, device language allowed:
     * "fr" is found and selected, while with device locale de nothing is selected.
     */
    private void applyInterfaceLanguage(SharedPreferences sharedPrefs) {
        // Priority order: 1. Interface language (by string match name in SharedPrefs)
        //                 2. (if above value not found)
        //                    => OS language if matches an Interface language
        // 1.
        Language languageTag;
        LanguageList langTags = getAppSettings().getInterfaceLanguages();
        if (langTags.size() == 1) {
            languageTag = langTags.get(0);
        }
        else {
            boolean languageSet = false;
            if (getAppSettings().getFeatures().isEnabled("settings-interface-language")) { // $NON-NLS$
                String value = sharedPrefs.getString("interface-language", "");
                if (StringHelper.isNotEmpty(value)) {
                    // only update settings if valid (not fake user values)
                    Language realLanguageTag = langTags.findByCode(value);
                    if ((realLanguageTag != null) && realLanguageTag.isEnabled()) {
                        getAppSettings().getLanguageSelection().select(value);
                        languageSet = true;
                    }
                }
            }
            // Stops here when a stored choice was applied, or when the list does not allow the
            // device language.
            if (languageSet || !langTags.allowsDeviceLanguage()) {
                return;
            }
            // 2. get OS language:
            String osLanguage = Locale.getDefault().getLanguage();
            // Locale.getLanguage gives only the language part, for example "fr" for the locale
            // fr_CA.
            languageTag = langTags.findByCode(osLanguage);
            if ((languageTag == null) || !languageTag.isEnabled()) {
                return;
            }
        }
        // save in app settings:
        getAppSettings().getLanguageSelection().select(languageTag.getCode());
    }

    /**
     * When the feature is on, the stored value replaces the config value. With nothing stored, the
     * current config value serves as the default and is written back unchanged.
     */
    private void applyLayoutDirection(SharedPreferences sharedPrefs) {
        FeatureMap settings = getAppSettings().getFeatures();
        boolean enabled = settings.isEnabled("settings-app-layout-direction"); // $NON-NLS$
        if (enabled) {
            String key = "app-layout-direction"; // $NON-NLS$
            String defValue = settings.getValue(key);
            String newValue = sharedPrefs.getString(key, defValue);
            settings.setValue(key, newValue);
        }
    }

    /**
     * A missing key reads as false, so with the feature on and nothing stored, keep-screen-on is
     * turned off.
     */
    private void applyKeepScreenOn(SharedPreferences sharedPrefs) {
        boolean enabled = getAppSettings().getFeatures().isEnabled("settings-keep-screen-on"); // $NON-NLS$
        if (enabled) {
            String key = "keep-screen-on"; // $NON-NLS$
            boolean newValue = sharedPrefs.getBoolean(key, false);
            getAppSettings().getDisplayOptions().setFlag(key, newValue);
        }
    }

    /**
     * A missing key defaults to true, so usage sharing stays on until a stored false says
     * otherwise.
     */
    private void applyShareUsageData(SharedPreferences sharedPrefs) {
        boolean enabled = getAppSettings().getFeatures().isEnabled("settings-share-usage-data"); // $NON-NLS$
        if (enabled) {
            String key = "share-usage-data"; // $NON-NLS$
            boolean newValue = sharedPrefs.getBoolean(key, true);
            getAppSettings().getAnalytics().setEnabled(newValue);
        }
    }

    /**
     * When the component has no id yet, asks the connectivity helper to create one and reads it
     * again; the result can still be empty if that step stored nothing.
     */
    public String getInstallationId() {
        String result = createAppComponent().getInstallationId();
        if (StringHelper.isEmpty(result)) {
            // have the id created, then read it again
            getConnectivityHelper().createInstallationId();
            result = createAppComponent().getInstallationId();
        }
        return result;
    }

    protected abstract AppComponent createAppComponent();

    /**
     * Wall-clock time in milliseconds, read through Calendar; subclasses can override this clock.
     */
    protected long currentTimeMillis() {
        Calendar calendar = Calendar.getInstance();
        return calendar.getTimeInMillis();
    }

    public Map getSettingsMap() {
        if (settingsMap == null) {
            settingsMap = new HashMap();
        }
        return settingsMap;
    }

    /**
     * Because a null or empty cache triggers a reload, a loader that returns empty is asked again
     * on every call.
     */
    public String getSelectedLanguage() {
        if (StringHelper.isEmpty(selectedLanguage)) {
            selectedLanguage = getConnectivityHelper().loadSelectedLanguage();
        }
        return selectedLanguage;
    }

    protected void setSelectedLanguage(String value) {
        selectedLanguage = value;
    }

    /**
     * Lists the asset root once and reuses that list, whereas listAssetFiles lists it afresh on
     * every call.
     */
    protected List getAssetFileNames() {
        if (assetFileNames == null) {
            assetFileNames = listAssetFiles();
        }
        return assetFileNames;
    }

    public List listAssetFiles() {
        ArrayList results = new ArrayList();
        collectAssetNames(AppComponent.getAssetRoot(), results);
        return results;
    }

    public ResourceStore getResourceStore() {
        if (resourceStore == null) {
            resourceStore = new ResourceStore(appContext);
        }
        return resourceStore;
    }

    /**
     * Opens the database only when databaseExists reports its files present; otherwise it returns
     * null and tries again on the next call. An SQLException is printed and also leaves the result
     * null.
     */
    public SQLiteDatabase getDatabase() {
        if (database == null) {
            try {
                DatabaseHelper databaseHelper = new DatabaseHelper(appContext, "database.db", false);
                // see whether database files already exist:
                if (databaseHelper.databaseExists()) {
                    database = databaseHelper.getWritableDatabase();
                }
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
        }
        return database;
    }

    /**
     * A random (version 4) UUID string: 36 characters including hyphens.
     */
    public String generateUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * Reports false to the listener at once when ACCESS_NETWORK_STATE is not granted, the context
     * is null or no network is up. Otherwise the listener goes to a new ConnectionCheckTask, and
     * this method reports nothing itself.
     */
    public void checkInternetConnection(Context context, ConnectionCheckTask.Listener listener) {
        Log.i("DataManager", "Checking internet connection..."); // $NON-NLS$
        if (ConnectivityHelper.hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
            // permissions available:
            boolean available = (context != null) && ConnectivityHelper.isNetworkAvailable(context);
            if (available) {
                new ConnectionCheckTask(listener);
            } else {
                // Network isn't available now
                listener.onResult(false);
            }
        } else {
            // permission isn't available: report offline
            listener.onResult(false);
        }
    }

    /**
     * startTime has to come from the same Calendar clock. Example: a startTime of 1000 and a
     * current time of 1250 with operation "load" logs "load (250ms)".
     */
    protected void logElapsed(String operation, long startTime) {
        long now = Calendar.getInstance().getTimeInMillis();
        long elapsed = now - startTime;
        Log.i("DataManager", operation + " (" + elapsed + "ms)"); // $NON-NLS$
    }
}
