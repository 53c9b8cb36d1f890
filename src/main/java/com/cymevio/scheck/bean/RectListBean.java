/*
 * Holds one row of rectification list data, with a plain getter and setter for each field and no
 * other logic. It has no Parcel or Serializable support, so it cannot be passed where those are
 * needed without copying its fields into another type. Its fields overlap with those of
 * RectDetailBean, but Id and ExpirationReminderDay have different types here, and it keeps no
 * attachment lists.
 */
package com.cymevio.scheck.bean;

public class RectListBean {

    private String $id;
    private String Attachment;
    private String AttachmentFilename;
    private String Category;
    private String Content;
    private int CreatedBy;
    private String CreatedOn;
    private long EnterpriseId;
    private String Executor;
    /**
     * An int here, whereas RectDetailBean keeps this value as a String; if it is never set it
     * reads as 0.
     */
    private int ExpirationReminderDay;
    private String ExpirationReminderFrequency;
    /**
     * A primitive long, so a bean whose id was never set reports 0 instead of null.
     */
    private long Id;
    private String Memo;
    private int ModifiedBy;
    private String ModifiedOn;
    private String RectificationDate;
    private String RectificationDept;
    private String RectificationLevel;
    private String RectificationMeasures;
    private String RectificationPeople;
    /**
     * A primitive long that defaults to 0, so 0 cannot be told apart from a value that was never
     * set.
     */
    private long SafetyInspectId;
    /**
     * Stored as a bare int; this class does not limit it to any range or set of values.
     */
    private int State;
    /**
     * Defaults to false; the accessors are isDist and setDist.
     */
    private boolean isDist;

    public String get$id() {
        return $id;
    }

    public void set$id(String $id) {
        this.$id = $id;
    }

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

    public int getExpirationReminderDay() {
        return ExpirationReminderDay;
    }

    public void setExpirationReminderDay(int ExpirationReminderDay) {
        this.ExpirationReminderDay = ExpirationReminderDay;
    }

    public String getExpirationReminderFrequency() {
        return ExpirationReminderFrequency;
    }

    public void setExpirationReminderFrequency(String ExpirationReminderFrequency) {
        this.ExpirationReminderFrequency = ExpirationReminderFrequency;
    }

    public long getId() {
        return Id;
    }

    public void setId(long Id) {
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
     * Reads the flag directly; no other field changes it.
     */
    public boolean isDist() {
        return isDist;
    }

    public void setDist(boolean dist) {
        isDist = dist;
    }


}
