/*
 * An immutable event that bundles a position, a success flag, a path and an UploadFileBean. All
 * four are final and assigned directly from the constructor arguments.
 */
package com.cymevio.scheck.event;

import com.cymevio.scheck.bean.UploadFileBean;

public class PhotoViewRefreshEvent {
    public final int position;
    public final boolean success;
    public final String path;
    public final UploadFileBean file;

    public PhotoViewRefreshEvent(int position, boolean success, String path, UploadFileBean file) {
        this.position = position;
        this.success = success;
        this.path = path;
        this.file = file;
    }
}
