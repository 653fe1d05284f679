/*
 * Renders announcements as collapsible cards through BaseQuickAdapter. convert binds each
 * AnnouncementItemBean's time, HTML content and title, colors them by the read flag, and shows or
 * hides the body by the open flag. The six colors are resolved once in the constructor and reused
 * on every bind. Unread titles go through setMixTitle, which puts a small red dot image span in
 * front of the text. Open and read state are only read here, never changed.
 */
package com.quasavik.easybuy.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.XytsViewHolder;
import com.quasavik.easybuy.bean.AnnouncementItemBean;
import com.qmuiteam.qmui.span.QMUIAlignMiddleImageSpan;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIDrawableHelper;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class AnnouncementAdapter extends BaseQuickAdapter<AnnouncementItemBean, AnnouncementAdapter.AnnouncementViewHolder> {

    public AnnouncementAdapter(Activity activity, List<AnnouncementItemBean> data) {
        // The layout is handed to BaseQuickAdapter, which inflates each item and creates an
        // AnnouncementViewHolder for it.
        super(R.layout.item_announcement_layout, data);

        // Colors are looked up once here, so convert does no resource lookups while scrolling.
        colorTitleRead = ContextCompat.getColor(activity, R.color.xyts_announcement_title_read);
        colorTitleUnread = ContextCompat.getColor(activity, R.color.xyts_announcement_title_unread);

        colorTimeRead = ContextCompat.getColor(activity, R.color.xyts_announcement_time_read);
        colorTimeUnread = ContextCompat.getColor(activity, R.color.xyts_announcement_time_unread);

        colorContentRead = ContextCompat.getColor(activity, R.color.xyts_announcement_content_read);
        colorContentUnread = ContextCompat.getColor(activity, R.color.xyts_announcement_content_unread);

    }

    /**
     * Resolved color ints for the read and unread states of the title, time and content. They are
     * set only in the constructor.
     */
    private int colorTitleRead;
    private int colorTitleUnread;
    private int colorTimeRead;
    private int colorTimeUnread;
    private int colorContentRead;
    private int colorContentUnread;

    @Override
    protected void convert(@NotNull AnnouncementViewHolder viewHolder, AnnouncementItemBean item) {
        viewHolder.mTimeTv.setText(item.getCreateTime());//时间

        // The content is rendered as HTML. If Html.fromHtml throws, the raw string is shown
        // instead.
        try {
            Spanned spanned = Html.fromHtml(item.getContent());
            viewHolder.mContentTv.setText(spanned);
        }catch (Exception e){
            viewHolder.mContentTv.setText(item.getContent());
        }
        // Each branch sets all three text colors and the title, so a recycled holder never keeps
        // the look of the item it showed before.
        if(item.isIsRead()) {
            viewHolder.mTitleTv.setText(item.getTitle());
            viewHolder.mTitleTv.setTextColor(colorTitleRead);
            viewHolder.mTimeTv.setTextColor(colorTimeRead);
            viewHolder.mContentTv.setTextColor(colorContentRead);
        }else {
            // Unread titles get the red dot prefix; read titles are plain text.
            setMixTitle(viewHolder.mTitleTv,item.getTitle());
            viewHolder.mTitleTv.setTextColor(colorTitleUnread);
            viewHolder.mTimeTv.setTextColor(colorTimeUnread);
            viewHolder.mContentTv.setTextColor(colorContentUnread);
        }

        // Open cards show the gap image and the content with the collapse arrow. Closed cards hide
        // both and show the drop-down arrow.
        if (item.isOpen()) {
            viewHolder.mGapIv.setVisibility(View.VISIBLE);
            viewHolder.mContentTv.setVisibility(View.VISIBLE);
            viewHolder.mArrowIv.setImageResource(R.drawable.icon_message_packup);
        } else {
            viewHolder.mArrowIv.setImageResource(R.drawable.icon_message_dropdown);
            viewHolder.mGapIv.setVisibility(View.GONE);
            viewHolder.mContentTv.setVisibility(View.GONE);
        }
    }

    // 设置消息标题前面添加图标
    private void setMixTitle(TextView textView, String title){

        // This stays null if anything in the try block throws, and the check below then falls back
        // to the plain title.
        SpannableString spannableString = null;
        try {
            Context context = textView.getContext();
            // The dot drawable is 6dp square with a 4dp corner value and is colored xyts_red_dot.
            int drawableSize = QMUIDisplayHelper.dp2px(context, 6);
            // The first six characters, "[icon]", are the placeholder the span covers, and the
            // space keeps the dot apart from the title. For example, "Notice" becomes "[icon]
            // Notice", and characters 0 to 6 are drawn as the dot.
            spannableString = new SpannableString("[icon] " + title);
            Drawable drawable = QMUIDrawableHelper.createDrawableWithSize(context.getResources(),
                    drawableSize, drawableSize, QMUIDisplayHelper.dp2px(context, 4),
                    ContextCompat.getColor(context, R.color.xyts_red_dot));
            // An ImageSpan draws its drawable within its bounds, so they are set to the drawable's
            // own size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            QMUIAlignMiddleImageSpan span = new QMUIAlignMiddleImageSpan(drawable, -100, 0f);
            // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at the start of the span joins it,
            // while text inserted at its end stays outside.
            spannableString.setSpan(span, 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }catch (Exception e){
        }

        if(spannableString == null) {
            textView.setText(title);
        }else {
            textView.setText(spannableString);
        }
    }

    /**
     * The views are looked up with getView in field initializers. These run after super(itemView)
     * returns, so the item view already exists when they are fetched.
     */
    public static class AnnouncementViewHolder extends XytsViewHolder {
        private TextView mTitleTv = getView(R.id.item_announce_layout_title_tv);
        private TextView mTimeTv = getView(R.id.item_announce_layout_time_tv);
        private ImageView mArrowIv = getView(R.id.item_announce_layout_arrow_iv);
        private ImageView mGapIv = getView(R.id.item_announce_layout_gap_iv);
        private TextView mContentTv = getView(R.id.item_announce_layout_content_tv);

        public AnnouncementViewHolder(@NotNull View itemView) {
            super(itemView);
        }
    }
}
