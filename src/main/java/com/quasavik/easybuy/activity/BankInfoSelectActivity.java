/*
 * Shows a list of bank names passed in by the caller and returns the tapped entry as the activity
 * result. start() wraps the list in a BankInfoPageBean extra, and initEndOfOnCreate unwraps it,
 * finishing at once with a toast if the list is absent or empty. A tap returns that BankNameBean
 * with RESULT_OK, while back or the toolbar arrow returns RESULT_CANCELED. The caller's
 * onActivityResult extracts the bean with getOnActivityResult().
 */
package com.quasavik.easybuy.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.adapter.BankInfoSelectAdapter;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.BankInfoPageBean;
import com.quasavik.easybuy.bean.BankNameBean;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;

import java.util.ArrayList;

public final class BankInfoSelectActivity extends BaseSwipeActivity implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Only this request code is accepted by isCanGetActivityResult().
     */
    private static final int REQUEST_CODE_SELECT = 0x0200;
    private static final String EXTRA_BANK_INFO_LIST = "extra_bank_info_list";
    private static final String EXTRA_BANK_SELECT_DATA = "extra_bank_select_data";

    /**
     * 启动选择界面，建议放在 extends BaseActivity 内，这里需要 onActivityResult() 的支持
     *
     * @param context 上下文
     * @param list    数据
     */
    public static void start(Activity context, ArrayList<BankNameBean> list) {
        Intent intent = new Intent(context, BankInfoSelectActivity.class);
        // The list travels wrapped in a BankInfoPageBean as a single Parcelable extra rather than
        // as a list extra.
        BankInfoPageBean bean = new BankInfoPageBean();
        bean.setList(list);
        intent.putExtra(EXTRA_BANK_INFO_LIST, bean);
        context.startActivityForResult(intent, REQUEST_CODE_SELECT);
    }

    /**
     * 获取启动界面的回调结果，建议放在 extends BaseActivity 内，这里需要 onActivityResult() 的支持
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        数据
     * @return 不为null 则回调成功，否则回调失败（用户手动取消了操作）
     */
    public static BankNameBean getOnActivityResult(int requestCode, int resultCode, Intent data) {
        // Null on a mismatched request code, on a cancel, or when the extra is not a BankNameBean.
        if (BankInfoSelectActivity.isCanGetActivityResult(requestCode) && (resultCode == RESULT_OK)) {
            Parcelable parcelable = data.getParcelableExtra(EXTRA_BANK_SELECT_DATA);
            if (parcelable instanceof BankNameBean) {
                return (BankNameBean) parcelable;
            }
        }
        return null;
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_bank_info_select;
    }

    /**
     * Kept as a field so onItemClick can map an adapter position to a bean; the adapter is built
     * on this same list, so the positions match.
     */
    private ArrayList<BankNameBean> list = null;

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        Intent intent = getIntent();
        BankInfoPageBean pageBean = null;
        if (intent != null) {
            Parcelable parcelable = intent.getParcelableExtra(EXTRA_BANK_INFO_LIST);
            if (parcelable instanceof BankInfoPageBean) {
                pageBean = (BankInfoPageBean) parcelable;
            }
        }
        if (pageBean != null) {
            list = pageBean.getList();
        }
        // A missing extra and an empty list both end here; returning before the views are found
        // means no adapter is set up for a screen that is already finishing.
        if (list == null || list.isEmpty()) {
            //做数据完整性检测，如果没有有效数据，直接结束本界面
            showToast(R.string.xyts_bank_info_select_data_error);
            finish();
            return;
        }

        //有数据，则初始化界面及初始状态
        XytsSimpleToolBar toolBar = findViewById(R.id.activity_bank_info_select_tool_bar);
        RecyclerView recyclerView = findViewById(R.id.activity_bank_info_select_recycler_view);

        setViewElevation(toolBar, 4);
        setToolBarLeftBackClickListener(toolBar);

        //作为列表的长条条目
        recyclerView.setLayoutManager(new LinearLayoutManager(this));   //线性展示
        Drawable divider = ContextCompat.getDrawable(this, R.drawable.xyts_simple_divider);
        if (divider != null) {
            //分割线不为null的情况下，使用分割线
            DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
            itemDecoration.setDrawable(divider);
            recyclerView.addItemDecoration(itemDecoration);
        }
        BankInfoSelectAdapter adapter = new BankInfoSelectAdapter(list);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Returns the bean itself from the list; the caller reads it back from
        // EXTRA_BANK_SELECT_DATA through getOnActivityResult().
        BankNameBean bean = list.get(position);
        Intent intent = new Intent();
        intent.putExtra(BankInfoSelectActivity.EXTRA_BANK_SELECT_DATA, bean);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onToolbarLeftClick() {
        // Canceling makes getOnActivityResult() return null on the caller side.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    protected void doOnBackPressed() {
        // The back key shares the cancel path with the toolbar arrow.
        onToolbarLeftClick();
    }

    /**
     * 返回 onActivityResult() 的 requestCode 值是否是我们想要的
     * 建议使用这个事先检查，然后为了代码的可读性，再调用上面 getOnActivityResult() 的静态方法获取数据
     *
     * @param requestCode 请求码
     * @return true，就调用 getOnActivityResult() 的静态方法获取数据，否则不用调用
     */
    public static boolean isCanGetActivityResult(int requestCode) {
        return (requestCode == REQUEST_CODE_SELECT);
    }
}
