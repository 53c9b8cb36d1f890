/*
 * Holds a template's id, name and two frequency values, with plain accessors and no logic; Id is a
 * primitive long that defaults to 0.
 */
package com.cymevio.scheck.bean;

public class SafetyInspectTemplate {

    private String $id;
    private int Freq;
    private int FreqInterval;
    private long Id;
    private String TemplateName;

    public String get$id() {
        return $id;
    }

    public void set$id(String $id) {
        this.$id = $id;
    }

    public long getId() {
        return Id;
    }

    public void setId(long Id) {
        this.Id = Id;
    }

    public String getTemplateName() {
        return TemplateName;
    }

    public void setTemplateName(String TemplateName) {
        this.TemplateName = TemplateName;
    }

    public int getFreq() {
        return Freq;
    }

    public void setFreq(int Freq) {
        this.Freq = Freq;
    }

    public int getFreqInterval() {
        return FreqInterval;
    }

    public void setFreqInterval(int FreqInterval) {
        this.FreqInterval = FreqInterval;
    }
}
