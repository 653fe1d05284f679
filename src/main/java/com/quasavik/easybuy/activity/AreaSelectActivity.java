/*
 * Lets the user drill down from province to city and, optionally, to district, then returns the
 * chosen names and codes to the caller as a parcelable Data extra. A caller starts it with
 * start(), then passes the codes from its onActivityResult to getOnActivityResult(), which yields
 * null on cancel. The presenter fetches each level. Each success callback fills the matching list,
 * swaps the contents of the single adapter and advances pageLevel. onItemClick and
 * onToolbarLeftClick read pageLevel to decide whether to fetch the next level, finish with a
 * result or step back, and the chosen province and city are kept in fields for the final result.
 */
package com.quasavik.easybuy.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.adapter.AreaSelectAdapter;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.AreaSelectBean;
import com.quasavik.easybuy.mvp.contract.AreaSelectContract;
import com.quasavik.easybuy.mvp.presenter.AreaSelectPresenter;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;
import com.quasavik.easybuy.wiget.weak.WeakRunnable;

import java.util.ArrayList;

/**
 * 省市区选择功能
 */
public final class AreaSelectActivity extends BaseSwipeActivity implements AreaSelectContract.View, BaseQuickAdapter.OnItemClickListener {

    /**
     * Request code used by start(); isCanGetActivityResult() accepts only this value, so any other
     * request code yields no result.
     */
    private static final int REQUEST_CODE_AREA = 0x9110;
    private XytsSimpleToolBar mToolBar;
    private RecyclerView mRecyclerView;
    private AreaSelectAdapter adapter;
    private static final String EXTRA_NEED_SMALL = "extra_need_small";  //是否需要街道数据
    /**
     * Read once from the launching intent; when false, tapping a city finishes at once with empty
     * district fields instead of fetching districts.
     */
    private boolean isNeedSmall;

    /**
     * 启动选择界面，建议放在 extends BaseActivity 内，这里需要 onActivityResult() 的支持
     *
     * @param context
     */
    public static void start(Activity context, boolean isNeedSmall) {
        // The flag decides at city level whether a district page follows; startActivityForResult
        // is needed because the choice comes back through setResult().
        Intent intent = new Intent(context, AreaSelectActivity.class);
        intent.putExtra(EXTRA_NEED_SMALL, isNeedSmall);
        context.startActivityForResult(intent, REQUEST_CODE_AREA);
    }

    /**
     * 获取启动界面的回调结果，建议放在 extends BaseActivity 内，这里需要 onActivityResult() 的支持
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        数据
     * @return 不为null 则回调成功，否则回调失败（用户手动取消了操作）
     */
    public static Data getOnActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns null when the request code is not this screen's, when the result is not
        // RESULT_OK (back and the toolbar arrow set RESULT_CANCELED), or when the extra is not a
        // Data.
        if (AreaSelectActivity.isCanGetActivityResult(requestCode) && (resultCode == RESULT_OK)) {
            Parcelable parcelable = data.getParcelableExtra(AreaSelectActivity.EXTRA_SELECT_DATA);
            if (parcelable instanceof Data) {
                return (Data) parcelable;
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
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        // A missing intent leaves isNeedSmall false, so the flow stops at city.
        Intent intent = getIntent();
        if (intent != null) {
            //读取是否需要街道数据
            isNeedSmall = intent.getBooleanExtra(EXTRA_NEED_SMALL, false);
        }
        mToolBar = findViewById(R.id.activity_area_select_tool_bar);
        mRecyclerView = findViewById(R.id.activity_area_select_recycler_view);
        // Stays NONE until the province list arrives, so a back press during the first load
        // cancels the screen and item taps match no level.
        pageLevel = PAGE_LEVEL_NONE;    //初始化页面等级
        setViewElevation(mToolBar, 4);
        setToolBarLeftBackClickListener(mToolBar);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));  //装配器设置为线性的
        Drawable divider = ContextCompat.getDrawable(this, R.drawable.xyts_simple_divider);
        if (divider != null) {
            //分割线不为null的情况下，使用分割线
            DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
            itemDecoration.setDrawable(divider);
            mRecyclerView.addItemDecoration(itemDecoration);
        }
        // The adapter starts empty; each level's success callback replaces its contents, so this
        // one adapter shows province, city or district rows in turn.
        ArrayList<AreaSelectBean> data = new ArrayList<>();
        adapter = new AreaSelectAdapter(data);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
        mPresenter = new AreaSelectPresenter(this);
        // The loading indicator is dismissed in both the success and the failure callback of this
        // request.
        showSimpleLoading();
        mPresenter.requestJsonpDataProvince();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_area_select;
    }

    @Override
    public void responseJsonpDataProvinceSuccess(ArrayList<AreaSelectBean> list) {
        // listProvince is the source for province taps and for restoring the province page when
        // stepping back from city; it is appended to, not cleared, because provinces are requested
        // only from initEndOfOnCreate.
        listProvince.addAll(list);
        adapter.addData(list);
        adapter.notifyDataSetChanged();
        pageLevel = PAGE_LEVEL_PROVINCE;

        dismissSimpleLoading();

    }

    @Override
    public void responseJsonpDataProvinceFailure(Throwable throwable) {
        log(TAG, "responseJsonpDataProvinceFailure()", throwable);
        dismissSimpleLoading();
        // On failure pageLevel stays NONE, so the list stays empty and a back press closes the
        // screen.
        AppUtil.dealException(this, throwable, R.string.xyts_get_province_failure);
    }

    @Override
    public void responseJsonpDataCitySuccess(ArrayList<AreaSelectBean> list) {
        // Cleared first so that a second province choice replaces the earlier cities; listCity
        // must mirror the adapter rows because onItemClick indexes it by position.
        listCity.clear();
        listCity.addAll(list);
        adapter.getData().clear();
        adapter.addData(list);
        adapter.notifyDataSetChanged();
        mToolBar.setTag("city");

        // Posted so the scroll runs after the new rows are laid out; the new level then starts at
        // its first row instead of keeping the previous level's scroll offset.
        mRecyclerView.post(new ScrollRunnable(mRecyclerView));
        pageLevel = PAGE_LEVEL_CITY;

        dismissSimpleLoading();

    }

    @Override
    public void responseJsonpDataCityFailure(Throwable throwable) {
        log(TAG, "responseJsonpDataCityFailure()", throwable);
        dismissSimpleLoading();
        // pageLevel and the adapter are left unchanged, so the province list stays visible and
        // another province can be tapped to retry.
        AppUtil.dealException(this, throwable, R.string.xyts_data_get_failure);
    }

    @Override
    public void responseJsonpDataDistrictSuccess(ArrayList<AreaSelectBean> list) {
        // Replaces any districts from an earlier city, keeping listDistrict aligned with the
        // adapter positions.
        listDistrict.clear();
        listDistrict.addAll(list);
        adapter.getData().clear();
        adapter.addData(list);
        adapter.notifyDataSetChanged();

        mRecyclerView.post(new ScrollRunnable(mRecyclerView));
        pageLevel = PAGE_LEVEL_DISTRICT;

        dismissSimpleLoading();

    }

    @Override
    public void responseJsonpDataDistrictFailure(Throwable throwable) {
        log(TAG, "responseJsonpDataDistrictFailure()", throwable);
        dismissSimpleLoading();
        // The city list stays shown with pageLevel CITY, so another city can be tapped to retry.
        AppUtil.dealException(this, throwable, R.string.xyts_data_get_failure);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //点击了某个条目
        if (pageLevel == PAGE_LEVEL_PROVINCE) {
            //点击了省的条目，请求市数据
            beanProvince = listProvince.get(position);
            log(TAG, "onItemClick bean province: " + beanProvince);
            // The position is valid for listProvince because, while pageLevel is PROVINCE, the
            // adapter shows that list's contents, whether from the first load or from stepping
            // back.
            if (mPresenter != null) {
                showSimpleLoading();
                mPresenter.requestJsonpDataCity(String.valueOf(beanProvince.id));
            }
        }
        if (pageLevel == PAGE_LEVEL_CITY) {
            //点击了市的条目，请求区数据
            beanCity = listCity.get(position);  //记录选中的市的信息
            log(TAG, "onItemClick bean city: " + beanCity);
            // When districts are not needed the result is built here; the district fields are set
            // to empty strings, so on this path the caller reads "" rather than null.
            if (isNeedSelectDistrict()) {
                //需要街道信息。
                //请求区数据
                if (mPresenter != null) {
                    showSimpleLoading();
                    mPresenter.requestJsonpDataDistrict(String.valueOf(beanCity.id));
                }
            } else {
                //不需要街道信息，则直接返回数据
                Data data = new Data();
                data.setProvinceName(beanProvince.name);
                data.setProvinceCode(String.valueOf(beanProvince.id));
                data.setCityName(beanCity.name);
                data.setCityCode(String.valueOf(beanCity.id));
                data.setDistrictName("");
                data.setDistrictCode("");
                Intent intent = new Intent();
                intent.putExtra(EXTRA_SELECT_DATA, data);
                // RESULT_OK together with the Data extra is what getOnActivityResult() checks for
                // on the caller side.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
        if (pageLevel == PAGE_LEVEL_DISTRICT) {
            //点击了区的条目，直接返回
            AreaSelectBean district = listDistrict.get(position);
            // beanProvince and beanCity were recorded by the taps that led to this page, so the
            // result combines all three levels; for example, ids 11, 1101 and 110105 become the
            // codes "11", "1101" and "110105".
            Data data = new Data();
            data.setProvinceName(beanProvince.name);
            data.setProvinceCode(String.valueOf(beanProvince.id));
            data.setCityName(beanCity.name);
            data.setCityCode(String.valueOf(beanCity.id));
            data.setDistrictName(district.name);
            data.setDistrictCode(String.valueOf(district.id));
            Intent intent = new Intent();
            intent.putExtra(EXTRA_SELECT_DATA, data);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onToolbarLeftClick() {
        // Steps back one level using the cached lists instead of requesting them again; from NONE
        // or PROVINCE it cancels, which getOnActivityResult() reports as null.
        if (pageLevel == PAGE_LEVEL_NONE || pageLevel == PAGE_LEVEL_PROVINCE) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        } else if (pageLevel == PAGE_LEVEL_DISTRICT) {
            adapter.getData().clear();
            // listCity still holds the cities of the selected province, because it is replaced
            // only by the next city response.
            adapter.addData(listCity);
            adapter.notifyDataSetChanged();

            pageLevel = PAGE_LEVEL_CITY;
        } else if (pageLevel == PAGE_LEVEL_CITY) {
            adapter.getData().clear();
            adapter.addData(listProvince);
            adapter.notifyDataSetChanged();

            pageLevel = PAGE_LEVEL_PROVINCE;
        }
    }

    @Override
    protected void doOnBackPressed() {
        // The system back key takes the same one-level-back path as the toolbar arrow.
        onToolbarLeftClick();
    }

    private static final String EXTRA_SELECT_DATA = "extra_select_data";

    /**
     * Result carried back to the caller; every code is the bean id converted with String.valueOf.
     */
    public static class Data implements Parcelable {
        private String provinceName;
        private String provinceCode;
        private String cityName;
        private String cityCode;
        private String districtName;
        private String districtCode;

        public Data() {
        }

        /**
         * Fields are read in the same order in which writeToParcel writes them; changing one order
         * without the other would shift values between fields.
         */
        public Data(Parcel source) {
            provinceName = source.readString();
            provinceCode = source.readString();
            cityName = source.readString();
            cityCode = source.readString();
            districtName = source.readString();
            districtCode = source.readString();
        }

        /**
         * Required by the Parcelable mechanism to rebuild Data from the result intent.
         */
        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel source) {
                return new Data(source);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public String getProvinceCode() {
            return provinceCode;
        }

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getDistrictName() {
            return districtName;
        }

        public void setDistrictName(String districtName) {
            this.districtName = districtName;
        }

        public String getDistrictCode() {
            return districtCode;
        }

        public void setDistrictCode(String districtCode) {
            this.districtCode = districtCode;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(provinceName);
            dest.writeString(provinceCode);
            dest.writeString(cityName);
            dest.writeString(cityCode);
            dest.writeString(districtName);
            dest.writeString(districtCode);
        }

        @Override
        public String toString() {
            return "Data{" +
                    "provinceName='" + provinceName + '\'' +
                    ", provinceCode='" + provinceCode + '\'' +
                    ", cityName='" + cityName + '\'' +
                    ", cityCode='" + cityCode + '\'' +
                    ", districtName='" + districtName + '\'' +
                    ", districtCode='" + districtCode + '\'' +
                    '}';
        }
    }

    private static final String TAG = "AreaSelectActivity";
    /**
     * Levels run from 0 to 3 by how far the selection has gone; pageLevel alone decides which list
     * an item tap refers to and what back does.
     */
    private final int PAGE_LEVEL_NONE = 0;
    private final int PAGE_LEVEL_PROVINCE = 1;  //此时为 省级页面
    private final int PAGE_LEVEL_CITY = 2;  //此时为 市级页面
    private final int PAGE_LEVEL_DISTRICT = 3;  //此时为 区级页面
    private int pageLevel = PAGE_LEVEL_NONE;    //以级别枚举记录界面状态
    private AreaSelectContract.Presenter mPresenter;
    /**
     * One list per level, each refreshed by its success callback and reused when stepping back.
     */
    private ArrayList<AreaSelectBean> listProvince = new ArrayList<>();
    private ArrayList<AreaSelectBean> listCity = new ArrayList<>();
    private ArrayList<AreaSelectBean> listDistrict = new ArrayList<>();
    /**
     * Selections recorded by taps at province and city level and read when the result is built.
     */
    private AreaSelectBean beanProvince;
    private AreaSelectBean beanCity;


    /**
     * Scrolls the list to its top when run; it is built around the RecyclerView and posted onto it
     * after each forward level change.
     */
    private static class ScrollRunnable extends WeakRunnable<RecyclerView> {
        private ScrollRunnable(RecyclerView data) {
            super(data);
        }

        @Override
        public void weakRun(RecyclerView data) {
            data.scrollToPosition(0);
        }
    }

    /**
     * Decides at city level whether a district page follows; it only reflects the flag from the
     * launch intent.
     */
    private boolean isNeedSelectDistrict() {
        return isNeedSmall;
    }

    /**
     * 返回 onActivityResult() 的 requestCode 值是否是我们想要的
     * 建议使用这个事先检查，然后为了代码的可读性，再调用上面 getOnActivityResult() 的静态方法获取数据
     *
     * @param requestCode 请求码
     * @return true，就调用 getOnActivityResult() 的静态方法获取数据，否则不用调用
     */
    public static boolean isCanGetActivityResult(int requestCode) {
        return (requestCode == REQUEST_CODE_AREA);
    }
}
