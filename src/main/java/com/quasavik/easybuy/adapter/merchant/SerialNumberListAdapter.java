/*
 * Lists device serial records, each row showing the product name, the serial number and an
 * activation state. setData replaces or appends to the adapter's list and redraws every row.
 * onBindViewHolder fills the row's three text views from the item at that position. No click
 * handling is attached to the rows.
 */
package com.quasavik.easybuy.adapter.merchant;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.bean.SerialNumberStatusBean;

import java.util.ArrayList;
import java.util.List;

public class SerialNumberListAdapter extends RecyclerView.Adapter<SerialNumberListAdapter.ViewHodler> {
    private Context mContext;
    private List<SerialNumberStatusBean> mDatas=new ArrayList<>();

    public SerialNumberListAdapter( Context context) {
        mContext = context;


    }


    /**
     * ifbean true clears the old rows first so the call replaces them; false appends. list must
     * not be null.
     */
    public void setData( List<SerialNumberStatusBean> list ,boolean ifbean) {
        if (ifbean)mDatas.clear();
        mDatas .addAll(list);
        notifyDataSetChanged();


    }


    @NonNull
    @Override
    public ViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 加载布局View
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_serial_number_list, parent, false);
        // 初始化ViewHold
        return new ViewHodler(view);
    }


    /**
     * Holds the three text views, looked up once when the row is created so that binding needs no
     * findViewById calls.
     */
    public class ViewHodler extends RecyclerView.ViewHolder {

        private TextView mXytsMerchartName;
        private TextView mXytsMerchartCode;
        private TextView mXytsMerchartState;

        public ViewHodler(View itemView) {
            super(itemView);

            mXytsMerchartName = itemView.findViewById(R.id.xyts_merchart_name);
            mXytsMerchartCode = itemView.findViewById(R.id.xyts_merchart_code);
            mXytsMerchartState = itemView.findViewById(R.id.xyts_merchart_state);

        }

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodler hodler, final int position) {
        // Each value follows a fixed label; a null name or serial would appear as the text null
        // through string concatenation.
        hodler.mXytsMerchartName.setText("产品名称："+mDatas.get(position).getProductName() );
        hodler.mXytsMerchartCode.setText("商户编号："+mDatas.get(position).getPosSn() );

        // The status must be non-null, since equals is called on it. BIND shows not activated and
        // ACTIVATED shows activated. Any other value clears the state text.
        if ( mDatas.get(position).getStatus().equals("BIND") ){
            hodler.mXytsMerchartState.setText("是否激活：未激活" );
        }else if ( mDatas.get(position).getStatus().equals("ACTIVATED") ){
            hodler.mXytsMerchartState.setText("是否激活：已激活" );
        }else {
            // Clearing the text matters because a recycled row would otherwise keep the previous
            // item's state.
            hodler.mXytsMerchartState.setText("");
        }

    }

    @Override
    public int getItemCount() {

        return mDatas.size();
    }
}
