/*
 * Carries one audio item as a LitePal record, a Parcelable and a plain event object. Server fields
 * are boxed Integers or Strings and may be null. The trailing ints and boolean hold client-side
 * download and list state with declared defaults. The Parcel constructor and writeToParcel must
 * stay in lockstep, field for field and type for type, or every later field reads shifted.
 */
package com.cylevan.aizhiqu.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.DataSupport;

/**
 * One audio of a course (ClassDetailBean.chapter_audio). LitePal stores it (DataSupport), it
 * travels as a Parcelable and it is posted as an EventBus event. Types mirror VideoBean; free,
 * is_new and study_status are unboxed by the adapters, so the server always sends them.
 */
public class AudioBean extends DataSupport implements Parcelable {
    /**
     * Android looks this up by name to rebuild instances from a Parcel.
     */
    public static final Creator<AudioBean> CREATOR = new Creator<AudioBean>() {
        @Override
        public AudioBean createFromParcel(Parcel in) {
            return new AudioBean(in);
        }

        @Override
        public AudioBean[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new AudioBean[size];
        }
    };
    private Integer id;
    private Integer cid;
    private String title;
    private String lenght;
    private String size;  // MB
    /**
     * Boxed: comparing free, is_new or study_status with == against an int unboxes them and throws
     * NullPointerException on null.
     */
    private Integer free;
    private Integer is_new;
    private Integer study_status;
    private String transcoding_path;
    private Integer vid;  // copy of id kept by the client
    private String videoPath;  // local file
    /**
     * Starts at 0, so a freshly parsed or newly created item counts as not downloaded.
     */
    private int hasDownload = 0;  // 0 none, 1 downloading, 2 done, 3 waiting, 4 paused
    private int progress = 0;
    private int checkType = 0;  // 0/1/2 selection state
    private int position;
    private int showType = 0;
    private boolean isShow = false;

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected AudioBean(Parcel in) {
        // readValue reads a type tag before the value, so a null written by writeValue comes back
        // as null instead of failing.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        cid = (Integer) in.readValue(Integer.class.getClassLoader());
        title = in.readString();
        lenght = in.readString();
        size = in.readString();
        free = (Integer) in.readValue(Integer.class.getClassLoader());
        is_new = (Integer) in.readValue(Integer.class.getClassLoader());
        study_status = (Integer) in.readValue(Integer.class.getClassLoader());
        transcoding_path = in.readString();
        vid = (Integer) in.readValue(Integer.class.getClassLoader());
        videoPath = in.readString();
        // The client-state fields use plain readInt, matching writeInt below, since as primitives
        // they can never be null.
        hasDownload = in.readInt();
        progress = in.readInt();
        checkType = in.readInt();
        position = in.readInt();
        showType = in.readInt();
        // A boolean travels as one byte, written as 1 or 0; any nonzero byte reads back as true.
        isShow = in.readByte() != 0;
    }

    /**
     * Needed to create an instance without a Parcel; boxed fields start null and client-state
     * fields at their declared values.
     */
    public AudioBean() {
    }

    public Integer getId() {
        return id;
    }

    public Integer getCid() {
        return cid;
    }

    public String getTitle() {
        return title;
    }

    public String getLenght() {
        return lenght;
    }

    public String getSize() {
        return size;
    }

    public Integer getFree() {
        return free;
    }

    public Integer getIs_new() {
        return is_new;
    }

    public Integer getStudy_status() {
        return study_status;
    }

    public String getTranscoding_path() {
        return transcoding_path;
    }

    public void setTranscoding_path(String transcoding_path) {
        this.transcoding_path = transcoding_path;
    }

    /**
     * vid is separate from id: it changes only through setVid, and nothing here copies id into it.
     */
    public Integer getVid() {
        return vid;
    }

    public void setVid(Integer vid) {
        this.vid = vid;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public int getHasDownload() {
        return hasDownload;
    }

    public void setHasDownload(int hasDownload) {
        this.hasDownload = hasDownload;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps a null Integer null across the parcel, whereas writeInt would need
        // unboxing and throw on null.
        dest.writeValue(id);
        dest.writeValue(cid);
        dest.writeString(title);
        dest.writeString(lenght);
        dest.writeString(size);
        dest.writeValue(free);
        dest.writeValue(is_new);
        dest.writeValue(study_status);
        dest.writeString(transcoding_path);
        dest.writeValue(vid);
        dest.writeString(videoPath);
        // Adding a field means writing it here and reading it at the same position in the Parcel
        // constructor.
        dest.writeInt(hasDownload);
        dest.writeInt(progress);
        dest.writeInt(checkType);
        dest.writeInt(position);
        dest.writeInt(showType);
        dest.writeByte((byte) (isShow ? 1 : 0));
    }
}
