package com.cymevio.scheck.database;

/**
 * A rectification saved offline: RectDetail is the Gson JSON of a RectDetailBean, RectId its
 * server id.
 */
public class DistRect {
    private Long id;
    private Long RectId;
    private String RectDetail;

    public DistRect() {
    }

    public DistRect(Long id, Long RectId, String RectDetail) {
        this.id = id;
        this.RectId = RectId;
        this.RectDetail = RectDetail;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getRectId() {
        return this.RectId;
    }

    public void setRectId(Long RectId) {
        this.RectId = RectId;
    }

    public String getRectDetail() {
        return this.RectDetail;
    }

    public void setRectDetail(String RectDetail) {
        this.RectDetail = RectDetail;
    }
}
