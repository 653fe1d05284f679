/*
 * Lets the user send part of a point balance to another user. start passes the balance as an int
 * extra, and initEndOfOnCreate reads it, shows it, and wires the views so that typing an amount or
 * tapping one of four preset options updates a preview of the balance left after the transfer. The
 * recipient is picked in TransferUserActivity, which is launched for a result with request code
 * 101; onActivityResult keeps the returned user number and shows the returned name. The submit
 * button checks the recipient, the amount and the balance, then calls creditPointTransfer, which
 * posts the transfer and closes the screen on success.
 */
package com.quasavik.easybuy.activity.xyts_credit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class TransferPointsActivity extends BaseSwipeActivity {

    /**
     * Callers must pass the current balance here, because this screen loads no balance of its own;
     * the value is both shown and used as the upper limit on submit.
     */
    public static void start(Activity activity, int accountAmount) {
        Intent intent = new Intent(activity, TransferPointsActivity.class);
        intent.putExtra("accountAmount", accountAmount);
        activity.startActivity(intent);
    }


    private XytsSimpleToolBar mXytsTransferPointsToolbar;

    private RelativeLayout mXytsTransferPointsToUser;
    private TextView mXytsTransferPointsUserName;

    private TextView mXytsTransferPointsTxt1;

    private EditText mXytsTransferPointsEdit;

    private ImageView mXytsTransferPointsImage;

    private TextView mXytsTransferChoice1;

    private TextView mXytsTransferChoice2;

    private TextView mXytsTransferChoice3;

    private TextView mXytsTransferChoice4;

    private TextView mXytsTransferPointsTxt2;

    private Button mXytsTransferPointsSubmit;

    private   boolean  isCheck = false;


    /**
     * Recipient user number. It stays null until a result comes back from TransferUserActivity,
     * and submit refuses to proceed while it is empty.
     */
    private String userNo;

    /**
     * Amount subtracted in the preview by the first preset option only; the other three options
     * subtract literal amounts.
     */
    private  int  points = 15000;


    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        // A missing extra yields -1, so the preview then counts down from -1 and the balance check
        // on submit refuses any amount of zero or more.
        int accountAmount = getIntent().getIntExtra("accountAmount", -1);

        setHideKeyboardView(mXytsTransferPointsTxt1);

        mXytsTransferPointsToolbar = findViewById(R.id.xyts_transfer_points_toolbar);
        mXytsTransferPointsToUser = findViewById(R.id.xyts_transfer_points_to_user);
        mXytsTransferPointsTxt1 = findViewById(R.id.xyts_transfer_points_txt1);
        mXytsTransferPointsEdit = findViewById(R.id.xyts_transfer_points_edit);
        mXytsTransferPointsImage = findViewById(R.id.xyts_transfer_points_image);
        mXytsTransferChoice1 = findViewById(R.id.xyts_transfer_choice1);
        mXytsTransferChoice2 = findViewById(R.id.xyts_transfer_choice2);
        mXytsTransferChoice3 = findViewById(R.id.xyts_transfer_choice3);
        mXytsTransferChoice4 = findViewById(R.id.xyts_transfer_choice4);
        mXytsTransferPointsTxt2 = findViewById(R.id.xyts_transfer_points_txt2);
        mXytsTransferPointsSubmit = findViewById(R.id.xyts_transfer_points_submit);
        mXytsTransferPointsUserName = findViewById(R.id.xyts_transfer_points_user_name);

        setToolBarLeftBackClickListener(mXytsTransferPointsToolbar);

        //初始时全部不选中
        mXytsTransferChoice1.setSelected(false);
        mXytsTransferChoice2.setSelected(false);
        mXytsTransferChoice3.setSelected(false);
        mXytsTransferChoice4.setSelected(false);

        mXytsTransferPointsTxt2.setText("当前剩余积分 "+accountAmount);

        //设置输入框监听
        mXytsTransferPointsEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())){
                    // Runs after each edit that leaves text in the field. Example: a balance of
                    // 100000 and the text 30000 give a preview with 70000 remaining after the
                    // transfer. Clearing the field leaves the last preview in place.
                    mXytsTransferPointsTxt2.setText("当前剩余积分 "+accountAmount+"，转让后剩余"+(accountAmount-Integer.parseInt(mXytsTransferPointsEdit.getText().toString())));
                }
            }
        });


        //设置选择
        mXytsTransferChoice1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Setting the field text below fires afterTextChanged, which writes a preview
                    // from the typed number. The following line then overwrites that preview with
                    // the balance minus the option's fixed amount, so what is shown depends on
                    // that constant rather than on the option's label.
                    setSelect(mXytsTransferChoice1);
                    mXytsTransferPointsEdit.setText(mXytsTransferChoice1.getText().toString());
                    mXytsTransferPointsTxt2.setText("当前剩余积分 "+accountAmount+"，转让后剩余"+(accountAmount-points));
            }
        });

        mXytsTransferChoice2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    setSelect(mXytsTransferChoice2);
                    mXytsTransferPointsEdit.setText(mXytsTransferChoice2.getText().toString());
                    // Example: a balance of 100000 shows 75000 remaining.
                    mXytsTransferPointsTxt2.setText("当前剩余积分 "+accountAmount+"，转让后剩余"+(accountAmount-25000));
            }
        });

        mXytsTransferChoice3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    setSelect(mXytsTransferChoice3);
                    mXytsTransferPointsEdit.setText(mXytsTransferChoice3.getText().toString());
                    mXytsTransferPointsTxt2.setText("当前剩余积分 "+accountAmount+"，转让后剩余"+(accountAmount-50000));
            }
        });

        mXytsTransferChoice4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    setSelect(mXytsTransferChoice4);
                    mXytsTransferPointsEdit.setText(mXytsTransferChoice4.getText().toString());
                    mXytsTransferPointsTxt2.setText("当前剩余积分 "+accountAmount+"，转让后剩余"+(accountAmount-80000));
            }
        });



        //转账给某人
        mXytsTransferPointsToUser.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                Intent intent = new Intent(getActivity(), TransferUserActivity.class);
                // Request code 101 pairs with the check in onActivityResult; the picker answers
                // with result code 102 when a row is tapped.
                startActivityForResult(intent,101);
            }
        });

        //转让按钮
        mXytsTransferPointsSubmit.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // Checks run in this order: recipient, non-empty amount, then amount against
                // balance. The first failure shows a toast and nothing is sent.
                if (TextUtils.isEmpty(userNo)){
                    showToast("请选择转让用户");
                    return;
                }
                String editPoints = mXytsTransferPointsEdit.getText().toString();
                if (TextUtils.isEmpty(editPoints)){
                    showToast("请输入积分");
                    return;
                }
                // An amount equal to the balance passes; only a larger one is refused. Example: a
                // balance of 50000 accepts 50000 and refuses 50001.
                if(Integer.parseInt(editPoints) > accountAmount){
                    showToast("积分不足");
                    return;
                }

                // Both callbacks of creditPointTransfer dismiss this loading dialog, so it closes
                // whether the request succeeds or fails.
                showSimpleLoading();
                creditPointTransfer(userNo,mXytsTransferPointsEdit.getText().toString());

            }
        });



    }


    /**
     * 选中指定的积分选项
     */
    public  void setSelect(TextView choice){
        // Gives single-choice behavior: all four options are reset to unselected with black text
        // before the chosen one is marked selected with white text, so exactly one option is
        // highlighted afterward. The text field is disabled here, so after a pick the amount comes
        // from the option.
        mXytsTransferPointsEdit.setEnabled(false);
        mXytsTransferChoice1.setSelected(false);
        mXytsTransferChoice2.setSelected(false);
        mXytsTransferChoice3.setSelected(false);
        mXytsTransferChoice4.setSelected(false);
        mXytsTransferChoice1.setTextColor(getResources().getColor(R.color.text_color_black));
        mXytsTransferChoice2.setTextColor(getResources().getColor(R.color.text_color_black));
        mXytsTransferChoice3.setTextColor(getResources().getColor(R.color.text_color_black));
        mXytsTransferChoice4.setTextColor(getResources().getColor(R.color.text_color_black));
        choice.setSelected(true);
        choice.setTextColor(getResources().getColor(R.color.text_color_white));


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 101 paired with result 102 is accepted; closing the picker without choosing
        // a row keeps any earlier recipient.
        if(requestCode==101&&resultCode== 102){
            userNo = data.getStringExtra("userNo");
            String userName = data.getStringExtra("userName");
            mXytsTransferPointsUserName.setText(userName);
        }
    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_transfer_points;
    }





    /**
     * 积分转让
     */

    public void creditPointTransfer(String toUserNo, String credit) {

        // The API call runs on the IO scheduler and both callbacks run on the main thread, so they
        // may touch views. XytsResponseFunction turns the response into a String before it reaches
        // them, and the subscription is handed to addSubscribe. On success the screen closes; on
        // failure it stays open with the inputs intact and the error goes to
        // AppUtil.dealException.
        addSubscribe(XytsApi().creditPointTransfer(toUserNo,credit)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissSimpleLoading();
                        Log.e("creditPointTransfer", s);
                        showToast("转让成功");
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissSimpleLoading();
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_error);
                    }
                })
        );
    }


}
