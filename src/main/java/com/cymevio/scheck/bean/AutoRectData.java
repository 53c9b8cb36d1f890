/*
 * Mutable holder of four strings, a check place, contents, person names and person ids, with plain
 * getters and setters; names and ids are each kept in a single string, and nothing checks or links
 * their values.
 */
package com.cymevio.scheck.bean;

public class AutoRectData {
    private String CheckPlace;
    private String Contents;
    private String PersonNames;
    private String PersonIds;

    public String getCheckPlace() {
        return CheckPlace;
    }

    public void setCheckPlace(String checkPlace) {
        CheckPlace = checkPlace;
    }

    public String getContents() {
        return Contents;
    }

    public void setContents(String contents) {
        Contents = contents;
    }

    public String getPersonNames() {
        return PersonNames;
    }

    public void setPersonNames(String personNames) {
        PersonNames = personNames;
    }

    public String getPersonIds() {
        return PersonIds;
    }

    public void setPersonIds(String personIds) {
        PersonIds = personIds;
    }
}
