/*
 * Supplies banner pages from a list of image strings: each page uses the item_slide_mode layout,
 * and bindData loads its string into the page's banner_image view through ImageUtil with a corner
 * radius of 10.
 */
package com.quasavik.easybuy.activity.member.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.utils.ImageUtil;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class ViewBindingSampleAdapter extends BaseBannerAdapter<String> {

    private Context context;

    public ViewBindingSampleAdapter(Context context) {

        this.context = context;
    }

    @Override
    protected void bindData(BaseViewHolder<String> holder, String data, int position, int pageSize) {

        ImageView mImageView = holder.findViewById(R.id.banner_image);
        ImageUtil.setImageFillet(data, context, mImageView, 10);

    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_slide_mode;
    }
}
