/*
 * Combines three roles in one object: parsed course data, a LitePal record and a Parcelable.
 * Parcelling is recursive: writeToParcel hands chapter_video and chapter_audio to writeTypedList
 * and curChannel to writeParcelable. The Parcel constructor reads them back through each type's
 * CREATOR or class loader in the same sequence. Boxed fields can be null and primitive ones read
 * as 0 when absent.
 */
package com.cylevan.aizhiqu.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.DataSupport;

import java.util.List;

/**
 * Course detail from CLASS_DETAIL. LitePal stores it (DataSupport) for the download screens and it
 * travels as a Parcelable together with its chapters, audios and curChannel. videoNum, allSize,
 * downloadSize, downloadComplete and checkType are set by the client.
 */
public class ClassDetailBean extends DataSupport implements Parcelable {
    /**
     * Android looks this up by name to rebuild instances from a Parcel.
     */
    public static final Creator<ClassDetailBean> CREATOR = new Creator<ClassDetailBean>() {
        @Override
        public ClassDetailBean createFromParcel(Parcel in) {
            return new ClassDetailBean(in);
        }

        @Override
        public ClassDetailBean[] newArray(int size) {
            return new ClassDetailBean[size];
        }
    };
    /**
     * Boxed, unlike the counts below, so it is null until filled; writeValue and readValue carry
     * that null through the parcel instead of failing on unboxing.
     */
    private Integer cid;
    private String title;
    private String desc;
    private String banner;
    private String price;  // numeric text
    private String content;  // HTML
    /**
     * These counters and flags are primitives: an absent value reads as 0 and travels through
     * writeInt and readInt.
     */
    private int virtual_amount;
    private int study_count;
    private int comment_total;
    private int is_vip;
    private int vip_switch;
    private int checkbuy;
    /**
     * Boxed and possibly null, unlike goods_type next to it; compare with equals or null-check it
     * before unboxing.
     */
    private Integer download;
    private int goods_type;  // 1 video, 2 audio
    /**
     * Either list may be null; writeTypedList and createTypedArrayList carry a null list through
     * as null rather than as an empty one.
     */
    private List<Chapter> chapter_video;
    private List<AudioBean> chapter_audio;
    private CurChannelBean curChannel;  // last played item, null without history
    /**
     * Client-side count; only setVideoNum changes it, and it starts at 0.
     */
    private int videoNum;
    private double allSize;  // MB of the downloaded items
    private double downloadSize;  // MB, set by MineFragment
    private int downloadComplete;  // 1 downloading, 2 waiting/paused
    private int checkType;  // 0/1/2 selection state

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected ClassDetailBean(Parcel in) {
        // Each line mirrors one line of writeToParcel; the order is the format.
        cid = (Integer) in.readValue(Integer.class.getClassLoader());
        title = in.readString();
        desc = in.readString();
        banner = in.readString();
        price = in.readString();
        content = in.readString();
        virtual_amount = in.readInt();
        study_count = in.readInt();
        comment_total = in.readInt();
        is_vip = in.readInt();
        vip_switch = in.readInt();
        checkbuy = in.readInt();
        download = (Integer) in.readValue(Integer.class.getClassLoader());
        goods_type = in.readInt();
        // Chapter.CREATOR in turn reads each chapter's video_list, so one call rebuilds the whole
        // chapter and video tree.
        chapter_video = in.createTypedArrayList(Chapter.CREATOR);
        chapter_audio = in.createTypedArrayList(AudioBean.CREATOR);
        // The class loader passed is the one that loaded CurChannelBean, so the nested type can be
        // found; a null written for curChannel comes back as null.
        curChannel = in.readParcelable(CurChannelBean.class.getClassLoader());
        videoNum = in.readInt();
        // Sizes travel as doubles; reading one with readInt would shift every later field, so
        // types must match writeToParcel too.
        allSize = in.readDouble();
        downloadSize = in.readDouble();
        downloadComplete = in.readInt();
        checkType = in.readInt();
    }

    /**
     * Needed to create an instance without a Parcel; all boxed fields and lists start null.
     */
    public ClassDetailBean() {
    }

    public Integer getCid() {
        return cid;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getBanner() {
        return banner;
    }

    public String getPrice() {
        return price;
    }

    public String getContent() {
        return content;
    }

    public int getVirtual_amount() {
        return virtual_amount;
    }

    public int getStudy_count() {
        return study_count;
    }

    public int getComment_total() {
        return comment_total;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public int getVip_switch() {
        return vip_switch;
    }

    public int getCheckbuy() {
        return checkbuy;
    }

    public Integer getDownload() {
        return download;
    }

    public int getGoods_type() {
        return goods_type;
    }

    /**
     * Returns the stored list itself, so edits made through it change this bean.
     */
    public List<Chapter> getChapter_video() {
        return chapter_video;
    }

    public void setChapter_video(List<Chapter> chapter_video) {
        this.chapter_video = chapter_video;
    }

    public List<AudioBean> getChapter_audio() {
        return chapter_audio;
    }

    public void setChapter_audio(List<AudioBean> chapter_audio) {
        this.chapter_audio = chapter_audio;
    }

    public CurChannelBean getCurChannel() {
        return curChannel;
    }

    public int getVideoNum() {
        return videoNum;
    }

    public void setVideoNum(int videoNum) {
        this.videoNum = videoNum;
    }

    public double getAllSize() {
        return allSize;
    }

    public void setAllSize(double allSize) {
        this.allSize = allSize;
    }

    public double getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(double downloadSize) {
        this.downloadSize = downloadSize;
    }

    public int getDownloadComplete() {
        return downloadComplete;
    }

    public void setDownloadComplete(int downloadComplete) {
        this.downloadComplete = downloadComplete;
    }

    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding a field means writing it here and reading it at the same position in the Parcel
        // constructor.
        dest.writeValue(cid);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(banner);
        dest.writeString(price);
        dest.writeString(content);
        dest.writeInt(virtual_amount);
        dest.writeInt(study_count);
        dest.writeInt(comment_total);
        dest.writeInt(is_vip);
        dest.writeInt(vip_switch);
        dest.writeInt(checkbuy);
        dest.writeValue(download);
        dest.writeInt(goods_type);
        dest.writeTypedList(chapter_video);
        dest.writeTypedList(chapter_audio);
        // writeParcelable also records the class name, which readParcelable uses with the given
        // loader to pick CurChannelBean.CREATOR.
        dest.writeParcelable(curChannel, flags);
        dest.writeInt(videoNum);
        dest.writeDouble(allSize);
        dest.writeDouble(downloadSize);
        dest.writeInt(downloadComplete);
        dest.writeInt(checkType);
    }

    /**
     * The item last played in this course: id and chapter tid, its path and the last position.
     */
    public static class CurChannelBean implements Parcelable {
        /**
         * Android looks this up by name to rebuild instances from a Parcel.
         */
        public static final Creator<CurChannelBean> CREATOR = new Creator<CurChannelBean>() {
            @Override
            public CurChannelBean createFromParcel(Parcel in) {
                return new CurChannelBean(in);
            }

            @Override
            public CurChannelBean[] newArray(int size) {
                return new CurChannelBean[size];
            }
        };
        /**
         * Every field is boxed or a String, so each may be null, and each goes through writeValue
         * or writeString, which accept null.
         */
        private Integer id;
        private Integer tid;  // copy of id kept by the client
        private String path;
        private Integer last_time;

        /**
         * Reads the fields in the order writeToParcel writes them.
         */
        protected CurChannelBean(Parcel in) {
            id = (Integer) in.readValue(Integer.class.getClassLoader());
            tid = (Integer) in.readValue(Integer.class.getClassLoader());
            path = in.readString();
            last_time = (Integer) in.readValue(Integer.class.getClassLoader());
        }

        /**
         * No-argument constructor; all four fields start null.
         */
        public CurChannelBean() {
        }

        public Integer getId() {
            return id;
        }

        public Integer getTid() {
            return tid;
        }

        public String getPath() {
            return path;
        }

        public Integer getLast_time() {
            return last_time;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order id, tid, path, last_time must match the Parcel constructor above.
            dest.writeValue(id);
            dest.writeValue(tid);
            dest.writeString(path);
            dest.writeValue(last_time);
        }
    }
}
