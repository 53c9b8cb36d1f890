package com.cymevio.scheck.database;

/**
 * A check saved offline: SaveCheck is the Gson JSON of a CheckBean, SubmitCheckList that of a
 * List of CreateCheckBean.
 */
public class DistCheck {
    private Long id;
    private String SaveCheck;
    private String SubmitCheckList;

    public DistCheck() {
    }

    public DistCheck(Long id, String SaveCheck, String SubmitCheckList) {
        this.id = id;
        this.SaveCheck = SaveCheck;
        this.SubmitCheckList = SubmitCheckList;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSaveCheck() {
        return this.SaveCheck;
    }

    public void setSaveCheck(String SaveCheck) {
        this.SaveCheck = SaveCheck;
    }

    public String getSubmitCheckList() {
        return this.SubmitCheckList;
    }

    public void setSubmitCheckList(String SubmitCheckList) {
        this.SubmitCheckList = SubmitCheckList;
    }
}
