/*
 * Shows a tappable list of DataDTO entries passed in by the caller. start() puts the list in the
 * launching Intent under the key "DataDTO". initEndOfOnCreate reads it back, wires the toolbar
 * back button and the RecyclerView, and hands the list to a TemplateDownloadListAdapter, which
 * opens the detail screen for a tapped entry.
 */
package com.quasavik.easybuy.activity.merchant_incoming.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.MerchantIncomingListBean;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;

import java.io.Serializable;
import java.util.List;

public class TemplateDownloadListActivity  extends BaseSwipeActivity {

    private XytsSimpleToolBar mTemplateDownloadToolbar;
    private RecyclerView mTemplateDownloadToolbarRecycler;

    /**
     * The list's runtime class must implement Serializable, such as ArrayList, or the cast throws
     * ClassCastException before the Activity is started.
     */
    public static void start(Context context, List<MerchantIncomingListBean.DataDTO> dataDTO){
        Intent intent=new Intent(context,TemplateDownloadListActivity.class);
        intent.putExtra("DataDTO", (Serializable) dataDTO);
        context.startActivity(intent);
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        mTemplateDownloadToolbar = (XytsSimpleToolBar)findViewById( R.id.template_download_toolbar  );
        mTemplateDownloadToolbarRecycler = (RecyclerView)findViewById( R.id.template_download_toolbar_recycler  );
        setToolBarLeftBackClickListener( mTemplateDownloadToolbar  );
        mTemplateDownloadToolbarRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Unchecked cast back from the extra; getSerializableExtra returns null if the Activity
        // was started without the "DataDTO" key.
        List<MerchantIncomingListBean.DataDTO> dataList = (List<MerchantIncomingListBean.DataDTO>) getIntent().getSerializableExtra("DataDTO");
        TemplateDownloadListAdapter templateDownloadListAdapter=new TemplateDownloadListAdapter(getActivity());
        mTemplateDownloadToolbarRecycler.setAdapter(templateDownloadListAdapter);
        // A null or empty list leaves the adapter empty, so the screen shows no rows rather than
        // failing.
        if (dataList!=null&&dataList.size()>0){
            templateDownloadListAdapter.setData(dataList,true);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_template_download_list ;
    }


}
