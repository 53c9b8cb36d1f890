/*
 * Checks the full-screen photo viewer end to end. One uploaded file and one local file are turned
 * into a single photo string by ChoosePhotoView. ShowPicsActivity is opened on the first photo,
 * swiped to the second, and closed with its button. A second launch with no extras must show a
 * toast and finish itself.
 */
package com.cymevio.scheck;

import static com.cymevio.scheck.CheckDetailTest.text;
import static com.cymevio.scheck.CheckDetailTest.upload;
import static com.cymevio.scheck.CheckListTest.drag;
import static com.cymevio.scheck.CheckListTest.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.cymevio.scheck.activity.ShowPicsActivity;
import com.cymevio.scheck.bean.UploadFileBean;
import com.cymevio.scheck.view.ChoosePhotoView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 14: photos full screen, opened with "pics"/"position" as RectDetailActivity opens them. */
public class ShowPicsTest extends AppHarness {

    @Test
    public void photosOpenFullScreenSwipeAndClose() throws Exception {
        signIn("zhangsan", "123456");
        UploadFileBean onServer = upload(app, picture("a.png"));
        UploadFileBean onDevice = new UploadFileBean();
        onDevice.setAttachmentFilename(picture("b.png").getPath());
        // The second bean carries only a device path and the setDist(true) flag, so the string
        // holds one entry of each kind.
        onDevice.setDist(true);
        // The before-photos string that RectDetailActivity builds: a server URL and a local path.
        String pics = new ChoosePhotoView(app).getPathStr("1", true, Arrays.asList(onServer, onDevice));
        Intent intent = new Intent(app, ShowPicsActivity.class).putExtra("pics", pics).putExtra("position", 0);
        ShowPicsActivity shown = Robolectric.buildActivity(ShowPicsActivity.class, intent).setup().get();
        // Position 0 is shown one-based over the count of entries, so two photos give "1/2".
        assertEquals("1/2", text(shown, R.id.tv_tips));
        ViewPager pager = (ViewPager) shown.findViewById(R.id.view_pager);
        // Images load asynchronously, so the swipe waits until both pages exist and both have a
        // drawable.
        waitUntil(() -> pager.getChildCount() == 2 && ((ImageView) pager.getChildAt(0)).getDrawable() != null
                        && ((ImageView) pager.getChildAt(1)).getDrawable() != null);
        // Drags leftward by 80% of the pager width, e.g. 576 px on a 720 px pager.
        drag(pager, -pager.getWidth() * 0.8f, 0);
        // The page settles over the next frames, as the screen would draw them.
        for (int i = 0; i < 60; i++) {
            // 60 steps of 16 ms advance the looper about 960 ms. Calling computeScroll by hand
            // lets the scroller finish and the page change complete.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", text(shown, R.id.tv_tips));
        click(shown.findViewById(R.id.iv_close));
        assertTrue(shown.isFinishing());

        // Built without an intent, so there is no "pics" extra to read.
        ShowPicsActivity empty = Robolectric.buildActivity(ShowPicsActivity.class).setup().get();
        assertEquals("加载图片出现问题了", lastToast());
        assertTrue(empty.isFinishing());
    }
}
