/*
 * Slides in a two-column grid of product tags and reports the tapped tag to an
 * onProductSelectListener. A tap marks that tag as the only selected one, stores its position and
 * dismisses. The callback fires only in dismissAnimationEnd, after the closing animation finishes,
 * and the stored position is cleared afterwards.
 */
package com.quasavik.easybuy.wiget.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.adapter.ProductTagAdapter;
import com.quasavik.easybuy.bean.ProductTagBean;
import com.quasavik.easybuy.utils.AppUtil;

import java.util.ArrayList;

public final class ChooseProductDialog extends RightToLeftDialog implements BaseQuickAdapter
        .OnItemClickListener {
    private Activity activity;
    private ProductTagAdapter adapter;
    private ArrayList<ProductTagBean> list = new ArrayList<>();

    public ChooseProductDialog(Activity context, ArrayList<ProductTagBean> list) {
        super(context);
        activity = context;
        // Copies the references into the dialog's own list, so the caller's list object is not
        // kept. The ProductTagBean objects and their select flags are still shared with the
        // caller.
        this.list.clear();
        this.list.addAll(list);
    }

    private onProductSelectListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_product);
        LinearLayout rootLl = (LinearLayout) findViewById(R.id
                .dialog_choose_product_root_container_ll);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id
                .dialog_choose_product_recycler_view);
        AppUtil.adaptPageStatusBar(activity, rootLl);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        adapter = new ProductTagAdapter(activity, list);
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ProductTagBean bean = list.get(position);
        // Tapping the already selected tag skips the loop and the refresh. Otherwise the loop
        // leaves exactly one flag set: tapping index 2 of four tags marks only index 2 selected
        // and clears 0, 1 and 3.
        if (!bean.isSelect()) {
            for (int i = 0; i < list.size(); i++) {
                if (i == position) {
                    list.get(i).setSelect(true);
                } else {
                    list.get(i).setSelect(false);
                }
            }
            this.adapter.notifyDataSetChanged();
        }
        this.position = position;
        dismiss();
    }

    /**
     * -1 means no pending selection, so a dismissal that did not come from a tap fires no
     * callback.
     */
    private int position = -1;

    @Override
    public void dismissAnimationEnd() {
        super.dismissAnimationEnd();
        // 回调监听
        if (null != listener && -1 != position) {
            listener.onSelectProductResult(list.get(position), position);
        }
        // Resetting here keeps a later dismissal without a tap from reporting the previous pick
        // again.
        position = -1;
    }

    /**
     * 设置选择回调监听
     */
    public void setonProductSelectListener(onProductSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 选择结果回调接口
     */
    public interface onProductSelectListener {
        void onSelectProductResult(ProductTagBean bean, int position);
    }
}
