package com.cymevio.scheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.cymevio.scheck.activity.MainActivity;
import com.cymevio.scheck.dialog.LoginDialog;

import org.junit.Test;

public class HomeTest extends AppHarness {

    @Test
    public void startsSignedOutWithEmptyListsAndLoginDialog() throws Exception {
        MainActivity home = launch();
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_no_check).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_no_rect).getVisibility());
        assertNotNull(fragment(home, LoginDialog.class));
    }
}
