/*
 * Lets a merchant find one device serial number, checks it with the server, and hands it on to the
 * next step of MerchantActivity. The serial is either typed (letters and digits only) or filled in
 * by a QR scan. Loading the page fetches recent transfer records into the tips list. A successful
 * search stores posSn and customerNo, and a failed one clears both. Submit proceeds only while
 * posSn is set, so a search must succeed first; it then copies both values into SPConfig and calls
 * setFragment(2). A scan result only fills the input field, so the user still has to press search.
 */
package com.quasavik.easybuy.fragment.merchant;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.QrScanActivity;
import com.quasavik.easybuy.activity.merchant.MerchantActivity;
import com.quasavik.easybuy.adapter.merchant.SerialNumberListAdapter;
import com.quasavik.easybuy.adapter.merchant.SerialNumberTipsAdapter;
import com.quasavik.easybuy.base.BaseFragment;
import com.quasavik.easybuy.bean.SerialNumberListBean;
import com.quasavik.easybuy.bean.SerialNumberStatusBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.SPConfig;
import com.quasavik.easybuy.utils.ToastUtil;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 机具序列号 页面
 * <p/>
 */

public class SerialNumberFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Input is limited to ASCII letters and digits by the key listener set in initView.
     */
    private EditText mXytsEditeText;
    private TextView mXytsSearch;
    private View mXytsScan;
    private RecyclerView mXytsRecyclerView;
    private SerialNumberTipsAdapter serialNumberTipsAdapter;
    /**
     * Raw text of each recent transfer record, appended in getMerchantTransfer and handed to the
     * tips adapter.
     */
    private List<String> mStringList = new ArrayList<>();
    /**
     * Holds at most one status row, because each successful search clears the list before adding
     * its result.
     */
    private List<SerialNumberStatusBean> mList = new ArrayList<>();
    private SerialNumberListAdapter serialNumberListAdapter;
    private TextView mXytsSubmit;
    /**
     * Set only by a successful search and reset to null by a failed one; submit checks whether it
     * is empty before allowing the next step.
     */
    private String posSn;
    /**
     * Always set or cleared together with posSn, and copied to SPConfig alongside it on submit.
     */
    private String customerNo;
    private RecyclerView mXytsRecyclerTips;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_serial_number;
    }

    @Override
    public void initView(View mRootView) {
        mXytsEditeText = mRootView.findViewById(R.id.xyts_edite_text);
        mXytsSearch = mRootView.findViewById(R.id.xyts_search);
        mXytsScan = mRootView.findViewById(R.id.xyts_scan);
        mXytsRecyclerView = mRootView.findViewById(R.id.xyts_recycler_view);
        mXytsRecyclerTips = mRootView.findViewById(R.id.xyts_recycler_Tips);
        mXytsSubmit = mRootView.findViewById(R.id.xyts_submit);

        mXytsSubmit.setOnClickListener(this);
        mXytsSearch.setOnClickListener(this);
        mXytsScan.setOnClickListener(this);

        // getInputType is overridden to TYPE_CLASS_TEXT, so the field gets a text keyboard instead
        // of the numeric one DigitsKeyListener would ask for, while the digit filter still
        // applies.
        mXytsEditeText.setKeyListener(new DigitsKeyListener() {
            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_TEXT;
            }

            @Override
            protected char[] getAcceptedChars() {
                // 62 accepted characters (10 digits, 26 lowercase, 26 uppercase); the filter drops
                // anything else, so typing or pasting "SN-01" leaves "SN01".
                String str = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
                return str.toCharArray();
            }
        });
    }

    @Override
    public void initData(FragmentActivity mActivity, View mRootView) {
        // Both callbacks of getMerchantTransfer dismiss this loading indicator.
        showSimpleLoading();
        // The result is delivered through the main thread's queue, so its callback cannot run
        // before this method has assigned serialNumberTipsAdapter below.
        getMerchantTransfer();
        mXytsRecyclerTips.setLayoutManager(new LinearLayoutManager(getActivity()));
        serialNumberTipsAdapter = new SerialNumberTipsAdapter(getActivity());
        mXytsRecyclerTips.setAdapter(serialNumberTipsAdapter);

        mXytsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        serialNumberListAdapter = new SerialNumberListAdapter(getActivity());
        mXytsRecyclerView.setAdapter(serialNumberListAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.xyts_scan:
                // Runtime permission requests exist only from API 23; on older versions the
                // permissions are granted at install, so the scanner opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // RxPermissions emits a single true only if all three permissions are granted;
                    // if any is refused, the note dialog is shown instead.
                    addSubscribe(new RxPermissions(getActivity())
                            .request(Manifest.permission.CAMERA,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean granted) throws Exception {
                                    if (granted) {
                                        // The scan result comes back through onActivityResult.
                                        QrScanActivity.start(getActivity(), qrScanType);
                                    } else {
                                        //拒绝授权后可以提示用户什么情况下才可以给与权限申请
                                        showPermissionNoteDialog();
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    showToast(R.string.xyts_fragment_page_context_error);
                                }
                            }));
                } else {
                    QrScanActivity.start(getActivity(), qrScanType);
                }
                break;

            case R.id.xyts_search:
                showSimpleLoading();
                // The field text is sent as it is, empty or not; the result or failure decides
                // posSn.
                getMerchantTransferFindposan(mXytsEditeText.getText().toString());
                break;
            case R.id.xyts_submit:
                // posSn is empty until a search has succeeded, and again after any later search
                // fails.
                if (TextUtils.isEmpty(posSn)) {
                    ToastUtil.showToast("请先搜索序列号！");
                } else {
                    analyse("xyts_merchant_detail", "商户转移_下一步");
                    hideKeyboard();
                    // The next fragment gets these values from SPConfig, so they must be written
                    // before setFragment(2) switches to it.
                    SPConfig.POSSN = posSn;
                    SPConfig.CUSTOMER_NO = customerNo;
                    ((MerchantActivity) getActivity()).setFragment(2);
                }
                break;
            default:

                break;
        }
    }

    /**
     * 查询最近的转移记录
     */
    public void getMerchantTransfer() {
        // Sends the app's version name, which is an empty string if the package lookup fails, and
        // gets back a JSON array of recent transfer records.
        addSubscribe(XytsApi().getMerchantTransfer(getVerName(getActivity()))
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissSimpleLoading();
                        // Each element becomes one tips entry through toString: a string element
                        // stays as its text, and an object element becomes its JSON text.
                        JSONArray mJSONArray = new JSONArray(s);
                        for (int i = 0; i < mJSONArray.length(); i++) {
                            // mStringList is never cleared, so a second call would append to the
                            // entries already there; initData makes the only call shown.
                            mStringList.add(mJSONArray.get(i).toString());
                        }
                        serialNumberTipsAdapter.setData(mStringList, true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable ec) {
                        dismissSimpleLoading();
                        AppUtil.dealException(getActivity(), ec, R.string.xyts_replacement_record_toast_error);
                    }
                }));
    }

    /**
     * 输入序列查询是否可转移
     */
    public void getMerchantTransferFindposan(final String s) {
        // Inside the success callback, s is the server response and not the serial number that was
        // searched, because the lambda parameter shadows this method's argument.
        addSubscribe(XytsApi().getMerchantTransferFindposan(s)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        dismissSimpleLoading();
                        Gson gson = new Gson();
                        // The response is parsed as a single DataBean, so one serial number gives
                        // exactly one status row.
                        SerialNumberListBean.DataBean mBean = gson.fromJson(s, new TypeToken<SerialNumberListBean.DataBean>() {
                        }.getType());
                        posSn = mBean.getPosSn();
                        customerNo = mBean.getCustomerNo();
                        mList.clear();
                        mList.add(new SerialNumberStatusBean(customerNo, mBean.getProductName(), mBean.getStatus(), mBean.getUserNo()));
                        serialNumberListAdapter.setData(mList, true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable ec) {
                        dismissSimpleLoading();
                        // Clearing both values here blocks submit after a failed search, even if
                        // an earlier search had succeeded.
                        posSn = null;
                        customerNo = null;
                        AppUtil.dealException(getActivity(), ec, R.string.xyts_zhifu_pay_txt);
                    }
                }));

    }


    /**
     * Returns the installed versionName, or the empty string if the package manager cannot find
     * this package.
     */
    public static String getVerName(Context context) {
        String versionName = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }


    /**
     * Passed to QrScanActivity.start on every scan path. Although it is declared below its first
     * use, it is set when the fragment is constructed, well before any click.
     */
    private String qrScanType = "qrCode";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores results that did not come from the scanner.
        if (QrScanActivity.isScan(requestCode)) {
            String code = QrScanActivity.getScanResult(requestCode, resultCode, data);
            if (TextUtils.isEmpty(code)) {
                Toast.makeText(getActivity(), "扫描结果为空，请从新扫描", Toast.LENGTH_SHORT).show();
                return;
            }
            // Only fills the field; nothing is searched until the user presses search.
            mXytsEditeText.setText(code);
        }
    }

    /**
     * Built on first use and then reused, so repeated refusals never stack up more than one
     * dialog.
     */
    private QMUIDialog dialogPermission;

    private void showPermissionNoteDialog() {
        try {
            if (dialogPermission == null) {
                dialogPermission = new QMUIDialog.MessageDialogBuilder(getActivity())
                        .setTitle(getString(R.string.xyts_note_permission))
                        .setMessage(getString(R.string.xyts_get_camera_permission_tip))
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
                // The dialog cannot be dismissed with back or an outside touch, so the user must
                // choose cancel or settings.
                dialogPermission.setCancelable(false);
                dialogPermission.setCanceledOnTouchOutside(false);
            }
            if (!dialogPermission.isShowing()) {
                dialogPermission.show();
            }
        } catch (Exception e) {
            // If building or showing the dialog throws, the scanner is opened anyway.
            QrScanActivity.start(getActivity(), qrScanType);
        }
    }

    private void openSettings() {
        try {
            Intent intent = new Intent();
            // The settings screen is opened in a new task, separate from this app's back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // This action with a "package:<this app's name>" URI opens the system details page for
            // this app, where its permissions can be changed.
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
            intent.setData(uri);
            // The intent is checked first so a device without this settings screen gets a toast
            // instead of a failed start.
            if (AppUtil.isIntentAvailable(getActivity(), intent)) {
                getActivity().startActivity(intent);
            } else {
                showToast(R.string.xyts_manual_open_settings_app);
            }
        } catch (Exception e) {
            showToast(R.string.xyts_manual_open_settings_app);
        }
    }
}
