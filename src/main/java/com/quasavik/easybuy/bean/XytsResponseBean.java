package com.quasavik.easybuy.bean;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * 服务器返回的外层结构：{"code":…,"msg":…,"isAllowed":…,"data":…}
 */
public final class XytsResponseBean {
    private String code; //"0000" 为成功
    private String msg;
    private String isAllowed; //"0" 为有权限
    private String data; //data 的原始 JSON 文本

    /**
     * Missing or null keys read as "". data is kept as text whatever the server put there: an
     * object or array as its JSON (numbers keep their original digits), a string as is, a number
     * or boolean as its text. Text that is not a JSON object throws.
     */
    public static XytsResponseBean parse(String json) throws Exception {
        JsonObject jb = JsonParser.parseString(json).getAsJsonObject();

        XytsResponseBean bean = new XytsResponseBean();
        bean.setCode(text(jb.get("code")));
        bean.setMsg(text(jb.get("msg")));
        bean.setIsAllowed(text(jb.get("isAllowed")));
        bean.setData(text(jb.get("data")));
        return bean;
    }

    private static String text(JsonElement e) {
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getIsAllowed() {
        return isAllowed;
    }

    public void setIsAllowed(String isAllowed) {
        this.isAllowed = isAllowed;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "XytsResponseBean{" + "code='" + code + '\'' + ", msg='" + msg + '\'' + ", isAllowed='" + isAllowed + '\'' + ", data='" + data + '\'' + '}';
    }
}
