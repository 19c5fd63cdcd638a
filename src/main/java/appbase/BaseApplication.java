/*
 * Acts as the process-wide application object. It installs MultiDex in attachBaseContext, and in
 * onCreate it creates the registration set, the asset-list cache and the bundle store, attaches a
 * lifecycle observer and runs the startup helper. Most collaborators (startup, cache, HTTP, stats,
 * screen, settings, sync, preferences) are built lazily on first get through overridable create
 * methods, so a subclass changes an implementation by overriding the matching factory. It also
 * keeps shared state that other code reads: a foreground flag, an activity count and a set of
 * registered type keys. Methods that touch registeredKeys or assetListCache need onCreate to have
 * run first, because those fields start out null.
 */
package appbase;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.renvaren.app.android.common.components.CustomisedWebView;

import app.AppComponent;
import bridge.SettingsBridge;
import model.StateEntry;
import screen.ScreenHelper;
import stats.StatsStore;
import support.CacheHelper;
import support.PreferencesWrapper;
import web.WebViewInterface;
import util.BundleStore;
import util.PathHelper;
import util.StringHelper;

public abstract class BaseApplication extends MultiDexApplication {
    private AppComponent component;
    private BundleStore bundleStore;
    /**
     * Type keys added by register and removed by unregister; null until onCreate creates the set.
     */
    private Set registeredKeys;
    /**
     * Maps a parent asset folder to the file names listed there, so assetExists asks AssetManager
     * only once for each folder that lists successfully.
     */
    private Map assetListCache;
    private StartupManager startupHelper;
    private CacheHelper cacheHelper;
    private HttpHelper httpHelper;
    private StatsStore statsStore;
    private SettingsBridge settingsBridge;
    private SyncManager syncManager;
    /**
     * Filled on the first getPreferences call and returned unchanged after that.
     */
    private SharedPreferences preferences = null;
    private ScreenHelper screenHelper;
    /**
     * Changed only through markForeground and markBackground.
     */
    private boolean inForeground = false;
    /**
     * Set from outside through setActivityCount and resetActivityCount; hasActivities tests it for
     * a value greater than zero.
     */
    private int activityCount = 0;

    /**
     * Each concrete application supplies its own id; AppApplication returns AppConstants.appId.
     */
    public abstract int getAppId();

    public int getCustomVersion() {
        return 0;
    }

    /**
     * Built once, on the first call, through the abstract createScreenHelper factory.
     */
    public ScreenHelper getScreenHelper() {
        if (screenHelper == null) {
            screenHelper = createScreenHelper();
        }
        return screenHelper;
    }

    /**
     * The base version has no host and returns null; override it to supply one.
     */
    public ActivityHost getActivityHost() {
        return null;
    }

    /**
     * The base version builds nothing and returns null; ListStateProvider.bindState calls it once
     * for each state entry.
     */
    public Presenter buildPresenter(StateEntry descriptor) {
        return null;
    }

    /**
     * MultiDex.install runs right after the base context is attached, so secondary dex files can
     * be loaded before onCreate runs.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * The factory hooks below are each called once, by the matching lazy getter; override one to
     * supply a different implementation.
     */
    protected StartupManager createStartupHelper() {
        return new StartupManager();
    }

    protected CacheHelper createCacheHelper() {
        return new CacheHelper();
    }

    protected HttpHelper createHttpHelper() {
        return new HttpHelper(getApplicationContext());
    }

    protected StatsStore createStatsStore() {
        return new StatsStore();
    }

    protected abstract ScreenHelper createScreenHelper();

    /**
     * Ignores version and returns a new CustomisedWebView for the given context.
     */
    public WebViewInterface createWebView(Context context, int version) {
        return new CustomisedWebView(context);
    }

    public AppComponent getComponent() {
        return component;
    }

    public BundleStore getBundleStore() {
        return bundleStore;
    }

    public StartupManager getStartupHelper() {
        if (startupHelper == null) {
            startupHelper = createStartupHelper();
        }
        return startupHelper;
    }

    public CacheHelper getCacheHelper() {
        if (cacheHelper == null) {
            cacheHelper = createCacheHelper();
        }
        return cacheHelper;
    }

    public HttpHelper getHttpHelper() {
        if (httpHelper == null) {
            httpHelper = createHttpHelper();
        }
        return httpHelper;
    }

    public StatsStore getStatsStore() {
        if (statsStore == null) {
            statsStore = createStatsStore();
        }
        return statsStore;
    }

    /**
     * setComponent must have run first: the bridge is built once, with whatever component is set
     * at that moment, and is not rebuilt later.
     */
    public SettingsBridge getSettingsBridge() {
        if (settingsBridge == null) {
            settingsBridge = new SettingsBridge(getComponent());
        }
        return settingsBridge;
    }

    public int getActivityCount() {
        return activityCount;
    }

    /**
     * Opens the private "pref" file once and caches it wrapped in PreferencesWrapper; later calls
     * return the same wrapper.
     */
    public SharedPreferences getPreferences() {
        if (preferences == null) {
            // use a private settings file
            SharedPreferences prefs = this.getSharedPreferences("pref", Context.MODE_PRIVATE);
            preferences = new PreferencesWrapper(prefs);
        }
        return preferences;
    }

    public boolean isInForeground() {
        return inForeground;
    }

    /**
     * Needs onCreate to have created registeredKeys.
     */
    public boolean isRegistered(String type) {
        return registeredKeys.contains(type);
    }

    /**
     * Reads the run modes through the component, so it requires a component set by setComponent.
     */
    public boolean isBackgroundEnabled() {
        return getComponent().getConfig().getSystemSettings().getRunModes().isBackgroundEnabled();
    }

    public boolean hasRegistrations() {
        return registeredKeys.size() > 0;
    }

    /**
     * Splits path into a parent folder and a file name, lists the folder at most once through the
     * cache, then looks for an exact name match. Example: if getParentPath gives "www/img" and
     * getFileName gives "a.png", it lists "www/img" and returns true only when "a.png" is in that
     * list. A null or empty path, an IOException or a missing folder all give false.
     */
    public boolean assetExists(String path) {
        boolean result = false;
        if (StringHelper.isNotEmpty(path)) {
            String parentPath = PathHelper.getParentPath(path);
            String filename = StringHelper.getFileName(path);
            String[] assetFileNames = (String[])assetListCache.get(parentPath);
            if (assetFileNames == null) {
                // have to load it
                AssetManager manager;
                try {
                    manager = getAssets();
                    if (manager != null) {
                        assetFileNames = manager.list(parentPath);
                        if (assetFileNames != null) {
                            // Only non-null listings are cached, so a failed lookup is tried again
                            // on the next call.
                            assetListCache.put(parentPath, assetFileNames);
                        }
                    }
                }
                catch(IOException ex) {
                    // do nothing
                }
            }
            if (assetFileNames != null) {
                // The loop keeps scanning after a match; result only ever moves from false to
                // true.
                for (String name: assetFileNames) {
                    if (name.equals(filename)) {
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    public boolean isForegroundEnabled() {
        return getComponent().getConfig().getSystemSettings().getRunModes().isForegroundEnabled();
    }

    public boolean hasActivities() {
        return (activityCount > 0);
    }

    public boolean needsUpdate() {
        getActivityHost();
        // The base class always reports that no update is needed.
        return false;
    }

    /**
     * Built lazily with this application and the current component, so setComponent must come
     * first.
     */
    public SyncManager getSyncManager() {
        if (syncManager == null) {
            syncManager = new SyncManager(this, getComponent());
        }
        return syncManager;
    }

    public void setComponent(AppComponent component) {
        this.component = component;
    }

    public void setActivityCount(int count) {
        activityCount = count;
    }

    public void markBackground() {
        inForeground = false;
    }

    public void markForeground() {
        inForeground = true;
    }

    /**
     * Because the keys live in a set, repeated registrations collapse: a single unregister removes
     * a type however many times it was registered.
     */
    public void register(String type) {
        registeredKeys.add(type);
    }

    public void unregister(String type) {
        registeredKeys.remove(type);
    }

    public void resetActivityCount() {
        activityCount = 0;
    }

    public abstract DataManager createDataManager();

    public abstract ListStateProvider createStateProvider();

    public abstract ComponentHelper createComponentHelper();

    /**
     * Walks the activities PackageManager reports for this package and loads the first one whose
     * class name contains type as a substring. For "Main", a name ending in AppMainActivity
     * matches and AppImageViewerActivity does not. Returns null when nothing matches or a lookup
     * fails.
     */
    public Class findActivityClass(String type) {
        Class result = null;

        try {
            PackageManager manager = getPackageManager();
            PackageInfo packageInfo = manager.getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
            for(ActivityInfo activityInfo: packageInfo.activities) {
                String activityName = activityInfo.name;
                if (activityName.contains(type)) {
                    result = Class.forName(activityName);
                    break;
                }
            }
        }
        catch(PackageManager.NameNotFoundException nf) {
            // do nothing
        }
        catch(ClassNotFoundException cf) {
            // do nothing
        }

        return result;
    }

    public Class getLoginActivityClass() {
        return null;
    }

    /**
     * Uses substring matching, so whichever listed activity name containing "Main" comes first is
     * the one returned.
     */
    public Class getMainActivityClass() {
        return findActivityClass("Main");
    }

    /**
     * Override to supply a different observer; onCreate attaches whatever this returns.
     */
    public AppLifecycleObserver createLifecycleObserver() {
        return new AppLifecycleObserver();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The collections are created before the observer and the startup helper run, so any code
        // reached from attach or onInitialize finds them non-null.
        registeredKeys = new HashSet();

        assetListCache = new HashMap();

        bundleStore = new BundleStore();

        AppLifecycleObserver observer = createLifecycleObserver();
        observer.attach(this);

        // Goes through the lazy getter, so an overriding createStartupHelper in a subclass is
        // used.
        StartupManager startupManager = getStartupHelper();
        startupManager.onInitialize(this);
    }
}
