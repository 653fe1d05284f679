/*
 * A menu tile showing an image, a title and a description. The constructor first fills it from XML
 * attributes, and update later overwrites it with data from a TabHomeSubMenuBean.ProductBean.
 * update sets both texts and uses Glide to load the image into the same ImageView.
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

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.bean.TabHomeSubMenuBean;
import com.quasavik.easybuy.net.HttpFactory;

/**
 * <p>
 * 首页底部内容封装
 */
public final class XytsTabHomeMenu extends LinearLayout {

    // view Widgets

    private LinearLayout mRootLl;
    private ImageView mDesIv;
    private TextView mTitleTv;
    private TextView mDesTv;

    public XytsTabHomeMenu(Context context) {
        this(context, null);
    }

    public XytsTabHomeMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XytsTabHomeMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View inflate = LayoutInflater.from(context)
                .inflate(R.layout.layout_tab_home_bottom_menu, this, false);

        mRootLl = inflate.findViewById(R.id.layout_tab_home_bottom_menu_root_ll);
        mDesIv = inflate.findViewById(R.id.layout_tab_home_bottom_menu_des_iv);
        mTitleTv = inflate.findViewById(R.id.layout_tab_home_bottom_menu_title_tv);
        mDesTv = inflate.findViewById(R.id.layout_tab_home_bottom_menu_des_tv);

        TypedArray array = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.XytsTabHomeMenu,
                        defStyleAttr, 0);
        // Attribute indices: 2 is the title, 0 the description and 1 the image resource, which
        // defaults to icon_tab_home_upgrade; null texts are passed straight to setText.
        String title = array.getString(2);
        String des = array.getString(0);
        int img = array.getResourceId(1,
                R.drawable.icon_tab_home_upgrade);
        array.recycle();

        mTitleTv.setText(title);
        mDesTv.setText(des);
        mDesIv.setImageResource(img);

        // Added only after all child views have been filled in.
        addView(inflate);
    }

    public ImageView getLeftImageView() {
        return mDesIv;
    }


    public void update(Fragment fragment, TabHomeSubMenuBean.ProductBean model) {
        mTitleTv.setText(model.getMenuName());
        mDesTv.setText(model.getRemark());

        // Caches all variants on disk, uses the same default drawable for placeholder and error,
        // and times out after 15000 ms.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.img_default_tab_home_module_two)
                .error(R.drawable.img_default_tab_home_module_two)
                .timeout(15000);
        // Tying the request to the fragment lets Glide pause or cancel it with that fragment's
        // lifecycle; the URL comes from HttpFactory.createImageUrl applied to the model's image
        // path.
        Glide.with(fragment)
                .load(HttpFactory.createImageUrl(model.getImgUrl()))
                .apply(options)
                .into(mDesIv);
    }


}
