/*
 * Centered confirmation popup that shows a message passed to its constructor, with cancel and
 * submit buttons. The popup framework inflates the layout from getImplLayoutId and then calls
 * onCreate, which binds the views, fills in the text and wires the buttons. Submit first notifies
 * the listener registered with setOnItemClickListener, if there is one, and then dismisses; cancel
 * only dismisses.
 */
package com.quasavik.easybuy.wiget.popup_winod;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;

import com.lxj.xpopup.core.CenterPopupView;

public class ConfirmOrderGoodsPoupWinod extends CenterPopupView {

    private TextView mXytsPopConfirmOrderGoodsText;
    private Button mXytsPopConfirmOrderGoodsCancel;
    private Button mXytsPopConfirmOrderGoodsSubmit;
    /*
     * 点击事件监听
     * */
    private ItemClickListener listener;
    /**
     * Message text; if it is null or empty, the layout's own default text stays in place.
     */
    private String mDoes;

    public ConfirmOrderGoodsPoupWinod(@NonNull Context context, String does) {
        super(context);
        this.mDoes = does;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_confirm_order_goods_latyout;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mXytsPopConfirmOrderGoodsText = findViewById(R.id.xyts_pop_confirm_order_goods_text);
        mXytsPopConfirmOrderGoodsCancel = findViewById(R.id.xyts_pop_confirm_order_goods_cancel);
        mXytsPopConfirmOrderGoodsSubmit = findViewById(R.id.xyts_pop_confirm_order_goods_submit);
        if (!TextUtils.isEmpty(mDoes)) {
            mXytsPopConfirmOrderGoodsText.setText(mDoes);
        }
        mXytsPopConfirmOrderGoodsCancel.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                dismiss();
            }
        });
        mXytsPopConfirmOrderGoodsSubmit.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // The listener is read when the button is clicked, not when it is wired, so a
                // listener set after onCreate still takes effect.
                if (listener != null) {
                    listener.submitClickListener();
                }
                dismiss();
            }
        });

    }

    /*
    * 点击事件接口
    * */
    public interface ItemClickListener {
        void submitClickListener();
    }

    /**
     * Replaces any earlier listener; a null listener turns submit into a plain dismiss.
     */
    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }
}
