/*
 * Carries one rectification record through its getters and setters and lets Android copy it across
 * a Parcel. writeToParcel writes the fields in a fixed order, and the protected Parcel constructor
 * reads them back in that same order with the same types. The two lists of UploadFileBean entries
 * are written with writeTypedList and rebuilt through UploadFileBean.CREATOR, so each entry goes
 * through that class's own parcel code. No setter checks its value, and the bean copies nothing on
 * its own; it only holds what is set on it or read from the parcel.
 */
package com.cymevio.scheck.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RectDetailBean implements Parcelable {

    private String $id;
    private String RectificationPeopleName;
    private String Attachment;
    private String AttachmentFilename;
    private int CategoryId;
    private String Category;
    private String Content;
    private int CreatedBy;
    private String CreatedOn;
    private long EnterpriseId;
    private String Executor;
    private String ExpirationReminderDay;
    private String RectificationProblemDesc;
    private String RectificationTempMeasures;
    private String ExpirationReminderFrequency;
    /**
     * Id is a String here, while RectListBean stores Id as a long, so moving an id between the two
     * needs an explicit conversion.
     */
    private String Id;
    private String Memo;
    private int ModifiedBy;
    private String ModifiedOn;
    private String RectificationDate;
    private String RectificationDept;
    private String RectificationLevel;
    private String RectificationMeasures;
    private String RectificationPeople;
    private long SafetyInspectId;
    private int State;
    /**
     * RectDetail is declared among the other fields but is written and read last, after
     * distRectId; its place in the parcel order is set by writeToParcel, not by where the field is
     * declared.
     */
    private String RectDetail;
    /**
     * Either list may be null: writeTypedList writes -1 for a null list, and createTypedArrayList
     * turns that back into null, so null comes back as null and not as an empty list.
     */
    private List<UploadFileBean> attachmentBeforeData;
    private List<UploadFileBean> attachmentData;
    /**
     * A primitive flag that defaults to false; the getter and setter are named isDist and setDist,
     * and in a parcel it travels as a single byte.
     */
    private boolean isDist;
    private long distRectId;

    public String get$id() {
        return $id;
    }

    public void set$id(String $id) {
        this.$id = $id;
    }

    public String getRectificationPeopleName() {
        return RectificationPeopleName;
    }

    public void setRectificationPeopleName(String rectificationPeopleName) {
        RectificationPeopleName = rectificationPeopleName;
    }

    public String getRectificationProblemDesc() {
        return RectificationProblemDesc;
    }

    public void setRectificationProblemDesc(String rectificationProblemDesc) {
        RectificationProblemDesc = rectificationProblemDesc;
    }

    public String getAttachment() {
        return Attachment;
    }

    public void setAttachment(String attachment) {
        Attachment = attachment;
    }

    public String getAttachmentFilename() {
        return AttachmentFilename;
    }

    public void setAttachmentFilename(String AttachmentFilename) {
        this.AttachmentFilename = AttachmentFilename;
    }

    public int getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(int CategoryId) {
        this.CategoryId = CategoryId;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String Category) {
        this.Category = Category;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public int getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(int CreatedBy) {
        this.CreatedBy = CreatedBy;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String CreatedOn) {
        this.CreatedOn = CreatedOn;
    }

    public long getEnterpriseId() {
        return EnterpriseId;
    }

    public void setEnterpriseId(long EnterpriseId) {
        this.EnterpriseId = EnterpriseId;
    }

    public String getExecutor() {
        return Executor;
    }

    public void setExecutor(String Executor) {
        this.Executor = Executor;
    }

    public String getExpirationReminderDay() {
        return ExpirationReminderDay;
    }

    public void setExpirationReminderDay(String ExpirationReminderDay) {
        this.ExpirationReminderDay = ExpirationReminderDay;
    }

    public String getExpirationReminderFrequency() {
        return ExpirationReminderFrequency;
    }

    public void setExpirationReminderFrequency(String ExpirationReminderFrequency) {
        this.ExpirationReminderFrequency = ExpirationReminderFrequency;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String Memo) {
        this.Memo = Memo;
    }

    public int getModifiedBy() {
        return ModifiedBy;
    }

    public void setModifiedBy(int ModifiedBy) {
        this.ModifiedBy = ModifiedBy;
    }

    public String getModifiedOn() {
        return ModifiedOn;
    }

    public void setModifiedOn(String ModifiedOn) {
        this.ModifiedOn = ModifiedOn;
    }

    public String getRectificationDate() {
        return RectificationDate;
    }

    public void setRectificationDate(String RectificationDate) {
        this.RectificationDate = RectificationDate;
    }

    public String getRectificationDept() {
        return RectificationDept;
    }

    public void setRectificationDept(String RectificationDept) {
        this.RectificationDept = RectificationDept;
    }

    public String getRectificationLevel() {
        return RectificationLevel;
    }

    public void setRectificationLevel(String RectificationLevel) {
        this.RectificationLevel = RectificationLevel;
    }

    public String getRectificationMeasures() {
        return RectificationMeasures;
    }

    public void setRectificationMeasures(String RectificationMeasures) {
        this.RectificationMeasures = RectificationMeasures;
    }

    public String getRectificationPeople() {
        return RectificationPeople;
    }

    public void setRectificationPeople(String RectificationPeople) {
        this.RectificationPeople = RectificationPeople;
    }

    public long getSafetyInspectId() {
        return SafetyInspectId;
    }

    public void setSafetyInspectId(long SafetyInspectId) {
        this.SafetyInspectId = SafetyInspectId;
    }

    public int getState() {
        return State;
    }

    public void setState(int State) {
        this.State = State;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to the returned list also change
     * this bean.
     */
    public List<UploadFileBean> getAttachmentBeforeData() {
        return attachmentBeforeData;
    }

    public void setAttachmentBeforeData(List<UploadFileBean> attachmentBeforeData) {
        this.attachmentBeforeData = attachmentBeforeData;
    }

    public List<UploadFileBean> getAttachmentData() {
        return attachmentData;
    }

    public void setAttachmentData(List<UploadFileBean> attachmentData) {
        this.attachmentData = attachmentData;
    }


    public boolean isDist() {
        return isDist;
    }

    public void setDist(boolean dist) {
        isDist = dist;
    }

    public long getDistRectId() {
        return distRectId;
    }

    public void setDistRectId(long distRectId) {
        this.distRectId = distRectId;
    }

    public String getRectDetail() {
        return RectDetail;
    }

    public void setRectDetail(String rectDetail) {
        RectDetail = rectDetail;
    }

    public String getRectificationTempMeasures() {
        return RectificationTempMeasures;
    }

    public void setRectificationTempMeasures(String rectificationTempMeasures) {
        RectificationTempMeasures = rectificationTempMeasures;
    }

    /**
     * Returns 0 because no field holds a file descriptor, so the parcel needs no special-object
     * flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of these writes is the parcel format. Any field added, removed or reordered here
     * must be changed at the same position in the Parcel constructor, or every later read gets the
     * wrong value. flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.$id);
        dest.writeString(this.RectificationPeopleName);
        dest.writeString(this.Attachment);
        dest.writeString(this.AttachmentFilename);
        dest.writeInt(this.CategoryId);
        dest.writeString(this.Category);
        dest.writeString(this.Content);
        dest.writeInt(this.CreatedBy);
        dest.writeString(this.CreatedOn);
        dest.writeLong(this.EnterpriseId);
        dest.writeString(this.Executor);
        dest.writeString(this.ExpirationReminderDay);
        dest.writeString(this.RectificationProblemDesc);
        dest.writeString(this.RectificationTempMeasures);
        dest.writeString(this.ExpirationReminderFrequency);
        dest.writeString(this.Id);
        dest.writeString(this.Memo);
        dest.writeInt(this.ModifiedBy);
        dest.writeString(this.ModifiedOn);
        dest.writeString(this.RectificationDate);
        dest.writeString(this.RectificationDept);
        dest.writeString(this.RectificationLevel);
        dest.writeString(this.RectificationMeasures);
        dest.writeString(this.RectificationPeople);
        dest.writeLong(this.SafetyInspectId);
        dest.writeInt(this.State);
        // Writes the element count, then each UploadFileBean through its own writeToParcel.
        dest.writeTypedList(this.attachmentBeforeData);
        dest.writeTypedList(this.attachmentData);
        // A parcel holds no plain boolean here, so true is written as byte 1 and false as byte 0.
        dest.writeByte(this.isDist ? (byte) 1 : (byte) 0);
        dest.writeLong(this.distRectId);
        dest.writeString(this.RectDetail);
    }

    /**
     * Creates an empty bean: references are null, numbers are 0 and isDist is false.
     */
    public RectDetailBean() {
    }

    /**
     * Rebuilds a bean from a parcel that writeToParcel filled. Reads must follow the write order
     * exactly; for example, swapping the CategoryId and Category reads would take the int as the
     * start of a string and shift every field after it.
     */
    protected RectDetailBean(Parcel in) {
        this.$id = in.readString();
        this.RectificationPeopleName = in.readString();
        this.Attachment = in.readString();
        this.AttachmentFilename = in.readString();
        this.CategoryId = in.readInt();
        this.Category = in.readString();
        this.Content = in.readString();
        this.CreatedBy = in.readInt();
        this.CreatedOn = in.readString();
        this.EnterpriseId = in.readLong();
        this.Executor = in.readString();
        this.ExpirationReminderDay = in.readString();
        this.RectificationProblemDesc = in.readString();
        this.RectificationTempMeasures = in.readString();
        this.ExpirationReminderFrequency = in.readString();
        this.Id = in.readString();
        this.Memo = in.readString();
        this.ModifiedBy = in.readInt();
        this.ModifiedOn = in.readString();
        this.RectificationDate = in.readString();
        this.RectificationDept = in.readString();
        this.RectificationLevel = in.readString();
        this.RectificationMeasures = in.readString();
        this.RectificationPeople = in.readString();
        this.SafetyInspectId = in.readLong();
        this.State = in.readInt();
        // Uses UploadFileBean.CREATOR to rebuild each entry into a new ArrayList, or returns null
        // if -1 was written.
        this.attachmentBeforeData = in.createTypedArrayList(UploadFileBean.CREATOR);
        this.attachmentData = in.createTypedArrayList(UploadFileBean.CREATOR);
        // Any nonzero byte counts as true, so the 1 written by writeToParcel reads back as true.
        this.isDist = in.readByte() != 0;
        this.distRectId = in.readLong();
        this.RectDetail = in.readString();
    }

    /**
     * Android finds the Parcelable factory through this public static field named CREATOR;
     * createFromParcel passes the parcel to the protected constructor.
     */
    public static final Creator<RectDetailBean> CREATOR = new Creator<RectDetailBean>() {
        @Override
        public RectDetailBean createFromParcel(Parcel source) {
            return new RectDetailBean(source);
        }

        @Override
        public RectDetailBean[] newArray(int size) {
            return new RectDetailBean[size];
        }
    };
}
