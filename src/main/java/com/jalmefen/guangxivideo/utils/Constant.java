/*
 * Holds app-wide preference and intent keys, server URLs, result codes and Handler message codes,
 * plus a few mutable static fields that share playback state. Server base addresses pass through
 * host(), which swaps in the system property gxtv.server when it is set and non-empty. The
 * non-constant fields are computed at class initialization, and the first use of one, such as
 * ROOT_ADDR, also runs BaseApplication.getBaseApplication().
 */
package com.jalmefen.guangxivideo.utils;

import com.jalmefen.guangxivideo.BaseApplication;

public class Constant {

    public static final String DB_NAME = "lysx.db";

    public static final String ACTION_SYS_MSG = "action_sys_msg";

    /**
     * 连接状态
     */
    public static final String RECONNECT_STATE = "reconnect_state";
    public static final String ACTION_RECONNECT_STATE = "action_reconnect_state";
    public static final boolean RECONNECT_STATE_SUCCESS = true;
    public static final boolean RECONNECT_STATE_FAIL = false;

    public static final String XMPP_CONNECTION_CLOSED = "xmpp_connection_closed";
    // 是否在线
    public static final String IS_ONLINE = "is_online";
    public final static String LOGIN = "login"; // 用来设置是否登录成功
    public final static String RELOGIN = "relogin"; // 用来设置登录状态（重新登录的功能）
    public static final String PREFERENCE_USER_STATE = "prefence_user_state";
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";
    public static final String DOWNLOAD_UPDATE = "android.intent.action.DOWNLOAD_UPDATE";

    public static final String LOGIN_SET = "eim_login_set";

    public static final String SEARCH_HISTORY = "search_history";// 搜索记录

    /**
     * 域名与版本信息更新地址
     */

    // 系统属性 gxtv.server（如 http://127.0.0.1:8080）设置时，所有服务器地址都改用它，否则用原地址
    public static String host(String original) {
        String server = System.getProperty("gxtv.server");
        return server == null || server.length() == 0 ? original : server;
    }

    /**
     * Because it calls a method, this is not a compile-time constant; it is computed when the
     * class initializes.
     */
    public static final String LIVE_DOMAIN = host("http://203.0.113.10:8787") + "/Sun/servlet";

    public static final String MAIN_DOMAIN = host("http://203.0.113.10:18888");

    /**
     * Built from MAIN_DOMAIN once at initialization; it is not final, so it can be reassigned at
     * run time.
     */
    public static String DOMAIN = MAIN_DOMAIN + "/gxtv-server/rest.xhtml";
    
    public static String USER_MAIN_URL = host("http://203.0.113.10:18800");

    /**
     * Derived from USER_MAIN_URL when the class initializes, which works only because
     * USER_MAIN_URL is declared above it. Reassigning USER_MAIN_URL later does not change this
     * value.
     */
    public static String USER_PRODUCT_DOMAIN = Constant.USER_MAIN_URL + "/api/";
    
    public static String USER_PERSON_URL = Constant.USER_MAIN_URL + "/portal/app/index.html#person";
    
    public static final String URL_USER_REGISTER_PROTOCOL = host("http://203.0.113.10:8800") + "/video/video/register.html";
    
    public static String VERSION_DOWNLOAD_URL = "";

    public static String VERSION_DESCRIPTION = "";

    public static final String VERSION_NAME = "1.0";

    public static final String VERSION_DOWNLOAD_DIR = "gd/";
    public static String VERSION_DOWNLOAD_NAME = "gdMessseger";

    /**
     * Result codes share values across groups: SUCCESS and LOGIN_SUCCESS are 0, FAIL and
     * HAS_NEW_VERSION are 1, and NETWORKERROR and LOGIN_ERROR_ACCOUNT_PASS are 3. A code therefore
     * means something only within its own group.
     */
    public static final int HAS_NEW_VERSION = 1;
    public static final int IS_NEW_VERSION = 2;
    public final static int SUCCESS = 0;
    public final static int FAIL = 1;
    public final static int NETWORKERROR = 3;
    public static final String MS_FORMAT = "yyyy-MM-dd HH:mm:ss SSS";

    public final static int SERVER_UNAVAILABLE = 4;

    public final static int UNKNOWERROR = 2;

    public final static int LOGIN_SUCCESS = 0;
    public final static int LOGIN_ERROR_ACCOUNT_PASS = 3;
    public final static int LOGIN_ERROR = 5;

    public static final String SYS_MSG = "sysMsg";
    public static final String SYS_MSG_DIS = "系统消息";

    public static final String ADD_FRIEND_REQUEST = "好友请求";
    public static final String NO_GROUP_FRIEND = "未分组好友";
    public static final String ALL_FRIEND = "所有好友";
    /**
     * 模板id
     */
    public static final String add = "00";
    public static final String rename = "01";
    public static final String remove = "02";

    public static final int containsZz = 0;

    /**
     * Paging values are strings, requesting page 1 with up to 1000 items.
     */
    public static final String currentpage = "1";
    public static final String pagesize = "1000";

    /**
     * 喇叭MSG类型
     */
    public static final String MSG_TYPE = "broadcast";

    /**
     * 消息类型
     */
    public static final int MSG_ERROR = 10000;                      //网络连接失败
    /**
     * Used as Message.what values. They are not all distinct or in order: 10003 appears further
     * down, and the range jumps from 10034 to 10044.
     */
    public static final int MSG_GET_TOP_CATEGORY = 10001;           //加载顶级分类列表
    public static final int MSG_GET_LOWER_CATEGORY = 10002;         //加载二级分类列表（内容包括：下级程目、推荐节目单、模拟专题）
    public static final int MSG_GET_LOWER_PROGRAM_LIST = 10004;     //加载下级节目列表
    public static final int MSG_GET_CATEGORY_VIDEO_COUNT = 10005;   //加载分类全部视频的视频列表总数
    public static final int MSG_GET_CATEGORY_VIDEO_LIST = 10006;    //加载分类全部视频的视频列表数据
    public static final int MSG_GET_PROGRAM_VIDEO_COUNT = 10007;    //加载节目下的视频列表总数
    public static final int MSG_GET_PROGRAM_VIDEO_LIST = 10008;     //加载节目下的视频列表数据
    public static final int MSG_GET_KEYWORD_VIDEO_COUNT = 10009;    //加载关键字搜索的视频列表总数
    public static final int MSG_GET_KEYWORD_VIDEO_LIST = 10010;     //加载关键字搜索的视频列表数据
    public static final int MSG_GET_LOGIN_AD_IMAGE = 10011;         //加载启动广告图片数据
    public static final int MSG_GET_HOME_AD_IMAGE = 10012;          //加载首页广告图片数据
    public static final int MSG_GET_AD_VIDEO = 10013;               //加载广告视频数据
    public static final int MSG_GET_SYSTEM_INFO = 10014;            //加载系统信息
    /**
     * CheckUpdate's Handler reacts to this code.
     */
    public static final int MSG_GET_VERSION_INFO = 10015;           //加载升级信息 
    public static final int MSG_GET_VIDEO_PLAY_COUNT = 10016;       //更新视频播放次数
    public static final int MSG_GET_USER_LOGIN = 10017;             //用户登录信息
    public static final int MSG_GET_RECOMMEND_PROGRAM_LIST = 10003;//加载推荐节目单对应的节目列表数据
    /**
     * This shares 10017 with MSG_GET_USER_LOGIN, so one switch cannot hold both as case labels,
     * and a receiver cannot tell them apart by the code alone.
     */
    public static final int MSG_GET_RECOMMEND_PROGRAM_COUNT = 10017;//加载推荐节目单对应的节目列表总数
    public static final int MSG_GET_USER_REGISTER = 10018;          //用户注册
    /**
     * This shares 10018 with MSG_GET_USER_REGISTER, with the same consequence for Handlers.
     */
    public static final int MSG_GET_LOWER_PROGRAM_COUNT = 10018;   //加载下级节目列表总数
    public static final int MSG_GET_PASSWORD_BACK = 10019;          //找回密码
    public static final int MSG_GET_PASSWORD_QUESTION = 10020;     //获取密码保护问题
    public static final int MSG_GET_PRODUCT_VIDEO_COUNT = 10021;    //下载产品的视频总个数
    public static final int MSG_GET_PRODUCT_VIDEO_LIST = 10022;     //下载产品的视频列表
    public static final int MSG_GET_RESOURCE_URL = 10023;//获取自有版权资源的真实URL
    public static final int MSG_SHOW_BOTTOM_LINE = 10024;         //显示用于底部滚动条
    public static final int MSG_GET_LIVE_INFO = 10025;            //获取直播节目信息，和所有的频道列表
    public static final int MSG_VIDEO_COMMENT_ADD = 10026;    //发布视频评论
    public static final int MSG_VIDEO_COMMENT_COUNT = 10027;  //加载视频评论总数
    public static final int MSG_VIDEO_COMMENT_LIST = 10028;   //加载视频评论列表
    public static final int MSG_VIDEO_SCORE_ADD = 10029;    //发布评分
    public static final int MSG_VIDEO_SCORE_COUNT = 10030;  //加载评分总数
    public static final int MSG_VIDEO_SCORE_LIST = 10031;   //加载评分列表
    public static final int MSG_VIDEO_RELATE_COUNT = 10032;  //加载关联视频总数
    public static final int MSG_VIDEO_RELATE_LIST = 10033;   //加载关联视频列表
    public static final int MSG_SHOW_SELECTED_LINE = 10034;         //显示用于底部滚动条
    public static final int MSG_GET_TVLIVE_LIST = 10044;            //电视直播页面获取直播列表信息
    public static final int MSG_INIT_MEDIAPLAYER = 10045;            //初始化MEDIAPLAYER
    public static final String INCOME_PARAM_PARTNER = "partnerId";
    public static final String INCOME_PARAM_USERID = "partnerUserId";
    public static final String INCOME_PARAM_CURRENCY = "currency";
    public static final String INCOME_PARAM_ORDERID = "orderId";
    public static final String INCOME_PARAM_SECURITYID = "securityId";

    /**
     * getAbsolutePath gives no trailing separator, so BitmapManager's cache directory becomes the
     * files path with ".imgCache" appended directly, for example "/data/app/files.imgCache".
     */
    public static String ROOT_ADDR = BaseApplication.getBaseApplication().getFilesDir().getAbsolutePath();

    /**
     * Mutable statics shared across the app with no synchronization; each reader sees whatever was
     * last written.
     */
    public static boolean currentFlag = false;
    public static String currentPlayVideoId = "";

    public static boolean shareFlag = false;
    
    public static int currentIndex = 0;
}
