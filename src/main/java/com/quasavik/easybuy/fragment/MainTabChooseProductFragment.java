/*
 * Gives the main tab fragments a shared product-picker dialog. showChooseProductDialog marks the
 * product whose code matches the given one as selected, then opens the dialog. It uses the cached
 * product list when that list is non-empty, and otherwise fetches the list asynchronously behind a
 * loading indicator. A single field tracks the open dialog: each show closes the previous dialog
 * first, and onDestroyView closes it so it cannot outlive the view. The subclass receives the pick
 * through the onProductSelectListener callback.
 */
package com.quasavik.easybuy.fragment;

import androidx.fragment.app.FragmentActivity;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseFragment;
import com.quasavik.easybuy.bean.ProductTagBean;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.wiget.dialog.ChooseProductDialog;
import com.quasavik.easybuy.wiget.task.ProductInfoUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

abstract class MainTabChooseProductFragment extends TabBaseFragment implements ChooseProductDialog.onProductSelectListener {
    private ChooseProductDialog dialogChooseProduct;

    /**
     * Requires a host activity; while the fragment is detached, nothing is shown and the tracked
     * field stays null after the close above.
     */
    private void realShowChooseProductDialog(ArrayList<ProductTagBean> productData){
        //关闭掉产品选择弹窗
        realCloseChooseProductDialog();

        FragmentActivity activity = getActivity();
        if (activity==null){
            return;
        }

        ChooseProductDialog dialog = new ChooseProductDialog(activity,productData);
        dialog.setonProductSelectListener(this);
        dialog.show();

        // Stored only after show() so realCloseChooseProductDialog can dismiss this instance
        // later.
        dialogChooseProduct = dialog;
    }

    /**
     * 关闭掉产品选择弹窗
     */
    private void realCloseChooseProductDialog(){
        if (dialogChooseProduct!=null&&dialogChooseProduct.isShowing()){
            dialogChooseProduct.dismiss();
        }
        // Cleared even when the user already dismissed the dialog, so the next show never reuses a
        // stale instance.
        dialogChooseProduct = null;
    }

    /**
     * 显示选择产品弹窗
     */
    protected void showChooseProductDialog(String currentProductCode){
        //先从缓存中读取产品列表
        ArrayList<ProductTagBean> productsFromCache = ProductInfoUtil.getCache();
        //只有当产品列表不为空时, 才会显示
        if (productsFromCache!=null&&!productsFromCache.isEmpty()){
            //选中当前需要类选中的产品标签
            for (ProductTagBean bean : productsFromCache) {
                // Clears any selection flag the cached beans carry, so at most one entry ends up
                // selected.
                bean.setSelect(false);
            }
            for (int i=0;i<productsFromCache.size();i++){
                // Only the first entry with a matching code is marked, after every entry was reset
                // to false above. A null currentProductCode marks nothing.
                ProductTagBean productTagBean = productsFromCache.get(i);
                if (productTagBean.getProductCode().equals(currentProductCode)){
                    productTagBean.setSelect(true);
                    break;
                }
            }
            //显示产品弹窗
            realShowChooseProductDialog(productsFromCache);
            return;
        }

        //显示加载弹窗
        showSimpleLoading();

        //异步获取产品列表
        addSubscribe(ProductInfoUtil.get().subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                //将产品列表json转为本地数据
                ArrayList<ProductTagBean> products = ProductTagBean.parse(s);

                //选中当前需要类选中的产品标签
                for (int i=0;i<products.size();i++){
                    ProductTagBean productTagBean = products.get(i);
                    if (productTagBean.getProductCode().equals(currentProductCode)){
                        productTagBean.setSelect(true);
                        break;
                    }
                }

                //隐藏加载弹窗
                dismissSimpleLoading();

                //产品列表为空时提示失败
                if (products.isEmpty()){
                    showToast(R.string.xyts_tab_kpi_get_choose_product_failure);
                    return;
                }

                //显示产品列表
                realShowChooseProductDialog(products);

                //更新缓存
                ProductInfoUtil.update(s);
                ProductInfoUtil.update(products);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                //打印日志
                BaseFragment.log(getClassTag(),"get product info failure",throwable);

                //隐藏加载弹窗
                dismissSimpleLoading();

                //异常处理
                AppUtil.dealException(getActivity(),throwable,R.string.xyts_tab_kpi_get_choose_product_error);
            }
        }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        //关闭掉产品弹窗
        realCloseChooseProductDialog();
    }

    private String getClassTag(){
        return getClass().getSimpleName();
    }
}
