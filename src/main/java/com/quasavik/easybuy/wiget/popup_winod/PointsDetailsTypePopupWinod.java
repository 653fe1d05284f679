/*
 * Shows a bottom sheet that fills a three-column grid from the list given to the constructor,
 * using PopPonintsDetailsTypeAdapter. When the adapter reports a tapped type code, the sheet scans
 * the adapter's data for the checked bean to find the name. It then passes the code and name to
 * the caller and dismisses.
 */
package com.quasavik.easybuy.wiget.popup_winod;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.xyts_credit.adapter.PopPonintsDetailsTypeAdapter;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.bean.PointsDetailsTypeBena;
import com.quasavik.easybuy.utils.GridSpaceItemDecoration;

import java.util.List;

import com.lxj.xpopup.core.BottomPopupView;

/**
 * Bottom sheet with the credit-point types from the server's screen list. A tap reports the
 * type's code and name and closes the sheet; the sheet can be shown again.
 */
public class PointsDetailsTypePopupWinod extends BottomPopupView {

    private final List<PointsDetailsTypeBena> list;
    private OnItemClick onItemClick;

    public PointsDetailsTypePopupWinod(Context context, List<PointsDetailsTypeBena> list) {
        super(context);
        // The list is kept by reference and only read in onCreate. Changes made to it before the
        // sheet is first created are therefore shown.
        this.list = list;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RecyclerView recycler = findViewById(R.id.select_list_recycler);
        recycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recycler.addItemDecoration(new GridSpaceItemDecoration(3, 10, 5));
        final PopPonintsDetailsTypeAdapter adapter = new PopPonintsDetailsTypeAdapter(getContext());
        recycler.setAdapter(adapter);
        // The second setData argument is the same true every sheet in this package passes on first
        // fill.
        adapter.setData(list, true);
        adapter.setOnItemClick(new PopPonintsDetailsTypeAdapter.OnItemClick() {
            @Override
            public void onItemClick(String type) {
                String name = "";
                // The name is taken from the checked bean, not looked up by type. If no bean is
                // checked, the name stays empty; if several are, the last one in list order wins.
                for (PointsDetailsTypeBena bean : adapter.getDatas()) {
                    if (bean.isCheck()) {
                        name = bean.getName();
                    }
                }
                if (onItemClick != null) {
                    onItemClick.onItemClick(type, name);
                }
                // The sheet closes after every tap, whether or not a listener is set.
                dismiss();
            }
        });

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
        void onItemClick(String type, String pointstype);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
}
