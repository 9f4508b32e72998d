/*
 * Holds app-wide constants and mutable static state shared across screens. The constants are
 * string tags for content kinds and int codes for home item types, permissions, class layouts,
 * open sources and download states. The static fields carry the current version, class, share,
 * audio, order and full-screen video data between components without synchronization, so readers
 * see whatever was last stored. First use of the class calls MyApplication.getContext() to build
 * the download path.
 */
package com.cylevan.aizhiqu.util;

import com.cylevan.aizhiqu.app.MyApplication;
import com.cylevan.aizhiqu.model.entity.AppVersionBean;
import com.cylevan.aizhiqu.model.entity.ClassDetailBean;
import com.cylevan.aizhiqu.model.entity.CourseShareBean;
import com.pili.pldroid.player.widget.PLVideoTextureView;

public class Constants {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    public static final String DES_KEY = "YOUR_DES_KEY";

    public static final String token = "YOUR_TOKEN";

    public static final String VERISON_NAME = "1.0";

    public static AppVersionBean VERSION_BEAN;
    public static ClassDetailBean CLASS_DETAIL_BEAN;
    public static CourseShareBean SHARE_BEAN;

    /**
     * Computed once at class initialization from the app's internal files directory, giving
     * "<filesDir>/download/" with a trailing slash so file names can be appended directly.
     */
    public static final String DOWNLOAD_FILE_PATH = MyApplication.getContext().getFilesDir() + "/download/";
    /**
     * Unlike DOWNLOAD_FILE_PATH, these are relative fragments with no root, to be prefixed by the
     * caller.
     */
    public static final String CACHE_FILE_PATH = "/azq/cache/";
    public static final String PICTURE_PATH = "/azq/pic/";

    public static final String PACKAGE = "package";
    public static final String COURSE="course";
    public static final String LIVE = "live";
    public static final String QUESTION = "question";
    public static final String UP = "up";
    public static final String DOWN = "down";
    public static final String VIDEO_TAG = "video";
    public static final String AUDIO_TAG = "audio";
    public static final String USER_CARD="usercard";
    public static final String LINK = "link";

    /**
     * Home item type codes; 5 is not defined here.
     */
    public static final int HOME_TYPE_BANNER = 1;
    public static final int HOME_TYPE_SEARCH = 2;
    public static final int HOME_TYPE_CLASS = 3;
    public static final int HOME_TYPE_WEB = 4;

    public static final int HOME_TYPE_PACKAGE = 6;

    public static final int CAN = 1;
    public static final int CAN_NOT = 0;

    public static final int CLASS_TYPE_VIDEO = 1;
    public static final int CLASS_TYPE_AUDIO = 2;

    public static final String HUAWEI_KNT_AL20 = "KNT-AL20";
    public static final String HUAWEI_PLK_UL00 = "PLK-UL00";

    public static final int SHOW_LESS = 0;
    public static final int SHOW_MORE = 1;

    /**
     * Codes 0 to 4 for what opened a screen, with 0 used for an app update.
     */
    public static final int OPEN_BY_ALL_DOWNLOAD_VIDEO = 1;
    public static final int OPEN_BY_ALL_DOWNLOAD_AUDIO = 2;
    public static final int OPEN_BY_AUDIO_PLAY = 3;
    public static final int OPEN_BY_ONLY_WIFI_DOWNLOAD = 4;
    public static final int OPEN_BY_UPDATE_APP = 0;

    /**
     * Layout codes 7 and 8 stay apart from CLASS_TYPE_VIDEO and CLASS_TYPE_AUDIO (1 and 2).
     */
    public static final int CLASS_TYPE_GRID = 7;
    public static final int CLASS_TYPE_LINE = 8;

    public static int FLOAT_STATE = 1;

    public static String AUDIO_PATH = "";
    public static int AUDIO_DIRECTORY_ID;
    public static int AUDIO_ID;
    public static int ORDER_ID;

    public static Long AUDIO_CURRENT_POSITION = 0L;
    public static Long AUDIO_END_TIME = 0L;

    public static PLVideoTextureView PLVIDEO_VIEW;
    public static long currentPosition = 0;
    public static String ORDER_TYPE = COURSE;
    public static int ORDER_COURSE_TYPE = 1;
    /**
     * List kinds start at 100 so they never match the home or class codes above.
     */
    public static final int LIST_PACKAGE_DETAIL = 100;
    public static final int LIST_OTHER = 101;

    public static String FULL_VIDEO_TAG = "";
    public static int FULL_VIDEO_MODE = 2;
    public static Long FULL_LOAD_VIDEO_MESC = 0L;
    public static int fullLoad = 0;
    public static boolean IS_DONE = false;

    public static String BANNER_IMG;

    public static int NOT_WIFI_CAN_PLAY = 0;
    public static int CLOSE_BY_SELECT = 0;
    public static int NOT_DOWNLOAD = 0;

    /**
     * With NOT_DOWNLOAD, states run 0 none, 1 downloading, 2 complete, 3 waiting, 4 paused.
     */
    public static int DOWNLOADING = 1;
    public static int DOWNLOAD_COMPLETE = 2;
    public static int DOWNLOAD_WAIT = 3;
    public static int DOWNLOAD_PAUSE = 4;
}
