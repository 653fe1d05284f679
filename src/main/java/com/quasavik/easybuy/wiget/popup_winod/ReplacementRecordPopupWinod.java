/*
 * Bottom filter sheet for replacement records. The user picks one of three status types in a
 * three-column grid and, optionally, a start and an end date; submit then hands both date strings
 * and the status key to an ItemClickListener. One shared TimePickerView serves both date fields,
 * and dateType records which field opened it so the selection callback knows where to write. Each
 * date is kept twice: as epoch milliseconds for the order check and as a yyyy-MM-dd string for the
 * listener. The sheet stays open after submit.
 */
package com.quasavik.easybuy.wiget.popup_winod;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.integral.adapter.ReplacementRecordTypeAdapter;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.bean.ReplacementRecordTypeBean;
import com.quasavik.easybuy.utils.GridSpaceItemDecoration;
import com.quasavik.easybuy.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.lxj.xpopup.core.BottomPopupView;

public class ReplacementRecordPopupWinod extends BottomPopupView {

    private RecyclerView mPopupRecordRecycler;
    /**
     * The constructor's context, used for the grid layout manager and the time picker builder.
     */
    private Context mContext;
    private Activity mActivity;
    private ImageView mImgClose;
    private TextView mYsbRecordScreenStartDate;
    private TextView mYsbRecordScreenEndDate;
    private TextView mYsbRecordScreenSubmit;
    private TimePickerView timePickerView;
    /**
     * Set to 1 when the start field opens the picker and 2 when the end field does. It is -1 until
     * either field is tapped, and the selection callback writes nothing for any other value.
     */
    private int dateType=-1;
    /**
     * Epoch milliseconds of the chosen dates. Both stay 0 until a date is picked, and they are
     * used only for the start-after-end check.
     */
    private long startDates;
    private long endDates;
    /**
     * Formatted dates sent to the listener. An empty string means that date was never picked.
     */
    private String startDate="";
    private String endDate="";



    private ItemClickListener listener;
    /**
     * Key of the tapped status type. It stays empty until the adapter reports a tap.
     */
    private String replacmentKey="";


    public ReplacementRecordPopupWinod(Context context) {
        super(context);
        this.mContext=context;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        mImgClose = (ImageView) findViewById(R.id.img_close);
        mYsbRecordScreenStartDate = (TextView) findViewById(R.id.ysb_record_screen_start_date);
        mYsbRecordScreenEndDate = (TextView) findViewById(R.id.ysb_record_screen_end_date);
        mYsbRecordScreenSubmit = (TextView) findViewById(R.id.ysb_record_screen_submit);
        mPopupRecordRecycler = (RecyclerView) findViewById(R.id.popup_record_recycler);

        // The decoration's first argument matches the grid's three columns.
        mPopupRecordRecycler.setLayoutManager(new GridLayoutManager(mContext,3));
        mPopupRecordRecycler.addItemDecoration(new GridSpaceItemDecoration(3,15,10));

        ReplacementRecordTypeAdapter adapter =new ReplacementRecordTypeAdapter(getContext());

        mPopupRecordRecycler.setAdapter(adapter);

        // Each display label is paired with a key (DEFAULT, SUCCESS or FALL). Submit sends the
        // key, not the label.
        List<ReplacementRecordTypeBean> list =new ArrayList<>();
        list.add(new ReplacementRecordTypeBean("待处理",false, "DEFAULT"));
        list.add(new ReplacementRecordTypeBean("已同意",false, "SUCCESS"));
        list.add(new ReplacementRecordTypeBean("已驳回",false, "FALL"));
        adapter.setData(list,true);


        adapter.setOnItemClick(new ReplacementRecordTypeAdapter.OnItemClick() {
            @Override
            public void onItemClick(String key) {
                replacmentKey=key;
            }
        });




        // Must run before either date field can be tapped, since their handlers call show on the
        // picker built here.
        initTimePickerNew();



        mImgClose.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                dismiss();
            }
        });

        mYsbRecordScreenStartDate.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // Set before showing, so the shared picker's callback writes the start date rather
                // than the end date.
                dateType=1;
                timePickerView.show();
            }
        });

        mYsbRecordScreenEndDate.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                dateType=2;
                timePickerView.show();
            }
        });


        mYsbRecordScreenSubmit.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // Compares raw timestamps. With nothing picked, both are 0, so the check passes
                // and empty dates are sent. With only a start date picked, endDates is still 0, so
                // the toast shows and nothing is sent. Equal timestamps pass.
                if (startDates>endDates){
                    ToastUtil.showLongToast("开始时间大于结束时间，请重新选择！");
                    return;
                }

                if (listener!=null){
                    listener.ItemClickListener(startDate,endDate,replacmentKey);
                }
            }
        });
    }


    /**
     * Builds a picker for year, month and day only. It opens on today and allows dates from day 1
     * of the month three months back up to now. For example, in month 5 the earliest selectable
     * day is day 1 of month 2; Calendar.add rolls into the previous year when needed. The lower
     * bound keeps the current time of day.
     */
    private void initTimePickerNew() {
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(new Date());
        startCalendar.add(Calendar.MONTH, -3);
        startCalendar.set(Calendar.DAY_OF_MONTH, 1);
        
        Date currentDate = new Date();
        Calendar endDateCal = Calendar.getInstance();
        endDateCal.setTime(currentDate);


        timePickerView = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                // Routes the picked date to whichever field last opened the picker, updating its
                // timestamp, string and label together.
                if (dateType==1) {
                    startDates = date.getTime();
                    startDate=getDate(date);
                    mYsbRecordScreenStartDate.setText(getDate(date));
                } else if (dateType==2) {


                    endDates = date.getTime();
                    endDate=getDate(date);
                    mYsbRecordScreenEndDate.setText(getDate(date));
                }
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                Log.i("pvTime", "onTimeSelectChanged");
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "").isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("pvTime", "onCancelClickListener");
                    }
                })
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)//设置间距倍数
                .setDate(endDateCal)//有了这个时间就选择到这个时间，不设置就选择当前时间
                .setCancelColor(Color.BLUE)//取消按钮文字颜色
                .setSubmitColor(Color.BLUE)
                .setRangDate(startCalendar,endDateCal)//设置可选的区间
                .isAlphaGradient(true)//透明度是否渐变
                .build();

        // Only when the picker has a dialog is its container stretched to full width along the
        // bottom and its window given the slide animation and a light dim.
        Dialog mDialog = timePickerView.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    // 宽度充满
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    // 高度包裹内容
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    // 设置居下对齐
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            timePickerView.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                // 设置动画
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                // 设置位置
                dialogWindow.setGravity(Gravity.BOTTOM);
                // 设置透明度
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    /**
     * Creates a new formatter on each call, using the default locale and time zone; month and day
     * are padded to two digits.
     */
    private String getDate(Date date){
        String pattern = "yyyy-MM-dd";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        return simpleDateFormat.format(date);
    }


    /**
     * Receives the start date, end date and status key; any of them may be an empty string.
     */
    public interface ItemClickListener{
        void  ItemClickListener(String startDate,String endDate,String replacmentKey);
    }



    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popupwinod_record_screen;
    }
}
