/*
 * Builds the app-wide services once at process start and hands them out through a static instance
 * and getters. onCreate stores the instance, opens the local database and the helpers, builds the
 * REST client, and then sets up the image loader, the crash screen, analytics and a shared
 * typeface. initRest reads the server base URL from PreferenceHelper, so it relies on initHelper
 * having run first. Because initRest is public, a later call rebuilds baseApi and serverApi from
 * whatever URL is stored at that moment. The getters return null until onCreate has reached the
 * step that fills their field.
 */
package com.cymevio.scheck;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Environment;
import android.support.multidex.MultiDexApplication;

import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.cymevio.scheck.activity.MainActivity;
import com.cymevio.scheck.database.DaoMaster;
import com.cymevio.scheck.database.DaoSession;
import com.cymevio.scheck.helper.BaseApi;
import com.cymevio.scheck.helper.DbHelper;
import com.cymevio.scheck.helper.ParseHelper;
import com.cymevio.scheck.helper.PreferenceHelper;
import com.cymevio.scheck.helper.ServerApi;
import com.cymevio.scheck.utils.AuthImageDownloader;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SCheckApplication extends MultiDexApplication {

    /**
     * Set at the start of onCreate and null before that, so getInstance is only usable once the
     * application object has been created.
     */
    private static SCheckApplication instance;
    private ServerApi serverApi;
    private DbHelper dbHelper;
    private ParseHelper parseHelper;
    private PreferenceHelper preferenceHelper;
    private BaseApi baseApi;

    private SQLiteDatabase db;
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private Typeface typeface;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the init steps below, so any code they run that calls getInstance gets this
        // object rather than null.
        instance = this;

        // The order matters: initRest calls getPreferenceHelper, which stays null until initHelper
        // has run, so swapping these two calls would throw a NullPointerException.
        initHelper();
        initRest();
        initImageLoader();

        // Sets up the crash screen: it stays silent while the app is in the background, shows
        // error details and a restart button that reopens MainActivity, logs the error on restart,
        // and treats crashes less than 2000 ms apart as a repeat rather than showing the screen
        // again.
        CaocConfig.Builder.create()
                .backgroundMode(CaocConfig.BACKGROUND_MODE_SILENT)
                .enabled(true)
                .showErrorDetails(true)
                .showRestartButton(true)
                .logErrorOnRestart(true)
                .trackActivities(true)
                .minTimeBetweenCrashesMs(2000)
                .errorDrawable(R.drawable.customactivityoncrash_error_image)
                .restartActivity(MainActivity.class)
                .apply();

        MobclickAgent.UMAnalyticsConfig config = new MobclickAgent.UMAnalyticsConfig(this, "YOUR_UMENG_APP_KEY", "beta");
        MobclickAgent.startWithConfigure(config);

        // Loaded once from assets and shared through getTypeface, so views reuse a single Typeface
        // object instead of loading the font file each time.
        typeface = Typeface.createFromAsset(getAssets(), "hyqi.ttf");
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void initRest() {
        // Both the connect and read timeouts are two minutes. The interceptor rebuilds every
        // outgoing request so that it leaves with a JSON UTF-8 Content-Type header.
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(2, TimeUnit.MINUTES)
                .readTimeout(2, TimeUnit.MINUTES)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request.Builder builder = chain.request().newBuilder();
                        builder.addHeader("Content-Type", "application/json; charset=utf-8");
                        return chain.proceed(builder.build());
                    }
                });
        // The base URL is read only here, so a changed server URL in preferences takes effect only
        // after initRest runs again. Retrofit rejects a base URL that does not end in "/".
        baseApi = new Retrofit.Builder()
                .baseUrl(getPreferenceHelper().getServerApiUrlString())
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(BaseApi.class);
        // ServerApi wraps the Retrofit interface and is what the rest of the app reaches through
        // getServerApi.
        serverApi = new ServerApi(baseApi);
    }

    private void initHelper() {
        //db init
        // An upgrade adds the tables a newer schema has and keeps the stored rows.
        db = new DaoMaster.OpenHelper(this, "scheck-db", null) {
            // Passing true to createAllTables creates only the tables that are missing. Tables
            // that already exist keep their old column layout.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                DaoMaster.createAllTables(db, true);
            }
        }.getWritableDatabase();
        // The master and session are built from the single writable database opened above, and
        // DbHelper does all of its entity access through this one session.
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
        dbHelper = new DbHelper(daoSession);
        parseHelper = new ParseHelper(this);
        preferenceHelper = new PreferenceHelper(this);
    }

    public ServerApi getServerApi() {
        return serverApi;
    }

    public DbHelper getDBHelper() {
        return dbHelper;
    }

    public ParseHelper getParseHelper() {
        return parseHelper;
    }

    public PreferenceHelper getPreferenceHelper() {
        return preferenceHelper;
    }

    public static SCheckApplication getInstance() {
        return instance;
    }

    /**
     * Every image shows the camera drawable while loading, for an empty URI and on failure.
     * RGB_565 uses 2 bytes per pixel, so a 480×800 bitmap takes 768,000 bytes and about two of
     * them fit in the 2 MB (2,097,152 byte) memory cache. Only one thread downloads at a time, and
     * the disk cache under scheck/imageLoader on external storage has no size limit.
     */
    private void initImageLoader() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .showImageOnLoading(R.drawable.photograph_camera)
                .showImageForEmptyUri(R.drawable.photograph_camera)
                .showImageOnFail(R.drawable.photograph_camera)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoaderConfiguration configuration =
                new ImageLoaderConfiguration.Builder(
                        getApplicationContext()).memoryCache(new WeakMemoryCache()).threadPoolSize(1)
                        .memoryCacheExtraOptions(480, 800)
                        .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                        .memoryCacheSize(1024 * 1024 * 2)
                        .memoryCacheSizePercentage(13)
                        .imageDownloader(new AuthImageDownloader(this))
                        .defaultDisplayImageOptions(options)
                        .diskCache(new UnlimitedDiskCache(new File(Environment.getExternalStorageDirectory(), "scheck/imageLoader/")))
                        .build();
        // The loader must be initialised before any displayImage call, which is why this runs in
        // onCreate before any activity starts.
        ImageLoader.getInstance().init(configuration);
    }


}
