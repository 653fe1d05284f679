/*
 * Bottom sheet that lets the user pick a month as an expiry, using the Android-PickerView time
 * picker drawn inside this popup's frame. initTimePicker, called from onCreate, limits choices to
 * year and month between now and five years ahead; the submit view in the picker's custom layout
 * makes the picker report the current selection. The chosen month is moved to its last day at
 * 23:59:59, formatted by stampToDate and handed to the listener, and then the sheet dismisses. The
 * close icon dismisses without a callback.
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

public class PermissionAssignmentGradeDatePopupwinod extends BottomPopupView {


    private FrameLayout  mXytsDatePrcker;

    private ImageView mXytsPopPermissonAssignmentGradeColse;


    private TimePickerView pvTime;

    public PermissionAssignmentGradeDatePopupwinod(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        mXytsPopPermissonAssignmentGradeColse = (ImageView) findViewById(R.id.xyts_pop_permisson_assignment_grade_colse);
        mXytsDatePrcker = (FrameLayout) findViewById(R.id.xyts_date_prcker);

        // The picker must be built after mXytsDatePrcker is found, because it uses that frame as
        // its decor view.
        initTimePicker();

        mXytsPopPermissonAssignmentGradeColse.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                dismiss();
            }
        });

    }

    /**
     * Builds and shows the picker once per onCreate and keeps it in pvTime so the submit view can
     * reach it.
     */
    private void  initTimePicker(){
        //开始的时间 结束的时间

        //先得到当前日期,设置到开始时间
        Date curData = new Date();
        Date nextDate = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(curData);
        // The upper bound is five years from now, moved to the first day of that month with
        // minutes, seconds and milliseconds zeroed; the hour of day is left as it is.
        calendar.add(Calendar.YEAR,5);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MILLISECOND,0);
        nextDate = calendar.getTime();
        // The picker opens on the current date and cannot go earlier.
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(curData);

        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(nextDate);



        // The builder chain shows only the year and month wheels, opens on today, limits choices
        // to the range above, and renders into mXytsDatePrcker instead of the window, with a
        // transparent outside mask and no cancel on an outside tap.
        pvTime = new  TimePickerBuilder(getContext(), new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // getActualMaximum gives the real length of the chosen month, so a 30-day month
                // ends on day 30 and February on day 28 or 29. The day coming from the picker is
                // replaced.
                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 59);
                calendar.set(Calendar.MILLISECOND, 59);
                date = calendar.getTime();
                // The listener receives a formatted string, not a Date. With no listener set, a
                // pick only dismisses the sheet.
                if (onItemClick!=null){
                    onItemClick.onItemClick(stampToDate(date.getTime()));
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
                            public void onClick(View v) {

                                // returnData makes the picker call onTimeSelect above with the
                                // wheels' current value; this is how the custom submit view
                                // delivers a result.
                                pvTime.returnData();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年","月","日","","","")
                .setDividerColor(Color.DKGRAY)
                .setContentTextSize(20)
                .setDate(startCalendar)
                .setRangDate(startCalendar,endCalendar)
                .setDecorView(mXytsDatePrcker)
                .setOutSideColor(0x00000000) //设置外部遮罩颜色
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .build();
        // Back presses do not cancel the picker itself.
        pvTime.setKeyBackCancelable(false);//系统返回键监听屏蔽掉
        // The picker is shown right away because it is embedded in the sheet rather than opened as
        // a separate dialog.
        pvTime.show();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_permisson_assignment_grade_date;
    }

    public interface  OnItemClick{
        void onItemClick(String date);
    }


    /**
     * Optional; read when a month is picked.
     */
    private OnItemClick onItemClick;


    public void setOnItemClick(OnItemClick onItemClick){
        this.onItemClick=onItemClick;
    }


    /**
     * Formats milliseconds since the epoch with the pattern yyyy-MM-dd HH:mm:ss in the device's
     * default time zone and locale, building a new formatter on every call.
     */
    public  static String stampToDate(long times){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(new Date(times));
    }
}
