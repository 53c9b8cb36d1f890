/*
 * Tests the template-based inspection flow against the harness server and its seeded data. A
 * template is chosen from the "+" menu or the title screen, and the title form is filled. The test
 * then walks one pager page per template row, entering scores, failed results, photos and
 * rectification rows. Each test then submits online or caches offline and compares what the
 * screens show with what the server returns. The static helpers drive views by id, displayed text
 * or child position, so they depend on the current layouts. stored() re-reads the server through
 * the app's own API and parser.
 */
package com.cymevio.scheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cymevio.scheck.activity.CheckDetailActivity;
import com.cymevio.scheck.activity.CreateTimeLineCheckActivity;
import com.cymevio.scheck.activity.CreateTimeLineCheckTitleActivity;
import com.cymevio.scheck.activity.MainActivity;
import com.cymevio.scheck.bean.CheckDetailBean;
import com.cymevio.scheck.bean.CheckListBean;
import com.cymevio.scheck.bean.RectDetailBean;
import com.cymevio.scheck.callback.PageCallback;
import com.cymevio.scheck.dialog.ChooseTemplateDialog;
import com.cymevio.scheck.dialog.ChooseUserDialog;
import com.cymevio.scheck.utils.ACache;
import com.luck.picture.lib.PictureCameraActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

public class TemplateCheckTest extends AppHarness {

    private static String text(View root, int id) {
        // Casts to TextView, so an id naming any other view type throws ClassCastException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void clickText(View root, String label) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the label, ignoring case. Only
        // the first match in traversal order is tapped, and no match throws
        // IndexOutOfBoundsException.
        root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        click(found.get(0));
    }

    private static View popup() {
        // Robolectric keeps only the most recent PopupWindow, so this always reads whichever popup
        // the last tap opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static void pickDate(View field, int year, int month, int day) {
        click(field);
        ((DatePicker) ((ViewGroup) ((ViewGroup) popup()).getChildAt(1)).getChildAt(0)).updateDate(year, month - 1, day);
        clickText(popup(), "确定");
    }

    /** Taps the view (模板检查 after opening the "+" menu) and the given row of the dialog it opens. */
    private static void chooseTemplate(android.support.v7.app.AppCompatActivity from, int tapped, int row) {
        ViewGroup menu = from.findViewById(R.id.multiple_actions);
        // On a screen with the floating menu whose target is still hidden, the menu's last child
        // is tapped first to expand it. Screens without the menu get null and tap the target
        // directly.
        if (menu != null && from.findViewById(tapped).getVisibility() != View.VISIBLE)
            click(menu.getChildAt(menu.getChildCount() - 1));
        click(from.findViewById(tapped));
        ListView lv = fragment(from, ChooseTemplateDialog.class).getDialog().findViewById(R.id.lv_template);
        // A fresh row view is built for the tapped row, and both the position and the id passed
        // are the row index.
        lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
        // Lets the work posted by the dialog's item handler run before the caller checks the
        // result.
        idle();
    }

    private MainActivity signInWithData() throws Exception {
        MainActivity home = signIn("zhangsan", "123456");
        // The cached approval array is used as the sign that the post-login loading has written
        // the cache, which the template dialogs read.
        waitUntil(() -> ACache.get(app).getAsJSONArray("getsafetyinspectapprovalbykey") != null);
        return home;
    }

    /** The page of the given template row, as the pager holds it. */
    private static View page(CreateTimeLineCheckActivity check, int index) {
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<item id>". A page the
        // adapter has not created yet has no fragment, and the lookup throws a
        // NullPointerException.
        return check.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + index).getView();
    }

    /** Taps the add tile of a page's photo grid and the given button of the dialog it opens. */
    private static Intent addPhoto(CreateTimeLineCheckActivity check, ViewGroup grid, int button) {
        // The add tile is the grid's last child, because new photo tiles go before it.
        click(grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.rl_photo));
        click(check.baseDialog.getDialog().findViewById(button));
        // Returns the intent the chosen button started for a result. In these tests the negative
        // button leads to takePhoto and the positive one to pickFromGallery.
        return shadowOf(check).getNextStartedActivityForResult().intent;
    }

    /** The newest inspection the server holds for the signed-in user, as the app reads it. */
    static CheckListBean stored(SCheckApplication app) throws Exception {
        List<CheckListBean> rows = new ArrayList<>();
        // The callback reports page 1 as current. rows is filled only in onSuccess, so the wait
        // below ends once at least one inspection has been parsed, and an empty answer never
        // satisfies it.
        app.getServerApi().GetSafetyInspectData(app.getDBHelper().getUser().getToken(), 1, 10, new PageCallback() {
            @Override
            public int getCurrentPage() {
                return 1;
            }

            @Override
            public void onSuccess(String t, JSONObject data, int page, int max, boolean first, boolean last) {
                rows.addAll(app.getParseHelper().parseCheckList(data));
            }
        });
        waitUntil(() -> !rows.isEmpty());
        return rows.get(0);
    }

    private static String firstCheckOnHome(MainActivity home) throws Exception {
        ListView lv = home.findViewById(R.id.lv_my_check);
        waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        View row = lv.getAdapter().getView(0, null, lv);
        // Appends "*" when the row's upload icon is visible, so a cached draft reads as its name
        // with a trailing star.
        return text(row, R.id.tv_check_name) + (row.findViewById(R.id.iv_dist).getVisibility() == View.VISIBLE ? "*" : "");
    }

    @Test
    public void templateInspectionIsSubmittedWithScoresAndRectificationAndListedFirst() throws Exception {
        MainActivity home = signInWithData();
        // Row 0 is the template whose first of three rows has a maximum score, as the stored
        // string checked later shows.
        chooseTemplate(home, R.id.fab_time_line, 0);
        CreateTimeLineCheckTitleActivity title = next(home, CreateTimeLineCheckTitleActivity.class);
        // A fixed date lets the second sign-in below collide with this inspection's name and date.
        pickDate(title.findViewById(R.id.tv_check_time), 2024, 5, 6);
        click(title.findViewById(R.id.btn_confirm));
        // Confirming checks with the server before moving on, so the next screen starts only after
        // that answer arrives.
        waitUntil(() -> shadowOf(title).peekNextStartedActivity() != null);
        CreateTimeLineCheckActivity check = next(title, CreateTimeLineCheckActivity.class);

        type(page(check, 0), R.id.et_get_score, "8");
        click(check.findViewById(R.id.btn_next));
        View failed = page(check, 1);
        // Marking the second row failed opens its remark, temporary-measure, photo and
        // rectification fields.
        click(failed.findViewById(R.id.rb_rect_result_no));
        type(failed, R.id.tv_check_question_remark, "消防通道堆放纸箱");
        type(failed, R.id.et_check_temporary_step, "设置警示");
        ViewGroup grid = failed.findViewById(R.id.choose_photo_view);
        takePhoto(check, addPhoto(check, grid, R.id.btn_base_dialog_negative));
        // Child 0 is the new photo tile, and its state turns to the uploaded label once the file
        // server answers.
        waitUntil(() -> "上传成功".equals(text(grid.getChildAt(0), R.id.tv_state)));
        clickText(check.getWindow().getDecorView(), "新增隐患整改");
        View rect = ((ViewGroup) failed.findViewById(R.id.rect_layout)).getChildAt(0);
        click(rect.findViewById(R.id.tv_rect_manager_person));
        android.app.Dialog users = fragment(check, ChooseUserDialog.class).getDialog();
        ListView lv = users.findViewById(R.id.lv_user);
        // Every row's box is set, so only the visible box labeled with the chosen user ends
        // checked and all others are cleared.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            CheckBox box = lv.getAdapter().getView(i, null, lv).findViewById(R.id.cb_user);
            box.setChecked(box.getVisibility() == View.VISIBLE && "李四".equals(box.getText().toString()));
        }
        click(users.findViewById(R.id.btn_confirm));
        pickDate(rect.findViewById(R.id.et_rect_time), 2024, 5, 20);
        click(check.findViewById(R.id.btn_next));
        // The first tap reaches the third and last page, whose button submits. The second tap
        // sends the inspection.
        click(check.findViewById(R.id.btn_next));
        waitUntil(() -> "提交成功".equals(lastToast()));
        CheckDetailActivity detail = next(check, CheckDetailActivity.class);
        View shown = detail.getWindow().getDecorView();
        // The date is shown without zero padding (2024/5/6), and the maximum-score block is hidden
        // on the detail screen.
        assertEquals("消防设施日检-张三-一号车间|2024/5/6|一号车间|" + View.GONE, text(shown, R.id.tv_check_name) + "|" + text(shown, R.id.tv_check_time) + "|"
                + text(shown, R.id.tv_check_place) + "|" + shown.findViewById(R.id.ll_max_score).getVisibility());
        // No trailing star: an inspection submitted online is not kept as a local draft.
        assertEquals("消防设施日检-张三-一号车间", firstCheckOnHome(home));

        CheckListBean saved = stored(app);
        assertEquals("1|消防设施日检|2024/5/6", saved.getTemplateId() + "|" + saved.getTemplateName() + "|" + saved.getCheckDate());
        String items = "";
        for (CheckDetailBean item : saved.getDetailList())
            items += item.getContents() + ":" + item.getResult() + "," + item.getScore() + "," + item.getRealScore() + "," + item.getFiles().size() + "," + item.getRectList().size() + ";";
        // Each entry is contents:result,score,realScore,files,rects. Row one scored 8 of 10 and
        // passed. Row two failed (result 1), with no score, one photo and one rectification. Row
        // three was left untouched, with result 0, a null score and nothing attached.
        assertEquals("灭火器压力正常、在有效期内:0,10,8,0,0;消防通道畅通无堆放:1,null,0,1,1;应急照明和疏散指示完好:0,null,0,0,0;", items);
        RectDetailBean stored = saved.getDetailList().get(1).getRectList().get(0);
        // The rectification keeps the responsible user's id and name. Its date is stored with a
        // zero time appended to the picked day.
        assertEquals("消防通道堆放纸箱|设置警示|12|李四|2024/5/20 00:00:00", stored.getRectificationProblemDesc() + "|" + stored.getRectificationTempMeasures()
                + "|" + stored.getRectificationPeople() + "|" + stored.getRectificationPeopleName() + "|" + stored.getRectificationDate());

        // Signed in again: the same name on the same date is refused; another date goes on, and a
        // rectification of the same row and place gets the responsible users of the last one.
        app.getDBHelper().deleteUser();
        // Deleting the stored user first makes this a full sign-in again, which reloads the
        // caches.
        home = signIn("zhangsan", "123456");
        // Auto-filling a rectification's responsible users needs this cache, so the test waits for
        // it to hold data.
        waitUntil(() -> ACache.get(app).getAsJSONObject("getrectificationmeasurespersondata").getJSONArray("data").length() > 0);
        chooseTemplate(home, R.id.fab_time_line, 0);
        CreateTimeLineCheckTitleActivity again = next(home, CreateTimeLineCheckTitleActivity.class);
        pickDate(again.findViewById(R.id.tv_check_time), 2024, 5, 6);
        // Robolectric keeps one queue of started activities for the whole app (the camera's too).
        while (shadowOf(again).getNextStartedActivity() != null) ;
        click(again.findViewById(R.id.btn_confirm));
        waitUntil(() -> "该日期已存在同名检查表".equals(lastToast()));
        // The refused date leaves the title screen in place, with nothing started.
        assertNull(shadowOf(again).peekNextStartedActivity());
        pickDate(again.findViewById(R.id.tv_check_time), 2024, 5, 7);
        click(again.findViewById(R.id.btn_confirm));
        waitUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
        CreateTimeLineCheckActivity second = next(again, CreateTimeLineCheckActivity.class);
        click(second.findViewById(R.id.btn_next));
        // Only the remark is typed on the second row before the rectification row is added.
        type(page(second, 1), R.id.tv_check_question_remark, "消防通道堆放杂物");
        clickText(second.getWindow().getDecorView(), "新增隐患整改");
        assertEquals("隐患整改的整改负责人已自动补全，请注意填写隐患描述", lastToast());
        // Looked up from the page root, so this reads the first responsible-person field, the one
        // in the new rectification row.
        assertEquals("李四", text(page(second, 1), R.id.tv_rect_manager_person));
    }

    @Test
    public void offlineInspectionBecomesADraftListedFirstThatUploadsFromItsIcon() throws Exception {
        MainActivity home = signInWithData();
        // Going offline before choosing means the draft, its photo and its submit all happen
        // without a server.
        network(false);
        chooseTemplate(home, R.id.fab_time_line, 1);
        CreateTimeLineCheckTitleActivity title = next(home, CreateTimeLineCheckTitleActivity.class);
        // No date is picked, so the form's default date is used. Offline, the confirm starts the
        // check screen without waiting for a server answer.
        click(title.findViewById(R.id.btn_confirm));
        CreateTimeLineCheckActivity check = next(title, CreateTimeLineCheckActivity.class);
        View first = page(check, 0);
        click(first.findViewById(R.id.rb_rect_result_no));
        // Writes a picture into the public DCIM directory so the gallery pick below has a file to
        // return.
        jpeg(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "IMG_1.jpg"));
        ViewGroup grid = first.findViewById(R.id.choose_photo_view);
        pickFromGallery(check, addPhoto(check, grid, R.id.btn_base_dialog_positive));
        // Offline, a photo is kept with the local-cache state instead of being uploaded.
        assertEquals("本地缓存", text(grid.getChildAt(0), R.id.tv_state));
        click(check.findViewById(R.id.btn_next));
        type(page(check, 1), R.id.et_get_score, "25");
        // This template has two rows, so the second page's button submits. Offline, the submission
        // is stored as one local draft.
        click(check.findViewById(R.id.btn_next));
        assertEquals("网络不可用，已缓存到本地", lastToast());
        assertEquals(1, app.getDBHelper().getDistCheckList().size());
        next(check, CheckDetailActivity.class);

        network(true);
        assertEquals("配电房周检-张三-配电房*", firstCheckOnHome(home));
        ListView lv = home.findViewById(R.id.lv_my_check);
        // Tapping the draft's upload icon sends it, and afterwards the local draft list is empty.
        click(lv.getAdapter().getView(0, null, lv).findViewById(R.id.iv_dist));
        waitUntil(() -> "提交成功".equals(lastToast()));
        assertTrue(app.getDBHelper().getDistCheckList().isEmpty());
        CheckListBean saved = stored(app);
        List<CheckDetailBean> items = saved.getDetailList();
        // Template 2 is stored under its generated name. Row one failed with zero real score and
        // its gallery photo. Row two passed with the 25 typed offline and no files.
        assertEquals("2|配电房周检-张三-配电房|1,0,1|0,25,0", saved.getTemplateId() + "|" + saved.getName() + "|" + items.get(0).getResult() + ","
                + items.get(0).getRealScore() + "," + items.get(0).getFiles().size() + "|" + items.get(1).getResult() + "," + items.get(1).getRealScore() + "," + items.get(1).getFiles().size());
    }

    @Test
    public void onePagePerRowAndScoresCappedAtTheRowMaximumWithTwoDecimals() throws Exception {
        MainActivity home = signInWithData();
        chooseTemplate(home, R.id.fab_time_line, 0);
        CreateTimeLineCheckTitleActivity title = next(home, CreateTimeLineCheckTitleActivity.class);
        // Going offline only after the title screen opens lets confirm skip the server check and
        // start the check screen at once.
        network(false);
        click(title.findViewById(R.id.btn_confirm));
        CreateTimeLineCheckActivity check = next(title, CreateTimeLineCheckActivity.class);
        Button next = check.findViewById(R.id.btn_next);
        // Three rows give "1/3". The first page shows "next" rather than "finish" and hides the
        // back button.
        assertEquals("1/3|下一步|" + View.INVISIBLE, text(check.getWindow().getDecorView(), R.id.tv_current) + "/" + text(check.getWindow().getDecorView(), R.id.tv_sum)
                + "|" + next.getText() + "|" + check.findViewById(R.id.btn_prev).getVisibility());

        View scored = page(check, 0);
        EditText score = scored.findViewById(R.id.et_get_score);
        // The score field starts at the row's maximum of 10.
        assertEquals("灭火器压力正常、在有效期内|消防安全|10|10", text(scored, R.id.tv_check_content) + "|" + text(scored, R.id.et_check_type) + "|"
                + text(scored, R.id.tv_max_score) + "|" + score.getText());
        score.setText("");
        score.getText().append("1");
        score.getText().append("5");
        // Typing 1 then 5 would give 15, which is over the maximum of 10, so the field is capped
        // at 10.
        assertEquals("10", score.getText().toString());
        score.setText("");
        for (String key : new String[]{"7", "x", ".", "2", "5", "9"})
            score.getText().append(key);
        // The letter is refused and digits after the second decimal are dropped: 7, ., 2, 5 stay
        // and 9 is rejected, giving 7.25.
        assertEquals("7.25", score.getText().toString());
        score.setText("");
        score.getText().append(".");
        // A leading decimal point gets a zero in front of it.
        assertEquals("0.", score.getText().toString());
        click(scored.findViewById(R.id.rb_rect_result_no));
        // Marking the row failed resets its score to 0. The ".5" typed next makes 0.5, which must
        // survive leaving and returning to the page.
        assertEquals("0", score.getText().toString());
        score.getText().append(".");
        score.getText().append("5");
        click(next);

        View unscored = page(check, 1);
        assertEquals("2/3|" + View.GONE + "|" + View.GONE, text(check.getWindow().getDecorView(), R.id.tv_current) + "/3|"
                + unscored.findViewById(R.id.ll_max_score).getVisibility() + "|" + unscored.findViewById(R.id.ll_get_score).getVisibility());
        click(next);
        assertEquals("3|完成", text(check.getWindow().getDecorView(), R.id.tv_current) + "|" + next.getText());
        click(check.findViewById(R.id.btn_prev));
        click(check.findViewById(R.id.btn_prev));
        // Two back taps return to the first page, which still holds the 0.5 typed earlier.
        assertEquals("0.5", ((EditText) page(check, 0).findViewById(R.id.et_get_score)).getText().toString());
    }

    @Test
    public void titleTakesNameFrequencyAndPlacesFromTheTemplateAndRefusesOneWithoutRows() throws Exception {
        MainActivity home = signInWithData();
        // A template that the cache lists without rows cannot be chosen.
        ACache cache = ACache.get(app);
        JSONObject templates = cache.getAsJSONObject("getsafetyinspecttemplate");
        // The template is added to the cached list without rows, so the dialog lists it third, as
        // row 2.
        templates.getJSONArray("data").put(new JSONObject("{\"Id\":3,\"TemplateName\":\"尚未配置的模板\",\"Freq\":1,\"FreqInterval\":2}"));
        cache.put("getsafetyinspecttemplate", templates.toString());
        chooseTemplate(home, R.id.fab_time_line, 2);
        assertEquals("该检查表没有检查项", lastToast());
        // The refusal starts nothing, and the dialog stays open until it is dismissed here.
        assertNull(shadowOf(home).peekNextStartedActivity());
        fragment(home, ChooseTemplateDialog.class).dismiss();

        chooseTemplate(home, R.id.fab_time_line, 0);
        CreateTimeLineCheckTitleActivity title = next(home, CreateTimeLineCheckTitleActivity.class);
        View root = title.getWindow().getDecorView();
        // The name is built from the template, user and place, the frequency is shown as text, and
        // the date defaults to today in the app's own format.
        assertEquals("消防设施日检|消防设施日检-张三-一号车间|1次/天|一号车间|张三|" + com.cymevio.scheck.utils.CommonUtil.formatDate(new java.util.Date()),
                text(root, R.id.tv_choose_check_form) + "|" + text(root, R.id.et_check_name) + "|" + text(root, R.id.tv_check_times) + "|"
                        + text(root, R.id.et_check_place) + "|" + text(root, R.id.et_check_person) + "|" + text(root, R.id.tv_check_time));
        click(title.findViewById(R.id.btn_select_check_place));
        ListView places = (ListView) ((ViewGroup) popup()).getChildAt(1);
        // The place popup's list is its second child. Checking position 2 picks the third place
        // before confirming.
        places.setItemChecked(2, true);
        clickText(popup(), "确定");
        assertEquals("成品仓库", text(root, R.id.et_check_place));

        // Picking another template while creating fills the form from it again.
        chooseTemplate(title, R.id.tv_choose_check_form, 1);
        // Choosing another template from the title screen refills the name, frequency and place
        // from that template.
        assertEquals("配电房周检|配电房周检-张三-配电房|1次/周|配电房", text(root, R.id.tv_choose_check_form) + "|" + text(root, R.id.et_check_name) + "|"
                + text(root, R.id.tv_check_times) + "|" + text(root, R.id.et_check_place));
        type(root, R.id.et_check_place, "");
        click(title.findViewById(R.id.btn_confirm));
        // An empty place stops the confirm with a toast, and nothing is started.
        assertEquals("请输入检查地点", lastToast());

        click(title.findViewById(R.id.btn_cancel));
        AlertDialog confirm = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Cancelling asks for confirmation, and accepting closes the title screen.
        click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(title.isFinishing());
    }

    @Test
    public void photosUploadIntoTheirOwnGridOneAtATimeAndAFailureBlocksNothing() throws Exception {
        MainActivity home = signInWithData();
        chooseTemplate(home, R.id.fab_time_line, 1);
        CreateTimeLineCheckTitleActivity title = next(home, CreateTimeLineCheckTitleActivity.class);
        pickDate(title.findViewById(R.id.tv_check_time), 2024, 5, 9);
        click(title.findViewById(R.id.btn_confirm));
        waitUntil(() -> shadowOf(title).peekNextStartedActivity() != null);
        CreateTimeLineCheckActivity check = next(title, CreateTimeLineCheckActivity.class);
        View page = page(check, 0);
        click(page.findViewById(R.id.rb_rect_result_no));
        clickText(check.getWindow().getDecorView(), "新增隐患整改");
        ViewGroup grid = page.findViewById(R.id.choose_photo_view);
        // The rectification row has its own photo grid, separate from the item's grid.
        ViewGroup rectGrid = ((ViewGroup) page.findViewById(R.id.rect_layout)).getChildAt(0).findViewById(R.id.choose_photo_view);
        // The item's photo is still on its way when the rectification row's grid is opened.
        takePhoto(check, addPhoto(check, grid, R.id.btn_base_dialog_negative));
        rectGrid.getChildAt(0).findViewById(R.id.rl_photo).performClick();
        waitUntil(() -> "上传成功".equals(text(grid.getChildAt(0), R.id.tv_state)));
        // A photo the file server never answers holds the rectification row's next one, which
        // uploads into its own grid once the first has failed.
        java.net.ServerSocket dead = new java.net.ServerSocket(0);
        pointAppAt(dead.getLocalPort());
        takePhoto(check, addPhoto(check, grid, R.id.btn_base_dialog_negative));
        // The app points at the unresponsive port only for the photo taken in between, then back
        // at the real server.
        pointAppAt(server.getPort());
        takePhoto(check, addPhoto(check, rectGrid, R.id.btn_base_dialog_negative));
        // The rectification row's photo waits in the uploading state while the pending one blocks
        // the queue.
        assertEquals("上传中", text(rectGrid.getChildAt(0), R.id.tv_state));
        // Closing the socket fails the pending upload, which lets the queued rectification photo
        // go through.
        dead.close();
        waitUntil(() -> "上传失败".equals(text(grid.getChildAt(1), R.id.tv_state)));
        waitUntil(() -> "上传成功".equals(text(rectGrid.getChildAt(0), R.id.tv_state)));
        // The failed tile holds position 1, so this new photo lands at position 2.
        takePhoto(check, addPhoto(check, grid, R.id.btn_base_dialog_negative));
        waitUntil(() -> "上传成功".equals(text(grid.getChildAt(2), R.id.tv_state)));
        // Deleting the failed tile shifts the later photo down, leaving two uploaded photos at
        // positions 0 and 1.
        click(grid.getChildAt(1).findViewById(R.id.iv_delete));
        // One kept locally while offline is uploaded on submit once the network is back.
        network(false);
        takePhoto(check, addPhoto(check, grid, R.id.btn_base_dialog_negative));
        // The offline photo takes position 2 after the deletion and is only cached locally.
        assertEquals("本地缓存", text(grid.getChildAt(2), R.id.tv_state));
        network(true);
        pickDate(((ViewGroup) page.findViewById(R.id.rect_layout)).getChildAt(0).findViewById(R.id.et_rect_time), 2024, 6, 1);
        // The rectification row needs a date and a responsible user before the inspection can be
        // submitted.
        click(((ViewGroup) page.findViewById(R.id.rect_layout)).getChildAt(0).findViewById(R.id.tv_rect_manager_person));
        android.app.Dialog users = fragment(check, ChooseUserDialog.class).getDialog();
        ListView lv = users.findViewById(R.id.lv_user);
        ((CheckBox) lv.getAdapter().getView(1, null, lv).findViewById(R.id.cb_user)).setChecked(true);
        click(users.findViewById(R.id.btn_confirm));
        // This template has two rows, so this tap reaches the last page and the following taps
        // submit.
        click(check.findViewById(R.id.btn_next));
        // A submit whose upload fails is sent again, and that photo is stored once.
        pointAppAtClosedPort();
        click(check.findViewById(R.id.btn_next));
        // The home screen's reload on the network's return may toast in between.
        waitUntil(() -> ShadowToast.showedToast("提交失败，请重试"));
        pointAppAt(server.getPort());
        click(check.findViewById(R.id.btn_next));
        waitUntil(() -> ShadowToast.showedToast("提交成功"));
        List<com.cymevio.scheck.bean.UploadFileBean> files = stored(app).getDetailList().get(0).getFiles();
        // Three files are stored: the two uploaded online and the cached one sent on the
        // successful retry. Each has a non-empty attachment.
        assertEquals(3, files.size());
        for (com.cymevio.scheck.bean.UploadFileBean file : files)
            assertTrue(file.getAttachment() != null && !file.getAttachment().isEmpty());
    }

    /** A row's content over two lines folds to two and opens on a tap, whatever text it showed before. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void longRowContentFoldsAndOpensAndShortContentKeepsItsOwnHeight() throws Exception {
        MainActivity home = signInWithData();
        // Offline, the confirm skips the server check, so the check screen starts straight away.
        network(false);
        chooseTemplate(home, R.id.fab_time_line, 0);
        CreateTimeLineCheckTitleActivity title = next(home, CreateTimeLineCheckTitleActivity.class);
        click(title.findViewById(R.id.btn_confirm));
        TextView content = page(next(title, CreateTimeLineCheckActivity.class), 0).findViewById(R.id.tv_check_content);
        String line = "检查灭火器的压力表指针是否在绿区、铅封是否完好、喷管有无老化开裂，";
        // Records the height laid out for the template's own short content, before any folding.
        int shortHeight = content.getHeight();
        content.setText(line + line + line + line);
        idle();
        // Four copies of the line run past two lines, and the view folds them to two.
        assertEquals(2, content.getLineCount());
        content.setText(line + line + line);
        idle();
        click(content);
        idle();
        // The text changed while folded still opens to its full length on a tap.
        assertTrue(content.getLineCount() > 2);
        click(content);
        content.setText("灭火器");
        idle();
        assertEquals(1, content.getLineCount());
        // After folding again, a one-line text gets back its original height rather than a
        // leftover folded or opened height.
        assertEquals(shortHeight, content.getHeight());
    }
}
