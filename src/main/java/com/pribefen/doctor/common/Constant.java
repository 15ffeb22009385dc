/*
 * Shared keys and codes: property names for the stored doctor profile and app settings, network
 * result codes, pose labels, signal indices with their one-letter signs, and the sampling-based
 * buffer sizes that AppContext.sampling rewrites at run time.
 */
package com.pribefen.doctor.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Constant {
    //存放用户信息
    public final static String SP_INFO_FILE = "DOCTOR_INFO_FILE";
    public final static String CONFIG_INFO_FILE = "config";
    public final static String UMENG_DEVICE_TOKEN = "UMENG_DEVICE_TOKEN";
    public final static String APP_UUID = "app.uuid";

    public final static String ALBC_KEY = "YOUR_ALBC_APP_KEY";
    public final static String TOKEN = "TOKEN";
    public final static String DID = "doctor.did";
    public final static String DNAME = "doctor.dname";
    public final static String USERNAME = "doctor.username";
    public final static String MONEY = "doctor.money";
    public final static String HOSPITAL = "doctor.hospital";
    public final static String DEPARTMENT = "doctor.department";
    public final static String PROFESSIONAL_TITLE = "doctor.professionaltitle";
    public final static String AGE = "doctor.age";
    public final static String SEX = "doctor.sex";
    public final static String MEDICAL_HISTORY = "doctor.medical_history";
    public final static String ATTENTION_TOTAL = "doctor.attentionTotal";
    public final static String ANALYSIS_TOTAL = "doctor.analysisTotal";
    /**
     * It has no members and SOURCE retention, so it exists only in source and is absent from
     * compiled classes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RESULTSATE {
    }

    public final static short NETWORK_SUCCESS = 0;//获取网络数据成功
    public final static short NETWORK_FAIL = 1;//获取网络数据失败

    //评估标签
    public final static short VALUE_POSE_STAND = 0;//综合评估：站立
    public final static short VALUE_POSE_SIDE_DECUBITUS = 1;//综合评估：侧卧
    public final static short VALUE_POSE_LIE_LOW = 2;//综合评估：低平面
    public final static short VALUE_POSE_FALL_DOWN = 3;//综合评估：摔倒
    public final static short VALUE_POSE_WALK = 4;//综合评估：行走
    public final static short VALUE_POSE_RUN = 5;//综合评估：奔跑


    /**
     * It shares the value 0 with VALUE_POSE_STAND, so the two can only be told apart by where they
     * are read.
     */
    public final static short VALUE_POSE_STOP = 0;//设备是否停止走动：停止走动

    //设备信号
    public final static short INDEX_APB = 0;//房性早搏
    public final static short INDEX_VPB = 1;//室性早搏
    public final static short INDEX_LONG_PAUSE = 2;//长时间停搏
    public final static short INDEX_DISTURB = 3;//传感器受干扰
    public final static short INDEX_ARTIFACT = 4;//伪迹
    public final static short INDEX_DATA_LOSS = 5;//数据丢失
    /**
     * A char holding code 6, not the digit '6', continuing the 0 to 5 numbering above.
     */
    public final static char INDEX_TYPICAL = 6;//典型波形块
    public final static int PERIPHERY = 0xFFFFFF;   // 设备缺少周期(设备掉线,传感器)


    /**
     * The letters follow the INDEX_ entries in the same order, plus N for normal. The typical
     * block has no letter.
     */
    public final static char SIGN_NORMAL = 'N';//正常
    public final static char SIGN_APB = 'S';//房性早搏
    public final static char SIGN_VPB = 'V';//室性早搏
    public final static char SIGN_LONG_PAUSE = 'T';//长时间停搏
    public final static char SIGN_DISTURB = 'F';//传感器受干扰
    public final static char SIGN_ARTIFACT = 'A';//伪迹
    public final static char SIGN_DATA_LOSS = 'M';//数据丢失

    /**
     * These are mutable. sampling() overwrites all of them together. At the default of 500 they
     * give cache 5000, screen 2500, offset 750, load 400 and typical wave 3900.
     */
    public static int SAMPLING = 500;
    /**
     * Computed from SAMPLING in declaration order during class initialisation, so SAMPLING must
     * stay declared above these fields.
     */
    public static int CACHE_SIZE = SAMPLING * 10;
    public static int SCREEN_SIZE = SAMPLING * 5;
    public static int OFFSET_SIZE = (int) (SAMPLING + SAMPLING / 2f);
    /**
     * The cast truncates: a rate of 333 gives 266.4 and so 266.
     */
    public static int LOAD_SIZE = (int) (SAMPLING * 0.8);
    public static int TYPICAL_WAVE_SIZE = (int) (SAMPLING * 7.8f);

}
