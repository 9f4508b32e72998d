/*
 * Chapter record shared between LitePal storage and Parcel transfer, owning its list of VideoBean
 * items. The Parcel constructor reads fields in the order writeToParcel writes them. video_list is
 * nested through VideoBean.CREATOR, so VideoBean's own parcel format has to stay consistent too.
 */
package com.cylevan.aizhiqu.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.DataSupport;

import java.util.List;

/**
 * One chapter of a video course (ClassDetailBean.chapter_video) with its videos. LitePal stores it
 * (DataSupport) and it travels as a Parcelable.
 */
public class Chapter extends DataSupport implements Parcelable {
    /**
     * Android looks this up by name to rebuild instances from a Parcel.
     */
    public static final Creator<Chapter> CREATOR = new Creator<Chapter>() {
        @Override
        public Chapter createFromParcel(Parcel in) {
            return new Chapter(in);
        }

        @Override
        public Chapter[] newArray(int size) {
            return new Chapter[size];
        }
    };
    private Integer id;
    private String cate_name;
    /**
     * An unset value reads as 0, which the rule above treats as expanded.
     */
    private int open_type;  // 0 = expanded
    private List<VideoBean> video_list;
    private Integer tid;  // copy of id kept by the client
    private Integer cid;
    private int isFirst;

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected Chapter(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        cate_name = in.readString();
        open_type = in.readInt();
        // Pairs with writeTypedList below; a null list written there is read back as null, not as
        // an empty list.
        video_list = in.createTypedArrayList(VideoBean.CREATOR);
        tid = (Integer) in.readValue(Integer.class.getClassLoader());
        cid = (Integer) in.readValue(Integer.class.getClassLoader());
        isFirst = in.readInt();
    }

    /**
     * Needed to create an instance without a Parcel; boxed fields and video_list start null.
     */
    public Chapter() {
    }

    public Integer getId() {
        return id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public int getOpen_type() {
        return open_type;
    }

    public void setOpen_type(int open_type) {
        this.open_type = open_type;
    }

    /**
     * Returns the stored list itself, so edits made through it change this chapter.
     */
    public List<VideoBean> getVideo_list() {
        return video_list;
    }

    public void setVideo_list(List<VideoBean> video_list) {
        this.video_list = video_list;
    }

    public Integer getTid() {
        return tid;
    }

    public void setTid(Integer tid) {
        this.tid = tid;
    }

    public Integer getCid() {
        return cid;
    }

    public void setCid(Integer cid) {
        this.cid = cid;
    }

    public void setIsFirst(int isFirst) {
        this.isFirst = isFirst;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue lets id, tid and cid each be null independently, which plain ints would not
        // allow.
        dest.writeValue(id);
        dest.writeString(cate_name);
        dest.writeInt(open_type);
        dest.writeTypedList(video_list);
        dest.writeValue(tid);
        dest.writeValue(cid);
        dest.writeInt(isFirst);
    }
}
