/*
 * Shows a bottom sheet that holds a year-month-day picker and returns the picked day as a
 * yyyy-MM-dd string. onCreate finds the close icon and the frame that holds the picker, then
 * initTimePicker builds the picker inside that frame and shows it. The picker's custom layout has
 * its own submit text. Tapping it makes the picker fire its select listener, which formats the
 * date with stampToDate, passes it to the OnItemClick set through setOnItemClick if there is one,
 * and dismisses the sheet. A date confirmed before setOnItemClick is called is not delivered to
 * anyone.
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

public class FyMerchantDatePopupwinod extends BottomPopupView {

    private ImageView mXytsPopPermissonAssignmentGradeColse;
    private FrameLayout mXytsDatePrcker;
    /**
     * Built in initTimePicker. The submit handler reaches the picker through this field because
     * that listener is created before build() returns; by the time it can be tapped, the field is
     * set.
     */
    private TimePickerView pvTime;
    /**
     * Stays null until setOnItemClick is called, and confirming with no callback set only closes
     * the sheet.
     */
    private OnItemClick onItemClick;

    public FyMerchantDatePopupwinod(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mXytsPopPermissonAssignmentGradeColse = findViewById(R.id.xyts_pop_permisson_assignment_grade_colse);
        mXytsDatePrcker = findViewById(R.id.xyts_date_prcker);

        // Must run after the findViewById calls above, because setDecorView uses mXytsDatePrcker;
        // run earlier, that field would still be null.
        initTimePicker();
        //关闭
        mXytsPopPermissonAssignmentGradeColse.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                dismiss();
            }
        });

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_permisson_assignment_grade_date;
    }

    private void initTimePicker() {
        Date date = new Date();
        Date date2 = new Date();

        // tempDate starts from now, moves five years ahead and snaps to day 1 of that month with
        // minutes, seconds and milliseconds cleared. For example, 15 March becomes 1 March five
        // years later, with the hour of day kept.
        Calendar tempDate = Calendar.getInstance();
        tempDate.setTime(date);
        tempDate.add(Calendar.YEAR, 5);
        tempDate.set(Calendar.DAY_OF_MONTH, 1);
        tempDate.set(Calendar.MINUTE, 0);//分
        tempDate.set(Calendar.SECOND, 0);//秒
        tempDate.set(Calendar.MILLISECOND, 0);//毫秒
        Date nextBeginMonthDate = tempDate.getTime();

        //默认选中当前日期
        Calendar startDate = Calendar.getInstance();
        startDate.setTime(date);

        Calendar endDate = Calendar.getInstance();
        endDate.setTime(nextBeginMonthDate);

        pvTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                if (onItemClick != null) {
                    // Converts the picked date back to milliseconds so stampToDate can format it.
                    String time = stampToDate(date.getTime());
                    onItemClick.onItemClick(time);
                }
                // Dismissal happens whether or not a callback is set.
                dismiss();
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_time_new, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.xyts_pop_permisson_assignment_grad_submit);

                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData makes the picker read its wheels and fire
                                // onTimeSelect above, which delivers the result and closes the
                                // sheet.
                                pvTime.returnData();
                            }
                        });

                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})//只显示年月日
                .setLabel("年", "月", "日", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setContentTextSize(20)
                .setDate(startDate)
                .setDecorView(mXytsDatePrcker)
                .setOutSideColor(0)
                .setOutSideCancelable(false)
                .build();
        pvTime.setKeyBackCancelable(false);
        // The picker is drawn into the decor frame right away, as part of the sheet's onCreate.
        pvTime.show();

    }


    /**
     * Callback that receives the confirmed date as a yyyy-MM-dd string.
     */
    public interface OnItemClick {
        void onItemClick(String time);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Formats a millisecond timestamp as yyyy-MM-dd in the default time zone; for example, 0 gives
     * 1970-01-01 under UTC. A new formatter is made on every call, so no SimpleDateFormat instance
     * is shared between callers.
     */
    public static String stampToDate(long s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(s);
        res = simpleDateFormat.format(date);
        return res;
    }
}
