/*
 * Shows product specification rows in a RecyclerView with one highlighted choice held in defItem.
 * Each bind styles a row by comparing its index with defItem; a tap or a setDefSelect call moves
 * defItem and redraws the whole list, and a tap also passes the index to OnItemListener. Binding
 * uses only the size of the MaterBean list, not its fields.
 */
package com.quasavik.easybuy.adapter.shopping;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.bean.MaterBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品规格
 */
public class SpecificationsNewAdapter extends RecyclerView.Adapter<SpecificationsNewAdapter.ViewHodler> implements View.OnClickListener {

    private List<MaterBean> mDatas = new ArrayList<>();
    private Context mContext;

    public SpecificationsNewAdapter(Context context) {
        this.mContext = context;
    }

    //数据接口
    public void setDatas(List<MaterBean> mDatas, boolean isClear) {
        if (isClear) {
            this.mDatas.clear();
        }
        this.mDatas.addAll(mDatas);
        notifyDataSetChanged();
    }

    //默认点击
    private int defItem = -1;
    /**
     * The start value -1 matches no row, so nothing is highlighted until this is called or a row
     * is tapped; e.g. setDefSelect(2) highlights the third row.
     */
    public void setDefSelect(int position) {
        this.defItem = position;
        notifyDataSetChanged();
    }


    @Override
    public ViewHodler onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_spec, viewGroup, false);
        return new ViewHodler(inflate);
    }

    @Override
    public void onBindViewHolder(final ViewHodler viewHodler, final int position) {
                           // Both branches set the text colour and the background, so a recycled
                           // view never keeps the other state's look.
                           if (defItem != position) {
                               viewHodler.mTvSpec.setTextColor(Color.parseColor("#99333333"));
                               viewHodler.mXytsShoppingItem.setBackgroundResource(R.color.main_bg_gray2);

                           }else {
                               viewHodler.mTvSpec.setTextColor(Color.parseColor("#FF862D"));
                               viewHodler.mXytsShoppingItem.setBackgroundResource(R.drawable.xyts_shopping_layer_list);
                           }
        viewHodler.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                        // defItem is updated and the list redrawn before the callback, so the
                        // listener runs with the new highlight already set.
                        defItem = position;
                        notifyDataSetChanged();
                        if (onItemListener != null) {
                            onItemListener.click(position);
                        }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onClick(View view) {
        int position = (int) view.getTag();
        view.getId();
    }

    public class ViewHodler extends RecyclerView.ViewHolder {
        private RelativeLayout mXytsShoppingItem;
        private TextView mTvSpec;


        public ViewHodler(View itemView) {
            super(itemView);
            mXytsShoppingItem = (RelativeLayout) itemView.findViewById(R.id.xyts_shopping_item);
            mTvSpec = (TextView) itemView.findViewById(R.id.tv_spec);
        }
    }

    //自定义接口
    public interface OnItemListener {
        /**
         * Receives the bind-time index of the tapped row.
         */
        void click(int position);
    }

    private OnItemListener onItemListener;

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

}
