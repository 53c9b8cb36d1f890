/*
 * Tests the screen that edits a stored check's title fields. It inserts a check through the app's
 * DB helper and opens UpdateCheckTitleActivity with that row's id. It then confirms the form shows
 * the stored values. Next it blanks each required field in turn and expects a refusal, with the
 * row unchanged. Finally it changes the name, place and date through the popup date picker and
 * checks that the saved row holds them.
 */
package com.cymevio.scheck;

import static com.cymevio.scheck.CheckDetailTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;

import com.cymevio.scheck.activity.UpdateCheckTitleActivity;
import com.cymevio.scheck.database.Check;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 19: a stored check title edited and saved. */
public class UpdateCheckTitleTest extends AppHarness {

    /**
     * Depth-first search of the view tree that returns the first view of the given type. When text
     * is not null, the view's button label must also equal text. Returns null when nothing
     * matches.
     */
    private static View find(View v, Class<?> type, String text) {
        if (type.isInstance(v) && (text == null || text.equals(((Button) v).getText().toString())))
            return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), type, text);
                if (found != null)
                    return found;
            }
        return null;
    }

    @Test
    public void storedTitleIsEditedAndSavedAndEmptyFieldsAreRefused() throws Exception {
        launch();
        Check check = new Check();
        check.setCheckName("旧名");
        check.setCheckTime("2024/01/02 00:00:00");
        check.setCheckPlace("仓库");
        check.setCheckPerson("张三");
        long id = app.getDBHelper().insertCheck(check);
        Intent intent = new Intent(app, UpdateCheckTitleActivity.class).putExtra("checkId", id);
        UpdateCheckTitleActivity screen = Robolectric.buildActivity(UpdateCheckTitleActivity.class, intent).setup().get();
        View root = screen.findViewById(android.R.id.content);
        assertEquals("旧名", text(root, R.id.et_check_name));
        assertEquals("2024/01/02 00:00:00", text(root, R.id.tv_check_time));

        int[] fields = {R.id.et_check_name, R.id.et_check_place, R.id.et_check_person};
        String[] messages = {"请输入检查表名称", "请输入检查地点", "请输入检查人"};
        // Each pass blanks one field, presses confirm and expects that field's message while the
        // screen stays open. It then restores the old value, so the next pass has exactly one
        // empty field.
        for (int i = 0; i < 3; i++) {
            String old = text(root, fields[i]);
            type(root, fields[i], "");
            click(screen.findViewById(R.id.btn_confirm));
            assertEquals(messages[i], lastToast());
            assertFalse(screen.isFinishing());
            type(root, fields[i], old);
        }
        // The refused saves must have left the stored name untouched.
        assertEquals("旧名", app.getDBHelper().getCheckById(id).getCheckName());

        type(root, R.id.et_check_name, "新名");
        type(root, R.id.et_check_place, "配电房");
        click(screen.findViewById(R.id.tv_check_time));
        // Tapping the time field opens a popup window whose content holds the date picker and the
        // 确定 button.
        View picker = shadowOf(app).getLatestPopupWindow().getContentView();
        ((DatePicker) find(picker, DatePicker.class, null)).updateDate(2024, 2, 15);
        click(find(picker, Button.class, "确定"));
        assertEquals("2024/03/15 00:00:00", text(root, R.id.tv_check_time));
        click(screen.findViewById(R.id.btn_confirm));
        assertEquals("修改成功", lastToast());
        // A successful save closes the screen.
        assertTrue(screen.isFinishing());
        Check saved = app.getDBHelper().getCheckById(id);
        assertEquals("新名", saved.getCheckName());
        assertEquals("配电房", saved.getCheckPlace());
        assertEquals("2024/03/15 00:00:00", saved.getCheckTime());
    }
}
