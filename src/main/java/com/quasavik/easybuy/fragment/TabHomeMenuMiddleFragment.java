/*
 * Shows the list given through setList as a four-column grid, built on the top-menu layout, and
 * passes a tapped item to the base class's dealOnItemClick after recording an analytics event.
 * setList must be called before initData, which reads the list once to build the adapter; a null
 * or empty list shows a toast and leaves the grid without an adapter.
 */
package com.quasavik.easybuy.fragment;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.adapter.TabHomeMenuMiddleAdapter;
import com.quasavik.easybuy.bean.TabHomeNewProductBean;

import java.util.ArrayList;

public final class TabHomeMenuMiddleFragment extends TabHomeMenuBaseFragment implements BaseQuickAdapter.OnItemClickListener {
    private static final String TAG = TabHomeMenuMiddleFragment.class.getSimpleName();
    private RecyclerView mRv;
    private ArrayList<TabHomeNewProductBean> list;

    public static TabHomeMenuMiddleFragment newInstance() {
        return new TabHomeMenuMiddleFragment();
    }

    public void setList(ArrayList<TabHomeNewProductBean> list) {
        this.list = list;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_tab_home_menu_top;
    }

    @Override
    public void initView(View rootView) {
        mRv = rootView.findViewById(R.id.fragment_tab_home_menu_top_recycler_view);
    }

    @Override
    public void initData(FragmentActivity contextActivity, View rootView) {
        if (list == null || list.size() == 0) {
            showToast(R.string.xyts_tab_home_menu_data_error);
            return;
        }
        // Turns off nested scrolling so the grid does not scroll on its own inside its parent.
        mRv.setNestedScrollingEnabled(false);
        mRv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // The adapter gets this fragment and the same list object, so click positions map straight
        // back into list.
        TabHomeMenuMiddleAdapter adapter = new TabHomeMenuMiddleAdapter(getActivity(), this, list);
        adapter.setOnItemClickListener(this);
        adapter.bindToRecyclerView(mRv);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A position outside the list is caught and leaves bean null; dealOnItemClick then ignores
        // the click, and the "xyts_click_home_top_menu_dynamic" event is recorded only for a real
        // item.
        TabHomeNewProductBean bean = null;
        try {
            if (list != null) {
                bean = list.get(position);
            }
        } catch (Exception e) {
            log(TAG, "onItemClick error", e);
        }
        log("onItemClick() position: " + position + " bean: " + bean);
        if (bean != null) {
            analyse("xyts_click_home_top_menu_dynamic", bean.getMenuName());
        }
        dealOnItemClick(bean);
    }

    /**
     * Tags messages with this class's TAG.
     */
    private static void log(String msg) {
        log(TAG, msg);
    }
}
