/*
 * Records one file path waiting to be uploaded, together with two indexes, position and
 * rectPosition, that place it. The methods only store and return these values.
 */
package com.cymevio.scheck.bean;

/**
 * 需要上传的文件位置
 */

public class NeedUpload {

    private int position;
    /**
     * Starts at -1 instead of 0, so -1 shows that setRectPosition was never called. position
     * starts at 0 and cannot mark that difference.
     */
    private int rectPosition = -1;
    private String uploadPath;

    public NeedUpload() {
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getRectPosition() {
        return rectPosition;
    }

    public void setRectPosition(int rectPosition) {
        this.rectPosition = rectPosition;
    }

    public String getUploadPath() {
        return uploadPath;
    }

    public void setUploadPath(String uploadPath) {
        this.uploadPath = uploadPath;
    }
}
