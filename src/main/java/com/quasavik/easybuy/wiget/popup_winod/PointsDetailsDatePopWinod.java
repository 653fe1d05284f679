/*
 * Shows a bottom sheet where the user picks a date range, validates it, and passes it to the
 * caller. onCreate finds the two date TextViews, builds one TimePickerView and wires the clicks.
 * Each date click stores in dateType which field is open, and the picker's select callback reads
 * dateType to decide whether to fill startTime or endTime and the matching text. Submit reads both
 * fields, widens them with dayBound and reports them. initTimePicker must run before either date
 * view can be tapped, since both clicks call timePickerView.show().
 */
package com.quasavik.easybuy.wiget.popup_winod;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import com.lxj.xpopup.core.BottomPopupView;

/**
 * Bottom sheet with a start and an end date, picked with one shared date picker (the last year up
 * to today). Submit reports both dates as "yyyy-MM-dd" text and as timestamps, the start at
 * 00:00:00 and the end at 23:59:59, and closes the sheet.
 */
public class PointsDetailsDatePopWinod extends BottomPopupView {

    private TextView mStartDateTv;
    private TextView mEndDateTv;
    private TimePickerView timePickerView;
    /**
     * 1 while the start date is being picked, 2 for the end date.
     */
    private int dateType = -1;
    /**
     * Picked days as timestamps, 0 until chosen.
     */
    private long startTime;
    private long endTime;
    private OnItemClick onItemClick;

    public PointsDetailsDatePopWinod(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mStartDateTv = findViewById(R.id.pop_points_details_date_start_tv);
        mEndDateTv = findViewById(R.id.pop_points_details_date_end_tv);
        // The picker is built here, before the click listeners below, so timePickerView is never
        // null when a date view is tapped.
        initTimePicker();

        findViewById(R.id.pop_points_details_date_close_tv).setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                dismiss();
            }
        });
        mStartDateTv.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // dateType must be set before the picker opens, because the shared onTimeSelect
                // callback only reads it when a date is confirmed.
                dateType = 1;
                timePickerView.show();
            }
        });
        mEndDateTv.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                dateType = 2;
                timePickerView.show();
            }
        });
        findViewById(R.id.pop_points_details_date_submit_tv).setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // A value of 0 means the field was never picked, since the fields start at 0 and
                // only onTimeSelect sets them.
                if (startTime == 0) {
                    ToastUtil.showToast("请选择开始时间");
                    return;
                }
                if (endTime == 0) {
                    ToastUtil.showToast("请选择结束时间");
                    return;
                }
                // Only a start strictly after the end is rejected. Picking the same day for both
                // passes, and dayBound then widens it to the whole day.
                if (startTime > endTime) {
                    ToastUtil.showLongToast("开始时间大于结束时间，请重新选择！");
                    return;
                }
                if (onItemClick != null) {
                    // The texts come from the TextViews that onTimeSelect filled through format,
                    // so they always match the picked timestamps.
                    onItemClick.onItemClick(mStartDateTv.getText().toString(), mEndDateTv.getText().toString(),
                            dayBound(startTime, false), dayBound(endTime, true));
                }
                // The sheet closes after every valid submit, even when no listener is set.
                dismiss();
            }
        });
    }

    private void initTimePicker() {
        // The picker allows dates from one year before now up to now. Both calendars are read at
        // build time, which is once per onCreate.
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.add(Calendar.YEAR, -1);
        Calendar endCalendar = Calendar.getInstance();

        // setType keeps only the year, month and day wheels. setDate opens the picker on today,
        // and isDialog shows it as its own dialog above the sheet.
        timePickerView = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // dateType stays -1 until a date view is tapped, so a selection made in that state
                // would change neither field.
                if (dateType == 1) {
                    startTime = date.getTime();
                    mStartDateTv.setText(format(date));
                } else if (dateType == 2) {
                    endTime = date.getTime();
                    mEndDateTv.setText(format(date));
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isDialog(true)
                .setDate(endCalendar)
                .setRangDate(startCalendar, endCalendar)
                .build();
    }

    /**
     * The day's 00:00:00.000, or 23:59:59.000 when end is true.
     */
    private static long dayBound(long time, boolean end) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // For a picked time of 14:30:15.250, the start bound is 00:00:00.000 that day and the end
        // bound is 23:59:59.000. Milliseconds are always zeroed, so the end is not .999.
        calendar.set(Calendar.HOUR_OF_DAY, end ? 23 : 0);
        calendar.set(Calendar.MINUTE, end ? 59 : 0);
        calendar.set(Calendar.SECOND, end ? 59 : 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private static String format(Date date) {
        // Both this formatter and dayBound's Calendar use the default time zone, so the text and
        // the timestamps name the same day.
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_points_details_date;
    }

    public interface OnItemClick {
        void onItemClick(String startText, String endText, long startTime, long endTime);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
}
