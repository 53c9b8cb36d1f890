/*
 * Groups a template id, frequency settings, a total, a name and a list of
 * SafetyInspectTemplateInfo rows, with plain accessors and no logic. total is a separate field and
 * is not derived from the size of data.
 */
package com.cymevio.scheck.bean;

import java.util.List;

public class SafetyInspectApproval {

    private String $id;
    private int Freq;
    private long templateId;
    private int total;
    private int FreqInterval;
    /**
     * Typed as Object, so any kind of value can be stored; callers must check its type before they
     * use it.
     */
    private Object CheckDate;
    private String Name;
    private List<SafetyInspectTemplateInfo> data;

    public String get$id() {
        return $id;
    }

    public void set$id(String $id) {
        this.$id = $id;
    }

    public int getFreq() {
        return Freq;
    }

    public void setFreq(int Freq) {
        this.Freq = Freq;
    }

    public long getTemplateId() {
        return templateId;
    }

    public void setTemplateId(long templateId) {
        this.templateId = templateId;
    }

    /**
     * Returns the stored list itself, or null if it was never set.
     */
    public List<SafetyInspectTemplateInfo> getData() {
        return data;
    }

    public void setData(List<SafetyInspectTemplateInfo> data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getFreqInterval() {
        return FreqInterval;
    }

    public void setFreqInterval(int FreqInterval) {
        this.FreqInterval = FreqInterval;
    }

    public Object getCheckDate() {
        return CheckDate;
    }

    public void setCheckDate(Object CheckDate) {
        this.CheckDate = CheckDate;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

}
