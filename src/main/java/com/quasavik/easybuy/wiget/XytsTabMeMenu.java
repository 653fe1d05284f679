/*
 * A row for a menu list with a title, an optional description and a right-hand image, set from XML
 * attributes in the constructor. Afterwards the title and description can be changed through
 * setters, and the description view and the image are exposed to callers.
 */
package com.quasavik.easybuy.wiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasavik.easybuy.R;

/**
 * <p>
 * 我的页面的底部的菜单View封装简单
 */
public final class XytsTabMeMenu extends LinearLayout {

    // view Widget;
    private RelativeLayout mRootLl;
    private TextView mTitleTv;
    private TextView mDesTv;
    private ImageView mRightImg;

    public XytsTabMeMenu(Context context) {
        this(context, null);
    }

    public XytsTabMeMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XytsTabMeMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View inflate = LayoutInflater.from(context)
                .inflate(R.layout.layout_tab_me_bottom_menu, this, false);
        mRootLl = inflate.findViewById(R.id.layout_tab_me_bottom_menu_root_ll);
        mTitleTv = inflate.findViewById(R.id.layout_tab_me_bottom_menu_title_tv);
        mDesTv = inflate.findViewById(R.id.layout_tab_me_bottom_menu_des_tv);
        mRightImg = inflate.findViewById(R.id.layout_tab_me_bottom_menu_img);
        final TypedArray array = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.XytsTabMeMenu,
                        defStyleAttr, 0);
        // Attribute indices: 2 is the title, 0 the description and 1 the description visibility,
        // which defaults to true; null texts become "".
        String title = array.getString(2);
        String des = array.getString(0);
        boolean isDesVis = array.getBoolean(1, true);
        array.recycle();
        if (des == null) {
            des = "";
        }
        if (title == null) {
            title = "";
        }

        mTitleTv.setText(title);
        mDesTv.setText(des);
        // Uses GONE rather than INVISIBLE, so a hidden description takes no space in the row.
        mDesTv.setVisibility(isDesVis ? VISIBLE : GONE);


        addView(inflate);
    }

    public TextView getMenuDesTextView() {
        return mDesTv;
    }

    /**
     * 更新标题，设置标题
     *
     * @param newTitle 新的标题文字
     */
    public void updateTitle(String newTitle) {
        // Has the same effect as setMenuTitle; both skip the call when the title view is null.
        if (mTitleTv != null) {
            mTitleTv.setText(newTitle);
        }
    }

    /**
     * 设置MenuTitle
     *
     * @param title string
     */
    public void setMenuTitle(String title) {
        if (mTitleTv != null) {
            mTitleTv.setText(title);
        }
    }

    /**
     * 设置Menu 描述
     *
     * @param des string
     */
    public void setMenuDes(String des) {
        // Changes only the text; the visibility set from the XML attribute stays as it was.
        if (mDesTv != null) {
            mDesTv.setText(des);
        }
    }

    /**
     * Exposes the right image so callers can change or listen on it.
     */
    public ImageView getRigtImg(){return mRightImg;}
}
