/*
 * Holds what comes back from creating a check as a tree of plain objects. At the top is one check
 * record with its own list of uploaded files and a list of rectification-measure records. Each of
 * those records carries three more lists of attachment entries. Every method only stores or
 * returns one field, and nothing is validated, derived or kept in step, so every rule about
 * content lives with the code that fills these objects. Field names keep their capitalised
 * spelling. If the tree is read with Gson, as the sibling beans are, keys must match these names
 * exactly, and a renamed field silently stops receiving its value.
 */
package com.cymevio.scheck.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 创建检查的返回
 */
public class CreateCheckBean implements Serializable {

    /**
     * Guid and Id are two separate string keys; the bean never derives one from the other, so
     * whoever builds or parses it must fill both.
     */
    private String Guid;
    private String Id;
    private String Name;
    /**
     * The three ids are primitive longs, so an id that was never set reads as 0, not null, and a
     * caller cannot tell an absent id from a literal 0.
     */
    private long EnterpriseId;
    private long TemplateId;
    private long CategoryId;
    private String CategoryName;
    private String ProblemDesc;
    private String TempMeasures;
    private String ContentId;
    private String Contents;
    private String CheckPlace;
    /**
     * RowSeq, Seq and FreqInterval are primitive ints that default to 0 when never set; no range
     * or ordering between them is enforced here.
     */
    private int RowSeq;
    private int Seq;
    private int FreqInterval;
    /**
     * Score is the boxed Integer, unlike the other numeric fields, so it can stay null when no
     * score was given. Unboxing getScore() into an int then throws NullPointerException. RealScore
     * is kept as text and is never compared with Score.
     */
    private Integer Score;
    private String RealScore;
    private String CheckUser;
    /**
     * Result is a plain int defaulting to 0; no set of allowed values is checked here.
     */
    private int Result;
    /**
     * CheckDate is stored as raw text and never parsed, so its format is whatever the producer
     * sent.
     */
    private String CheckDate;
    /**
     * Unlike its neighbours this field starts lowercase, so a JSON mapper matching names exactly
     * needs the key attachmentData. Java serialization of the whole bean also needs every list
     * element type to implement Serializable.
     */
    private List<UploadFileBean> attachmentData;
    /**
     * Stays null until set, and getRectificationMeasuresData returns this same list object. Code
     * that adds to the returned list therefore changes this bean.
     */
    private List<RectificationMeasuresDataBean> RectificationMeasuresData;

    public String getGuid() {
        return Guid;
    }

    public void setGuid(String Guid) {
        this.Guid = Guid;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public long getEnterpriseId() {
        return EnterpriseId;
    }

    public void setEnterpriseId(long EnterpriseId) {
        this.EnterpriseId = EnterpriseId;
    }

    public long getTemplateId() {
        return TemplateId;
    }

    public void setTemplateId(long TemplateId) {
        this.TemplateId = TemplateId;
    }

    public long getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(long CategoryId) {
        this.CategoryId = CategoryId;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    /**
     * The parameter is lowercase, so the unqualified assignment reaches the field. Renaming the
     * parameter to CategoryName would shadow the field and make this setter a no-op.
     */
    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public String getProblemDesc() {
        return ProblemDesc;
    }

    public void setProblemDesc(String ProblemDesc) {
        this.ProblemDesc = ProblemDesc;
    }

    public String getTempMeasures() {
        return TempMeasures;
    }

    public void setTempMeasures(String TempMeasures) {
        this.TempMeasures = TempMeasures;
    }

    public String getContentId() {
        return ContentId;
    }

    public void setContentId(String ContentId) {
        this.ContentId = ContentId;
    }

    public String getContents() {
        return Contents;
    }

    public void setContents(String Contents) {
        this.Contents = Contents;
    }

    public String getCheckPlace() {
        return CheckPlace;
    }

    public void setCheckPlace(String CheckPlace) {
        this.CheckPlace = CheckPlace;
    }


    public int getRowSeq() {
        return RowSeq;
    }

    public void setRowSeq(int RowSeq) {
        this.RowSeq = RowSeq;
    }

    public int getSeq() {
        return Seq;
    }

    public void setSeq(int Seq) {
        this.Seq = Seq;
    }

    public int getFreqInterval() {
        return FreqInterval;
    }

    public void setFreqInterval(int FreqInterval) {
        this.FreqInterval = FreqInterval;
    }

    /**
     * Returns the stored list itself, not a copy, so edits through it change this bean; the result
     * is null if nothing was set.
     */
    public List<UploadFileBean> getAttachmentData() {
        return attachmentData;
    }

    public void setAttachmentData(List<UploadFileBean> attachmentData) {
        this.attachmentData = attachmentData;
    }

    /**
     * May return null when no score was stored; check before unboxing.
     */
    public Integer getScore() {
        return Score;
    }

    public void setScore(Integer Score) {
        this.Score = Score;
    }

    public String getRealScore() {
        return RealScore;
    }

    public void setRealScore(String RealScore) {
        this.RealScore = RealScore;
    }

    public String getCheckUser() {
        return CheckUser;
    }

    public void setCheckUser(String CheckUser) {
        this.CheckUser = CheckUser;
    }

    public int getResult() {
        return Result;
    }

    public void setResult(int Result) {
        this.Result = Result;
    }

    public String getCheckDate() {
        return CheckDate;
    }

    public void setCheckDate(String CheckDate) {
        this.CheckDate = CheckDate;
    }

    public List<RectificationMeasuresDataBean> getRectificationMeasuresData() {
        return RectificationMeasuresData;
    }

    public void setRectificationMeasuresData(List<RectificationMeasuresDataBean> RectificationMeasuresData) {
        this.RectificationMeasuresData = RectificationMeasuresData;
    }

    /**
     * One rectification measure belonging to the check. It is static, so instances exist without
     * an enclosing CreateCheckBean, and Serializable, so it travels with the parent through Java
     * serialization.
     */
    public static class RectificationMeasuresDataBean implements Serializable {

        private String Id;
        /**
         * State and RectificationLevel are primitive ints, so both read 0 when never set; no
         * allowed range is enforced.
         */
        private int State;
        private String RectificationDept;
        private String Category;
        /**
         * The numeric CategoryId and the Category text are set independently; nothing here keeps
         * them describing the same category.
         */
        private long CategoryId;
        private int RectificationLevel;
        /**
         * PersonList is a single string that this class never splits or parses.
         */
        private String PersonList;
        private String Executor;
        private String RectificationDate;
        private String ExpirationReminderDay;
        private String ExpirationReminderFrequency;
        private String Content;
        private String Memo;
        private String Type;
        private String RectificationPeople;
        private String RectificationPeopleName;
        private String CreatedOn;
        private String RectificationProblemDesc;
        private String ReferenceMaterial;
        /**
         * AttachmentList is one plain string, while the three typed lists declared further down
         * hold structured entries; this class never keeps the string and the lists consistent.
         */
        private String AttachmentList;
        private String RectificationMeasures;
        private String RectificationTempMeasures;
        /**
         * SafetyInspectId is free text here; no method ties it to the enclosing bean's Id or Guid.
         */
        private String SafetyInspectId;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getType() {
            return Type;
        }

        public void setType(String Type) {
            this.Type = Type;
        }

        public String getRectificationProblemDesc() {
            return RectificationProblemDesc;
        }

        public void setRectificationProblemDesc(String RectificationProblemDesc) {
            this.RectificationProblemDesc = RectificationProblemDesc;
        }

        public String getReferenceMaterial() {
            return ReferenceMaterial;
        }

        public void setReferenceMaterial(String ReferenceMaterial) {
            this.ReferenceMaterial = ReferenceMaterial;
        }

        /**
         * These three lists are declared after some methods, which Java allows. Each is an
         * independent list of its own element type, and each stays null until its setter is
         * called.
         */
        private List<UploadFileBean> attachmentData;
        private List<AttachmentStrBean> attachmentStr;
        private List<AttachmentData1Bean> attachmentData1;

        public String getSafetyInspectId() {
            return SafetyInspectId;
        }

        public void setSafetyInspectId(String SafetyInspectId) {
            this.SafetyInspectId = SafetyInspectId;
        }

        public String getRectificationMeasures() {
            return RectificationMeasures;
        }

        public void setRectificationMeasures(String RectificationMeasures) {
            this.RectificationMeasures = RectificationMeasures;
        }

        public String getRectificationTempMeasures() {
            return RectificationTempMeasures;
        }

        public void setRectificationTempMeasures(String RectificationTempMeasures) {
            this.RectificationTempMeasures = RectificationTempMeasures;
        }

        public int getState() {
            return State;
        }

        public void setState(int State) {
            this.State = State;
        }

        public String getRectificationDept() {
            return RectificationDept;
        }

        public void setRectificationDept(String RectificationDept) {
            this.RectificationDept = RectificationDept;
        }

        public String getCategory() {
            return Category;
        }

        public void setCategory(String Category) {
            this.Category = Category;
        }

        public long getCategoryId() {
            return CategoryId;
        }

        public void setCategoryId(long CategoryId) {
            this.CategoryId = CategoryId;
        }

        public int getRectificationLevel() {
            return RectificationLevel;
        }

        public void setRectificationLevel(int RectificationLevel) {
            this.RectificationLevel = RectificationLevel;
        }

        public String getPersonList() {
            return PersonList;
        }

        public void setPersonList(String PersonList) {
            this.PersonList = PersonList;
        }

        public String getExecutor() {
            return Executor;
        }

        public void setExecutor(String Executor) {
            this.Executor = Executor;
        }

        public String getRectificationDate() {
            return RectificationDate;
        }

        public void setRectificationDate(String RectificationDate) {
            this.RectificationDate = RectificationDate;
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

        public String getAttachmentList() {
            return AttachmentList;
        }

        /**
         * The lowercase parameter name lets the unqualified assignment reach the AttachmentList
         * field, the same pattern as setCategoryName.
         */
        public void setAttachmentList(String attachmentList) {
            AttachmentList = attachmentList;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public String getMemo() {
            return Memo;
        }

        public void setMemo(String Memo) {
            this.Memo = Memo;
        }

        public String getRectificationPeople() {
            return RectificationPeople;
        }

        public void setRectificationPeople(String RectificationPeople) {
            this.RectificationPeople = RectificationPeople;
        }

        public String getRectificationPeopleName() {
            return RectificationPeopleName;
        }

        public void setRectificationPeopleName(String RectificationPeopleName) {
            this.RectificationPeopleName = RectificationPeopleName;
        }

        public String getCreatedOn() {
            return CreatedOn;
        }

        public void setCreatedOn(String CreatedOn) {
            this.CreatedOn = CreatedOn;
        }

        /**
         * Returns the stored list reference, not a copy, the same as the parent's
         * getAttachmentData.
         */
        public List<UploadFileBean> getAttachmentData() {
            return attachmentData;
        }

        public void setAttachmentData(List<UploadFileBean> attachmentData) {
            this.attachmentData = attachmentData;
        }

        public List<AttachmentStrBean> getAttachmentStr() {
            return attachmentStr;
        }

        public void setAttachmentStr(List<AttachmentStrBean> attachmentStr) {
            this.attachmentStr = attachmentStr;
        }

        public List<AttachmentData1Bean> getAttachmentData1() {
            return attachmentData1;
        }

        public void setAttachmentData1(List<AttachmentData1Bean> attachmentData1) {
            this.attachmentData1 = attachmentData1;
        }

        /**
         * One attachment entry with text Attachment and AttachmentFilename and a numeric Id that
         * defaults to 0. It implements Serializable so it can sit inside a serialized
         * rectification record.
         */
        public static class AttachmentStrBean implements Serializable {

            private String Attachment;
            private String AttachmentFilename;
            private long Id;

            public long getId() {
                return Id;
            }

            public void setId(long Id) {
                this.Id = Id;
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
        }

        /**
         * Has the same three fields as AttachmentStrBean but does not implement Serializable. An
         * instance placed in a Java-serialized graph would make serialization throw
         * NotSerializableException.
         */
        public static class AttachmentDataBean {

            private String Attachment;
            private String AttachmentFilename;
            private long Id;

            public long getId() {
                return Id;
            }

            public void setId(long Id) {
                this.Id = Id;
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
        }

        /**
         * Same shape as AttachmentStrBean, kept as its own Serializable type so the
         * attachmentData1 list has a distinct element type from attachmentStr.
         */
        public static class AttachmentData1Bean implements Serializable {

            private String Attachment;
            private String AttachmentFilename;
            private long Id;

            public long getId() {
                return Id;
            }

            public void setId(long Id) {
                this.Id = Id;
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
        }
    }
}
