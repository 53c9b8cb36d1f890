/*
 * Shared helpers and Robolectric tests for the signed-in user's inspection list. The helpers are
 * also used statically by other tests: check() builds a one-item inspection, seed() and seedMany()
 * post inspections to the server and wait for every success, and saveDraft() writes an offline
 * draft straight into the local database. drag(), rows(), row() and waitRows() drive and read the
 * RecyclerView. The tests cover paging of 10 rows per page with the newest first, draft rows
 * listed ahead of server rows and marked by iv_dist, offline edits and uploads, failed loads that
 * can be retried, and parsing of checks whose details hold no items.
 */
package com.cymevio.scheck;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cymevio.scheck.activity.CheckDetailActivity;
import com.cymevio.scheck.activity.CheckListActivity;
import com.cymevio.scheck.activity.CreateRandomCheckActivity;
import com.cymevio.scheck.activity.CreateRandomCheckTitleActivity;
import com.cymevio.scheck.activity.MainActivity;
import com.cymevio.scheck.bean.CheckBean;
import com.cymevio.scheck.bean.CheckListBean;
import com.cymevio.scheck.bean.CreateCheckBean;
import com.cymevio.scheck.bean.UploadFileBean;
import com.cymevio.scheck.callback.BaseCallback;
import com.cymevio.scheck.database.DistCheck;
import com.google.gson.Gson;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Job 9 (my inspections, paged), job 11 (drafts from the list) and the list's rules. */
public class CheckListTest extends AppHarness {

    /** An inspection with one item, as the ad-hoc create screens build it. */
    static CheckBean check(String name, String date, UploadFileBean... photos) {
        // The head and its single item get the same name, date, place and person. templateId -1 on
        // both marks an ad-hoc check; tests that need a template overwrite it with 2.
        CheckBean head = new CheckBean();
        head.setCheckName(name);
        head.setCheckTime(date);
        head.setCheckPlace("一号车间");
        head.setCheckPerson("张三");
        head.setTemplateId(-1L);
        CreateCheckBean item = new CreateCheckBean();
        item.setTemplateId(-1L);
        item.setName(name);
        item.setCheckDate(date);
        item.setCategoryId(1);
        item.setCategoryName("消防");
        item.setContents("灭火器");
        item.setCheckPlace("一号车间");
        item.setCheckUser("张三");
        // The photos are copied into a mutable list, which is empty when none are given.
        item.setAttachmentData(new ArrayList<>(Arrays.asList(photos)));
        // A mutable list, so a test can append further items, as the rectification test does.
        head.setList(new ArrayList<>(Collections.singletonList(item)));
        return head;
    }

    /** Sends the inspections to the server through the app's own ServerApi. */
    static void seed(SCheckApplication app, CheckBean... checks) throws Exception {
        // The counter is bumped from each success callback. Requests are issued in array order,
        // and the wait ends only when every one has succeeded.
        AtomicInteger done = new AtomicInteger();
        for (CheckBean c : checks)
            app.getServerApi().SafetyInspectApproval(app.getDBHelper().getUser().getToken(), c, c.getList(), new BaseCallback() {
                @Override
                public void onSuccess(JSONObject data, String token) {
                    done.incrementAndGet();
                }
            });
        waitUntil(() -> done.get() == checks.length);
    }

    static void seedMany(SCheckApplication app, int count) throws Exception {
        CheckBean[] checks = new CheckBean[count];
        for (int i = 0; i < count; i++)
            checks[i] = check("检查" + (i + 1), "2024/1/" + (i + 1));
        seed(app, checks);
    }

    /** Stores a draft as the create screen does offline: its first page and its items as JSON. */
    static void saveDraft(SCheckApplication app, CheckBean check) {
        // The head is serialized without its items, which are stored as a separate JSON. The
        // caller's bean is left with a null list.
        List<CreateCheckBean> items = check.getList();
        check.setList(null);
        app.getDBHelper().insertDistCheck(new Gson().toJson(check), new Gson().toJson(items));
    }

    /** A small picture file on the device. */
    static File picture(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        // Writes a blank 40 by 30 RGB PNG into the app's files directory, replacing any file of
        // the same name.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline; otherwise a connected Wi-Fi network is reported.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** A finger drag across the view, slow enough not to fling. */
    static void drag(View v, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        // The drag starts at the edge opposite its direction, so the whole distance stays inside
        // the view. With dy -3000 it starts 5 px above the bottom and moves up, scrolling toward
        // the end to load more; with dy 3000 it starts at y 5 and pulls down to refresh.
        float x = dx < 0 ? v.getWidth() - 5 : dx > 0 ? 5 : v.getWidth() / 2f, y = dy < 0 ? v.getHeight() - 5 : dy > 0 ? 5 : v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 1000, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 12000, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // Runs the work the gesture queued before the caller checks anything.
        idle();
    }

    static RecyclerView rows(Activity list) {
        return (RecyclerView) list.findViewById(R.id.recycler_view);
    }

    /** Waits until the list holds the given number of rows. */
    static void waitRows(Activity list, int count) throws Exception {
        // A child count above zero means rows are laid out before row() reads them.
        waitUntil(() -> rows(list).getAdapter() != null && rows(list).getAdapter().getItemCount() == count && rows(list).getChildCount() > 0);
    }

    static View row(Activity list, int i) {
        // Indexes laid-out children, not adapter positions, so i matches position i only while the
        // list is at its top.
        return rows(list).getChildAt(i);
    }

    static String name(View row) {
        return ((TextView) row.findViewById(R.id.tv_check_name)).getText().toString();
    }

    static void waitToast(String text) throws Exception {
        waitUntil(() -> ShadowToast.showedToast(text));
    }

    static CheckListActivity openList(MainActivity home) {
        click(home.findViewById(R.id.more_my_check));
        return next(home, CheckListActivity.class);
    }

    /** From a detail screen: 修改, rename on the title screen, set item 1's result, submit. */
    static CreateRandomCheckActivity edit(CheckDetailActivity detail, String name, int resultId) {
        // tv_right leads to the random title screen only for an ad-hoc check; a template opens the
        // timeline title screen.
        click(detail.findViewById(R.id.tv_right));
        CreateRandomCheckTitleActivity title = next(detail, CreateRandomCheckTitleActivity.class);
        // The title screen's fields are searched from its content root.
        type(title.findViewById(android.R.id.content), R.id.et_check_name, name);
        click(title.findViewById(R.id.btn_confirm));
        CreateRandomCheckActivity content = next(title, CreateRandomCheckActivity.class);
        // resultId is one of the result radio buttons on the content screen.
        click(content.findViewById(resultId));
        click(content.findViewById(R.id.btn_complete));
        return content;
    }

    @Test
    public void listShowsTenThenLoadsTheLastTwo() throws Exception {
        MainActivity home = signIn("zhangsan", "123456");
        // Twelve checks make a first page of 10, headed by the newest, 检查12.
        seedMany(app, 12);
        CheckListActivity list = openList(home);
        waitRows(list, 10);
        assertEquals("检查12", name(row(list, 0)));
        drag(rows(list), 0, -3000);
        waitRows(list, 12);
        // The last page turned load-more off: another scroll to the end asks for nothing more.
        drag(rows(list), 0, -3000);
        // The pause and idle give any stray request time to answer before the count is checked.
        Thread.sleep(300);
        idle();
        assertEquals(12, rows(list).getAdapter().getItemCount());
        // After the scroll, the last laid-out child holds the oldest check.
        assertEquals("检查1", name(row(list, rows(list).getChildCount() - 1)));
    }

    @Test
    public void offlineDraftIsListedFirstAndUploadsFromItsIcon() throws Exception {
        MainActivity home = signIn("zhangsan", "123456");
        // Two server rows plus the draft make three rows, with the draft at row 0.
        seedMany(app, 2);
        UploadFileBean photo = new UploadFileBean();
        photo.setAttachmentFilename(picture("draft.png").getPath());
        photo.setDist(true);
        saveDraft(app, check("离线检查", "2024/2/1", photo));
        CheckListActivity list = openList(home);
        waitRows(list, 3);
        assertEquals("离线检查", name(row(list, 0)));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_dist).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.iv_dist).getVisibility());

        click(row(list, 0).findViewById(R.id.iv_dist));
        waitToast("提交成功");
        idle();
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.iv_dist).getVisibility());
        // The upload also removes the draft from the local table.
        assertEquals(0, app.getDBHelper().getDistCheckList().size());
        // The server now holds it, photo included: a refresh lists it from there.
        drag(rows(list), 0, 3000);
        waitUntil(() -> rows(list).getAdapter().getItemCount() == 3 && row(list, 0).findViewById(R.id.iv_dist).getVisibility() == View.GONE);
        click(row(list, 0));
        CheckDetailActivity detail = next(list, CheckDetailActivity.class);
        assertEquals("离线检查", ((TextView) detail.findViewById(R.id.tv_check_name)).getText().toString());
        assertEquals(1, ((android.view.ViewGroup) detail.findViewById(R.id.choose_photo_view)).getChildCount());
    }

    @Test
    public void draftEditedOfflineHidesItsServerCopyUntilUploaded() throws Exception {
        MainActivity home = signIn("zhangsan", "123456");
        seedMany(app, 2);
        CheckListActivity list = openList(home);
        waitRows(list, 2);
        click(row(list, 0));
        CheckDetailActivity detail = next(list, CheckDetailActivity.class);
        // Going offline only now means the list and the detail were already loaded from the
        // server.
        setOnline(false);
        CreateRandomCheckActivity content = edit(detail, "离线修改", R.id.rb_rect_result_no);
        assertEquals("网络不可用，已缓存到本地", lastToast());
        next(content, CheckDetailActivity.class);
        drag(rows(list), 0, 3000);
        // The edited check was 检查2, the newest; its draft takes its place at the top.
        waitUntil(() -> "离线修改".equals(name(row(list, 0))));
        // The draft leads and replaces its server copy: still two rows.
        assertEquals(2, rows(list).getAdapter().getItemCount());
        assertEquals("检查1", name(row(list, 1)));

        // Editing the draft again rewrites the same draft.
        click(row(list, 0));
        // The second edit stores the same draft again instead of adding one, with the new name and
        // the 无法检查 result.
        edit(next(list, CheckDetailActivity.class), "再改", R.id.rb_rect_result_can_t);
        List<DistCheck> drafts = app.getDBHelper().getDistCheckList();
        assertEquals(1, drafts.size());
        assertEquals("再改", new Gson().fromJson(drafts.get(0).getSaveCheck(), CheckBean.class).getCheckName());

        setOnline(true);
        drag(rows(list), 0, 3000);
        waitUntil(() -> "再改".equals(name(row(list, 0))));
        click(row(list, 0).findViewById(R.id.iv_dist));
        waitToast("提交成功");
        drag(rows(list), 0, 3000);
        waitUntil(() -> "再改".equals(name(row(list, 0))) && row(list, 0).findViewById(R.id.iv_dist).getVisibility() == View.GONE);
        assertEquals(2, rows(list).getAdapter().getItemCount());
        click(row(list, 0));
        View item = next(list, CheckDetailActivity.class).findViewById(R.id.rg_rect);
        assertEquals("检查结果：无法检查", ((TextView) item.findViewById(R.id.tv_check_result)).getText().toString());
    }

    @Test
    public void failedLoadLeavesRefreshAndPagingWorking() throws Exception {
        MainActivity home = signIn("zhangsan", "123456");
        seedMany(app, 11);
        CheckListActivity list = openList(home);
        waitRows(list, 10);
        pointAppAtClosedPort();
        // Reset so waitToast matches only a toast shown after this point, not an earlier one with
        // the same text.
        ShadowToast.reset();
        drag(rows(list), 0, 3000);
        waitToast("获取数据失败");
        pointAppAt(server.getPort());
        // 11 seeded plus this one make 12: a first page of 10 and a second page of 2.
        seed(app, check("新检查", "2024/3/1"));
        drag(rows(list), 0, 3000);
        waitUntil(() -> "新检查".equals(name(row(list, 0))));
        // A failed load-more leaves its page to be asked for again.
        pointAppAtClosedPort();
        ShadowToast.reset();
        drag(rows(list), 0, -3000);
        waitToast("获取数据失败");
        pointAppAt(server.getPort());
        // Paging resumes with the page that failed, so all 12 rows arrive.
        drag(rows(list), 0, -3000);
        waitRows(list, 12);
    }

    /** A check whose details hold no item list is listed with no items. */
    @Test
    public void checkWithoutItemsInItsDetailsParsesWithNone() throws Exception {
        // The first check's Details is an empty object, the second's has data null.
        List<CheckListBean> checks = app.getParseHelper().parseCheckList(new JSONObject(
                "{\"data\":[{\"Name\":\"甲\",\"Details\":\"{}\"},{\"Name\":\"乙\",\"Details\":\"{\\\"data\\\":null}\"}]}"));
        assertEquals(2, checks.size());
        // Sizes cannot be negative, so a sum of 0 means both lists are empty.
        assertEquals(0, checks.get(0).getDetailList().size() + checks.get(1).getDetailList().size());
    }

    /** A draft whose first item's rectification holds a local photo, and whose second item has none, sent from its editor. */
    @Test
    public void draftWithARectificationPhotoIsSentFromItsEditor() throws Exception {
        MainActivity home = signIn("zhangsan", "123456");
        UploadFileBean photo = new UploadFileBean();
        photo.setAttachmentFilename(picture("rect.png").getPath());
        photo.setDist(true);
        CreateCheckBean.RectificationMeasuresDataBean rect = new CreateCheckBean.RectificationMeasuresDataBean();
        rect.setRectificationProblemDesc("灭火器过期");
        rect.setRectificationDate("2030/1/2 00:00:00");
        rect.setRectificationPeople("12");
        rect.setRectificationPeopleName("李四");
        rect.setAttachmentData(new ArrayList<>(Collections.singletonList(photo)));
        CheckBean draft = check("离线检查", "2024/2/1");
        draft.getList().get(0).setRectificationMeasuresData(new ArrayList<>(Collections.singletonList(rect)));
        // The second item comes from a fresh check() call, so it shares no list with item 0 and
        // has no rectification.
        draft.getList().add(check("离线检查", "2024/2/1").getList().get(0));
        draft.getList().get(1).setContents("消防栓");
        saveDraft(app, draft);
        CheckListActivity list = openList(home);
        waitRows(list, 1);
        click(row(list, 0));
        CheckDetailActivity detail = next(list, CheckDetailActivity.class);
        click(detail.findViewById(R.id.tv_right));
        CreateRandomCheckTitleActivity title = next(detail, CreateRandomCheckTitleActivity.class);
        click(title.findViewById(R.id.btn_confirm));
        // Waits until the title screen has started its next screen.
        waitUntil(() -> shadowOf(title).peekNextStartedActivity() != null);
        CreateRandomCheckActivity content = next(title, CreateRandomCheckActivity.class);
        click(content.findViewById(R.id.btn_complete));
        waitToast("提交成功");
        assertEquals(0, app.getDBHelper().getDistCheckList().size());
        // Reads back the copy the server stored, to check both items and the one rectification
        // photo.
        CheckListBean sent = TemplateCheckTest.stored(app);
        assertEquals(2, sent.getDetailList().size());
        assertEquals(1, sent.getDetailList().get(0).getRectList().get(0).getAttachmentData().size());
        assertEquals(0, sent.getDetailList().get(1).getRectList().size());
    }

    @Test
    public void loadMoreWithNoPageLeftSaysSo() throws Exception {
        MainActivity home = signIn("zhangsan", "123456");
        // Only a draft exists, so the server has no page to offer.
        saveDraft(app, check("离线检查", "2024/2/1"));
        CheckListActivity list = openList(home);
        waitRows(list, 1);
        // A short upward drag is enough to reach the end of a one-row list.
        drag(rows(list), 0, -300);
        assertEquals("没有更多数据了", lastToast());
    }
}
