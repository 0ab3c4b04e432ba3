/*
 * Application subclass that builds the app's shared objects when the process starts and publishes
 * them through static fields, which the static getters hand out. onCreate runs in a fixed order:
 * App Center and startup hooks, the three preference files, event bus and Gson, database creation,
 * syncing the bundled sound configuration into the database, loading the sound library, and then
 * suppliers for the analytics, crash, HTTP, plan, sound, config and billing objects. Eagerly built
 * objects are returned straight from their fields. Lazy ones come from a supplier's get, whose
 * computeValue calls a static create* wrapper that in turn calls the matching build* instance
 * method.
 */
package com.dratatia.lorranor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import app.evvaza.AzureDallaLinService;
import app.onboarding.ActivityTracker;
import app.onboarding.AnalyticsService;
import app.onboarding.CrashReporter;
import app.onboarding.SafeBus;
import app.onboarding.UsageTracker;
import com.dratatia.lorranor.architecture.data.net.PlanService;
import com.dratatia.lorranor.architecture.data.net.SoundService;
import app.storage.AppConfig;
import app.storage.AppConfigImpl;
import app.storage.SoundDatabase;
import app.storage.SoundSync;
import app.util.MemoizingSupplier;
import app.util.Preconditions;

import com.dratatia.lorranor.gson.SoundCategoryDeserializer;
import com.dratatia.lorranor.gson.SoundConfiguration;
import com.dratatia.lorranor.gson.SoundFileDeserializer;
import com.dratatia.lorranor.gson.SoundScapeDeserializer;
import com.dratatia.lorranor.gson.TrackDeserializer;
import com.dratatia.lorranor.model.SoundCategory;
import com.dratatia.lorranor.model.SoundFile;
import com.dratatia.lorranor.model.SoundScape;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;

import app.analytics.Analytics2;
import monitor.DownloadStatus;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import androidx.core.util.Pair;

import com.microsoft.appcenter.AppCenter;

import startup.AppStartup;

import app.billing.BillingConfig;

public class App extends Application {
  /**
   * Holders assigned in onCreate and left null until then. Each supplier's computeValue produces
   * the object that the matching getter casts and returns.
   */
  public static MemoizingSupplier analyticsServiceProvider;
  public static MemoizingSupplier appConfigProvider;
  public static MemoizingSupplier billingConfigProvider;
  /**
   * Set in onCreate. buildBillingConfig reads its string resources through it, so the billing
   * supplier must not be used before onCreate.
   */
  public static Context appContext;
  public static AzureDallaLinService dallaLinAzureService;
  public static SharedPreferences appPreferences;
  public static SharedPreferences myPlanPreferences;
  /**
   * logDeviceEvent asks this tracker for the currently resumed activity.
   */
  public static ActivityTracker deviceInfo;
  public static SoundDatabase databaseManager;
  public static SafeBus eventBus;
  public static Gson gson;
  public static MemoizingSupplier httpClientProvider;
  public static MemoizingSupplier crashServiceProvider;
  public static MemoizingSupplier planServiceProvider;
  public static SoundsDownloadManager downloadManager;
  public static DownloadStatus viewModelFactory;
  public static MemoizingSupplier soundServiceProvider;
  public static SoundLibrary soundLibrary;
  public static UsageTracker sessionManager;
  public static SharedPreferences subscriptionPreferences;

  /**
   * Getters like this one check the field against null, passing a message that says the call came
   * before application creation, and then return the field.
   */
  public static SoundsDownloadManager getDownloadManager() {
    Preconditions.checkNotNullWithMessage(App.downloadManager, "App.getDownloadManager() was called prior to application creation");
    return App.downloadManager;
  }

  public static SafeBus getEventBus() {
    Preconditions.checkNotNullWithMessage(App.eventBus, "App.getEventBus() was called prior application creation");
    return App.eventBus;
  }


  /**
   * Uses a boolean argument check instead of the null check, with the same before-creation
   * message.
   */
  public static SharedPreferences getSubscriptionPreferences() {
    Preconditions.checkArgument(subscriptionPreferences != null, "App.getSubscriptionPreferences() prior application creation.");
    return App.subscriptionPreferences;
  }

  public static Gson getGson() {
    Preconditions.checkNotNullWithMessage(App.gson, "App.getGson() was called prior to application creation");
    return App.gson;
  }

  /**
   * Returns the supplier's value. Both service suppliers fetch their client through this getter,
   * so a first service build can also trigger the first client build.
   */
  public static OkHttpClient getHttpClient() {
    Preconditions.checkNotNullWithMessage(App.httpClientProvider, "App.getHttpClient() was called prior to application creation");
    return (OkHttpClient) App.httpClientProvider.get();
  }

  public static SharedPreferences getMyPlanPreferences() {
    Preconditions.checkArgument(App.myPlanPreferences != null, "App.getMyPlanPreferences() prior application creation.");
    return App.myPlanPreferences;
  }

  public static PlanService getPlanService() {
    Preconditions.checkNotNullWithMessage(App.planServiceProvider, "App.getPlanService() was called prior to application creation");
    return (PlanService) App.planServiceProvider.get();
  }

  public static SharedPreferences getSharedPreferences2() {
    Preconditions.checkArgument(App.appPreferences != null, "App.getSharedPreferences() prior application creation.");
    return App.appPreferences;
  }

  public static SoundLibrary getSoundLibrary() {
    Preconditions.checkNotNullWithMessage(App.soundLibrary, "App.getSoundLibrary() was called prior application creation");
    return App.soundLibrary;
  }

  public static SoundService getSoundService() {
    Preconditions.checkNotNullWithMessage(App.soundServiceProvider, "App.getSoundService() was called prior to application creation");
    return (SoundService) App.soundServiceProvider.get();
  }

  /**
   * A null activity does nothing. Otherwise the soft keyboard is hidden using the window token of
   * the activity's decor view, with flags 0.
   */
  public static void hideKeyboard(Activity activity) {
    if (activity != null) {
      ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }
  }

  public static DownloadStatus getViewModelFactory() {
    Preconditions.checkNotNullWithMessage(App.viewModelFactory, "App.getViewModelFactory() was called prior to application creation");
    return App.viewModelFactory;
  }

  public static AzureDallaLinService getDallaLinAzureService() {
    Preconditions.checkNotNullWithMessage(App.dallaLinAzureService, "App.getsDallaLinAzureService() was called prior to application creation");
    return App.dallaLinAzureService;
  }

  /**
   * Passed to SoundConfiguration as a method reference. The reader is returned open over the named
   * asset.
   */
  private Reader openAsset(String name) throws IOException {
    return new InputStreamReader(getAssets().open(name));
  }

  /**
   * Forwards to the analytics service, which is built on the first call if no earlier call has
   * built it.
   */
  public static void logEvent(String eventName, Map params) {
    getAnalyticsService().trackAction(eventName, params);
  }

  public final ActivityTracker createDeviceInfo() {
    return new ActivityTracker(this).register();
  }

  public final AnalyticsService buildAnalyticsService() {
    return new AnalyticsService().init2(this);
  }

  public final AppConfig buildAppConfig() {
    return new AppConfigImpl().init();
  }

  public final BillingConfig buildBillingConfig() {
    // All three values come from string resources, so they must be present in the app's resources.
    String monthlySku = appContext.getString(R.string.sku_monthly_premium);
    String annualSku = appContext.getString(R.string.sku_annually_premium);
    String base64PublicKey = appContext.getString(R.string.encoded_public_key);

    return new BillingConfig(monthlySku, annualSku, base64PublicKey);
  }

  public final CrashReporter buildCrashService() {
    return new CrashReporter().init(this);
  }

  /**
   * The four deserializers control how these model types are read from JSON. getGson and
   * getCachedGson both return the instance onCreate builds here, and the Retrofit converters use
   * it too.
   */
  public final Gson buildGson() {
    return new GsonBuilder()
        .setDateFormat(2, 2)
        .registerTypeAdapter(SoundFile.class, new SoundFileDeserializer())
        .registerTypeAdapter(SoundScape.Track.class, new TrackDeserializer())
        .registerTypeAdapter(SoundScape.class, new SoundScapeDeserializer())
        .registerTypeAdapter(SoundCategory.class, new SoundCategoryDeserializer())
        .create();
  }

  /**
   * Unlike getGson, this performs no check and returns null before onCreate has run. The service
   * suppliers read Gson through it.
   */
  public static Gson getCachedGson() {
    return App.gson;
  }

  public final OkHttpClient buildHttpClient() {
    File cacheDir = new File(getCacheDir(), "http");
    // 10L * 1024 * 1024 = 10,485,760 bytes of response cache, kept in an "http" folder under the
    // app's cache directory.
    Cache cache = new Cache(cacheDir, 10L * 1024 * 1024);
    return new OkHttpClient.Builder()
        .cache(cache)
        .connectTimeout(5, TimeUnit.SECONDS)
        .build();
  }

  public final PlanService buildPlanService(Gson gson, OkHttpClient httpClient) {
    // The base URL is read from app preferences each time a plan service is built, falling back to
    // the built-in default. Retrofit requires the value to end with a slash.
    Retrofit retrofit = new Retrofit.Builder()
        .baseUrl(getSharedPreferences2().getString("plan_service_url", "https://plans.example/api/v1/getplan/"))
        .client(httpClient)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build();
    return retrofit.create(PlanService.class);
  }

  public final SoundService buildSoundService(Gson gson, OkHttpClient httpClient) {
    // Same pattern as the plan service, but it uses the download-URL preference key and default
    // defined on SoundsDownloadManager.
    Retrofit retrofit = new Retrofit.Builder()
        .baseUrl(getSharedPreferences2().getString(SoundsDownloadManager.PREF_DOWNLOAD_URL,
            SoundsDownloadManager.DEFAULT_DOWNLOAD_URL))
        .client(httpClient)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build();
    return retrofit.create(SoundService.class);
  }

  @Override
  public void onCreate() {
    super.onCreate();

    // App Center starts with its Analytics and Crashes modules before any other setup in onCreate.
    AppCenter.start(this, "YOUR_APP_SECRET",
        Analytics.class, Crashes.class);
    AppStartup.preInit();
    AppStartup.postInit(this);

    appContext = this.getApplicationContext();
    // The three preference files are opened with mode 0 before anything reads them. In particular,
    // the service builders need getSharedPreferences2 to pass its check.
    appPreferences = getSharedPreferences("lorranor_pref", 0);
    myPlanPreferences = getSharedPreferences("myplan_pref", 0);
    subscriptionPreferences = getSharedPreferences("subscription_pref", 0);

    // The bus and Gson must exist before the sync and the sound library below, because those steps
    // go through getGson and getEventBus.
    eventBus = new SafeBus();
    gson = buildGson();
    deviceInfo = createDeviceInfo();
    // Must come before SoundSync, since getDatabaseManager checks that databaseManager is already
    // set.
    initDatabase();

    // The configuration reads bundled assets through openAsset and gets Log::e as its error
    // callback. The sync then writes into the database that was just created.
    SoundConfiguration configuration = new SoundConfiguration(getGson(), App.this::openAsset, Log::e);
    new SoundSync(getDatabaseManager()).sync(configuration);

    // The library is loaded here, and scanAssets runs on it again at the end of onCreate.
    soundLibrary = new SoundLibrary(getEventBus(), App.appContext);
    soundLibrary.load();
    sessionManager = new UsageTracker(eventBus, appPreferences, this);

    // Creating a supplier does not build its object. The first getter call does, for example the
    // getAnalyticsService().flush() at the end of onCreate.
    analyticsServiceProvider = new MemoizingSupplier() {
      @Override
      public AnalyticsService computeValue() {
        return createAnalyticsService(App.this);
      }
    };
    crashServiceProvider = new MemoizingSupplier() {
      @Override
      public CrashReporter computeValue() {
        return createCrashService(App.this);
      }
    };
    httpClientProvider = new MemoizingSupplier() {
      @Override
      public OkHttpClient computeValue() {
        return createHttpClient(App.this);
      }
    };
    // The first plan service build reads Gson without a check and may also build the shared HTTP
    // client through getHttpClient.
    planServiceProvider = new MemoizingSupplier() {
      @Override
      public PlanService computeValue() {
        return createPlanService(App.this, getCachedGson(), getHttpClient());
      }
    };
    soundServiceProvider = new MemoizingSupplier() {
      @Override
      public SoundService computeValue() {
        return createSoundService(App.this, getCachedGson(), getHttpClient());
      }
    };
    appConfigProvider = new MemoizingSupplier() {
      @Override
      public AppConfig computeValue() {
        return createAppConfig(App.this);
      }
    };
    billingConfigProvider = new MemoizingSupplier() {
      @Override
      public BillingConfig computeValue() {
        return createBillingConfig(App.this);
      }
    };

    // These are created after every supplier is assigned, so their constructors can already use
    // the supplier-backed getters.
    downloadManager = new SoundsDownloadManager(this);
    viewModelFactory = new DownloadStatus();
    dallaLinAzureService = new AzureDallaLinService(this);


    soundLibrary.scanAssets();
    // This may be where the analytics service is first built, which happens after everything else
    // in onCreate is set up.
    getAnalyticsService().flush();

  }

  /**
   * Initialize the database (mainly create the tables if they do not already exist).
   */
  public final void initDatabase() {
    // The field is assigned before the open, so getDatabaseManager passes its check even if
    // opening fails.
    databaseManager = new SoundDatabase(this);
    try {
      // Opening the database forces it to be created at startup, and the handle is closed straight
      // away. Any exception is only logged, and startup continues.
      SQLiteDatabase db = databaseManager.getReadableDatabase();
      db.close();
    } catch (Exception e) {
      Log.e("Lorranor", "Database creation at app startup failed", e);
    }
  }

  /**
   * Both forwarders go through getAnalyticsService, so they build the service on first use.
   */
  public static void sendEvents(List eventList) {
    App.getAnalyticsService().changeCustomDimensions(eventList);
  }

  public static void sendEventsVararg(Pair... events) {
    App.getAnalyticsService().changeUserProfileAttributes(events);
  }

  /**
   * Adapter that routes Analytics2 calls to the static sendEvents and logEvent above.
   */
  public static Analytics2 createAnalyticsListener() {
    return new Analytics2() {
      @Override
      public void sendEvents(List events) {
        App.sendEvents(events);
      }

      @Override
      public void logEvent(String event, Map properties) {
        App.logEvent(event, properties);
      }
    };
  }

  public static AnalyticsService getAnalyticsService() {
    Preconditions.checkNotNullWithMessage(analyticsServiceProvider, "App.getAnalyticsService() was called prior application creation");
    return (AnalyticsService) analyticsServiceProvider.get();
  }

  public static AppConfig getAppConfig() {
    Preconditions.checkNotNullWithMessage(appConfigProvider, "App.getAppConfig() was called prior to application creation");
    return (AppConfig) appConfigProvider.get();
  }

  public static BillingConfig getBillingConfig() {
    Preconditions.checkNotNullWithMessage(billingConfigProvider, "App.getBillingConfig() was called prior to application creation");
    return (BillingConfig) billingConfigProvider.get();
  }

  public static CrashReporter getCrashService() {
    Preconditions.checkNotNullWithMessage(crashServiceProvider, "App.getCrashService() was called prior application creation");
    return (CrashReporter) crashServiceProvider.get();
  }

  public static SoundDatabase getDatabaseManager() {
    Preconditions.checkNotNullWithMessage(App.databaseManager, "App.getDatabaseManager() was called prior application creation");
    return App.databaseManager;
  }

  /**
   * These static wrappers let the anonymous suppliers in onCreate reach the instance build*
   * methods.
   */
  public static AnalyticsService createAnalyticsService(App app) {
    return app.buildAnalyticsService();
  }

  public static AppConfig createAppConfig(App app) {
    return app.buildAppConfig();
  }

  public static BillingConfig createBillingConfig(App app) {
    return app.buildBillingConfig();
  }

  public static CrashReporter createCrashService(App app) {
    return app.buildCrashService();
  }


  public static OkHttpClient createHttpClient(App app) {
    return app.buildHttpClient();
  }

  public static PlanService createPlanService(App app, Gson gson, OkHttpClient httpClient) {
    return app.buildPlanService(gson, httpClient);
  }

  public static SoundService createSoundService(App app, Gson gson, OkHttpClient httpClient) {
    return app.buildSoundService(gson, httpClient);
  }

  public static void logDeviceEvent(String eventName) {
    AnalyticsService analyticsService = getAnalyticsService();
    // The screen event is tracked against whichever activity deviceInfo reports as resumed.
    Activity resumedActivity = App.deviceInfo.getResumedActivity();
    analyticsService.trackScreen(resumedActivity, eventName);
  }
}
