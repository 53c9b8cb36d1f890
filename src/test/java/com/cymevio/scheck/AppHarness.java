package com.cymevio.scheck;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cymevio.scheck.activity.MainActivity;
import com.cymevio.scheck.base.BaseActivity;
import com.cymevio.scheck.dialog.LoginDialog;
import com.cymevio.scheck.utils.ActivityStack;
import com.cymevio.scheck.utils.CodeUtils;
import com.luck.picture.lib.PictureCameraActivity;
import com.maplejaw.library.PhotoPickActivity;

import de.greenrobot.event.EventBus;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import server.InspectionServer;

/**
 * Runs the app as the phone would: the replacement server on 127.0.0.1, the app pointed at it
 * through its own address setting, the launcher activity from the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

    protected InspectionServer server;
    protected SCheckApplication app;

    @Before
    public void startServer() throws Exception {
        // FileProvider caches the folders of the first test's device; each test has new ones.
        Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        server = InspectionServer.start(0);
        app = (SCheckApplication) RuntimeEnvironment.getApplication();
        pointAppAt(server.getPort());
    }

    @After
    public void stopServer() {
        server.stop();
        // The screens of a test are never destroyed: they must not hear the next test's events.
        if (ActivityStack.stack != null) {
            for (BaseActivity screen : ActivityStack.stack)
                EventBus.getDefault().unregister(screen);
            ActivityStack.stack.clear();
        }
        EventBus.getDefault().removeAllStickyEvents();
    }

    protected void pointAppAt(int port) {
        String address = "127.0.0.1:" + port + "/ehs-t";
        app.getPreferenceHelper().putServerApiUrl(address);
        app.getPreferenceHelper().putFileApiUrl(address);
        app.initRest();
    }

    /** Points the app at a local port where nothing listens, so every call fails to connect. */
    protected void pointAppAtClosedPort() throws Exception {
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        pointAppAt(closed.getLocalPort());
    }

    /** Starts the launcher activity that the manifest names. */
    protected MainActivity launch() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends android.app.Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Activity.class);
        MainActivity activity = (MainActivity) Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** Builds the activity that the given one started last, as Android would start it. */
    protected static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Takes the network away or gives it back, with the broadcast the device sends. */
    protected void network(boolean up) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(up ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    /** A real small JPEG, as a camera or the gallery would hold it. */
    protected static File jpeg(File file) throws Exception {
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(16, 12, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    /** Plays the device camera that the app asked for: writes a JPEG where asked and reports success. */
    protected static void takePhoto(Activity from, Intent toCamera) throws Exception {
        Activity camera = Robolectric.buildActivity(PictureCameraActivity.class, toCamera).setup().get();
        Intent capture = shadowOf(camera).getNextStartedActivity();
        Uri uri = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        jpeg(new File(camera.getExternalFilesDir(Environment.DIRECTORY_PICTURES), uri.getLastPathSegment()));
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        shadowOf(from).receiveResult(toCamera, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }

    /** Ticks the newest picture in the gallery stand-in and confirms. */
    protected static void pickFromGallery(Activity from, Intent toPicker) {
        Activity picker = Robolectric.buildActivity(PhotoPickActivity.class, toPicker).setup().get();
        ListView files = (ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        files.performItemClick(files.getAdapter().getView(0, null, files), 0, 0);
        ArrayList<View> ok = new ArrayList<>();
        picker.getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        click(ok.get(0));
        shadowOf(from).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds: network replies arrive on other threads. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            idle();
            if (condition.call())
                return;
            Thread.sleep(25);
        }
        fail("condition not reached");
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static <T extends Fragment> T fragment(AppCompatActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (type.isInstance(f))
                return type.cast(f);
        return null;
    }

    /** The code the verify image shows, as the user reads it off the screen. */
    protected static String shownCode() throws Exception {
        Field field = CodeUtils.class.getDeclaredField("code");
        field.setAccessible(true);
        return (String) field.get(CodeUtils.getInstance());
    }

    /** Fills in the login dialog that the activity shows and taps login. */
    protected static void fillLogin(AppCompatActivity activity, String name, String password, String code) {
        View view = fragment(activity, LoginDialog.class).getDialog().findViewById(R.id.btn_login).getRootView();
        type(view, R.id.et_user_name, name);
        type(view, R.id.et_password, password);
        type(view, R.id.et_verify_code, code);
        ((android.widget.CheckBox) view.findViewById(R.id.cbPrivacy)).setChecked(true);
        click(view.findViewById(R.id.btn_login));
    }

    protected MainActivity signIn(String name, String password) throws Exception {
        final MainActivity activity = launch();
        fillLogin(activity, name, password, shownCode());
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app.getDBHelper().getUser() != null;
            }
        });
        return activity;
    }
}
