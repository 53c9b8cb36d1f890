/*
 * Holds one check-place record parsed from JSON. objectFromData builds it with Gson, which fills
 * each field whose name matches a JSON key exactly and leaves the others at null or 0.
 */
package com.cymevio.scheck.bean;

import com.google.gson.Gson;

/**
 * 创建检查地点
 */

public class CreateCheckPlaceBean {

    /**
     * Gson maps this field to the JSON key "$id" as written. It is a separate string from the
     * numeric Id and from CheckPlaceId.
     */
    private String $id;
    /**
     * Id is a primitive long, so it reads 0 when the key is absent, unlike the string ids, which
     * stay null.
     */
    private long Id;
    private String CheckPlaceId;
    private String CheckPlaceName;
    private String Remarks;
    private long EnterpriseId;
    private String CreatedBy;
    private String CreatedOn;
    private String ModifiedBy;

    /**
     * Creates a fresh Gson on each call and parses str straight into this class. Gson returns null
     * for null input and throws JsonSyntaxException on malformed JSON; neither case is caught
     * here, so callers must handle both.
     */
    public static CreateCheckPlaceBean objectFromData(String str) {

        return new Gson().fromJson(str, CreateCheckPlaceBean.class);
    }

    public String get$id() {
        return $id;
    }

    public void set$id(String $id) {
        this.$id = $id;
    }

    public String getCheckPlaceId() {
        return CheckPlaceId;
    }

    public void setCheckPlaceId(String CheckPlaceId) {
        this.CheckPlaceId = CheckPlaceId;
    }

    public String getCheckPlaceName() {
        return CheckPlaceName;
    }

    public void setCheckPlaceName(String CheckPlaceName) {
        this.CheckPlaceName = CheckPlaceName;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String CreatedBy) {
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

    public long getId() {
        return Id;
    }

    public void setId(long Id) {
        this.Id = Id;
    }

    public String getModifiedBy() {
        return ModifiedBy;
    }

    public void setModifiedBy(String ModifiedBy) {
        this.ModifiedBy = ModifiedBy;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String Remarks) {
        this.Remarks = Remarks;
    }
}
