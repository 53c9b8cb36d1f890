/*
 * Mutable holder for one category record, with its $id string, name, comment, creator, creation
 * time, enterprise id and numeric id, exposed through plain getters and setters with no defaults
 * or checks.
 */
package com.cymevio.scheck.bean;

public class CreateCategoryBean {
    /**
     * "$" is a legal Java identifier character, so the field and its accessors get$id and set$id
     * keep it as written; this string is separate from the int Id below.
     */
    private String $id;
    private String CategoryName;
    private String Comment;
    private int CreatedBy;
    private String CreatedOn;
    private int EnterpriseId;
    private int Id;

    public String get$id() {
        return $id;
    }

    public void set$id(String $id) {
        this.$id = $id;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String comment) {
        Comment = comment;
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

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }
}
