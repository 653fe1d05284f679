/*
 * Centered confirmation for adjusting a user's grade. It shows the phone, name, user code, target
 * grade, points to be spent and expiry date. The six strings come from the constructor and are
 * written into the text views at the end of onCreate, each after a Chinese label prefix; the
 * points line also gets a suffix naming them as purchase points. Cancel dismisses. Submit only
 * calls the listener and leaves the popup open, so the listener's handler is responsible for
 * closing it.
 */
package com.quasavik.easybuy.wiget.popup_winod;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;

import com.lxj.xpopup.core.CenterPopupView;

public class PermissionAssignmentCenter extends CenterPopupView {


    private TextView mPopPermissionAssignmentCenterPhone;

    private TextView  mPopPermissionAssignmentCenterUserName;

    private TextView  mPopPermissionAssignmentCenterUserCode;

    private TextView  mPopPermissionAssignmentCenterUserGrade;

    private TextView  mPopPermissionAssignmentCenterIntegral;

    private TextView  mPopPermissionAssignmentCenterDate;

    private Button mYsbCancel;

    private Button mYsbSubmit;


    /**
     * The constructor replaces these empty defaults. A null argument therefore shows as the text
     * "null" through string concatenation.
     */
    private String mUserPhone="";

    private String mUserName="";

    private String mUserCode="";

    private String mUserGrade="";

    private String mIntegral="";

    private String mDate="";

    public PermissionAssignmentCenter(Context context,String userPhone,String userName,
                                      String userCode,String userGrade,String integral,String date){
        super(context);
        this.mUserPhone=userPhone;
        this.mUserName=userName;
        this.mUserCode=userCode;
        this.mUserGrade=userGrade;
        this.mIntegral=integral;
        this.mDate=date;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        mPopPermissionAssignmentCenterPhone=(TextView)findViewById(R.id.pop_permission_assignment_center_phone);
        mPopPermissionAssignmentCenterUserName=(TextView)findViewById(R.id.pop_permission_assignment_center_user_name);
        mPopPermissionAssignmentCenterUserCode=(TextView)findViewById(R.id.pop_permission_assignment_center_user_code);
        mPopPermissionAssignmentCenterUserGrade=(TextView)findViewById(R.id.pop_permission_assignment_center_user_grade);
        mPopPermissionAssignmentCenterIntegral=(TextView)findViewById(R.id.pop_permission_assignment_center_integral);
        mPopPermissionAssignmentCenterDate=(TextView)findViewById(R.id.pop_permission_assignment_center_date);


        mYsbCancel=(Button)findViewById(R.id.ysb_cancel);
        mYsbSubmit=(Button)findViewById(R.id.ysb_submit);
        
        
        // Cancel closes the popup without notifying the listener.
        mYsbCancel.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {

                dismiss();
            }
        });

        // Submit does not dismiss, so with no listener the button has no effect.
        mYsbSubmit.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                if (listener!=null){
                    listener.submitClickListener();
                }
            }
        });

        // The text is set once, after the views are found. Nothing else updates it, so the values
        // stay fixed for this popup.
        mPopPermissionAssignmentCenterPhone.setText("手机号："+mUserPhone);

        mPopPermissionAssignmentCenterUserName.setText("姓名："+mUserName);

        mPopPermissionAssignmentCenterUserCode.setText("用户编号："+mUserCode);

        mPopPermissionAssignmentCenterUserGrade.setText("调整等级："+mUserGrade);

        // For an integral of "100", the line reads the label, then 100, then the purchase-points
        // suffix, with no space between them.
        mPopPermissionAssignmentCenterIntegral.setText("消耗积分："+mIntegral+"采购积分");

        mPopPermissionAssignmentCenterDate.setText("有效期至："+mDate);
    }


    /**
     * Read at click time; while it is null, submit is ignored.
     */
    private ItemClickListener listener;

    public void setOnItemClickListener(ItemClickListener itemClickListener){
        this.listener=itemClickListener;
    }

    public interface ItemClickListener{
        void submitClickListener();
    }
    @Override
    protected int getImplLayoutId() {
        return R.layout.popupwinod_permission_assignment_center;
    }
}
