// Stand-in for XPopup's BasePopupView, which no registry serves.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.lxj.xpopup.interfaces.XPopupCallback;

/**
 * 自定义弹窗的基类：第一次 show() 时把 getImplLayoutId() 的布局填进自身并调用一次 onCreate()，
 * 然后把自身作为全屏遮罩加到所在 Activity 的内容区（android.R.id.content）上；dismiss() 把它移除。
 * 点遮罩（内容区外）按 dismissOnTouchOutside 关闭，返回键按 dismissOnBackPressed 关闭。
 */
public abstract class BasePopupView extends FrameLayout {
    private static final int SHADOW_COLOR = 0x7F000000;

    /** XPopup.Builder.asCustom 交来的设置；直接调用 show() 时用默认设置。 */
    public PopupInfo popupInfo;
    private Context hostContext;
    private View implView;
    private boolean created;
    /** 已显示且还未走 onDestroy。 */
    private boolean alive;
    private Window resizedWindow;
    private int oldSoftInputMode;

    public BasePopupView(Context context) {
        super(context);
    }

    protected abstract int getImplLayoutId();

    /** 实现布局填充后调用，只调用一次。 */
    protected void onCreate() {
    }

    /** 每次显示后调用。 */
    protected void onShow() {
    }

    /** 每次 dismiss() 把弹窗移除后调用。 */
    protected void onDismiss() {
    }

    /** 每次从窗口移除（dismiss 或所在 Activity 销毁）后调用；app 也在选完后直接调用它释放弹窗。 */
    public void onDestroy() {
    }

    /** 由宿主 Activity 转发结果；默认不处理。 */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Builder 的 Context，弹窗自己的 Context 找不到 Activity 时用它。 */
    public void setHostContext(Context context) {
        this.hostContext = context;
    }

    /** 内容区在遮罩里的位置；默认居中。 */
    protected void placeImplView(FrameLayout.LayoutParams params) {
        params.gravity = Gravity.CENTER;
    }

    /** 遮罩在 Activity 内容区里的布局参数；默认铺满。 */
    protected FrameLayout.LayoutParams hostLayoutParams(ViewGroup host) {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public BasePopupView show() {
        if (getParent() != null) {
            return this;
        }
        if (popupInfo == null) {
            popupInfo = new PopupInfo();
        }
        Activity activity = findActivity(getContext());
        if (activity == null) {
            activity = findActivity(hostContext);
        }
        if (activity == null || activity.isFinishing()) {
            return this;
        }
        ViewGroup host = activity.findViewById(android.R.id.content);
        if (host == null) {
            return this;
        }
        XPopupCallback callback = popupInfo.xPopupCallback;
        if (!created) {
            created = true;
            implView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            // 内容区自己吃掉点击，只有点在内容区外才算“点外面”
            implView.setClickable(true);
            addView(implView);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupInfo.dismissOnTouchOutside) {
                        dismiss();
                    }
                }
            });
            onCreate();
            if (callback != null) {
                callback.onCreated(this);
            }
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) implView.getLayoutParams();
        placeImplView(params);
        implView.setLayoutParams(params);
        setBackgroundColor(popupInfo.hasShadowBg ? SHADOW_COLOR : Color.TRANSPARENT);
        if (callback != null) {
            callback.beforeShow(this);
        }
        if (popupInfo.moveUpToKeyboard) {
            // 软键盘弹出时内容区缩小，弹窗随之上移
            resizedWindow = activity.getWindow();
            oldSoftInputMode = resizedWindow.getAttributes().softInputMode;
            resizedWindow.setSoftInputMode((oldSoftInputMode & ~WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST)
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        alive = true;
        // The popup is attached here at once and shown without animation. XPopup instead animates
        // the content and the shadow in, and calls onShow only after that animation ends. In this
        // stub, onShow and the callback's onShow follow straight after attaching.
        host.addView(this, hostLayoutParams(host));
        setFocusableInTouchMode(true);
        requestFocus();
        if (popupInfo.autoFocusEditText) {
            EditText editText = findFirstEditText(implView);
            if (editText != null) {
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }
        onShow();
        if (callback != null) {
            callback.onShow(this);
        }
        return this;
    }

    public void dismiss() {
        if (getParent() == null) {
            return;
        }
        XPopupCallback callback = popupInfo == null ? null : popupInfo.xPopupCallback;
        if (callback != null) {
            callback.beforeDismiss(this);
        }
        ((ViewGroup) getParent()).removeView(this);
        release();
        onDismiss();
        if (callback != null) {
            callback.onDismiss(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    private void release() {
        if (!alive) {
            return;
        }
        alive = false;
        if (resizedWindow != null) {
            resizedWindow.setSoftInputMode(oldSoftInputMode);
            resizedWindow = null;
        }
        onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && alive) {
            if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                XPopupCallback callback = popupInfo.xPopupCallback;
                if ((callback == null || !callback.onBackPressed(this)) && popupInfo.dismissOnBackPressed) {
                    dismiss();
                }
            }
            // 弹窗显示时返回键只归弹窗
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static EditText findFirstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findFirstEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
