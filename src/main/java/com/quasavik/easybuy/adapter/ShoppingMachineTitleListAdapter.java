/*
 * Shows a list of titles from ShoppingGoodsListBean entries and highlights rows whose bean has its
 * show flag set. setData appends to the backing list or replaces it. onBindViewHolder paints each
 * row from its bean's flag. The adapter itself is every row's click listener: onClick reports the
 * tapped position to the optional OnItemClick callback, then clears every flag, sets the tapped
 * one and redraws, so after a click only that row is highlighted. Selection lives only in the
 * beans, so the list returned by getDatas shares it.
 */
package com.quasavik.easybuy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.bean.ShoppingGoodsListBean;

import java.util.ArrayList;
import java.util.List;

public class ShoppingMachineTitleListAdapter extends RecyclerView.Adapter<ShoppingMachineTitleListAdapter.ViewHodler> implements View.OnClickListener {
    private List<ShoppingGoodsListBean> mDatas = new ArrayList<>();
    private Context mContext;

    public ShoppingMachineTitleListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * When needClear is false the new items go after the existing ones, and the whole list is
     * redrawn either way; datas must be non-null because addAll is called on it.
     */
    public void setData(List<ShoppingGoodsListBean> datas, boolean needClear) {
        if (needClear) {
            mDatas.clear();
        }
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public ViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_shopping_machine_list, parent, false);
        return new ViewHodler(view);
    }

    @Override
    public void onBindViewHolder(ViewHodler holder, int position) {
        holder.mXytsShoppingMachineTitle.setText(mDatas.get(position).getName());
        // The position is stored as the row's tag so the shared listener can read it back in
        // onClick; it is reset on each bind because recycled views move between positions.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);

        // Both branches set the background, the marker's visibility and the text color, so a
        // recycled view never keeps the look of its previous row.
        if (mDatas.get(position).isShow()) {
            holder.xytsTitleLinear.setBackgroundColor(mContext.getResources().getColor(R.color.xyts_edit_text_line_iv_focus));
            holder.mXytsLinearView.setVisibility(View.VISIBLE);
            holder.mXytsShoppingMachineTitle.setTextColor(mContext.getResources().getColor(R.color.text_color_white));
        } else {
            holder.xytsTitleLinear.setBackgroundColor(mContext.getResources().getColor(R.color.xyts_public_white));
            holder.mXytsLinearView.setVisibility(View.GONE);
            holder.mXytsShoppingMachineTitle.setTextColor(mContext.getResources().getColor(R.color.text_color_black));
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        // The callback runs before the flags change, so inside it getDatas still reports the
        // previous selection.
        if (onItemClick != null) {
            onItemClick.onItemClick(position);
        }
        // Clearing every flag first makes the tapped row the only highlighted one: tapping row 2
        // after row 0 leaves only row 2 with show true.
        for (int i = 0; i < mDatas.size(); i++) {
            mDatas.get(i).setShow(false);
        }
        mDatas.get(position).setShow(true);
        notifyDataSetChanged();
    }

    public class ViewHodler extends RecyclerView.ViewHolder {

        private final View mXytsLinearView;
        private TextView mXytsShoppingMachineTitle;
        private LinearLayout xytsTitleLinear;

        public ViewHodler(View itemView) {
            super(itemView);
            xytsTitleLinear = itemView.findViewById(R.id.xyts_title_linear);
            mXytsLinearView = itemView.findViewById(R.id.xyts_linear_view);
            mXytsShoppingMachineTitle = itemView.findViewById(R.id.xyts_shopping_machine_title);
        }
    }

    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onItemClick(int position);
    }

    /**
     * Returns the live backing list, not a copy; changes made through it appear only after the
     * adapter is notified.
     */
    public List<ShoppingGoodsListBean> getDatas() {
        return mDatas;
    }
}
