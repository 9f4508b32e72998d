/*
 * Mutable event about one download; the sender sets the fields before posting and receivers read
 * them back. All six fields are primitive ints starting at 0.
 */
package com.cylevan.aizhiqu.model.entity;

/**
 * EventBus event with the progress or state of one download. vid is a primitive int, so it compares
 * by value.
 */
public class DownloadCompleteBean {
    private int vid;
    private int pauseOrDownload;
    /**
     * progress is a bare int; nothing here clamps it to a range.
     */
    private int progress;
    private int parentPosition;
    private int ownPosition;
    /**
     * Each field is independent, and setting one never changes another, so senders must set every
     * field a receiver reads.
     */
    private int isFinish;

    public int getVid() {
        return vid;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public int getPauseOrDownload() {
        return pauseOrDownload;
    }

    public void setPauseOrDownload(int pauseOrDownload) {
        this.pauseOrDownload = pauseOrDownload;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public void setOwnPosition(int ownPosition) {
        this.ownPosition = ownPosition;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }
}
