/*
 * Shared string constants: server endpoint URLs, the SUCCESS marker, an intent extra key, and keys
 * prefixed SP_PUSH for stored push-related values.
 */
package com.belmera.kumababy.common;

public class ConstantParent {
    /**
     * Every URL constant below is this host plus a path, fixed when the class initializes, so
     * changing it moves all endpoints together.
     */
    public static final String SERVER_HOST_ADDRESS = "https://app-server.example";
    /** 登录接口 */
    public final static String OLD_LOGIN = SERVER_HOST_ADDRESS + "/baby/login/login!loginApp.action";

    public final static String SUCCESS = "SUCCESS";//所有接口通用

    /** 保存班级*/
    public static final String SAVE_CLASS_INFO = SERVER_HOST_ADDRESS + "/baby/account/user!saveUserClassApp.action";

    /** int */
    public final static String EXTRA_INT = "extra_int";

    public static final String GET_SCHOOL_LIST = SERVER_HOST_ADDRESS + "/baby/classes/baby-nursery-school!listSchoolApp.action";

    public static final String GET_CALSS_LIST = SERVER_HOST_ADDRESS + "/baby/classes/baby-nursery-school!listClassApp.action";
    public static final String FOOD_LIST=SERVER_HOST_ADDRESS+"/baby/everyweek/baby-everyweek!listApp.action";

    public static final String SP_PUSH_INFO = "sp_push_info";
    public static final String SP_PUSH_ACTIVITY = "sp_push_activity";
    public static final String SP_PUSH_MSG = "sp_push_msg";
    /**通知类型*/
    public static final String SP_PUSH_FOOD = "sp_push_food";
    public static final String SP_PUSH_ANOUNCE = "sp_push_anounce";
    public static final String SP_PUSH_ATTENDANCE = "sp_push_attendance";
}
