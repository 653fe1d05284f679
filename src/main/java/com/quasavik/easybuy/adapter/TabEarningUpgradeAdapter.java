/*
 * Loads one image per TabEarningUpgradeBean into each row of a BaseQuickAdapter list, using Glide
 * bound to the given fragment so requests follow its lifecycle. All rows share one RequestOptions
 * object held through a SoftReference. getGlideOption rebuilds it when none exists yet or when the
 * garbage collector has cleared it.
 */
package com.quasavik.easybuy.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.XytsViewHolder;
import com.quasavik.easybuy.bean.TabEarningUpgradeBean;

import java.lang.ref.SoftReference;
import java.util.List;

public final class TabEarningUpgradeAdapter extends BaseQuickAdapter<TabEarningUpgradeBean, TabEarningUpgradeAdapter.TabEarningUpgradeHolder> {
    private final Fragment fragment;
    /**
     * Null until the first bind; the soft reference lets memory pressure reclaim the options,
     * which are then rebuilt on demand.
     */
    private SoftReference<RequestOptions> optionsRef;


    public TabEarningUpgradeAdapter(Fragment fragment, List<TabEarningUpgradeBean> list) {
        super(R.layout.item_tab_earning_upgrade_path, list);
        this.fragment = fragment;
    }

    @Override
    protected void convert(TabEarningUpgradeHolder holder, TabEarningUpgradeBean item) {
        // The row shows only this image, and the same placeholder drawable appears while loading
        // and on failure.
        Glide.with(fragment).load(item.getImageUrl()).apply(getGlideOption()).into(holder.mDesIv);
    }

    public static class TabEarningUpgradeHolder extends XytsViewHolder {

        private ImageView mDesIv;

        public TabEarningUpgradeHolder(View itemView) {
            super(itemView);
            this.mDesIv = getView(R.id.item_tab_earning_upgrade_des_iv);
        }
    }

    /**
     * Returns the cached options, or builds new ones (cache every disk variant, 15000 ms timeout)
     * and wraps them in a fresh SoftReference. Reading get() into a local before the null check
     * keeps the object strongly reachable for the rest of the call.
     */
    private RequestOptions getGlideOption() {
        RequestOptions option;
        if (optionsRef == null) {
            option = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存策略
                    .placeholder(R.drawable.img_tab_earning_upload_item_example)
                    .error(R.drawable.img_tab_earning_upload_item_example)
                    .timeout(15000);    //超时
            optionsRef = new SoftReference<>(option);
        } else {
            option = optionsRef.get();
            if (option == null) {
                option = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存策略
                        .placeholder(R.drawable.img_tab_earning_upload_item_example)
                        .error(R.drawable.img_tab_earning_upload_item_example)
                        .timeout(15000);    //超时
                optionsRef = new SoftReference<>(option);
            }
        }
        return option;
    }


}
