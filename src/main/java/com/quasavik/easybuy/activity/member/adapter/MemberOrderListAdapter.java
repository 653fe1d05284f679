/*
 * Lists a member's orders in a RecyclerView. setData fills the adapter's own list. Each bind
 * decides from the product code and the pay status which of the exchange and pay buttons to show
 * and which status label to write, fills the goods image, order number, name, description and
 * price, and wires the row's buttons. The copy button puts the order number on the clipboard here,
 * while the exchange, pay and details buttons only forward to the OnItemClick listener, if one is
 * set.
 */
package com.quasavik.easybuy.activity.member.adapter;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.bean.MemberOrderListBean;
import com.quasavik.easybuy.utils.DoubleUtils;
import com.quasavik.easybuy.utils.ImageUtil;
import com.quasavik.easybuy.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MemberOrderListAdapter extends RecyclerView.Adapter<MemberOrderListAdapter.ViewHolder> {

    private Context mContext;

    public MemberOrderListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    private List<MemberOrderListBean.Data.Object> mDatas = new ArrayList<>();

    /**
     * clear true replaces the orders and false appends them, for example a next page; every row is
     * rebound afterwards.
     */
    public void setData(List<MemberOrderListBean.Data.Object> mDatas, boolean clear) {
        if (clear) {
            this.mDatas.clear();
        }
        this.mDatas.addAll(mDatas);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MemberOrderListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_member_order_list, parent, false);

        return new MemberOrderListAdapter.ViewHolder(inflate);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull MemberOrderListAdapter.ViewHolder holder, int position) {
        //待付款/已发货/已失效

        if (!mDatas.get(position).getProductCode().equals("XYVIP_WYYX")) {
            holder.mXytsMemberToExchange.setVisibility(View.VISIBLE);
        } else {
            holder.mXytsMemberToExchange.setVisibility(View.GONE);
        }

        // REPAY is labelled pending payment and shows only the pay button. PAY_EXPIRED is labelled
        // expired and hides both buttons. PAY_SUCCESS is labelled shipped, hides pay, and decides
        // exchange again by product code. For any other status neither the label nor the pay
        // button is touched, so they keep whatever this recycled holder showed before.
        if (mDatas.get(position).getPayStatus().equals("REPAY")) {
            holder.mXytsmemberOrderStart.setText("待付款");
            holder.mXytsMemberToPay.setVisibility(View.VISIBLE);
            holder.mXytsMemberToExchange.setVisibility(View.GONE);


        } else if (mDatas.get(position).getPayStatus().equals("PAY_EXPIRED")) {
            holder.mXytsmemberOrderStart.setText("已失效");
            holder.mXytsMemberToExchange.setVisibility(View.GONE);

            holder.mXytsMemberToPay.setVisibility(View.GONE);

        } else if (mDatas.get(position).getPayStatus().equals("PAY_SUCCESS")) {

            holder.mXytsmemberOrderStart.setText("已发货");
            if (!mDatas.get(position).getProductCode().equals("XYVIP_WYYX")) {
                holder.mXytsMemberToExchange.setVisibility(View.VISIBLE);
            } else {
                holder.mXytsMemberToExchange.setVisibility(View.GONE);
            }

            holder.mXytsMemberToPay.setVisibility(View.GONE);

        }


        // Loads the goods logo through ImageUtil with a corner radius of 5.
        ImageUtil.setImageFillet(mDatas.get(position).getGoodsLogo(), mContext, holder.mXytsMemberImage, 5);
        holder.mXytsMemberOrderCode.setText("订单编号：" + mDatas.get(position).getBussFlowNo());

        holder.mXytsMemberName.setText(mDatas.get(position).getGoodsName());
        holder.mXytsMemberCotent.setText(mDatas.get(position).getGoodsDesc());
        // Unit price and total show the same DoubleUtils-formatted price, matching the fixed
        // quantity of x1 written next.
        holder.mXytsMemberMoney.setText("¥" + DoubleUtils.getDoubleString(mDatas.get(position).getGoodsPrice()));
        holder.mXytsMemberAge.setText("x1");
        holder.mXytsMemberMoneyNew.setText("总计：" + DoubleUtils.getDoubleString(mDatas.get(position).getGoodsPrice()));


        holder.mXytsMemberOrderCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // copy's true or false result is not used; a failed copy simply shows no toast.
                copy(mDatas.get(position).getBussFlowNo());

            }
        });

        // Exchange passes no order data to the listener, so the listener cannot tell which row was
        // tapped.
        holder.mXytsMemberToExchange.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {

                if (onItemClick != null) {
                    //兑换
                    onItemClick.onItemClick();
                }

            }
        });
        // Pay and details both send the order number and the raw price turned into text by
        // String.valueOf, not the ¥-prefixed formatted text shown in the row.
        holder.mXytsMemberToPay.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {

                if (onItemClick != null) {
                    //付款
                    onItemClick.onItemClickToPay(mDatas.get(position).getBussFlowNo(), String.valueOf((mDatas.get(position).getGoodsPrice())));
                }

            }
        });

        holder.mXytsMemberLookDetails.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {

                if (onItemClick != null) {
                    //查看详情
                    onItemClick.onItemClickToDetails(mDatas.get(position).getBussFlowNo(), String.valueOf((mDatas.get(position).getGoodsPrice())));
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return mDatas.size();


    }


    /**
     * Holds the views of item_member_order_list, looked up once when the holder is created and
     * reused across binds.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mXytsMemberOrderCode;
        private TextView mXytsMemberOrderCopy;
        private TextView mXytsmemberOrderStart;
        private ImageView mXytsMemberImage;
        private TextView mXytsMemberName;
        private TextView mXytsMemberCotent;
        private TextView mXytsMemberMoney;
        private TextView mXytsMemberAge;
        private View mXytsMemberLinear;
        private TextView mXytsMemberMoneyNew;
        private TextView mXytsMemberToExchange;
        private TextView mXytsMemberLookDetails;
        private TextView mXytsMemberToPay;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mXytsMemberOrderCode = itemView.findViewById(R.id.xyts_member_order_code);
            mXytsMemberOrderCopy = itemView.findViewById(R.id.xyts_member_order_copy);
            mXytsmemberOrderStart = itemView.findViewById(R.id.xytsmember_order_start);


            mXytsMemberImage = itemView.findViewById(R.id.xyts_member_image);
            mXytsMemberName = itemView.findViewById(R.id.xyts_member_name);
            mXytsMemberCotent = itemView.findViewById(R.id.xyts_member_cotent);
            mXytsMemberMoney = itemView.findViewById(R.id.xyts_member_money);

            mXytsMemberAge = itemView.findViewById(R.id.xyts_member_age);

            mXytsMemberLinear = itemView.findViewById(R.id.xyts_member_linear);

            mXytsMemberMoneyNew = itemView.findViewById(R.id.xyts_member_money_new);
            mXytsMemberToExchange = itemView.findViewById(R.id.xyts_member_to_exchange);
            mXytsMemberLookDetails = itemView.findViewById(R.id.xyts_member_look_details);
            mXytsMemberToPay = itemView.findViewById(R.id.xyts_member_to_pay);

        }
    }


    /**
     * Puts the text on the system clipboard as plain text with the label Label and shows a success
     * toast. Any exception, for example a missing clipboard service leaving cmb null, is caught
     * and reported only as false, without a toast.
     */
    private boolean copy(String text) {
        try {
            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", text);
            cmb.setPrimaryClip(mClipData);
            ToastUtil.showToast("复制成功！");

            return true;
        } catch (Exception e) {
            return false;
        }

    }

    private OnItemClick onItemClick;

    /**
     * The details and pay callbacks receive the order number and price as strings; onItemClick
     * receives nothing.
     */
    public interface OnItemClick {

        void onItemClickToDetails(String orderNumber, String price);

        void onItemClickToPay(String orderNumber, String price);

        void onItemClick();
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }


}
