/*
 * Shows a positioned popup with a title and a message from the pop_limits_authority layout. The
 * three-argument constructor stores both strings, and onCreate writes them into their TextViews.
 * The one-argument constructor leaves both strings empty, so onCreate sets neither view.
 */
package com.quasavik.easybuy.wiget.popup_winod;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.quasavik.easybuy.R;

import com.lxj.xpopup.core.PositionPopupView;

/**
 * 权限提示
 */
public class LimitsAuthorityPopupWinod extends PositionPopupView {


    private TextView mPopLimitsAuthorityTitle, mPopLimitsAuthorityContent;
    private String mTitlt = "", mContent = "";

    public LimitsAuthorityPopupWinod(Context context) {
        super(context);

    }


    public LimitsAuthorityPopupWinod(Context context, String title, String content) {
        super(context);
        this.mTitlt = title;
        this.mContent = content;

    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mPopLimitsAuthorityTitle = findViewById(R.id.pop_limits_authority_title);
        mPopLimitsAuthorityContent = findViewById(R.id.pop_limits_authority_content);

        // Both strings must be non-empty. If either one is empty or null, neither view is set, so
        // a title is never shown without its content.
        if (!TextUtils.isEmpty(mTitlt) && !TextUtils.isEmpty(mContent)) {
            mPopLimitsAuthorityTitle.setText(mTitlt);
            mPopLimitsAuthorityContent.setText(mContent);
        }


    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_limits_authority;
    }


}
