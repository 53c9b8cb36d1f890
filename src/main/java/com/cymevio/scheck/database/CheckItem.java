/*
 * A plain holder for one item record: a nullable Long id, a Long CheckId, String fields, and
 * Integer result, level and status, each with a getter and setter. Every field uses a wrapper or
 * String type, so unset values stay null. Unlike Check, it is not Serializable.
 */
package com.cymevio.scheck.database;

public class CheckItem {
    private Long id;
    /**
     * Holds whatever id is given. This class does not verify that any Check with that id exists.
     */
    private Long CheckId;
    private String RectStep;
    private String RectContent;
    private String RectTime;
    /**
     * Integer here, and for level and status below, can hold null where an int would default to 0.
     */
    private Integer RectResult;
    private String RectPhoto;
    private String RectManagerPerson;
    private String RectWorkPerson;
    private String RectDepartment;
    private String RectSort;
    private Integer RectLevel;
    private Integer RectStatus;

    /**
     * Leaves every field null.
     */
    public CheckItem() {}

    public CheckItem(Long id) {
        this.id = id;
    }

    /**
     * Arguments are assigned in field order. Several neighbours share a type, for example
     * RectManagerPerson and RectWorkPerson are both String, so swapping them still compiles but
     * stores each value in the wrong field.
     */
    public CheckItem(Long id, Long CheckId, String RectStep, String RectContent,
            String RectTime, Integer RectResult, String RectPhoto,
            String RectManagerPerson, String RectWorkPerson, String RectDepartment,
            String RectSort, Integer RectLevel, Integer RectStatus) {
        this.id = id;
        this.CheckId = CheckId;
        this.RectStep = RectStep;
        this.RectContent = RectContent;
        this.RectTime = RectTime;
        this.RectResult = RectResult;
        this.RectPhoto = RectPhoto;
        this.RectManagerPerson = RectManagerPerson;
        this.RectWorkPerson = RectWorkPerson;
        this.RectDepartment = RectDepartment;
        this.RectSort = RectSort;
        this.RectLevel = RectLevel;
        this.RectStatus = RectStatus;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCheckId() {
        return this.CheckId;
    }

    public void setCheckId(Long CheckId) {
        this.CheckId = CheckId;
    }

    public String getRectStep() {
        return this.RectStep;
    }

    public void setRectStep(String RectStep) {
        this.RectStep = RectStep;
    }

    public String getRectContent() {
        return this.RectContent;
    }

    public void setRectContent(String RectContent) {
        this.RectContent = RectContent;
    }

    public String getRectTime() {
        return this.RectTime;
    }

    public void setRectTime(String RectTime) {
        this.RectTime = RectTime;
    }

    public Integer getRectResult() {
        return this.RectResult;
    }

    public void setRectResult(Integer RectResult) {
        this.RectResult = RectResult;
    }

    public String getRectPhoto() {
        return this.RectPhoto;
    }

    public void setRectPhoto(String RectPhoto) {
        this.RectPhoto = RectPhoto;
    }

    public String getRectManagerPerson() {
        return this.RectManagerPerson;
    }

    public void setRectManagerPerson(String RectManagerPerson) {
        this.RectManagerPerson = RectManagerPerson;
    }

    public String getRectWorkPerson() {
        return this.RectWorkPerson;
    }

    public void setRectWorkPerson(String RectWorkPerson) {
        this.RectWorkPerson = RectWorkPerson;
    }

    public String getRectDepartment() {
        return this.RectDepartment;
    }

    public void setRectDepartment(String RectDepartment) {
        this.RectDepartment = RectDepartment;
    }

    public String getRectSort() {
        return this.RectSort;
    }

    public void setRectSort(String RectSort) {
        this.RectSort = RectSort;
    }

    public Integer getRectLevel() {
        return this.RectLevel;
    }

    public void setRectLevel(Integer RectLevel) {
        this.RectLevel = RectLevel;
    }

    public Integer getRectStatus() {
        return this.RectStatus;
    }

    /**
     * Like every setter here, this stores the value as given, with no range or null check.
     */
    public void setRectStatus(Integer RectStatus) {
        this.RectStatus = RectStatus;
    }
}
