/*
 * Shows a list of product images for a home-tab module, one ImageView per
 * TabHomeSubMenuBean.ProductBean, loaded by Glide tied to the fragment's lifecycle.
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
import com.quasavik.easybuy.bean.TabHomeSubMenuBean;
import com.quasavik.easybuy.net.HttpFactory;

import java.util.List;

public final class TabHomeModuleOneAdapter extends BaseQuickAdapter<TabHomeSubMenuBean.ProductBean, TabHomeModuleOneAdapter.TabHomeModuleOneHolder> {
    private final Fragment fragment;

    public TabHomeModuleOneAdapter(Fragment fragment, List<TabHomeSubMenuBean.ProductBean> list) {
        super(R.layout.item_tab_home_menu_one, list);
        this.fragment = fragment;
    }

    @Override
    protected void convert(TabHomeModuleOneHolder helper, TabHomeSubMenuBean.ProductBean item) {
        // Options are built fresh on every bind: cache all disk variants, show the default module
        // image while loading and on error, and give up after 15000 ms.
        RequestOptions option = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存策略
                .placeholder(R.drawable.img_default_tab_home_module_one)
                .error(R.drawable.img_default_tab_home_module_one)
                .timeout(15000);    //超时
        // Glide loads whatever HttpFactory.createImageUrl returns for the item's image path.
        Glide.with(fragment)
                .load(HttpFactory.createImageUrl(item.getImgUrl()))
                .apply(option).into(helper.mDesIv);
    }

    public static class TabHomeModuleOneHolder extends XytsViewHolder {

        private ImageView mDesIv;

        public TabHomeModuleOneHolder(View itemView) {
            super(itemView);
            // The lookup runs once, in the constructor, so each bind reuses the found view.
            mDesIv = getView(R.id.item_tab_home_menu_one_iv);
        }
    }

}
