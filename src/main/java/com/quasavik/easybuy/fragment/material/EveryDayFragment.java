/*
 * Lists daily operation materials: a horizontal bar of categories fetched on entry, and below it a
 * two-column grid of the chosen category's materials loaded page by page. Tapping a category
 * stores its code and asks for page 1. Pull to refresh and load more reuse that code through
 * getDetailList, and the page field tracks the last page asked for. Tapping a material opens a
 * preview dialog that gets the current check toggle, and the dialog's save action downloads the
 * image. Every request is wrapped in addSubscribe, and its reply is parsed with Gson on the main
 * thread.
 */
package com.quasavik.easybuy.fragment.material;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.adapter.materview.MaterViewAdapter;
import com.quasavik.easybuy.adapter.materview.RvClassFitAdapter;
import com.quasavik.easybuy.base.BaseFragment;
import com.quasavik.easybuy.bean.ClassFitBean;
import com.quasavik.easybuy.bean.MaterBean;
import com.quasavik.easybuy.bean.SuCaiDetailBean;
import com.quasavik.easybuy.bean.SucaiTitleBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.DonwloadSaveImgNew;
import com.quasavik.easybuy.utils.ToastUtil;
import com.quasavik.easybuy.wiget.dialog.MyPopDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 运营素材  每日素材
 */
public class EveryDayFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener  {

    RecyclerView mRvMaterView,mRvclassify ;
    private MyPopDialog roundCornerDialog;
    MaterViewAdapter adapter  ;
    RvClassFitAdapter mRvclassfitAdapter  ;
    List<MaterBean> list;
    List<SucaiTitleBean> mListTittle;
    List<ClassFitBean> listclass;
    private ImageView imgCheck;
    /**
     * Toggled by the check image. Its value at the moment a material is tapped is passed to the
     * preview dialog as a plain boolean, so toggling later does not change a dialog already open.
     */
    boolean ischeck = false;
    private SmartRefreshLayout mXytsShoppingSmart;
    private int orderConsumerStatus;
    /**
     * Code of the category last tapped in the horizontal bar. It stays null until the first tap,
     * and refresh and load more pass it as it is, so before any tap they request with a null code.
     */
    private String mTypecode;
    /**
     * Number of the last detail page asked for. Category taps and refresh set it to 1, load more
     * raises it before the request, and a failed later page lowers it again.
     */
    private int page =1;

    @Override
    public int getContentViewId() {
        return R.layout.layout_everydaysc;
    }
    @Override
    public void initView(View view) {
        // getMarkList appends into this list and then notifies the category adapter, which
        // initData builds from it.
        mListTittle = new ArrayList<>();
        mRvMaterView = view.findViewById(R.id.rv_product);
        mRvclassify = view.findViewById(R.id.rv_listtype);
        mXytsShoppingSmart = view.findViewById(R.id.xyts_shopping_smart);
    }

    @Override
    public void initData(FragmentActivity activity, View view) {
        showSimpleLoading();
        // Only the title request starts on entry, so the material grid stays empty until
        // getDetailList runs. The reply arrives later on the main thread, after initData has
        // finished, so the category adapter built below already exists by then.
        getMarkList();
        mXytsShoppingSmart.setOnRefreshListener(this);
        mXytsShoppingSmart.setOnLoadMoreListener(this);
        mXytsShoppingSmart.setEnableLoadMore(true);
        mXytsShoppingSmart.setEnableRefresh(true);
        //======左右滚动素材分类=====//
        GridLayoutManager manager = new GridLayoutManager(getActivity(),2);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        mRvMaterView.setLayoutManager(manager);
        adapter =  new MaterViewAdapter(getActivity());

        LinearLayoutManager manager1 = new LinearLayoutManager(getActivity());
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvclassify.setLayoutManager(manager1);
        imgCheck = view.findViewById(R.id.img_check);
        imgCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag and swaps the icon to match. The else-if test always holds when
                // it is reached, so it works as a plain else.
                if(!ischeck){
                    ischeck = true;
                    imgCheck.setBackgroundResource(R.mipmap.icon_pitch);
                }else if(ischeck){
                    ischeck = false;
                    imgCheck.setBackgroundResource(R.mipmap.icon_weixz);
                }
            }
        });
        mRvclassfitAdapter = new RvClassFitAdapter(mListTittle);
        mRvclassfitAdapter.setHasStableIds(true);
        // A category tap keeps the code for later refresh and load more, and requests page 1 so
        // the grid is loaded again from the start.
        mRvclassfitAdapter.setGetData(new RvClassFitAdapter.GetData() {
            @Override
            public void onclick(String data) {
                mTypecode = data;
                page = 1;
                showSimpleLoading();
                getDetailList(data,1);
            }
        });
        mRvMaterView.setAdapter(adapter);
        mRvclassify.setAdapter(mRvclassfitAdapter);
        adapter.setOnItemClick(new MaterViewAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                // Reads the tapped item from the adapter's current data. An item whose material is
                // null opens nothing.
                List<SuCaiDetailBean.ObjectBean> datas = adapter.getDatas();
                SuCaiDetailBean.ObjectBean.MaterialBean material = datas.get(position).getMaterial();
                if (material!=null){
                    MyPopDialog myPopDialog = new MyPopDialog(
                            getActivity(),
                            material.getMaterialPath(),
                            material.getMaterialNo(),
                            ischeck

                    );
                    myPopDialog.setOnItemClick(new MyPopDialog.OnItemClick() {
                        @Override
                        public void onItemClick(int code) {
                        }

                        // Of the dialog's two callbacks, only the save action does work: it
                        // downloads the given url through DonwloadSaveImgNew.
                        @Override
                        public void saveOnItemClick(String url) {
                            DonwloadSaveImgNew.donwloadImg(getActivity(), url, null);
                        }
                    });
                    myPopDialog.show();
                }
            }
        });
    }

    public void setOrderConsumerStatus(int orderConsumerStatus) {
        this.orderConsumerStatus = orderConsumerStatus;
    }

    /**
     * 每日素材
     */
    private void getMarkList(){
        // Fetches the category titles with the fixed arguments 2 and EVERYDAY. The call runs on
        // the io scheduler, and both callbacks run on the main thread, so they can touch views.
        addSubscribe(
                XytsApi().getPtSucaiTitle(2,"EVERYDAY")
                        .map(new XytsResponseFunction())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                dismissSimpleLoading();
                                // The reply is parsed as a JSON array of titles and appended after
                                // any titles already in the list. A null or empty array leaves the
                                // bar as it was.
                                List<SucaiTitleBean> beans =
                                        new Gson().fromJson(s,new TypeToken<List<SucaiTitleBean>>(){}.getType());
                                if(null!=beans && beans.size()>0){
                                    for (int i = 0; i < beans.size(); i++) {
                                            mListTittle.add(beans.get(i));
                                    }
                                    mRvclassfitAdapter.notifyDataSetChanged();
                                }

                                Log.e("=====产品素材请求成功=====",s);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(final Throwable throwable) throws Exception {
                                // A failed title request swaps the content for the network error
                                // view, and onRetryClick reverses this.
                                dismissSimpleLoading();
                                showNetworkError();
                                hideContentView();
                                AppUtil.dealException(getActivity(), throwable, R.string.xyts_my_sck_error);
                            }
                        })
        );
    }

    /**
     * The page parameter hides the field. The callbacks read the parameter, which is the page this
     * reply belongs to, and reach the field only through EveryDayFragment.this.
     */
    public void getDetailList(String typecode,int page){
        addSubscribe(

                XytsApi().getSucaiDetail(typecode,page)
                        .map(new XytsResponseFunction())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {

                                Log.e("每日素材",s);
                                dismissSimpleLoading();
                                SuCaiDetailBean bean =  new Gson().fromJson(s,new TypeToken<SuCaiDetailBean>(){}.getType());
                                if (bean!=null){
                                    List<SuCaiDetailBean.ObjectBean> datas = bean.getObject();
                                    if(null!=datas && datas.size()>0){
                                        // A non-empty reply goes to the adapter, with the flag
                                        // true only for page 1. For example, after load more moves
                                        // the field to 2, the reply for page 2 is passed with
                                        // false.
                                        if (page==1)
                                        {
                                            adapter.setData(datas, true);
                                            mXytsShoppingSmart.finishRefresh();
                                            mXytsShoppingSmart.finishLoadMore();
                                        }
                                        else
                                        {
                                            adapter.setData(datas, false);
                                            mXytsShoppingSmart.finishRefresh();
                                            mXytsShoppingSmart.finishLoadMore();
                                        }
                                    }else {
                                        // An empty page leaves the grid untouched. Page 1 shows a
                                        // no-data toast, and any later page shows an end-reached
                                        // toast.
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
                                } else {
                                    // A reply that parses to null only stops the refresh and
                                    // load-more indicators.
                                    mXytsShoppingSmart.finishRefresh();
                                    mXytsShoppingSmart.finishLoadMore();
                                }


                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(final Throwable throwable) throws Exception {
                                dismissSimpleLoading();
                                // A failed page stops the spinners and steps the counter back so
                                // the same page is asked for again. The adapter is left
                                // untouched, so the items already shown stay.
                                if (page > 1 && EveryDayFragment.this.page == page) {
                                    EveryDayFragment.this.page = page - 1;
                                }
                                mXytsShoppingSmart.finishRefresh();
                                mXytsShoppingSmart.finishLoadMore();
                            }
                        })
        );


    }

    @Override
    public void onRetryClick() {
        super.onRetryClick();
        //重试
        showSimpleLoading();
        getMarkList();
        dismissNetworkError();
        showContentView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        showSimpleLoading();
        // Pull to refresh reloads page 1 of the current category.
        getDetailList(mTypecode,1);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The field is raised before the request, so the error callback compares against this same
        // number.
        page+=1;
        showSimpleLoading();
        getDetailList(mTypecode,page);

    }
}
