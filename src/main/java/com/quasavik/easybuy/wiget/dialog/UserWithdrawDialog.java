/*
 * Shows a withdrawal confirmation dialog. The caller passes an amount and a tax figure through
 * setData before the dialog is shown. onCreate inflates the layout, formats both values with
 * AppUtil.formatMoney and wires the two buttons to the ClickListener inherited from XytsDialog.
 * Both buttons report position -1 instead of the inherited clickPosition, so a listener cannot
 * tell list rows apart through this dialog.
 */
package com.quasavik.easybuy.wiget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.FontUtil;

/**
 * @Description 账户提现对话框。
 */
public final class UserWithdrawDialog extends XytsDialog {

    private String money;
    private String tax;

    public UserWithdrawDialog(Context context) {
        super(context);
    }

    /**
     * Call this before the dialog is first created, because onCreate reads these fields to fill
     * the views and a null value later becomes "0".
     */
    public void setData(String money, String tax) {
        this.money = money;
        this.tax = tax;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout_user_withdraw);
        TextView moneyTv = findViewById(R.id.dialog_layout_user_withdraw_money_tv);
        TextView withholdingTv = findViewById(R.id.dialog_layout_user_withdraw_withholding_tv);
        TextView cancelTv = findViewById(R.id.dialog_layout_user_withdraw_cancel_tv);
        TextView confirmTv = findViewById(R.id.dialog_layout_user_withdraw_confirm_tv);
        // A null value falls back to "0" so formatMoney always gets a string. For example,
        // setData(null, "1.5") shows a zero amount formatted by AppUtil.formatMoney.
        if (money == null) {
            money = "0";
        }
        if (tax == null) {
            tax = "0";
        }
        if (moneyTv != null) {
            FontUtil.num(getContext(), moneyTv);
            moneyTv.setText(AppUtil.formatMoney(money));
        }
        if (withholdingTv != null) {
            FontUtil.num(getContext(), withholdingTv);
            // The formatted tax goes into the xyts_withholding_tax string resource, and then the
            // view is made INVISIBLE, so it keeps its layout space but is not drawn.
            withholdingTv.setText(getContext().getString(R.string.xyts_withholding_tax, AppUtil.formatMoney(tax)));
            withholdingTv.setVisibility(View.INVISIBLE);
        }
        if (cancelTv != null) {
            cancelTv.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void click(View v) {
                    if (listener != null) {
                        // The position is the fixed value -1, and the dialog is not dismissed
                        // here, which leaves that to the listener.
                        listener.onCancel(getDialog(), -1);
                    }
                }
            });
        }
        if (confirmTv != null) {
            confirmTv.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void click(View v) {
                    if (listener != null) {
                        listener.onSubmit(getDialog(), -1);
                    }
                }
            });
        }
    }
}
