package com.cymevio.scheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.activity.DefaultErrorActivity;
import cat.ereza.customactivityoncrash.config.CaocConfig;
import cat.ereza.customactivityoncrash.provider.CaocInitProvider;

import androidx.test.platform.app.InstrumentationRegistry;

import com.cymevio.scheck.activity.MainActivity;
import com.cymevio.scheck.bean.CheckListBean;
import com.cymevio.scheck.bean.RectDetailBean;
import com.cymevio.scheck.bean.UploadFileBean;
import com.cymevio.scheck.dialog.LoginDialog;
import com.cymevio.scheck.helper.DbHelper;
import com.cymevio.scheck.utils.ACache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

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

    /** Signed out, the 更多 links open no list: they ask to log in, or say so offline. */
    @Test
    public void moreLinksAskASignedOutUserToLogIn() throws Exception {
        MainActivity home = launch();
        click(fragment(home, LoginDialog.class).getDialog().findViewById(R.id.btn_cancel));
        assertNull(fragment(home, LoginDialog.class));
        click(home.findViewById(R.id.more_my_check));
        assertNotNull(fragment(home, LoginDialog.class));
        network(false);
        click(home.findViewById(R.id.more_my_rect));
        assertEquals("请在有网络的情况先登录，登录后支持离线使用", lastToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** A draft uploaded from home while the lists reload leaves no draft row behind, and is listed once. */
    @Test
    public void draftUploadedWhileTheListsReloadIsListedOnceFromTheServer() throws Exception {
        MainActivity home = signIn("zhangsan", "123456");
        waitUntil(cached());
        UploadFileBean photo = new UploadFileBean();
        photo.setAttachmentFilename(CheckListTest.picture("draft.png").getPath());
        photo.setDist(true);
        CheckListTest.saveDraft(app, CheckListTest.check("离线检查", "2024/2/1", photo));
        // Back from another screen: the draft shows, the lists are asked for, and its icon is tapped at once.
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(home);
        ListView checks = list(home, R.id.lv_my_check);
        shadowOf(checks).populateItems();
        checks.getChildAt(0).findViewById(R.id.iv_dist).performClick();
        waitUntil(() -> ShadowToast.showedToast("提交成功"));
        for (int i = 0; i < checks.getCount(); i++)
            assertFalse(((CheckListBean) checks.getItemAtPosition(i)).isDist());
        waitUntil(listed(home, R.id.lv_my_check, 1));
        assertEquals("离线检查", ((CheckListBean) checks.getItemAtPosition(0)).getName());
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
        db.insertDistRect(Long.parseLong(id), "{\"Id\":\"" + id + "\",\"RectificationProblemDesc\":\"第二稿\",\"RectificationDate\":\"2024/05/20 00:00:00\",\"attachmentData\":[]}");
        assertEquals(1, db.getDistRectList().size());
        pull(home);
        waitUntil(listed(home, R.id.lv_my_rect, 2));
        RectDetailBean draft = (RectDetailBean) list(home, R.id.lv_my_rect).getItemAtPosition(0);
        assertEquals("第二稿", draft.getRectificationProblemDesc());
        assertTrue(draft.isDist());
        assertEquals("通道堵塞", ((RectDetailBean) list(home, R.id.lv_my_rect).getItemAtPosition(1)).getRectificationProblemDesc());
        // The dated draft's row, recycled for the undated one, shows no date.
        ListView rects = list(home, R.id.lv_my_rect);
        View dated = rects.getAdapter().getView(0, null, rects);
        assertEquals("2024/05/20", ((TextView) dated.findViewById(R.id.tv_rect_time)).getText().toString());
        assertEquals("", ((TextView) rects.getAdapter().getView(1, dated, rects).findViewById(R.id.tv_rect_time)).getText().toString());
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
