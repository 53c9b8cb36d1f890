/*
 * Holds one content row of a template, with ids, names, check place, two sequence numbers,
 * frequency values, attachment text and a score. Every accessor stores or returns its field
 * unchanged; no ordering or range is enforced. Score is the only nullable number, so it can show
 * that no score was given.
 */
package com.cymevio.scheck.bean;

public class SafetyInspectTemplateInfo {

    private long EnterpriseId;
    private String Name;
    private long TemplateId;
    private long CategoryId;
    private String CategoryName;
    private long ContentId;
    private String Contents;
    private String CheckPlace;
    /**
     * RowSeq and Seq are separate ints; this class does not relate them or sort anything by them.
     */
    private int RowSeq;
    private int Seq;
    private int Freq;
    private int FreqInterval;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public long getEnterpriseId() {
        return EnterpriseId;
    }

    public void setEnterpriseId(long enterpriseId) {
        EnterpriseId = enterpriseId;
    }

    public long getTemplateId() {
        return TemplateId;
    }

    public void setTemplateId(long templateId) {
        TemplateId = templateId;
    }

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

    public long getContentId() {
        return ContentId;
    }

    public void setContentId(long contentId) {
        ContentId = contentId;
    }

    public String getContents() {
        return Contents;
    }

    public void setContents(String contents) {
        Contents = contents;
    }

    public String getCheckPlace() {
        return CheckPlace;
    }

    public void setCheckPlace(String checkPlace) {
        CheckPlace = checkPlace;
    }

    public int getRowSeq() {
        return RowSeq;
    }

    public void setRowSeq(int rowSeq) {
        RowSeq = rowSeq;
    }

    public int getSeq() {
        return Seq;
    }

    public void setSeq(int seq) {
        Seq = seq;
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

    /**
     * attachmentData is a single String here, unlike the List of UploadFileBean that
     * RectDetailBean holds under the same name.
     */
    private String attachmentData;
    /**
     * A boxed Integer, so it can be null, which tells "no score" apart from a score of 0.
     */
    private Integer Score;



    public String getAttachmentData() {
        return attachmentData;
    }

    public void setAttachmentData(String attachmentData) {
        this.attachmentData = attachmentData;
    }

    /**
     * May return null; unboxing the result into an int when it is null throws
     * NullPointerException.
     */
    public Integer getScore() {
        return Score;
    }

    public void setScore(Integer score) {
        Score = score;
    }


}
