/*
 * Binds promotion items into rows that load each item's image URL with Glide. Tapping the image
 * opens MarkPoliDetailActivity, passing the item's H5 URL as "url" and its activity title as
 * "title".
 */
package com.quasavik.easybuy.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.bean.MarkBean;

import java.util.List;

public class MarkpolicyAdapter extends BaseQuickAdapter<MarkBean.DataBean, BaseViewHolder> {
    public MarkpolicyAdapter( List<MarkBean.DataBean> data) {
        super(R.layout.item_markpolicy,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MarkBean.DataBean item) {
        ImageView img_mark=helper.getView(R.id.img_mark);
        Glide.with(mContext).load(item.getImgUrl()).into(img_mark);
        // A new listener is set on each bind and replaces the old one, so a recycled row always
        // opens the item that is bound to it now.
        img_mark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,MarkPoliDetailActivity.class);
                intent.putExtra("url",item.getH5Url());
                intent.putExtra("title",item.getActivityTitle());
                mContext.startActivity(intent);

            }
        });
    }
}
