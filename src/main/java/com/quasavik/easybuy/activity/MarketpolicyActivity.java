/*
 * Shows the market policy list. It sets the toolbar title and back handling, then requests the
 * list from the API on an io thread. On the main thread the returned JSON string is parsed into
 * MarkBean.DataBean items, which fill a vertical RecyclerView. Each successful response replaces
 * the adapter with a new one built from the parsed items.
 */
package com.quasavik.easybuy.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.adapter.MarkpolicyAdapter;
import com.quasavik.easybuy.bean.MarkBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MarketpolicyActivity extends BaseAlbumActivity {

    ImageView bt_back;
    TextView mtitle;


    RecyclerView rv_mark;

    MarkpolicyAdapter adapter;

    private ArrayList<MarkBean.DataBean> list;
    List<MarkBean.DataBean> mList;


    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);

        mList = new ArrayList<>();
        XytsSimpleToolBar toolbar = (XytsSimpleToolBar) findViewById(R.id.activity_marke_tpolicy_tool_bar);
        bt_back = (ImageView) findViewById(R.id.bt_back);
        mtitle = (TextView) findViewById(R.id.tv_title);

        rv_mark = (RecyclerView) findViewById(R.id.rv_mark);


        mtitle.setText("市场政策");
        setToolBarLeftBackClickListener(toolbar);
        // getMarkList only subscribes, and the response arrives later. The adapter made on the
        // next line is therefore built from list as it stands now, and the success handler
        // replaces it.
        getMarkList();
        adapter = new MarkpolicyAdapter(list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rv_mark.setLayoutManager(linearLayoutManager);
        rv_mark.setAdapter(adapter);
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_market;
    }

    private void getMarkList() {
        // The raw Observable cast lets map apply XytsResponseFunction, and the consumer treats its
        // output as a JSON string. subscribeOn runs the request on the io scheduler and observeOn
        // delivers results on the main thread. The resulting subscription is passed to
        // addSubscribe.
        addSubscribe(((Observable) XytsApi().getMarkListpolicy()).map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Each success rebuilds list from scratch and installs a new adapter, so
                        // repeated responses do not pile up items.
                        list = new ArrayList<>();
                        Gson gson = new Gson();
                        // TypeToken keeps the generic List<MarkBean.DataBean> type, so Gson builds
                        // DataBean elements instead of generic maps.
                        Type jsonType = new TypeToken<List<MarkBean.DataBean>>() {
                        }.getType();


                        List<MarkBean.DataBean> dataBeanList = gson.fromJson(s, jsonType);
                        for (int i = 0; i < dataBeanList.size(); i++) {
                            list.add(dataBeanList.get(i));
                        }
                        adapter = new MarkpolicyAdapter(list);
                        rv_mark.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        Log.e("=====测试数据=====", gson.toJson(dataBeanList));

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        // Failures are only logged, and whatever the RecyclerView already shows
                        // stays as it is.
                        Log.e("=====请求失败=====", throwable + "");

                    }
                }));

    }
}
