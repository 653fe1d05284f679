/*
 * Shows one row per saved address, with the recipient and phone number on the title line and the
 * detail address below, and a default marker image only on the default address. The edit,
 * set-default and delete controls are registered with addOnClickListener, so the hosting screen
 * handles these actions through the adapter's child-click callback.
 */
package com.quasavik.easybuy.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.XytsViewHolder;
import com.quasavik.easybuy.bean.MyAddressBean;

import java.text.MessageFormat;
import java.util.List;

public final class MyAddressAdapter extends BaseQuickAdapter<MyAddressBean, MyAddressAdapter.MyAddressHolder> {
    private final Activity activity;

    public MyAddressAdapter(Activity activity, List<MyAddressBean> dataBeans) {
        super(R.layout.item_my_address_list, dataBeans);
        this.activity = activity;
    }

    @Override
    protected void convert(MyAddressHolder holder, final MyAddressBean bean) {

        // The marker is hidden first so a recycled row that last showed the default address does
        // not keep it; the default branch below shows it again.
        holder.mXytsDefaultImage.setVisibility(View.GONE);
        // Joins recipient and phone with two spaces, so "A" and "123" become "A  123".
        holder.mTitleTv.setText(MessageFormat.format("{0}  {1}", bean.getReceivePerson(), bean.getPhoneNo()));
        // Both branches set the same address text; they differ only in showing the marker.
        if (bean.isIsDefault()) {
            holder.mAddressTv.setText("");
            holder.mAddressTv.setText(bean.getAddressDetail());
            holder.mXytsDefaultImage.setVisibility(View.VISIBLE);
        } else {
            holder.mAddressTv.setText(bean.getAddressDetail());
        }
        holder.addOnClickListener(R.id.item_my_address_edit_tv);
        holder.addOnClickListener(R.id.xyts_default);
        holder.addOnClickListener(R.id.xyts_delete);
    }

    /**
     * Resolves the row's views once in the constructor; convert uses only the title, address and
     * marker fields.
     */
    public static class MyAddressHolder extends XytsViewHolder {
        private TextView mTitleTv, mAddressTv;
        private ImageView mEditTv, mGapIv;
        private final TextView mXytsDefault;
        private final TextView mXytsDelete;
        private final ImageView mXytsDefaultImage;

        public MyAddressHolder(View view) {
            super(view);
            mTitleTv = getView(R.id.item_my_address_title_tv);
            mAddressTv = getView(R.id.item_my_address_address_tv);
            mEditTv = getView(R.id.item_my_address_edit_tv);
            mGapIv = getView(R.id.item_my_address_gap_iv);

            mXytsDefault = getView(R.id.xyts_default);
             mXytsDelete = getView(R.id.xyts_delete);
             mXytsDefaultImage = getView(R.id.xyts_default_image);
        }
    }
}
