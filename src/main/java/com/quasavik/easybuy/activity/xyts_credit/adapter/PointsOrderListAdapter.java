/*
 * Binds the user's points orders to a list and turns each order's payment and contract state into
 * the action buttons shown on its row. setData fills the rows. onBindViewHolder first hides every
 * button, then shows the ones the state allows. Each button is wired to a method of the
 * ItemClickListener given to setOnItemClickListener, which receives the row position. Tapping the
 * row itself opens PointsOrderDetailsActivity directly with the order, and getData exposes the
 * backing list so a listener can look the order up by position.
 */
package com.quasavik.easybuy.activity.xyts_credit.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.xyts_credit.PointsOrderDetailsActivity;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.bean.PointsOrderBean;
import com.quasavik.easybuy.utils.DoubleUtils;
import com.quasavik.easybuy.utils.ImageUtil;
import com.quasavik.easybuy.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PointsOrderListAdapter extends RecyclerView.Adapter<PointsOrderListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Backing list shared by binding, click handling and getData; it is changed here only through
     * setData.
     */
    private List<PointsOrderBean> mData = new ArrayList<>();

    public PointsOrderListAdapter(Context context) {
        mContext = context;
    }
    /**
     * isRefresh true replaces the orders and false appends them; every row is redrawn afterwards.
     */
    public void setData(List<PointsOrderBean> data, boolean isRefresh) {
        if (isRefresh) {
            mData.clear();
        }
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mItemPointsOrderCode;
        private ImageView mItemPointsShoppingImage;
        private TextView mItemPointsShopeName;
        private TextView mItemPointsPrice;
        private TextView mXytsAge;
        private TextView mItemPointsMoney;
        private TextView mItemPointsReasonRejection;
        private TextView mItemPointsFillInTheNo;
        private TextView mItemPointsExpressInformation;
        private TextView mItemPointsToPay;
        private TextView mItemPointsUploadContract;
        private TextView mItemPointsMyContract;
        private TextView mPayStatus;

        public ViewHolder(View view) {
            super(view);
            mItemPointsOrderCode = view.findViewById(R.id.item_points_order_code);
            mItemPointsShoppingImage = view.findViewById(R.id.item_points_shopping_image);
            mItemPointsShopeName = view.findViewById(R.id.item_points_shope_name);
            mItemPointsPrice = view.findViewById(R.id.item_points_price);
            mXytsAge = view.findViewById(R.id.xyts_age);
            mItemPointsMoney = view.findViewById(R.id.item_points_money);
            mItemPointsReasonRejection = view.findViewById(R.id.item_points_reason_rejection);
            mItemPointsFillInTheNo = view.findViewById(R.id.item_points_fill_in_the_No);
            mItemPointsExpressInformation = view.findViewById(R.id.item_points_express_information);
            mItemPointsToPay = view.findViewById(R.id.item_points_to_pay);
            mItemPointsUploadContract = view.findViewById(R.id.item_points_upload_contract);;
            mItemPointsMyContract = view.findViewById(R.id.item_points_my_contract);;
            mPayStatus = view.findViewById(R.id.item_pay_status);;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_points_order_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PointsOrderListAdapter.ViewHolder holder, int position) {
        holder.mItemPointsOrderCode.setText("订单编号"+mData.get(position).getFlowNo());
        ImageUtil.setImage(mData.get(position).getImgPath(),mContext,holder.mItemPointsShoppingImage);
        holder.mItemPointsShopeName.setText(mData.get(position).getGoodsName());
        // getAmount is the order total, so the unit price is it divided by the goods count.
        holder.mItemPointsPrice.setText("¥"+mData.get(position).getAmount()/DoubleUtils.getDouble(mData.get(position).getGoodsCount()));
        holder.mXytsAge.setText("x"+mData.get(position).getGoodsCount());
        // The total is the amount itself, while the price line above divides it by the count, e.g.
        // an amount of 100 for 4 goods shows 100 here and 100 divided by 4 above.
        holder.mItemPointsMoney.setText("总计：¥"+mData.get(position).getAmount());

        // 隐藏按钮
        holder.mPayStatus.setVisibility(View.GONE);
        // Rows are recycled, so every optional view is reset to hidden before the state below
        // turns on only the ones this order needs.
        holder.mItemPointsToPay.setVisibility(View.GONE);
        holder.mItemPointsReasonRejection.setVisibility(View.GONE);
        holder.mItemPointsFillInTheNo.setVisibility(View.GONE);
        holder.mItemPointsExpressInformation.setVisibility(View.GONE);
        holder.mItemPointsUploadContract.setVisibility(View.GONE);
        holder.mItemPointsMyContract.setVisibility(View.GONE);

        // 判断按钮类型
        //支付状态(未支付):REPAY
        //支付状态（支付过期）:PAY_EXPIRED
        if(mData.get(position).getPayStatus().equals("PAY_EXPIRED")){
            // 支付过期
            holder.mPayStatus.setVisibility(View.VISIBLE);

        }else if(mData.get(position).getPayStatus().equals("REPAY")){
            // 未支付
            holder.mItemPointsToPay.setVisibility(View.VISIBLE);
        }else {
            //合同状态：WAIT 待审核
            //合同状态：REJECT 驳回
            //合同状态：SUCCESS 成功
            //合同状态：APPLY 待上传
            switch (mData.get(position).getContractStatus()){
                // Payment state takes priority over contract state: only orders that are neither
                // expired nor unpaid reach this switch. WAIT offers the contract button, which
                // answers with a toast while the contract is under review.
                case "WAIT":
                    holder.mItemPointsMyContract.setVisibility(View.VISIBLE);
                    break;

                // A rejected contract gets both the rejection reason and a new upload.
                case "REJECT":
                    holder.mItemPointsReasonRejection.setVisibility(View.VISIBLE);
                    holder.mItemPointsUploadContract.setVisibility(View.VISIBLE);
                    break;

                // After approval the user can open the contract and either fill in an express
                // number or, once one exists, view the shipment. An empty express number shows the
                // fill-in button; a saved one shows the shipment button instead.
                case "SUCCESS":
                    holder.mItemPointsFillInTheNo.setVisibility(View.VISIBLE);
                    holder.mItemPointsMyContract.setVisibility(View.VISIBLE);
                    if(!TextUtils.isEmpty(mData.get(position).getExpressNo())){
                        holder.mItemPointsFillInTheNo.setVisibility(View.GONE);
                        holder.mItemPointsExpressInformation.setVisibility(View.VISIBLE);
                    }
                    break;

                // Contract not yet uploaded: only the upload button is shown.
                case "APPLY":
                    holder.mItemPointsUploadContract.setVisibility(View.VISIBLE);
                    break;
            }
        }


        // 驳回原因
        holder.mItemPointsReasonRejection.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // Every listener-backed button does nothing until a listener is set; the position
                // passed is the value captured when the row was bound.
                if (listener != null) {
                    listener.ItemClickListenerReasonRejection(position);
                }
            }
        });

        // 填写单号
        holder.mItemPointsFillInTheNo.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                if (listener != null) {
                    listener.fillExpressNoClickListener(position);
                }
            }
        });

        //订单详情
        holder.itemView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // Opens the details screen directly instead of going through the listener. The
                // cast needs PointsOrderBean to be Serializable, otherwise it throws
                // ClassCastException.
                Intent intent = new Intent(mContext, PointsOrderDetailsActivity.class);
                intent.putExtra("PointsOrderBean", (Serializable) mData.get(position));
                mContext.startActivity(intent);
            }
        });

        // 去支付
        holder.mItemPointsToPay.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                if (listener != null) {
                    listener.toPayClickListener(position);

                }
            }
        });

        // 上传合同
        holder.mItemPointsUploadContract.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                if (listener != null) {
                    listener.toUploadContract(position);
                }
            }
        });

        // 我的合同
        holder.mItemPointsMyContract.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // WAIT shows a toast and stops; other contract states (SUCCESS) reach the listener.
                if(mData.get(position).getContractStatus().equals("WAIT")){
                    ToastUtil.showToast("合同审核中，请勿重复点击");
                    return;
                }
                if (listener != null) {
                    listener.toMyContractClickListener(position);
                }
            }
        });

        // 查看物流
        holder.mItemPointsExpressInformation.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                if (listener != null) {
                    listener.lookClickListener(position);

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * Until this is called, taps on the listener-backed buttons are ignored.
     */
    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    private ItemClickListener listener;

    /**
     * Callbacks for the row buttons, each receiving the position of the tapped row, which the
     * implementer can resolve through getData.
     */
    public interface ItemClickListener {
        /**
         * 填写单号
         * @param position
         */
        void fillExpressNoClickListener(int position);
        /**
         * 驳回原因
         * @param position
         */
        void ItemClickListenerReasonRejection(int position);
        /**
         * 支付
         * @param position
         */
        void toPayClickListener(int position);
        /**
         * 上传合同
         * @param position
         */
        void toUploadContract(int position);
        /**
         * 查看合同
         * @param position
         */
        void toMyContractClickListener(int position);
        /**
         * 查看物流
         * @param position
         */
        void lookClickListener(int position);
    }

    /**
     * 获取数据
     */
    public List<PointsOrderBean> getData(){
        // Returns the backing list itself, not a copy, so changes to it alter what the adapter
        // shows after the next notify.
        return mData;
    }
}
