/*
 * Holds one checked item with its category, place, content, result, score and created/modified
 * data, plus its attached files and rectification entries. It moves between Android components as
 * a Parcelable: writeToParcel and the Parcel constructor form a pair that must handle the same
 * fields in the same order and with the same types, and CREATOR is what Android calls to rebuild
 * it. The nested lists are parceled through UploadFileBean.CREATOR and RectDetailBean.CREATOR, so
 * those types must be Parcelable too.
 */
package com.cymevio.scheck.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CheckDetailBean implements Parcelable {

    /**
     * A long, unlike the other int ids, and parceled with writeLong/readLong to match; changing
     * its type means changing both calls.
     */
    private long CategoryId;
    private String CategoryName;
    private String CheckDate;
    private String Checker;
    private String CheckPlace;
    private int ContentId;
    private String Contents;
    private int CreatedBy;
    private String CreatedOn;
    private int EnterpriseId;
    private int Freq;
    private int FreqInterval;
    private String Guid;
    private String ProblemDesc;
    private String TempMeasures;
    /**
     * The row id is a String, while ContentId, TemplateId and the user ids are ints.
     */
    private String Id;
    private int ModifiedBy;
    private String ModifiedOn;
    private String Name;
    private String Result;
    private int Seq;
    private int TemplateId;
    private int RowSeq;
    private String CheckerName;
    private String ResultName;
    private String attachmentData;
    /**
     * Boxed so it can be null; it is parceled with writeValue/readValue, which keeps null, whereas
     * writeInt would throw on unboxing.
     */
    private Integer Score;
    /**
     * Kept as a string separate from Score and parceled with writeString.
     */
    private String RealScore;
    private String RectificationMeasuresData;

    /**
     * Null until set; writeTypedList records null as a marker and createTypedArrayList then
     * returns null, so a null list survives the trip as null.
     */
    private List<UploadFileBean> files;

    /**
     * Parceled the same way as files, right after it.
     */
    private List<RectDetailBean> rectList;

    public long getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(long categoryId) {
        CategoryId = categoryId;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public String getCheckDate() {
        return CheckDate;
    }

    public void setCheckDate(String checkDate) {
        CheckDate = checkDate;
    }

    public String getChecker() {
        return Checker;
    }

    public void setChecker(String checker) {
        Checker = checker;
    }

    public String getCheckPlace() {
        return CheckPlace;
    }

    public void setCheckPlace(String checkPlace) {
        CheckPlace = checkPlace;
    }

    public int getContentId() {
        return ContentId;
    }

    public void setContentId(int contentId) {
        ContentId = contentId;
    }

    public String getContents() {
        return Contents;
    }

    public void setContents(String contents) {
        Contents = contents;
    }

    public int getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(int createdBy) {
        CreatedBy = createdBy;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String createdOn) {
        CreatedOn = createdOn;
    }

    public int getEnterpriseId() {
        return EnterpriseId;
    }

    public void setEnterpriseId(int enterpriseId) {
        EnterpriseId = enterpriseId;
    }

    public int getFreq() {
        return Freq;
    }

    public void setFreq(int freq) {
        Freq = freq;
    }

    public int getFreqInterval() {
        return FreqInterval;
    }

    public void setFreqInterval(int freqInterval) {
        FreqInterval = freqInterval;
    }

    public String getGuid() {
        return Guid;
    }

    public void setGuid(String guid) {
        Guid = guid;
    }

    public String getProblemDesc() {
        return ProblemDesc;
    }

    public void setProblemDesc(String problemDesc) {
        ProblemDesc = problemDesc;
    }

    public String getTempMeasures() {
        return TempMeasures;
    }

    public void setTempMeasures(String tempMeasures) {
        TempMeasures = tempMeasures;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public int getModifiedBy() {
        return ModifiedBy;
    }

    public void setModifiedBy(int modifiedBy) {
        ModifiedBy = modifiedBy;
    }

    public String getModifiedOn() {
        return ModifiedOn;
    }

    public void setModifiedOn(String modifiedOn) {
        ModifiedOn = modifiedOn;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    public int getSeq() {
        return Seq;
    }

    public void setSeq(int seq) {
        Seq = seq;
    }

    public int getTemplateId() {
        return TemplateId;
    }

    public void setTemplateId(int templateId) {
        TemplateId = templateId;
    }

    public int getRowSeq() {
        return RowSeq;
    }

    public void setRowSeq(int rowSeq) {
        RowSeq = rowSeq;
    }

    public String getCheckerName() {
        return CheckerName;
    }

    public void setCheckerName(String checkerName) {
        CheckerName = checkerName;
    }

    public String getResultName() {
        return ResultName;
    }

    public void setResultName(String resultName) {
        ResultName = resultName;
    }

    public String getAttachmentData() {
        return attachmentData;
    }

    public void setAttachmentData(String attachmentData) {
        this.attachmentData = attachmentData;
    }

    public Integer getScore() {
        return Score;
    }

    public void setScore(Integer score) {
        Score = score;
    }

    public String getRealScore() {
        return RealScore;
    }

    public void setRealScore(String realScore) {
        RealScore = realScore;
    }

    public String getRectificationMeasuresData() {
        return RectificationMeasuresData;
    }

    public void setRectificationMeasuresData(String rectificationMeasuresData) {
        RectificationMeasuresData = rectificationMeasuresData;
    }

    public List<UploadFileBean> getFiles() {
        return files;
    }

    public void setFiles(List<UploadFileBean> files) {
        this.files = files;
    }

    public List<RectDetailBean> getRectList() {
        return rectList;
    }

    public void setRectList(List<RectDetailBean> rectList) {
        this.rectList = rectList;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.CategoryId);
        dest.writeString(this.CategoryName);
        dest.writeString(this.CheckDate);
        dest.writeString(this.Checker);
        dest.writeString(this.CheckPlace);
        dest.writeInt(this.ContentId);
        dest.writeString(this.Contents);
        dest.writeInt(this.CreatedBy);
        dest.writeString(this.CreatedOn);
        dest.writeInt(this.EnterpriseId);
        dest.writeInt(this.Freq);
        dest.writeInt(this.FreqInterval);
        dest.writeString(this.Guid);
        dest.writeString(this.ProblemDesc);
        dest.writeString(this.TempMeasures);
        dest.writeString(this.Id);
        dest.writeInt(this.ModifiedBy);
        dest.writeString(this.ModifiedOn);
        dest.writeString(this.Name);
        dest.writeString(this.Result);
        dest.writeInt(this.Seq);
        dest.writeInt(this.TemplateId);
        dest.writeInt(this.RowSeq);
        dest.writeString(this.CheckerName);
        dest.writeString(this.ResultName);
        dest.writeString(this.attachmentData);
        // writeValue tags the value's type, so a null Score is read back as null and a set one as
        // an Integer.
        dest.writeValue(this.Score);
        dest.writeString(this.RealScore);
        dest.writeString(this.RectificationMeasuresData);
        // The two lists go last and must be read back in this order, files before rectList.
        dest.writeTypedList(this.files);
        dest.writeTypedList(this.rectList);
    }

    /**
     * Empty constructor for building the bean in code and filling it through setters.
     */
    public CheckDetailBean() {
    }

    /**
     * Used by CREATOR; each read must match the type of its write, e.g. readLong for CategoryId,
     * or later values come out of the wrong bytes.
     */
    protected CheckDetailBean(Parcel in) {
        this.CategoryId = in.readLong();
        this.CategoryName = in.readString();
        this.CheckDate = in.readString();
        this.Checker = in.readString();
        this.CheckPlace = in.readString();
        this.ContentId = in.readInt();
        this.Contents = in.readString();
        this.CreatedBy = in.readInt();
        this.CreatedOn = in.readString();
        this.EnterpriseId = in.readInt();
        this.Freq = in.readInt();
        this.FreqInterval = in.readInt();
        this.Guid = in.readString();
        this.ProblemDesc = in.readString();
        this.TempMeasures = in.readString();
        this.Id = in.readString();
        this.ModifiedBy = in.readInt();
        this.ModifiedOn = in.readString();
        this.Name = in.readString();
        this.Result = in.readString();
        this.Seq = in.readInt();
        this.TemplateId = in.readInt();
        this.RowSeq = in.readInt();
        this.CheckerName = in.readString();
        this.ResultName = in.readString();
        this.attachmentData = in.readString();
        // readValue returns an Object, and the cast yields null when null was written.
        this.Score = (Integer) in.readValue(Integer.class.getClassLoader());
        this.RealScore = in.readString();
        this.RectificationMeasuresData = in.readString();
        // Builds a new ArrayList from the parcel, or null when the written list was null.
        this.files = in.createTypedArrayList(UploadFileBean.CREATOR);
        this.rectList = in.createTypedArrayList(RectDetailBean.CREATOR);
    }

    /**
     * Android finds this through a public static final field named CREATOR, so the name and
     * modifiers must stay.
     */
    public static final Parcelable.Creator<CheckDetailBean> CREATOR = new Parcelable.Creator<CheckDetailBean>() {
        @Override
        public CheckDetailBean createFromParcel(Parcel source) {
            return new CheckDetailBean(source);
        }

        @Override
        public CheckDetailBean[] newArray(int size) {
            // Returns an array of nulls of the requested size, used when a Parcel reads an array
            // of these beans.
            return new CheckDetailBean[size];
        }
    };
}
