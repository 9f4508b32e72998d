/*
 * Holds one download-queue entry as a LitePal record. The client fills it through setters, and
 * LitePal reads and writes the fields by reflection. The class has no logic of its own.
 */
package com.cylevan.aizhiqu.model.entity;

import org.litepal.crud.DataSupport;

/**
 * One entry of the download queue, stored with LitePal (DataSupport).
 */
public class DownloadListBean extends DataSupport {
    /**
     * LitePal treats a field named id as the auto-assigned primary key. That is why there is no
     * setter, and the value stays 0 until the record has been saved.
     */
    private int id;
    /**
     * vid and cid are Integer, so they stay null until set, while the int fields default to 0.
     * Unboxing either one before it is set throws a NullPointerException.
     */
    private Integer vid;  // copy of id kept by the client
    private Integer cid;
    private int classType;  // 1 video, 2 audio
    /**
     * A newly built bean has hasDownload 0 until setHasDownload is called, so it starts in the
     * "none" state.
     */
    private int hasDownload;  // 0 none, 1 downloading, 2 done, 3 waiting, 4 paused
    /**
     * The getter returns the stored text as it is; nothing in this class decrypts it.
     */
    private String download_path;  // DES-encrypted video URL
    private String transcoding_path;  // audio URL
    /**
     * parentPosition, ownPosition and position are plain ints that default to 0. Nothing here
     * links them to each other or checks their range.
     */
    private int parentPosition;
    private int ownPosition;
    private int position;
    private String title;

    public int getId() {
        return id;
    }

    public Integer getVid() {
        return vid;
    }

    public void setVid(Integer vid) {
        this.vid = vid;
    }

    public Integer getCid() {
        return cid;
    }

    public void setCid(Integer cid) {
        this.cid = cid;
    }

    public int getClassType() {
        return classType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public int getHasDownload() {
        return hasDownload;
    }

    public void setHasDownload(int hasDownload) {
        this.hasDownload = hasDownload;
    }

    public String getDownload_path() {
        return download_path;
    }

    public void setDownload_path(String download_path) {
        this.download_path = download_path;
    }

    public String getTranscoding_path() {
        return transcoding_path;
    }

    public void setTranscoding_path(String transcoding_path) {
        this.transcoding_path = transcoding_path;
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public int getOwnPosition() {
        return ownPosition;
    }

    public void setOwnPosition(int ownPosition) {
        this.ownPosition = ownPosition;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
