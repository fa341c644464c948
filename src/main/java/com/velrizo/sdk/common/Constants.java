/*
 * Maps SDK result codes to Chinese messages for the user; codes 1 and -10869608 share the same
 * login-failure text.
 */
package com.velrizo.sdk.common;

/**
 * 错误码及其提示信息
 */
public class Constants {

    public static String getErrorMsg(int code) {
        switch (code) {
            case 0:
                return "成功";
            case 1:
                return "登录失败";
            case -100:
                return "操作已取消";
            case -10869601:
                return "手游平台握手失败";
            case -10869604:
                return "支付失败";
            case -10869607:
                return "没有登录";
            case -10869608:
                return "登录失败";
            case -10869609:
                return "支付取消";
            case -10869610:
                return "初始化失败";
            case -10869611:
                return "没有初始化";
            case -10869612:
                return "请求参数错误";
            case -10869613:
                return "未知命令";
            case -10869614:
                return "重复购买";
            // Any code not listed, including other negative values, lands here, so the method
            // never returns null.
            default:
                return "未知错误";
        }
    }
}
