/*
 * Shows one tab of a paged, searchable list of invited users and lets the user reach them by call,
 * SMS or WeChat. newInstance packs the list type and a filter flag into the arguments, onAttach
 * reads them back, initView wires pull-to-refresh and load-more, and initData builds the adapter
 * and empty view, creates the presenter and asks for page 1. Search, refresh, load-more and tab
 * selection all call requestGetPageList with the shared page counter and userName, and the
 * presenter answers through the response methods, which replace or extend list. Row icon taps
 * start dialog chains that end in a phone call, a prefilled SMS, or a WeChat wake-up request.
 * onDestroyView dismisses every tracked dialog, disposes the permission request and releases the
 * presenter.
 */
package com.quasavik.easybuy.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.WebSimpleActivity;
import com.quasavik.easybuy.adapter.TabInviteAdapter;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.bean.TabInviteConfigBean;
import com.quasavik.easybuy.bean.TabInviteItemPageBean;
import com.quasavik.easybuy.bean.WebBuilder;
import com.quasavik.easybuy.mvp.contract.TabInviteItemContract;
import com.quasavik.easybuy.mvp.presenter.TabInviteItemPresenter;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.UserManager;
import com.quasavik.easybuy.wiget.dialog.QrCodeDialog;
import com.quasavik.easybuy.wiget.dialog.WakeupCallDialog;
import com.quasavik.easybuy.wiget.dialog.WakeupMenuDialog;
import com.quasavik.easybuy.wiget.dialog.WakeupWechatDialog;
import com.quasavik.easybuy.wiget.dialog.WakeupWechatFailureDialog;
import com.quasavik.easybuy.wiget.dialog.XytsDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 邀请列表页签：推手/店员
 */
public final class MainTabInviteItemFragment extends TabBaseFragment implements OnRefreshListener, OnLoadMoreListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener,
        TabInviteItemContract.View {
    private static final String TAG = "MainTabInviteItemFragment";
    /**
     * Argument keys: newInstance writes them and onAttach reads them.
     */
    private static final String EXTRA_LIST_TYPE = "extra_list_type";
    private static final String IS_PERFECT_INFO = "is_Perfect_Info";
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private TabInviteAdapter adapter;
    private TabInviteItemPresenter mPresenter;
    /**
     * Picks the list type given to the adapter and to the parent title update, and the empty-view
     * text for test accounts.
     */
    private boolean isFans;
    /**
     * Forwarded unchanged as the second argument of every page request.
     */
    private String mIsPerfectInfo;
    /**
     * The most recent permission request (call or SMS), kept so onDestroyView can dispose it if it
     * is still pending.
     */
    private Disposable permissionSubscribe;
    private QMUIDialog dialogPermission;
    /**
     * Each dialog type is held weakly so that a new dialog of that type dismisses a visible one
     * first, and so onDestroyView can dismiss whatever is still open.
     */
    private WeakReference<WakeupCallDialog> wrDialogCall;
    private WeakReference<WakeupWechatDialog> wrDialogWechat;
    private WeakReference<WakeupWechatFailureDialog> wrDialogFailure;
    private WeakReference<QrCodeDialog> wrDialogQr;
    private WeakReference<WakeupMenuDialog> wrDialogMenu;
    private TextView mInviteDesTv;
    private EditText mEditeText;
    private TextView mSearch;
    /**
     * Search term sent with every page request. It changes only when the search button is tapped,
     * so refresh and load-more reuse the last submitted term, not what is currently typed.
     */
    private String userName = "";
    /**
     * 1-based page of the latest request, shared by every request path. The response handlers read
     * it to decide between replacing list (page 1) and appending to it.
     */
    private int page;
    /**
     * Total count from the last successful page response.
     */
    private int num;
    /**
     * The single list instance handed to the adapter and mutated in place, so notifyDataSetChanged
     * shows the changes. Row positions from the adapter and dialogs index into it.
     */
    private List<TabInviteItemPageBean.AppUserListBean> list = new ArrayList<>();

    /**
     * Stores both values in the arguments bundle so they can be read again in onAttach.
     */
    public static MainTabInviteItemFragment newInstance(boolean isFans, String mIsPerfectInfo) {
        MainTabInviteItemFragment fragment = new MainTabInviteItemFragment();
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_LIST_TYPE, isFans);
        args.putString(IS_PERFECT_INFO, mIsPerfectInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Without arguments the defaults stay in place: isFans false and mIsPerfectInfo null.
        Bundle arguments = getArguments();
        if (arguments != null) {
            isFans = arguments.getBoolean(EXTRA_LIST_TYPE, false);
            mIsPerfectInfo = arguments.getString(IS_PERFECT_INFO);
        }
    }

    @Override
    public void initView(View rootView) {
        this.mRefreshLayout = rootView.findViewById(R.id.fragment_tab_invite_item_refresh_Layout);
        this.mRecyclerView = rootView.findViewById(R.id.fragment_tab_invite_item_recycler_view);
        this.mEditeText = rootView.findViewById(R.id.fragment_tab_invite_item_edite_text);
        this.mSearch = rootView.findViewById(R.id.fragment_tab_invite_item_search);
        // Blocks typed spaces in the search field (see SpaceFilter).
        mEditeText.setFilters(new InputFilter[]{new SpaceFilter()});

        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableRefresh(true);
    }

    @Override
    public void initData(FragmentActivity activity, View rootView) {
        // The adapter receives the fragment's own list, so later changes to list are what it
        // renders.
        this.adapter = new TabInviteAdapter(this, getActivity(), isFans, list);

        this.adapter.setOnItemClickListener(this);
        this.adapter.setOnItemChildClickListener(this);

        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        this.adapter.bindToRecyclerView(mRecyclerView);

        setHideKeyboardView(mSearch);
        // Inflated with no parent and used as the adapter's empty view, so it appears whenever
        // list has no rows.
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_empty_view_invite, null,
                false);
        TextView mInviteTv = (TextView) view.findViewById(R.id.layout_empty_view_invite_invite_tv);
        mInviteDesTv = (TextView) view.findViewById(R.id.layout_empty_view_invite_des_tv);
        // For test accounts the text depends on isFans. Other accounts get the same search-empty
        // text in both branches.
        if (isFans) {
            if (UserManager.isTestAccount()) {
                mInviteDesTv.setText("您还没有店员，快邀请他加入！");
            } else {
                mInviteDesTv.setText("暂无您搜索的推手");
            }

        } else {
            if (UserManager.isTestAccount()) {
                mInviteDesTv.setText("您还没有店员！");
            } else {
                mInviteDesTv.setText("暂无您搜索的推手");
            }
        }
        // The invite button is hidden for test accounts; its click listener is still attached
        // below.
        if (UserManager.isTestAccount()) {
            mInviteTv.setVisibility(View.GONE);
        }
        mInviteTv.setOnClickListener(new InviteOtherClickListener());
        adapter.setEmptyView(view);


        page = 1;//分页拉取请求

        this.mPresenter = new TabInviteItemPresenter(this);
        // The loading indicator shown here is dismissed by whichever page response arrives.
        showSimpleLoading();
        mPresenter.requestGetPageList(page, mIsPerfectInfo, userName);


        // Search takes a snapshot of the field into userName and resets page to 1, so the response
        // replaces the list rather than appending to it.
        mSearch.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                hideKeyboard();
                userName = mEditeText.getText().toString();
                page = 1;
                showSimpleLoading();
                mPresenter.requestGetPageList(page, mIsPerfectInfo, userName);
            }
        });

    }

    /**
     * Returning an empty string drops the input and returning null keeps it. Only input equal to
     * exactly one space is dropped, so pasted text like "a b" gets through because its source is
     * the whole string.
     */
    public class SpaceFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.toString().equals(" "))
                return "";
            return null;
        }
    }

    /**
     * Quietly reloads page 1 with no loading indicator when the tab becomes selected. The null
     * checks skip the reload if initData has not run yet.
     */
    @Override
    public void onFragmentSelect() {
        if (mPresenter != null && adapter != null && mRecyclerView != null) {
            page = 1;
            mPresenter.requestGetPageList(page, mIsPerfectInfo, userName);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_tab_invite_item;
    }

    /**
     * Pull-to-refresh always restarts from page 1, keeping the current search term.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        mPresenter.requestGetPageList(page, mIsPerfectInfo, userName);
    }

    /**
     * With no rows loaded, load-more asks for page 1 again instead of page 2. Example: with 20
     * rows shown on page 2, this requests page 3.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (list.size() == 0) {
            page = 1;
        } else {
            page = page + 1;
        }
        mPresenter.requestGetPageList(page, mIsPerfectInfo, userName);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * position is the adapter position and is used directly as an index into list.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        log("onItemChildClick() position: " + position);
        if (view == null) {
            return;
        }

        TabInviteItemPageBean.AppUserListBean appUserListBean = list.get(position);
        switch (view.getId()) {
            // The phone icon opens the call dialog only when the row has a non-empty phone number;
            // otherwise the tap does nothing.
            case R.id.item_tab_invite_state_phone_iv:
                String phone = appUserListBean.getPhoneNo();
                if (!TextUtils.isEmpty(phone)) {
                    showWakeupCallDialog(phone, position);
                }
                break;
            case R.id.item_tab_invite_state_wechat_iv:
            // The WeChat and alarm icons open the wake-up menu (SMS or WeChat) for this row.
            case R.id.item_tab_invite_state_alarm_iv:
                showWakeupMenuDialog(true, position);
                break;
            // Any other child view with a click listener only shows a toast naming the position.
            default:
                showToast("unknown click: " + position);
                break;
        }
    }

    /**
     * Dismisses and clears every weakly held dialog that is still showing. It also disposes a
     * pending permission request, then unsubscribes and nulls the presenter; later code that
     * checks mPresenter for null then skips new requests.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (this.wrDialogCall != null) {
            WakeupCallDialog dialog = this.wrDialogCall.get();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            this.wrDialogCall.clear();
        }

        if (this.wrDialogWechat != null) {
            WakeupWechatDialog dialog = this.wrDialogWechat.get();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            this.wrDialogWechat.clear();
        }

        if (this.wrDialogFailure != null) {
            WakeupWechatFailureDialog dialog = this.wrDialogFailure.get();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            this.wrDialogFailure.clear();
        }

        if (this.wrDialogMenu != null) {
            WakeupMenuDialog dialog = this.wrDialogMenu.get();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            this.wrDialogMenu.clear();
        }

        if (this.wrDialogQr != null) {
            QrCodeDialog dialog = this.wrDialogQr.get();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            this.wrDialogQr.clear();
        }

        if (this.dialogPermission != null && this.dialogPermission.isShowing()) {
            this.dialogPermission.dismiss();
            this.dialogPermission = null;
        }

        if (this.permissionSubscribe != null && !this.permissionSubscribe.isDisposed()) {
            this.permissionSubscribe.dispose();
        }

        if (this.mPresenter != null) {
            this.mPresenter.unsubscribe();
            this.mPresenter = null;
        }
    }

    /**
     * Replaces any visible WeChat dialog. Submitting it sends a WeChat wake-up request for that
     * row's userNo, and the outcome arrives in responseWakeupUserByWeChatSuccess or
     * responseWakeupUserByWeChatFailure.
     */
    public void showWakeupWechatDialog(final int position) {
        WakeupWechatDialog dialog;
        if (this.wrDialogWechat != null) {
            dialog = this.wrDialogWechat.get();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            this.wrDialogWechat.clear();
        }

        dialog = new WakeupWechatDialog(getActivity());
        dialog.setClickPosition(position);
        dialog.setClickListener(new XytsDialog.ClickListener() {
            @Override
            public void onCancel(XytsDialog dialog, int position) {
                dialog.dismiss();
            }

            @Override
            public void onSubmit(XytsDialog dialog, int position) {
                dialog.dismiss();
                // The presenter is null once the view has been destroyed, so a late tap sends
                // nothing.
                if (mPresenter == null) {
                    return;
                }

                showSimpleLoading();
                // position is the one set through setClickPosition, that is, the row that opened
                // the dialog chain.
                String userNo = list.get(position).getUserNo();
                mPresenter.requestWakeupUserByWeChat(position, userNo);
            }
        });
        this.wrDialogWechat = new WeakReference<>(dialog);
        dialog.show();
    }

    /**
     * Shown after a failed WeChat wake-up. Its submit button falls back to the SMS path for the
     * same row.
     */
    public void showWakeupWechatFailureDialog(final int position) {
        WakeupWechatFailureDialog dialog;
        if (this.wrDialogFailure != null) {
            dialog = this.wrDialogFailure.get();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            this.wrDialogFailure.clear();
        }

        dialog = new WakeupWechatFailureDialog(getActivity());
        dialog.setClickPosition(position);
        dialog.setClickListener(new XytsDialog.ClickListener() {
            @Override
            public void onCancel(XytsDialog dialog, int position) {
                dialog.dismiss();
            }

            @Override
            public void onSubmit(XytsDialog dialog, int position) {
                dialog.dismiss();
                sendSms(position);
            }
        });
        this.wrDialogFailure = new WeakReference<>(dialog);
        dialog.show();
    }

    /**
     * The phone number is captured by the listener, so submitting asks for the CALL_PHONE
     * permission and dials that exact number.
     */
    public void showWakeupCallDialog(final String phone, int position) {
        WakeupCallDialog dialog;
        if (this.wrDialogCall != null) {
            dialog = this.wrDialogCall.get();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            this.wrDialogCall.clear();
        }

        dialog = new WakeupCallDialog(getActivity());
        dialog.setPhone(phone);
        dialog.setClickPosition(position);
        dialog.setClickListener(new XytsDialog.ClickListener() {

            @Override
            public void onCancel(XytsDialog dialog, int position) {
                dialog.dismiss();
            }

            @Override
            public void onSubmit(XytsDialog dialog, int position) {
                dialog.dismiss();
                checkPermissionOfCall(phone);
            }
        });
        this.wrDialogCall = new WeakReference<>(dialog);
        dialog.show();
    }

    /**
     * Delegates to the two-argument log with this class's TAG.
     */
    private static void log(String message) {
        log(TAG, message);
    }

    /**
     * RxPermissions emits whether CALL_PHONE was granted. A grant starts ACTION_CALL directly; a
     * denial explains the permission instead.
     */
    private void checkPermissionOfCall(final String phone) {
        this.permissionSubscribe = new RxPermissions(this)
                .request(Manifest.permission.CALL_PHONE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isGranted) throws Exception {
                        if (isGranted) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                                // The call is started from the application context, which is not
                                // an Activity, so Android requires FLAG_ACTIVITY_NEW_TASK for
                                // startActivity to succeed.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                Utils.getApp().startActivity(intent);
                            } catch (Exception e) {
                                // Any failure to start the call, such as no app able to handle it,
                                // becomes a toast instead of a crash.
                                showToast(R.string.xyts_start_call_app_failure);
                            }
                        } else {
                            showPermissionNoteDialog(R.string.xyts_permission_call_des);
                        }
                    }
                });
    }

    /**
     * Explains why a permission is needed and offers Cancel or a jump to system settings. Any
     * exception while building or showing the dialog is logged, not thrown.
     */
    private void showPermissionNoteDialog(int messageResId) {
        try {
            // The dialog is rebuilt whenever it is not visible, so it carries the given message. It
            // is shown only when not already visible, so repeated denials do not stack dialogs.
            if (this.dialogPermission == null || !this.dialogPermission.isShowing()) {
                this.dialogPermission = new QMUIDialog.MessageDialogBuilder(getActivity())
                        .setTitle(R.string.xyts_permission_title)
                        .setMessage(messageResId)
                        .addAction(R.string.xyts_cancel, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(R.string.xyts_settings, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                openSettings();
                                dialog.dismiss();
                            }
                        })
                        .create();
                // Neither back nor an outside touch can close it, so the user must pick one of the
                // two actions.
                this.dialogPermission.setCancelable(false);
                this.dialogPermission.setCanceledOnTouchOutside(false);
            }

            if (!this.dialogPermission.isShowing()) {
                this.dialogPermission.show();
            }
        } catch (Exception e) {
            log(TAG, "show permission tips dialog error", e);
        }
    }

    /**
     * Opens this app's system details page so the user can grant the permission by hand. If no
     * activity can handle that page, or the fragment is detached and getActivity returns null (the
     * exception is caught), a toast asks the user to open settings manually.
     */
    private void openSettings() {
        try {
            Activity activity = getActivity();
            // 跳转到设置界面，授予权限
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            intent.setData(uri);
            if (AppUtil.isIntentAvailable(activity, intent)) {
                startActivity(intent);
            } else {
                showToast(R.string.xyts_manual_open_settings_app);
            }
        } catch (Exception e) {
            log(TAG, "open phone settings error.", e);
            showToast(R.string.xyts_manual_open_settings_app);
        }
    }

    /**
     * Offers the two wake-up channels for a row. The dialog's cancel callback sends an SMS rather
     * than only closing, and its submit callback opens the WeChat confirmation. The only caller
     * here passes true for isPersonImage.
     */
    private void showWakeupMenuDialog(boolean isPersonImage, final int position) {
        WakeupMenuDialog dialog;
        if (this.wrDialogMenu != null) {
            dialog = this.wrDialogMenu.get();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            this.wrDialogMenu.clear();
        }

        dialog = new WakeupMenuDialog(getActivity(), isPersonImage);
        dialog.setClickPosition(position);
        dialog.setClickListener(new XytsDialog.ClickListener() {
            @Override
            public void onCancel(XytsDialog dialog, int position) {
                dialog.dismiss();
                sendSms(position);
            }

            @Override
            public void onSubmit(XytsDialog dialog, int position) {
                dialog.dismiss();
                showWakeupWechatDialog(position);
            }
        });
        this.wrDialogMenu = new WeakReference<>(dialog);
        dialog.show();
    }

    /**
     * Does nothing once the fragment is detached. Otherwise it shows a QR code image for imageUrl,
     * replacing any QR dialog already visible.
     */
    private void showQrCodeDialog(String imageUrl) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        QrCodeDialog dialog;
        if (this.wrDialogQr != null) {
            dialog = this.wrDialogQr.get();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            this.wrDialogQr.clear();
        }

        dialog = new QrCodeDialog(activity, imageUrl);
        this.wrDialogQr = new WeakReference<QrCodeDialog>(dialog);
        dialog.show();
    }

    //1.请求分页列表响应
    @Override
    public void responseGetPageListSuccess(TabInviteItemPageBean tabInviteItemPageBean) {
        // Success handler for page loads.
        List<TabInviteItemPageBean.AppUserListBean> pageList = tabInviteItemPageBean.getAppUserList();
        // num is both stored and passed to the parent fragment's title through updateTitle.
        num = tabInviteItemPageBean.getNum();
        Log.e("-=-=--=-=-=-==", num + "");
        // A page-1 response replaces the rows. Later pages are appended.
        if (page == 1) {
            list.clear();
        }

        // Example: a load-more asks for page 3 and gets no rows, so page drops back to 2 and the
        // next load-more requests page 3 again.
        if (page > 1 && pageList.size() == 0) {//加载更多无数据时回退页码
            page = page - 1;
        }
        list.addAll(pageList);
        adapter.notifyDataSetChanged();

        updateTitle(tabInviteItemPageBean.getNum());

        dismissSimpleLoading();
        // Refresh spinners close only for page 1. Load-more spinners close for any later page, or
        // for a page-1 request started from load-more while the list was empty.
        if (page == 1 && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        if ((page == 1 && mRefreshLayout.isLoading()) || page > 1) {
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void responseGetPageListFailure(Throwable e) {
        log(TAG, "responseGetPageListFailure()", e);
        dismissSimpleLoading();
        // On a failed load-more, page steps back once the spinners are closed, so a retry asks for
        // the same page again.
        if (page == 1 && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh(false);
        }
        if ((page == 1 && mRefreshLayout.isLoading()) || page > 1) {
            mRefreshLayout.finishLoadMore(false);
        }
        if (page > 1) {
            page = page - 1;
        }

        // Hands the error to AppUtil.dealException with a list-specific fallback message.
        AppUtil.dealException(getActivity(), e, R.string.xyts_tab_invite_get_list_failure);
    }

    //2.微信唤醒响应
    @Override
    public void responseWakeupUserByWeChatSuccess(int position) {
        // The WeChat wake-up succeeded: the loading indicator closes and a toast confirms it.
        dismissSimpleLoading();
        showToast(R.string.xyts_invite_wakeup_wechat_success);
    }

    @Override
    public void responseWakeupUserByWeChatFailure(Throwable e, int position) {
        log(TAG, "responseWakeupUserByWeChatFailure()", e);
        dismissSimpleLoading();
        showWakeupWechatFailureDialog(position);
    }

    //3.短信内容响应
    @Override
    public void responseWakeupSmsContentSuccess(String messageBody, int position) {
        dismissSimpleLoading();
        startRealSendSms(messageBody, position);
    }

    @Override
    public void responseWakeupSmsContentFailure(Throwable e, int position) {
        log(TAG, "responseWakeupSmsContentFailure()", e);
        dismissSimpleLoading();
        AppUtil.dealException(getActivity(), e, R.string.xyts_get_wakeup_sms_content_failure);
    }

    //邀请其他响应
    @Override
    public void responseGetJumpUrlSuccess(TabInviteConfigBean tabInviteConfigBean) {
        dismissSimpleLoading();
        if (tabInviteConfigBean.isHaveRight()) {
            WebBuilder builder = new WebBuilder();
            builder.setShowToolBar(true);
            builder.setUrl(tabInviteConfigBean.getInvitationPath());
            WebSimpleActivity.start(getActivity(), builder);
        } else {
            showUserUpgradeDialog(UserManager.getGoUpgradeUrl());
        }
    }

    @Override
    public void responseGetJumpUrlFailure(Throwable e) {
        log(TAG, "responseGetJumpUrlFailure()", e);
        dismissSimpleLoading();
        AppUtil.dealException(getActivity(), e, R.string.xyts_get_jump_url_failure);
    }

    /**
     * Only a MainTabInviteFragment parent is told the count, together with isFans so it can label
     * the matching tab. Other parents get nothing.
     */
    private void updateTitle(int count) {
        Fragment parent = getParentFragment();
        if (parent instanceof MainTabInviteFragment) {
            MainTabInviteFragment fragment = (MainTabInviteFragment) parent;
            fragment.updateTitle(count, isFans);
        }
    }

    /**
     * A granted SEND_SMS permission moves on to fetching the message text. A denial shows the SMS
     * explanation dialog.
     */
    private void checkPermissionOfSendSms(final int position) {
        this.permissionSubscribe = new RxPermissions(this)
                .request(Manifest.permission.SEND_SMS)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isGranted) throws Exception {
                        if (isGranted) {
                            requestSmsContent(position);
                        } else {
                            showPermissionNoteDialog(R.string.xyts_permission_sms_des);
                        }
                    }
                });
    }

    /**
     * SMS path: permission check, then requestSmsContent, then responseWakeupSmsContentSuccess,
     * then startRealSendSms.
     */
    private void sendSms(final int position) {
        checkPermissionOfSendSms(position);
    }

    /**
     * Skips the request after onDestroyView has released the presenter.
     */
    private void requestSmsContent(final int position) {
        if (mPresenter == null) {
            return;
        }

        showSimpleLoading();
        mPresenter.requestWakeupSmsContent(position);
    }

    /**
     * Opens the user's SMS app addressed to the row's phone number, with the text prefilled
     * through the sms_body extra. Nothing is sent automatically. Any exception, such as no app
     * handling smsto, shows a toast.
     */
    private void startRealSendSms(String messageBody, int position) {
        try {
            String phone = list.get(position).getPhoneNo();
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
            intent.putExtra("sms_body", messageBody);
            startActivity(intent);
        } catch (Exception e) {
            log(TAG, "startRealSendSms error", e);
            showToast(R.string.xyts_start_sms_failure);
        }
    }

    /**
     * Returns the number of rows currently loaded, not the server total in num, as a decimal
     * string.
     */
    public String getInitPageCount() {
        int count = list.size();
        String countText = String.valueOf(count);
        log("get init page count: " + countText);
        return countText;
    }

    /**
     * Click handler for the empty view's invite button. It fetches the invitation target, and the
     * result is handled in responseGetJumpUrlSuccess or responseGetJumpUrlFailure.
     */
    private class InviteOtherClickListener extends BaseOnClickListener {

        @Override
        public void click(View v) {
            if (mPresenter != null) {
                showSimpleLoading();
                mPresenter.requestGetJumpUrl();
            }
        }

    }
}
