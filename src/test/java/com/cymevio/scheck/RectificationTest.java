/*
 * Exercises the rectification screens: raise() creates an inspection with one or more
 * rectifications straight through the app's ServerApi under one account and then clears the stored
 * user, after which a second account signs in and works the home list, the full RectListActivity
 * and RectDetailActivity. Helpers read a row as one concatenated string, answer popup pickers and
 * the photo source dialog, and tick users in ChooseUserDialog. The tests cover online edits
 * reaching the server and both lists, offline edits kept as drafts that replace their server
 * copies until uploaded, validation before save, paging after failed loads, and one draft per
 * rectification.
 */
package com.cymevio.scheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.cymevio.scheck.activity.MainActivity;
import com.cymevio.scheck.activity.RectDetailActivity;
import com.cymevio.scheck.activity.RectListActivity;
import com.cymevio.scheck.activity.ShowPicsActivity;
import com.cymevio.scheck.bean.CheckBean;
import com.cymevio.scheck.bean.CreateCheckBean;
import com.cymevio.scheck.bean.RectDetailBean;
import com.cymevio.scheck.bean.UploadFileBean;
import com.cymevio.scheck.callback.BaseCallback;
import com.cymevio.scheck.callback.PageCallback;
import com.cymevio.scheck.dialog.ChooseUserDialog;
import com.cymevio.scheck.utils.ACache;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RectificationTest extends AppHarness {

    /** Sends a request through the app's ServerApi and waits for its reply data. */
    private static JSONObject reply(java.util.function.Consumer<BaseCallback> request) throws Exception {
        // A one-slot array lets the anonymous callback hand its reply out; a null json becomes an
        // empty object so the wait below still ends.
        JSONObject[] out = new JSONObject[1];
        request.accept(new BaseCallback() {
            @Override
            public void onSuccess(JSONObject json, String token) {
                out[0] = json == null ? new JSONObject() : json;
            }
        });
        // Only onSuccess is overridden, so this returns only once a success reply has arrived.
        waitUntil(() -> out[0] != null);
        return out[0];
    }

    /**
     * zhangsan records an ad-hoc inspection whose item has a photo and one rectification, sent as
     * the create screens send it, then signs out ("退出登录").
     */
    private void raise(String people, String names, String date, String... problems) throws Exception {
        MainActivity home = signIn("zhangsan", "123456");
        String token = app.getDBHelper().getUser().getToken();
        File photo = jpeg(new File(app.getCacheDir(), "item.jpg"));
        // The item photo is uploaded first and the parsed UploadFileBean attached to the item, as
        // the create screens do.
        UploadFileBean file = app.getParseHelper().getUploadFile(reply(cb -> home.getApi().SaveCheckUploadFile(token, photo, cb)));
        List<CreateCheckBean.RectificationMeasuresDataBean> rects = new ArrayList<>();
        // One rectification per problem, all sharing people, names and date; any of these three
        // may be null.
        for (String problem : problems) {
            CreateCheckBean.RectificationMeasuresDataBean rect = new CreateCheckBean.RectificationMeasuresDataBean();
            rect.setRectificationMeasures(problem);
            rect.setRectificationProblemDesc(problem);
            rect.setRectificationLevel(2);
            rect.setRectificationDate(date);
            rect.setRectificationPeople(people);
            rect.setRectificationPeopleName(names);
            rect.setContent("加装护栏");
            rect.setExpirationReminderDay("3");
            rect.setExpirationReminderFrequency("1");
            rects.add(rect);
        }
        CreateCheckBean item = new CreateCheckBean();
        item.setName("车间巡检");
        item.setCheckPlace("一号车间");
        item.setCheckDate("2024/5/6");
        item.setCheckUser("张三");
        item.setTemplateId(-1L);
        item.setEnterpriseId(1);
        item.setContents("楼梯扶手");
        item.setResult(1);
        item.setAttachmentData(Collections.singletonList(file));
        item.setRectificationMeasuresData(rects);
        CheckBean head = new CheckBean();
        head.setCheckName("车间巡检");
        head.setCheckTime("2024/5/6");
        head.setTemplateId(-1L);
        List<CreateCheckBean> items = Collections.singletonList(item);
        // The reply is awaited but not checked.
        reply(cb -> home.getApi().SafetyInspectApproval(token, head, items, cb));
        // Clearing the stored user lets the next signIn start without this account's session.
        app.getDBHelper().deleteUser();
    }

    /** Signs in and waits for the reference data that the rectification screens read. */
    private MainActivity signInWithData(String name) throws Exception {
        MainActivity home = signIn(name, "123456");
        // The rectification category list is awaited because the detail screen's category picker
        // reads it from the cache.
        waitUntil(() -> ACache.get(app).getAsJSONObject("getrectificationmeasurescategorylist") != null);
        return home;
    }

    private static RecyclerView rows(RectListActivity list) throws Exception {
        RecyclerView view = list.findViewById(R.id.recycler_view);
        // Waits until the adapter holds at least one row.
        waitUntil(() -> view.getAdapter() != null && view.getAdapter().getItemCount() > 0);
        // Measured and laid out by hand at 480x800 so the RecyclerView has bound child views for
        // getChildAt.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        return view;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        // Searches the activity's content view.
        return text(activity.findViewById(android.R.id.content), id);
    }

    /** A list row as read: problem, state label, date, and "*" while its upload icon shows. */
    private static String rowText(View row) {
        // Worked example: problem 楼梯扶手松动, state 进行中 and date 2024/05/20 give 楼梯扶手松动进行中2024/05/20,
        // and "*" is appended only while the upload icon is visible.
        return text(row, R.id.tv_rect_step) + text(row, R.id.tv_rect_status) + text(row, R.id.tv_rect_time)
                + (row.findViewById(R.id.iv_dist).getVisibility() == View.VISIBLE ? "*" : "");
    }

    @Test
    public void rectificationRaisedInAnInspectionIsListedForItsResponsibleUser() throws Exception {
        // Raises one rectification for user id 12 with a deadline at midnight.
        raise("12", "李四", "2024/05/20 00:00:00", "楼梯扶手松动");
        MainActivity home = signInWithData("lisi");
        click(home.findViewById(R.id.more_my_rect));
        RectListActivity list = next(home, RectListActivity.class);
        RecyclerView rows = rows(list);
        assertEquals(1, rows.getAdapter().getItemCount());
        // The row shows the deadline as year/month/day with the time dropped.
        assertEquals("楼梯扶手松动进行中2024/05/20", rowText(rows.getChildAt(0)));
        click(rows.getChildAt(0));
        assertEquals("楼梯扶手松动", text(next(list, RectDetailActivity.class), R.id.et_rect_name));
    }

    /** Opens a rectification of the home screen's list. */
    private static RectDetailActivity openFromHome(MainActivity home, int index) throws Exception {
        ListView lv = home.findViewById(R.id.lv_my_rect);
        // Waits until the list holds more than index rows, then passes a freshly built row view to
        // performItemClick.
        waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > index);
        lv.performItemClick(lv.getAdapter().getView(index, null, lv), index, index);
        return next(home, RectDetailActivity.class);
    }

    /** Taps 确定 (or another labelled button) in the popup window shown last. */
    private static void popupButton(String label) {
        ArrayList<View> found = new ArrayList<>();
        // Takes the first view found with the label; throws if none is found.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        click(found.get(0));
    }

    private static void pickDate(View field, int year, int month, int day) {
        click(field);
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The body is child 1 of the popup content and the DatePicker its first child; the month
        // is shifted to 0-based.
        DatePicker picker = (DatePicker) ((ViewGroup) ((ViewGroup) content).getChildAt(1)).getChildAt(0);
        picker.updateDate(year, month - 1, day);
        popupButton("确定");
    }

    /** Taps the add tile of the photo grid and the given button of the dialog it opens. */
    private static void addPhoto(RectDetailActivity detail, int button) {
        ViewGroup grid = detail.findViewById(R.id.choose_photo_view);
        // The last tile of the grid is the add tile; its rl_photo child receives the tap.
        click(grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.rl_photo));
        // In these tests the negative button leads to the camera and the positive one to the
        // gallery.
        click(detail.baseDialog.getDialog().findViewById(button));
    }

    private static String tileState(RectDetailActivity detail, int index) {
        ViewGroup grid = detail.findViewById(R.id.choose_photo_view);
        return text(grid.getChildAt(index), R.id.tv_state);
    }

    @Test
    public void detailShowsBeforePhotosAndAnOnlineEditReachesTheServerAndTheList() throws Exception {
        raise("12", "李四", "2024/05/20 00:00:00", "楼梯扶手松动");
        MainActivity home = signInWithData("lisi");
        RectDetailActivity detail = openFromHome(home, 0);
        TextView before = detail.findViewById(R.id.btn_show_before_pic);
        TextView after = detail.findViewById(R.id.btn_show_pic);
        // Before-photos exist from raise, so that button reads 查看, while no after-photo exists
        // yet.
        assertEquals("查看", before.getText().toString());
        assertEquals("暂无照片", after.getText().toString());
        // Level 2 is shown with its label suffix, and the reminder values 3 and 1 come from raise.
        assertEquals("李四|2（中）|进行中|2024/05/20|3|1", text(detail, R.id.et_rect_manager_person) + "|" + text(detail, R.id.et_rect_level) + "|"
                + text(detail, R.id.et_rect_state) + "|" + text(detail, R.id.et_rect_time) + "|" + text(detail, R.id.et_expire_time) + "|" + text(detail, R.id.et_alarm_time));
        click(before);
        // The before-photo URL points at the inspection's SafetyInspect folder, and the viewer
        // shows 1 of 1.
        assertTrue(shadowOf(detail).peekNextStartedActivity().getStringExtra("pics").contains("/Resources/SafetyInspect/1/"));
        assertEquals("1/1", text(next(detail, ShowPicsActivity.class), R.id.tv_tips));

        click(detail.findViewById(R.id.btn_edit));
        click(detail.findViewById(R.id.rb_rect_status_2));
        pickDate(detail.findViewById(R.id.et_rect_time), 2024, 6, 1);
        // A photo the file server never gets fails, is deleted, and the next one still uploads.
        pointAppAtClosedPort();
        addPhoto(detail, R.id.btn_base_dialog_negative);
        takePhoto(detail, shadowOf(detail).getNextStartedActivityForResult().intent);
        waitUntil(() -> "上传失败".equals(tileState(detail, 0)));
        pointAppAt(server.getPort());
        // Deleting the failed tile lets the next photo take index 0.
        click(((ViewGroup) detail.findViewById(R.id.choose_photo_view)).getChildAt(0).findViewById(R.id.iv_delete));
        addPhoto(detail, R.id.btn_base_dialog_negative);
        takePhoto(detail, shadowOf(detail).getNextStartedActivityForResult().intent);
        waitUntil(() -> "上传成功".equals(tileState(detail, 0)));
        click(detail.findViewById(R.id.btn_confirm));
        waitUntil(() -> "修改成功".equals(lastToast()));
        // After saving, the screen shows the new state and the after-photo button turns to 查看.
        assertEquals("已完成", text(detail, R.id.et_rect_state));
        assertEquals("查看", after.getText().toString());

        // The home screen reloads its list from the server on ListDataChangeEvent.
        ListView lv = home.findViewById(R.id.lv_my_rect);
        waitUntil(() -> lv.getCount() > 0 && "楼梯扶手松动已完成2024/06/01".equals(rowText(lv.getAdapter().getView(0, null, lv))));
        click(after);
        String url = shadowOf(detail).getNextStartedActivity().getStringExtra("pics");
        assertTrue(url.contains("/Resources/RectificationMeasures/1/"));
        // Reading one byte proves the after-photo URL is served.
        assertTrue(new java.net.URL(url).openStream().read() >= 0);
    }

    @Test
    public void offlineEditBecomesADraftListedFirstThatUploadsFromItsIcon() throws Exception {
        raise("12", "李四", "2024/05/20 00:00:00", "楼梯扶手松动", "消防通道堵塞");
        MainActivity home = signInWithData("lisi");
        // Index 1 holds the first raised problem, as the later rows show.
        RectDetailActivity detail = openFromHome(home, 1);
        network(false);
        click(detail.findViewById(R.id.btn_edit));
        click(detail.findViewById(R.id.rb_rect_status_3));
        pickDate(detail.findViewById(R.id.et_rect_time), 2024, 7, 1);
        // A JPEG in DCIM gives the gallery something to pick.
        jpeg(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "IMG_1.jpg"));
        addPhoto(detail, R.id.btn_base_dialog_positive);
        pickFromGallery(detail, shadowOf(detail).getNextStartedActivityForResult().intent);
        // Offline, the picked photo stays as local cache and saving stores one draft.
        assertEquals("本地缓存", tileState(detail, 0));
        click(detail.findViewById(R.id.btn_confirm));
        assertEquals("网络不可用，已缓存到本地", lastToast());
        assertEquals(1, app.getDBHelper().getDistRectList().size());

        // Back online the home screen reloads: the draft first, the server copy it replaces hidden.
        network(true);
        ListView lv = home.findViewById(R.id.lv_my_rect);
        // Two rows, not three: the draft takes the place of its server copy and is listed first
        // with the upload icon.
        waitUntil(() -> lv.getAdapter().getCount() == 2);
        assertEquals("楼梯扶手松动暂停2024/07/01*", rowText(lv.getAdapter().getView(0, null, lv)));
        assertEquals("消防通道堵塞进行中2024/05/20", rowText(lv.getAdapter().getView(1, null, lv)));

        click(home.findViewById(R.id.more_my_rect));
        RectListActivity list = next(home, RectListActivity.class);
        RecyclerView rows = rows(list);
        assertEquals("楼梯扶手松动暂停2024/07/01*", rowText(rows.getChildAt(0)));
        // The draft is uploaded from the full list's icon; the database empties and that row loses
        // its "*".
        click(rows.getChildAt(0).findViewById(R.id.iv_dist));
        waitUntil(() -> "提交成功".equals(lastToast()));
        assertTrue(app.getDBHelper().getDistRectList().isEmpty());
        assertEquals("楼梯扶手松动暂停2024/07/01", rowText(rows.getChildAt(0)));

        // The server has the edit and the photo.
        click(home.findViewById(R.id.more_my_rect));
        list = next(home, RectListActivity.class);
        rows = rows(list);
        // A fresh list shows the server's order, where the edited rectification is row 1 with its
        // after-photo.
        assertEquals("楼梯扶手松动暂停2024/07/01", rowText(rows.getChildAt(1)));
        click(rows.getChildAt(1));
        assertEquals("查看", text(next(list, RectDetailActivity.class), R.id.btn_show_pic));
    }

    /** Ticks the named users in the ChooseUserDialog that the detail shows, and confirms. */
    private static void chooseUsers(RectDetailActivity detail, String... names) {
        click(detail.findViewById(R.id.et_rect_manager_person));
        android.app.Dialog dialog = fragment(detail, ChooseUserDialog.class).getDialog();
        ListView users = dialog.findViewById(R.id.lv_user);
        // Rows are built from the adapter; only visible boxes whose text is one of the names are
        // ticked.
        for (int i = 0; i < users.getAdapter().getCount(); i++) {
            CheckBox box = users.getAdapter().getView(i, null, users).findViewById(R.id.cb_user);
            if (box.getVisibility() == View.VISIBLE && Arrays.asList(names).contains(box.getText().toString()))
                box.setChecked(true);
        }
        click(dialog.findViewById(R.id.btn_confirm));
    }

    @Test
    public void saveChecksDateAndResponsibleUsersThenSendsEveryEditedField() throws Exception {
        // Raised with no people, names or date, so save hits the date check first and then the
        // user check.
        raise(null, null, null, "配电箱未上锁");
        MainActivity home = signInWithData("zhangsan");
        RectDetailActivity detail = openFromHome(home, 0);
        View root = detail.findViewById(android.R.id.content);
        click(detail.findViewById(R.id.btn_edit));
        click(detail.findViewById(R.id.btn_confirm));
        assertEquals("整改时间不能为空", lastToast());
        pickDate(detail.findViewById(R.id.et_rect_time), 2024, 8, 15);
        click(detail.findViewById(R.id.btn_confirm));
        assertEquals("整改负责人不能为空", lastToast());

        chooseUsers(detail, "李四", "王五");
        assertEquals("李四;王五", text(detail, R.id.et_rect_manager_person));
        click(detail.findViewById(R.id.et_rect_sort));
        // The category popup's list is child 1; row 1 is ticked with setItemChecked before
        // confirming.
        ListView categories = (ListView) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(1);
        assertEquals("重大隐患", categories.getAdapter().getItem(1));
        categories.setItemChecked(1, true);
        popupButton("确定");
        type(root, R.id.et_rect_name, "配电箱门未上锁");
        type(root, R.id.et_rect_content, "加装门锁");
        type(root, R.id.et_rect_work_person, "赵师傅");
        type(root, R.id.et_rect_department, "设备部");
        type(root, R.id.et_expire_time, "5");
        type(root, R.id.et_alarm_time, "2");
        type(root, R.id.et_remark, "周五前完成");
        click(detail.findViewById(R.id.rb_rect_level_3));
        click(detail.findViewById(R.id.rb_rect_status_4));
        click(detail.findViewById(R.id.btn_confirm));
        waitUntil(() -> "修改成功".equals(lastToast()));
        // Level button 3 shows as 3（低） and status button 4 as 拒绝整改.
        assertEquals("3（低）拒绝整改", text(detail, R.id.et_rect_level) + text(detail, R.id.et_rect_state));

        // What the server stored, as the app reads it back.
        String token = app.getDBHelper().getUser().getToken();
        List<RectDetailBean> stored = new ArrayList<>();
        home.getApi().GetRectificationMeasuresData(token, 1, 10, new PageCallback() {
            @Override
            public int getCurrentPage() {
                return 1;
            }

            @Override
            public void onSuccess(String t, JSONObject data, int page, int max, boolean first, boolean last) {
                stored.addAll(app.getParseHelper().parseRectList(data));
            }
        });
        waitUntil(() -> !stored.isEmpty());
        RectDetailBean rect = stored.get(0);
        // Worked mapping: the two chosen users are stored as 12;13, category row 1 as CategoryId
        // 2, level button 3 as 3, status button 4 as state 3, and the date as 2024/08/15 00:00:00.
        assertEquals("配电箱门未上锁|加装门锁|12;13|李四;王五|赵师傅|设备部|重大隐患|2|3|3|2024/08/15 00:00:00|5|2|周五前完成",
                rect.getRectificationProblemDesc() + "|" + rect.getContent() + "|" + rect.getRectificationPeople() + "|"
                        + rect.getRectificationPeopleName() + "|" + rect.getExecutor() + "|" + rect.getRectificationDept() + "|"
                        + rect.getCategory() + "|" + rect.getCategoryId() + "|" + rect.getRectificationLevel() + "|" + rect.getState() + "|"
                        + rect.getRectificationDate() + "|" + rect.getExpirationReminderDay() + "|"
                        + rect.getExpirationReminderFrequency() + "|" + rect.getMemo());
    }

    /** Drags the list down from its top, as a pull-to-refresh. */
    private static void pull(RecyclerView list) {
        // Scrolls to the top and lays out again so the drag starts with the list at its first row.
        list.scrollToPosition(0);
        list.layout(0, 0, 480, 800);
        long t = android.os.SystemClock.uptimeMillis();
        // A 690-pixel downward drag from y 10 to y 700 over 60 ms.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 700, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 700, 0));
        idle();
    }

    @Test
    public void listLoadsMorePagesAndRefreshesAgainAfterAFailedRefresh() throws Exception {
        // Twelve problems fill one page of 10 plus two on the next.
        String[] problems = new String[12];
        for (int i = 0; i < problems.length; i++)
            problems[i] = "隐患" + i;
        raise("12", "李四", "2024/05/20 00:00:00", problems);
        MainActivity home = signInWithData("lisi");
        click(home.findViewById(R.id.more_my_rect));
        RecyclerView rows = rows(next(home, RectListActivity.class));
        assertEquals(10, rows.getAdapter().getItemCount());
        // The server cannot be reached: the load-more fails, and the next one asks for that page again.
        pointAppAtClosedPort();
        // The fling reaches the end and asks for page 2 while the port is closed; idling three
        // seconds lets that attempt run and fail.
        rows.fling(0, 20000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitUntil(() -> "获取数据失败".equals(lastToast()));
        pointAppAt(server.getPort());
        // An upward drag after the failure asks for page 2 again, bringing the count to 12.
        CheckListTest.drag(rows, 0, -3000);
        waitUntil(() -> rows.getAdapter().getItemCount() == 12);

        // The refresh fails too, and a later pull must refresh again.
        pointAppAtClosedPort();
        // Toasts are cleared so the earlier failure text cannot satisfy the next wait.
        org.robolectric.shadows.ShadowToast.reset();
        pull(rows);
        waitUntil(() -> "获取数据失败".equals(lastToast()));
        pointAppAt(server.getPort());
        pull(rows);
        // A successful refresh replaces the list with page 1 only, 10 rows.
        waitUntil(() -> rows.getAdapter().getItemCount() == 10);
    }

    /**
     * Edit, pick the state button, save.
     */
    private static void saveState(RectDetailActivity detail, int state) {
        click(detail.findViewById(R.id.btn_edit));
        click(detail.findViewById(state));
        click(detail.findViewById(R.id.btn_confirm));
    }

    @Test
    public void draftsAreKeptOnePerRectificationAndListedInPlaceOfTheirServerCopies() throws Exception {
        raise("12", "李四", "2024/05/20 00:00:00", "A", "B", "C");
        MainActivity home = signInWithData("lisi");
        network(false);
        RectDetailActivity b = openFromHome(home, 1);
        // Saving the same rectification twice offline keeps one draft, not two.
        saveState(b, R.id.rb_rect_status_3);
        saveState(b, R.id.rb_rect_status_2);
        assertEquals(1, app.getDBHelper().getDistRectList().size());
        saveState(openFromHome(home, 2), R.id.rb_rect_status_3);
        assertEquals(2, app.getDBHelper().getDistRectList().size());

        network(true);
        ListView lv = home.findViewById(R.id.lv_my_rect);
        waitUntil(() -> lv.getAdapter().getCount() == 3);
        String shown = "";
        for (int i = 0; i < 3; i++)
            shown += rowText(lv.getAdapter().getView(i, null, lv)) + " ";
        // Drafts are listed first, in the order saved, with the server copies they replace hidden;
        // the untouched C follows.
        assertEquals("B已完成2024/05/20* A暂停2024/05/20* C进行中2024/05/20 ", shown);
        click(home.findViewById(R.id.more_my_rect));
        RecyclerView rows = rows(next(home, RectListActivity.class));
        assertEquals("B已完成2024/05/20*", rowText(rows.getChildAt(0)));
        assertEquals("C进行中2024/05/20", rowText(rows.getChildAt(2)));

        // The home screen's upload icon sends the first draft; the list then shows the server copy.
        click(lv.getAdapter().getView(0, null, lv).findViewById(R.id.iv_dist));
        waitUntil(() -> "提交成功".equals(lastToast()));
        // Uploading one draft leaves the other; the full list then shows the remaining draft
        // first, then C, then the server copy of the uploaded one.
        assertEquals(1, app.getDBHelper().getDistRectList().size());
        click(home.findViewById(R.id.more_my_rect));
        rows = rows(next(home, RectListActivity.class));
        assertEquals("A暂停2024/05/20* C进行中2024/05/20 B已完成2024/05/20",
                rowText(rows.getChildAt(0)) + " " + rowText(rows.getChildAt(1)) + " " + rowText(rows.getChildAt(2)));
    }
}
