/*
 * Binds accessibility menu beans to rows that show an image, the menu name, and a description read
 * from the "remark" field of each bean's origin JSON. Data arrives through setData, which replaces
 * or extends the list. Row taps are forwarded to one ItemClickListener held in a field. The field
 * is read at tap time, so the listener can be set before or after rows are bound.
 */
package com.quasavik.easybuy.activity.accessiblity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.bean.TabHomeNewProductBean;
import com.quasavik.easybuy.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AccessibilityAdapter extends RecyclerView.Adapter<AccessibilityAdapter.Viewhodler> {
    private Context mContext;
    private List<TabHomeNewProductBean> mData = new ArrayList<>();
    public AccessibilityAdapter(Context mContext){
        this.mContext=mContext;
    }
    /**
     * When isRefresh is true the old entries are cleared before the new ones are appended; when it
     * is false the new entries go after the existing rows. notifyDataSetChanged then rebinds every
     * row.
     */
    public void setData(List<TabHomeNewProductBean> mData,boolean isRefresh){
        if(isRefresh)
            this.mData.clear();
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public Viewhodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_accessibility_layout,parent,false);
        return new Viewhodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewhodler viewhodler, int position) {
        // ImageUtil loads the bean's image URL into the row's image view using this adapter's
        // context.
        ImageUtil.setImage(mData.get(position).getImgUrl(),mContext,viewhodler.mXytsMechineTransferImage);
        viewhodler.mXytsAccessibilityTitle.setText(mData.get(position).getMenuName());

        // When the origin JSON is empty or fails to parse, the description is left empty, so a
        // recycled row does not keep the text it last showed. A missing "remark" key gives an empty
        // string.
        viewhodler.mXytsAccessibilityDeos.setText("");
        if (!TextUtils.isEmpty(mData.get(position).getOriginJson())) {
            try {
                JSONObject jsonObject = new JSONObject(mData.get(position).getOriginJson());
                String deos = jsonObject.optString("remark");
                viewhodler.mXytsAccessibilityDeos.setText(deos);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Each bind installs a new click listener that replaces the one set by the previous bind
        // of this recycled view. The listener captures the position it was bound at, and it checks
        // the listener field only when a tap happens, so a tap does nothing while no listener is
        // set.
        viewhodler.itemView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                if (listener != null) {
                    listener.itemClickListener(mData.get(position));

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
    public class Viewhodler extends RecyclerView.ViewHolder{
        private ImageView mXytsMechineTransferImage;
        private TextView mXytsAccessibilityTitle,mXytsAccessibilityDeos;
        public Viewhodler(View view) {
            super(view);
            mXytsMechineTransferImage=view.findViewById(R.id.xyts_mechine_transfer_image);
            mXytsAccessibilityTitle=view.findViewById(R.id.xyts_accessibility_title);
            mXytsAccessibilityDeos =view.findViewById(R.id.xyts_accessibility_deos);
        }
    }
    /**
     * Replaces any earlier listener. Passing null stops taps from being forwarded.
     */
    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }
    public interface ItemClickListener {
        void  itemClickListener(TabHomeNewProductBean data);
    }
    /**
     * Is null until setOnItemClickListener is called, and taps are ignored while it stays null.
     */
    private ItemClickListener listener;
}
