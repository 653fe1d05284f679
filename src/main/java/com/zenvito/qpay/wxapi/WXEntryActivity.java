/*
 * Receives WeChat SDK callbacks for sharing and login. requestLogin sends an auth request tagged
 * with a random state kept in a static field. WeChat then opens this activity, and onCreate or
 * onNewIntent hands the intent to handleIntent, which calls onResp. onResp sends share results to
 * WebSimpleFragment and checked login codes to PasswordLoginActivity as broadcasts, then closes
 * the activity. Static helpers build the OAuth token and user-info URLs with URL-encoded
 * parameters.
 */
package com.zenvito.qpay.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.login.PasswordLoginActivity;
import com.quasavik.easybuy.fragment.WebSimpleFragment;
import com.quasavik.easybuy.utils.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLEncoder;
import java.util.UUID;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static IWXAPI iwxapi;
    /**
     * Holds the state of the pending login request. It is set by requestLogin and cleared by
     * onResp once a matching response arrives.
     */
    private static String sAuthState;
    private static final String TAG = "WXEntryActivity";

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String SECRECT = "YOUR_WECHAT_APP_SECRET";
    private static final int RETURN_MSG_TYPE_SHARE = 2;

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        log("onCreate()");
        // api is an instance field, so each new activity instance creates and registers it here
        // before the intent is handled.
        if(api == null){
            initWeChat();
        }
        try {
            // handleIntent parses the intent and calls onReq or onResp on this activity.
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            // just for safety, not to crash
            Log.w(TAG, "wx api handle intent error.", e);
        }
    }

    @Override
	public void onNewIntent(Intent intent) {
	    super.onNewIntent(intent);
        log("onNewIntent()");
	    // Replacing the stored intent makes getIntent below return the new callback intent, not
	    // the one that first started the activity.
	    setIntent(intent);

        if (api == null) {
            initWeChat();
        }
	    try {
	        api.handleIntent(getIntent(), this);
	    } catch (Exception e) {
	        // just for safety, not to crash
	        Log.w(TAG, "wx api handle intent error.", e);
	    }
	}

	@Override
	public void onReq(BaseReq req) {
        log("onReq(): "+req);
	}

	@Override
	public void onResp(BaseResp resp) {
        log("onResp(): "+resp);
        // A share response only forwards its errCode; no login state is checked.
        if (resp.getType() == RETURN_MSG_TYPE_SHARE) {
            log("wechat share result code: " + resp.errCode);
            WebSimpleFragment.sendShareWechatBroadcast(WXEntryActivity.this, resp.errCode);
        }

        // 1: auth (login) response
        if(resp.getType() == 1){

            if (resp instanceof SendAuth.Resp) {
                SendAuth.Resp respSendAuth= (SendAuth.Resp) resp;
                final String code = respSendAuth.code;
                log("SendAuth.Resp code: " + code +
                        " country: " + respSendAuth.country +
                        " lang: " + respSendAuth.lang +
                        " state: " + respSendAuth.state +
                        " url: " + respSendAuth.url);
                if (TextUtils.isEmpty(code)) {
                    log("code is empty!");
                }
                // The state must equal the UUID stored by requestLogin. A null sAuthState means no
                // request is pending or its response was already consumed, so the check fails.
                // Clearing the state on a match makes it single-use, which rejects a second
                // response carrying the same state.
                boolean stateOk = sAuthState != null && sAuthState.equals(respSendAuth.state);
                if (stateOk) {
                    sAuthState = null;
                } else {
                    log("state mismatch!");
                }
                // The receiver gets an empty string instead of the code when the code is null or
                // the state does not match.
                PasswordLoginActivity.sendWeChatCodeBroadcast(WXEntryActivity.this, code == null || !stateOk ? "" : code);
            }
            // The chosen string resource only feeds the log message below and is never shown to
            // the user.
            int result = 0;
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    result = R.string.errcode_success;
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    result = R.string.errcode_cancel;
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    result = R.string.errcode_deny;
                    break;
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                    result = R.string.errcode_unsupported;
                    break;
                default:
                    result = R.string.errcode_unknown;
                    break;
            }

            String msg = "getType = " + resp.getType() + " result: " + getString(result);
            log("onResp() msg: " + msg);
        }

        // finish runs for every response type, so the activity closes after each callback.
        finish();
	}

    private void initWeChat() {
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.registerApp(APP_ID);
        log("init WeChat end.");
    }

    /**
     * Each placeholder is replaced with its URL-encoded value. For example, a code "a b" becomes
     * "a+b", because URLEncoder encodes a space as a plus sign.
     */
    private String getCodeRequest(String code){
        String result = null;
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code";
        result = url.replace("APPID", urlEncodeUTF8(APP_ID));
        result = result.replace("SECRET", urlEncodeUTF8(SECRECT));
        result = result.replace("CODE", urlEncodeUTF8(code));
        return result;
    }

    public static String getUserInfo(String token, String openId){
        return "https://api.weixin.qq.com/sns/userinfo?access_token=ACCESS_TOKEN&openid=OPENID"
                .replace("ACCESS_TOKEN", urlEncodeUTF8(token))
                .replace("OPENID", urlEncodeUTF8(openId));

    }

    /**将字符串进行URL的UTF-8编码。异常会捕获，并返回参数字符串*/
    private static String urlEncodeUTF8(String str) {
        String result = str;
        try {
            result = URLEncoder.encode(str, "UTF-8");
        } catch (Exception e) {
            Log.w(TAG, "encode str(" + str + ")" + " error", e);
        }
        return result;
    }

    private static void log(String msg) {
    }

    public static void requestLogin(Activity activity){
        // Creates and registers its own API instance instead of using an activity's api field, so
        // it can be called from any activity.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(activity, APP_ID, true);
        iwxapi.registerApp(APP_ID);
        if (!iwxapi.isWXAppInstalled()) {
            // When WeChat is not installed, only a toast is shown and no state is stored.
            ToastUtil.showToast(R.string.xyts_check_wechat_login_failure);
        } else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // Each request gets a fresh random state that overwrites any earlier one, so only the
            // latest request's response passes the check in onResp.
            sAuthState = UUID.randomUUID().toString();
            req.state = sAuthState;
            iwxapi.sendReq(req);
        }
    }

}
