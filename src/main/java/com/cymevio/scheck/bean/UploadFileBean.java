/*
 * Describes one uploaded attachment: a path value, a file name, a formatted upload time and a
 * flag. It implements both Parcelable and Serializable, so it can be passed through a Parcel by
 * field order or through Java serialization. RectDetailBean parcels lists of it through CREATOR.
 */
package com.cymevio.scheck.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.text.SimpleDateFormat;

public class UploadFileBean implements Parcelable, Serializable {

    private String Attachment;
    private String AttachmentFilename;

    private String UploadDate;
    /**
     * Starts as false on any new instance; in a parcel it travels as the byte 1 or 0.
     */
    private boolean isDist = false;



    public String getAttachment() {
        return Attachment;
    }

    public void setAttachment(String Attachment) {
        this.Attachment = Attachment;
    }

    public String getAttachmentFilename() {
        return AttachmentFilename;
    }

    public void setAttachmentFilename(String AttachmentFilename) {
        this.AttachmentFilename = AttachmentFilename;
    }



    public String getUploadDate() {
        return UploadDate;
    }

    /**
     * Stores the given epoch milliseconds as a "yyyy-MM-dd HH:mm:ss" string.
     */
    public void setUploadDate(long timestamp) {
        // Uses the device's default time zone and locale, so the same timestamp can give different
        // text on different devices; for example, 0 in UTC gives "1970-01-01 00:00:00". There is
        // no String setter, so UploadDate changes only here or in the Parcel constructor.
        this.UploadDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(timestamp);
    }

    public boolean isDist() {
        return isDist;
    }

    public void setDist(boolean dist) {
        isDist = dist;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes four values in a fixed order that the Parcel constructor reads back in the same
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Attachment);
        dest.writeString(this.AttachmentFilename);
        dest.writeString(this.UploadDate);
        dest.writeByte(this.isDist ? (byte) 1 : (byte) 0);
    }

    public UploadFileBean() {
    }

    protected UploadFileBean(Parcel in) {
        this.Attachment = in.readString();
        this.AttachmentFilename = in.readString();
        this.UploadDate = in.readString();
        this.isDist = in.readByte() != 0;
    }

    /**
     * Android finds this factory through the public static field named CREATOR; RectDetailBean's
     * createTypedArrayList calls it for each list entry.
     */
    public static final Parcelable.Creator<UploadFileBean> CREATOR = new Parcelable.Creator<UploadFileBean>() {
        @Override
        public UploadFileBean createFromParcel(Parcel source) {
            return new UploadFileBean(source);
        }

        @Override
        public UploadFileBean[] newArray(int size) {
            return new UploadFileBean[size];
        }
    };
}
