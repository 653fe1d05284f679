/*
 * Unchecked exception for a failed server reply. Besides the raw reason kept as the exception
 * message, it carries the error code, a message meant for display, the whole JSON text and its
 * data part, all set only in the constructor.
 */
package com.quasavik.easybuy.net.exception;

/**
 * des: Xyts返回的结果失败的自定义Exception
 */
public final class XytsResponseException extends RuntimeException {

    private static final long serialVersionUID = 7909708109635696887L;

    private String code;//错误的code码
    private String showMessage;//需要显示给用户的message
    private String jsonAll;//所有的json数据
    private String jsonData;//所有数据里面的data数据

    public String getCode() {
        // A null code is replaced by an empty string and stored, so callers can compare it without
        // a null check.
        if (code == null) code = "";
        return code;
    }

    public String getShowMessage() {

        return showMessage;
    }

    public String getJsonAll() {
        return jsonAll;
    }

    public String getJsonData() {
        return jsonData;
    }

    public XytsResponseException(String code, String message, String showMessage, String jsonAll, String jsonData) {
        super(message);
        this.code = code;
        this.showMessage = showMessage;
        this.jsonAll = jsonAll;
        this.jsonData = jsonData;
    }

    @Override
    public String toString() {
        return "XytsResponseException code: " + code + " showMessage: " + showMessage + " " + super.toString();
    }
}
