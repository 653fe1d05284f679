/*
 * Turns a raw reply string into either its data part or an exception. The text is parsed into a
 * bean, and a reply passes only when its code and its permission flag both match the success
 * values. Any other reply throws XytsResponseException carrying a message chosen for the user.
 */
package com.quasavik.easybuy.net.function;

import android.text.TextUtils;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.bean.XytsResponseBean;
import com.quasavik.easybuy.net.exception.XytsResponseException;
import com.quasavik.easybuy.utils.ContextUtil;
import com.quasavik.easybuy.net.XytsHttpCode;

import io.reactivex.functions.Function;

/**
 * des: Xyts返回的结果，需要一些校验
 * 规定:
 * <p>
 * > 返回正常0000 且data为空的情况下, 也尝试直接返回出去
 */
public final class XytsResponseFunction implements Function<String, String> {
    @Override
    public String apply(String response) throws Exception {
        if (response == null) response = "";
        XytsResponseBean bean = XytsResponseBean.parse(response);

        if (bean.getCode().equals(XytsHttpCode.REQUEST_SUCCESS_CODE) && bean.getIsAllowed().equals(XytsHttpCode.REQUEST_CODE_IS_ALLOWED)) {
            String data = "";
            if (!TextUtils.isEmpty(bean.getData())) {
                data = bean.getData();
            }
            return data;
        } else {
            String msg = null;
            msg = bean.getMsg();
            // When permission is denied, the localized tips replace the server message; an empty
            // result falls back to a fixed English text.
            if (!bean.getIsAllowed().equals(XytsHttpCode.REQUEST_CODE_IS_ALLOWED)) {
                msg = ContextUtil.getString(R.string.xyts_user_request_permission_tips);
            }
            
            if (TextUtils.isEmpty(msg)) {
                msg = "User don't have request permission!";
            }
            // The exception message keeps the server's own msg, while the text chosen above goes
            // in showMessage.
            throw new XytsResponseException(bean.getCode(), bean.getMsg(), msg, response, bean.getData());
        }
    }
}
