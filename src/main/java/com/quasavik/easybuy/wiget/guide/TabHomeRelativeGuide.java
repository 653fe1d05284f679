/*
 * Renders the guide panel below each highlighted home menu item and drives the page sequence from
 * its button. The panel shows the bean's feature text and button label. Tapping the button shows
 * the next page. On the page whose order is max - 1, it instead removes the guide with its
 * animation and, 300 ms later on the main looper, has the fragment jump to the bean's position.
 */
package com.quasavik.easybuy.wiget.guide;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.model.RelativeGuide;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.bean.TabHomeTopGuideBean;
import com.quasavik.easybuy.fragment.MainTabHomeNewFragment;
import com.quasavik.easybuy.utils.AntiShakeUtil;
import com.quasavik.easybuy.wiget.weak.SimpleHandler;
import com.quasavik.easybuy.wiget.weak.WeakRunnable;

import java.lang.ref.SoftReference;

public final class TabHomeRelativeGuide extends RelativeGuide implements View.OnClickListener {

    private final TabHomeTopGuideBean bean;
    /**
     * Zero-based index of this page among the pages added to the guide.
     */
    private final int                 order;
    /**
     * Count of guide beans. The page with order max - 1 ends the guide instead of advancing.
     */
    private final int                 max;

    /**
     * Soft references keep the guide from strongly holding the activity and fragment. get() may
     * return null, and that is checked before each use.
     */
    private SoftReference<FragmentActivity>    sa;
    private SoftReference<MainTabHomeNewFragment> sr;

    /**
     * Set when the panel is inflated. It is cleared after the last page is dismissed, so later
     * taps return early.
     */
    private Controller controller = null;

    TabHomeRelativeGuide(FragmentActivity attachFa, MainTabHomeNewFragment attachFrg, TabHomeTopGuideBean bean, int max, int order) {
        // The library inflates this layout and places it below the highlighted view.
        super(R.layout.fragment_tab_home_new_guide, Gravity.BOTTOM);
        this.sa = new SoftReference<>(attachFa);
        this.sr = new SoftReference<>(attachFrg);
        this.bean = bean;
        this.max = max;
        this.order = order;
    }

    @Override
    protected void offsetMargin(MarginInfo marginInfo, ViewGroup parent, final View anchor) {
        super.offsetMargin(marginInfo, parent, anchor);
    }

    @Override
    protected void onLayoutInflated(View view, Controller controller) {
        super.onLayoutInflated(view, controller);
        String tvDesStr = bean.getMenu().getFeature();
        String tvBtStr = bean.getMenu().getButton();
        log("onLayoutInflated() feature: " + tvDesStr + " bt: " + tvBtStr);

        TextView tvDes = view.findViewById(R.id.fragment_tab_home_new_guide_des_tv);
        TextView tvBt = view.findViewById(R.id.fragment_tab_home_new_guide_submit_tv);
        tvDes.setText(tvDesStr);
        tvBt.setText(tvBtStr);

        // Kept because the button's click handler needs it to move between pages.
        this.controller = controller;

        tvBt.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (!AntiShakeUtil.isPass(view)) {
            return;
        }
        if (view.getId() != R.id.fragment_tab_home_new_guide_submit_tv) {
            return;
        }
        log("onClick()");
        if (null == controller) {
            return;
        }
        if (order == (max - 1)) {
            controller.removeByAnim();
            if (null != sa) {
                FragmentActivity fa = sa.get();
                if (null != fa) {
                    // The 300 ms delay equals the exit fade length set in TabHomeMenuGuide.
                    new SimpleHandler(fa, fa.getMainLooper()).postDelayed(new JumpRunnable(this), 300);
                }
            }

            controller = null;
        } else {
            // Page indices in the controller follow the order values handed out while the pages
            // were added.
            this.controller.showPage(order + 1);
        }
    }

    /**
     * As a static nested class it holds no implicit reference to the outer guide. The guide is
     * handed to WeakRunnable, which passes it to weakRun.
     */
    private static class JumpRunnable extends WeakRunnable<TabHomeRelativeGuide> {

        private JumpRunnable(TabHomeRelativeGuide relativeGuide) {
            super(relativeGuide);
        }

        @Override
        public void weakRun(TabHomeRelativeGuide guide) {
            guide.dealLastGuidePageJump();
        }
    }

    /**
     * If the fragment behind the soft reference is gone, the jump is skipped.
     */
    private void dealLastGuidePageJump() {
        if (null != sr) {
            MainTabHomeNewFragment attachFrg = sr.get();
            if (null != attachFrg) {
                attachFrg.dealGuideJump(bean.getPosition());
            }
        }
    }

    /**
     * Does nothing, so the log calls here produce no output.
     */
    private void log(String msg) {
    }
}
