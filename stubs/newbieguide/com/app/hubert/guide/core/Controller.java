// Stand-in for NewbieGuide (com.app.hubert.guide.core.Controller): shows the guide's pages as a plain overlay over
// the activity (background colour with the highlights left clear, the app's guide layouts beside them) and removes it.
package com.app.hubert.guide.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.RelativeGuide;

public class Controller {

    private final Builder builder;
    private GuideLayout layout;
    private int current = -1;

    Controller(Builder builder) {
        this.builder = builder;
    }

    /** 显示第一页；不是 alwaysShow 且同名引导已显示过时什么也不做 */
    public void show() {
        if (layout != null || builder.pages.isEmpty() || builder.activity.isFinishing()) {
            return;
        }
        SharedPreferences sp = builder.activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
        if (builder.label != null) {
            // A single true flag is stored per label, so the guide shows once, while the library
            // counts shows per label against a limit set on its builder.
            if (!builder.alwaysShow && sp.getBoolean(builder.label, false)) {
                return;
            }
            sp.edit().putBoolean(builder.label, true).apply();
        }
        ViewGroup decor = (ViewGroup) builder.activity.getWindow().getDecorView();
        layout = new GuideLayout(builder.activity);
        decor.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showPage(0);
        if (builder.listener != null) {
            builder.listener.onShowed(this);
        }
    }

    public void showPage(final int position) {
        if (layout == null || position < 0 || position >= builder.pages.size()) {
            return;
        }
        current = position;
        if (layout.getWidth() == 0) {
            // 尚未布局：等覆盖层有了尺寸再摆放
            layout.post(new Runnable() {
                @Override
                public void run() {
                    if (layout != null && current == position) {
                        layout.setPage(builder.pages.get(position));
                    }
                }
            });
        } else {
            layout.setPage(builder.pages.get(position));
        }
    }

    public void remove() {
        if (layout == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) layout.getParent();
        if (parent != null) {
            parent.removeView(layout);
        }
        layout = null;
        current = -1;
        if (builder.listener != null) {
            builder.listener.onRemoved(this);
        }
    }

    /** 当前页有退出动画时先播放，播完再移除 */
    public void removeByAnim() {
        if (layout == null) {
            return;
        }
        Animation exit = builder.pages.get(current).getExitAnimation();
        if (exit == null) {
            remove();
            return;
        }
        exit.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                remove();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        layout.startAnimation(exit);
    }

    private final class GuideLayout extends FrameLayout implements View.OnClickListener {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private GuidePage page;

        GuideLayout(Context context) {
            super(context);
            setWillNotDraw(false);
            setClickable(true);
            setOnClickListener(this);
        }

        void setPage(GuidePage page) {
            this.page = page;
            removeAllViews();
            path.reset();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            for (HighLight highLight : page.getHighLights()) {
                RectF rect = highLight.getRectF(this);
                if (!builder.drawShadowInHighLight) {
                    path.addRect(rect, Path.Direction.CW);
                }
                RelativeGuide guide = highLight.getOptions() == null ? null : highLight.getOptions().getRelativeGuide();
                if (guide != null) {
                    guide.addTo(this, rect, highLight.getView(), Controller.this);
                }
            }
            if (page.getEnterAnimation() != null) {
                startAnimation(page.getEnterAnimation());
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (page != null) {
                paint.setColor(page.getBackgroundColor());
                canvas.drawPath(path, paint);
            }
        }

        @Override
        public void onClick(View v) {
            if (page == null || !page.isEverywhereCancelable()) {
                return;
            }
            if (current < builder.pages.size() - 1) {
                showPage(current + 1);
            } else {
                removeByAnim();
            }
        }
    }
}
