/*
 * Shared constants and a small contract for a camera panel model. Player states form a ladder from
 * STATE_ERROR (-1) through STATE_IDLE (0) up to STATE_PLAYCLOUD_COMPLETED (5). The MSG_* integers
 * identify message "what" codes for requests and results such as Wi-Fi signal, talk-back,
 * recording, SD card, cloud playback, motion pictures and pan/tilt cruise, while ARG1_* marks
 * success or failure. The abstract methods expose lifecycle hooks, the camera SDK provider,
 * connection state and device identity.
 */
package com.tuya.smart.camera.factory.base.model;

import com.tuya.smart.camera.camerasdk.CameraSdkProvider;

public interface IPanelModel {
    /**
     * STATE_ERROR is the only negative state, so a check like state < STATE_IDLE picks out the
     * error case alone.
     */
    int STATE_ERROR = -1;
    int STATE_IDLE = 0;
    int STATE_PREPARING = 1;
    int STATE_PREPARED = 2;
    int STATE_PLAYING = 3;
    int STATE_PAUSED = 4;
    int STATE_PLAYCLOUD_COMPLETED = 5;

    /**
     * Keys for Intent extras carrying camera name, UUID and day; the sending and receiving sides
     * must use the same string.
     */
    String EXTRA_CAMERA_NAME = "extra_camera_name";
    String EXTRA_CAMERA_UUID = "extra_camera_uuid";
    String EXTRA_CAMERA_DAY = "extra_camera_daytime";
    /**
     * 播放或暂停状态
     */
    int PLAY = 1;
    /**
     * PLAY and PAUSE share the values 1 and 2 with EXIST_SDCARD and ERROR_SDCARD, so a value only
     * has meaning alongside the field it came from.
     */
    int PAUSE = 2;
    //SD卡状态
    int EXIST_SDCARD = 1;
    int ERROR_SDCARD = 2;
    int OVER = 3;
    int FORMARTING_SDCARD = 4;
    int NO_SDCARD = 5;//没有sd卡
    /**
     * NONE is 0, which is also the default of an unset Java int field.
     */
    int NONE = 0;

    // 发送延时消息时间
    int MESSAGE_DELAY_LONG = 6 * 1000;

    // message what
    // 更新WiFi信号
    int MSG_UPDATE_WIFI_SIGNAL_ERROR = 1999;

    int MSG_UPDATE_WIFI_SIGNAL = 2000;

    // 温度&湿度信号图的数值
    int MSG_TEMPERATURE_SIGNAL = 2001;
    int MSG_TEMEPERATURE_ERROR = 2003;
    int MSG_HUMIDITY_ERROR = 2004;
    int MSG_HUMIDITY_SIGNAL = 2002;

    // 功能按钮的消息
    int MSG_TALK_BACK_VOLUME = 2015;
    int MSG_TALK_BACK_FAIL = 2021;
    // 对讲
    int MSG_TALK_BACK_BEGIN = 2022;
    int MSG_TALK_BACK_OVER = 2023;
    int MSG_MUTE = 2024;
    int MSG_VIDEO_PLAY = 2025;
    int MSG_VIDEO_PAUSE = 2026;
    int MSG_VIDEO_SEEK = 2027;

    // 请求连接
    int MSG_CONNECT = 2033;

    // 录像时请求是否有数据
    int MSG_DATA_DATE = 2035;

    // 显示时间
    int MSG_TIME_COUNT = 2036;

    // 截图
    int MSG_SCREENSHOT = 2017;

    // 请求播放
    int MSG_REQUEST_PLAY = 2038;

    int MSG_VIDEO_RECORD_FAIL = 2018;

    int MSG_VIDEO_RECORD_BEGIN = 2019;

    int MSG_VIDEO_RECORD_OVER = 2020;

    int MSG_VIDEO_PLAY_FAIL = 2039;

    int MSG_VIDEO_PLAY_OVER = 2040;

    // 看视频
    int MSG_PLAY_MONITOR = 2041;

    // 获取当前视频时间
    int MSG_GET_CURRENT_BACK_DATA_PLAY_TIME = 2043;

    // 按天获取录像数据成功
    int MSG_DATA_DATE_BY_DAY_SUCC = 2045;

    // 按天获取录像数据失败
    int MSG_DATA_DATE_BY_DAY_FAIL = 2046;
    /**
     * Codes in this interface are not kept in numeric order; for example 2042 sits among the 2045
     * and 2014 groups, so scan every constant before choosing a new number.
     */
    int MSG_CAMERA_MOVE = 2042;
    /**
     * 播放时质量切换
     */
    int MSG_VIDEO_QUALITY_UPDATE = 2014;
    int MSG_VIDEO_QUALITY_SHIFT = 2016;
    int MSG_SDCARD_STATUS = 2061;

    int MSG_BULB_OPERATE_SUCC = 2047;
    int MSG_BULB_OPERATE_FAIL = 2048;

    /**
     * 恢复播放
     */
    int MSG_VIDEO_RESUME = 2030;

    int MSG_UPDATE_ELECTRIC = 2049;

    /**
     * 无线唤醒
     */
    int MSG_WIRELESS_AWAKE_OPERATE_SUCC = 2050;
    int MSG_WIRELESS_AWAKE_OPERATE_FAIL = 2051;

    int MSG_FRAME_DATA = 2052;

    // 获取摄像机信息
    int MSG_GET_CAMERAINFO = 2053;
    int MSG_GET_CLARITY = 2054;
    int MSG_CONTROLBORAD_START_PLAY = 2055;
    int MSG_CONTROLBORAD_STOP_PLAY = 2056;
    int MSG_CONTROLBORAD_REQUEST_DAY = 2057;
    int MSG_REQUEST_WIFI_SIGNAL = 2058;
    int MSG_SD_STATUS = 2060;
    /**
     * A handler switching on what cannot tell two equal codes apart, so each new MSG_ code needs a
     * number not used by any other code here.
     */
    int MSG_SD_FROMAT_PERCENT_UPDATE = 2062;
    int MSG_SD_FORMAT = 2063;
    int MSG_CONFIRM_FORMAT = 2064;
    int MSG_REQUEST_TEMPERATURE = 2065;
    int MSG_REQUEST_HUMIDITY = 2066;
    int REQUEST_CAMERA_SETTING = 2067;
    
    /**
     * 等待唤醒
     */
    int MSG_WAITING_WAKE_UP = 2068;

    int MSG_CLOUD_STORAGE_SERVICED = 2071;
    int MSG_DEVICE_UPDATE = 2070;
    int MSG_CLOUD_DAY_LIST = 2072;
    int MSG_CLOUD_TIME_RANG_LIST = 2073;
    int MSG_CLOUD_TIME_LINE_LIST = 2074;
    int MSG_CLOUD_CONFIG_DATA = 2075;
    int MSG_CLOUD_PLAY = 2076;
    int MSG_CLOUD_PAUSE = 2077;
    int MSG_CLOUD_RESUME = 2078;
    int MSG_CLOUD_PLAY_STOP = 2079;
    int MSG_CLOUD_VIDEO_INFO = 2080;

    /**
     * 获取移动侦测图片
     */
    int MSG_GET_MOTION = 2081;
    /**
     * The motion group is numbered out of order: 2081, 2084, 2085, 2088, 2086, 2087, 2082, 2083.
     */
    int MSG_MOTION_NONE = 2084;
    int MSG_DELETE_MOTION = 2085;
    int MSG_CAMERA_CLOUD_INIT = 2088;
    int MSG_QUERY_CLOUD_DAY_SUCCESS = 2086;
    int MSG_QUERY_CLOUD_TIME_RANGE_SUCCESS = 2087;
    int MSG_SLEEP = 2082;

    int MSG_WAITING_DELETE = 2083;

    int MSG_GET_MUTE = 2090;
    int MSG_HIDE_SCREEN_OPERATE = 2091;

    int MSG_GOTO_HYBRID = 2092;

    int MSG_BASIC_CALIBRATE = 2093;

    int MSG_CALL_MODE = 2094;

    int MSG_NETWORK_STATUS = 2095;
    /**
     * 隐藏照片提示
     */
    int MSG_DISMISS_PHOTO = 2096;

    /**
     * 设备状态信息
     */
    int MSG_DEVICE_STATUS = 2097;

    /**
     * 移动侦测查询成功
     */
    int MOTION_DATE_MONTH_SUCCESS = 8000;
    /**
     * Month-level motion query results use a separate 8000 range, apart from the 2000-range panel
     * messages.
     */
    int MOTION_DATE_MONTH_FAILED = 8001;

    /**
     * ARG1 values are a second field next to what, and 0 means success, so an unset arg1 also
     * reads as success.
     */
    int ARG1_OPERATE_SUCCESS = 0;
    int ARG1_OPERATE_FAIL = 1;

    /**
     * 点巡航列表
     */
    int CLOUD_PLATFORM_POINT_LIST = 7001;

    /**
     * 点巡航修改名称
     */
    int CLOUD_PLATFORM_POINT_MODIFY = 7002;

    /**
     * 点巡航操作
     */
    int CLOUD_PLATFORM_POINT_OPERATE = 7003;

    /**
     * 点巡航状态
     */
    int CLOUD_PLATFORM_POINT_CRUISE_STATUE = 7004;

    /**
     * 人型过滤状态
     */
    int CLOUD_PLATFORM_HUMAN_FILTER = 7010;

    /**
     * 跟踪状态
     */
    int CLOUD_PLATFORM_MOVING_TRACK = 7011;

    /**
     * 点巡航设置操作
     */
    int CLOUD_PLATFORM_POINT_CRUISE_SETTING = 7101;

    /**
     * 点巡航设置mode结果
     */
    int CLOUD_PLATFORM_POINT_CRUISE_MODE = 7102;

    /**
     * 点巡航定时巡航mode结果
     */
    int CLOUD_PLATFORM_POINT_CRUISE_TIME_MODE = 7103;

    /**
     * 点巡航定时巡航Setting结果
     */
    int CLOUD_PLATFORM_POINT_CRUISE_TIME_SETTING = 7104;

    /**
     * 巡航模式tip消失
     */
    int CLOUD_PLATFORM_TIP_DISMISS = 7105;

    void onPause();

    void onResume();

    void onDestroy();

    CameraSdkProvider getSdkProvider();

    boolean isInitCamera();

    boolean inOnline();

    boolean isConnect();

    String getDevId();

    /**
     * A key string declared among the methods; as an interface field it is implicitly public
     * static final.
     */
    String P2PTYPE = "p2pType";

    String getUUID();

    String getProductId();

    String getDeviceName();

}
