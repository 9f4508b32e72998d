/*
 * Holds one video item's fields so it can be stored through LitePal's DataSupport base and passed
 * between Android components as a Parcelable. writeToParcel writes the fields in a fixed sequence,
 * and the Parcel constructor, reached through CREATOR, reads them back in exactly that sequence,
 * so the two must always change together. Boxed Integer fields travel with writeValue/readValue so
 * that a null survives the round trip. Primitive ints, the boolean and the Strings use their own
 * typed calls. The remaining methods are plain getters and setters over the same fields.
 */
package com.cylevan.aizhiqu.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.DataSupport;

public class VideoBean extends DataSupport implements Parcelable{
    /**
     * Android finds this static field by the name CREATOR when unparceling. createFromParcel
     * delegates to the Parcel constructor. newArray only allocates the array, so size 3 gives
     * three null slots.
     */
    public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel in) {
            return new VideoBean(in);
        }

        @Override
        public VideoBean[] newArray(int size) {
            return new VideoBean[size];
        }
    };
    private String title;
    /**
     * Every Integer field in this class is boxed, so it may be null. Each one is parceled with
     * writeValue and read with readValue, so a null comes back as null rather than 0.
     */
    private Integer id;
    private Integer cid;
    private Integer tid;
    private Integer free;
    private Integer study_status;
    private String transcoding_path;
    private String lenght;
    private String banner;
    private Integer audit;
    private Integer checkbuy;
    private Integer is_vip;
    private Integer is_new;
    private boolean isShow=false;
    private Integer last_time; //最后一次浏览时间
    /**
     * Although it starts at 0, this field is boxed, so setNewAdd(null) is accepted and is carried
     * through the parcel as null.
     */
    private Integer newAdd=0; //最近更新类型（1：已更新 2：未更新 3：已完结）
    private int showType=0;
    private int parentPosition;
    private int ownPosition;
    private int hasDownload=0; //0：未下载 1：已下载
    private String download_path;
    private String videoPath;
    private Integer vid;
    private int progress=0;//下载进度
    private int checkType=0;//是否点击了下载
    /**
     * The size is kept as a String that starts as "0" rather than null, so a fresh bean returns
     * "0" from getSize until setSize is called.
     */
    private String size="0";

    /**
     * Reads each field in the same sequence writeToParcel wrote it. Adding, dropping or reordering
     * a field on only one side shifts every later read onto the wrong bytes. Because it is
     * protected, code outside the package and subclasses reaches it only through CREATOR.
     */
    protected VideoBean(Parcel in) {
        title = in.readString();
        // readValue returns Object, so the cast is needed. It yields either the boxed value or
        // null, matching what writeValue stored.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        cid = (Integer) in.readValue(Integer.class.getClassLoader());
        tid = (Integer) in.readValue(Integer.class.getClassLoader());
        free = (Integer) in.readValue(Integer.class.getClassLoader());
        study_status = (Integer) in.readValue(Integer.class.getClassLoader());
        transcoding_path = in.readString();
        lenght = in.readString();
        banner = in.readString();
        audit = (Integer) in.readValue(Integer.class.getClassLoader());
        checkbuy = (Integer) in.readValue(Integer.class.getClassLoader());
        is_vip = (Integer) in.readValue(Integer.class.getClassLoader());
        is_new = (Integer) in.readValue(Integer.class.getClassLoader());
        // Mirrors the single byte that writeToParcel writes for isShow, so any non-zero byte reads
        // as true.
        isShow = in.readByte() != 0;
        last_time = (Integer) in.readValue(Integer.class.getClassLoader());
        newAdd = (Integer) in.readValue(Integer.class.getClassLoader());
        // From here on the primitive fields use readInt and can never be null. The exception is
        // vid, which is boxed and goes through readValue again.
        showType = in.readInt();
        parentPosition = in.readInt();
        ownPosition = in.readInt();
        hasDownload = in.readInt();
        download_path = in.readString();
        videoPath = in.readString();
        vid = (Integer) in.readValue(Integer.class.getClassLoader());
        progress = in.readInt();
        checkType = in.readInt();
        size = in.readString();
    }

    /**
     * Declaring the Parcel constructor removes Java's implicit no-argument constructor, so this
     * one has to be written out. It leaves every field at its initializer: size "0", newAdd 0,
     * isShow false and the ints 0.
     */
    public VideoBean() {
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getDownload_path() {
        return download_path;
    }

    public void setDownload_path(String download_path) {
        this.download_path = download_path;
    }

    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public Integer getVid() {
        return vid;
    }

    public void setVid(Integer vid) {
        this.vid = vid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getCid() {
        return cid;
    }

    public void setCid(Integer cid) {
        this.cid = cid;
    }

    public Integer getTid() {
        return tid;
    }

    public void setTid(Integer tid) {
        this.tid = tid;
    }

    public Integer getFree() {
        return free;
    }

    public void setFree(Integer free) {
        this.free = free;
    }

    public Integer getStudy_status() {
        return study_status;
    }

    public void setStudy_status(Integer study_status) {
        this.study_status = study_status;
    }

    public String getTranscoding_path() {
        return transcoding_path;
    }

    public void setTranscoding_path(String transcoding_path) {
        this.transcoding_path = transcoding_path;
    }

    public String getLenght() {
        return lenght;
    }

    public void setLenght(String lenght) {
        this.lenght = lenght;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public Integer getAudit() {
        return audit;
    }

    public void setAudit(Integer audit) {
        this.audit = audit;
    }

    public Integer getCheckbuy() {
        return checkbuy;
    }

    public void setCheckbuy(Integer checkbuy) {
        this.checkbuy = checkbuy;
    }

    public Integer getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(Integer is_vip) {
        this.is_vip = is_vip;
    }

    public Integer getIs_new() {
        return is_new;
    }

    public void setIs_new(Integer is_new) {
        this.is_new = is_new;
    }

    /**
     * The getter and setter are named isShow and setShow, following the JavaBean pattern for a
     * boolean property called show.
     */
    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public Integer getLast_time() {
        return last_time;
    }

    public void setLast_time(Integer last_time) {
        this.last_time = last_time;
    }

    public Integer getNewAdd() {
        return newAdd;
    }

    public void setNewAdd(Integer newAdd) {
        this.newAdd = newAdd;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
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

    public int getHasDownload() {
        return hasDownload;
    }

    public void setHasDownload(int hasDownload) {
        this.hasDownload = hasDownload;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeValue(id);
        dest.writeValue(cid);
        dest.writeValue(tid);
        dest.writeValue(free);
        dest.writeValue(study_status);
        dest.writeString(transcoding_path);
        dest.writeString(lenght);
        dest.writeString(banner);
        dest.writeValue(audit);
        dest.writeValue(checkbuy);
        dest.writeValue(is_vip);
        dest.writeValue(is_new);
        // Parcel has no boolean call used here, so isShow is sent as one byte: 1 for true, 0 for
        // false.
        dest.writeByte((byte) (isShow ? 1 : 0));
        dest.writeValue(last_time);
        dest.writeValue(newAdd);
        dest.writeInt(showType);
        dest.writeInt(parentPosition);
        dest.writeInt(ownPosition);
        dest.writeInt(hasDownload);
        dest.writeString(download_path);
        dest.writeString(videoPath);
        dest.writeValue(vid);
        dest.writeInt(progress);
        dest.writeInt(checkType);
        dest.writeString(size);
    }
}
