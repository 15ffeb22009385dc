package com.pribefen.doctor.common.exception;

/**
 * 网络请求访问code
 */
public class CodeConstant {

    /** 结果成功 */
    public static final short APP_CODE_RESULT_SUCCESS = 0;
    /** 结果失败 */
    public static final short APP_CODE_RESULT_FAILURE = -1;
    /** App授权失败 */
    public static final short APP_CODE_ID_AUTH_FAILURE = -101;
    /** App网络连接断开 */
    public static final short APP_CODE_NETWORK_NOT_AVAILABLE = -100;

    /** 结果成功 */
    public static final short RESPONSE_CODE_SUCCESS = 200;
    /** 结果失败 */
    public static final short RESPONSE_CODE_FAILURE = 201;
    /** 授权失败 */
    public static final short RESPONSE_CODE_AUTH_FAILURE = 202;
    /** 参数异常 */
    public static final short RESPONSE_CODE_ARGUMENT_NULL = 203;
    /** 医生不存在 */
    public static final short RESPONSE_CODE_DOCTOR_NOT_EXIST = 204;
    /** 账号或密码错误 */
    public static final short RESPONSE_CODE_ACCOUNT_PASSWORD_ERROR = 205;
    /** 原始密码验证错误 */
    public static final short RESPONSE_CODE_ORIGINAL_PASSWORD_ERROR = 206;
    /** 没有数据 （ie:未通过审核） */
    public static final short RESPONSE_CODE_NO_DATA = 207;
    /** 用户信息不存在（没实名制） */
    public static final short RESPONSE_CODE_USERINFO_NOT_EXIST = 208;
    /** 已经关注过了 */
    public static final short RESPONSE_CODE_ALREADY_ATTENTION = 209;
    /** 重复关注 */
    public static final short RESPONSE_CODE_REPEAT_ATTENTION = 210;
    /** 数据不存在 */
    public static final short RESPONSE_CODE_DATA_NOT_EXIST = 211;
    /** 手机号码格式错误 */
    public static final short RESPONSE_CODE_PHONE_FORMAT_ERROR = 212;
    /** 手机号码已经注册 */
    public static final short RESPONSE_CODE_VERIFICATION_INVALID = 213;
    /** 验证码错误 */
    public static final short RESPONSE_CODE_VERIFICATION_ERROR = 214;
    /** 用户名字符长度超出限制 */
    public static final short RESPONSE_CODE_NAME_LENGTH_BEYOND = 215;
    /** 日期格式转换异常 */
    public static final short RESPONSE_CODE_DATE_FORMAT_ERROR = 216;
    /** 参数类型非法 */
    public static final short RESPONSE_CODE_PARAMETER_TYPE_ERROR = 217;
    /** 操作太频繁 */
    public static final short RESPONSE_CODE_VERIFICATION_FREQUENTLY = 218;
    /** 短信验证码发送异常异常 */
    public static final short RESPONSE_CODE_VERIFICATION_EXCEPTION = 219;
    /** 医生未被关注 */
    public static final short RESPONSE_CODE_DOCTORS_NOT_ATTENTION = 220;
    /** 该用户未测心电 */
    public static final short RESPONSE_CODE_ECG_NOT_EXIST = 221;
    /** 时长不够无法分析 */
    public static final short RESPONSE_CODE_TIME_INSUFFICIENT = 223;
    /** 算法计算异常 */
    public static final short RESPONSE_CODE_CALC_FAIL = 224;

}
