/*
 * Holds one enterprise user as a flat set of profile strings, numeric ids and capability flags,
 * plus a local check flag. Each method only reads or writes a single field, and no value is
 * checked or derived. The IsValid field is reachable through two separate accessor pairs. check
 * has an ordinary getter and setter like the other fields, so a reflection-based mapper such as
 * Gson would read or write it under the key check just as it does the profile fields.
 */
package com.cymevio.scheck.bean;

public class EnterpriseUserBean {

    /**
     * Under Gson's default naming this field pairs with the JSON key "$id"; it is a string
     * distinct from the numeric Id.
     */
    private String $id;
    /**
     * Id and EnterpriseId are primitive longs, so an absent value reads as 0, never null.
     */
    private long Id;
    private String Code;
    private String Prov;
    private String City;
    private String Dist;
    private String Name;
    private String Mobile;
    private String Email;
    /**
     * CreatedOn and LastModifiedOn are stored as raw text and never parsed here.
     */
    private String CreatedOn;
    /**
     * Password and Ckhospitalpwd are held as plain Strings, and their getters return them
     * unchanged.
     */
    private String Password;
    /**
     * UserType is a plain int defaulting to 0; no allowed values are checked here.
     */
    private int UserType;
    private String Avatar;
    private String Comment;
    private String LastModifiedOn;
    private long EnterpriseId;
    /**
     * IsValid defaults to false, so a user whose data omitted it reads as not valid through both
     * isIsValid and isValid.
     */
    private boolean IsValid;
    /**
     * Each Support flag is a primitive boolean defaulting to false, so a missing key and an
     * explicit false look identical to callers.
     */
    private boolean Supportckhospital;
    private String Ckhospitaluser;
    private String Ckhospital;
    private String Ckhospitalpwd;
    private boolean SupportViewOthers;
    private boolean SupportViewInternal;
    private boolean SupportViewTaskPlan;
    private boolean SupportViewAccidentCase;
    private boolean SupportViewChemical;
    private boolean SupportViewOtherFavoriteChemical;
    private boolean SupportViewCertificate;
    private boolean SupportUseMobilePlatform;
    private boolean SupportSms;
    private boolean SupportManageFavorite;
    private boolean SupportHearingLeader;
    private boolean SupportEditSeverityPriority;
    /**
     * SupportViewHearing is an int, unlike the boolean Support flags around it, so its accessor is
     * getSupportViewHearing rather than an is-method.
     */
    private int SupportViewHearing;
    private boolean SupportHiView;

    public String get$id() {
        return $id;
    }

    public void set$id(String $id) {
        this.$id = $id;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String Avatar) {
        this.Avatar = Avatar;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String City) {
        this.City = City;
    }

    public String getCkhospital() {
        return Ckhospital;
    }

    public void setCkhospital(String Ckhospital) {
        this.Ckhospital = Ckhospital;
    }

    public String getCkhospitalpwd() {
        return Ckhospitalpwd;
    }

    public void setCkhospitalpwd(String Ckhospitalpwd) {
        this.Ckhospitalpwd = Ckhospitalpwd;
    }

    public String getCkhospitaluser() {
        return Ckhospitaluser;
    }

    public void setCkhospitaluser(String Ckhospitaluser) {
        this.Ckhospitaluser = Ckhospitaluser;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String Comment) {
        this.Comment = Comment;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String CreatedOn) {
        this.CreatedOn = CreatedOn;
    }

    public String getDist() {
        return Dist;
    }

    public void setDist(String Dist) {
        this.Dist = Dist;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public long getEnterpriseId() {
        return EnterpriseId;
    }

    public void setEnterpriseId(long EnterpriseId) {
        this.EnterpriseId = EnterpriseId;
    }

    public long getId() {
        return Id;
    }

    public void setId(long Id) {
        this.Id = Id;
    }

    /**
     * isIsValid and setIsValid work on the same IsValid field as isValid and setValid further
     * down. Writing through either pair is seen by both getters.
     */
    public boolean isIsValid() {
        return IsValid;
    }

    public void setIsValid(boolean IsValid) {
        this.IsValid = IsValid;
    }

    public String getLastModifiedOn() {
        return LastModifiedOn;
    }

    public void setLastModifiedOn(String LastModifiedOn) {
        this.LastModifiedOn = LastModifiedOn;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String Password) {
        this.Password = Password;
    }

    public String getProv() {
        return Prov;
    }

    public void setProv(String Prov) {
        this.Prov = Prov;
    }

    public boolean isSupportckhospital() {
        return Supportckhospital;
    }

    /**
     * The lowercase parameter lets the unqualified assignment reach the capitalised field; the
     * Support setters below follow the same pattern.
     */
    public void setSupportckhospital(boolean supportckhospital) {
        Supportckhospital = supportckhospital;
    }

    public boolean isSupportEditSeverityPriority() {
        return SupportEditSeverityPriority;
    }

    public void setSupportEditSeverityPriority(boolean supportEditSeverityPriority) {
        SupportEditSeverityPriority = supportEditSeverityPriority;
    }

    public boolean isSupportHearingLeader() {
        return SupportHearingLeader;
    }

    public void setSupportHearingLeader(boolean supportHearingLeader) {
        SupportHearingLeader = supportHearingLeader;
    }

    public boolean isSupportHiView() {
        return SupportHiView;
    }

    public void setSupportHiView(boolean supportHiView) {
        SupportHiView = supportHiView;
    }

    public boolean isSupportManageFavorite() {
        return SupportManageFavorite;
    }

    public void setSupportManageFavorite(boolean supportManageFavorite) {
        SupportManageFavorite = supportManageFavorite;
    }

    public boolean isSupportSms() {
        return SupportSms;
    }

    public void setSupportSms(boolean supportSms) {
        SupportSms = supportSms;
    }

    public boolean isSupportUseMobilePlatform() {
        return SupportUseMobilePlatform;
    }

    public void setSupportUseMobilePlatform(boolean supportUseMobilePlatform) {
        SupportUseMobilePlatform = supportUseMobilePlatform;
    }

    public boolean isSupportViewAccidentCase() {
        return SupportViewAccidentCase;
    }

    public void setSupportViewAccidentCase(boolean supportViewAccidentCase) {
        SupportViewAccidentCase = supportViewAccidentCase;
    }

    public boolean isSupportViewCertificate() {
        return SupportViewCertificate;
    }

    public void setSupportViewCertificate(boolean supportViewCertificate) {
        SupportViewCertificate = supportViewCertificate;
    }

    public boolean isSupportViewChemical() {
        return SupportViewChemical;
    }

    public void setSupportViewChemical(boolean supportViewChemical) {
        SupportViewChemical = supportViewChemical;
    }

    public int getSupportViewHearing() {
        return SupportViewHearing;
    }

    public void setSupportViewHearing(int supportViewHearing) {
        SupportViewHearing = supportViewHearing;
    }

    public boolean isSupportViewInternal() {
        return SupportViewInternal;
    }

    public void setSupportViewInternal(boolean supportViewInternal) {
        SupportViewInternal = supportViewInternal;
    }

    public boolean isSupportViewOtherFavoriteChemical() {
        return SupportViewOtherFavoriteChemical;
    }

    public void setSupportViewOtherFavoriteChemical(boolean supportViewOtherFavoriteChemical) {
        SupportViewOtherFavoriteChemical = supportViewOtherFavoriteChemical;
    }

    public boolean isSupportViewOthers() {
        return SupportViewOthers;
    }

    public void setSupportViewOthers(boolean supportViewOthers) {
        SupportViewOthers = supportViewOthers;
    }

    public boolean isSupportViewTaskPlan() {
        return SupportViewTaskPlan;
    }

    public void setSupportViewTaskPlan(boolean supportViewTaskPlan) {
        SupportViewTaskPlan = supportViewTaskPlan;
    }

    public int getUserType() {
        return UserType;
    }

    public void setUserType(int UserType) {
        this.UserType = UserType;
    }


    /**
     * Starts explicitly at false and stays false until setCheck is called, or until a mapper
     * writes a check value into it.
     */
    private boolean check = false;

    /**
     * Second accessor pair over IsValid; it is equivalent to isIsValid and setIsValid.
     */
    public boolean isValid() {
        return IsValid;
    }

    public void setValid(boolean valid) {
        IsValid = valid;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
