// Stand-in for BGAQRCode (cn.bingoogolapple.qrcode.core.QRCodeView): the scanner view. The camera preview is a
// device and is not rebuilt: starting and stopping it needs no camera, and no frames come from it. A picture handed
// to decodeQRCode is treated as a preview frame: while spotting, a code found in it goes to the Delegate.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.zxing.DecodeHintType;

import java.util.Map;

public abstract class QRCodeView extends FrameLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    protected Delegate delegate;
    protected BarcodeType barcodeType = BarcodeType.ALL;
    protected Map<DecodeHintType, Object> hintMap;
    private boolean previewing;
    private boolean spotting;
    private boolean showRect;
    private boolean barcodeStyle;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GREEN);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setType(BarcodeType type, Map<DecodeHintType, Object> hintMap) {
        this.barcodeType = type;
        this.hintMap = hintMap;
    }

    public void startCamera() {
        previewing = true;
    }

    public void stopCamera() {
        stopSpot();
        previewing = false;
    }

    public void startSpotAndShowRect() {
        if (!previewing) {
            startCamera();
        }
        spotting = true;
        showRect = true;
        invalidate();
    }

    private void stopSpot() {
        spotting = false;
        showRect = false;
        invalidate();
    }

    public void changeToScanQRCodeStyle() {
        barcodeStyle = false;
        invalidate();
    }

    public void changeToScanBarcodeStyle() {
        barcodeStyle = true;
        invalidate();
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    /** 当作一帧预览画面：识别中且识别出码时停止识别并经 Delegate 报告 */
    public void decodeQRCode(Bitmap bitmap) {
        // The picture is decoded at once on the calling thread, and it is ignored unless spotting
        // is on. The library decodes a picture handed to decodeQRCode in a background task whether
        // or not spotting is running.
        if (!spotting || bitmap == null) {
            return;
        }
        String result = decode(bitmap);
        if (result != null && delegate != null) {
            stopSpot();
            delegate.onScanQRCodeSuccess(result);
        }
    }

    /** 识别出的文字，没有码时为 null */
    protected abstract String decode(Bitmap bitmap);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showRect) {
            return;
        }
        // 扫码框：二维码为居中的正方形，条码为扁长方形
        float w = getWidth(), h = getHeight();
        float boxW = w * (barcodeStyle ? 0.8f : 0.6f);
        float boxH = barcodeStyle ? boxW / 2 : boxW;
        canvas.drawRect((w - boxW) / 2, (h - boxH) / 2, (w + boxW) / 2, (h + boxH) / 2, paint);
    }
}
