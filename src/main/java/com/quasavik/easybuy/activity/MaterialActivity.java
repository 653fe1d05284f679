/*
 * On create, this screen shows a loading view and requests the first-level material types. When
 * they arrive, createFragment builds one fragment per type, and the fragments and titles go into a
 * FragAdapter for the pager. The tab layout is then bound to that pager. If the request fails, a
 * network-error view is shown, and onRetryClick hides it and repeats the same request. The pager
 * and tab layout are kept as fields because the asynchronous callback fills them after onCreate
 * has returned.
 */
package com.quasavik.easybuy.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.reflect.TypeToken;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.adapter.FragAdapter;
import com.quasavik.easybuy.base.BaseFragment;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.SucaiTitleBean;
import com.quasavik.easybuy.fragment.material.AppoperationFragment;
import com.quasavik.easybuy.fragment.material.EveryDayFragment;
import com.quasavik.easybuy.fragment.material.PlatformvideoFragment;
import com.quasavik.easybuy.fragment.material.ProductScFragment;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 素材分享
 * <p>
 * The first-level material types make the tabs. "EVERYDAY" is the daily material page and
 * "PLATFORM" the platform videos; any other type shows its videos when its materialType is
 * "VIDEO", otherwise its picture categories.
 */
public final class MaterialActivity extends BaseSwipeActivity {

    /**
     * Used only to tag the failure log.
     */
    private static final String TAG = "MaterialActivity";

    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;

    @Override
    public int getContentViewId() {
        return R.layout.activity_material;
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        XytsSimpleToolBar mToolBar = findViewById(R.id.activity_material_tool_bar);
        mTabLayout = findViewById(R.id.activity_material_tab_layout);
        mViewPager = findViewById(R.id.activity_material_view_pager);
        setToolBarLeftBackClickListener(mToolBar);

        // Both callbacks dismiss this loading view, whether the request succeeds or fails.
        showSimpleLoading();
        requestGetMaterialTypes();
    }

    @Override
    public void onRetryClick() {
        // Retry clears the error view and shows the loading view again before repeating the
        // request, just as in onCreate.
        super.onRetryClick();
        dismissNetworkError();
        showSimpleLoading();
        requestGetMaterialTypes();
    }

    /**
     * 获取一级素材分类
     */
    private void requestGetMaterialTypes() {
        addSubscribe(XytsApi().getSucaiTitle(1)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) throws Exception {
                        dismissSimpleLoading();
                        // The TypeToken keeps the generic element type, so Gson builds a List of
                        // SucaiTitleBean rather than raw maps.
                        List<SucaiTitleBean> titles = AppUtil.getGson().fromJson(json, new TypeToken<List<SucaiTitleBean>>() {
                        }.getType());
                        // A null result, for example from empty JSON, becomes an empty list, so
                        // the adapter gets zero pages instead of null.
                        if (titles == null) {
                            titles = new ArrayList<>();
                        }
                        List<BaseFragment> fragments = new ArrayList<>();
                        // fragments and titles have the same size and order, so tab i names page
                        // i.
                        for (SucaiTitleBean title : titles) {
                            fragments.add(createFragment(title));
                        }
                        mViewPager.setAdapter(new FragAdapter(getSupportFragmentManager(), fragments, titles));
                        // The tab layout takes its tabs from the pager's adapter, so this must
                        // follow setAdapter.
                        mTabLayout.setViewPager(mViewPager);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        log(TAG, "requestGetMaterialTypes()", throwable);
                        dismissSimpleLoading();
                        // The error view shown here is what onRetryClick later dismisses.
                        showNetworkError();
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_data_get_failure);
                    }
                }));
    }

    /**
     * typeCode is checked before materialType. A type with typeCode "EVERYDAY" always gets
     * EveryDayFragment, whatever its materialType. With typeCode "A1" and materialType "video",
     * the case-insensitive match gives AppoperationFragment. With a null materialType,
     * equalsIgnoreCase returns false and the result is ProductScFragment.
     */
    private static BaseFragment createFragment(SucaiTitleBean title) {
        if ("EVERYDAY".equals(title.typeCode)) {
            return new EveryDayFragment();
        } else if ("PLATFORM".equals(title.typeCode)) {
            return new PlatformvideoFragment();
        } else if ("VIDEO".equalsIgnoreCase(title.materialType)) {
            return AppoperationFragment.newInstance(title.typeCode);
        } else {
            return ProductScFragment.newInstance(title.typeCode);
        }
    }
}
