/*
 * Robolectric tests that open an inspection from the signed-in user's list into its detail screen,
 * check what the detail shows for a template inspection and an ad-hoc one, and follow an edit from
 * the detail through the create screens to the server and back into the list. The list helpers,
 * check() and seed() are statically imported from CheckListTest. upload() sends a picture to the
 * server before seeding, so the ad-hoc inspection carries a stored photo. text() reads a
 * TextView's text from an activity's window or from any view subtree.
 */
package com.cymevio.scheck;

import static com.cymevio.scheck.CheckListTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cymevio.scheck.activity.CheckDetailActivity;
import com.cymevio.scheck.activity.CheckListActivity;
import com.cymevio.scheck.activity.CreateRandomCheckActivity;
import com.cymevio.scheck.activity.CreateRandomCheckTitleActivity;
import com.cymevio.scheck.activity.CreateTimeLineCheckActivity;
import com.cymevio.scheck.activity.CreateTimeLineCheckTitleActivity;
import com.cymevio.scheck.activity.MainActivity;
import com.cymevio.scheck.bean.CheckBean;
import com.cymevio.scheck.bean.CheckListBean;
import com.cymevio.scheck.bean.UploadFileBean;
import com.cymevio.scheck.callback.BaseCallback;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;

/** Job 10: an inspection's detail from the list, and its edit. */
public class CheckDetailTest extends AppHarness {

    /** Uploads a device file as an inspection photo through the app's ServerApi. */
    static UploadFileBean upload(SCheckApplication app, File file) throws Exception {
        // A one-element array lets the anonymous callback hand its result back, since it cannot
        // assign a local variable.
        UploadFileBean[] out = new UploadFileBean[1];
        // The token comes from the stored user, so a user must be signed in first, as the test
        // does before calling this.
        app.getServerApi().SaveCheckUploadFile(app.getDBHelper().getUser().getToken(), file, new BaseCallback() {
            @Override
            public void onSuccess(JSONObject data, String token) {
                out[0] = app.getParseHelper().getUploadFile(data);
            }
        });
        // Blocks until onSuccess has stored a non-null parse result; only success is handled.
        waitUntil(() -> out[0] != null);
        return out[0];
    }

    static String text(android.app.Activity a, int id) {
        // Searching from the decor view reaches any view in the activity's window.
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        // Fails with a ClassCastException if the id is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void rowOpensDetailAndAnEditReachesServerAndList() throws Exception {
        MainActivity home = signIn("zhangsan", "123456");
        // The template sets templateId 2 on both the head and its item; its score of 20 is what
        // the detail shows as the maximum score.
        CheckBean template = check("配电房周检", "2024/1/5");
        template.setTemplateId(2);
        template.getList().get(0).setTemplateId(2);
        template.getList().get(0).setScore(20);
        // The template is sent after the ad-hoc check, and it is listed as row 0.
        seed(app, check("检查1", "2024/1/1", upload(app, picture("a.png"))), template);
        CheckListActivity list = openList(home);
        waitRows(list, 2);

        click(row(list, 0));
        CheckDetailActivity detail = next(list, CheckDetailActivity.class);
        assertEquals("20", text(detail, R.id.tv_max_score));
        click(detail.findViewById(R.id.tv_right));
        // getNextStartedActivity consumes this intent, so a later next() on the detail does not
        // pick it up.
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(CreateTimeLineCheckTitleActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(intent.getBooleanExtra("isCreate", true));
        assertEquals("配电房周检", ((CheckListBean) intent.getParcelableExtra("data")).getName());

        click(row(list, 1));
        detail = next(list, CheckDetailActivity.class);
        assertEquals("检查1", text(detail, R.id.tv_check_name));
        assertEquals("2024/1/1", text(detail, R.id.tv_check_time));
        assertEquals("一号车间", text(detail, R.id.tv_check_place));
        assertEquals("张三", text(detail, R.id.et_check_person));
        // The ad-hoc check has templateId -1, and its detail hides the maximum-score row.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_max_score).getVisibility());
        ViewGroup items = (ViewGroup) detail.findViewById(R.id.rg_rect);
        assertEquals(1, items.getChildCount());
        assertEquals("检查内容：灭火器", text(items, R.id.tv_check_content));
        assertEquals("检查结果：合格", text(items, R.id.tv_check_result));
        // The one photo uploaded above appears as one child of the photo view.
        assertEquals(1, ((ViewGroup) items.findViewById(R.id.choose_photo_view)).getChildCount());

        // The create menu opens to its two actions and closes again; an action also closes it.
        ViewGroup menu = (ViewGroup) detail.findViewById(R.id.multiple_actions);
        View random = detail.findViewById(R.id.fab_random);
        assertEquals(View.GONE, random.getVisibility());
        // The menu's last child is the toggle. Clicking it three times opens, closes and opens the
        // menu; tapping an action then closes it.
        click(menu.getChildAt(menu.getChildCount() - 1));
        assertEquals(View.VISIBLE, random.getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.fab_time_line).getVisibility());
        click(menu.getChildAt(menu.getChildCount() - 1));
        assertEquals(View.GONE, random.getVisibility());
        click(menu.getChildAt(menu.getChildCount() - 1));
        click(random);
        assertEquals(View.GONE, random.getVisibility());
        // Consuming this intent leaves tv_right's intent inside edit() as the next one.
        assertEquals(CreateRandomCheckTitleActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // The new result choice is what appears as 不合格 once the list is reloaded.
        CreateRandomCheckActivity content = edit(detail, "改名", R.id.rb_rect_result_no);
        waitToast("提交成功");
        CheckDetailActivity created = next(content, CheckDetailActivity.class);
        assertEquals("改名", text(created, R.id.tv_check_name));
        // On the detail opened after the submit, tv_right finishes the screen.
        click(created.findViewById(R.id.tv_right));
        assertTrue(created.isFinishing());

        // A downward drag from the top refreshes the list. The edited check replaces row 1 rather
        // than adding a row.
        drag(rows(list), 0, 3000);
        waitUntil(() -> "改名".equals(name(row(list, 1))));
        assertEquals(2, rows(list).getAdapter().getItemCount());
        click(row(list, 1));
        assertEquals("检查结果：不合格", text(next(list, CheckDetailActivity.class), R.id.tv_check_result));
    }

    /** A template inspection stored without a date opens its content screen for editing. */
    @Test
    public void templateInspectionWithoutADateIsEdited() throws Exception {
        MainActivity home = signIn("zhangsan", "123456");
        // A null date goes to both the head's check time and the item's check date.
        CheckBean template = check("配电房周检", null);
        template.setTemplateId(2);
        template.getList().get(0).setTemplateId(2);
        seed(app, template);
        CheckListActivity list = openList(home);
        waitRows(list, 1);
        click(row(list, 0));
        CheckDetailActivity detail = next(list, CheckDetailActivity.class);
        click(detail.findViewById(R.id.tv_right));
        CreateTimeLineCheckTitleActivity title = next(detail, CreateTimeLineCheckTitleActivity.class);
        click(title.findViewById(R.id.btn_confirm));
        assertEquals("配电房周检", next(title, CreateTimeLineCheckActivity.class).getSaveCheck().getCheckName());
    }
}
