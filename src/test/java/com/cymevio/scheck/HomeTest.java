package com.cymevio.scheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.activity.DefaultErrorActivity;
import cat.ereza.customactivityoncrash.config.CaocConfig;
import cat.ereza.customactivityoncrash.provider.CaocInitProvider;

import com.cymevio.scheck.activity.MainActivity;
import com.cymevio.scheck.bean.RectDetailBean;
import com.cymevio.scheck.dialog.LoginDialog;
import com.cymevio.scheck.helper.DbHelper;
import com.cymevio.scheck.utils.ACache;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeTest extends SessionHarness {

    @Test
    public void startsSignedOutWithEmptyListsAndLoginDialog() throws Exception {
        MainActivity home = launch();
        assertEquals("安全检查", ((TextView) home.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("服务器", ((TextView) home.findViewById(R.id.tv_left)).getText().toString());
        assertEquals("设置", ((TextView) home.findViewById(R.id.tv_right)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_no_check).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_no_rect).getVisibility());
        assertNotNull(fragment(home, LoginDialog.class));
    }

    /** The stored user and its token, and a rectification draft saved twice for one server row. */
    @Test
    public void userTokenAndDraftUpsertShownOnceOnTheHomeList() throws Exception {
        DbHelper db = app.getDBHelper();
        assertFalse(db.refreshToken("t0"));
        assertNull(db.getUser());
        lisiRecords("灭火器过期", "通道堵塞");
        MainActivity home = signIn("zhangsan", "123456");
        waitUntil(listed(home, R.id.lv_my_rect, 2));
        String token = db.getUser().getToken();
        assertTrue(db.refreshToken("t1"));
        assertEquals("t1", db.getUser().getToken());
        db.refreshToken(token);
        String id = ((RectDetailBean) list(home, R.id.lv_my_rect).getItemAtPosition(1)).getId();
        db.insertDistRect(Long.parseLong(id), "{\"Id\":\"" + id + "\",\"RectificationProblemDesc\":\"第一稿\",\"attachmentData\":[]}");
        db.insertDistRect(Long.parseLong(id), "{\"Id\":\"" + id + "\",\"RectificationProblemDesc\":\"第二稿\",\"attachmentData\":[]}");
        assertEquals(1, db.getDistRectList().size());
        pull(home);
        waitUntil(listed(home, R.id.lv_my_rect, 2));
        RectDetailBean draft = (RectDetailBean) list(home, R.id.lv_my_rect).getItemAtPosition(0);
        assertEquals("第二稿", draft.getRectificationProblemDesc());
        assertTrue(draft.isDist());
        assertEquals("通道堵塞", ((RectDetailBean) list(home, R.id.lv_my_rect).getItemAtPosition(1)).getRectificationProblemDesc());
        // Dropping the user drops the drafts; a key never cached reads as nothing.
        db.deleteUser();
        assertTrue(db.getDistRectList().isEmpty());
        assertNull(ACache.get(app).getAsJSONObject("nothing"));
        assertNull(ACache.get(app).getAsJSONArray("nothing"));
    }

    /**
     * The crash handler ends the process after it starts the error screen, and so does the error
     * screen's restart, so neither runs here. Checked: the handler that the manifest's provider
     * installs (Robolectric does not start manifest providers, so the test starts it as Android
     * does at process start), the configuration the application applies, and the manifest's error
     * screen opened with the extras the handler gives it.
     */
    @Test
    public void crashScreenRestartsIntoTheHomeScreen() throws Exception {
        launch();
        Thread.UncaughtExceptionHandler host = Thread.getDefaultUncaughtExceptionHandler();
        try {
            Robolectric.buildContentProvider(CaocInitProvider.class).create();
            assertTrue(Thread.getDefaultUncaughtExceptionHandler().getClass().getName().startsWith("cat.ereza.customactivityoncrash."));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(host);
        }
        CaocConfig config = CustomActivityOnCrash.getConfig();
        assertTrue(config.isEnabled() && config.isShowRestartButton());
        assertEquals(MainActivity.class, config.getRestartActivityClass());
        ActivityInfo info = app.getPackageManager().getActivityInfo(new ComponentName(app, DefaultErrorActivity.class), 0);
        assertTrue(info.processName.endsWith(":error_activity"));
        Intent intent = new Intent(app, DefaultErrorActivity.class)
                .putExtra("cat.ereza.customactivityoncrash.EXTRA_STACK_TRACE", "java.lang.IllegalStateException: boom")
                .putExtra("cat.ereza.customactivityoncrash.EXTRA_CONFIG", config);
        DefaultErrorActivity error = Robolectric.buildActivity(DefaultErrorActivity.class, intent).setup().get();
        Button restart = (Button) error.findViewById(cat.ereza.customactivityoncrash.R.id.customactivityoncrash_error_activity_restart_button);
        assertEquals(error.getString(cat.ereza.customactivityoncrash.R.string.customactivityoncrash_error_activity_restart_app), restart.getText().toString());
        assertEquals(MainActivity.class, CustomActivityOnCrash.getConfigFromIntent(error.getIntent()).getRestartActivityClass());
        assertTrue(CustomActivityOnCrash.getAllErrorDetailsFromIntent(error, error.getIntent()).contains("boom"));
    }
}
