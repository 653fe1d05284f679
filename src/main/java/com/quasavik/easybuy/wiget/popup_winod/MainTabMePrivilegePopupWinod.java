/*
 * Shows a centered popup listing a member's privileges, built by the XPopup library from the
 * pop_main_tab_me_privlege layout. The constructor only stores the user record; onCreate, which
 * runs once the layout is inflated, looks up the views, shows or hides the two privilege rows from
 * flags in that record, and wires the close icon to dismiss. With a null record, every row keeps
 * the visibility the layout gives it.
 */
package com.quasavik.easybuy.wiget.popup_winod;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.bean.UserInfoBean;

import com.lxj.xpopup.core.CenterPopupView;

public class MainTabMePrivilegePopupWinod extends CenterPopupView {
    private ImageView mPopMainTabMePrivlegeClose;

    private LinearLayout mPopMeProvilegeOneLinear;

    private LinearLayout mPopMeProvilegeTwoLinear;

    private View mPopMeProvilegeLinear;


    /**
     * Read only in onCreate, so the record passed to the constructor is the one used; it may be
     * null.
     */
    private UserInfoBean infoBean;

    public MainTabMePrivilegePopupWinod(Context context, UserInfoBean bean) {
        super(context);

        this.infoBean=bean;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        mPopMeProvilegeOneLinear=(LinearLayout)findViewById(R.id.pop_me_provilege_one_linear);
        mPopMeProvilegeTwoLinear=(LinearLayout)findViewById(R.id.pop_me_provilege_two_linear);
        mPopMainTabMePrivlegeClose=(ImageView)findViewById(R.id.pop_main_tab_me_privlege_close);
        mPopMeProvilegeLinear=findViewById(R.id.pop_me_provilege_linear);

        if (infoBean!=null){

            // Only the exact string "Y" shows the row; "N", "y" or an empty string all hide it.
            if (infoBean.getBussBonusStatus().equals("Y")){
                mPopMeProvilegeTwoLinear.setVisibility(View.VISIBLE);
            }else {
                mPopMeProvilegeTwoLinear.setVisibility(View.GONE);
            }

            // Here the score row also turns on the shared container, but the else branch hides
            // only the row and leaves the container as the layout set it.
            if (infoBean.getMemberOrderScore().equals("Y")){
                mPopMeProvilegeOneLinear.setVisibility(View.VISIBLE);
                mPopMeProvilegeLinear.setVisibility(View.VISIBLE);
            }else {
                mPopMeProvilegeOneLinear.setVisibility(View.GONE);

            }

        }

        mPopMainTabMePrivlegeClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_main_tab_me_privlege;
    }
}
