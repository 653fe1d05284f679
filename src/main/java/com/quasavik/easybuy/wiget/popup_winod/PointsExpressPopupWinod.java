/*
 * Shows a centered dialog with one courier number, given to the constructor and fixed for the
 * dialog's life. onCreate shows that number, or a placeholder when it is empty. It also wires a
 * copy button that puts the number on the clipboard and a close button.
 */
package com.quasavik.easybuy.wiget.popup_winod;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.utils.ClipboardUtil;
import com.quasavik.easybuy.utils.ToastUtil;

import com.lxj.xpopup.core.CenterPopupView;

/**
 * Centered dialog showing an order's courier tracking number, with a button that copies it.
 */
public class PointsExpressPopupWinod extends CenterPopupView {

    private final String expressNo;

    public PointsExpressPopupWinod(Context context, String expressNo) {
        super(context);
        this.expressNo = expressNo;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView expressNoTv = findViewById(R.id.pop_points_express_no_tv);
        // TextUtils.isEmpty treats null and "" alike, so both show the placeholder text.
        expressNoTv.setText(TextUtils.isEmpty(expressNo) ? "暂无物流单号" : expressNo);

        findViewById(R.id.pop_points_express_copy_tv).setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // With no number there is nothing to copy. The tap does nothing, and the
                // placeholder text is never copied.
                if (TextUtils.isEmpty(expressNo)) {
                    return;
                }
                // The success toast appears only when copyText returns true. A failed copy shows
                // nothing, and the dialog stays open.
                if (ClipboardUtil.copyText(expressNo)) {
                    ToastUtil.showToast("复制成功！");
                }
            }
        });
        findViewById(R.id.pop_points_express_close_tv).setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_points_express;
    }
}
