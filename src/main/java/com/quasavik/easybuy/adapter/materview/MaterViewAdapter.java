/*
 * Shows a RecyclerView list of material images, one rounded picture per item. setData fills the
 * adapter's own list and redraws every row. onBindViewHolder draws each row from the item at its
 * position and passes a tap on to the listener given to setOnItemClick. getDatas returns that same
 * list, so a caller can turn a tapped position back into its item.
 */
package com.quasavik.easybuy.adapter.materview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.bean.SuCaiDetailBean;
import com.quasavik.easybuy.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class MaterViewAdapter extends RecyclerView.Adapter<MaterViewAdapter.ViewHolder> {
    private Context mContext;
    private List<SuCaiDetailBean.ObjectBean> mDatas=new ArrayList<>();

    public MaterViewAdapter( Context context) {
        mContext = context;


    }


    /**
     * When ifList is true the old rows are dropped first, so the call replaces the list; when
     * false the new items are appended after the existing ones. list must not be null, since
     * addAll is called on it.
     */
    public void setData( List<SuCaiDetailBean.ObjectBean> list, boolean ifList) {
        if (ifList)mDatas.clear();
        mDatas .addAll(list);
        notifyDataSetChanged();
    }



    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 加载布局View
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_materitem, parent, false);
        // 初始化ViewHold
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImgMater;

        public ViewHolder(View itemView) {
            super(itemView);

            mImgMater = itemView.findViewById(R.id.img_mater);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // The image loads only when the item has a material with a non-empty path, and it is
        // passed a corner value of 15. Otherwise the drawable is cleared so a recycled row does
        // not keep the previous item's picture.
        if (mDatas.get(position).getMaterial() != null &&  !TextUtils.isEmpty(  mDatas.get(position).getMaterial().getMaterialPath())   ) {
            ImageUtil.setImageFillet(mDatas.get(position).getMaterial().getMaterialPath(),mContext,holder.mImgMater,15);
        } else {
            holder.mImgMater.setImageDrawable(null);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; with none set a tap does nothing.
                if (onItemClick != null) {
                    onItemClick.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    //内部接口
    public interface OnItemClick {
        void onItemClick(int position);
    }

    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Returns the field itself, so changes made through it show up in the rows after the next
     * notify call.
     */
    public List<SuCaiDetailBean.ObjectBean> getDatas() {
        return mDatas;
    }
}
