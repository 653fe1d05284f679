/*
 * Collects a terminal serial number in a centered popup. onCreate binds the text field and the two
 * buttons. Cancel just dismisses. Submit rejects an empty field with a toast asking for the
 * serial; otherwise it passes the entered text to the registered listener and then dismisses. The
 * listener is optional and is read at click time, so it can be set before or after the popup is
 * shown.
 */
package com.quasavik.easybuy.wiget.popup_winod;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.utils.ToastUtil;

import com.lxj.xpopup.core.CenterPopupView;

public class MerchantAddTerminalPopupWinod extends CenterPopupView {

    private EditText mPopAddTermainalEdit;

    private Button mXytsPopConfirmOrderGoodsCancel;

    private Button mXytsPopConfirmOrderGoodsSubmit;


    public MerchantAddTerminalPopupWinod(Context context) {
        super(context);
    }


    @Override
    protected void onCreate() {
        super.onCreate();

        mPopAddTermainalEdit=(EditText)findViewById(R.id.pop_add_termainal_edit);
        mXytsPopConfirmOrderGoodsCancel=(Button)findViewById(R.id.xyts_pop_confirm_order_goods_cancel);
        mXytsPopConfirmOrderGoodsSubmit=(Button)findViewById(R.id.xyts_pop_confirm_order_goods_submit);


        mXytsPopConfirmOrderGoodsCancel.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                dismiss();
            }
        });

        mXytsPopConfirmOrderGoodsSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty field keeps the popup open so the user can type. Text made only of
                // spaces has non-zero length, so it passes this check.
                if (TextUtils.isEmpty(mPopAddTermainalEdit.getText().toString())){
                    ToastUtil.showToast("请输入终端序列号");
                    return;
                }

                if (listener!=null){
                    listener.submitClickListener(mPopAddTermainalEdit.getText().toString());
                }

                // The popup is dismissed whether or not a listener was set.
                dismiss();
            }
        });

    }

    private ItemClickListener listener;

    public void setOnItemClickListener(ItemClickListener listener){
        this.listener=listener;
    }


    /**
     * Callback that receives the field text exactly as typed; it is never empty when called.
     */
    public interface ItemClickListener{
        void submitClickListener(String terminalSerial); //终端序列号
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_merchant_add_termainal;
    }
}
