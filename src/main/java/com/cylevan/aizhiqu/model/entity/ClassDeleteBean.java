/*
 * Event filled through setters before posting. The int fields start at 0, and cid and vid start
 * null, so only those two can show that they were never set.
 */
package com.cylevan.aizhiqu.model.entity;

/**
 * EventBus event describing a deletion of downloads (one item or all of a course).
 */
public class ClassDeleteBean {
    private int deleteThis;
    private int deleteAll;
    private int type;
    /**
     * cid and vid are boxed, so they can stay null for a deletion that names no course or item.
     */
    private Integer cid;
    private Integer vid;
    private int parentPosition;
    private int ownPosition;

    public void setDeleteThis(int deleteThis) {
        this.deleteThis = deleteThis;
    }

    public void setDeleteAll(int deleteAll) {
        this.deleteAll = deleteAll;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCid(Integer cid) {
        this.cid = cid;
    }

    public void setVid(Integer vid) {
        this.vid = vid;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public void setOwnPosition(int ownPosition) {
        this.ownPosition = ownPosition;
    }
}
