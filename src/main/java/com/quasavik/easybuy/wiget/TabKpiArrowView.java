/*
 * Draws a rounded label with an arrow under it that points at a position along a row of progress
 * segments. setData stores the segments and the label text and requests a redraw. onDraw then sums
 * the filled width of the segments to find where the arrow points, sizes a background rectangle
 * from the text bounds plus padding, and places it so that it follows the arrow without passing
 * the right edge. Finally it draws the text centred in that rectangle and a triangle below it.
 * Sizes and colours come from styled attributes that the constructor reads into the paints once.
 */
package com.quasavik.easybuy.wiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.bean.TabKpiBottomItemBean;

import java.util.ArrayList;

public final class TabKpiArrowView extends RelativeLayout {
    /** data */
    private ArrayList<TabKpiBottomItemBean> beans = new ArrayList<>();
    /**
     * Label text; nothing is drawn while it is null or empty.
     */
    private String des;
    /** sizes */
    private float progressMarinLR;
    private float mAWIdth, mAHeight;// 箭头宽，高
    private float textPaddingTB, textPaddingLR;
    private float bgRadious;
    /** colors */
    private int colorBg, colorText;
    private float textSize;// big text
    /** paints, rects, paths */
    private Paint paintBg, paintText;
    private final Rect rectTag = new Rect();// 保存text bounds
    private final RectF rectDraw = new RectF();// 保存绘制的text, rect data

    public TabKpiArrowView(Context context) {
        this(context, null);
    }

    public TabKpiArrowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabKpiArrowView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Styled values are read by position in the styleable array and default to 0 when absent, so
     * an unset colour or size gives a transparent paint or zero padding.
     */
    public TabKpiArrowView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.TabKpiArrowView, defStyleAttr, 0);
        textPaddingTB = ta.getDimensionPixelSize(6, 0);
        textPaddingLR = ta.getDimensionPixelSize(5, 0);
        bgRadious = ta.getDimensionPixelSize(2, 0);
        mAWIdth = ta.getDimensionPixelSize(1, 0);
        mAHeight = ta.getDimensionPixelSize(0, 0);
        colorText = ta.getColor(4, 0);
        colorBg = ta.getColor(3, 0);
        textSize = ta.getDimensionPixelSize(7, 0);
        ta.recycle();
        // This horizontal margin is taken out of the drawable width before segments are measured,
        // and half of it is added back as the left offset of the arrow.
        progressMarinLR = context.getResources().getDimensionPixelSize(R.dimen.tab_kpi_pb_margin_lr);
        paintText = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paintText.setColor(colorText);
        paintText.setStyle(Paint.Style.FILL);
        paintText.setTextSize(textSize);
        paintText.setTextAlign(Paint.Align.CENTER);
        paintText.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));

        paintBg = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBg.setStyle(Paint.Style.FILL);
        paintBg.setColor(colorBg);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // handle default data
        if (TextUtils.isEmpty(des)) {
            return;
        }
        // An empty segment list also skips drawing, since there is no position to point at.
        if (beans.size() == 0) { return; }
        /** 一些变量确定 */
        float width = getMeasuredWidth();
        float beanWidth = (width - progressMarinLR);
        // Becomes the x position of the arrow tip. For example, with width 1000 and margin 40,
        // beanWidth is 960; segments with (parentRatio 0.5, subRatio 1) and (0.5, 0.4) add 480 and
        // 192, and the half margin of 20 gives 692.
        float xCenter = 0;// 那绘制的小三角的控件宽度中线数据
        for (int i = 0; i < beans.size(); i++) {
            // A segment counts only when every segment before it is completely filled (subRatio at
            // least 1), so the arrow never skips over a partly filled segment.
            if (i > 0) {
                float preRatio = beans.get(i - 1).getSubRatio();
                if (preRatio < 1) {
                    log("index: " + (i - 1) + " sub ratio: " + preRatio);
                    break;// 保证条目完整性，前面的item没有充满，则后面的item不绘制
                }
            }
            TabKpiBottomItemBean bean = beans.get(i);
            if (i > 0 && bean.getSubRatio() == 0) {
                break; // 最小只绘制一个progress
            }

            // Only the first segment's ratio is adjusted: any value strictly between 0 and 0.1 is
            // raised to 0.06, so a tiny non-zero progress still moves the arrow. A value of
            // exactly 0 stays at 0.
            float subRatio = bean.getSubRatio();
            if (i == 0 && subRatio < 0.1 && subRatio > 0) {
                subRatio = 0.06f; // 保证文字可以显示
            }
            xCenter += beanWidth * bean.getParentRatio() * subRatio;
        }
        xCenter += progressMarinLR / 2f;

        /** 箭头矩形 */

        rectTag.left = 0;
        rectTag.top = 0;
        rectTag.right = 0;
        rectTag.bottom = 0;
        paintText.getTextBounds(des, 0, des.length(), rectTag);

        float bgRectWidth = rectTag.width() + textPaddingLR * 2, bgRectHeight = rectTag.height() + textPaddingTB * 2;
        // bg rect
        float bLeft, bTop, bRight, bBottom;
        bLeft = 0;
        bTop = 0;
        bRight = bLeft;
        bBottom = bTop;
        // When the arrow lies beyond 80% of the rectangle width, the rectangle is placed so the
        // arrow sits 80% of the way across it. In the example, with bgRectWidth 100, bRight = 692
        // + 20 = 712 and bLeft = 612. If bRight would pass the view width, the rectangle is pinned
        // to the right edge instead.
        if (xCenter > bgRectWidth * 0.8) {// the rect follows the arrow, clamped to the view width
            bRight = xCenter + bgRectWidth * 0.2f;
            if (bRight > width) {
                log("rect case 1");
                bRight = width;
                bLeft = bRight - bgRectWidth;
            } else {
                log("rect case 2");
                bLeft = bRight - bgRectWidth;
            }
            bBottom = bgRectHeight;
        } else {// the rect starts at the left edge
            log("rect case 3");
            // Same size as bgRectWidth and bgRectHeight, starting at x 0, so near the left edge
            // the rectangle never starts at a negative x.
            bRight = rectTag.width() + textPaddingLR * 2;
            bBottom = rectTag.height() + textPaddingTB * 2;
        }
        log("bg rect left: " + bLeft + " top: " + bTop + " right: " + bRight + " bottom: " + bBottom);
        rectDraw.left = bLeft;
        rectDraw.top = bTop;
        rectDraw.right = bRight;
        rectDraw.bottom = bBottom;
        canvas.drawRoundRect(rectDraw, bgRadious, bgRadious, paintBg);

        // text
        drawText(des, paintText, canvas, bLeft, bTop, bRight, bBottom);

        // arrow below the rect
        Point prePoint = getPoint(xCenter - mAWIdth / 2f, bgRectHeight);
        Point midPoint = getPoint(xCenter + mAWIdth / 2f, bgRectHeight);
        Point nextPoint = getPoint(xCenter, bgRectHeight + mAHeight);
        drawTriangle(canvas, prePoint, midPoint, nextPoint, paintBg);
    }

    /**
     * Builds a new closed path from the three points on every call and fills it with the given
     * paint.
     */
    private void drawTriangle(Canvas canvas, Point pre, Point mid, Point next, Paint paint) {
        Path path = new Path();
        path.reset();
        // 绘制三角形的三点坐标
        path.moveTo(pre.x, pre.y);
        path.lineTo(mid.x, mid.y);
        path.lineTo(next.x, next.y);
        path.lineTo(pre.x, pre.y);
        path.close();
        canvas.drawPath(path, paint);
    }

    private Point getPoint(float x, float y) {
        return new Point((int) x, (int) y);
    }

    private static final void log(String msg) {
    }

    /**
     * draw text
     */
    private void drawText(String text, Paint paint, Canvas canvas, float left, float top, float right, float bottom) {
        // Centres the text horizontally; paintText uses CENTER alignment, so x is the middle of
        // the text.
        float baseX = (left + right) / 2f;
        float baseY = (top + bottom) / 2f;
        // Moves y from the box centre to the baseline so the glyphs are vertically centred. For
        // example, with ascent -30 and descent 8, the offset is 38/2 - 8 = 11 pixels down.
        baseY += (paint.descent() - paint.ascent()) / 2f - paint.descent();
        canvas.drawText(text, baseX, baseY, paint);
    }

    /*******************************************************************************
     *
     * public methods area
     *
     *******************************************************************************/
    public void setData(ArrayList<TabKpiBottomItemBean> beans, String text) {
        this.beans.clear();
        this.beans.addAll(beans);
        this.des = text;
        log("set data: " + text);
        invalidate();
    }
}
