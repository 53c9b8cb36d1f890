/*
 * A Serializable holder for one check record: a nullable Long id, seven String fields and an
 * Integer status, each with a getter and setter. CheckDao writes and reads these fields in the
 * order of the full constructor. Being Serializable, it can be passed where a Serializable value
 * is required.
 */
package com.cymevio.scheck.database;

import java.io.Serializable;

public class Check implements Serializable{
    /**
     * Stays null until the record is inserted. CheckDao.updateKeyAfterInsert then writes the new
     * row id back here.
     */
    private Long id;
    private String CheckName;
    private String CheckTime;
    private String CheckTimes;
    private String CheckType;
    private String CheckContent;
    private String CheckPlace;
    private String CheckPerson;
    /**
     * Declared as Integer rather than int so that a NULL column reads back as null instead of 0.
     */
    private Integer CheckStatus;

    /**
     * Leaves every field null.
     */
    public Check() {
    }

    public Check(Long id) {
        this.id = id;
    }

    /**
     * The parameter order matches the cursor columns 0 to 8 that CheckDao.readEntity passes in, so
     * changing it changes the mapping.
     */
    public Check(Long id, String CheckName, String CheckTime, String CheckTimes,
            String CheckType, String CheckContent, String CheckPlace, String CheckPerson,
            Integer CheckStatus) {
        this.id = id;
        this.CheckName = CheckName;
        this.CheckTime = CheckTime;
        this.CheckTimes = CheckTimes;
        this.CheckType = CheckType;
        this.CheckContent = CheckContent;
        this.CheckPlace = CheckPlace;
        this.CheckPerson = CheckPerson;
        this.CheckStatus = CheckStatus;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCheckName() {
        return this.CheckName;
    }

    public void setCheckName(String CheckName) {
        this.CheckName = CheckName;
    }

    public String getCheckTime() {
        return this.CheckTime;
    }

    public void setCheckTime(String CheckTime) {
        this.CheckTime = CheckTime;
    }

    public String getCheckTimes() {
        return this.CheckTimes;
    }

    public void setCheckTimes(String CheckTimes) {
        this.CheckTimes = CheckTimes;
    }

    public String getCheckType() {
        return this.CheckType;
    }

    public void setCheckType(String CheckType) {
        this.CheckType = CheckType;
    }

    public String getCheckContent() {
        return this.CheckContent;
    }

    public void setCheckContent(String CheckContent) {
        this.CheckContent = CheckContent;
    }

    public String getCheckPlace() {
        return this.CheckPlace;
    }

    public void setCheckPlace(String CheckPlace) {
        this.CheckPlace = CheckPlace;
    }

    public String getCheckPerson() {
        return this.CheckPerson;
    }

    public void setCheckPerson(String CheckPerson) {
        this.CheckPerson = CheckPerson;
    }

    public Integer getCheckStatus() {
        return this.CheckStatus;
    }

    public void setCheckStatus(Integer CheckStatus) {
        this.CheckStatus = CheckStatus;
    }
}
