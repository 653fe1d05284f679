/*
 * Shows a step-by-step NewbieGuide overlay over the home tab's menu items in a RecyclerView, with
 * one page for each guide bean whose item view is currently laid out. A single static instance
 * holds the live Controller. deal builds and shows a new guide after removing any shown one, while
 * close removes it and drops the instance. Each page carries a TabHomeRelativeGuide, which fills
 * in the bean's text and moves the guide on when its button is tapped.
 */
package com.quasavik.easybuy.wiget.guide;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Builder;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.bean.TabHomeTopGuideBean;
import com.quasavik.easybuy.fragment.MainTabHomeNewFragment;

import java.util.ArrayList;

public final class TabHomeMenuGuide implements OnGuideChangedListener {

    private static final String             TAG = TabHomeMenuGuide.class.getSimpleName();

    /**
     * Created lazily by deal and cleared by close. Both are synchronized on the class, so calls do
     * not interleave.
     */
    private static TabHomeMenuGuide instance = null;

    /**
     * Controller of the guide on screen, or null when none is shown or no page could be built.
     */
    private Controller controller = null;

    public static synchronized void deal(FragmentActivity attachFa, MainTabHomeNewFragment attachFrg, ArrayList<TabHomeTopGuideBean> indexer, RecyclerView rcv) {
        if (null == instance) {
            instance = new TabHomeMenuGuide();
        }
        instance.realDeal(attachFa, attachFrg, indexer, rcv);
    }

    public static synchronized void close() {
        if (null != instance) {
            instance.realClose();
        }
        instance = null;
    }

    private void realDeal(FragmentActivity attachFa, MainTabHomeNewFragment attachFrg, ArrayList<TabHomeTopGuideBean> indexer, RecyclerView rcv) {
        log("realDeal()");

        if (null == attachFa) {
            return;
        }
        if (null == attachFrg) {
            return;
        }
        if (null == rcv) {
            return;
        }
        if (null == indexer || indexer.isEmpty()) {
            return;
        }

        // Removing the previous guide first keeps two overlays from stacking when deal is called
        // again.
        if (null != controller) {
            controller.remove();
        }
        controller = null;

        final int orderSize = indexer.size();

        // The label names this guide to the library. The listener only logs show and remove
        // events.
        Builder builder = NewbieGuide.with(attachFrg).setLabel("guide_fragment_tab_home_new_menu").setOnGuideChangedListener(this).isDrawShadowInHighLight(false);

        int addActualCount = 0;
        GuidePage lastPage = null;
        for (int i = 0; i < indexer.size(); i++) {
            TabHomeTopGuideBean bean = indexer.get(i);
            View v = null;
            RecyclerView.LayoutManager arm = rcv.getLayoutManager();
            if (null != arm) {
                // findViewByPosition returns null for items not currently laid out, and those
                // beans get no page.
                v = arm.findViewByPosition(bean.getPosition());
            }
            if (null == v) {
                continue;
            }

            HighlightOptions.Builder hob = new HighlightOptions.Builder();
            // order is the index among pages actually added, while max is the full bean count.
            hob.setRelativeGuide(new TabHomeRelativeGuide(attachFa, attachFrg, bean, orderSize, addActualCount));
            HighlightOptions options = hob.build();

            GuidePage page = GuidePage.newInstance();
            page.addHighLightWithOptions(v, HighLight.Shape.RECTANGLE, options);
            page.setBackgroundColor(ContextCompat.getColor(attachFa, R.color.xyts_public_black_80));
            // Tapping outside the highlight does not dismiss the page, so the guide moves on only
            // through the panel's button.
            page.setEverywhereCancelable(false);

            // The fade-in is set only for the first shown page and the fade-out only for the last.
            if (0 == addActualCount) {
                page.setEnterAnimation(getEnterAnimation());
            } else {
                page.setEnterAnimation(null);
            }

            // This sets the exit fade for the last bean index. If trailing beans were skipped, the
            // last page added is an earlier one and is handled after the loop.
            if (i == (indexer.size() - 1)) {
                page.setExitAnimation(getExitAnimation());
            } else {
                page.setExitAnimation(null);
            }

            builder.addGuidePage(page);
            lastPage = page;

            addActualCount += 1;
        }
        // This gives the last page actually added its exit fade even when trailing beans had no
        // view.
        if (null != lastPage) {
            lastPage.setExitAnimation(getExitAnimation());
        }
        log("real page size: " + addActualCount + " data size: " + orderSize);

        // The guide is built and shown only if at least one item view was found. alwaysShow(true)
        // asks the library to show it on every call.
        if (addActualCount > 0) {
            builder.alwaysShow(true);
            controller = builder.build();
            controller.show();
        }
    }

    private void realClose() {
        if (null != controller) {
            controller.remove();
        }
        controller = null;
    }

    /**
     * A 300 ms fade-in, with setFillAfter keeping the final alpha after the animation ends.
     */
    private Animation getEnterAnimation() {
        Animation animation = new AlphaAnimation(0f, 1.0f);
        animation.setDuration(300);
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * A 300 ms fade-out, the mirror of the enter animation.
     */
    private Animation getExitAnimation() {
        Animation animation = new AlphaAnimation(1.0f, 0f);
        animation.setDuration(300);
        animation.setFillAfter(true);
        return animation;
    }

    @Override
    public void onShowed(Controller controller) {
        log("onShowed()");
    }

    @Override
    public void onRemoved(Controller controller) {
        log("onRemoved()");
    }

    /**
     * Does nothing, so every log call in this class is a no-op.
     */
    private static void log(String msg) {
    }
}
