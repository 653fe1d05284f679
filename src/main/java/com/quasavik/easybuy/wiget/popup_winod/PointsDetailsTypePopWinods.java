/*
 * Shows a bottom sheet with a three-column grid of three fixed operate types. onCreate builds the
 * list, hands it to a PointsDetailsTypeAdapter and listens for its item taps. Each tap is
 * forwarded to the caller's OnItemClick, and the sheet then closes.
 */
package com.quasavik.easybuy.wiget.popup_winod;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.accessiblity.PointsDetailsTypeAdapter;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.bean.PointsDetailsTypeBean;
import com.quasavik.easybuy.utils.GridSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import com.lxj.xpopup.core.BottomPopupView;

/**
 * Bottom sheet with the operate types of the points detail list: all, income (PLUS) and expense
 * (SUB). A tap reports the type's code and title and closes the sheet.
 */
public class PointsDetailsTypePopWinods extends BottomPopupView {

    private OnItemClick onItemClick;

    public PointsDetailsTypePopWinods(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RecyclerView recycler = findViewById(R.id.select_list_recycler);
        recycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recycler.addItemDecoration(new GridSpaceItemDecoration(3, 10, 5));
        // The adapter is local, so the list cannot be changed after onCreate. Each creation
        // rebuilds it from the three entries below.
        PointsDetailsTypeAdapter adapter = new PointsDetailsTypeAdapter(getContext());
        recycler.setAdapter(adapter);

        // The code is sent as the operate type (empty for all); the title is what the grid shows.
        List<PointsDetailsTypeBean> list = new ArrayList<>();
        // An empty code stands for all types, so a caller filtering by operate type sends no
        // filter for this entry.
        list.add(new PointsDetailsTypeBean("", "全部"));
        list.add(new PointsDetailsTypeBean("PLUS", "收入"));
        list.add(new PointsDetailsTypeBean("SUB", "支出"));
        adapter.setData(list, true);
        adapter.setOnItemClick(new PointsDetailsTypeAdapter.OnItemClick() {
            @Override
            public void onItemClick(String operateType, String title) {
                // With no listener set, a tap only closes the sheet.
                if (onItemClick != null) {
                    onItemClick.onItemClick(operateType, title);
                }
                dismiss();
            }
        });

        // Close dismisses without calling the listener, so the caller's current filter stays as it
        // was.
        findViewById(R.id.select_list_close_tv).setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_select_list;
    }

    public interface OnItemClick {
        void onItemClick(String operateType, String title);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
}
