/*
 * ImageView that loads a URL with Glide, showing the default placeholder while loading and the
 * failure drawable on error.
 */
package com.quasavik.easybuy.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quasavik.easybuy.R;

/**
 * 按网址加载图片的 ImageView
 */
public class MyImageView extends ImageView {

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageURL(String url) {
        // The url goes to Glide as given, without the ImageUtil.setUrl conversion, so it must
        // already be a full address. The request follows this view's context lifecycle.
        Glide.with(getContext())
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.img_load_default)
                        .error(R.drawable.img_load_failure))
                .into(this);
    }
}
