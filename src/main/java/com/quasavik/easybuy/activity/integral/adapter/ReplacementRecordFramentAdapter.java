/*
 * Lists exchange requests in a RecyclerView, with each row's heading chosen by the mode string
 * given to the constructor: ACCEPT shows the applicant and APPLY the receiver. setData appends or
 * replaces the DetailList items and redraws. Each row shows a status label, device count, point
 * amount and creation time. A tap opens ReplacementRecordDetailsActivity with the tapped item and
 * the same mode string as extras.
 */
package com.quasavik.easybuy.activity.integral.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.integral.ReplacementRecordDetailsActivity;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.bean.ReplacementRecordFragmentBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReplacementRecordFramentAdapter extends RecyclerView.Adapter<ReplacementRecordFramentAdapter.ViewHolder> {

    private Context mContext;
    private List<ReplacementRecordFragmentBean.DetailList> mDatas = new ArrayList<ReplacementRecordFragmentBean.DetailList>();
    /**
     * Mode string choosing which party the heading names; it is set once in the constructor and
     * also forwarded to the detail screen.
     */
    private String mType = "";

    public ReplacementRecordFramentAdapter(Context context, String type) {
        this.mContext = context;
        this.mType = type;
    }

    public void setData(List<ReplacementRecordFragmentBean.DetailList> data, boolean clear) {
        if (clear) {
            mDatas.clear();
        }
        mDatas.addAll(data);
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView =
                LayoutInflater.from(mContext).inflate(R.layout.item_replacement_record, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // For a mode other than ACCEPT or APPLY the heading is not set, so it keeps whatever the
        // layout or an earlier bound row left there.
        if (mType.equals("ACCEPT")) {
            holder.mJkItemReplacmentTitle.setText("申请人：" + mDatas.get(position).applyUserName + "(" + mDatas.get(position).applyUserNo + ")");
        } else if (mType.equals("APPLY")) {
            holder.mJkItemReplacmentTitle.setText("接收人：" + mDatas.get(position).receiveUserName + "(" + mDatas.get(position).receiveUserNo + ")");
        }
        // Maps the status code to its label: DEFAULT pending, SUCCESS agreed, FAIL rejected. An
        // unknown code leaves the label as it was, and a null code throws in the string switch.
        switch (mDatas.get(position).handleStatus) {
            case "DEFAULT":
                holder.mTextView2.setText("待处理");
                break;
            case "SUCCESS":
                holder.mTextView2.setText("已同意");
                break;
            case "FAIL":
                holder.mTextView2.setText("已驳回");
                break;
        }
        // Count and amount are printed as they arrive, with 台 appended to the count.
        holder.mJkItemReplacmentNumbers.setText("换机数量：" + mDatas.get(position).goodsCount + "台");
        holder.mJkItemReplacmentIntegral.setText("逍遥豆金额：" + mDatas.get(position).pointAmount);
        holder.mJkItemReplacmentDate.setText("申请时间：" + stampToDate(mDatas.get(position).createTime));

        holder.itemView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                ReplacementRecordFragmentBean.DetailList detailList = mDatas.get(position);
                Intent replacementRecordDetailsActivity = new Intent(mContext, ReplacementRecordDetailsActivity.class);
                // The tapped item is passed whole as an extra, so DetailList has to be
                // Serializable or Parcelable for this putExtra call to compile.
                replacementRecordDetailsActivity.putExtra("ReplacementRecordFragmentBean", detailList);
                replacementRecordDetailsActivity.putExtra("type", mType);
                mContext.startActivity(replacementRecordDetailsActivity);
            }
        });
    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mJkItemReplacmentTitle;
        private TextView mTextView2;
        private TextView mJkItemReplacmentNumbers;
        private TextView mJkItemReplacmentIntegral;
        private TextView mJkItemReplacmentDate;
        private View mJkItemReplacmentLiner;
        private TextView mJkReplacementToLook;

        public ViewHolder(View itemView) {
            super(itemView);
            mJkItemReplacmentTitle = (TextView) itemView.findViewById(R.id.jk_item_replacment_title);
            mTextView2 = (TextView) itemView.findViewById(R.id.textView2);
            mJkItemReplacmentNumbers = (TextView) itemView.findViewById(R.id.jk_item_replacment_numbers);
            mJkItemReplacmentIntegral = (TextView) itemView.findViewById(R.id.jk_item_replacment_integral);
            mJkItemReplacmentDate = (TextView) itemView.findViewById(R.id.jk_item_replacment_date);
            mJkItemReplacmentLiner = itemView.findViewById(R.id.jk_item_replacment_liner);
            mJkReplacementToLook = (TextView) itemView.findViewById(R.id.jk_replacement_to_look);
        }
    }

    //时间戳转日期格式
    public static String stampToDate(long stamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // The stamp is turned into a string and parsed back to the same Long, e.g. 1000 stays
        // 1000, then formatted as epoch milliseconds in the default time zone.
        String str = String.valueOf(stamp);
        Long time = Long.valueOf(str);

        //時間戳轉換成時間
        return sdf.format(new Date(time));
    }
}
