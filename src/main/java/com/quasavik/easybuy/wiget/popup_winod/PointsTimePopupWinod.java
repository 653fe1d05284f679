/*
 * Shows a bottom sheet with a three-column grid of month items. BillDetailedTimeDialog.monthItems
 * builds the items from prevMonth. When the pointsTimeAdapter reports a tapped item's type,
 * BillDetailedTimeDialog.monthRange turns it into a start and end string. Those are passed to the
 * caller, and the sheet closes.
 */
package com.quasavik.easybuy.wiget.popup_winod;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.xyts_credit.adapter.pointsTimeAdapter;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.utils.GridSpaceItemDecoration;
import com.quasavik.easybuy.wiget.dialog.BillDetailedTimeDialog;

import com.lxj.xpopup.core.BottomPopupView;

/**
 * Bottom sheet listing the current month and the prevMonth months before it. A tap reports that
 * month's first and last moment as "yyyy-MM-dd HH:mm:ss" and closes the sheet.
 */
public class PointsTimePopupWinod extends BottomPopupView {

    private final int prevMonth;
    private OnItemClick onItemClick;

    public PointsTimePopupWinod(Context context, int prevMonth) {
        super(context);
        this.prevMonth = prevMonth;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RecyclerView recycler = findViewById(R.id.select_list_recycler);
        recycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recycler.addItemDecoration(new GridSpaceItemDecoration(3, 10, 5));
        // prevMonth is read only here, so it must be set through the constructor before the sheet
        // is first created.
        pointsTimeAdapter adapter = new pointsTimeAdapter(getContext(), BillDetailedTimeDialog.monthItems(prevMonth));
        adapter.setOnItemCheckBoxClick(new pointsTimeAdapter.OnItemCheckBoxClick() {
            @Override
            public void onItemCheckBoxClick(int type) {
                // monthRange returns a two-element array. Index 0 goes out as the start and index
                // 1 as the end, in that order.
                String[] range = BillDetailedTimeDialog.monthRange(type);
                if (onItemClick != null) {
                    onItemClick.onItemClick(range[0], range[1]);
                }
                // The sheet dismisses even without a listener, so a tap always closes it.
                dismiss();
            }
        });
        recycler.setAdapter(adapter);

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
        void onItemClick(String startDate, String endTime);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
}
