/*
 * Fills each row of an invited-user list from TabInviteItemPageBean.AppUserListBean items with a
 * nickname, join time, avatar and phone icon, plus a level badge when not in fan mode. convert
 * runs for each bound row and starts two Glide loads. The avatar goes straight into its view. The
 * level image goes through loadLevelImage, which sends a Bitmap into a SimpleCustomTarget kept in
 * the time TextView's tag. That target gives the badge a fixed height and scales its width to the
 * image's aspect ratio, and it resets the view to default size whenever a load starts, fails or is
 * cleared. Glide options for both loads are cached behind weak references and rebuilt once
 * collected.
 */
package com.quasavik.easybuy.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.XytsViewHolder;
import com.quasavik.easybuy.bean.TabInviteItemPageBean;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TabInviteAdapter extends BaseQuickAdapter<TabInviteItemPageBean.AppUserListBean, TabInviteAdapter.TabInviteHolder> {

    /**
     * Cached Glide options for the avatar and level loads, held weakly so they can be collected;
     * getOptionHead and getOptionLevel rebuild them on demand.
     */
    private WeakReference<RequestOptions> wrOptionHead, wrOptionLevel;
    /**
     * When true the list is in fan mode: no tag, level or alarm icon, and no alarm click listener.
     */
    private final boolean isFans;
    private final Fragment fragment;
    /**
     * Default badge height; the constructor sets it equal to desHeight, so resetting and loading
     * give the same height and only the width changes.
     */
    private final int defaultHeight;
    private final int desHeight;
    private final int defaultWidth;

    public TabInviteAdapter(Fragment fragment, FragmentActivity activity, boolean isFans, List<TabInviteItemPageBean.AppUserListBean> datas) {
        super(R.layout.item_tab_invite_list, datas);
        this.isFans = isFans;
        this.fragment = fragment;
        // Both heights come from one dimension resource, read once here in pixels.
        desHeight = activity.getResources().getDimensionPixelOffset(R.dimen.tab_invite_adapter_item_level_height);
        defaultHeight = desHeight;
        defaultWidth = activity.getResources().getDimensionPixelOffset(R.dimen.tab_invite_adapter_item_level_width_default);
    }

    @Override
    protected void convert(TabInviteHolder holder, TabInviteItemPageBean.AppUserListBean item) {
        // Fan mode hides the level with INVISIBLE rather than GONE, so the badge slot keeps its
        // space and the row layout does not shift.
        if (isFans) {
            holder.mTagIv.setVisibility(View.GONE);
            holder.mLevelIv.setVisibility(View.INVISIBLE);
            holder.mStateAlarmIv.setVisibility(View.GONE);
        } else {
            // getIsPerfectInfo() is dereferenced here and again below, so it must not be null;
            // only "Y" with a non-empty level URL shows the badge.
            if (item.getIsPerfectInfo().equals("Y")) {
                String url = item.getMixCheckLevelImgUrl();
                if (TextUtils.isEmpty(url)) {
                    // Every branch sets the badge visibility explicitly, because a recycled holder
                    // would otherwise keep the previous row's state.
                    holder.mLevelIv.setVisibility(View.INVISIBLE);
                } else {
                    holder.mLevelIv.setVisibility(View.VISIBLE);
                    // The time TextView is passed only as the holder of the reusable target in its
                    // tag.
                    loadLevelImage(fragment, holder.mTimeTv, holder.mLevelIv, url, getOptionLevel(), defaultHeight, defaultWidth, desHeight);
                }
            } else {
                holder.mLevelIv.setVisibility(View.INVISIBLE);
            }
            // The alarm click is registered only outside fan mode; the wechat and phone clicks
            // below are registered for every row.
            holder.addOnClickListener(R.id.item_tab_invite_state_alarm_iv);
        }

        // Only "N" shows the phone number; any other value, including "Y", shows the real name.
        if (item.getIsPerfectInfo().equals("N")) {
            holder.mNicknameTv.setText(item.getPhoneNo());
        } else {
            holder.mNicknameTv.setText(item.getRealname());
        }

        // createTime is read as epoch milliseconds and formatted in the device's time zone, then
        // followed by "加入".
        String time = getStartDate(item.getCreateTime());
        holder.mTimeTv.setText(time + "加入");


        int resImage;
        // An empty or null phone number selects the gray phone icon, but the icon still gets its
        // click listener below.
        if (TextUtils.isEmpty(item.getPhoneNo())) {
            resImage = R.drawable.icon_item_invite_phone_gray;//灰色电话
        } else {
            resImage = R.drawable.icon_item_invite_phone;
        }
        holder.mStatePhoneIv.setImageResource(resImage);


        // Glide ties this load to the fragment's lifecycle; placeholder and error both use
        // img_default_tab_home_head.
        Glide.with(fragment)
                .load(item.getMixCheckHeadUrl())
                .apply(getOptionHead())
                .into(holder.mHeadIv);
        holder.addOnClickListener(R.id.item_tab_invite_state_wechat_iv);
        holder.addOnClickListener(R.id.item_tab_invite_state_phone_iv);

    }

    /**
     * Loads a level badge as a Bitmap into a SimpleCustomTarget stored in timeTv's tag, so a
     * recycled row reuses its own target and a new into() on it takes the place of the request
     * still pending for the previous item. Any non-null tag on timeTv is cast to
     * SimpleCustomTarget, so that tag must hold nothing else.
     */
    public static void loadLevelImage(Fragment fragment, TextView timeTv, ImageView levelIv, String levelImgUrl, RequestOptions options, int defaultHeight, int defaultWidth, int desHeight) {
        SimpleCustomTarget target;
        Object o = timeTv.getTag();
        if (o != null){
            target = (SimpleCustomTarget) o;
        }else {
            target = new SimpleCustomTarget();
            timeTv.setTag(target);
        }
        // Sizes and view are set on every call, because a reused target may have been set up for
        // another row's view.
        target.setDefaultHeight(defaultHeight);
        target.setDefaultWidth(defaultWidth);
        target.setDesHeight(desHeight);
        target.setImageView(levelIv);

        Glide.with(fragment)
                .asBitmap()
                .load(levelImgUrl)
                .apply(options)
                .into(target);
    }

    /**
     * Returns the cached avatar options, building new ones when none exist yet or the weak
     * reference was cleared; the 15 * 1000 timeout is 15000 ms.
     */
    private RequestOptions getOptionHead() {
        RequestOptions options;
        if (wrOptionHead == null) {
            options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.img_default_tab_home_head)
                    .error(R.drawable.img_default_tab_home_head)
                    .timeout(15 * 1000);
            wrOptionHead = new WeakReference<>(options);
        } else {
            RequestOptions o = wrOptionHead.get();
            if (o == null) {
                options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.img_default_tab_home_head)
                        .error(R.drawable.img_default_tab_home_head)
                        .timeout(15 * 1000);
                wrOptionHead = new WeakReference<>(options);
            } else {
                options = o;
            }
        }
        return options;
    }


    /**
     * Same caching as getOptionHead, but with bg_default_invite_level_img as placeholder and error
     * image.
     */
    private RequestOptions getOptionLevel() {
        RequestOptions options;
        if (wrOptionLevel == null) {
            options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.bg_default_invite_level_img)
                    .error(R.drawable.bg_default_invite_level_img)
                    .timeout(15 * 1000);
            wrOptionLevel = new WeakReference<>(options);
        } else {
            RequestOptions o = wrOptionLevel.get();
            if (o == null) {
                options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.bg_default_invite_level_img)
                        .error(R.drawable.bg_default_invite_level_img)
                        .timeout(15 * 1000);
                wrOptionLevel = new WeakReference<>(options);
            } else {
                options = o;
            }
        }
        return options;
    }

    /**
     * Glide target that shows a Bitmap in iv at a fixed height, scaling its width to keep the
     * aspect ratio, and puts iv back to the default size for the placeholder, error and cleared
     * states. The setters must run before the load starts, because onLoadStarted already uses iv
     * and the defaults.
     */
    private static final class SimpleCustomTarget extends CustomTarget<Bitmap> {
        //------ data     begin-------->
        private final boolean isDebug = true;
        private int desHeight, defaultHeight, defaultWidth;
        private ImageView iv;

        void setDefaultWidth(int defaultWidth) {
            this.defaultWidth = defaultWidth;
        }

        void setDefaultHeight(int defaultHeight) {
            this.defaultHeight = defaultHeight;
        }

        void setImageView(ImageView iv) {
            this.iv = iv;
        }

        void setDesHeight(int desHeight) {
            this.desHeight = desHeight;
        }

        //------ data     end<-------

        //------ override     begin-------->
        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            log("onResourceReady()");
            int srcWidth = resource.getWidth(), srcHeight = resource.getHeight();
            int desHeight, desWidth;
            desHeight = this.desHeight;
            // Integer math that truncates; for example a 120x40 bitmap with desHeight 48 gives 120
            // * 48 / 40 = 144 px wide.
            desWidth = srcWidth * desHeight / srcHeight;
            log("src width: " + srcWidth + " height: " + srcHeight + " scale width: " + desWidth + " height: " + desHeight);
            ViewGroup.LayoutParams params = iv.getLayoutParams();
            // A view without layout params gets new plain ViewGroup.LayoutParams; otherwise the
            // existing object is changed in place, so its parent-specific type is kept.
            if (params == null) {
                params = new ViewGroup.LayoutParams(desWidth, desHeight);
                logW("create a new layout params.");
            } else {
                params.height = desHeight;
                params.width = desWidth;
            }
            // setLayoutParams is called even when the existing params object was modified, so the
            // view requests a new layout.
            iv.setLayoutParams(params);
            iv.setImageBitmap(resource);
        }

        @Override
        public void onLoadStarted(@Nullable Drawable placeholder) {
            // The size is reset before the placeholder is shown, so it is not drawn at the
            // previous bitmap's scaled width.
            super.onLoadStarted(placeholder);
            log("onLoadStarted()");
            resetLayoutParams();
            if (placeholder != null) {
                iv.setImageDrawable(placeholder);
            }
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
            // Runs when Glide releases the bitmap: the view drops back to default size and shows
            // the placeholder when one is given.
            resetLayoutParams();
            log("onLoadCleared()");
            if (placeholder != null) {
                iv.setImageDrawable(placeholder);
            }
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            super.onLoadFailed(errorDrawable);
            log("onLoadFailed()");
            resetLayoutParams();
            if (errorDrawable != null) {
                iv.setImageDrawable(errorDrawable);
            }
        }

        //------ override     end<-------

        //------ function     begin-------->

        private void resetLayoutParams() {
            // Same in-place-or-new handling as onResourceReady, but with defaultWidth and
            // defaultHeight.
            ViewGroup.LayoutParams params = iv.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(defaultWidth, defaultHeight);
            } else {
                params.width = defaultWidth;
                params.height = defaultHeight;
            }
            iv.setLayoutParams(params);
        }

        private void log(String msg) {
        }

        private void logW(String msg) {
        }

        //------ function     end<-------
    }

    /**
     * Looks up each row view once at creation, so convert can set them without searching again.
     */
    public static class TabInviteHolder extends XytsViewHolder {
        private QMUIRadiusImageView mHeadIv;
        private ImageView mTagIv;
        private TextView mNicknameTv;
        private ImageView mLevelIv;
        private TextView mTimeTv;
        private ImageView mStateAlarmIv;
        private ImageView mStateWechatIv;
        private ImageView mStatePhoneIv;

        public TabInviteHolder(View itemView) {
            super(itemView);
            mHeadIv = getView(R.id.item_tab_invite_head_iv);
            mTagIv = getView(R.id.item_tab_invite_tag_iv);
            mNicknameTv = getView(R.id.item_tab_invite_nickname_tv);
            mLevelIv = getView(R.id.item_tab_invite_level_iv);
            mTimeTv = getView(R.id.item_tab_invite_time_tv);
            mStateAlarmIv = getView(R.id.item_tab_invite_state_alarm_iv);
            mStateWechatIv = getView(R.id.item_tab_invite_state_wechat_iv);
            mStatePhoneIv = getView(R.id.item_tab_invite_state_phone_iv);
        }

    }

    /**
     * Formats epoch milliseconds as yyyy-MM-dd HH:mm:ss in the default time zone, building a new
     * formatter on each call.
     */
    public static String getStartDate(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(time));
    }

    private static void log(String msg) {
    }
}
