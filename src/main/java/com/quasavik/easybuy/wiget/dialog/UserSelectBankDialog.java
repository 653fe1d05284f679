/*
 * Lists withdrawal bank cards in a bottom sheet and tells a UserClickListener whether a card, the
 * add-card entry or cancel was chosen. The list passed to setData feeds both the adapter built in
 * onCreate and the lookups in onItemClick. A tap stores a code, plus the tapped bean for rows,
 * then dismisses. Dispatch happens only in dismissAnimationEnd, after which the code is reset.
 */
package com.quasavik.easybuy.wiget.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.adapter.UserSelectBankAdapter;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.bean.UserWithdrawBankCardBean;

import java.util.ArrayList;

/**
 * 用户提现时选择银行卡弹窗
 */
public final class UserSelectBankDialog extends BaseBottomAnimSheetDialog implements BaseQuickAdapter.OnItemClickListener {

    private TextView mCancelTv;
    private RecyclerView mRecyclerView;

    /**
     * Call setData before the dialog is first created, because onCreate hands this list to the
     * adapter. If it is null, onItemClick ignores every tap.
     */
    private ArrayList<UserWithdrawBankCardBean> list;
    /**
     * This holds the last tapped row. It is not cleared after dispatch, only overwritten by the
     * next tap.
     */
    private UserWithdrawBankCardBean selectBean;

    private final int CLICK_POSITION_SELECT = 16;
    private final int CLICK_POSITION_ADD = 17;
    private final int CLICK_POSITION_CANCEL = 18;
    private int clickPosition = -1;

    /**
     * Kept only to pass to the adapter constructor.
     */
    private final Activity mActivity;
    private UserClickListener listener;

    public UserSelectBankDialog(Activity activity) {
        super(activity);
        this.mActivity = activity;
    }

    public void setData(ArrayList<UserWithdrawBankCardBean> list) {
        this.list = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout_withdraw_select_bank);

        // Neither view is null-checked, so the layout must contain both ids or the calls below
        // throw.
        mCancelTv = findViewById(R.id.dialog_layout_user_select_bank_cancel_tv);
        mRecyclerView = findViewById(R.id.dialog_layout_user_select_bank_recycler_view);

        mCancelTv.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                clickPosition = CLICK_POSITION_CANCEL;
                dismiss();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter receives the same list reference that onItemClick indexes. This keeps
        // adapter positions and list indexes aligned.
        UserSelectBankAdapter adapter = new UserSelectBankAdapter(mActivity, list);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);

    }

    @Override
    public void dismissAnimationEnd() {
        super.dismissAnimationEnd();
        // Reading and then resetting keeps a later dismissal without a tap from repeating this
        // callback.
        int position = clickPosition;
        clickPosition = -1;
        switch (position) {
            case CLICK_POSITION_SELECT:
                if (this.listener != null) {
                    // The bean passed here is the one onItemClick stored just before it dismissed
                    // the dialog.
                    listener.onActionSelect(selectBean);
                }
                break;
            case CLICK_POSITION_ADD:
                if (this.listener != null) {
                    listener.onActionAdd();
                }
                break;
            case CLICK_POSITION_CANCEL:
                if (this.listener != null) {
                    listener.onActionCancel();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 监听点击事件
     */
    public interface UserClickListener {
        void onActionSelect(UserWithdrawBankCardBean bean);

        void onActionAdd();

        void onActionCancel();
    }

    public void setUserClickListener(UserClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // With no list, the tap neither records a choice nor closes the dialog.
        if (list == null) {
            return;
        }
        //获取点击的bean
        selectBean = list.get(position);
        // For example, with [card A, add entry], tapping position 1 finds isTypeAdd true, stores
        // 17 and, after the animation, calls onActionAdd. Tapping position 0 stores 16 and sends
        // card A to onActionSelect.
        if (selectBean.isTypeAdd()) {
            //"添加银行卡"按钮
            clickPosition = CLICK_POSITION_ADD;
        } else {
            clickPosition = CLICK_POSITION_SELECT;
        }
        dismiss();
    }

    public UserSelectBankDialog getDialog() {
        return this;
    }
}
