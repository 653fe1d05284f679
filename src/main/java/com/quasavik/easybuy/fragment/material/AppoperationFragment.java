/*
 * Shows a pull-to-refresh, paged list of video materials for the code passed in the arguments, and
 * opens a video dialog for a tapped item. initData reads the code, requests page 1 through
 * getMarkList, and wires up the refresh layout, adapter and check icon. onRefresh, onLoadMore and
 * onRetryClick set the shared page counter and call getMarkList again. Each response is parsed
 * into PlayVideoBean.Data and given to the adapter, after which both the refresh and load-more
 * indicators are finished. The check state and the last opened dialog are kept in fields so that
 * the item click, onPause and onBackPressed can reach them.
 */
package com.quasavik.easybuy.fragment.material;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.adapter.materview.PlaVideoAdapter;
import com.quasavik.easybuy.base.BaseFragment;
import com.quasavik.easybuy.bean.PlayVideoBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.SPConfig;
import com.quasavik.easybuy.utils.ToastUtil;
import com.quasavik.easybuy.wiget.dialog.MyVideoDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import com.lxj.xpopup.XPopup;

public class AppoperationFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    private SmartRefreshLayout mXytsShoppingSmart;
    RecyclerView mRvVideo;
    private String mCode;
    /**
     * Toggled by the check icon and copied into each new MyVideoDialog; starts unchecked.
     */
    boolean ischeck = false;
    private List<PlayVideoBean.Data.Object> object;
    PlaVideoAdapter adapter;
    private ImageView imgCheck;
    ImageView img_check;
    /**
     * Page of the most recent request, starting at 1; onRefresh and onRetryClick reset it and
     * onLoadMore increments it.
     */
    private int page = 1;
    private int orderConsumerStatus;
    /**
     * The dialog from the last item click, kept so onPause and onBackPressed can forward to it.
     */
    private MyVideoDialog roundCornerDialog;

    @Override
    public int getContentViewId() {
        return R.layout.layout_appopt;
    }

    /**
     * The code is stored under the "mCode" key, which initData reads back from getArguments.
     */
    public static AppoperationFragment newInstance(String mCode) {
        AppoperationFragment appoperationFragment = new AppoperationFragment();
        Bundle args = new Bundle();
        args.putString("mCode", mCode);
        appoperationFragment.setArguments(args);
        return appoperationFragment;
    }

    @Override
    public void initView(View view) {
        mRvVideo = view.findViewById(R.id.rv_product);
        img_check = view.findViewById(R.id.img_check);
        mXytsShoppingSmart = view.findViewById(R.id.xyts_shopping_smart);

    }


    @Override
    public void initData(FragmentActivity activity, View view) {
        mCode = getArguments().getString("mCode");
        showSimpleLoading();
        // The request starts before the adapter exists; this works because observeOn delivers the
        // response in a later main-thread message, after initData has returned.
        getMarkList(1);

        //下拉刷新
        mXytsShoppingSmart.setOnRefreshListener(this);
        //上拉加载更多
        mXytsShoppingSmart.setOnLoadMoreListener(this);
        mXytsShoppingSmart.setEnableLoadMore(true);
        mXytsShoppingSmart.setEnableRefresh(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRvVideo.setLayoutManager(linearLayoutManager);
        adapter = new PlaVideoAdapter(getActivity());
        mRvVideo.setAdapter(adapter);

        imgCheck = view.findViewById(R.id.img_check);
        // Each tap flips ischeck and swaps the icon between the selected and unselected images;
        // only dialogs opened afterwards see the new value, since the boolean is copied when a
        // dialog is built.
        imgCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ischeck) {
                    ischeck = true;
                    imgCheck.setBackgroundResource(R.mipmap.icon_pitch);
                } else {
                    ischeck = false;
                    imgCheck.setBackgroundResource(R.mipmap.icon_weixz);
                }
            }
        });


        this.adapter.setOnItemClick(new PlaVideoAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {

                // position indexes the adapter's current data, so the path, name, description,
                // cover, id and user number all come from the same item.
                List<PlayVideoBean.Data.Object> datas = adapter.getData();

                roundCornerDialog = new MyVideoDialog(getContext(), getActivity(),
                        datas.get(position).getMaterial().getMaterialPath(),
                        datas.get(position).getMaterial().getMaterialName(),
                        datas.get(position).getMaterial().getMaterialDesc(),
                        datas.get(position).getMaterial().getMaterialVideoCover(),
                        datas.get(position).getMaterial().getId(),
                        datas.get(position).getUserNo(), ischeck);
                // XPopup is told not to dismiss on back press or outside touch; back presses reach
                // the dialog through onBackPressed instead.
                new XPopup.Builder(getContext()).dismissOnBackPressed(false).dismissOnTouchOutside(false)
                        .asCustom(roundCornerDialog).show();
            }
        });

    }


    private void getMarkList(int page) {
        // The page parameter, not the field, decides how the response is applied, so each callback
        // uses the page it was requested with. The request runs on the io scheduler and the
        // callbacks on the main thread, where views may be touched.
        addSubscribe(((Observable) XytsApi().getPtSucaiVideoTitle(mCode, page)).map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) throws Exception {
                        dismissSimpleLoading();
                        PlayVideoBean.Data data = new Gson().fromJson(json, new TypeToken<PlayVideoBean.Data>() {
                        }.getType());

                        object = data.getObject();

                        // Non-empty results call setDatas with true for page 1 and false for later
                        // pages. Empty results hide the list on page 1, or show an end-of-list
                        // toast on later pages; for example, an empty page 3 leaves the adapter's
                        // earlier items untouched. Every branch finishes both indicators.
                        if (object != null && object.size() > 0) {
                            mRvVideo.setVisibility(View.VISIBLE);
                            if (page == 1) {
                                adapter.setDatas(object, true);
                                mXytsShoppingSmart.finishRefresh();
                                mXytsShoppingSmart.finishLoadMore();

                            } else {
                                adapter.setDatas(object, false);
                                mXytsShoppingSmart.finishRefresh();
                                mXytsShoppingSmart.finishLoadMore();

                            }
                        } else {
                            if (page == 1) {
                                mRvVideo.setVisibility(View.GONE);
                                mXytsShoppingSmart.finishRefresh();
                                mXytsShoppingSmart.finishLoadMore();

                            } else {
                                mXytsShoppingSmart.finishRefresh();
                                mXytsShoppingSmart.finishLoadMore();
                                ToastUtil.showToast("已经到底了！");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // On failure the network-error overlay replaces the content, and AppUtil
                        // reports the exception with the given string resource.
                        dismissSimpleLoading();
                        showNetworkError();
                        hideContentView();
                        AppUtil.dealException(getActivity(), e, R.string.xyts_my_sck_error);

                    }
                }));
    }


    @Override
    public void onRetryClick() {
        super.onRetryClick();
        showSimpleLoading();
        // Restarts from page 1; the error overlay is cleared at once, before the new response
        // arrives.
        page = 1;
        getMarkList(page);
        dismissNetworkError();
        showContentView();
    }

    @Override
    public void onResume() {
        super.onResume();

        int playering = SPConfig.PLAYERING;

    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            if (roundCornerDialog != null) {
                // Whenever the fragment pauses, the last opened dialog is paused and then
                // dismissed.
                roundCornerDialog.onPause();
                roundCornerDialog.dismiss();
            }
        }

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-down resets to page 1, so the response goes down the setDatas-with-true path.
        page = 1;
        showSimpleLoading();
        getMarkList(page);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Pull-up asks for the next page; after pages 1 and 2, for example, it requests page 3.
        page++;
        showSimpleLoading();
        getMarkList(page);
    }

    public void onBackPressed() {
        //做返回健的事
        if (roundCornerDialog != null) {
            // Forwards the back press to the last dialog, if one was ever opened.
            roundCornerDialog.onBackPressed();
        }
    }
}
