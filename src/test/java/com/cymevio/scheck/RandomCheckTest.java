package com.cymevio.scheck;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.cymevio.scheck.activity.CheckDetailActivity;
import com.cymevio.scheck.activity.CreateRandomCheckActivity;
import com.cymevio.scheck.activity.CreateRandomCheckTitleActivity;
import com.cymevio.scheck.activity.MainActivity;
import com.cymevio.scheck.bean.CheckListBean;
import com.cymevio.scheck.bean.CreateCheckBean;
import com.cymevio.scheck.dialog.ChooseUserDialog;
import com.cymevio.scheck.fragment.CreateRandomCheckFragment;
import com.cymevio.scheck.utils.ACache;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.maplejaw.library.PhotoPickActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Scanner;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The ad-hoc inspection from the home screen's 随机检查: title, one page per item, rectification
 * rows, photos, submit online or as a local draft.
 */
public class RandomCheckTest extends AppHarness {

    private MainActivity home;

    /** The first shown TextView under root with this text. */
    private static TextView withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE)
            return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()))
            return (TextView) root;
        TextView found = null;
        for (int i = 0; found == null && root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++)
            found = withText(((ViewGroup) root).getChildAt(i), text);
        return found;
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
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

    /** A finger's tap, which passes the view's touch listener first. */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** 张三 signed in, once the reference data is in the cache. */
    private void signInHome() throws Exception {
        home = signIn("zhangsan", "123456");
        waitUntil(() -> ACache.get(app).getAsJSONObject("getcategorybaselist") != null);
    }

    /** Taps 随机检查; the enterprise's reminder defaults come in. */
    private CreateRandomCheckTitleActivity openTitle() throws Exception {
        click(home.findViewById(R.id.fab_random));
        CreateRandomCheckTitleActivity title = next(home, CreateRandomCheckTitleActivity.class);
        waitUntil(() -> app.getPreferenceHelper().getExpirationDay() == 3);
        return title;
    }

    /** Names the inspection, picks the place 配电房 and confirms. */
    private CreateRandomCheckActivity openItems(String name) throws Exception {
        CreateRandomCheckTitleActivity title = openTitle();
        type(root(title), R.id.et_check_name, name);
        click(title.findViewById(R.id.btn_select_check_place));
        pick(1);
        click(title.findViewById(R.id.btn_confirm));
        waitUntil(() -> shadowOf(title).peekNextStartedActivity() != null);
        return next(title, CreateRandomCheckActivity.class);
    }

    /** The page of the item at this index, whichever pages were dropped before. */
    private static View page(CreateRandomCheckActivity items, int index) {
        for (android.support.v4.app.Fragment f : items.getSupportFragmentManager().getFragments())
            if (((CreateRandomCheckFragment) f).getCheck() == items.createCheckList.get(index))
                return f.getView();
        return null;
    }

    private void fillItem(View page, int category, String content) {
        click(page.findViewById(R.id.et_check_type));
        pick(category);
        type(page, R.id.et_check_content, content);
    }

    /** 新增隐患整改 on the shown page, category 重大隐患, then maybe the user 李四 and a deadline. */
    private View addRect(CreateRandomCheckActivity items, View page, boolean user, boolean date) {
        click(withText(root(items), "新增隐患整改"));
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

    private static Intent choose(CreateRandomCheckActivity items, ViewGroup photos, String button) {
        click(photos.getChildAt(photos.getChildCount() - 1));
        click(dialogButton(items, button));
        return shadowOf(items).getNextStartedActivity();
    }

    /** Puts real JPEGs on the device, then 选取相册: ticks them and confirms. */
    private void pickPhotos(CreateRandomCheckActivity items, ViewGroup photos, String... names) throws Exception {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        for (String name : names)
            ImageIO.write(new BufferedImage(1200, 900, BufferedImage.TYPE_INT_RGB), "jpg", new File(dcim, name));
        Intent intent = choose(items, photos, "选取相册");
        Activity picker = Robolectric.buildActivity(PhotoPickActivity.class, intent).setup().get();
        for (String name : names) {
            View row = withText(root(picker), name);
            ListView list = (ListView) row.getParent();
            list.performItemClick(row, list.getPositionForView(row), 0);
        }
        click(withText(root(picker), "确定"));
        shadowOf(items).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** 拍摄照片: the device's camera writes a JPEG where it is asked to and reports success. */
    private void takePhoto(CreateRandomCheckActivity items, ViewGroup photos) throws Exception {
        takePhoto(items, choose(items, photos, "拍摄照片"));
    }

    private static String state(ViewGroup photos, int tile) {
        return text(photos.getChildAt(tile), R.id.tv_state);
    }

    private static void waitState(ViewGroup photos, int tile, String state) throws Exception {
        waitUntil(() -> state.equals(state(photos, tile)));
    }

    /** Item 1 not ok, with a picked photo and a row for 李四 with a taken photo; item 2 plain. */
    private CreateRandomCheckActivity makeInspection(boolean online) throws Exception {
        CreateRandomCheckActivity items = openItems("车间巡检");
        View page = page(items, 0);
        fillItem(page, 0, "灭火器过期");
        click(page.findViewById(R.id.rb_rect_result_no));
        type(page, R.id.tv_check_question_remark, "两具灭火器过期");
        type(page, R.id.et_check_temporary_step, "临时增配");
        ViewGroup photos = page.findViewById(R.id.choose_photo_view);
        pickPhotos(items, photos, "a.jpg");
        waitState(photos, 0, online ? "上传成功" : "本地缓存");
        ViewGroup rectPhotos = addRect(items, page, true, true).findViewById(R.id.choose_photo_view);
        takePhoto(items, rectPhotos);
        waitState(rectPhotos, 0, online ? "上传成功" : "本地缓存");
        click(items.findViewById(R.id.btn_next));
        fillItem(page(items, 1), 1, "配电柜接地");
        return items;
    }

    private static JsonObject first(String arrayText) {
        return JsonParser.parseString(arrayText).getAsJsonArray().get(0).getAsJsonObject();
    }

    private URL url(String path) throws Exception {
        return new URL("http://127.0.0.1:" + server.getPort() + "/ehs-t/" + path);
    }

    /** The server's only inspection, asked as the signed-in user. */
    private JsonObject serverCheck() throws Exception {
        HttpURLConnection c = (HttpURLConnection) url("api/SafetyinsPection/GetSafetyInspectData?token="
                + app.getDBHelper().getUser().getToken()).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write("{\"pageIndex\":1,\"pageSize\":10}".getBytes("UTF-8"));
        JsonObject data = JsonParser.parseString(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next()).getAsJsonObject().getAsJsonObject("data");
        assertEquals(1, data.get("total").getAsInt());
        return data.getAsJsonArray("data").get(0).getAsJsonObject();
    }

    private static JsonObject item(JsonObject check) {
        return JsonParser.parseString(check.get("Details").getAsString()).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
    }

    /** What the server holds of the inspection. */
    private void checkOnServer() throws Exception {
        JsonObject check = serverCheck();
        assertEquals("车间巡检", check.get("Name").getAsString());
        assertEquals("配电房", check.get("CheckPlace").getAsString());
        assertEquals("张三", check.get("Checkers").getAsString());
        String details = check.get("Details").getAsString();
        JsonObject item = item(check);
        assertEquals("1", item.get("Result").getAsString());
        assertEquals("临时增配", item.get("TempMeasures").getAsString());
        assertTrue(details.contains("\"CategoryName\":\"电气安全\",\"Contents\":\"配电柜接地\""));
        JsonObject rect = first(item.get("RectificationMeasuresData").getAsString());
        assertEquals("12", rect.get("RectificationPeople").getAsString());
        assertEquals("李四", rect.get("RectificationPeopleName").getAsString());
        assertEquals("2030/6/30 00:00:00", rect.get("RectificationDate").getAsString());
        // Both photos come back from their file URLs as sent, the picked one shrunk.
        assertPhoto("SafetyInspect", first(item.get("attachmentData").getAsString()), 600);
        assertPhoto("RectificationMeasures", rect.getAsJsonArray("attachmentData").get(0).getAsJsonObject(), 16);
    }

    private void assertPhoto(String folder, JsonObject file, int width) throws Exception {
        byte[] sent = Files.readAllBytes(new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                file.get("AttachmentFilename").getAsString()).toPath());
        byte[] got = new byte[sent.length];
        DataInputStream in = new DataInputStream(url("Resources/" + folder + "/1/" + file.get("Attachment").getAsString()).openStream());
        in.readFully(got);
        assertEquals(-1, in.read());
        assertArrayEquals(sent, got);
        assertEquals(width, ImageIO.read(new ByteArrayInputStream(got)).getWidth());
    }

    private CheckListBean firstOnHome() {
        ListView list = home.findViewById(R.id.lv_my_check);
        return list.getAdapter().getCount() == 0 ? null : (CheckListBean) list.getAdapter().getItem(0);
    }

    // ---- Jobs 5, 7, 8 (online) and 11 (offline) ----

    @Test
    public void inspectionWithRectificationAndPhotosIsSubmittedAndShown() throws Exception {
        signInHome();
        CreateRandomCheckActivity items = makeInspection(true);
        click(items.findViewById(R.id.btn_complete));
        waitUntil(() -> shadowOf(items).peekNextStartedActivity() != null);
        assertEquals("提交成功", lastToast());
        CheckDetailActivity detail = next(items, CheckDetailActivity.class);
        ViewGroup blocks = detail.findViewById(R.id.rg_rect);
        assertEquals(2, blocks.getChildCount());
        assertTrue(withText(blocks.getChildAt(0), "检查结果：不合格") != null);
        assertTrue(((TextView) ((ViewGroup) blocks.getChildAt(0).findViewById(R.id.ll_check_rect)).getChildAt(0))
                .getText().toString().contains("整改负责人：李四"));
        // The home screen reloads and shows it first.
        waitUntil(() -> firstOnHome() != null);
        assertEquals("车间巡检", firstOnHome().getName());
        checkOnServer();
        // The same name on the same date is refused.
        CreateRandomCheckTitleActivity again = openTitle();
        type(root(again), R.id.et_check_name, "车间巡检");
        type(root(again), R.id.et_check_place, "仓库");
        click(again.findViewById(R.id.btn_confirm));
        waitUntil(() -> "该日期已存在同名检查表".equals(lastToast()));
        assertNull(shadowOf(again).peekNextStartedActivity());
    }

    @Test
    public void offlineInspectionBecomesDraftAndUploadsFromHome() throws Exception {
        signInHome();
        network(false);
        CreateRandomCheckActivity items = makeInspection(false);
        click(items.findViewById(R.id.btn_complete));
        assertEquals("网络不可用，已缓存到本地", lastToast());
        CheckDetailActivity detail = next(items, CheckDetailActivity.class);
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.rg_rect)).getChildCount());
        assertEquals(1, app.getDBHelper().getDistCheckList().size());
        // Back on the home screen, still offline, the draft is listed.
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(home);
        assertTrue(firstOnHome().isDist());
        // Back online the home screen shows the draft first, with its upload icon.
        network(true);
        assertTrue(firstOnHome().isDist());
        assertEquals("车间巡检", firstOnHome().getName());
        ListView list = home.findViewById(R.id.lv_my_check);
        waitUntil(() -> !list.isLayoutRequested() && list.getChildCount() > 0);
        click(list.getChildAt(0).findViewById(R.id.iv_dist));
        waitUntil(() -> "提交成功".equals(lastToast()));
        assertTrue(app.getDBHelper().getDistCheckList().isEmpty());
        checkOnServer();
    }

    // ---- The rules these rest on ----

    @Test
    public void titleScreenChecksItsFieldsAndAsksBeforeLeaving() throws Exception {
        signInHome();
        CreateRandomCheckTitleActivity title = openTitle();
        View form = root(title);
        click(title.findViewById(R.id.tv_check_time));
        pick(0, 2024, 3, 5);
        assertEquals("2024/3/5", text(form, R.id.tv_check_time));
        click(title.findViewById(R.id.btn_confirm));
        assertEquals("请输入检查名称", lastToast());
        type(form, R.id.et_check_name, "日常巡检");
        click(title.findViewById(R.id.btn_confirm));
        assertEquals("请输入检查地点", lastToast());
        // Leaving asks first, from the cancel button and from back alike.
        click(title.findViewById(R.id.btn_cancel));
        click(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(title.isFinishing());
        title.onBackPressed();
        click(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(title.isFinishing());
    }

    @Test
    public void itemPagesCheckEachPageBeforeMoving() throws Exception {
        signInHome();
        CreateRandomCheckActivity items = openItems("日常巡检");
        click(items.findViewById(R.id.btn_complete));
        assertEquals("当前检查的检查类别没有填写", lastToast());
        click(page(items, 0).findViewById(R.id.et_check_type));
        pick(0);
        click(items.findViewById(R.id.btn_next));
        assertEquals("当前检查的检查内容没有填写", lastToast());
        type(page(items, 0), R.id.et_check_content, "灭火器");
        // Two quick taps on 下一步 make one new page; the second is swallowed.
        ShadowToast.reset();
        tap(items.findViewById(R.id.btn_next));
        tap(items.findViewById(R.id.btn_next));
        assertEquals("2", text(root(items), R.id.tv_current));
        assertNull(lastToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(items.findViewById(R.id.btn_next));
        assertEquals("当前检查的检查类别没有填写", lastToast());
        // Back from the empty new page drops it.
        click(items.findViewById(R.id.btn_prev));
        assertEquals("1", text(root(items), R.id.tv_sum));
        assertEquals("灭火器", text(page(items, 0), R.id.et_check_content));
        // The same category and content as another page is refused.
        click(items.findViewById(R.id.btn_next));
        fillItem(page(items, 1), 0, "灭火器");
        click(items.findViewById(R.id.btn_next));
        assertEquals("当前检查类别、检查内容和其他记录重复，请修改检查类别或检查内容", lastToast());
        // A page left with 上一步 is kept and comes back filled.
        type(page(items, 1), R.id.et_check_content, "灭火器箱");
        click(items.findViewById(R.id.btn_prev));
        click(items.findViewById(R.id.btn_next));
        assertEquals("2", text(root(items), R.id.tv_sum));
        assertEquals("灭火器箱", text(page(items, 1), R.id.et_check_content));
        // Back from a middle page emptied of its entries drops that page, not the last one.
        click(items.findViewById(R.id.btn_next));
        fillItem(page(items, 2), 1, "配电柜");
        click(items.findViewById(R.id.btn_prev));
        type(page(items, 1), R.id.et_check_type, "");
        type(page(items, 1), R.id.et_check_content, "");
        click(items.findViewById(R.id.btn_prev));
        assertEquals("1/2", text(root(items), R.id.tv_current) + "/" + text(root(items), R.id.tv_sum));
        assertEquals("灭火器配电柜", items.createCheckList.get(0).getContents() + items.createCheckList.get(1).getContents());
    }

    @Test
    public void withoutCachedPlacesAndCategoriesThePickersSaySo() throws Exception {
        signInHome();
        for (String key : new String[]{"getcheckplacebaselist", "getcategorybaselist", "getrectificationmeasurescategorylist"})
            new File(new File(app.getCacheDir(), "ACache"), key).delete();
        CreateRandomCheckTitleActivity title = openTitle();
        type(root(title), R.id.et_check_name, "日常巡检");
        click(title.findViewById(R.id.btn_select_check_place));
        assertEquals("暂时没有数据可供选择", lastToast());
        type(root(title), R.id.et_check_place, "仓库");
        click(title.findViewById(R.id.btn_confirm));
        waitUntil(() -> shadowOf(title).peekNextStartedActivity() != null);
        CreateRandomCheckActivity items = next(title, CreateRandomCheckActivity.class);
        click(page(items, 0).findViewById(R.id.et_check_type));
        assertEquals("帐号没有检查类别，请前往PC端后台配置", lastToast());
        click(withText(root(items), "新增隐患整改"));
        click(((ViewGroup) page(items, 0).findViewById(R.id.rect_layout)).getChildAt(0).findViewById(R.id.et_rect_sort));
        assertEquals("帐号没有隐患整改分类，请前往PC端后台配置", lastToast());
    }

    @Test
    public void rectificationRowsNeedAResponsibleUserAndADeadline() throws Exception {
        signInHome();
        CreateRandomCheckActivity items = openItems("日常巡检");
        View page = page(items, 0);
        fillItem(page, 0, "灭火器");
        type(page, R.id.tv_check_question_remark, "压力不足");
        View row = addRect(items, page, false, false);
        assertEquals("压力不足", text(row, R.id.et_rect_step));
        assertEquals("3", text(row, R.id.et_expire_time));
        assertEquals("1", text(row, R.id.et_alarm_time));
        click(items.findViewById(R.id.btn_next));
        assertEquals("当前隐患整改的整改负责人没有选择", lastToast());
        // The user dialog wants a choice; 李四 stands in two groups but is one user.
        click(row.findViewById(R.id.tv_rect_manager_person));
        ChooseUserDialog users = fragment(items, ChooseUserDialog.class);
        View dialog = users.getDialog().getWindow().getDecorView();
        click(dialog.findViewById(R.id.btn_confirm));
        assertEquals("至少选择一个才能确认", lastToast());
        click(withText(dialog, "张三"));
        click(withText(dialog, "李四"));
        click(dialog.findViewById(R.id.btn_confirm));
        assertEquals("张三;李四", text(row, R.id.tv_rect_manager_person));
        click(items.findViewById(R.id.btn_next));
        assertEquals("当前隐患整改的完成时间没有填写", lastToast());
        click(row.findViewById(R.id.et_rect_time));
        pick(0, 2030, 1, 2);
        click(row.findViewById(R.id.rb_rect_level_2));
        click(row.findViewById(R.id.rb_rect_level_3));
        click(row.findViewById(R.id.rb_rect_status_2));
        // A second row is deleted after confirming.
        View second = addRect(items, page, true, true);
        click(second.findViewById(R.id.btn_delete));
        click(dialogButton(items, "删除"));
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.rect_layout)).getChildCount());
        click(items.findViewById(R.id.btn_next));
        assertEquals("2", text(root(items), R.id.tv_current));
        CreateCheckBean.RectificationMeasuresDataBean rect = items.createCheckList.get(0).getRectificationMeasuresData().get(0);
        assertEquals("11;12", rect.getRectificationPeople());
        assertEquals("2030/1/2 00:00:00", rect.getRectificationDate());
        assertEquals(3, rect.getRectificationLevel());
        assertEquals(1, rect.getState());
        assertEquals(2, rect.getCategoryId());
    }

    @Test
    public void photosUploadOneAtATimeAndNoneIsLost() throws Exception {
        signInHome();
        CreateRandomCheckActivity items = openItems("日常巡检");
        View page = page(items, 0);
        fillItem(page, 0, "灭火器");
        ViewGroup photos = page.findViewById(R.id.choose_photo_view);
        ViewGroup rectPhotos = addRect(items, page, true, true).findViewById(R.id.choose_photo_view);
        pickPhotos(items, photos, "a.jpg", "b.jpg");
        // Both wait, the page can't be left, and another photo view opened meanwhile does not take
        // over their replies.
        assertEquals("上传中", state(photos, 0));
        assertEquals("上传中", state(photos, 1));
        rectPhotos.getChildAt(0).performClick();
        click(items.findViewById(R.id.btn_next));
        assertEquals("还有图片没有上传成功，请等待或删除重新上传", lastToast());
        waitState(photos, 0, "上传成功");
        waitState(photos, 1, "上传成功");
        // The file server can't be reached: the photo fails, and can be deleted and chosen again.
        pointAppAtClosedPort();
        pickPhotos(items, photos, "c.jpg");
        waitState(photos, 2, "上传失败");
        click(photos.getChildAt(2).findViewById(R.id.iv_delete));
        pointAppAt(server.getPort());
        pickPhotos(items, photos, "c.jpg");
        waitState(photos, 2, "上传成功");
        // Those kept locally while offline are uploaded on submit once the network is back, each
        // once, though the first submit's upload failed.
        network(false);
        pickPhotos(items, photos, "d.jpg", "e.jpg");
        waitState(photos, 3, "本地缓存");
        waitState(photos, 4, "本地缓存");
        network(true);
        pointAppAtClosedPort();
        click(items.findViewById(R.id.btn_complete));
        waitUntil(() -> ShadowToast.showedToast("提交失败，请重试"));
        pointAppAt(server.getPort());
        click(items.findViewById(R.id.btn_complete));
        waitUntil(() -> ShadowToast.showedToast("提交成功"));
        JsonArray files = JsonParser.parseString(item(serverCheck()).get("attachmentData").getAsString()).getAsJsonArray();
        assertEquals(5, files.size());
        for (JsonElement file : files)
            assertFalse(file.getAsJsonObject().get("Attachment").getAsString().isEmpty());
    }
}
