/*
 * Keeps a list of trade order detail items and pushes it into a RecyclerView. It creates and
 * attaches a DirectTradeOrderDetailAdapter on first use and reuses the one already on the view
 * after that. The held Activity is the context for both the adapter and the layout manager.
 */
package com.quasavik.easybuy.bean;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.adapter.DirectTradeOrderDetailAdapter;

import java.util.ArrayList;

public class DirectTradeOrderWrapperBean {

    private ArrayList<DirectTradeOrderDetailBean> data = new ArrayList<>();
    private Activity activity;

    public DirectTradeOrderWrapperBean(Activity activity) {
        this.activity = activity;
    }

    public void update(RecyclerView recyclerView, ArrayList<DirectTradeOrderDetailBean> list) {
        DirectTradeOrderDetailAdapter adapter = null;
        RecyclerView.Adapter _adapter = recyclerView.getAdapter();
        if (_adapter instanceof DirectTradeOrderDetailAdapter) {
            adapter = (DirectTradeOrderDetailAdapter) _adapter;
        }
        // With no adapter of this type on the view yet, one is built on this wrapper's data list
        // and given a vertical LinearLayoutManager before binding.
        if (adapter == null) {
            adapter = new DirectTradeOrderDetailAdapter(activity, data);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            adapter.bindToRecyclerView(recyclerView);
        }
        // Replaces the contents, then tells the adapter the whole data set changed.
        data.clear();
        data.addAll(list);
        adapter.notifyDataSetChanged();
    }
}
