/*
 * Lists downloadable resources, each with a title, a thumbnail, a sample image and a button. Both
 * images are fetched over HTTP from a fixed download endpoint by path. Taps on either image or on
 * the button are forwarded with the row position to an optional listener, which decides what to
 * do. The adapter itself only binds data and routes clicks.
 */
package com.quasavik.easybuy.activity.xyts_credit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.bean.ResourceDownloadBean;

import java.util.ArrayList;
import java.util.List;

public class ResourceDownloadAdapter extends RecyclerView.Adapter<ResourceDownloadAdapter.ViewHolder> {

    private Context mContext;
    private List<ResourceDownloadBean.DataListBean.DataBean> mDatas = new ArrayList<>();
    private OnItemClick onItemClick;


    public ResourceDownloadAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The list is cleared only when isRefresh is true; otherwise new items are appended to it.
     * Passing a null list makes addAll throw.
     */
    public void setDatas(List<ResourceDownloadBean.DataListBean.DataBean> data,boolean isRefresh) {
        if (isRefresh) {
            mDatas.clear();
        }
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_resource_dounload,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.mXytsDebtCaseTitle.setText(mDatas.get(position).getName());

        // Both images go through setImage with the bean's path appended to the endpoint. A null
        // path is joined in as the text null, so a request is still made.
        setImage(mDatas.get(position).getThumbnail(),holder.mXytsDebtCaseImage1);
        setImage(mDatas.get(position).getSample(),holder.mXytsDebtCaseImage2);

        // Each of the three click targets maps to its own listener method. All of them pass the
        // position captured at bind time, and nothing fires while no listener is set.
        holder.mXytsDebtCaseImage1.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                if (onItemClick != null) {
                    onItemClick.onLookThumbnailClick(position);
                }
            }
        });

        holder.mXytsDebtCaseImage2.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                if (onItemClick != null) {
                    onItemClick.onLookSampleClick(position);
                }
            }
        });

        holder.mXytsDebtCaseBut1.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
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

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mXytsDebtCaseTitle;
        private ImageView mXytsDebtCaseImage1;
        private Button mXytsDebtCaseBut1;
        private ImageView mXytsDebtCaseImage2;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mXytsDebtCaseTitle = itemView.findViewById(R.id.xyts_debt_case_title);
            mXytsDebtCaseImage1 = itemView.findViewById(R.id.xyts_debt_case_image1);
            mXytsDebtCaseBut1 = itemView.findViewById(R.id.xyts_debt_case_but1);
            mXytsDebtCaseImage2 = itemView.findViewById(R.id.xyts_debt_case_image2);

        }
    }

    /**
     * onItemClick belongs to the row's button; the other two belong to the thumbnail image and the
     * sample image.
     */
    public interface OnItemClick {
        void onItemClick(int position);
        void onLookThumbnailClick(int position);
        void onLookSampleClick(int position);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Returns the backing list, so a listener can look up the bean for a reported position.
     */
    public List<ResourceDownloadBean.DataListBean.DataBean> getDatas() {
        return mDatas;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Appends url to the endpoint prefix and decodes the image as ARGB_8888, which keeps full
     * colour and alpha. Skipping both the memory cache and the disk cache means every bind fetches
     * the image from the network again instead of reusing an earlier copy.
     */
    public void setImage(String url,ImageView imageview){
        Glide.with(mContext)
                .load("https://files.example/dirsell-mobile-front/file/downloadFile?filePath=" + url)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageview);
    }
}
