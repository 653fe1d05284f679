/*
 * Shows the platform's video materials as a vertical paged list and opens a video dialog for a
 * tapped item. initData requests page 1 and sets up pull to refresh and load more. Both go through
 * getMarkList with the page to fetch, while the page field records the last page asked for. A
 * check icon toggles a flag that each newly opened dialog receives. The last dialog opened is kept
 * so onKeyUp can pass back-key releases to it.
 */
package com.quasavik.easybuy.fragment.material;

import android.util.Log;
import android.view.KeyEvent;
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 平台视频素材
 */
public class PlatformvideoFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    RecyclerView mRvVideo ;
    /**
     * Overwritten by every successful reply, so it holds only the most recent page, not the whole
     * listing.
     */
    private List<PlayVideoBean.Data.Object> object;
    PlaVideoAdapter adapter;
    /**
     * The most recently opened video dialog. It is set on each item tap, read by onKeyUp, and not
     * cleared when the dialog closes.
     */
    private MyVideoDialog roundCornerDialog;
    boolean ischeck = false;
    private ImageView imgCheck;
    private SmartRefreshLayout mXytsShoppingSmart;
    /**
     * Found by the same view id as imgCheck, but only imgCheck gets the click listener.
     */
    ImageView img_check;
    private int orderConsumerStatus;
    /**
     * Page number last asked for. Refresh and retry set it to 1, and load more raises it before
     * the request.
     */
    private int page = 1;

    @Override
    public int getContentViewId() {
        return R.layout.layout_ptvideo;
    }

    @Override
    public void initView(View view) {
        mRvVideo = view.findViewById(R.id.rv_product);
        img_check = view.findViewById(R.id.img_check);
        mXytsShoppingSmart = view.findViewById(R.id.xyts_shopping_smart);

    }

    @Override
    public void initData(FragmentActivity activity, View view) {
        showSimpleLoading();
        // The first load starts before the adapter is created below. Its reply is delivered later
        // on the main thread, after initData returns, so the adapter exists by then.
        getMarkList(1);
        mXytsShoppingSmart.setOnRefreshListener(this);
        mXytsShoppingSmart.setOnLoadMoreListener(this);
        mXytsShoppingSmart.setEnableLoadMore(true);
        mXytsShoppingSmart.setEnableRefresh(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRvVideo.setLayoutManager(manager);
        adapter = new PlaVideoAdapter(getActivity());
        mRvVideo.setAdapter(adapter);
        imgCheck = view.findViewById(R.id.img_check);
        imgCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!ischeck){
                    ischeck = true;
                    imgCheck.setBackgroundResource(R.mipmap.icon_pitch);
                }else {
                    ischeck = false;
                    imgCheck.setBackgroundResource(R.mipmap.icon_weixz);
                }
            }
        });

        adapter.setOnItemClick(new PlaVideoAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                List<PlayVideoBean.Data.Object> data = adapter.getData();
                // Every value for the dialog comes from the tapped item's material, plus the
                // item's user number and the flag as it is at tap time. The dialog is kept in
                // roundCornerDialog for onKeyUp.
                roundCornerDialog = new MyVideoDialog(
                        getContext(),
                        getActivity(),
                        data.get(position).getMaterial().getMaterialPath(),
                        data.get(position).getMaterial().getMaterialName(),
                        data.get(position).getMaterial().getMaterialDesc(),
                        data.get(position).getMaterial().getMaterialVideoCover(),
                        data.get(position).getMaterial().getId(),
                        data.get(position).getUserNo(),
                        ischeck
                );
                roundCornerDialog.show();
            }
        });
    }

    public void setOrderConsumerStatus(int orderConsumerStatus) {
        this.orderConsumerStatus = orderConsumerStatus;
    }

    /**
     * 平台视频素材
     */
    private void getMarkList(int page){
        // Asks for one page of PLATFORM videos. Below, the parameter, not the field, decides which
        // flag setDatas gets and which toast an empty page shows.
        addSubscribe(
                XytsApi().getPtSucaiVideoTitle("PLATFORM",page)
                        .map(new XytsResponseFunction())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                         .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                dismissSimpleLoading();
                                PlayVideoBean.Data data = new Gson().fromJson(s,new TypeToken<PlayVideoBean.Data>(){}.getType());
                                object = data.getObject();
                                // A page with items goes to setDatas, with the flag true only for
                                // page 1. An empty page leaves the list as it is and shows a
                                // no-data toast on page 1 or an end-reached toast on a later page.
                                if (null!=object&&object.size()>0){
                                    if (page==1)
                                    {
                                        adapter.setDatas(object, true);
                                        mXytsShoppingSmart.finishRefresh();
                                        mXytsShoppingSmart.finishLoadMore();
                                    }
                                    else
                                    {
                                        adapter.setDatas(object, false);
                                        mXytsShoppingSmart.finishRefresh();
                                        mXytsShoppingSmart.finishLoadMore();
                                    }
                                }else {
                                    if (page==1){
                                        mXytsShoppingSmart.finishRefresh();
                                        mXytsShoppingSmart.finishLoadMore();
                                        ToastUtil.showToast("暂无数据！");

                                    } else{
                                        mXytsShoppingSmart.finishRefresh();
                                        mXytsShoppingSmart.finishLoadMore();
                                        ToastUtil.showToast("已经到底了！");
                                    }

                                }

                                Log.e("=====平台视频请求成功=====",s);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(final Throwable throwable) throws Exception {
                                Log.e("=====平台视频请求失败=====",throwable+"");
                                dismissSimpleLoading();
                                // A failure on any page, first or later, replaces the content with
                                // the network error view.
                                showNetworkError();
                                hideContentView();
                                AppUtil.dealException(getActivity(), throwable, R.string.xyts_my_sck_error);
                            }
                        })
        );
    }
    @Override
    public void onRetryClick() {
        super.onRetryClick();
        //重试
        showSimpleLoading();
        // Retry reloads page 1 and resets the page field.
        page = 1;
        getMarkList(1);
        dismissNetworkError();
        showContentView();
    }

    @Override
    public void onResume() {
        super.onResume();
        int playState = SPConfig.PLAYERING;
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Unlike the first load and retry, refresh and load more open no loading spinner. The
        // refresh layout's own indicators are stopped in the success callback.
        page = 1;
        getMarkList(1);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The field is raised first, so after page 1 the first load more requests page 2.
        page+=1;
        getMarkList(page);
    }
    /**
     * Fragment has no such callback, so this runs only when something calls it. For a back-key
     * release after a dialog has been opened, it returns that dialog's own onKeyUp result.
     * Otherwise it returns false.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction()==KeyEvent.ACTION_UP)
        {
            if(roundCornerDialog!=null){
                return roundCornerDialog.onKeyUp(keyCode, event);
            }
        }
        return false;
    }

}
