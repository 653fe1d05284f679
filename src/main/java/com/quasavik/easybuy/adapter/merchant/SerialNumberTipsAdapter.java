/*
 * Lists plain text tips, one string per row. setData replaces or appends to the adapter's string
 * list and redraws all rows. onBindViewHolder puts the string at each position into the row's
 * single text view.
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

import java.util.ArrayList;
import java.util.List;

public class SerialNumberTipsAdapter extends RecyclerView.Adapter<SerialNumberTipsAdapter.ViewHodler> {
    private Context mContext;
    private List<String> mDatas=new ArrayList<>();

    public SerialNumberTipsAdapter( Context context) {
        mContext = context;


    }


    /**
     * ifbean true clears the old tips first so the call replaces them; false appends. list must
     * not be null.
     */
    public void setData( List<String> list ,boolean ifbean) {
        if (ifbean)mDatas.clear();
        mDatas .addAll(list);
        notifyDataSetChanged();


    }


    @NonNull
    @Override
    public ViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 加载布局View
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_serial_number_tips_list, parent, false);
        // 初始化ViewHold
        return new ViewHodler(view);
    }


    public class ViewHodler extends RecyclerView.ViewHolder {

        private TextView mXytsTipsTxt;

        public ViewHodler(View itemView) {
            super(itemView);

            mXytsTipsTxt = itemView.findViewById(R.id.xyts_tips_txt);

        }

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodler hodler, final int position) {

        // Strings are shown as given, with no formatting or empty check.
        hodler.mXytsTipsTxt.setText(  mDatas.get(position));

    }

    @Override
    public int getItemCount() {

        return mDatas.size();
    }
}
