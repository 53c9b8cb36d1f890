package com.luck.picture.lib;

import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the picture selector library's PictureSelector (the library is not served by any
 * registry reachable here). Reads the result of PictureCameraActivity: the captured file's path in
 * the extra EXTRA_PATH.
 */
public class PictureSelector {

    static final String EXTRA_PATH = "picture_path";

    /**
     * Empty when data is null or carries no path.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> list = new ArrayList<>();
        String path = data == null ? null : data.getStringExtra(EXTRA_PATH);
        if (path != null) {
            list.add(new LocalMedia(path));
        }
        return list;
    }
}
