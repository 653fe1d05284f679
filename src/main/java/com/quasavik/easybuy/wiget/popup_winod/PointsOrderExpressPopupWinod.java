/*
 * Centre popup for entering an express tracking number. Cancel dismisses it. Submit passes the
 * typed text to an ItemClickListener when it is non-empty, and the copy link puts a fixed contact
 * text on the clipboard. Submit does not dismiss the popup, so the listener decides when it
 * closes.
 */
package com.quasavik.easybuy.wiget.popup_winod;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.utils.ToastUtil;

import com.lxj.xpopup.core.CenterPopupView;

public class PointsOrderExpressPopupWinod extends CenterPopupView {

    private TextView mPopPointsExpressUserName;
    private TextView mPopPointsExpressUserPhone;
    private TextView mPopPointsExpressAddress;
    private EditText mPopPointsExpressCode;
    private Button mPopPointsExpressCanlce;
    private Button mPopPointsExpressSubmit;
    private TextView mPopPointsExpressCopy;
    private ItemClickListener listener;
    /**
     * Holds the text from the last submit tap, including an empty one that was rejected.
     */
    private String mExpressCode;


    public PointsOrderExpressPopupWinod(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mPopPointsExpressUserName = (TextView) findViewById(R.id.pop_points_express_user_name);
        mPopPointsExpressUserPhone = (TextView) findViewById(R.id.pop_points_express_user_phone);
        mPopPointsExpressAddress = (TextView) findViewById(R.id.pop_points_express_address);
        mPopPointsExpressCode = (EditText) findViewById(R.id.pop_points_express_code);
        mPopPointsExpressCanlce = (Button) findViewById(R.id.pop_points_express_canlce);
        mPopPointsExpressSubmit = (Button) findViewById(R.id.pop_points_express_submit);
        mPopPointsExpressCopy = (TextView) findViewById(R.id.pop_points_express_copy);

        mPopPointsExpressCanlce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mPopPointsExpressSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty checks only length, so input made only of spaces passes and is
                // handed on unchanged.
                mExpressCode=mPopPointsExpressCode.getText().toString();
                if (TextUtils.isEmpty(mExpressCode)){
                    ToastUtil.showToast("请输入快递单号");
                    return;
                }
                // With no listener set, a valid submit has no visible effect.
                if (listener!=null){
                    listener.onItemClickListener(mExpressCode);
                }

            }
        });

        mPopPointsExpressCopy.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {

                // The boolean returned by copy is ignored here, so a failure shows no message.
                copy("法务中心 10000000000 示例省示例市示例区示例路1号");
            }
        });





    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_points_order_express;
    }


    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void onItemClickListener(String mExpressCode);
    }


    /**
     * Puts content on the system clipboard as plain text and shows a success toast, then returns
     * true. Any exception during these steps returns false without a toast.
     */
    private boolean copy(String content){
        try {
            ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", content);
            cmb.setPrimaryClip(clip);
            ToastUtil.showToast("复制成功！");
        }catch (Exception e){
            return false;
        }
        return true;
    }


}
