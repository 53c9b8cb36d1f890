/*
 * Carries one check record: it extends the Check entity with template id and name, sequence,
 * frequency interval, a guid, a detail id, the list of CreateCheckBean items and the previous
 * check time. Every accessor only reads or assigns its field, with no defaults or checks, so unset
 * strings and the list stay null.
 */
package com.cymevio.scheck.bean;

import com.cymevio.scheck.database.Check;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes Check's own fields only if Check is itself Serializable; otherwise
 * they come back as Check's no-arg constructor leaves them.
 */
public class CheckBean extends Check implements Serializable{
    private long TemplateId;
    private String TemplateName;
    private int Seq;
    private long FreqInterval;
    private String Guid;
    private String detailId;
    /**
     * Serialized along with the bean, so every element must be Serializable for writing to
     * succeed.
     */
    private List<CreateCheckBean> list;
    private String oldCheckTime;

    public String getGuid() {
        return Guid;
    }

    public void setGuid(String guid) {
        Guid = guid;
    }

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public long getTemplateId() {
        return TemplateId;
    }

    public void setTemplateId(long templateId) {
        TemplateId = templateId;
    }

    public String getTemplateName() {
        return TemplateName;
    }

    public void setTemplateName(String templateName) {
        TemplateName = templateName;
    }

    public int getSeq() {
        return Seq;
    }

    public void setSeq(int seq) {
        Seq = seq;
    }

    public long getFreqInterval() {
        return FreqInterval;
    }

    public void setFreqInterval(long freqInterval) {
        FreqInterval = freqInterval;
    }

    public List<CreateCheckBean> getList() {
        return list;
    }

    public void setList(List<CreateCheckBean> list) {
        this.list = list;
    }

    public String getOldCheckTime() {
        return oldCheckTime;
    }

    public void setOldCheckTime(String oldCheckTime) {
        this.oldCheckTime = oldCheckTime;
    }
}
