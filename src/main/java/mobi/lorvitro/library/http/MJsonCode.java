/*
 * Integer result-code constants in two groups, login-state codes and general status codes, each
 * named and annotated with its meaning. Zero marks success and -1 an unknown error; the other
 * codes are distinct positive values.
 */
package mobi.lorvitro.library.http;

public class MJsonCode {

    // 登录状态
    public static final int JSON_CODE_TOKEN_ILLEGAL = 999;//身份信息过期或非法
    public static final int JSON_CODE_PARAM_ERROR = 500;//请求参数错误
    // 状态码
    public static final int JSON_CODE_RESULT_SUCCESS = 0;//请求成功
    public static final int JSON_CODE_RESULT_EXIST = 20001;//已经存在
    public static final int JSON_CODE_RESULT_ERROR = 20000;//请求失败
    public static final int JSON_CODE_SYSTEM_NOTEXIST = 10002;//找不到该URL（不存在）
    public static final int JSON_CODE_SYSTEM_NOTUSEFULL = 10001;//没权限访问
    public static final int JSON_CODE_ERROR_EMPTY = 103;//数据为空
    public static final int JSON_CODE_ERROR_NULL = 102;//空指针异常
    public static final int JSON_CODE_ERROR_SYNTAX = 101;//语法异常
    public static final int JSON_CODE_RESULT_UNKNOW = -1;//未知错误
    public static final int JSON_CODE_SYSTEM_NOTSUPPORT = 10003;//请求失败，方法不支持
}
