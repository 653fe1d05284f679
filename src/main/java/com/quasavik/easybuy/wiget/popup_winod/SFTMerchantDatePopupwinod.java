/*
 * Shows a year, month and day wheel picker inside a bottom popup and reports the chosen day as a
 * yyyy-MM-dd string. onCreate finds the container and builds the picker into it. The submit text
 * in the picker's custom layout triggers the selection callback, which notifies the listener and
 * closes the popup.
 */
package com.quasavik.easybuy.wiget.popup_winod;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import com.lxj.xpopup.core.BottomPopupView;

public class SFTMerchantDatePopupwinod extends BottomPopupView {
    /**
     * Picker built once in initTimePicker; the submit handler reaches it through this field.
     */
    private TimePickerView pvTime;
    private FrameLayout mXytsDatePrcker;
    private ImageView mXytsPopPermissonAssignmentGradeColse;

    private OnItemClick onItemClick;

    public SFTMerchantDatePopupwinod(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mXytsPopPermissonAssignmentGradeColse = findViewById(R.id.xyts_pop_permisson_assignment_grade_colse);
        mXytsDatePrcker = findViewById(R.id.xyts_date_prcker);
        initTimePicker();
        mXytsPopPermissonAssignmentGradeColse.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                dismiss();
            }
        });
    }

    /**
     * Builds the picker with only the year, month and day wheels, preselected to the current day,
     * and shows it inside mXytsDatePrcker rather than in a separate window.
     */
    private void initTimePicker() {
        Date date = new Date();
        Date endDate = new Date();
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(date);
        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.setTime(date);
        calendarEnd.add(Calendar.YEAR, 5);
        calendarEnd.set(Calendar.DATE, 1);
        calendarEnd.set(Calendar.MINUTE, 0);
        calendarEnd.set(Calendar.SECOND, 0);
        calendarEnd.set(Calendar.MILLISECOND, 0);
        endDate = calendarEnd.getTime();
        //系统默认选中的时间
        Calendar startDate = selectedDate;
        //系统默认结束时间
        Calendar endDates = Calendar.getInstance();
        endDates.setTime(endDate);
        // Runs when returnData is called from the custom layout's submit text; the date is
        // formatted, handed to the listener if one is set, and then the popup is dismissed.
        pvTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String data = stampToDate(date.getTime());
                if (onItemClick != null) {
                    onItemClick.onItemClick(data);
                }
                dismiss();
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_time_new, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        TextView tvSubmit = v.findViewById(R.id.xyts_pop_permisson_assignment_grad_submit);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // returnData makes the picker read its wheels and call
                                // onTimeSelect above.
                                pvTime.returnData();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setContentTextSize(20)
                .setDate(startDate)
                .setDecorView(mXytsDatePrcker)
                .setOutSideColor(Color.TRANSPARENT)
                .setOutSideCancelable(false)
                .build();
        // Back key and outside taps do not close the picker itself, so the popup's close icon is
        // the way out without choosing.
        pvTime.setKeyBackCancelable(false);
        pvTime.show();
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Formats epoch milliseconds as the year, two-digit month and two-digit day joined by hyphens,
     * in the device's default time zone; a new formatter per call avoids sharing SimpleDateFormat,
     * which is not thread-safe.
     */
    public static String stampToDate(long time) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(time);
        res = simpleDateFormat.format(date);
        return res;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_permisson_assignment_grade_date;
    }

    /**
     * Receives the chosen day already formatted by stampToDate.
     */
    public interface OnItemClick {
        void onItemClick(String day);
    }
}
