package com.cymevio.scheck.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.luck.picture.lib.PictureCameraActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 拍照与图片压缩
 */
public class PictureUtil {

    /**
     * The result comes back to the activity's onActivityResult with request code 2002 and is read
     * with PictureSelector.obtainMultipleResult.
     */
    public static void takePhotoFromCamera(Activity activity) {
        activity.startActivityForResult(new Intent(activity, PictureCameraActivity.class), 2002);
    }

    /**
     * Returns, in the same order, JPEG copies (quality 80) under the app's external Pictures dir,
     * shrunk by a power of 2 until the long side is at most 800 and the short side at most 480. A
     * copy that cannot be written is replaced by the original path.
     */
    public static List<String> smallPic(Context context, List<String> paths) {
        List<String> result = new ArrayList<>();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        for (String path : paths) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int longSide = Math.max(options.outWidth, options.outHeight);
            int shortSide = Math.min(options.outWidth, options.outHeight);
            options.inSampleSize = 1;
            while (longSide / options.inSampleSize > 800 || shortSide / options.inSampleSize > 480) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            try {
                File file = File.createTempFile("small_", ".jpg", dir);
                FileOutputStream out = new FileOutputStream(file);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                } finally {
                    out.close();
                }
                result.add(file.getAbsolutePath());
            } catch (IOException e) {
                result.add(path);
            }
            bitmap.recycle();
        }
        return result;
    }
}
