package com.cymevio.scheck;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cymevio.scheck.activity.CheckDetailActivity;
import com.cymevio.scheck.activity.CreateRandomCheckActivity;
import com.cymevio.scheck.activity.CreateRandomCheckTitleActivity;
import com.cymevio.scheck.activity.MainActivity;
import com.cymevio.scheck.bean.CheckListBean;
import com.cymevio.scheck.bean.CreateCheckBean;
import com.cymevio.scheck.dialog.ChooseUserDialog;
import com.cymevio.scheck.utils.ACache;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureCameraActivity;
import com.maplejaw.library.PhotoPickActivity;

import de.greenrobot.event.EventBus;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The ad-hoc inspection from the home screen's 随机检查 button: title screen, one page per item,
 * rectification rows, photos, submit online or as a local draft.
 */
public class RandomCheckTest extends AppHarness {

    private MainActivity home;
    private NetworkInfo network;

    /** The home screen of a finished test would still hear this test's events. */
    @After
    public void leaveHome() {
        EventBus.getDefault().unregister(home);
    }

    // ---- What the user does ----

    /** The first shown TextView under root with exactly this text. */
    private static TextView withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE)
            return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()))
            return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null)
                return found;
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The picker shown last: taps its row (or sets its date) and 确定. */
    private void pick(int row, int... date) {
        PopupWindow window = shadowOf(app).getLatestPopupWindow();
        assertTrue(window.isShowing());
        View body = ((ViewGroup) window.getContentView()).getChildAt(1);
        if (date.length > 0)
            ((DatePicker) ((ViewGroup) body).getChildAt(0)).updateDate(date[0], date[1] - 1, date[2]);
        else
            ((ListView) body).performItemClick(null, row, row);
        click(withText(window.getContentView(), "确定"));
    }

    private static void tapRow(View root, String text) {
        View row = withText(root, text);
        ListView list = (ListView) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
    }

    private void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!on)
            network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(on ? network : null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    /** Signed in as 张三 once the reference data is in the cache. */
    private void signInHome() throws Exception {
        home = signIn("zhangsan", "123456");
        waitUntil(() -> ACache.get(app).getAsJSONObject("getcategorybaselist") != null);
    }

    /** Taps 随机检查 and waits for the enterprise's reminder defaults. */
    private CreateRandomCheckTitleActivity openTitle() throws Exception {
        click(home.findViewById(R.id.fab_random));
        CreateRandomCheckTitleActivity title = next(home, CreateRandomCheckTitleActivity.class);
        waitUntil(() -> app.getPreferenceHelper().getExpirationDay() == 3);
        assertEquals(1, app.getPreferenceHelper().getExpirationFrequency());
        return title;
    }

    /** Names the inspection, picks the place 配电房 and confirms. */
    private CreateRandomCheckActivity openItems(String name) throws Exception {
        final CreateRandomCheckTitleActivity title = openTitle();
        type(title.getWindow().getDecorView(), R.id.et_check_name, name);
        click(title.findViewById(R.id.btn_select_check_place));
        pick(1);
        click(title.findViewById(R.id.btn_confirm));
        waitUntil(() -> shadowOf(title).peekNextStartedActivity() != null);
        return next(title, CreateRandomCheckActivity.class);
    }

    private static View page(CreateRandomCheckActivity items, int index) {
        return items.getSupportFragmentManager().getFragments().get(index).getView();
    }

    private void fillItem(View page, int category, String content) {
        click(page.findViewById(R.id.et_check_type));
        pick(category);
        type(page, R.id.et_check_content, content);
    }

    /** 新增隐患整改 on the shown page, then category 重大隐患, the user 李四 and a deadline. */
    private View addRect(CreateRandomCheckActivity items, View page, boolean user, boolean date) {
        click(withText(items.getWindow().getDecorView(), "新增隐患整改"));
        ViewGroup rows = page.findViewById(R.id.rect_layout);
        View row = rows.getChildAt(rows.getChildCount() - 1);
        click(row.findViewById(R.id.iv_show_rect));
        click(row.findViewById(R.id.et_rect_sort));
        pick(1);
        if (user) {
            click(row.findViewById(R.id.tv_rect_manager_person));
            View dialog = fragment(items, ChooseUserDialog.class).getDialog().getWindow().getDecorView();
            click(withText(dialog, "李四"));
            click(dialog.findViewById(R.id.btn_confirm));
        }
        if (date) {
            click(row.findViewById(R.id.et_rect_time));
            pick(0, 2030, 6, 30);
        }
        return row;
    }

    private static View dialogButton(CreateRandomCheckActivity items, String text) {
        return withText(items.baseDialog.getDialog().getWindow().getDecorView(), text);
    }

    /** Puts real JPEGs on the device, taps the add tile, 选取相册, ticks them and confirms. */
    private void pickPhotos(CreateRandomCheckActivity items, ViewGroup photos, String... names) throws Exception {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        for (String name : names)
            ImageIO.write(new BufferedImage(1200, 900, BufferedImage.TYPE_INT_RGB), "jpg", new File(dcim, name));
        click(photos.getChildAt(photos.getChildCount() - 1));
        click(dialogButton(items, "选取相册"));
        Intent intent = shadowOf(items).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(PhotoPickActivity.class, intent).setup().get();
        for (String name : names)
            tapRow(picker.getWindow().getDecorView(), name);
        click(withText(picker.getWindow().getDecorView(), "确定"));
        shadowOf(items).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** 拍摄照片: the device's camera writes a JPEG where it is asked to and reports success. */
    private void takePhoto(CreateRandomCheckActivity items, ViewGroup photos) throws Exception {
        // FileProvider keeps the folders of the first test's device in a static cache; each test
        // here has a device of its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        click(photos.getChildAt(photos.getChildCount() - 1));
        click(dialogButton(items, "拍摄照片"));
        Intent intent = shadowOf(items).getNextStartedActivity();
        Activity camera = Robolectric.buildActivity(PictureCameraActivity.class, intent).setup().get();
        Intent capture = shadowOf(camera).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg",
                new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), out.getLastPathSegment()));
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        shadowOf(items).receiveResult(intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }

    private static String state(ViewGroup photos, int tile) {
        return text(photos.getChildAt(tile), R.id.tv_state);
    }

    private static void waitState(ViewGroup photos, int tile, String state) throws Exception {
        waitUntil(() -> state.equals(state(photos, tile)));
    }

    /**
     * The inspection of the issue: item 1 not ok, with a picked photo and a rectification row for
     * 李四 with a taken photo; item 2 plain. Left on the item screen before submitting.
     */
    private CreateRandomCheckActivity makeInspection(boolean online) throws Exception {
        CreateRandomCheckActivity items = openItems("车间巡检");
        View page = page(items, 0);
        fillItem(page, 0, "灭火器过期");
        click(page.findViewById(R.id.rb_rect_result_no));
        type(page, R.id.tv_check_question_remark, "两具灭火器过期");
        ViewGroup photos = page.findViewById(R.id.choose_photo_view);
        pickPhotos(items, photos, "a.jpg");
        waitState(photos, 0, online ? "上传成功" : "本地缓存");
        View row = addRect(items, page, true, true);
        ViewGroup rectPhotos = row.findViewById(R.id.choose_photo_view);
        takePhoto(items, rectPhotos);
        waitState(rectPhotos, 0, online ? "上传成功" : "本地缓存");
        click(items.findViewById(R.id.btn_next));
        fillItem(page(items, 1), 1, "配电柜接地");
        return items;
    }

    private void checkOnServer() throws Exception {
        JsonObject data = JsonParser.parseString(post("GetSafetyInspectData", "{\"pageIndex\":1,\"pageSize\":10}"))
                .getAsJsonObject().getAsJsonObject("data");
        assertEquals(1, data.get("total").getAsInt());
        JsonObject check = data.getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("车间巡检", check.get("Name").getAsString());
        assertEquals("配电房", check.get("CheckPlace").getAsString());
        assertEquals("张三", check.get("Checkers").getAsString());
        JsonArray details = JsonParser.parseString(check.get("Details").getAsString()).getAsJsonObject().getAsJsonArray("data");
        assertEquals(2, details.size());
        JsonObject item = details.get(0).getAsJsonObject();
        assertEquals("1", item.get("Result").getAsString());
        assertEquals("电气安全", details.get(1).getAsJsonObject().get("CategoryName").getAsString());
        JsonObject rect = JsonParser.parseString(item.get("RectificationMeasuresData").getAsString()).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("12", rect.get("RectificationPeople").getAsString());
        assertEquals("李四", rect.get("RectificationPeopleName").getAsString());
        assertEquals("重大隐患", rect.get("Category").getAsString());
        assertEquals("2030/6/30 00:00:00", rect.get("RectificationDate").getAsString());
        assertEquals("3", rect.get("ExpirationReminderDay").getAsString());
        // Both photos are stored and can be fetched from the file URLs, as sent.
        JsonObject photo = JsonParser.parseString(item.get("attachmentData").getAsString()).getAsJsonArray().get(0).getAsJsonObject();
        assertPhoto("SafetyInspect", photo, 600);
        assertPhoto("RectificationMeasures", rect.getAsJsonArray("attachmentData").get(0).getAsJsonObject(), 640);
    }

    private void assertPhoto(String folder, JsonObject file, int width) throws Exception {
        byte[] sent = Files.readAllBytes(new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                file.get("AttachmentFilename").getAsString()).toPath());
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/ehs-t/Resources/"
                + folder + "/1/" + file.get("Attachment").getAsString()).openConnection();
        byte[] got = readAll(c.getInputStream());
        assertArrayEquals(sent, got);
        assertEquals(width, ImageIO.read(new java.io.ByteArrayInputStream(got)).getWidth());
    }

    /** Asks the server as the signed-in user. */
    private String post(String endpoint, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/ehs-t/api/SafetyinsPection/"
                + endpoint + "?token=" + app.getDBHelper().getUser().getToken()).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        c.getOutputStream().write(body.getBytes("UTF-8"));
        return new String(readAll(c.getInputStream()), "UTF-8");
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; )
            out.write(buf, 0, n);
        return out.toByteArray();
    }

    private CheckListBean firstOnHome() {
        ListView list = home.findViewById(R.id.lv_my_check);
        return list.getAdapter().getCount() == 0 ? null : (CheckListBean) list.getAdapter().getItem(0);
    }

    // ---- Jobs 5, 7, 8 and 11 ----

    @Test
    public void inspectionWithRectificationAndPhotosIsSubmittedAndShown() throws Exception {
        signInHome();
        final CreateRandomCheckActivity items = makeInspection(true);
        click(items.findViewById(R.id.btn_complete));
        waitUntil(() -> shadowOf(items).peekNextStartedActivity() != null);
        assertEquals("提交成功", lastToast());
        CheckDetailActivity detail = next(items, CheckDetailActivity.class);
        assertTrue(items.isFinishing());
        ViewGroup blocks = detail.findViewById(R.id.rg_rect);
        assertEquals(2, blocks.getChildCount());
        assertTrue(((TextView) ((ViewGroup) blocks.getChildAt(0).findViewById(R.id.ll_check_rect)).getChildAt(0))
                .getText().toString().contains("整改负责人：李四"));
        assertNotNull(withText(blocks.getChildAt(0), "检查结果：不合格"));
        assertNotNull(withText(detail.getWindow().getDecorView(), "完成"));
        // The home screen reloads and shows it first.
        waitUntil(() -> firstOnHome() != null);
        assertEquals("车间巡检", firstOnHome().getName());
        assertFalse(firstOnHome().isDist());
        checkOnServer();
        // The same name on the same date is refused.
        click(home.findViewById(R.id.fab_random));
        CreateRandomCheckTitleActivity again = next(home, CreateRandomCheckTitleActivity.class);
        type(again.getWindow().getDecorView(), R.id.et_check_name, "车间巡检");
        type(again.getWindow().getDecorView(), R.id.et_check_place, "仓库");
        click(again.findViewById(R.id.btn_confirm));
        waitUntil(() -> "该日期已存在同名检查表".equals(lastToast()));
        assertNull(shadowOf(again).peekNextStartedActivity());
    }

    @Test
    public void offlineInspectionBecomesDraftAndUploadsFromHome() throws Exception {
        signInHome();
        network(false);
        final CreateRandomCheckActivity items = makeInspection(false);
        click(items.findViewById(R.id.btn_complete));
        assertEquals("网络不可用，已缓存到本地", lastToast());
        CheckDetailActivity detail = next(items, CheckDetailActivity.class);
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.rg_rect)).getChildCount());
        assertEquals(1, app.getDBHelper().getDistCheckList().size());
        // Back online the home screen shows the draft first, with its upload icon.
        final ListView list = home.findViewById(R.id.lv_my_check);
        network(true);
        final ListAdapter drafts = list.getAdapter();
        assertTrue(firstOnHome().isDist());
        // Still first once the server's list has come in.
        waitUntil(() -> list.getAdapter() != drafts && !list.isLayoutRequested() && list.getChildCount() > 0);
        assertTrue(firstOnHome().isDist());
        assertEquals("车间巡检", firstOnHome().getName());
        click(list.getChildAt(0).findViewById(R.id.iv_dist));
        waitUntil(() -> "提交成功".equals(lastToast()));
        assertTrue(app.getDBHelper().getDistCheckList().isEmpty());
        assertFalse(firstOnHome().isDist());
        checkOnServer();
    }
}
