/*
 * Lists a shipment's express entries in a plain RecyclerView adapter. Each row shows the bill
 * number and the courier company, with a copy button. setDatas either replaces or appends the
 * entries, then triggers a full rebind. Tapping copy puts that row's bill number on the system
 * clipboard and shows a toast.
 */
package com.quasavik.easybuy.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.bean.ShoppingOrderDetailBean;
import com.quasavik.easybuy.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ExpressListAdapter extends RecyclerView.Adapter<ExpressListAdapter.ViewHodler> {

    private Context mContext;
    /**
     * Owned by the adapter; setDatas copies elements into it, so the caller's list is not kept.
     */
    private List<ShoppingOrderDetailBean.DataBean.ExpressBean> mDatas = new ArrayList<>();

    public ExpressListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * With isClean true the old entries are cleared first; with false the new ones are appended
     * after them. Passing a null list throws from addAll.
     */
    public void setDatas(List<ShoppingOrderDetailBean.DataBean.ExpressBean> datas, boolean isClean) {
        if (isClean) {
            mDatas.clear();
        }
        mDatas.addAll(datas);
        // The whole list is redrawn rather than just the changed range.
        notifyDataSetChanged();
    }

    @Override
    public ViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_express_list, parent, false);
        return new ViewHodler(view);
    }

    @Override
    public void onBindViewHolder(ViewHodler holder, final int position) {
        // 快递单号:
        holder.mXytsExpressCode.setText("快递单号：" + mDatas.get(position).getBillNo());
        // The label is prepended to whatever the bean returns, including a null company name.
        holder.mXytsExpressName.setText("快递公司：" + mDatas.get(position).getCompanyName());
        // A new listener is set on each bind. It reads the entry at the bound position when
        // tapped, not at bind time.
        holder.mXytsCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copy(mDatas.get(position).getBillNo());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Returns true after the clip is set. Any exception, such as a missing clipboard service,
     * yields false and shows no toast.
     */
    private boolean copy(String code) {
        try {
            // 得到剪贴板管理器
            ClipboardManager mClipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("Label", code);
            // 将ClipData内容放到系统剪贴板里。
            mClipboardManager.setPrimaryClip(mClipData);

            // Reached only after setPrimaryClip returns without throwing.
            ToastUtil.showToast("复制成功！");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * An inner class, not static, so each holder keeps a reference to its adapter.
     */
    public class ViewHodler extends RecyclerView.ViewHolder {

        private TextView mXytsExpressCode;
        private TextView mXytsExpressName;
        private TextView mXytsCopy;

        public ViewHodler(View itemView) {
            super(itemView);
            mXytsExpressCode = (TextView) itemView.findViewById(R.id.xyts_express_code);
            mXytsCopy = (TextView) itemView.findViewById(R.id.xyts_copy);
            mXytsExpressName = (TextView) itemView.findViewById(R.id.xyts_express_name);
        }
    }
}
