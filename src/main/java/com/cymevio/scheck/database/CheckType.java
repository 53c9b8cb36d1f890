/*
 * Entity for the CHECK_TYPE table: id, the "_id" key, may be null until CheckTypeDao sets the row
 * id after insert; TypeName holds the type's text.
 */
package com.cymevio.scheck.database;

public class CheckType {
    private Long id;
    private String TypeName;

    public CheckType() {
    }

    public CheckType(Long id, String TypeName) {
        this.id = id;
        this.TypeName = TypeName;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTypeName() {
        return this.TypeName;
    }

    public void setTypeName(String TypeName) {
        this.TypeName = TypeName;
    }
}
