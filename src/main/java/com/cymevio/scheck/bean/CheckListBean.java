/*
 * Holds one check record as a whole, with template, place, checkers, date, result, rectification
 * text, frequency and enterprise data, its list of CheckDetailBean rows, a dist flag with its
 * check id, and a few extra strings, and parcels all of it between Android components. The nested
 * rows are written through CheckDetailBean's own parceling, so a single parcel carries the record,
 * its rows and each row's files and rectification list. The write method and the Parcel
 * constructor must stay in the same order with the same types, or every later field is read from
 * the wrong bytes.
 */
package com.cymevio.scheck.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CheckListBean implements Parcelable {

    private String Guid;
    /**
     * A long here, while CheckDetailBean stores TemplateId as an int.
     */
    private long TemplateId;
    private String TemplateName;
    private String Name;
    private String CheckPlace;
    private String Checkers;
    private String CheckDate;
    private String Result;
    private String RectificationMeasures;
    private String ModifiedOn;
    private int Freq;
    /**
     * FreqInterval and EnterpriseId are longs, written with writeLong, while Freq is an int
     * written with writeInt; each read must use the same width.
     */
    private long FreqInterval;
    private long EnterpriseId;
    private String EnterpriseName;
    private String Details;

    /**
     * Parceled with CheckDetailBean.CREATOR; a null list comes back as null and an empty list as
     * an empty list.
     */
    private List<CheckDetailBean> detailList;

    /**
     * Parceled as a single byte, 1 for true and 0 for false.
     */
    private boolean isDist;
    private long distCheckId;


    private String saveCheck;
    private String createSubmitList;
    /**
     * Exposed only through getSumScore and setSumScore, so the field name and the accessor names
     * differ.
     */
    private String Score;
    private String oldCheckDate;


    public String getGuid() {
        return Guid;
    }

    public void setGuid(String guid) {
        Guid = guid;
    }

    public long getTemplateId() {
        return TemplateId;
    }

    public void setTemplateId(long templateId) {
        TemplateId = templateId;
    }

    public String getTemplateName() {
        return TemplateName;
    }

    public void setTemplateName(String templateName) {
        TemplateName = templateName;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCheckPlace() {
        return CheckPlace;
    }

    public void setCheckPlace(String checkPlace) {
        CheckPlace = checkPlace;
    }

    public String getCheckers() {
        return Checkers;
    }

    public void setCheckers(String checkers) {
        Checkers = checkers;
    }

    public String getCheckDate() {
        return CheckDate;
    }

    public void setCheckDate(String checkDate) {
        CheckDate = checkDate;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    public String getRectificationMeasures() {
        return RectificationMeasures;
    }

    public void setRectificationMeasures(String rectificationMeasures) {
        RectificationMeasures = rectificationMeasures;
    }

    public String getModifiedOn() {
        return ModifiedOn;
    }

    public void setModifiedOn(String modifiedOn) {
        ModifiedOn = modifiedOn;
    }

    public int getFreq() {
        return Freq;
    }

    public void setFreq(int freq) {
        Freq = freq;
    }

    public long getFreqInterval() {
        return FreqInterval;
    }

    public void setFreqInterval(long freqInterval) {
        FreqInterval = freqInterval;
    }

    public long getEnterpriseId() {
        return EnterpriseId;
    }

    public void setEnterpriseId(long enterpriseId) {
        EnterpriseId = enterpriseId;
    }

    public String getEnterpriseName() {
        return EnterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        EnterpriseName = enterpriseName;
    }

    public String getDetails() {
        return Details;
    }

    public void setDetails(String details) {
        Details = details;
    }

    public List<CheckDetailBean> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<CheckDetailBean> detailList) {
        this.detailList = detailList;
    }

    public boolean isDist() {
        return isDist;
    }

    public void setDist(boolean dist) {
        isDist = dist;
    }

    public long getDistCheckId() {
        return distCheckId;
    }

    public void setDistCheckId(long distCheckId) {
        this.distCheckId = distCheckId;
    }

    public String getSaveCheck() {
        return saveCheck;
    }

    public void setSaveCheck(String saveCheck) {
        this.saveCheck = saveCheck;
    }

    public String getCreateSubmitList() {
        return createSubmitList;
    }

    public void setCreateSubmitList(String createSubmitList) {
        this.createSubmitList = createSubmitList;
    }

    public String getOldCheckDate() {
        return oldCheckDate;
    }

    public void setOldCheckDate(String oldCheckDate) {
        this.oldCheckDate = oldCheckDate;
    }

    /**
     * Returns the Score field; there is no getScore accessor.
     */
    public String getSumScore() {
        return Score;
    }

    public void setSumScore(String sumScore) {
        Score = sumScore;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Guid);
        dest.writeLong(this.TemplateId);
        dest.writeString(this.TemplateName);
        dest.writeString(this.Name);
        dest.writeString(this.CheckPlace);
        dest.writeString(this.Checkers);
        dest.writeString(this.CheckDate);
        dest.writeString(this.Result);
        dest.writeString(this.RectificationMeasures);
        dest.writeString(this.ModifiedOn);
        dest.writeInt(this.Freq);
        dest.writeLong(this.FreqInterval);
        dest.writeLong(this.EnterpriseId);
        dest.writeString(this.EnterpriseName);
        dest.writeString(this.Details);
        dest.writeTypedList(this.detailList);
        // The boolean is written as a byte, 1 or 0, and the constructor turns it back.
        dest.writeByte(this.isDist ? (byte) 1 : (byte) 0);
        dest.writeLong(this.distCheckId);
        dest.writeString(this.saveCheck);
        dest.writeString(this.createSubmitList);
        dest.writeString(this.Score);
        dest.writeString(this.oldCheckDate);
    }

    public CheckListBean() {
    }

    protected CheckListBean(Parcel in) {
        this.Guid = in.readString();
        this.TemplateId = in.readLong();
        this.TemplateName = in.readString();
        this.Name = in.readString();
        this.CheckPlace = in.readString();
        this.Checkers = in.readString();
        this.CheckDate = in.readString();
        this.Result = in.readString();
        this.RectificationMeasures = in.readString();
        this.ModifiedOn = in.readString();
        this.Freq = in.readInt();
        this.FreqInterval = in.readLong();
        this.EnterpriseId = in.readLong();
        this.EnterpriseName = in.readString();
        this.Details = in.readString();
        this.detailList = in.createTypedArrayList(CheckDetailBean.CREATOR);
        // Any nonzero byte reads as true, so only 0 gives false.
        this.isDist = in.readByte() != 0;
        this.distCheckId = in.readLong();
        this.saveCheck = in.readString();
        this.createSubmitList = in.readString();
        // Score is read at the same position it was written, between createSubmitList and
        // oldCheckDate.
        this.Score = in.readString();
        this.oldCheckDate = in.readString();
    }

    /**
     * Android finds the rebuild entry point through this public static final field named CREATOR.
     */
    public static final Parcelable.Creator<CheckListBean> CREATOR = new Parcelable.Creator<CheckListBean>() {
        @Override
        public CheckListBean createFromParcel(Parcel source) {
            return new CheckListBean(source);
        }

        @Override
        public CheckListBean[] newArray(int size) {
            // Returns an array of nulls of the requested size, used when a Parcel reads an array
            // of these beans.
            return new CheckListBean[size];
        }
    };
}
