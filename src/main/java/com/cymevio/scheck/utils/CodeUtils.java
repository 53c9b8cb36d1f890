/*
 * Draws a four-character code image and keeps its text for checking. The one shared instance from
 * getInstance holds the code between calls, so createBitmap must run before checkVerify. Until
 * then checkVerify returns false. Each new image replaces the code, so text read from an older
 * image no longer matches.
 */
package com.cymevio.scheck.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * Image verify code of the login dialog: createBitmap draws a new random code and remembers it,
 * checkVerify compares what the user typed with it, ignoring case.
 */
public class CodeUtils {

    /**
     * Has no 0, 1, I, O, i, l or o; each code character is drawn from this set at random.
     */
    private static final char[] CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghjkmnpqrstuvwxyz".toCharArray();
    private static final int LENGTH = 4;
    private static final int WIDTH = 200, HEIGHT = 80;

    private static CodeUtils instance;
    private final Random random = new Random();
    private String code;

    /**
     * Lazily created on first use, so the image drawn and the later check see the same code field.
     */
    public static CodeUtils getInstance() {
        if (instance == null)
            instance = new CodeUtils();
        return instance;
    }

    public Bitmap createBitmap() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < LENGTH; i++)
            builder.append(CHARS[random.nextInt(CHARS.length)]);
        code = builder.toString();

        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(0xEE, 0xEE, 0xEE));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(HEIGHT * 0.6f);
        paint.setFakeBoldText(true);
        for (int i = 0; i < LENGTH; i++) {
            paint.setColor(Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
            // Characters are spaced with integer division: x is 15, 57, 100 and 142 for i = 0 to
            // 3. The baseline lies from 52 to 67 (52 plus a random 0 to 15) in the 80-pixel
            // height.
            canvas.drawText(code.substring(i, i + 1), 15 + i * (WIDTH - 30) / LENGTH,
                    HEIGHT * 0.65f + random.nextInt(HEIGHT / 5), paint);
        }
        // A few lines across the text make it harder to read by machine.
        paint.setStrokeWidth(2);
        for (int i = 0; i < 4; i++) {
            paint.setColor(Color.rgb(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    public boolean checkVerify(String input) {
        // The input is trimmed first. A null input becomes equalsIgnoreCase(null), which is false.
        return code != null && code.equalsIgnoreCase(input == null ? null : input.trim());
    }
}
