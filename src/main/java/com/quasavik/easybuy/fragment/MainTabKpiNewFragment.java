/*
 * Shows a KPI tab with top totals, two summary blocks and a server-built list of menu rows, all
 * filled from two network requests. requestPageTopData fills the header and both blocks.
 * requestPageBottomData rebuilds or reuses the rows for the current productCode. Both requests run
 * when the tab is selected or resumed while visible. Picking a product changes productCode and
 * productDes and reloads only the rows. Tapping a block opens a detail screen with the numbers
 * read back from its views. Tapping a row entry routes on the code stored in that entry's tag.
 */
package com.quasavik.easybuy.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.DirectActiveActivity;
import com.quasavik.easybuy.activity.DirectTradeActivity;
import com.quasavik.easybuy.activity.EarningGroupActivity;
import com.quasavik.easybuy.activity.GroupActiveActivity;
import com.quasavik.easybuy.activity.PusherTypeDetailActivity;
import com.quasavik.easybuy.bean.ParseStringBean;
import com.quasavik.easybuy.bean.ProductTagBean;
import com.quasavik.easybuy.bean.TabKpiBottomBean;
import com.quasavik.easybuy.bean.TabKpiNewDataBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AntiShakeUtil;
import com.quasavik.easybuy.utils.AppUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * KPI统计 tab页
 */
public final class MainTabKpiNewFragment extends MainTabChooseProductFragment
		implements View.OnClickListener {
	private static final String TAG = "TabKpiNewFragment";

	/**
	 * The block views hold the top request's output. onClick later reads their text back as
	 * parameters for the detail screens, so what is displayed is also what gets passed on.
	 */
	private LinearLayout mBlockOneContainerLl;
	private TextView mBlockOneNumAllTv;
	private TextView mBlockOneNumNewTv;
	private TextView mBlockOneStringOneTv;
	private TextView mBlockOneStringThreeTv;
	private ImageView mBlockOneTitleIv;
	private TextView mBlockOneTitleTv;
	private LinearLayout mBlockTwoContainerLl;
	private TextView mBlockTwoNumAllTv;
	private TextView mBlockTwoNumNewTv;
	private TextView mBlockTwoStringOneTv;
	private TextView mBlockTwoStringThreeTv;
	private ImageView mBlockTwoTitleDesIv;
	private TextView mBlockTwoTitleDesTv;
	/**
	 * Its tag holds the last bottom-data JSON string, which requestPageBottomData compares against
	 * to skip identical refreshes.
	 */
	private LinearLayout mBottomMenuContainerLl;
	private LinearLayout mContentContainerLl;
	/**
	 * Besides the header image, its tag is a first-selection flag: initView clears it and
	 * onFragmentSelect sets it.
	 */
	private ImageView mTopBgIv;
	private ImageView mTopMenuChooseIv;
	private TextView mTopNumAllDesTv;
	private TextView mTopNumAllTv;
	private TextView mTopNumNewTv;
	private TextView mTopTitleTv;

	// 产品编码 产品描述
	private String productCode = "";
	/**
	 * Both values are sent with every row-entry jump; productCode is also the bottom request's
	 * parameter.
	 */
	private String productDes = "";

	@Override
	public int getContentViewId() {
		return R.layout.fragment_tab_kpi_new;
	}

	/**
	 * 创建Views
	 *
	 * @param contentView
	 */
	@Override
	public void initView(View contentView) {
		// Runs before initData and the request methods, which all assume these fields are
		// non-null.
		mTopBgIv = contentView
				.findViewById(R.id.fragment_tab_kpi_new_top_bg_iv);
		mContentContainerLl = contentView
				.findViewById(R.id.fragment_tab_kpi_new_content_container_ll);
		mTopMenuChooseIv = contentView
				.findViewById(R.id.fragment_tab_kpi_new_top_menu_choose_iv);
		mTopNumAllTv = contentView
				.findViewById(R.id.fragment_tab_kpi_new_top_num_all_tv);
		mTopNumAllDesTv = contentView
				.findViewById(R.id.fragment_tab_kpi_new_top_num_all_des_tv);
		mTopNumNewTv = contentView
				.findViewById(R.id.fragment_tab_kpi_new_top_num_new_tv);

		mBlockOneContainerLl = contentView
				.findViewById(R.id.fragment_tab_kpi_new_block_one_container_ll);
		mBlockOneTitleIv = contentView
				.findViewById(R.id.fragment_tab_kpi_new_block_one_title_des_iv);
		mBlockOneTitleTv = contentView
				.findViewById(R.id.fragment_tab_kpi_new_block_one_title_des_tv);
		mBlockOneStringOneTv = contentView
				.findViewById(R.id.fragment_tab_kpi_new_block_one_string_one_tv);
		mBlockOneNumAllTv = contentView
				.findViewById(R.id.fragment_tab_kpi_new_block_one_num_all_tv);
		mBlockOneStringThreeTv = contentView
				.findViewById(R.id.fragment_tab_kpi_new_block_one_string_three_tv);
		mBlockOneNumNewTv = contentView
				.findViewById(R.id.fragment_tab_kpi_new_block_one_num_new_tv);

		mBlockTwoContainerLl = contentView
				.findViewById(R.id.fragment_tab_kpi_new_block_two_container_ll);
		mBlockTwoTitleDesIv = contentView
				.findViewById(R.id.fragment_tab_kpi_new_block_two_title_des_iv);
		mBlockTwoTitleDesTv = contentView
				.findViewById(R.id.fragment_tab_kpi_new_block_two_title_des_tv);
		mBlockTwoStringOneTv = contentView
				.findViewById(R.id.fragment_tab_kpi_new_block_two_string_one_tv);
		mBlockTwoNumAllTv = contentView
				.findViewById(R.id.fragment_tab_kpi_new_block_two_num_all_tv);
		mBlockTwoStringThreeTv = contentView
				.findViewById(R.id.fragment_tab_kpi_new_block_two_string_three_tv);
		mBlockTwoNumNewTv = contentView
				.findViewById(R.id.fragment_tab_kpi_new_block_two_num_new_tv);

		mBottomMenuContainerLl = contentView
				.findViewById(R.id.fragment_tab_kpi_new_bottom_menu_container_ll);

		mTopTitleTv = contentView
				.findViewById(R.id.fragment_tab_kpi_new_top_title_tv);

		// All three share this fragment's onClick. The row entries use a separate
		// MenuJumpClickListener instead.
		mTopMenuChooseIv.setOnClickListener(this);
		mBlockOneContainerLl.setOnClickListener(this);
		mBlockTwoContainerLl.setOnClickListener(this);

		// 先清除之前的视图
		mBottomMenuContainerLl.removeAllViews();

		// tag赋值
		mTopBgIv.setTag(null);

		// Applied to both the background image and the content container so the header and content
		// adjust together.
		AppUtil.adaptPageStatusBar(contentView.getContext(), mTopBgIv);
		AppUtil.adaptPageStatusBar(contentView.getContext(), mContentContainerLl);
	}

	/**
	 * 初始化数据
	 */
	@Override
	public void initData(FragmentActivity activity, View contentView) {
		// Sets a fixed default product code and description, so the first bottom request and the
		// title use them until a product is chosen.
		productCode = "WHOLE";
		productDes = "\u5168\u90e8";

		updateTitle();
	}

	private void updateTitle() {
		// Joins the title resource and productDes with a dash; for a resource "KPI" and
		// description "X" the result is "KPI-X".
		mTopTitleTv.setText(MessageFormat.format("{0}-{1}",
				getSafeString(R.string.xyts_main_tab_kpi_new), productDes));
	}

	@Override
	public void onClick(View v) {
		// When the check fails the tap is ignored, so none of the branches below run.
		if (!AntiShakeUtil.isPass(v)) {
			return;
		}
		int id = v.getId();
		if (id == R.id.fragment_tab_kpi_new_top_menu_choose_iv) {
			showChooseProductDialog(productCode);
		} else if (id == R.id.fragment_tab_kpi_new_block_one_container_ll) {
			// The total is taken as displayed, but the new count is passed through parseString and
			// only its number part is kept. Before the top data arrives, these are whatever the
			// layout shows.
			String blockOneAllNum = mBlockOneNumAllTv.getText().toString()
					.trim();
			String blockOneNewNum = AppUtil.parseString(
					mBlockOneNumNewTv.getText().toString().trim())
					.getDesNum();
			// Block one goes to the direct variant and block two to the indirect variant, each
			// with its own block's title text.
			PusherTypeDetailActivity.direct(getActivity(), blockOneAllNum, blockOneNewNum,
					mBlockOneTitleTv.getText().toString().trim());
		} else if (id == R.id.fragment_tab_kpi_new_block_two_container_ll) {
			String blockTwoAllNum = mBlockTwoNumAllTv.getText().toString()
					.trim();
			String blockTwoNewNum = AppUtil.parseString(
					mBlockTwoNumNewTv.getText().toString().trim())
					.getDesNum();
			PusherTypeDetailActivity.indirect(getActivity(), blockTwoAllNum, blockTwoNewNum,
					mBlockTwoTitleDesTv.getText().toString().trim());
		}
	}

	/**
	 * 产品选择 结果回调
	 *
	 * @param tagBean
	 * @param position
	 */
	@Override
	public void onSelectProductResult(ProductTagBean tagBean, int position) {
		log("product choose: " + tagBean);
		// 重新获取数据
		productCode = tagBean.getProductCode();
		productDes = tagBean.getProductName();
		updateTitle();

		// The loading shown here is dismissed in either callback of the bottom request.
		showSimpleLoading();
		requestPageBottomData();
	}

	@Override
	public void onFragmentSelect() {
		super.onFragmentSelect();
		log("onFragmentSelect()");
		// The loading indicator appears only on the first selection. Later selections refresh
		// silently, and both requests still run every time.
		if (mTopBgIv.getTag() == null) {
			mTopBgIv.setTag("init end.");
			showSimpleLoading();
		}
		requestPageTopData();
		requestPageBottomData();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Skips the refresh while the tab is not visible; onFragmentSelect handles the moment it
		// becomes visible.
		if (isVisibleToUser()) {
			log("onResume()");
			requestPageTopData();
			requestPageBottomData();
		}
	}

	/**
	 * 请求底部页面数据
	 */
	private void requestPageBottomData() {
		// 请求数据
		Observable observable = (Observable) XytsApi()
				.getTabKpiBottomData(productCode);
		// The network call runs on the io scheduler and the consumers run on the main thread. The
		// response passes through XytsResponseFunction before the String consumer receives it.
		addSubscribe(observable.map(new XytsResponseFunction())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io()).subscribe(new Consumer<String>() {
					@Override
					public void accept(String responseJsonStr) throws Exception {
						log("request page bottom data success: " + responseJsonStr);
						// If the response text equals the previous one, nothing is rebuilt and
						// only the loading is dismissed.
						Object tag = mBottomMenuContainerLl.getTag();
						if (tag != null
								&& String.valueOf(tag).equals(responseJsonStr)) {
							logW("same list json data,ignore refresh menu...");
							dismissSimpleLoading();
							return;
						}
						mBottomMenuContainerLl.setTag(responseJsonStr);

						// The count is taken before any removal so it reflects the rows currently
						// on screen.
						final int oldChildViewCount = mBottomMenuContainerLl
								.getChildCount();
						ArrayList<TabKpiBottomBean> list = TabKpiBottomBean
								.parse(responseJsonStr);
						// Rows are reused only when counts match exactly. Three rows and three
						// groups reuse in place; three rows and four groups clear everything and
						// inflate four new rows.
						final boolean isUseViewCache = (oldChildViewCount == list
								.size());
						log("isUseViewCache: " + isUseViewCache);

						if (!isUseViewCache) {
							mBottomMenuContainerLl.removeAllViews();
						}
						for (int i = 0; i < list.size(); i++) {
							TabKpiBottomBean serverMenuBean = list.get(i);
							View menuView;
							if (isUseViewCache) {
								// 使用之前的视图
								menuView = mBottomMenuContainerLl
										.getChildAt(i);
							} else {
								menuView = LayoutInflater
										.from(mBottomMenuContainerLl
												.getContext()).inflate(
												R.layout.item_tab_kpi_new_menu,
												mBottomMenuContainerLl, false);
								mBottomMenuContainerLl.addView(menuView);
							}

							// 设置数据
							TextView titleTv = menuView
									.findViewById(R.id.item_tab_kpi_new_menu_title_tv);
							LinearLayout oneContainerLl = menuView
									.findViewById(R.id.item_tab_kpi_new_menu_one_container_ll);
							TextView oneTitleDesTv = menuView
									.findViewById(R.id.item_tab_kpi_new_menu_one_title_des_tv);
							TextView oneItemContentTv = menuView
									.findViewById(R.id.item_tab_kpi_new_menu_one_content_tv);
							LinearLayout twoContainerLl = menuView
									.findViewById(R.id.item_tab_kpi_new_menu_two_container_ll);
							TextView twoTitleDesTv = menuView
									.findViewById(R.id.item_tab_kpi_new_menu_two_title_des_tv);
							TextView twoItemContentTv = menuView
									.findViewById(R.id.item_tab_kpi_new_menu_two_content_tv);

							titleTv.setText(serverMenuBean.getGroupName());
							// Both entries are hidden first so a reused row does not keep entries
							// from a previous response that has fewer sub-items.
							oneContainerLl.setVisibility(View.INVISIBLE);
							twoContainerLl.setVisibility(View.INVISIBLE);
							List<TabKpiBottomBean.PartnerFormSubInfoBeanBean> itemList = serverMenuBean
									.getPartnerFormSubInfoBean();
							// Only the first two sub-items are shown. A group with zero leaves
							// both hidden, and any beyond two are ignored.
							if (itemList.size() >= 1) {
								// update item one
								TabKpiBottomBean.PartnerFormSubInfoBeanBean twoBean = itemList
										.get(0);
								oneTitleDesTv.setText(twoBean.getName());
								oneItemContentTv.setText(twoBean.getTatalAmount());
								oneContainerLl.setVisibility(View.VISIBLE);
								// The code in the tag is what dealMenuClick switches on; the
								// single lazily created listener is shared by every entry.
								oneContainerLl.setTag(twoBean.getCode());
								oneContainerLl.setOnClickListener(getMenuJumpClickListener());
							}
							// The variable name twoBean is reused for both entries; here it is
							// index 1.
							if (itemList.size() >= 2) {
								// update item two
								TabKpiBottomBean.PartnerFormSubInfoBeanBean twoBean = itemList
										.get(1);
								twoTitleDesTv.setText(twoBean.getName());
								twoItemContentTv.setText(twoBean.getTatalAmount());
								twoContainerLl.setVisibility(View.VISIBLE);
								twoContainerLl.setTag(twoBean.getCode());
								twoContainerLl.setOnClickListener(getMenuJumpClickListener());
							}

						}

						// Reached after every row is filled, including when the list is empty and
						// the container has been cleared.
						dismissSimpleLoading();
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable e) throws Exception {
						logW("requestPageBottomData() failure", e);
						dismissSimpleLoading();
						// The failure path leaves the existing rows and the cached JSON tag
						// unchanged, so a later identical success still rebuilds nothing.
						AppUtil.dealException(getActivity(), e,
								R.string.xyts_tab_kpi_get_menu_data_error);
					}
				}));
	}

	/**
	 * 请求顶部页面数据
	 */
	private void requestPageTopData() {
		// 请求数据
		Observable observable = (Observable) XytsApi()
				.getTabKpiTopData();
		// Has the same threading and response handling as the bottom request. Both share one
		// loading indicator, so whichever request finishes first dismisses it.
		addSubscribe(observable.map(new XytsResponseFunction())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io()).subscribe(new Consumer<String>() {
			@Override
			public void accept(String responseJsonStr) throws Exception {
				log("request page top data success: " + responseJsonStr);
				// Every field below is read from this bean without a null check on the bean
				// itself.
				TabKpiNewDataBean bean = parseJson(responseJsonStr, TabKpiNewDataBean.class);
				// 转换 并设置数据
				mTopNumAllTv.setText(String.valueOf(bean.getTotalPeople()));
				mTopNumAllDesTv.setText(bean.getTotalCumulativeDesc());
				mTopNumNewTv.setText(bean.getTotaltodayAddDesc());

				mBlockOneTitleTv.setText(bean.getDirectName());
				loadMenuIcon(mBlockOneTitleIv, bean.getDirectImgPath());
				ParseStringBean blockOneBean = AppUtil.parseString(bean.getDirecCumulative());
				log("parse string one bean: " + blockOneBean);
				// Each of the three parsed parts gets its own view. A missing part hides its view
				// with GONE instead of showing empty text, and the same pattern repeats for block
				// two.
				if (blockOneBean.isHaveNum()) {
					mBlockOneNumAllTv.setText(blockOneBean.getDesNum());
					mBlockOneNumAllTv.setVisibility(View.VISIBLE);
				} else {
					mBlockOneNumAllTv.setVisibility(View.GONE);
				}
				if (blockOneBean.isHaveStringOne()) {
					mBlockOneStringOneTv.setText(blockOneBean.getDesOne());
					mBlockOneStringOneTv.setVisibility(View.VISIBLE);
				} else {
					mBlockOneStringOneTv.setVisibility(View.GONE);
				}
				if (blockOneBean.isHaveStringThree()) {
					mBlockOneStringThreeTv.setText(blockOneBean.getDesThree());
					mBlockOneStringThreeTv.setVisibility(View.VISIBLE);
				} else {
					mBlockOneStringThreeTv.setVisibility(View.GONE);
				}
				// The new count is set as raw text here. onClick later parses its number part back
				// out.
				mBlockOneNumNewTv.setText(bean.getDirecTodayAddCount());

				loadMenuIcon(mBlockTwoTitleDesIv, bean.getIndirectImgPath());
				mBlockTwoTitleDesTv.setText(bean.getIndirectName());
				ParseStringBean blockTwoBean = AppUtil.parseString(bean.getIndirectCumulative());
				log("parse string two bean: " + blockTwoBean);
				if (blockTwoBean.isHaveNum()) {
					mBlockTwoNumAllTv.setText(blockTwoBean.getDesNum());
					mBlockTwoNumAllTv.setVisibility(View.VISIBLE);
				} else {
					mBlockTwoNumAllTv.setVisibility(View.GONE);
				}
				if (blockTwoBean.isHaveStringOne()) {
					mBlockTwoStringOneTv.setText(blockTwoBean.getDesOne());
					mBlockTwoStringOneTv.setVisibility(View.VISIBLE);
				} else {
					mBlockTwoStringOneTv.setVisibility(View.GONE);
				}
				if (blockTwoBean.isHaveStringThree()) {
					mBlockTwoStringThreeTv.setText(blockTwoBean.getDesThree());
					mBlockTwoStringThreeTv.setVisibility(View.VISIBLE);
				} else {
					mBlockTwoStringThreeTv.setVisibility(View.GONE);
				}
				mBlockTwoNumNewTv.setText(bean.getIndirectTodayAddCount());

				// Only the success path reaches this point after both blocks are filled; failure
				// dismisses earlier, before showing its error message.
				dismissSimpleLoading();
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable e) throws Exception {
				logW("request page top data failure", e);
				dismissSimpleLoading();
				AppUtil.dealException(getActivity(), e,
						R.string.xyts_get_page_data_get_failure);
			}
		}));
	}

	private static void log(String msg) {
		log(TAG, msg);
	}

	private static void logW(String msg) {
		logW(TAG, msg);
	}

	private static void logW(String msg, Throwable t) {
		log(TAG, msg, t);
	}

	private void loadMenuIcon(ImageView imageView, String url) {
		// One drawable serves as both placeholder and error image, so a slow or failed icon looks
		// the same as an unloaded one. The request times out after 15000 ms.
		RequestOptions options = new RequestOptions()
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.placeholder(R.drawable.icon_tab_kpi_block_one)
				.error(R.drawable.icon_tab_kpi_block_one)
				.timeout(15000);
		// Loading with this fragment ties the request to the fragment's lifecycle in Glide.
		Glide.with(this).load(url).apply(options).into(imageView);
	}

    /**
     * Created on first use by getMenuJumpClickListener and then reused for every row entry.
     */
    private MenuJumpClickListener menuJumpClickListener;

	private MenuJumpClickListener getMenuJumpClickListener() {
        if (menuJumpClickListener == null) {
            menuJumpClickListener = new MenuJumpClickListener(this);
        }
        return menuJumpClickListener;
    }

    private void dealMenuClick(View v) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
	    // A view without a tag yields the text "null", which matches no case and falls to default.
	    String clickViewTag = String.valueOf(v.getTag());
	    log("click view tag: " + clickViewTag);
	    // The key combines view id and tag, so the two entries of a row are checked separately; an
	    // id of 5 and tag TEAM_TRANS give "5_TEAM_TRANS".
	    if (!AntiShakeUtil.isPass(v.getId() + "_" + clickViewTag)) {
	        return;
        }
	    // Each case opens a detail screen with the current productCode and productDes, so a jump
	    // always reflects the last chosen product.
	    switch (clickViewTag) {
            case "DIRECTLY_TRANS":
                // 直推交易详情
                DirectTradeActivity.start(activity, productCode, productDes);
                break;
            case "TEAM_TRANS":
                EarningGroupActivity.kpi(activity,
                        productCode, productDes);
                break;
            case "DIRECTLY_ACTIVATION":
                // 直推激活详情
                DirectActiveActivity.start(activity,
                        productCode, productDes);
                break;
            case "TEAM_ACTIVATION":
                // 团队激活详情
                GroupActiveActivity.start(activity,
                        productCode, productDes);
                break;
            // Any other code from the server leaves the tap with no effect.
            default:
                break;
        }
    }

	/**
	 * Static nested class holding an explicit fragment reference; its click work is done by the
	 * fragment's dealMenuClick.
	 */
	private static class MenuJumpClickListener implements View.OnClickListener {
	    private MainTabKpiNewFragment fragment;

        private MenuJumpClickListener(MainTabKpiNewFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * 菜单点击
         */
        @Override
        public void onClick(View v) {
            // All filtering, including the activity null check and the repeat-tap check, happens
            // in dealMenuClick, not here.
            fragment.dealMenuClick(v);
        }
    }
}
