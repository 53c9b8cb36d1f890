package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Stand-in for the picture selector library's camera screen (the library is not served by any
 * registry reachable here). Has the device's camera write a new JPEG under the app's external
 * Pictures dir, then returns RESULT_OK with the file's path in PictureSelector.EXTRA_PATH, or
 * RESULT_CANCELED when the camera wrote nothing. API 24+ passes the file through the FileProvider
 * "<package>.fileprovider".
 */
public class PictureCameraActivity extends Activity {

    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Recreated while the camera ran; its result is still to come.
            file = new File(savedInstanceState.getString(PictureSelector.EXTRA_PATH));
            return;
        }
        file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(PictureSelector.EXTRA_PATH, file.getAbsolutePath());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && file.length() > 0) {
            setResult(RESULT_OK, new Intent().putExtra(PictureSelector.EXTRA_PATH, file.getAbsolutePath()));
        } else {
            file.delete();
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
