package com.cymevio.scheck.utils;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

/**
 * Image downloader of the image loader: the file server's photos (http or https, as
 * PreferenceHelper builds the address) and local files. The file server asks for no credentials.
 */
public class AuthImageDownloader extends BaseImageDownloader {

    public AuthImageDownloader(Context context) {
        super(context);
    }
}
