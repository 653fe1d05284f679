/*
 * Shows the earnings tab: a header with total income, a ring split between personal and team
 * income, a banner carousel and a grid of earning-improvement links. Top data is fetched for the
 * selected productCode, and bottom data is fetched independently of it. Both requests run whenever
 * the tab is selected and on each resume while it is visible; each hides the shared loading
 * indicator when it succeeds or fails. Picking another product in the inherited picker updates
 * productCode, productDes and the title, then refetches only the top data. Clicks open the detail,
 * team or personal screens for the current product, or a web page for banner and grid items.
 */
package com.quasavik.easybuy.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.EarningDetailActivity;
import com.quasavik.easybuy.activity.EarningGroupActivity;
import com.quasavik.easybuy.activity.EarningPersonalActivity;
import com.quasavik.easybuy.activity.WebSimpleActivity;
import com.quasavik.easybuy.adapter.TabEarningUpgradeAdapter;
import com.quasavik.easybuy.bean.ProductTagBean;
import com.quasavik.easybuy.bean.TabEarningBottomDataBean;
import com.quasavik.easybuy.bean.TabEarningTopDataBean;
import com.quasavik.easybuy.bean.TabEarningUpgradeBean;
import com.quasavik.easybuy.bean.WebBuilder;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AntiShakeUtil;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.MathUtil;
import com.quasavik.easybuy.wiget.EarningPercentView;
import com.quasavik.easybuy.wiget.RoundRectImageView2;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 收益 tab 页面
 */

public final class MainTabEarningFragment extends MainTabChooseProductFragment implements View.OnClickListener,
        BaseQuickAdapter.OnItemClickListener, OnBannerListener{

    /************************************************* 内部类 ********************************************************/
    private static class EarningBannerImageLoader extends ImageLoader {
        private static final long serialVersionUID = -1537944958397976198L;
        /**
         * Built lazily by getGlideOptions on the first image and reused for every later banner
         * image.
         */
        private RequestOptions options;
        /**
         * Glide requests are started with this fragment, so the loads follow the fragment's
         * lifecycle rather than the activity's.
         */
        private final Fragment fragment;

        public EarningBannerImageLoader(Fragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Banner items arrive as the bean itself, not as a URL string; any other path type is
            // ignored and the view is left as created.
            if (path instanceof TabEarningBottomDataBean.SubDataBean) {
                TabEarningBottomDataBean.SubDataBean item = (TabEarningBottomDataBean.SubDataBean) path;
                log("item: "+item);
                //Glide 加载图片简单用法
                Glide.with(fragment).load(item.getImgUrl())
                        .apply(getGlideOptions())
                        .into(imageView);
            }
        }

        /**
         * Each slide gets its own rounded image view here, which displayImage then fills.
         */
        @Override
        public ImageView createImageView(Context context) {
            //自定义ImageView
            RoundRectImageView2 imageView = new RoundRectImageView2(context);
            // FIT_XY stretches the image to fill the rounded view regardless of its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        private RequestOptions getGlideOptions(){
            if (options==null){
                // The same default drawable serves as placeholder and error image; the timeout is
                // in milliseconds, so 1000 * 15 gives 15000 ms.
                options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.img_default_tab_home_banner)       // 占位图
                        .error(R.drawable.img_default_tab_home_banner)             // 错误图
                        .timeout(1000 * 15);  // 超时 15 秒
            }
            return options;
        }
    }
    /************************************************* 内部类 ********************************************************/

    private LinearLayout mContentContainerLl;

    private ImageView mTopMenuChooseIv;

    /**
     * Two-part ring: setPercent takes the red share first (personal income) and the blue share
     * second (team income), as fractions of 1.
     */
    private EarningPercentView mCirclePercentView;

    private TextView mCircleNumTv;

    /**
     * Shows the server's total income description text and also opens the earnings detail screen
     * when tapped.
     */
    private TextView mJumpDetailView;

    /**
     * Team row, filled from the JIAN_JIE entry of the top data; tapping it opens the team earnings
     * screen.
     */
    private LinearLayout mPercentGroupContainerLl;

    private TextView mPercentGroupDesTv;

    private TextView mPercentGroupNumTv;

    /**
     * Personal row, filled from the ZHI_JIE entry of the top data; tapping it opens the personal
     * earnings screen.
     */
    private LinearLayout mPercentPersonalContainerLl;

    private TextView mPercentPersonalDesTv;

    private TextView mPercentPersonalNumTv;

    private Banner mBannerView;

    private TextView mUpgradeTitleTv;

    private RecyclerView mRecyclerView;

    private TabEarningUpgradeAdapter adapterUpgrade;

    private TextView mTopTitleTv;

    //banner item
    private ArrayList<TabEarningBottomDataBean.SubDataBean> banners = new ArrayList<>();

    //收益提升 item
    private ArrayList<TabEarningUpgradeBean> listUpgrade = new ArrayList<>();

    /**
     * Empty until initData sets the default. Holds the code of the product whose top data is
     * shown, and is passed to the detail, team and personal screens.
     */
    private String productCode = "";

    /**
     * Display name used in the title and passed to the team and personal screens together with
     * productCode.
     */
    private String productDes = "";

    @Override
    public void initView(View rootView) {
        mContentContainerLl = (LinearLayout) rootView.findViewById(R.id.fragment_tab_earning_content_container_ll);
        mTopMenuChooseIv = (ImageView) rootView.findViewById(R.id.fragment_tab_earning_top_menu_choose_iv);
        mCirclePercentView = (EarningPercentView) rootView.findViewById(R.id.fragment_tab_earning_circle_percent_view);
        mCircleNumTv = (TextView) rootView.findViewById(R.id.fragment_tab_earning_circle_num_des_tv);
        mJumpDetailView = (TextView) rootView.findViewById(R.id.fragment_tab_earning_detail_jump_view);
        mPercentGroupContainerLl = (LinearLayout) rootView.findViewById(R.id.fragment_tab_earning_percent_group_container_ll);
        mPercentGroupDesTv = (TextView) rootView.findViewById(R.id.fragment_tab_earning_percent_group_des_tv);
        mPercentGroupNumTv = (TextView) rootView.findViewById(R.id.fragment_tab_earning_percent_group_num_tv);
        mPercentPersonalContainerLl = (LinearLayout) rootView.findViewById(R.id.fragment_tab_earning_percent_personal_container_ll);
        mPercentPersonalDesTv = (TextView) rootView.findViewById(R.id.fragment_tab_earning_percent_personal_des_tv);
        mPercentPersonalNumTv = (TextView) rootView.findViewById(R.id.fragment_tab_earning_percent_personal_num_tv);
        mBannerView = (Banner) rootView.findViewById(R.id.fragment_tab_earning_banner_view);
        mUpgradeTitleTv = (TextView) rootView.findViewById(R.id.fragment_tab_earning_upgrade_title_tv);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.fragment_tab_earning_recycler_view);
        mTopTitleTv = (TextView) rootView.findViewById(R.id.fragment_tab_earning_top_title_tv);

        mTopMenuChooseIv.setOnClickListener(this);
        mJumpDetailView.setOnClickListener(this);
        mPercentGroupContainerLl.setOnClickListener(this);
        mPercentPersonalContainerLl.setOnClickListener(this);

        // All bottom sections start hidden; requestTabEarningBottomData reveals each one only when
        // the server marks its group as displayed.
        mBannerView.setVisibility(View.GONE);
        mUpgradeTitleTv.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);

        // The ring starts empty with (0, 0) until top data arrives.
        mCirclePercentView.setPercent(0f,0f);

        //适配顶部状态栏
        AppUtil.adaptPageStatusBar(rootView.getContext(),mContentContainerLl);
    }

    @Override
    public void initData(FragmentActivity parent, View rootView) {
        //收益提升 item
        adapterUpgrade = new TabEarningUpgradeAdapter(this,listUpgrade);
        // The adapter wraps the listUpgrade field itself. Clearing and refilling that list, then
        // calling notifyDataSetChanged, is how the three-column grid is refreshed, and onItemClick
        // positions index the same list.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new GridLayoutManager(parent,3));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapterUpgrade);
        adapterUpgrade.bindToRecyclerView(mRecyclerView);
        adapterUpgrade.setOnItemClickListener(this);

        //设置图片加载器
        mBannerView.setImageLoader(new EarningBannerImageLoader(this));
        //设置自动轮播
        mBannerView.isAutoPlay(true);
        //设置轮播图片间隔时间
        mBannerView.setDelayTime(3000);
        // 设置点击事件
        mBannerView.setOnBannerListener(this);

        //默认选中全部产品, 之后通过列表选中
        productCode = "WHOLE";
        // Set before updateTitle and before any request, since both read productCode and
        // productDes. The picker will pre-mark the entry with code WHOLE, if the product list
        // contains one.
        productDes = "全部";

        updateTitle();
    }

    private void updateTitle() {
        // Example: with the tab label resolved to "收益" and productDes "全部", the pattern "{0}-{1}"
        // yields "收益-全部".
        mTopTitleTv.setText(MessageFormat.format("{0}-{1}",
                getSafeString(R.string.xyts_main_tab_earning),
                productDes));
    }

    @Override
    public void onFragmentSelect() {
        super.onFragmentSelect();
        // Runs each time the tab becomes the selected page and requests both sections every time,
        // separately from onResume.
        log("onFragmentSelect()");
        //首次选中页面时显示加载动画
        if (mTopMenuChooseIv.getTag()==null){
            // The tag on the menu icon is a once-only flag: only the first selection shows the
            // loading dialog, and later selections refetch without it.
            mTopMenuChooseIv.setTag("init end.");
            //显示第一次进入页面加载动画
            showSimpleLoading();
        }
        //请求第一tab 顶部数据
        requestTabEarningTopData();
        //请求第一tab 底部数据
        requestTabEarningBottomData();
    }

    @Override
    public void onResume() {
        super.onResume();
        //仅在页面可见时请求接口
        if (!isVisibleToUser()){
            return;
        }
        log("onResume()");
        //请求第一tab 顶部数据
        requestTabEarningTopData();
        //请求第一tab 底部数据
        requestTabEarningBottomData();
    }

    @Override
    public void onStart() {
        super.onStart();
        log("onStart()");
        //开始轮播
        if(mBannerView!=null) {
            // Autoplay is resumed on start and paused on stop, so the carousel does not keep
            // cycling while the fragment is stopped.
            mBannerView.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        log("onStop()");
        //结束轮播
        if(mBannerView!=null) {
            mBannerView.stopAutoPlay();
        }
    }

    @Override
    public void onClick(View v) {
        //防抖动
        if (!AntiShakeUtil.isPass(v)){
            // Clicks rejected by the anti-shake check are dropped before any dialog or activity
            // opens.
            return;
        }

        switch (v.getId()){
            //顶部选择产品菜单点击事件
            case R.id.fragment_tab_earning_top_menu_choose_iv:{
                // Passing productCode lets the dialog pre-mark the current product; the user's
                // choice comes back through onSelectProductResult.
                showChooseProductDialog(productCode);
                break;
            }
            //收益详情跳转点击事件
            case R.id.fragment_tab_earning_detail_jump_view:{
                EarningDetailActivity.start(getActivity(),productCode);
                break;
            }
            //团队点击事件
            case R.id.fragment_tab_earning_percent_group_container_ll:{
                EarningGroupActivity.start(getActivity(),productCode,productDes);
                break;
            }
            //个人点击事件
            case R.id.fragment_tab_earning_percent_personal_container_ll:{
                EarningPersonalActivity.start(getActivity(),productCode,productDes);
                break;
            }

        }
    }

    /************************************************* 列表以及轮播图回调 ********************************************************/
    /**
     * 列表点击事件
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //获取当前点击item
        final TabEarningUpgradeBean item = listUpgrade.get(position);

        //输出当前点击事件
        log("onItemClick() "+"position: "+position+" bean: "+item);

        // position indexes listUpgrade, the same list the adapter displays, so the clicked cell
        // maps to its bean; that bean's jump URL opens in a web page with a toolbar.
        WebBuilder builder = new WebBuilder();
        builder.setShowToolBar(true);
        builder.setUrl(item.getJumpUrl());
        WebSimpleActivity.start(getActivity(),builder);
    }

    /**
     * All three helpers log under the fixed tag TabEarningFragment, whatever the runtime class
     * name is.
     */
    private static void log(String msg){
        log("TabEarningFragment",msg);
    }

    private static void logW(String msg){
        logW("TabEarningFragment",msg);
    }

    /**
     * Passes the throwable on to the three-argument log, the same call the product dialog's error
     * path uses.
     */
    private static void logW(String msg,Throwable throwable){
        log("TabEarningFragment",msg,throwable);
    }

    /**
     * 轮播图点击事件
     */
    @Override
    public void OnBannerClick(int position) {
        //获取当前点击item
        final TabEarningBottomDataBean.SubDataBean item = banners.get(position);

        //输出当前点击事件
        log("onBannerClick() "+"position: "+position+" bean: "+item);

        // banners holds the same beans the carousel was given, so position maps to the clicked
        // slide; the slide's H5 URL is opened, not its image URL.
        WebBuilder builder = new WebBuilder();
        builder.setShowToolBar(true);
        builder.setUrl(item.getH5Url());
        WebSimpleActivity.start(getActivity(),builder);
    }
    /************************************************* 列表以及轮播图回调 ********************************************************/

    @Override
    public void onSelectProductResult(ProductTagBean productTagBean, int position) {
        //打印点击事件
        logW("product changed: "+productTagBean);

        //当前选中产品
        productCode = productTagBean.getProductCode();
        // Only the top data depends on the product, so the bottom sections are not refetched here.
        // The loading dialog shown below is dismissed by the top request's success or error
        // handler.
        productDes = productTagBean.getProductName();

        //更新标题
        updateTitle();

        //显示加载弹窗
        showSimpleLoading();

        //请求一tab顶部数据
        requestTabEarningTopData();
    }

    /**
     * 请求一tab顶部数据
     */
    private void requestTabEarningTopData() {
        // The raw Observable cast lets map take the untyped XytsResponseFunction, which produces
        // the String the consumer receives. Subscription happens on the io scheduler, and results
        // are delivered on the main thread, where the views are updated.
        addSubscribe(((Observable) XytsApi().getTabEarningTopData(productCode))
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String data) throws Exception {
                        //将json数据转为bean
                        TabEarningTopDataBean topDataBean = AppUtil.parseJson(data,TabEarningTopDataBean.class);

                        //设置收益总人民币
                        mCircleNumTv.setText(topDataBean.getTotalIncome());
                        // Both header texts come straight from server strings, without local
                        // formatting.
                        mJumpDetailView.setText(topDataBean.getTotalIncomeDesc());

                        //收益类别item处理
                        List<TabEarningTopDataBean.SubBean> sub = topDataBean.getSub();

                        //收益初始为0
                        String tempNumGroup = "0";
                        // Both values default to "0", so a missing JIAN_JIE or ZHI_JIE entry
                        // counts as zero income in the ratio below and leaves that row's texts
                        // unchanged.
                        String tempNumPersonal = "0";
                        // If the list repeats a type, the last matching entry wins for both the
                        // row texts and the number used in the ratio.
                        for (int i=0;i<sub.size();i++){
                            TabEarningTopDataBean.SubBean item = sub.get(i);
                            //团队收益
                            if (item.getType().equals("JIAN_JIE")){
                                mPercentGroupDesTv.setText(item.getIncomeDesc());
                                mPercentGroupNumTv.setText(item.getIncome());
                                tempNumGroup = item.getIncome();
                            }
                            //个人收益
                            if (item.getType().equals("ZHI_JIE")){
                                mPercentPersonalDesTv.setText(item.getIncomeDesc());
                                mPercentPersonalNumTv.setText(item.getIncome());
                                tempNumPersonal = item.getIncome();
                            }
                        }

                        log("temp num group: "+tempNumGroup+" temp num personal: "+tempNumPersonal);
                        //当两种收益都为0时, 占比保持为0
                        if (MathUtil.isEqualsZero(tempNumGroup) && MathUtil.isEqualsZero(tempNumPersonal)){
                            // A zero sum would make the division below impossible, so the ring is
                            // simply reset to empty.
                            mCirclePercentView.setPercent(0f,0f);
                        } else {//否则根据占比更新页面
                            //收益总值
                            BigDecimal sumNum = MathUtil.addAssets(tempNumGroup,tempNumPersonal);
                            //红色收益占比
                            float percentRed = MathUtil.format(MathUtil.divAssets(MathUtil.toBigDecimal(tempNumPersonal),sumNum),2);
                            //蓝色收益占比
                            float percentBlue = 1 - percentRed;
                            // Example: personal 30 and team 70 sum to 100; personal divided by the
                            // sum gives red 0.3, and blue = 1 - 0.3 = 0.7. So red is the personal
                            // share and blue is whatever remains.
                            log("percentRed: "+percentRed+" percentBlue: "+percentBlue);
                            //更新收益占比视图
                            mCirclePercentView.setPercent(percentRed,percentBlue);
                        }

                        //隐藏加载弹窗
                        dismissSimpleLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //打印异常
                        logW("request top data failure",throwable);

                        //隐藏加载弹窗
                        dismissSimpleLoading();

                        //处理异常
                        AppUtil.dealException(getActivity(),throwable,
                                R.string.xyts_tab_earning_get_top_data_failure);
                    }
                }));
    }

    /**
     * 请求一tab底部数据
     */
    private void requestTabEarningBottomData() {
        // Bottom data takes no product code, so product changes do not affect it.
        addSubscribe(((Observable) XytsApi().getTabEarningBottomData())
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String data) throws Exception {
                        //将json数据转为bean
                        ArrayList<TabEarningBottomDataBean> parse = TabEarningBottomDataBean.parse(data);

                        // Both flags stay false unless a group with the matching code says
                        // display, so a missing group hides its section after the loop.
                        boolean displayBanner = false;
                        boolean displayUpgrade = false;
                        for (int i=0;i<parse.size();i++){
                            TabEarningBottomDataBean item = parse.get(i);

                            // BANNER and WAYS_TO_IMPROVE are checked independently for each item;
                            // groups with any other code are ignored.
                            if (item.getGroupCode().equals("BANNER")){
                                //轮播图是否展示
                                displayBanner = item.isDisplay();
                                //Banner展示
                                if (displayBanner){
                                    //轮播图数组
                                    List<TabEarningBottomDataBean.SubDataBean> subDataBeans = item.getSubData();
                                    if (subDataBeans.size()>0){
                                        //Banner图片不是简单的string数组, 需要json化用于对比数据
                                        String json = new Gson().toJson(subDataBeans);
                                        //显示轮播图
                                        mBannerView.setVisibility(View.VISIBLE);
                                        Object tag = mBannerView.getTag();
                                        // JSON identical to the tag stored on the last refresh
                                        // means the carousel is left running and not restarted.
                                        // The continue only skips the WAYS_TO_IMPROVE check, which
                                        // a BANNER item cannot match, and displayBanner is already
                                        // true.
                                        if (tag!=null&& String.valueOf(tag).equals(json)){
                                            logW("same json data, ignore refresh banner...");
                                            continue;
                                        }
                                        mBannerView.setTag(json);
                                        banners.clear();
                                        banners.addAll(subDataBeans);
                                        //轮播图设置数据
                                        mBannerView.setImages(subDataBeans);
                                        mBannerView.start();
                                    }else {
                                        //轮播图数据为空时, 隐藏轮播图
                                        displayBanner = false;
                                        mBannerView.setVisibility(View.GONE);
                                        //停止轮播
                                        mBannerView.stopAutoPlay();
                                    }
                                }
                            }

                            if (item.getGroupCode().equals("WAYS_TO_IMPROVE")){
                                //收益提升处理
                                displayUpgrade = item.isDisplay();
                                // When this group says hide, listUpgrade keeps its old items; only
                                // the visibility set after the loop hides the grid.
                                if(displayUpgrade){
                                    mUpgradeTitleTv.setText(item.getGroupName());
                                    // covert maps the group's sub-items to grid beans, and the
                                    // shared list is replaced in place so the adapter sees the new
                                    // items.
                                    ArrayList<TabEarningUpgradeBean> subDatas = TabEarningUpgradeBean.covert(item.getSubData());
                                    listUpgrade.clear();
                                    listUpgrade.addAll(subDatas);
                                    adapterUpgrade.notifyDataSetChanged();
                                }
                            }
                        }

                        //根据轮播图是否展示来设置 banner 可见性
                        if (displayBanner){
                            // Visibility is decided once after the loop and overrides the value
                            // set inside it. A missing BANNER group hides the carousel, while only
                            // the empty-list branch stops its autoplay.
                            mBannerView.setVisibility(View.VISIBLE);
                        }else {
                            mBannerView.setVisibility(View.GONE);
                        }
                        //根据收益提升是否展示来设置标题和列表
                        if (displayUpgrade){
                            mUpgradeTitleTv.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                        }else {
                            mUpgradeTitleTv.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.GONE);
                        }

                        //隐藏加载弹窗
                        dismissSimpleLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //打印异常
                        logW("request bottom data failure",throwable);

                        //隐藏加载弹窗
                        dismissSimpleLoading();

                        //处理异常
                        AppUtil.dealException(getActivity(),throwable,
                                R.string.xyts_tab_earning_get_bottom_data_failure);
                    }
                }));
    }

    @Override
    public int getContentViewId() {
        // Layout resource for this tab; every view ID looked up in initView must exist in it.
        return R.layout.fragment_tab_earning;
    }
}
