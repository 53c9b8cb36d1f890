/*
 * Serves as a launch command rather than an assertion-driven test. It prints the address of the
 * harness server, launches MainActivity, and draws its decor view into a bitmap. Each showing
 * DialogFragment dialog is drawn centered over a dimmed copy of the screen, and the result is
 * written as a PNG. NATIVE graphics mode makes the drawing produce real pixels. The qualifiers fix
 * the screen at 360×640 dp at xhdpi, i.e. twice density, about 720×1280 px.
 */
package com.cymevio.scheck;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;

import com.cymevio.scheck.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): the replacement server, the app launched from its manifest and
 * pointed at that server through its address setting, and a picture of the launcher screen with
 * any dialog over it, in target/start-home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppHarness {

    @Test
    public void start() throws Exception {
        System.out.println("Replacement server: 127.0.0.1:" + server.getPort() + "/ehs-t");
        MainActivity home = launch();
        View decor = home.getWindow().getDecorView();
        // The bitmap takes the decor view's measured size, so anything outside the decor is not
        // captured.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            Dialog dialog = fragment instanceof DialogFragment ? ((DialogFragment) fragment).getDialog() : null;
            if (dialog != null && dialog.isShowing()) {
                View window = dialog.getWindow().getDecorView();
                // An alpha of 0x80 (128 of 255, about half) darkens everything drawn so far,
                // including any dialog drawn in an earlier pass.
                canvas.drawColor(Color.argb(0x80, 0, 0, 0));
                canvas.save();
                // Centers the dialog window, e.g. a 600 px wide window on a 720 px bitmap is
                // shifted right by (720 − 600) / 2 = 60 px.
                canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
                // Restoring undoes the translation, so the next dialog is centered from the canvas
                // origin again.
                canvas.restore();
            }
        }
        // The relative path resolves against the working directory, and FileOutputStream throws if
        // the target directory does not exist.
        File file = new File("target/start-home.png");
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality argument has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Home screen picture: " + file.getAbsolutePath());
    }
}
