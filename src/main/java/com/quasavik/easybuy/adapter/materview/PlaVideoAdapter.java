/*
 * Shows a RecyclerView list of video cover images, one per item. setDatas fills the adapter's own
 * list and redraws all rows. onBindViewHolder loads each cover into the row's image view, and a
 * tap is routed through BaseOnClickListener's click to the listener from setOnItemClick. getData
 * returns the same list, so a tapped position can be mapped back to its item.
 */
package com.quasavik.easybuy.adapter.materview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.bean.PlayVideoBean;
import com.quasavik.easybuy.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class PlaVideoAdapter extends RecyclerView.Adapter<PlaVideoAdapter.ViewHolder> {
    private Context mContext;
    private List<PlayVideoBean.Data.Object> mDatas=new ArrayList<>();

    public PlaVideoAdapter( Context context) {
        mContext = context;


    }


    /**
     * ifList true clears the old rows first, so the call replaces the list; false appends the new
     * items. list must not be null.
     */
    public void setDatas( List<PlayVideoBean.Data.Object> list, boolean ifList) {
        if (ifList)mDatas.clear();
        mDatas .addAll(list);
        notifyDataSetChanged();
    }



    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 加载布局View
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_videoitem, parent, false);
        // 初始化ViewHold
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mVideoplayer;

        public ViewHolder(View itemView) {
            super(itemView);

            mVideoplayer = itemView.findViewById(R.id.videoplayer);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // Shows the video's cover image in an ImageView, not the video. It is cleared when the
        // item has no material.
        if (mDatas.get(position).getMaterial() != null ) {
            // Unlike the material adapter, only the material is checked here and not the cover
            // path, and the corner value passed is 5.
            ImageUtil.setImageFillet(mDatas.get(position).getMaterial().getMaterialVideoCover(),mContext,holder.mVideoplayer,5);

        } else {
            holder.mVideoplayer.setImageDrawable(null);
        }


        // The tap goes through BaseOnClickListener's click method rather than onClick, and it is
        // ignored when no listener has been set.
        holder.itemView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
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
     * Hands back the backing list itself, not a copy.
     */
    public List<PlayVideoBean.Data.Object> getData() {
        return mDatas;
    }

}
