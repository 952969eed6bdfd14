/*
 * Holds the integer status codes that network responses are compared against, as public static
 * final int constants with no methods or state. Two ranges sit side by side: small values such as
 * 200, 400 and 401 to 411 for success and account outcomes, and five-digit values from 50001 to
 * 50010 plus 20038 for token, login-state and ban outcomes. As compile-time constants they are
 * inlined into callers, so changing a value means rebuilding those callers. No two constants share
 * a value.
 */
package com.galravex.lib.network.net;

/**
 * 网络返回状态码
 */
public class ResponseErrorCode {

    /***
     * 登录验证失败
     */
    public static final int NOT_LOGIN = 400;
    /**
     * 未查找到Token
     */
    public static final int NOTFIND_TOKEN = 50001;
    /**
     * Token过期
     */
    public static final int TOKEN_ERROR = 50002;
    /**
     * 登录过期
     */
    public static final int LOGOUT_TIME = 50003;
    /**
     * 未查找到用户信息
     */
    public static final int NOTFIND_ACCOUNT = 50004;
    /**
     * Token验证失败
     */
    public static final int NOTOPEN_BLACKLIST = 50005;
    /***
     * Token在黑名单中
     */
    public static final int TOKEN_IS_BLACKLIST = 50006;
    /**
     * Token需要刷新
     */
    public static final int TOKEN_NEED_REFRESH = 50007;
    /**
     * 登出
     */
    public static final int LOGOUT = 50008;
    /***
     * 手机号未绑定
     */
    public static final int PHONE_UNBUNDLE = 50010;

    /**
     * 操作成功
     */
    public static final int SUCCESS = 200;
    /**
     * 昵称存在
     */
    public static final int NICKNAME_EXIST = 401;
    /**
     * 账号存在
     */
    public static final int ACCOUNT_EXIST = 402;
    /**
     * 账号不存在
     */
    public static final int ACCOUNT_NOT_EXIT = 404;
    /**
     * 用户账号或密码错误
     */
    public static final int ACCOUNT_OR_PASSWORD_ERROR = 409;
    /**
     * 手机号码错误
     */
    public static final int PHONE_NUM_ERROR = 410;
    /**
     * No description is given for 411; it sits with the other 40x account codes after
     * PHONE_NUM_ERROR.
     */
    public static final int CODE_ERROR = 411;
    /**
     * 账号处于封禁状态
     */
    public static final int ACCOUNT_BANNED = 20038;


}
