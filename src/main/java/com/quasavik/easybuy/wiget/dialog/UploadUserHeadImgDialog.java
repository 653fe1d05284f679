/*
 * Shows a bottom sheet with camera, album and cancel options and reports the tapped option to a
 * UserClickListener. Each tap records a code in clickPosition and starts dismissal. No callback is
 * made at that point. When dismissAnimationEnd runs, the code is read and reset, and exactly one
 * matching listener method is called. A dismissal with no recorded tap makes no call.
 */
package com.quasavik.easybuy.wiget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;

/**
 * 上传用户头像弹窗
 */
public final class UploadUserHeadImgDialog extends BaseBottomAnimSheetDialog {

    /**
     * This may be null. In that case every tap still closes the dialog, but no callback is made.
     */
    private UserClickListener listener;

    private final int CLICK_POSITION_CAMERA = 16;
    private final int CLICK_POSITION_ALBUM = 17;
    private final int CLICK_POSITION_CANCEL = 18;
    /**
     * The value -1 means no option was chosen. It stays -1 when the dialog is closed some other
     * way, so the switch in dismissAnimationEnd falls to default.
     */
    private int clickPosition = -1;

    public UploadUserHeadImgDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout_user_info_upload_head);

        TextView cameraTv = findViewById(R.id.dialog_layout_user_info_upload_head_camera_tv);
        TextView albumTv = findViewById(R.id.dialog_layout_user_info_upload_head_album_tv);
        TextView cancelTv = findViewById(R.id.dialog_layout_user_info_upload_head_cancel_tv);

        // Each view is null-checked, so a layout without that id just leaves the option without a
        // handler instead of crashing.
        if (cameraTv != null) {
            cameraTv.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void click(View v) {
                    // Only the choice is stored here. The callback is deferred until the dismiss
                    // animation has finished.
                    clickPosition = CLICK_POSITION_CAMERA;
                    dismiss();
                }
            });
        }

        if (albumTv != null) {
            albumTv.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void click(View v) {
                    clickPosition = CLICK_POSITION_ALBUM;
                    dismiss();
                }
            });
        }

        if (cancelTv != null) {
            cancelTv.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void click(View v) {
                    clickPosition = CLICK_POSITION_CANCEL;
                    dismiss();
                }
            });
        }

    }

    @Override
    public void dismissAnimationEnd() {
        super.dismissAnimationEnd();
        // The code is copied and reset before any callback runs. A later dismissal without a tap
        // therefore cannot replay the old choice, even if the listener reopens this dialog.
        int position = clickPosition;
        clickPosition = -1;
        // For example, a camera tap stores 16, and after the animation this reaches onActionCamera
        // once.
        switch (position) {
            case CLICK_POSITION_CAMERA:
                if (this.listener != null) {
                    this.listener.onActionCamera();
                }
                break;
            case CLICK_POSITION_ALBUM:
                if (this.listener != null) {
                    this.listener.onActionAlbum();
                }
                break;
            case CLICK_POSITION_CANCEL:
                if (this.listener != null) {
                    this.listener.onActionCancel();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 监听点击事件
     */
    public interface UserClickListener {
        void onActionCamera();

        void onActionAlbum();

        void onActionCancel();
    }

    public void setUserClickListener(UserClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the same instance. It adds nothing beyond the reference the caller already holds.
     */
    public UploadUserHeadImgDialog getDialog() {
        return this;
    }

}
