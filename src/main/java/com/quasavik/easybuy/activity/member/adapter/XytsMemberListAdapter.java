/*
 * Lists membership offers in a RecyclerView. setData fills the adapter's own list. Binding loads
 * each offer's logo with rounded corners, sets the title, feature text and buy button label, and
 * shows the share button unless its share text is 无. Taps on the row and on the share button go to
 * an optional OnItemClick listener: the row tap with its position, the share tap without any row
 * data.
 */
package com.quasavik.easybuy.activity.member.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.bean.MemberListNewBean;
import com.quasavik.easybuy.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class XytsMemberListAdapter extends RecyclerView.Adapter<XytsMemberListAdapter.ViewHolder> {

    private Context mContext;

    public XytsMemberListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    private List<MemberListNewBean> mDatas = new ArrayList<>();

    /**
     * clear true replaces the offers and false appends them; all rows are rebound afterwards.
     */
    public void setData(List<MemberListNewBean> mDatas, boolean clear) {
        if (clear) {
            this.mDatas.clear();
        }
        this.mDatas.addAll(mDatas);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public XytsMemberListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_member_list, parent, false);

        return new XytsMemberListAdapter.ViewHolder(inflate);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull XytsMemberListAdapter.ViewHolder holder, int position) {
        ImageUtil.setImageFillet(mDatas.get(position).getLogo(), mContext, holder.mXytsItemMemberImage, 5);
        holder.mXytsItemMemberTitle.setText(mDatas.get(position).getTitle());
        holder.mXytsItemMemberCotent.setText(mDatas.get(position).getFeature());

        // A share text of 无 (none) hides the button with INVISIBLE rather than GONE, so it still
        // takes its place in the layout and the row does not shift. getShareBtnText must not be
        // null, since equals is called on it.
        if (mDatas.get(position).getShareBtnText().equals("无")) {
            holder.mXytsItemMemberShare.setVisibility(View.INVISIBLE);

        } else {
            holder.mXytsItemMemberShare.setVisibility(View.VISIBLE);

            holder.mXytsItemMemberShare.setText(mDatas.get(position).getShareBtnText());

        }
        // The buy label is only text here; it gets no click listener of its own.
        holder.mXytsItemMemberToRegister.setText(mDatas.get(position).getBuyBtinText());


        // Reports the adapter position captured when this row was bound; the listener has to map
        // that index to an offer itself.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onItemClick != null) {
                    onItemClick.onItemClick(position);
                }
            }
        });
        // Share reports no position, so the listener cannot tell which offer's button was tapped.
        holder.mXytsItemMemberShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onItemClick != null) {
                    //分享
                    onItemClick.onItemClickShare();
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return mDatas.size();


    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mXytsItemMemberImage;
        private TextView mXytsItemMemberTitle;
        private TextView mXytsItemMemberCotent;
        private TextView mXytsItemMemberShare;

        private View mXytsItemMemberLinear;
        private TextView mXytsItemMemberToRegister;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mXytsItemMemberImage = itemView.findViewById(R.id.xyts_item_member_image);
            mXytsItemMemberTitle = itemView.findViewById(R.id.xyts_item_member_title);
            mXytsItemMemberCotent = itemView.findViewById(R.id.xyts_item_member_cotent);
            mXytsItemMemberShare = itemView.findViewById(R.id.xyts_item_member_share);

            mXytsItemMemberLinear = itemView.findViewById(R.id.xyts_item_member_linear);
            mXytsItemMemberToRegister = itemView.findViewById(R.id.xyts_item_member_to_register);
        }
    }


    private OnItemClick onItemClick;

    /**
     * onItemClick gets the tapped row's position; onItemClickShare gets no arguments.
     */
    public interface OnItemClick {

        void onItemClick(int position);

        void onItemClickShare();
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }


}
