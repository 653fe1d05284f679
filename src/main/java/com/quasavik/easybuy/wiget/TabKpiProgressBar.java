/*
 * Draws a pill-shaped progress track split into segments, one per item, where each item's parent
 * ratio sets its share of the width. Under each segment boundary it draws two labels: an amount
 * text, and below it a rounded, outlined tag holding a profit text. setData and startAnim compute
 * a target fill fraction (valueAllBlue) from the items' sub ratios. A 400 ms animator then grows
 * valueCurBlue toward that target and redraws on every frame, switching each reached item's
 * divider and labels to the focused paints. The end of the fill starts the arrow view's scale-in,
 * and the end of that starts one wobble of the go view.
 */
package com.quasavik.easybuy.wiget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.bean.TabKpiBottomItemBean;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 风云榜进度条控件
 */
public final class TabKpiProgressBar extends RelativeLayout {

    private static final String TAG = "TKPB";

    /**
     * First-item fill fraction used in place of a sub ratio strictly between 0 and 0.1, so tiny
     * nonzero progress still shows a visible stub; e.g. a sub ratio of 0.02 becomes 0.06 before it
     * is multiplied by the parent ratio.
     */
    public static final float MIN_INIT = 0.06f;

    /**
     * Listener instances are created lazily once and reused whenever the animators are rebuilt.
     */
    private ValueUpdateListener mValueListener;
    private AnimPbListener mAnimPbListener;
    private AnimAwListener mAnimAwListener;
    private AnimGoListener mAnimGoListener;

    /**
     * Items in display order; setData clears and refills this list in place, so the field
     * reference never changes and is never null.
     */
    private ArrayList<TabKpiBottomItemBean> data = new ArrayList<>();

    private float progressBarHeight; // 进度条高度
    private int colorPbBg; // 进度条背景颜色
    private int colorPbFg; // 进度条前景色
    private float progressBarBottomLineHeight; // 进度条分界线高度
    private float progressBarBottomLineWidth; // 进度条分界线宽度
    private float tagOneMarginTop; // type one 展示文案距离进度条顶部距离
    private float tagTwoMarginTop; // type two 标签距离type one 标签底部距离
    private float tagTwoBorderRadius; // type two 标签圆角
    private float tagTwoTextPaddingTB; // type two 标签内文案距离标签 top/bottom 边距
    private float tagTwoTextPaddingLR; // type two 标签内文案距离标签 left/right 边距

    private Paint paintBg, paintFg;
    private Paint paintTextTagOneNormal, paintTextTagOneFocused;
    private Paint paintTextTagTwoNormal, paintTextTagTwoFocused, paintTextTagTwoBorderNormal, paintTextTagTwoBorderFocused;
    private Paint paintWhite;

    /**
     * Run as a chain: when mAnimPb ends, mAnimAw starts, and when mAnimAw ends, mAnimGo starts.
     */
    private ValueAnimator mAnimPb;
    private AnimatorSet mAnimAw;
    private ObjectAnimator mAnimGo;

    /**
     * Set in the listeners' start and end callbacks and checked before any cancel, so only a stage
     * that has actually started gets cancelled.
     */
    private boolean isAnimatingOfPb = false, isAnimatingOfAw = false, isAnimatingOfGo = false; // 是否正在 属性/箭头/旋转 动画中
    /**
     * valueAllBlue is the target fraction of the width set by realStartAnim; valueCurBlue animates
     * from 0 up to it and is what onDraw actually fills.
     */
    private float valueAllBlue, valueCurBlue; // all blue(fg) progress bar, current blue(fg) progress bar
    /**
     * Supplied by setData rather than created here; they must be set before any animation stage
     * runs.
     */
    private View arrowView;
    private View goView;
    /**
     * Scratch rectangles shared by every draw step through checkRect and checkRectF, so onDraw
     * allocates no new rectangles per frame.
     */
    private Rect rect;

    private RectF rectF;
    /**
     * Right-edge x of each segment, filled by onDraw; the last used entry is always the full
     * width, and the array only grows.
     */
    private float[] scales;

    /**
     * Filled during onDraw's layout pass and read back by its highlight pass to redraw reached
     * items at the same positions.
     */
    private ArrayList<TagData> tags; // 每个 item text 绘制区域集合

    public TabKpiProgressBar(Context context) {
        this(context, null);
    }

    public TabKpiProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabKpiProgressBar(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    /**
     * Reads the sizes and colors from the TabKpiProgressBar styleable by index, with 0 when an
     * attribute is absent, then builds the paints. Tag-one normal and focused paints share a size,
     * and the focused one is bold sans-serif. The border paints are 1 px strokes in the tag-two
     * text colors, so each outline matches its text.
     */
    public TabKpiProgressBar(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        final Resources.Theme theme = context.getTheme();
        final TypedArray array = theme.obtainStyledAttributes(attrs, R.styleable.TabKpiProgressBar, defStyle, 0);
        progressBarHeight = array.getDimensionPixelSize(4, 0);
        progressBarBottomLineHeight = array.getDimensionPixelSize(0, 0);
        progressBarBottomLineWidth = array.getDimensionPixelSize(1, 0);
        tagOneMarginTop = array.getDimensionPixelSize(7, 0);
        tagTwoBorderRadius = array.getDimensionPixelSize(9, 0);
        tagTwoMarginTop = array.getDimensionPixelSize(12, 0);
        tagTwoTextPaddingTB = array.getDimensionPixelSize(15, 0);
        tagTwoTextPaddingLR = array.getDimensionPixelSize(14, 0);
        colorPbBg = array.getColor(2, 0);
        colorPbFg = array.getColor(3, 0);
        int colorTagOneTextNormal = array.getColor(6, 0);
        int colorTagOneTextFocused = array.getColor(5, 0);
        int colorTagTwoTextNormal = array.getColor(11, 0);
        int colorTagTwoTextFocused = array.getColor(10, 0);
        float textSizeTagOneTextNormal = array.getDimensionPixelSize(8, 0);
        float textSizeTagTwoTextNormal = array.getDimensionPixelSize(13, 0);
        // Must come after the last read; the TypedArray cannot be used once recycled.
        array.recycle();

        paintBg = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBg.setStyle(Paint.Style.FILL);
        paintBg.setColor(colorPbBg);

        paintFg = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintFg.setStyle(Paint.Style.FILL);
        paintFg.setColor(colorPbFg);

        paintTextTagOneNormal = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paintTextTagOneNormal.setColor(colorTagOneTextNormal);
        paintTextTagOneNormal.setStyle(Paint.Style.FILL);
        paintTextTagOneNormal.setTextSize(textSizeTagOneTextNormal);
        paintTextTagOneNormal.setTextAlign(Paint.Align.CENTER);

        paintTextTagOneFocused = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paintTextTagOneFocused.setColor(colorTagOneTextFocused);
        paintTextTagOneFocused.setStyle(Paint.Style.FILL);
        paintTextTagOneFocused.setTextSize(textSizeTagOneTextNormal);
        paintTextTagOneFocused.setTextAlign(Paint.Align.CENTER);
        paintTextTagOneFocused.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));

        paintTextTagTwoNormal = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paintTextTagTwoNormal.setColor(colorTagTwoTextNormal);
        paintTextTagTwoNormal.setStyle(Paint.Style.FILL);
        paintTextTagTwoNormal.setTextSize(textSizeTagTwoTextNormal);
        paintTextTagTwoNormal.setTextAlign(Paint.Align.CENTER);

        paintTextTagTwoFocused = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paintTextTagTwoFocused.setColor(colorTagTwoTextFocused);
        paintTextTagTwoFocused.setStyle(Paint.Style.FILL);
        paintTextTagTwoFocused.setTextSize(textSizeTagTwoTextNormal);
        paintTextTagTwoFocused.setTextAlign(Paint.Align.CENTER);

        paintTextTagTwoBorderNormal = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paintTextTagTwoBorderNormal.setColor(colorTagTwoTextNormal);
        paintTextTagTwoBorderNormal.setStrokeWidth(1.0f);
        paintTextTagTwoBorderNormal.setStyle(Paint.Style.STROKE);

        paintTextTagTwoBorderFocused = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paintTextTagTwoBorderFocused.setColor(colorTagTwoTextFocused);
        paintTextTagTwoBorderFocused.setStrokeWidth(1.0f);
        paintTextTagTwoBorderFocused.setStyle(Paint.Style.STROKE);

        // Only used to paint over the fill's left corners in drawLeftTop and drawLeftBottom.
        paintWhite = new Paint();
        paintWhite.setColor(Color.WHITE);
        paintWhite.setAntiAlias(true);
    }

    /**
     * Lazily creates the shared rectF or zeroes it; every caller then sets all four edges itself.
     */
    private void checkRectF() {
        if (null == rectF) {
            rectF = new RectF();
        } else {
            rectF.set(0f, 0f, 0f, 0f);
        }
    }

    private void checkRect() {
        if (null == rect) {
            rect = new Rect();
        } else {
            rect.set(0, 0, 0, 0);
        }
    }

    /**
     * Guarantees at least needSize entries, replacing them all only when the cache is too small,
     * so a larger cache is kept. Every entry is reset so stale text and bounds never carry over;
     * e.g. 5 cached entries and a need of 3 leaves 5 empty entries.
     */
    private void checkTagsCache(int needSize) {
        if (null == tags) {
            tags = new ArrayList<>();
        }
        if (tags.size() < needSize) {
            tags.clear();
            for (int i = 0; i < needSize; i++) {
                tags.add(new TagData());
            }
        }
        for (int i = 0; i < tags.size(); i++) {
            tags.get(i).reset();
        }
    }

    /**
     * Draws in three passes: the gray track and dividers, the tag layout in normal paints, then
     * the blue fill with highlighted tags. The order matters because the highlight pass draws over
     * tags already drawn, using the bounds cached in the second pass.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        log("--------------------------------------onDraw s----------------------------------");
        super.onDraw(canvas);
        final int total_w = getMeasuredWidth();
        // draw base all gray progress bar
        checkRectF();
        // A corner radius of half the height gives fully rounded, pill-shaped ends.
        final float base_pb_h = progressBarHeight / 2;
        rectF.set(0f, 0f, total_w, progressBarHeight);
        canvas.drawRoundRect(rectF, base_pb_h, base_pb_h, paintBg); // draw base all gray progress bar
        log("progress bar bg rectF: " + rectF + " radius: " + base_pb_h);

        // With no items only the empty track is drawn; scales and the tags cache stay untouched.
        if (data.isEmpty()) return;

        // draw base scale(divider) in progress bar or not.
        if (1 == data.size()) {
            log("only one data, we need not draw scale.");
        } else {
            // Scales are needed only for more than one item; the single-item case is handled later
            // in the fill pass.
            if (null == scales || scales.length < data.size()) scales = new float[data.size()];
            float pb_h = progressBarHeight;
            float bottom = pb_h + progressBarBottomLineHeight; // 进度条bottom
            float ratio_total = 0.0f; // 记录占比总和
            // Cumulative ratios place each boundary; e.g. total_w 1000 and ratios 0.3, 0.3, 0.4
            // give dividers ending at x 300 and 600. Each divider is progressBarBottomLineWidth
            // wide and hangs below the bar. The last item gets 1000 with no divider.
            for (int i = 0; i < data.size(); i++) {
                scales[i] = 0;
                if (i == data.size() - 1) {
                    scales[i] = total_w;
                    log("last one data index is: " + i + " we need not draw scale for it.");
                    break;
                }
                ratio_total += data.get(i).getParentRatio();
                float right = ratio_total * total_w;
                float left = right - progressBarBottomLineWidth;
                checkRectF();
                rectF.set(left, pb_h, right, bottom);
                canvas.drawRect(rectF, paintBg);
                log("progress bar scale " + i + " rectF: " + rectF);
                scales[i] = right;
            }
            log("all scales data: " + Arrays.toString(scales));
        }

        // 先预布局 tagOne text, tagTwo text, tagTwo border
        checkTagsCache(data.size());
        // Each item labels the boundary at its segment's right edge, using its own cumulative sum.
        // Labels are centered on that boundary, except the last, which is right-aligned to the
        // view edge so it stays inside the width.
        final float pb_bottom = progressBarHeight; // 以进度条bottom为起始点
        float ratio_total_tag = 0.0f; // 与上面 progressBar scale 的占比总和分开计算
        Rect rect;
        for (int i = 0; i < data.size(); i++) {
            TabKpiBottomItemBean dataItem = data.get(i);
            checkRect();
            rect = this.rect;
            // The tight ink bounds of the amount text size its label box.
            paintTextTagOneNormal.getTextBounds(dataItem.getTransAmount(), 0, dataItem.getTransAmount().length(), rect);
            log("tag type one w: " + rect.width() + " h: " + rect.height());

            ratio_total_tag += dataItem.getParentRatio();
            float parentRight = ratio_total_tag * total_w; // parent x position right
            float left, right;
            left = parentRight - rect.width() / 2f;
            right = parentRight + rect.width() / 2f;
            if (i == data.size() - 1) {
                left = parentRight - rect.width();
                right = parentRight;
            }
            // tag type one 位于进度条下方
            float top = pb_bottom * 2 + tagOneMarginTop;
            // The tag-one top sits twice the bar height plus tagOneMarginTop below the view top.
            float bottom = top + rect.height();
            Tag tagTop;
            drawTagOneText(dataItem.getTransAmount(), paintTextTagOneNormal, canvas, left, top, right, bottom);
            tagTop = tags.get(i).getTagTop();
            tagTop.set(dataItem.getTransAmount(), left, top, right, bottom);

            // tag type two
            rect.left = 0;
            rect.right = 0;
            rect.top = 0;
            rect.bottom = 0;
            paintTextTagTwoNormal.getTextBounds(dataItem.getProfitPro(), 0, dataItem.getProfitPro().length(), rect);
            log("tag type two w: " + rect.width() + " h: " + rect.height());
            // The tag-two box adds tagTwoTextPaddingLR on each side and tagTwoTextPaddingTB above
            // and below the text, and starts tagTwoMarginTop below tag one. For the last item it
            // is right-aligned with both side paddings on its left.
            left = parentRight - rect.width() / 2f - tagTwoTextPaddingLR;
            right = parentRight + rect.width() / 2f + tagTwoTextPaddingLR;
            if (i == data.size() - 1) {
                left = parentRight - rect.width() - tagTwoTextPaddingLR * 2;
                right = parentRight;
            }
            top = bottom + tagTwoMarginTop; // tag type one 中定义的bottom
            bottom = top + rect.height() + tagTwoTextPaddingTB * 2; // tag type two 的top
            Tag tagBottom;
            TagBorder tagBorder;
            log("tag two border left: " + left + " top: " + top + " right: " + right + " bottom: " + bottom);
            checkRectF();
            rectF.set(left, top, right, bottom);
            // The outline is drawn in the normal paint first; its bounds are cached so the
            // highlight pass can redraw it in the focused paint.
            canvas.drawRoundRect(rectF, tagTwoBorderRadius, tagTwoBorderRadius, paintTextTagTwoBorderNormal); // draw tag two border
            tagBorder = tags.get(i).getBorder();
            tagBorder.set(left, top, right, bottom, tagTwoBorderRadius, tagTwoBorderRadius);
            drawTagTwoText(dataItem.getProfitPro(), paintTextTagTwoNormal, canvas, left, top, right, bottom);
            tagBottom = tags.get(i).getTagBottom();
            tagBottom.set(dataItem.getProfitPro(), left, top, right, bottom);
        }

        // draw current blue progress bar
        if (valueCurBlue > 0.0f) {
            // With a single item the first pass never fills scales, so the full width is set here
            // for the loops below.
            if (1 == data.size()) { // only one data item, its scale is the full width
                if (null == scales) scales = new float[1];
                scales[0] = total_w;
            }
            // If the target fill ends exactly on an interior divider, the fill gets a square right
            // end that meets the divider flat, and white wedges then round its left corners.
            // Otherwise a normal rounded rect is drawn. E.g. scales 300, 600, 1000 with
            // valueAllBlue 0.3 give ar 300, which equals scales[0] and selects the square end. An
            // ar of 1000 matches the last entry and stays rounded.
            final float ar = total_w * valueAllBlue; // current allowed max right(position x)
            boolean isUseRect = false; // 是否用原型原点绘制小尾巴
            for (int i = 0; i < data.size(); i++) {
                float f = scales[i];
                log("is use rect check f: " + f + " ar: " + ar);
                if (ar == f) {
                    if (i != data.size() - 1) isUseRect = true;
                    break;
                }
            }
            // Grows every animation frame, because valueCurBlue tracks the animator.
            float cur_right = total_w * valueCurBlue;
            checkRectF();
            rectF.set(0f, 0f, cur_right, progressBarHeight);
            if (isUseRect) {
                canvas.drawRect(rectF, paintFg);
                drawLeftTop(canvas, base_pb_h);
                drawLeftBottom(canvas, base_pb_h);
            } else {
                canvas.drawRoundRect(rectF, base_pb_h, base_pb_h, paintFg);
            }
            // Once the fill reaches an item's boundary, that item's divider is redrawn in the
            // foreground color and its labels in the focused paints at the cached bounds. E.g.
            // cur_right 450 with scales 300, 600, 1000 highlights only item 0.
            for (int i = 0; i < this.data.size(); i++) {
                float data = scales[i];
                if (data > 0.0f && cur_right >= data) {
                    // draw progress bar 每个分数点的分割线
                    float scale_right = data;
                    float scale_left = scale_right - progressBarBottomLineWidth;
                    float scale_top = progressBarHeight;
                    float scale_bottom = scale_top + progressBarBottomLineHeight;
                    checkRectF();
                    rectF.set(scale_left, scale_top, scale_right, scale_bottom);
                    canvas.drawRect(rectF, paintFg);
                    log("scales item " + i + " value: " + data + " progress bar scale change rectF: " + rectF);
                }
                if (cur_right >= data) {
                    TagData tagData = tags.get(i);
                    // 更换 tag one 颜色值
                    Tag tagTop = tagData.getTagTop();
                    Tag tagBottom = tagData.getTagBottom();
                    TagBorder border = tagData.getBorder();
                    drawTagOneText(tagTop.content, paintTextTagOneFocused, canvas, tagTop.left, tagTop.top, tagTop.right, tagTop.bottom);
                    // 更换 tag two 颜色值
                    canvas.drawRoundRect(border.left, border.top, border.right, border.bottom, border.radiusX, border.radiusY, paintTextTagTwoBorderFocused);
                    drawTagTwoText(tagBottom.content, paintTextTagTwoFocused, canvas, tagBottom.left, tagBottom.top, tagBottom.right, tagBottom.bottom);
                }
            }
        }
        log("--------------------------------------onDraw e----------------------------------");
    }

    /**
     * Fills, in white, the wedge between the square top-left corner and a quarter circle of radius
     * rect_r. The path runs from (0, r) up to the origin, then right to (r, 0), then arcs from the
     * top of the circle centered at (r, r) back to its left point, and closing it seals the wedge.
     */
    private void drawLeftTop(Canvas c, float rect_r) {
        Path path = new Path();
        path.moveTo(0, rect_r);
        path.lineTo(0, 0);
        path.lineTo(rect_r, 0);
        checkRectF();
        rectF.set(0, 0, rect_r * 2, rect_r * 2);
        path.arcTo(rectF, -90, -90);
        path.close();
        c.drawPath(path, paintWhite);
    }

    /**
     * Mirror of drawLeftTop at the bottom-left corner: the arc runs from the circle's bottom point
     * (90°) to its left point (180°) within the last 2·r of the bar height.
     */
    private void drawLeftBottom(Canvas c, float rect_r) {
        Path path = new Path();
        path.moveTo(0, progressBarHeight - rect_r);
        path.lineTo(0, progressBarHeight);
        path.lineTo(rect_r, progressBarHeight);
        checkRectF();
        rectF.set(0, progressBarHeight - rect_r * 2, rect_r * 2, progressBarHeight);
        path.arcTo(rectF, 90, 90);
        path.close();
        c.drawPath(path, paintWhite);
    }

    /**
     * The paints are center-aligned, so x is the box midpoint. The baseline is the box's vertical
     * center plus (descent − ascent)/2 − descent, which centers the font's ascent-to-descent band;
     * e.g. ascent −30 and descent 8 put it 11 px below center.
     */
    private void drawTagOneText(String content, Paint paint, Canvas canvas, float left, float top, float right, float bottom) {
        canvas.drawText(content, (left + right) / 2f, (top + bottom) / 2f + ((paint.descent() - paint.ascent()) / 2 - paint.descent()), paint);
    }

    /**
     * Uses the same centering as drawTagOneText, here for the tag-two boxes.
     */
    private void drawTagTwoText(String content, Paint paint, Canvas canvas, float left, float top, float right, float bottom) {
        canvas.drawText(content, (left + right) / 2f, (top + bottom) / 2f + ((paint.descent() - paint.ascent()) / 2 - paint.descent()), paint);
    }

    /**
     * 动效效果
     * 思路:
     * 1. 第一阶段 -- valueAll 属性动画
     * 2. 第二阶段 -- ArrowView 箭头出现动画
     * 3. 第三阶段 -- GoView 箭头旋转动画(呼吸效果)
     */
    public final void setData(View arrowView, View goView, ArrayList<TabKpiBottomItemBean> data) {
        // A null list or a null arrow view is rejected with an error log, and the previous data
        // and animations are left as they were.
        if (data == null) {
            Log.e(TAG, "param ArrayList<TabKpiBottomItemBean> is null");
            return;
        }
        if (arrowView == null) {
            Log.e(TAG, "param TabKpiArrowView is null");
            return;
        }
        // A list of the same size whose items are all equal by equals() returns early without
        // restarting the animation; a different size always proceeds.
        if (null != this.data && this.data.size() == data.size()) {
            boolean isALLSame = true;
            for (int i = 0; i < data.size(); i++) {
                if (this.data.get(i).equals(data.get(i))) continue;
                isALLSame = false;
                break;
            }
            if (isALLSame) {
                log("local data same with server, ignore set data for update view...");
                return;
            }
        }
        // Adopts the views, copies the items into its own list, cancels any running stage and
        // drops all three animators so realStartAnim builds fresh ones.
        this.arrowView = arrowView;
        this.arrowView.setVisibility(INVISIBLE);
        this.data.clear();
        this.data.addAll(data);
        this.goView = goView;
        if (isAnimatingOfPb && null != mAnimPb) {
            isAnimatingOfPb = false;
            mAnimPb.cancel();
        }
        if (isAnimatingOfAw && null != mAnimAw) {
            isAnimatingOfAw = false;
            mAnimAw.cancel();
        }
        if (isAnimatingOfGo && null != mAnimGo) {
            isAnimatingOfGo = false;
            mAnimGo.cancel();
        }
        mAnimPb = null;
        mAnimAw = null;
        mAnimGo = null;
        realStartAnim();
    }

    /**
     * Cancels any running stage, hides the arrow, zeroes both fill values and recomputes the
     * target before starting the chain again.
     */
    private void realStartAnim() {
        if (isAnimatingOfPb && null != mAnimPb) {
            isAnimatingOfPb = false;
            mAnimPb.cancel();
        }
        if (isAnimatingOfAw && null != mAnimAw) {
            isAnimatingOfAw = false;
            mAnimAw.cancel();
        }
        if (isAnimatingOfGo && null != mAnimGo) {
            isAnimatingOfGo = false;
            mAnimGo.cancel();
        }
        arrowView.setVisibility(INVISIBLE);
        valueAllBlue = 0.0f;
        valueCurBlue = 0.0f;
        // Each item adds subRatio × parentRatio, and an item is counted only while the one before
        // it is completely filled (sub ratio ≥ 1). E.g. parent ratios 0.3, 0.3, 0.4 with sub
        // ratios 1.0, 0.5, 0.8 give 0.3, then 0.3 + 0.15 = 0.45, and item 2 is skipped because
        // item 1 is at 0.5.
        for (int i = 0; i < data.size(); i++) {
            if (i > 0) {
                // 获取 前一项(i-1) 进度条进度值(如果 < 1.0 跳出循环)
                float sr = data.get(i - 1).getSubRatio();
                if (sr < 1.0f) {
                    log("index: " + (i - 1) + " sub ratio: " + sr);
                    break;
                }
            }
            TabKpiBottomItemBean dataItem = data.get(i);
            // 1. 获取 sr
            float sr = dataItem.getSubRatio();
            // A first item at 0 or below leaves the target at 0, which skips the fill animation.
            if (i == 0 && sr <= 0.0f) break; // 第一项 sr <= 0 跳出循环
            if (i == 0 && sr < 0.1 && sr > 0.0f) sr = MIN_INIT; // 第一项 0 < sr < 0.1 时需要计算最小偏移
            // 2. 获取 allBlue 判断是否可以开始动画
            valueAllBlue = valueAllBlue + sr * dataItem.getParentRatio();
        }
        log("all blue progress bar ratio is: " + valueAllBlue);

        // A positive target runs a 400 ms 0→100 animator that drives the fill. Its listeners are
        // attached only when the animator is created, because mAnimPb is reused until setData
        // drops it.
        if (valueAllBlue > 0.0f) {
            if (null == mAnimPb) {
                mAnimPb = ValueAnimator.ofInt(0, 100);
                mAnimPb.setDuration(400);
                mAnimPb.setInterpolator(new AccelerateDecelerateInterpolator());
                if (null == mValueListener) mValueListener = new ValueUpdateListener();
                if (null == mAnimPbListener) mAnimPbListener = new AnimPbListener();
                mAnimPb.addUpdateListener(mValueListener);
                mAnimPb.addListener(mAnimPbListener);
            }
            mAnimPb.start();
        } else {// 刷新UI
            // With nothing to fill, one redraw clears any old fill, and the arrow stage starts at
            // once.
            invalidate();
            startArrowViewAnim();
        }
    }

    /**
     * public 供 Activity 等调用
     */
    public final void startAnim() {
        log("startAnim()");
        // Replays the sequence with the current data; it does nothing until setData has supplied
        // both views and at least one item.
        if (null == arrowView || null == goView) return;
        if (data.size() < 1) return;
        arrowView.setVisibility(INVISIBLE);
        realStartAnim();
    }

    private void startArrowViewAnim() {
        // The arrow is shown and scaled from 0.8 to 1 on both axes over 200 ms; the set is built
        // once and reused on later runs.
        arrowView.setVisibility(VISIBLE);
        if (null == mAnimAw) {
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(arrowView, "scaleX", new float[]{0.8f, 1.0f});
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(arrowView, "scaleY", new float[]{0.8f, 1.0f});
            mAnimAw = new AnimatorSet();
            mAnimAw.setInterpolator(new AccelerateDecelerateInterpolator());
            mAnimAw.playTogether(anim1, anim2);
            mAnimAw.setDuration(200);
            if (null == mAnimAwListener) mAnimAwListener = new AnimAwListener();
            mAnimAw.addListener(mAnimAwListener);
        }
        mAnimAw.start();
    }

    private void startGoViewAnim() {
        // Built once and reused; the repeat count of 0 makes each start play a single pass.
        if (mAnimGo == null) {
            mAnimGo = getRotationAnim(goView);
            if (null == mAnimGoListener) mAnimGoListener = new AnimGoListener();
            mAnimGo.addListener(mAnimGoListener);
        }
        mAnimGo.setRepeatCount(0);
        mAnimGo.start();
    }

    /**
     * Keyframes at even eighths swing the view to 8°, back through 0 to −8°, and back to 0 over
     * 600 ms with linear timing, giving one full side-to-side wobble.
     */
    private static ObjectAnimator getRotationAnim(View target) {
        ObjectAnimator rotationAnim = ObjectAnimator.ofPropertyValuesHolder(target,
                PropertyValuesHolder.ofKeyframe(View.ROTATION,
                        Keyframe.ofFloat(0f, 0f),
                        Keyframe.ofFloat(0.125f, 4f),
                        Keyframe.ofFloat(0.25f, 8f),
                        Keyframe.ofFloat(0.375f, 4f),
                        Keyframe.ofFloat(0.5f, 0f),
                        Keyframe.ofFloat(0.625f, -4f),
                        Keyframe.ofFloat(0.75f, -8f),
                        Keyframe.ofFloat(0.875f, -4f),
                        Keyframe.ofFloat(1f, 0f)));
        rotationAnim.setDuration(600);
        rotationAnim.setInterpolator(new LinearInterpolator());
        return rotationAnim;
    }

    private static void log(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * The text and bounding box of one label, recorded in onDraw's layout pass so the highlight
     * pass can redraw it unchanged.
     */
    private static class Tag {
        private String content;
        private float left;
        private float top;
        private float right;
        private float bottom;

        private void set(String content, float left, float top, float right, float bottom) {
            this.content = content;
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        /**
         * Clears the label to empty content with a zero-size box at the origin.
         */
        private void reset() {
            this.content = "";
            this.left = 0.0f;
            this.top = 0.0f;
            this.right = 0.0f;
            this.bottom = 0.0f;
        }

        @Override
        public String toString() {
            return "{" +
                    "content='" + content + '\'' +
                    ", left=" + left +
                    ", top=" + top +
                    ", right=" + right +
                    ", bottom=" + bottom +
                    '}';
        }
    }

    /**
     * Groups the amount label, the profit label and the profit outline for one item.
     */
    private static class TagData {
        private Tag tagTop;
        private Tag tagBottom;
        private TagBorder border;

        private TagData() {
            this.tagTop = new Tag();
            this.tagBottom = new Tag();
            this.border = new TagBorder();
        }

        /**
         * Recreates any missing part before resetting, so the getters never return null.
         */
        private void reset() {
            if (null == this.tagTop) this.tagTop = new Tag();
            if (null == this.tagBottom) this.tagBottom = new Tag();
            if (null == this.border) this.border = new TagBorder();
            this.tagTop.reset();
            this.tagBottom.reset();
            this.border.reset();
        }

        private Tag getTagTop() {
            return this.tagTop;
        }

        private Tag getTagBottom() {
            return this.tagBottom;
        }

        private TagBorder getBorder() {
            return this.border;
        }

        @Override
        public String toString() {
            return "{" +
                    "top=" + tagTop +
                    ", bottom=" + tagBottom +
                    ", border=" + border +
                    '}';
        }
    }

    /**
     * Bounds and corner radii of a tag-two outline, kept so the focused outline matches the normal
     * one exactly.
     */
    private static class TagBorder {
        private float left;
        private float top;
        private float right;
        private float bottom;
        private float radiusX;
        private float radiusY;

        private void reset() {
            this.left = 0.0f;
            this.top = 0.0f;
            this.right = 0.0f;
            this.bottom = 0.0f;
            this.radiusX = 0.0f;
            this.radiusY = 0.0f;
        }

        private void set(float left, float top, float right, float bottom, float radiusX, float radiusY) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            this.radiusX = radiusX;
            this.radiusY = radiusY;
        }

        @Override
        public String toString() {
            return "{" +
                    "left=" + left +
                    ", top=" + top +
                    ", right=" + right +
                    ", bottom=" + bottom +
                    ", radiusX=" + radiusX +
                    ", radiusY=" + radiusY +
                    '}';
        }
    }

    /**
     * 属性动画 aniPb 监听更新
     */
    private final class ValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The animated value runs from 0 to 100 and maps to a fraction of the target; e.g. 50
            // with valueAllBlue 0.45 gives 0.225, and invalidate then triggers onDraw.
            int value = (Integer) animation.getAnimatedValue(); // range 0 ~ 100
            valueCurBlue = valueAllBlue * (value / 100.0f); // 计算当前进度条值
            log("animation value get: " + value + " current blue ratio: " + valueCurBlue);
            invalidate();
        }
    }

    /**
     * 属性动画监听
     */
    private final class AnimPbListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animator) {
            isAnimatingOfPb = true;
            log("pb onAnimationStart()");
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // A finished fill chains into the arrow stage.
            isAnimatingOfPb = false;
            log("pb onAnimationEnd()");
            startArrowViewAnim();
        }

        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }
    }

    /**
     * 动画监听
     */
    private final class AnimAwListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animator) {
            isAnimatingOfAw = true;
            log("aw onAnimationStart()");
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // A finished arrow scale-in chains into the go wobble.
            isAnimatingOfAw = false;
            log("aw onAnimationEnd()");
            startGoViewAnim();
        }

        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }
    }

    private final class AnimGoListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animator) {
            isAnimatingOfGo = true;
            log("go onAnimationStart()");
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // Last stage of the chain: only its flag is cleared and nothing further starts.
            isAnimatingOfGo = false;
            log("go onAnimationEnd()");
        }

        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }
    }

}
