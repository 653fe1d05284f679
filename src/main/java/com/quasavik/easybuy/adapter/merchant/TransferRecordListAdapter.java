/*
 * Lists transfer records. Each row shows a fixed success state, the product name, the serial
 * number with its last six characters enlarged and red, and the creation time. setData replaces or
 * appends rows and redraws them, and onBindViewHolder draws each row from the item at its
 * position. A tap opens TransferRecordDetailsActivity for that item.
 */
package com.quasavik.easybuy.adapter.merchant;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.merchant.TransferRecordDetailsActivity;
import com.quasavik.easybuy.bean.TransferRecordListBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TransferRecordListAdapter extends RecyclerView.Adapter<TransferRecordListAdapter.ViewHolder> {
    private Context mContext;
    private List<TransferRecordListBean.DataBean.ObjectBean.DetailListBean> mDatas=new ArrayList<>();

    public TransferRecordListAdapter(Context context) {
        mContext = context;

    }


    /**
     * When isClear is true the rows are replaced, otherwise the items are appended. The list must
     * not be null.
     */
    public void setData( List<TransferRecordListBean.DataBean.ObjectBean.DetailListBean> list ,boolean isClear ) {
        if (isClear)mDatas.clear();
        mDatas .addAll(list);

        notifyDataSetChanged();

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 加载布局View
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_transfer_record_list, parent, false);
        // 初始化ViewHold
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mXytsState;
        private TextView mXytsTransferName;
        private TextView mXytsTransferCode;
        private TextView mXytsTransferDate;

        public ViewHolder(View itemView) {
            super(itemView);

            mXytsState = itemView.findViewById(R.id.xyts_state);
            mXytsTransferName = itemView.findViewById(R.id.xyts_transfer_name);
            mXytsTransferCode = itemView.findViewById(R.id.xyts_transfer_code);
            mXytsTransferDate = itemView.findViewById(R.id.xyts_transfer_date);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // Every row shows the same success text; no state field of the item is read.
        holder.mXytsState.setText("已成功" );
        holder.mXytsTransferName.setText( mDatas.get(position).getProductName()  );

        // Highlight the last six characters of the serial number
        int snLength=mDatas.get(position).getPosSn().length();
        SpannableString mysp1 = new SpannableString(  mDatas.get(position).getPosSn() );
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.RED);
        // The spans cover indices snLength-6 up to snLength, so a 15-character serial gets
        // characters 9 through 14. A serial shorter than six characters gives a negative start,
        // and setSpan throws. With one argument, AbsoluteSizeSpan measures in pixels, so the size
        // is 35 px.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(35);
        mysp1.setSpan(sizeSpan, snLength-6, snLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mysp1.setSpan(colorSpan1,snLength-6, snLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        holder.mXytsTransferCode.setText(mysp1);


        // The creation time is shown as a full date with 24-hour time by the formatter below.
        holder.mXytsTransferDate.setText( stampToDate(String.valueOf( mDatas.get(position).getCreateTime() ))  );


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is sent as a String and the type as the int 2, so the details screen must
                // read them with the matching getters.
                Intent intent = new Intent(mContext, TransferRecordDetailsActivity.class);
                intent.putExtra("id", String.valueOf( mDatas.get(position).getId() ));
                intent.putExtra("type",2 );
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Parses s as milliseconds since the epoch and formats it as yyyy-MM-dd HH:mm:ss in the
     * default time zone. Non-numeric s throws NumberFormatException. A new formatter is built on
     * each call.
     */
    public static String stampToDate(String s) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lt = new Long(s);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }


}
