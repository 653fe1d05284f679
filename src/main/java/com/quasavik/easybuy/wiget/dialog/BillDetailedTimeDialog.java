/*
 * Builds the month list once in the constructor and shows it in a three-column grid. A tap turns
 * the item's type, the number of months back from now, into a start/end string pair kept until
 * submit. monthItems and monthRange use the same months-back numbering, which is what ties a grid
 * item to its date range.
 */
package com.quasavik.easybuy.wiget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.adapter.BillDetailedTimeAdapter;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.bean.BillDetailedTime;
import com.quasavik.easybuy.utils.GridSpaceItemDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Full-screen dialog listing the current month and the prevMonth months before it. Submit reports
 * the chosen month as "yyyy-MM-dd HH:mm:ss" start and end, or two empty strings if none was
 * tapped.
 */
public class BillDetailedTimeDialog extends XytsDialog {
    private final List<BillDetailedTime> list;
    private OnItemClick onItemClick;
    /**
     * Both start empty, so submitting without a tap sends two empty strings; each tap overwrites
     * the previous choice.
     */
    private String mStartTime = "", mEndTime = "";

    public interface OnItemClick {
        void onItemClick(String startTime, String endTime);
    }

    public BillDetailedTimeDialog(Context context, int prevMonth) {
        super(context);
        this.list = monthItems(prevMonth);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_select_list_submit);
        // Sizes the window to the full screen width and height.
        resetWindowSize(QMUIDisplayHelper.getScreenWidth(getContext()), QMUIDisplayHelper.getScreenHeight(getContext()));
        setCanceledOnTouchOutside(false);

        RecyclerView recycler = findViewById(R.id.select_list_recycler);
        recycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recycler.addItemDecoration(new GridSpaceItemDecoration(3, 10, 5));
        BillDetailedTimeAdapter adapter = new BillDetailedTimeAdapter(getContext(), list);
        adapter.setOnItemCheckBoxClick(new BillDetailedTimeAdapter.OnItemCheckBoxClick() {
            @Override
            public void onItemCheckBoxClick(int type) {
                // type is the months-back value assigned in monthItems, so in May a type of 2
                // yields the range for March.
                String[] range = monthRange(type);
                mStartTime = range[0];
                mEndTime = range[1];
            }
        });
        recycler.setAdapter(adapter);

        findViewById(R.id.select_list_close_tv).setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                dismiss();
            }
        });
        findViewById(R.id.select_list_submit_tv).setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                if (null != onItemClick) onItemClick.onItemClick(mStartTime, mEndTime);
                dismiss();
            }
        });
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * 本月及之前 prevMonth 个月，type 为往前推的月数，例如 0 是本月
     */
    public static List<BillDetailedTime> monthItems(int prevMonth) {
        List<BillDetailedTime> items = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
        Calendar calendar = Calendar.getInstance();
        // Math.max makes a negative prevMonth still produce the current month. A prevMonth of 2
        // gives three items with types 0, 1 and 2.
        for (int i = 0; i <= Math.max(0, prevMonth); i++) {
            items.add(new BillDetailedTime(format.format(calendar.getTime()), i, false));
            // Each step moves to the first of the previous month, for example from 31 March to 1
            // March and then to 1 February.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.add(Calendar.MONTH, -1);
        }
        return items;
    }

    /**
     * 往前推 monthsBack 个月的那个月的第一天 00:00:00 和最后一天 23:59:59
     */
    public static String[] monthRange(int monthsBack) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        // Day 1 is set before going back, so on 31 March a monthsBack of 1 gives 1 February at
        // 00:00:00.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, -monthsBack);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        String start = format.format(calendar.getTime());
        // getActualMaximum gives that month's real last day, so February ends on the 28th or the
        // 29th at 23:59:59.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        return new String[]{start, format.format(calendar.getTime())};
    }
}
