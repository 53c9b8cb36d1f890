/*
 * Drives the app end to end under Robolectric against the local InspectionServer: the server
 * address dialog, sign-in and its refusals, caching of reference data, the retry and re-login
 * dialogs, settings, and network changes. Each test reaches a state by signing in or launching
 * through the harness, then waits on the harness conditions for server round trips. The last two
 * tests feed hand-built Retrofit responses straight to BaseCallback and PageCallback, so they can
 * record how each kind of reply is routed. They also count the ReLoginDialogs that 401 and 403
 * replies add.
 */
package com.cymevio.scheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.cymevio.scheck.activity.MainActivity;
import com.cymevio.scheck.activity.SettingActivity;
import com.cymevio.scheck.bean.CheckListBean;
import com.cymevio.scheck.bean.RectDetailBean;
import com.cymevio.scheck.callback.BaseCallback;
import com.cymevio.scheck.callback.PageCallback;
import com.cymevio.scheck.database.User;
import com.cymevio.scheck.dialog.LoginDialog;
import com.cymevio.scheck.dialog.ReLoginDialog;
import com.cymevio.scheck.dialog.ReTryDialog;
import com.cymevio.scheck.dialog.SetHttpDialog;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import retrofit2.Response;

import server.InspectionServer;

/** Server address, sign-in, reference data, settings, re-login and network changes (issue 3). */
public class SessionTest extends SessionHarness {

    @Test
    public void serverAddressDialogPointsTheAppAtAServer() throws Exception {
        // Port 1 is stored before launch, so the dialog shows it prefilled, and the later login
        // must go through the new address to succeed.
        pointAppAt(1);
        MainActivity home = launch();
        // Without a stored user the launch opens a login dialog, which is dismissed first to reach
        // tv_left.
        click(fragment(home, LoginDialog.class).getDialog().findViewById(R.id.btn_cancel));
        click(home.findViewById(R.id.tv_left));
        View dialog = fragment(home, SetHttpDialog.class).getDialog().findViewById(R.id.btn_confirm).getRootView();
        assertEquals("127.0.0.1:1/ehs-t", ((TextView) dialog.findViewById(R.id.ed_address)).getText().toString());
        String address = "127.0.0.1:" + server.getPort() + "/ehs-t";
        // The server address is checked before the file address, so each empty field gets its own
        // toast in turn.
        type(dialog, R.id.ed_address, "");
        click(dialog.findViewById(R.id.btn_confirm));
        assertEquals("请输入服务器地址", lastToast());
        type(dialog, R.id.ed_address, address);
        type(dialog, R.id.ed_file_address, "");
        click(dialog.findViewById(R.id.btn_confirm));
        assertEquals("请输入文件服务器地址", lastToast());
        type(dialog, R.id.ed_file_address, address);
        click(dialog.findViewById(R.id.btn_confirm));
        assertEquals("设置成功", lastToast());
        // A successful confirm closes the dialog and saves both addresses.
        assertNull(fragment(home, SetHttpDialog.class));
        assertEquals(address, app.getPreferenceHelper().getServerApiUrl());
        assertEquals(address, app.getPreferenceHelper().getFileApiUrl());
        // The home screen reloads and asks to log in again; the login reaches the new server.
        fillLogin(home, "zhangsan", "123456", shownCode());
        waitUntil(signedIn());
    }

    @Test
    public void signInStoresTheUserFetchesReferenceDataAndShowsTheServersLists() throws Exception {
        // One recorded inspection gives lisi exactly one entry in each home list.
        lisiRecords("灭火器过期");
        MainActivity home = signIn("lisi", "123456");
        User user = app.getDBHelper().getUser();
        assertEquals("李四", user.getUserName());
        assertEquals(1L, (long) user.getEnterpriseId());
        assertEquals(32, user.getToken().length());
        assertEquals("登录成功", lastToast());
        assertNull(fragment(home, LoginDialog.class));
        // The reference data arrives after the login reply, so the test waits for it rather than
        // asserting at once.
        waitUntil(cached());
        waitUntil(listed(home, R.id.lv_my_check, 1));
        waitUntil(listed(home, R.id.lv_my_rect, 1));
        assertEquals("消防检查", ((CheckListBean) list(home, R.id.lv_my_check).getItemAtPosition(0)).getName());
        assertEquals("灭火器过期", ((RectDetailBean) list(home, R.id.lv_my_rect).getItemAtPosition(0)).getRectificationProblemDesc());
        assertEquals(View.GONE, home.findViewById(R.id.tv_no_check).getVisibility());
        // Started again with the user stored, the home screen fetches the reference data at once.
        clearCache();
        MainActivity again = launch();
        waitUntil(cached());
        assertNull(fragment(again, LoginDialog.class));
    }

    @Test
    public void loginRefusals() throws Exception {
        MainActivity home = launch();
        View view = fragment(home, LoginDialog.class).getDialog().findViewById(R.id.btn_login).getRootView();
        type(view, R.id.et_user_name, "zhangsan");
        type(view, R.id.et_password, "123456");
        // A correct user, password and code are still refused until the privacy box is ticked, so
        // consent is checked before the code.
        type(view, R.id.et_verify_code, shownCode());
        click(view.findViewById(R.id.btn_login));
        assertEquals("请阅读并同意《隐私政策》", lastToast());
        TextView consent = (TextView) view.findViewById(R.id.cbPrivacy);
        // The consent text carries a link span whose URL must be LoginDialog.PRIVACY_URL.
        assertEquals(LoginDialog.PRIVACY_URL, ((Spanned) consent.getText()).getSpans(0, consent.length(), URLSpan.class)[0].getURL());
        fillLogin(home, "zhangsan", "123456", shownCode() + "x");
        assertEquals("验证码错误", lastToast());
        // A new image draws a new code, and the old one no longer counts.
        String old = shownCode();
        click(view.findViewById(R.id.iv_verify_code));
        // A new image can draw the same code by chance, so the old code is only tried when it
        // differs.
        if (!old.equalsIgnoreCase(shownCode())) {
            fillLogin(home, "zhangsan", "123456", old);
            assertEquals("验证码错误", lastToast());
        }
        // The lowercased code passes, so the code check ignores case, and only the wrong password
        // is left to fail.
        fillLogin(home, "zhangsan", "654321", shownCode().toLowerCase());
        // The password is checked by the server, so the toast comes after a round trip and must be
        // awaited.
        waitUntil(() -> "用户名或密码错误".equals(lastToast()));
        assertNull(app.getDBHelper().getUser());
        assertNotNull(fragment(home, LoginDialog.class));
        // Offline, signing in is not offered.
        click(view.findViewById(R.id.btn_cancel));
        network(false);
        // With the network off, the button that would sign in gives a toast and opens no login
        // dialog.
        click(home.findViewById(R.id.fab_random));
        assertEquals("请在有网络的情况先登录，登录后支持离线使用", lastToast());
        assertNull(fragment(home, LoginDialog.class));
    }

    @Test
    public void referenceDataFailureOffersARetry() throws Exception {
        MainActivity home = signIn("zhangsan", "123456");
        waitUntil(cached());
        clearCache();
        // Kept so that the real server can be restored before the retry.
        int port = server.getPort();
        pointAppAt(1);
        // The empty cache makes the pull fetch the reference data, which fails against port 1.
        pull(home);
        waitUntil(shown(home, ReTryDialog.class));
        ReTryDialog retry = fragment(home, ReTryDialog.class);
        assertEquals("获取基础数据失败", ((TextView) retry.getDialog().findViewById(R.id.tv_title)).getText().toString());
        // Back does not close it: only its button does.
        retry.getDialog().onBackPressed();
        idle();
        assertNotNull(fragment(home, ReTryDialog.class));
        // Restoring the server before the button press is what lets the retry succeed.
        pointAppAt(port);
        click(retry.getDialog().findViewById(R.id.btn_reset));
        // The retry button closes the dialog at once, before the new fetch completes.
        assertNull(fragment(home, ReTryDialog.class));
        waitUntil(cached());
    }

    @Test
    public void retryDialogRestoredWithItsScreenKeepsItsTitleAndCloses() throws Exception {
        signIn("zhangsan", "123456");
        waitUntil(cached());
        clearCache();
        pointAppAt(1);
        // A fresh screen with a stored user fetches the reference data at once, so it fails and
        // shows the dialog with no pull.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(shown(screen.get(), ReTryDialog.class));
        // Turned, the screen is made anew: Android restores the dialog, and the new screen's own
        // load fails again and shows another.
        screen.recreate();
        MainActivity home = screen.get();
        // Two dialogs: the one restored with the screen, and the one from the recreated screen's
        // own failed load.
        waitUntil(() -> retryDialogs(home).size() == 2);
        for (ReTryDialog dialog : retryDialogs(home))
            assertEquals("获取基础数据失败", ((TextView) dialog.getDialog().findViewById(R.id.tv_title)).getText().toString());
        // Closing one dialog leaves the other in place.
        click(retryDialogs(home).get(0).getDialog().findViewById(R.id.btn_reset));
        assertEquals(1, retryDialogs(home).size());
    }

    /**
     * Collects every ReTryDialog in the screen's support fragment manager, because after
     * recreation more than one can be attached.
     */
    static List<ReTryDialog> retryDialogs(MainActivity home) {
        List<ReTryDialog> dialogs = new ArrayList<>();
        for (Fragment f : home.getSupportFragmentManager().getFragments())
            if (f instanceof ReTryDialog)
                dialogs.add((ReTryDialog) f);
        return dialogs;
    }

    @Test
    public void settingsAddAndEditCheckTypesAndSignOut() throws Exception {
        MainActivity home = signIn("zhangsan", "123456");
        waitUntil(cached());
        click(home.findViewById(R.id.tv_right));
        SettingActivity settings = next(home, SettingActivity.class);
        View root = settings.getWindow().getDecorView();
        ListView types = (ListView) settings.findViewById(R.id.lv_check_type);
        click(settings.findViewById(R.id.btn_add));
        // An empty type name is refused with a toast.
        assertEquals("请输入门检类型", lastToast());
        type(root, R.id.et_type_name, "日常检查");
        click(settings.findViewById(R.id.btn_add));
        assertEquals("添加成功", lastToast());
        type(root, R.id.et_type_name, "专项检查");
        click(settings.findViewById(R.id.btn_add));
        // populateItems lays out the rows so getChildAt works; the newest type is listed first,
        // 专项检查 at 0 and 日常检查 at 1.
        shadowOf(types).populateItems();
        assertEquals("专项检查", ((TextView) types.getChildAt(0).findViewById(R.id.tv_type_name)).getText().toString());
        // Edit copies the name into the field and relabels the add button 完成, so the next press
        // saves a change instead of adding.
        click(types.getChildAt(1).findViewById(R.id.tv_edit));
        assertEquals("日常检查", ((TextView) root.findViewById(R.id.et_type_name)).getText().toString());
        assertEquals("完成", ((TextView) root.findViewById(R.id.btn_add)).getText().toString());
        type(root, R.id.et_type_name, "季节检查");
        click(settings.findViewById(R.id.btn_add));
        assertEquals("修改成功", lastToast());
        // The database list is in the opposite order to the screen: the edited type keeps its
        // place, first here and second on screen.
        assertEquals("[季节检查, 专项检查]", app.getDBHelper().getTypeStringList().toString());
        shadowOf(types).populateItems();
        assertEquals("季节检查", ((TextView) types.getChildAt(1).findViewById(R.id.tv_type_name)).getText().toString());
        click(root.findViewById(R.id.tv_right));
        assertEquals("退出登录成功", lastToast());
        assertNull(app.getDBHelper().getUser());
        // Back on the home screen, it asks to log in again.
        settings.finish();
        // Restarting the home screen makes it check the user again, and it finds none.
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(home);
        idle();
        assertNotNull(fragment(home, LoginDialog.class));
    }

    @Test
    public void serverRestartedWithoutTokensAsksToSignInAgain() throws Exception {
        MainActivity home = signIn("zhangsan", "123456");
        waitUntil(cached());
        int port = server.getPort();
        // A new server on the same port has no record of the old token, so the next pull gets a
        // reply that opens the re-login dialog.
        server.stop();
        server = InspectionServer.start(port);
        pull(home);
        waitUntil(shown(home, ReLoginDialog.class));
        // Back does not close the re-login dialog.
        fragment(home, ReLoginDialog.class).getDialog().onBackPressed();
        idle();
        assertNotNull(fragment(home, ReLoginDialog.class));
        // Its button drops the stored user and restarts MainActivity with FLAG_ACTIVITY_CLEAR_TOP.
        click(fragment(home, ReLoginDialog.class).getDialog().findViewById(R.id.btn_reset));
        assertNull(app.getDBHelper().getUser());
        Intent front = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), front.getComponent().getClassName());
        assertTrue((front.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // Emptying the cache makes cached() prove a fresh fetch after the new sign-in.
        clearCache();
        fillLogin(home, "zhangsan", "123456", shownCode());
        waitUntil(signedIn());
        waitUntil(cached());
    }

    /** The server never sends 301 itself: a tiny local answer does, to the upload of a rectification draft. */
    @Test
    public void expiredTokenReplyDropsTheUserAndAsksToSignIn() throws Exception {
        lisiRecords("灭火器过期");
        MainActivity home = signIn("lisi", "123456");
        waitUntil(() -> listed(home, R.id.lv_my_check, 1).call() && listed(home, R.id.lv_my_rect, 1).call());
        // Stores a local rectification draft with Id 99, which the home list shows alongside the
        // server's rectifications.
        app.getDBHelper().insertDistRect(99, "{\"Id\":\"99\",\"RectificationProblemDesc\":\"本地草稿\",\"attachmentData\":[]}");
        // Port 0 lets the system pick a free port; every path gets the same 301 envelope with HTTP
        // status 200.
        HttpServer expired = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        expired.createContext("/", ex -> {
            byte[] body = "{\"success\":301,\"msg\":\"token已过期\",\"token\":\"\"}".getBytes("UTF-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        expired.start();
        try {
            // The home screen shows the draft first once both lists are back from the server.
            pull(home);
            // The rectification list counts 2: the draft plus lisi's one rectification from the
            // server.
            waitUntil(() -> listed(home, R.id.lv_my_check, 1).call() && listed(home, R.id.lv_my_rect, 2).call());
            ListView rects = list(home, R.id.lv_my_rect);
            // The app is pointed at the expired server only after the lists are loaded, so the
            // draft upload is the first request to reach it.
            pointAppAt(expired.getAddress().getPort());
            shadowOf(rects).populateItems();
            // Row 0 is the draft, and its iv_dist button starts the upload.
            click(rects.getChildAt(0).findViewById(R.id.iv_dist));
            waitUntil(() -> app.getDBHelper().getUser() == null);
        } finally {
            // Stopping in finally frees the port even when the wait fails.
            expired.stop(0);
        }
        assertEquals("token失效，请重新登录", lastToast());
        // The old home screen finishes and a new MainActivity is started, which asks for a login.
        assertTrue(home.isFinishing());
        MainActivity again = next(home, MainActivity.class);
        assertNotNull(fragment(again, LoginDialog.class));
    }

    @Test
    public void networkBackReloadsReferenceDataAndLists() throws Exception {
        lisiRecords("灭火器过期");
        MainActivity home = signIn("lisi", "123456");
        waitUntil(() -> listed(home, R.id.lv_my_check, 1).call() && listed(home, R.id.lv_my_rect, 1).call());
        app.getDBHelper().insertDistRect(99, "{\"Id\":\"99\",\"RectificationProblemDesc\":\"本地草稿\",\"attachmentData\":[]}");
        clearCache();
        // The manifest's receiver and the one the home screen registers.
        assertEquals(2, shadowOf(app).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).size());
        network(false);
        pull(home);
        // Offline there is no change to wait on, so the test sleeps, then runs pending work,
        // before checking that nothing arrived.
        Thread.sleep(500);
        idle();
        // Offline: the draft only, and nothing asked of the server (no reference data, no lists).
        assertEquals(0, list(home, R.id.lv_my_check).getAdapter().getCount());
        assertEquals(1, list(home, R.id.lv_my_rect).getAdapter().getCount());
        assertNull(fragment(home, ReTryDialog.class));
        assertTrue(!cached().call());
        // Going back online lets the connectivity receiver reload the reference data and both
        // lists with no pull.
        network(true);
        waitUntil(cached());
        // The rectification list counts 2: the draft plus the one from the server.
        waitUntil(() -> listed(home, R.id.lv_my_check, 1).call() && listed(home, R.id.lv_my_rect, 2).call());
    }

    // ---- the envelopes every server reply goes through ----

    static Response<ResponseBody> ok(String json) {
        // Wraps a JSON body in a Retrofit success response with HTTP status 200.
        return Response.success(ResponseBody.create(MediaType.parse("application/json"), json));
    }

    static Response<ResponseBody> status(int code, String text) {
        // Builds a Retrofit error response with the given status and a plain-text body.
        return Response.error(code, ResponseBody.create(MediaType.parse("text/plain"), text));
    }

    /**
     * Counts the ReLoginDialogs attached to the screen, so that each 401 or 403 reply can be
     * matched to one dialog.
     */
    int reLoginDialogs(MainActivity home) {
        int n = 0;
        for (Fragment f : home.getSupportFragmentManager().getFragments())
            n += f instanceof ReLoginDialog ? 1 : 0;
        return n;
    }

    @Test
    public void baseCallbackEnvelope() throws Exception {
        MainActivity home = launch();
        final List<String> seen = new ArrayList<>();
        BaseCallback callback = new BaseCallback() {
            public void onSuccess(JSONObject data, String token) {
                seen.add("success " + data + " " + token);
            }

            public void onError(int code, String message, String token) {
                seen.add("error " + code + " " + message + " " + token);
            }

            public void onFailure(Throwable t) {
                seen.add("failure " + t.getMessage());
            }
        };
        // The Call argument is null, so the callback can only work from the response it is given.
        callback.onResponse(null, ok("{\"success\":200,\"msg\":\"\",\"data\":{\"a\":1},\"token\":\"t\"}"));
        // A null data is still a success and reaches onSuccess as null.
        callback.onResponse(null, ok("{\"success\":200,\"data\":null,\"token\":\"t\"}"));
        callback.onResponse(null, ok("{\"success\":400,\"msg\":\"名称重复\",\"token\":\"t\"}"));
        // Success 200 without a token is routed to onError with code 200 and a null message and
        // token.
        callback.onResponse(null, ok("{\"success\":200,\"data\":{}}"));
        // A reply without a success field is reported as code -1.
        callback.onResponse(null, ok("{\"msg\":\"?\",\"token\":\"t\"}"));
        // A non-2xx status such as 500 ends in onFailure, with the body text as the message.
        callback.onResponse(null, status(500, "服务器错误"));
        callback.onFailure(null, new IOException("连接失败"));
        // The 401 and 403 replies reach no callback method; each one adds a ReLoginDialog, which
        // makes 2.
        callback.onResponse(null, status(401, "unknown token"));
        callback.onResponse(null, status(403, ""));
        idle();
        assertEquals(Arrays.asList("success {\"a\":1} t", "success null t", "error 400 名称重复 t", "error 200 null null",
                "error -1 ? t", "failure 服务器错误", "failure 连接失败"), seen);
        assertEquals(2, reLoginDialogs(home));
    }

    /**
     * Records each callback as one string; the page field sets what getCurrentPage returns, and
     * the callback reports that page back.
     */
    static class Pages extends PageCallback {
        int page = 1;
        List<String> seen = new ArrayList<>();

        public int getCurrentPage() {
            return page;
        }

        public void onSuccess(String token, JSONObject data, int currentPage, int maxPage, boolean isFirstPage, boolean isLastPage) {
            seen.add(currentPage + "/" + maxPage + (isFirstPage ? " first" : "") + (isLastPage ? " last" : "") + " " + token);
        }

        public void onError(String token, int code, String msg, int currentPage) {
            seen.add("error " + code + " " + msg + " " + currentPage);
        }

        public void onFailure(Throwable t, int code) {
            seen.add("failure " + code + " " + t.getMessage());
        }
    }

    @Test
    public void pageCallbackEnvelope() throws Exception {
        MainActivity home = launch();
        Pages pages = new Pages();
        // A total of 25 is expected to give maxPage 3 whatever the current page is; page 1 is
        // reported as first and page 3 as last.
        pages.onResponse(null, ok("{\"success\":200,\"data\":{\"total\":25,\"data\":[]},\"token\":\"t\"}"));
        pages.page = 3;
        pages.onResponse(null, ok("{\"success\":200,\"data\":{\"total\":25,\"data\":[]},\"token\":\"t\"}"));
        pages.page = 2;
        // A 400 that still carries a data object is expected to reach onSuccess, reported as page
        // 2 of 3 with a null token.
        pages.onResponse(null, ok("{\"success\":400,\"data\":{\"data\":[]}}"));
        pages.page = 1;
        // A total of 0 gives maxPage 0, so page 1 is first but not last.
        pages.onResponse(null, ok("{\"success\":200,\"data\":{\"total\":0,\"data\":[]},\"token\":\"t\"}"));
        pages.onResponse(null, ok("{\"success\":500,\"msg\":\"查询失败\",\"token\":\"t\"}"));
        // An HTTP 404 fails with its status code and body text, and a transport failure is
        // reported as code 500.
        pages.onResponse(null, status(404, "not found"));
        pages.onFailure(null, new IOException("连接失败"));
        // A 401 reaches no recorded callback; it only opens the single ReLoginDialog counted
        // below.
        pages.onResponse(null, status(401, ""));
        // A body that is no JSON, or a "data" that is no object, ends as a failure too.
        pages.onResponse(null, ok("<html>"));
        pages.onResponse(null, ok("{\"success\":200,\"data\":[],\"token\":\"t\"}"));
        idle();
        assertEquals(Arrays.asList("1/3 first t", "3/3 last t", "2/3 null", "1/0 first t", "error 500 查询失败 1",
                "failure 404 not found", "failure 500 连接失败"), pages.seen.subList(0, 7));
        assertEquals(9, pages.seen.size());
        // The last two failures carry a parse error message, so only their "failure 200" prefix is
        // checked.
        assertTrue(pages.seen.get(7).startsWith("failure 200 ") && pages.seen.get(8).startsWith("failure 200 "));
        assertEquals(1, reLoginDialogs(home));
    }

}
