/*
 * Renders merchant onboarding records for one handling status fixed at construction, and passes
 * taps on each row's buttons to a listener the caller supplies. setData fills or extends the
 * backing list, and RecyclerView then calls onCreateViewHolder and onBindViewHolder. Binding picks
 * which buttons show from the adapter-wide status, and labels each row from its product code and
 * subject type. Each clickable view carries its row position as a tag. The shared submitOnClick
 * handler reads that tag and the view id to choose which ItemClickListener method receives the
 * row's flow number.
 */
package com.quasavik.easybuy.activity.merchant_incoming.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.bean.MerchantIncomingFragmentBean;

import java.util.ArrayList;
import java.util.List;

public class MerchantIncomingAdapter extends RecyclerView.Adapter<MerchantIncomingAdapter.Viewhodler> {
    private Context mContext;
    /**
     * Backing rows, owned by the adapter and changed only through setData; getItemCount and every
     * position tag index into this list.
     */
    private List<MerchantIncomingFragmentBean.ObjectBean> mData = new ArrayList<>();
    /**
     * Stays null until setOnItemClickListener is called, and until then taps on row buttons do
     * nothing.
     */
    private ItemClickListener listener;
    /**
     * One status for every row, compared against "DEFAULT", "FAIL" and "SUCCESS" during binding.
     * With any other value the action row stays hidden. It must not be null, because binding calls
     * equals on it.
     */
    private String mHandleStatus = "";

    public MerchantIncomingAdapter(Context mContext, String handleStatus) {
        this.mContext = mContext;
        this.mHandleStatus = handleStatus;
    }

    /**
     * With isRefresh true the list is replaced; otherwise the new rows are appended, so 10
     * existing rows plus a page of 10 give 20. notifyDataSetChanged then rebinds every visible
     * row.
     */
    public void setData(List<MerchantIncomingFragmentBean.ObjectBean> mData, boolean isRefresh) {
        if (isRefresh) {
            this.mData.clear();
        }
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    @Override
    public Viewhodler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_merchant_incoming, parent, false);
        return new Viewhodler(view);
    }

    @Override
    public void onBindViewHolder(Viewhodler holder, int position) {
        /**
         * 商户进件状态处理
         */
        holder.mItemMerchantIncmingLinear.setVisibility(View.GONE);
        // Holders are recycled, so these resets clear what an earlier row may have left behind.
        // The status-dependent action row and the merchant code line are hidden, and the type
        // label is emptied, so a subject type that matches no case below shows blank rather than
        // another row's label.
        holder.mItemMerchantIncomingUserCode.setVisibility(View.GONE);
        holder.mItemMerchantIncomingType.setText("");
        // Only "DEFAULT" shows the delete action and only "FAIL" shows the reject-reason action;
        // both make the enclosing row visible again.
        if (mHandleStatus.equals("DEFAULT")) {//待提交
            holder.mItemMerchantIncmingLinear.setVisibility(View.VISIBLE);
            holder.mItemMerchantIncomingDelte.setVisibility(View.VISIBLE);
            holder.mItemMerchantIncomingReject.setVisibility(View.GONE);
        } else if (mHandleStatus.equals("FAIL")) {//审核失败
            holder.mItemMerchantIncmingLinear.setVisibility(View.VISIBLE);
            holder.mItemMerchantIncomingDelte.setVisibility(View.GONE);
            holder.mItemMerchantIncomingReject.setVisibility(View.VISIBLE);
        }
        // The product code picks the row title and how the subject type maps to a label. Any code
        // other than "APP_SFT" or "APP_LKL" falls to the last branch, and getProductCode must be
        // non-null because equals is called on it.
        if (mData.get(position).getProductCode().equals("APP_SFT")) {//盛付通
            /**
             * 立即开通按钮显示
             */
            holder.mItemMerchantIncomingBut.setVisibility(View.GONE);
            holder.mItemMerchantIncomingTitle.setText("盛付通");
            // A subject type that matches none of these cases keeps the blank label set by the
            // reset above.
            switch (mData.get(position).getSubjectType()) {
                case "PERSONAL":
                    holder.mItemMerchantIncomingType.setText("小微商户");
                    break;
                case "PERSONAL_COMMERCIAL":
                    holder.mItemMerchantIncomingType.setText("个体工商户");
                    break;
                case "ENTERPRISE":
                    holder.mItemMerchantIncomingType.setText("企业");
                    break;
            }
        } else if (mData.get(position).getProductCode().equals("APP_LKL")) {//拉卡拉
            /**
             * 商户编号
             */
            if (mHandleStatus.equals("SUCCESS")) {
                holder.mItemMerchantIncomingUserCode.setVisibility(View.VISIBLE);
                holder.mItemMerchantIncomingUserCode.setText("商户编号："+mData.get(position).getRemark());
            }

            holder.mItemMerchantIncomingBut.setVisibility(View.GONE);
            holder.mItemMerchantIncomingTitle.setText("拉卡拉");
            // A Java switch on a null String throws, so this empty check lets rows with no subject
            // type bind with a blank label.
            if (!TextUtils.isEmpty(mData.get(position).getSubjectType())) {
                switch (mData.get(position).getSubjectType()) {
                    case "TP_PERSONAL":
                        holder.mItemMerchantIncomingType.setText("小微个人");
                        break;
                    case "TP_MERCHANT":
                        holder.mItemMerchantIncomingType.setText("企业");
                        break;
                }
            }
        } else {//富友

            /**
             * 立即开通按钮显示
             */
            if (mHandleStatus.equals("SUCCESS")) {
                holder.mItemMerchantIncomingBut.setVisibility(View.VISIBLE);
            }

            holder.mItemMerchantIncomingTitle.setText("富友");
            // "0" and "1" share one label, and any other code leaves the label blank.
            switch (mData.get(position).getSubjectType()) {
                case "0":
                case "1":
                    holder.mItemMerchantIncomingType.setText("企业商户");
                    break;
                case "2":
                    holder.mItemMerchantIncomingType.setText("事业单位");
                    break;
                case "A":
                    holder.mItemMerchantIncomingType.setText("小微商户");
                    break;
                case "B":
                    holder.mItemMerchantIncomingType.setText("个体户工商户");
                    break;
            }
        }
        /**
         * 联系人姓名
         */
        holder.mItemMerchantIncomingName.setText(mData.get(position).getContactName());
        /**
         * 手机号
         */
        holder.mItemMerchantIncomingPhone.setText("手机号：" + mData.get(position).getContactPhone());
        /**
         * 联系人
         */
        holder.mItemMerchantIncomingUserName.setText("联系人：" + mData.get(position).getContactName());
        /**
         * 日期
         */
        holder.mItemMerchantIncomingDate.setText("更新日期：" + mData.get(position).getCreateTime());

        /**
         * 编辑
         */
        holder.mItemMerchantIncomingEdit.setTag(position);
        // The tag set just above is the position submitOnClick reads back. All four action views
        // get their own handler instance on every bind and are told apart by view id.
        holder.mItemMerchantIncomingEdit.setOnClickListener(new submitOnClick());
        /**
         * 删除
         */
        holder.mItemMerchantIncomingDelte.setTag(position);
        holder.mItemMerchantIncomingDelte.setOnClickListener(new submitOnClick());
        /**
         * 驳回原因
         */
        holder.mItemMerchantIncomingReject.setTag(position);
        holder.mItemMerchantIncomingReject.setOnClickListener(new submitOnClick());
        /**
         * 立即开通
         */
        holder.mItemMerchantIncomingBut.setTag(position);
        holder.mItemMerchantIncomingBut.setOnClickListener(new submitOnClick());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Handles all four row actions. It unboxes the position tag, looks up that row, and calls the
     * ItemClickListener method that matches the clicked view's id. The edit action also passes the
     * product code, while the others pass only the flow number.
     */
    private class submitOnClick extends BaseOnClickListener {
        @Override
        public void click(View v) {
            // The cast relies on onBindViewHolder having stored an Integer position on this view.
            int position = (int) v.getTag();
            switch (v.getId()) {
                case R.id.item_merchant_incoming_edit://编辑
                    if (listener != null) {
                        listener.submitClickListener(mData.get(position).getProductCode(), mData.get(position).getFlowNo());
                    }
                    break;
                case R.id.item_merchant_incoming_delte://删除
                    if (listener != null) {
                        listener.submitClickDelte(mData.get(position).getFlowNo());
                    }
                    break;
                case R.id.item_merchant_incoming_reject://驳回原因
                    if (listener != null) {
                        listener.submitClickReject(mData.get(position).getFlowNo());
                    }
                    break;
                case R.id.item_merchant_incoming_but://立即开通
                    if (listener != null) {
                        listener.submitClickBut(mData.get(position).getFlowNo());
                    }
                    break;
            }
        }
    }

    /**
     * Caches the row's child views once per inflated layout, so binding does not search the view
     * tree again.
     */
    public class Viewhodler extends RecyclerView.ViewHolder {
        private TextView mItemMerchantIncomingTitle;
        private TextView mItemMerchantIncomingName;
        private TextView mItemMerchantIncomingPhone;
        private TextView mItemMerchantIncomingUserName;
        private TextView mItemMerchantIncomingDate;
        private LinearLayout mItemMerchantIncmingLinear;
        private TextView mItemMerchantIncomingDelte;
        private TextView mItemMerchantIncomingEdit;
        private TextView mItemMerchantIncomingType;
        private TextView mItemMerchantIncomingReject;
        private TextView mItemMerchantIncomingUserCode;
        /**
         * Declared as Button, so the cast in the constructor must match the widget type in the
         * layout.
         */
        private Button mItemMerchantIncomingBut;

        public Viewhodler(View itemView) {
            super(itemView);
            mItemMerchantIncomingTitle = (TextView) itemView.findViewById(R.id.item_merchant_incoming_title);
            mItemMerchantIncomingName = (TextView) itemView.findViewById(R.id.item_merchant_incoming_name);
            mItemMerchantIncomingPhone = (TextView) itemView.findViewById(R.id.item_merchant_incoming_phone);
            mItemMerchantIncomingUserName = (TextView) itemView.findViewById(R.id.item_merchant_incoming_user_name);
            mItemMerchantIncomingDate = (TextView) itemView.findViewById(R.id.item_merchant_incoming_date);
            mItemMerchantIncmingLinear = (LinearLayout) itemView.findViewById(R.id.item_merchant_incming_linear);
            mItemMerchantIncomingDelte = (TextView) itemView.findViewById(R.id.item_merchant_incoming_delte);
            mItemMerchantIncomingEdit = (TextView) itemView.findViewById(R.id.item_merchant_incoming_edit);
            mItemMerchantIncomingType = (TextView) itemView.findViewById(R.id.item_merchant_incoming_type);
            mItemMerchantIncomingReject = (TextView) itemView.findViewById(R.id.item_merchant_incoming_reject);
            mItemMerchantIncomingUserCode = (TextView) itemView.findViewById(R.id.item_merchant_incoming_user_code);
            mItemMerchantIncomingBut = (Button) itemView.findViewById(R.id.item_merchant_incoming_but);
        }
    }

    /**
     * Callbacks the host implements. Each gets the tapped row's flow number, and
     * submitClickListener also gets the product code so the edit target can differ per product.
     */
    public interface ItemClickListener {
        void submitClickDelte(String flowNo);

        void submitClickBut(String flowNo);

        void submitClickListener(String productCode, String flowNo);

        void submitClickReject(String flowNo);
    }

    /**
     * Replaces any previous listener; passing null turns off every row action callback.
     */
    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }
}
