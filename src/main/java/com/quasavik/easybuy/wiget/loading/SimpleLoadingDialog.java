/*
 * Loading dialog that inflates the loading layout when it is created and starts the spinner
 * animation of the QMUI loading view found there.
 */
package com.quasavik.easybuy.wiget.loading;

import android.app.Activity;
import android.os.Bundle;

import com.quasavik.easybuy.R;
import com.qmuiteam.qmui.widget.QMUILoadingView;

/**
 * Dialog弹窗
 */
public class SimpleLoadingDialog extends BaseCenterDialog  {

    public SimpleLoadingDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_layout);
        QMUILoadingView loadingView = findViewById(R.id.layout_loading_loading_view);
        // If the layout has no view with this id, the animation is skipped instead of failing.
        if (loadingView != null) {
            //开始动画
            loadingView.start();
        }
    }
}
