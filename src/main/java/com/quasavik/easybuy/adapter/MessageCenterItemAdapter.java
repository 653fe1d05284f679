/*
 * Binds message-center items into swipe-to-reveal rows showing the title, the time, an unread dot
 * and a short description parsed from HTML. Each row's open or closed state is stored on its item
 * bean. Every open or close is reported to one SlideManager shared by all rows, so the rows can be
 * coordinated. Taps on the delete button and on the slide layout are forwarded through
 * addOnClickListener to the adapter's child-click callback. delete(position) closes the row if it
 * is open, removes the item and updates the rows that follow it.
 */
package com.quasavik.easybuy.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.XytsViewHolder;
import com.quasavik.easybuy.bean.MessageCenterItemBean;
import com.quasavik.easybuy.wiget.delete.SlideLayout;
import com.quasavik.easybuy.wiget.delete.SlideManager;

import java.util.List;

public final class MessageCenterItemAdapter extends BaseQuickAdapter<MessageCenterItemBean, MessageCenterItemAdapter.MsgCenterItemViewHolder> {

    /**
     * One manager per adapter, shared by every row's state listener.
     */
    private final SlideManager manager = new SlideManager();
    /**
     * Reference to the list given at construction, kept so delete can remove items from it.
     */
    private List<MessageCenterItemBean> data;

    public MessageCenterItemAdapter(Activity activity, List<MessageCenterItemBean> data) {
        super(R.layout.item_message_center_layout_new, data);
        this.data = data;
    }

    @Override
    protected void convert(final MsgCenterItemViewHolder holder, final MessageCenterItemBean item) {
        holder.mTitleTv.setText(item.getTitle());

        holder.mTimeTv.setText(item.getCreateTime());
        // The dot is shown only while the item is unread.
        holder.mDotIv.setVisibility(item.getIsRead() ? View.GONE : View.VISIBLE);
         try {
             //1.html->spannableString
             String html = item.getBriefContent();
             Spanned spanned = Html.fromHtml(html);
             //3.设置给TextView
             holder.mDesTv.setText(spanned);
         }catch (Exception e){
             // If parsing the brief HTML throws, the full content is shown as plain text instead.
             holder.mDesTv.setText(item.getContent());
         }


        // Restores the open state saved on the bean, so a recycled view does not keep the swipe
        // state of the item it showed before.
        holder.mSlideLayout.setOpen(item.isOpen(), false);
        holder.mSlideLayout.setOnStateChangeListener(new SlideLayout.OnStateChangeListener() {


            @Override
            public void onChange(SlideLayout layout, boolean isopen) {
                // Saves the new state on the bean before telling the manager, so a later rebind of
                // this item reproduces it.
                item.setOpen(isopen);
                manager.onChange(layout, isopen);
            }

            @Override
            public boolean closeAll(SlideLayout layout) {

                // The manager decides whether the other rows are closed.
                return manager.closeAll(layout);
            }
        });
        holder.addOnClickListener(R.id.item_msg_center_delete_tv);
        holder.addOnClickListener(R.id.item_msg_center_slide_layout);
    }


    ///  删除条目  位置
    public void delete(int position) {
           try {
               // If no view is found for the position, the instanceof check fails and the close
               // step is skipped.
               View view = getViewByPosition(position, R.id.item_msg_center_slide_layout);
               if (view instanceof SlideLayout) {
                   boolean isOpen = ((SlideLayout) view).isOpen();
                   if (isOpen) {
                       ((SlideLayout) view).close();
                   }
               }
               // The item is removed from the list before notifying, and the range change makes
               // later rows rebind with their shifted positions; deleting position 1 of 5 leaves 4
               // items and calls notifyItemRangeChanged(1, 4).
               data.remove(position);   //list 原集合移除
               notifyItemRemoved(position);   //使用notify刷新
               notifyItemRangeChanged(position, data.size());
           }catch (Exception e){

               // Any exception, such as an out-of-range position thrown by data.remove, is logged
               // instead of rethrown; if the removal fails, no notify call runs.
               Log.e("Adapter","delete error",e);
           }


    }


    /**
     * Looks up all child views once when the holder is created, so convert only sets values on
     * them.
     */
    public static class MsgCenterItemViewHolder extends XytsViewHolder {

        private SlideLayout mSlideLayout;
        private TextView mTitleTv;
        private ImageView mDotIv;
        private TextView mTimeTv;
        private TextView mDesTv;
        private ImageView mLineIv;
        private TextView mDeleteTv;

        public MsgCenterItemViewHolder(View itemView) {
            super(itemView);
            mSlideLayout = getView(R.id.item_msg_center_slide_layout);
            mTitleTv = getView(R.id.item_msg_center_title_tv);
            mDotIv = getView(R.id.item_msg_center_dot_iv);
            mTimeTv = getView(R.id.item_msg_center_time_tv);
            mDesTv = getView(R.id.item_msg_center_des_tv);
            mLineIv = getView(R.id.item_msg_center_line_iv);
            mDeleteTv = getView(R.id.item_msg_center_delete_tv);
        }
    }
}
