/*
 * Builds one profile-menu row by inflating a layout into this LinearLayout, then setting title,
 * description, arrow and divider from XML attributes while the right-side icon starts hidden. Both
 * shorter constructors pass through to the three-argument one, which looks up every child view
 * before any attribute is applied, so the public methods can rely on those fields.
 * showRightImageView reveals the icon and widens the arrow's gap, and updateMenuDes swaps the
 * description text at runtime.
 */
package com.quasavik.easybuy.wiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasavik.easybuy.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * 我的菜单项
 */
public final class XytsUserInfoMenu extends LinearLayout {
    private TextView mMenuTitleTv;//菜单标题TextView
    private TextView mMenuDesTv;//菜单描述说明TextView
    private ImageView mArrowIv;//箭头切换ImageView
    private ImageView mRightIv;//右边图标ImageView
    private ImageView mMenuGapLineIv;//菜单间分割线
    private LinearLayout mContainerLl;

    public XytsUserInfoMenu(Context context) {
        this(context, null);
    }

    public XytsUserInfoMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XytsUserInfoMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // The view is inflated detached, with attachToRoot false, and is only added at the end of
        // the constructor, once its children are configured.
        View userInfoMenuRootView = layoutInflater.inflate(R.layout.layout_user_info_menu, this, false);
        mContainerLl = userInfoMenuRootView.findViewById(R.id.layout_user_info_container_ll);
        mMenuTitleTv = userInfoMenuRootView.findViewById(R.id.layout_user_info_menu_title_tv);
        mMenuDesTv = userInfoMenuRootView.findViewById(R.id.layout_user_info_menu_des_tv);
        mRightIv = userInfoMenuRootView.findViewById(R.id.layout_user_info_right_iv);
        mArrowIv = userInfoMenuRootView.findViewById(R.id.layout_user_info_arrow_iv);
        mMenuGapLineIv = userInfoMenuRootView.findViewById(R.id.layout_user_info_menu_gap_line_iv);

        //获取自定义属性
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.XytsUserInfoMenu, defStyleAttr, 0);
        // Attributes are read by raw index into the XytsUserInfoMenu styleable array, so these
        // numbers must stay aligned with the declared attribute order; arrow and divider default
        // to shown when absent.
        String menuTitle = typedArray.getString(3);
        String menuDes = typedArray.getString(0);
        boolean showArrow = typedArray.getBoolean(2, true);
        boolean showGapLine = typedArray.getBoolean(1, true);
        // Recycling must come after the last read, because a recycled TypedArray can no longer be
        // used.
        typedArray.recycle();

        //设置数据
        if (menuDes == null) {
            // getString returns null for an attribute that is not set, so both texts fall back to
            // empty and the TextViews show nothing.
            menuDes = "";
        }
        if (menuTitle == null) {
            menuTitle = "";
        }
        mMenuTitleTv.setText(menuTitle);
        mMenuDesTv.setText(menuDes);
        mArrowIv.setVisibility(showArrow ? VISIBLE : GONE);
        mMenuGapLineIv.setVisibility(showGapLine ? VISIBLE : GONE);
        // The right icon always starts hidden, whatever the attributes say; only
        // showRightImageView makes it visible.
        mRightIv.setVisibility(GONE);

        addView(userInfoMenuRootView);
    }

    /**
     * 显示右侧图标
     */
    public void showRightImageView() {
        // The cast relies on the arrow sitting inside a LinearLayout in the inflated layout. Each
        // call sets the same 8dp left margin, so calling it again changes nothing.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mArrowIv.getLayoutParams();
        Context context = mArrowIv.getContext();
        layoutParams.leftMargin = QMUIDisplayHelper.dp2px(context, 8);
        mArrowIv.setLayoutParams(layoutParams);
        mRightIv.setVisibility(VISIBLE);
    }

    public void updateMenuDes(String menuDesContent) {
        if (mMenuDesTv != null) {
            mMenuDesTv.setText(menuDesContent);
        }
    }
}
