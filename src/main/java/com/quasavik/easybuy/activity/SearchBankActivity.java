/*
 * Searches bank branches as the user types, limited by a bank code and an area code from the
 * caller, and returns the tapped branch as a Parcelable result. Each edit that leaves non-empty
 * text sends a request through the presenter. The success callback replaces the whole list shown
 * by the adapter. Callers start it with start, then in onActivityResult check
 * isCanGetActivityResult and read the chosen SearchBankBean with getOnActivityResult. Both are
 * keyed on request code 2448. If the bank or area code is missing, the activity finishes before
 * any view is set up.
 */
package com.quasavik.easybuy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.adapter.SearchBankAdapter;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.SearchBankBean;
import com.quasavik.easybuy.mvp.contract.SearchBankContract;
import com.quasavik.easybuy.mvp.presenter.SearchBankPresenter;
import com.quasavik.easybuy.utils.AppUtil;

import java.util.ArrayList;

public final class SearchBankActivity extends BaseSwipeActivity implements
        BaseQuickAdapter.OnItemClickListener, SearchBankContract.View, TextWatcher {

    private static final String TAG = "SearchBankActivity";

    private static final String EXTRA_QUERY_RESULT = "extra_query_result";

    private static final int REQUEST_CODE_QUERY = 2448;

    private static final String EXTRA_CODE_BANK = "extra_code_bank";

    private static final String EXTRA_CODE_AREA = "extra_code_area";

    /**
     * Both codes must be non-empty, or initEndOfOnCreate finishes the activity with no result set.
     */
    public static void start(Activity activity, String extraBank, String extraArea) {
        Intent intent = new Intent(activity, SearchBankActivity.class);
        intent.putExtra(EXTRA_CODE_BANK, extraBank);
        intent.putExtra(EXTRA_CODE_AREA, extraArea);
        activity.startActivityForResult(intent, REQUEST_CODE_QUERY);
    }

    public static boolean isCanGetActivityResult(int requestCode) {
        return REQUEST_CODE_QUERY == requestCode;
    }

    /**
     * Returns the bean only for request 2448 with RESULT_OK and a SearchBankBean parcel under
     * EXTRA_QUERY_RESULT. Otherwise, including a cancel, it returns null.
     */
    @Nullable
    public static SearchBankBean getOnActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (REQUEST_CODE_QUERY == requestCode &&
                Activity.RESULT_OK == resultCode) {
            Parcelable parcelable = data.getParcelableExtra(EXTRA_QUERY_RESULT);
            if (parcelable instanceof SearchBankBean) {
                return (SearchBankBean) parcelable;
            }
        }
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_search_bank;
    }

    private EditText mInputEt;
    private TextView mCancelTv;
    private RecyclerView mRecyclerView;

    private SearchBankAdapter adapter;

    private SearchBankContract.Presenter mPresenter;

    private String extraBank;

    private String extraArea;

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);

        Intent intent = getIntent();
        if (null != intent) {
            extraBank = intent.getStringExtra(EXTRA_CODE_BANK);
            extraArea = intent.getStringExtra(EXTRA_CODE_AREA);
        }
        // Checked before any view lookup, so with a missing code no listener, adapter or presenter
        // is created.
        if (TextUtils.isEmpty(extraBank) || TextUtils.isEmpty(extraArea)) {
            finish();
            return;
        }

        mInputEt = (EditText) findViewById(R.id.activity_search_bank_input_et);
        mCancelTv = (TextView) findViewById(R.id.activity_search_bank_cancel_tv);
        mRecyclerView = (RecyclerView) findViewById(R.id.activity_search_bank_recycler_view);

        setHideKeyboardView(mInputEt);

        mInputEt.addTextChangedListener(this);
        mCancelTv.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                finish();
            }
        });

        // The adapter starts empty and is filled only by responseSearchBankBranchSuccess.
        ArrayList<SearchBankBean> data = new ArrayList<>();
        adapter = new SearchBankAdapter(data);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

        mPresenter = new SearchBankPresenter(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Every edit sends a request. For example, typing "abc" one letter at a time sends "a", "ab"
     * and "abc" in turn. Clearing the field sends nothing and leaves the last results listed.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String content = String.valueOf(s);
        if (TextUtils.isEmpty(content)) {
            return;
        }
        mPresenter.requestSearchBankBranch(content, extraBank, extraArea);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's own data list, the list the success callback refills.
        Object o = adapter.getData().get(position);
        if (o instanceof SearchBankBean) {
            SearchBankBean bean = (SearchBankBean) o;
            hideKeyboard();
            Intent data = new Intent();
            // The bean is stored as a Parcelable so getOnActivityResult can read it back with
            // getParcelableExtra.
            data.putExtra(EXTRA_QUERY_RESULT, bean);
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void responseSearchBankBranchSuccess(@NonNull ArrayList<SearchBankBean> response) {
        // clear then addAll replaces the contents in place, so an empty response empties the list.
        adapter.getData().clear();
        adapter.getData().addAll(response);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void responseSearchBankBranchFailure(@NonNull Throwable e) {
        dismissSimpleLoading();
        log(TAG, "responseSearchBankBranchFailure()", e);
        // On failure the current list is kept, and AppUtil.dealException is given the
        // search-failure string.
        AppUtil.dealException(this, e, R.string.xyts_search_failure);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mPresenter) {
            mPresenter.unsubscribe();
            mPresenter = null;
        }
    }

    @Override
    public void onToolbarLeftClick() {
        // Sets RESULT_CANCELED before the superclass handles the click, so the caller's
        // getOnActivityResult returns null.
        setResult(RESULT_CANCELED);
        hideKeyboard();
        super.onToolbarLeftClick();
    }
}
