// Stand-in for Android-PickerView's BasePickerView (com.bigkoo.pickerview), which is not served.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

/**
 * 选择器的外壳：底部一块内容区（标题栏或调用方的自定义布局，下面一排 NumberPicker 列）。
 * isDialog 时放进一个 Dialog；否则作为遮罩加到 decorView（未设置时为 Activity 的内容区）。
 */
public abstract class BasePickerView {
    protected final Context context;
    protected final PickerOptions mPickerOptions;
    /** 放各列 NumberPicker 的横排。 */
    protected final LinearLayout wheelsLayout;
    /** 默认标题栏的确定按钮；用自定义布局时为 null。 */
    protected View submitView;

    private final FrameLayout rootView;
    private final LinearLayout contentContainer;
    private Dialog mDialog;
    private boolean keyBackCancelable = true;

    protected BasePickerView(PickerOptions pickerOptions, Context context) {
        this.context = context;
        this.mPickerOptions = pickerOptions;
        rootView = new FrameLayout(context);
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(Color.WHITE);
        contentContainer.setClickable(true);
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        wheelsLayout = new LinearLayout(context);
        wheelsLayout.setOrientation(LinearLayout.HORIZONTAL);
        wheelsLayout.setGravity(Gravity.CENTER);
        if (pickerOptions.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(pickerOptions.layoutRes, contentContainer, false);
            contentContainer.addView(custom);
            contentContainer.addView(wheelsLayout);
            if (pickerOptions.customListener != null) {
                pickerOptions.customListener.customLayout(custom);
            }
        } else {
            contentContainer.addView(createTitleBar());
            contentContainer.addView(wheelsLayout);
        }

        if (pickerOptions.isDialog) {
            mDialog = new Dialog(context);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(rootView);
            mDialog.setCanceledOnTouchOutside(pickerOptions.outSideCancelable);
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        } else {
            rootView.setBackgroundColor(pickerOptions.outSideColor);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPickerOptions.outSideCancelable) {
                        dismiss();
                    }
                }
            });
            rootView.setFocusableInTouchMode(true);
            rootView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && keyBackCancelable && isShowing()) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            dismiss();
                        }
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    private View createTitleBar() {
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(mPickerOptions.titleBgColor);
        TextView cancel = createButton("取消", mPickerOptions.cancelColor);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPickerOptions.cancelListener != null) {
                    mPickerOptions.cancelListener.onClick(v);
                }
                dismiss();
            }
        });
        TextView submit = createButton("确定", mPickerOptions.submitColor);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData();
                dismiss();
            }
        });
        submitView = submit;
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // In the library, the middle of the title bar holds the title text. This stub's bar shows
        // no title, and its button texts are fixed, so a title, submit text or cancel text set on
        // the builder does not appear.
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 0, 1f));
        bar.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return bar;
    }

    private TextView createButton(String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int pad = dp(12);
        button.setPadding(pad * 2, pad, pad * 2, pad);
        return button;
    }

    /** 加一列滚轮。 */
    protected NumberPicker addColumn() {
        // Each column here is the platform NumberPicker, not the library's own wheel view. So text
        // colour and size only take effect from API 29 on, and any other wheel styling the options
        // carry is not applied. The library draws its wheel itself and applies these settings on
        // every Android version.
        NumberPicker picker = new NumberPicker(context);
        // 只能滚动选择，不弹键盘编辑
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (Build.VERSION.SDK_INT >= 29) {
            picker.setTextColor(mPickerOptions.textColorCenter);
            if (mPickerOptions.textSizeContent > 0) {
                picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                        mPickerOptions.textSizeContent, context.getResources().getDisplayMetrics()));
            }
        }
        wheelsLayout.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    /** 换一列的全部条目并选中 index（越界时取最近的一项）。 */
    protected static void setItems(NumberPicker picker, String[] items, int index) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, items.length - 1));
        picker.setDisplayedValues(items.length == 0 ? new String[]{""} : items);
        picker.setValue(Math.max(0, Math.min(index, items.length - 1)));
        // The wheels never wrap in this stub, whatever cyclic setting the builder was given. The
        // library's wheel wraps around when it is set cyclic.
        picker.setWrapSelectorWheel(false);
    }

    /** 把当前选中的值交给监听。 */
    public abstract void returnData();

    public void show() {
        if (mDialog != null) {
            mDialog.show();
            return;
        }
        if (rootView.getParent() != null) {
            return;
        }
        ViewGroup decor = mPickerOptions.decorView;
        if (decor == null) {
            Activity activity = findActivity(context);
            if (activity == null) {
                return;
            }
            decor = activity.findViewById(android.R.id.content);
        }
        decor.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.requestFocus();
    }

    /** 这个替身没有进出动画，与 show() 相同。 */
    public void show(boolean withAnim) {
        show();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    public boolean isShowing() {
        return mDialog != null ? mDialog.isShowing() : rootView.getParent() != null;
    }

    public void setKeyBackCancelable(boolean isCancelable) {
        keyBackCancelable = isCancelable;
        if (mDialog != null) {
            mDialog.setCancelable(isCancelable);
        }
    }

    /** isDialog 时的 Dialog，否则为 null。 */
    public Dialog getDialog() {
        return mDialog;
    }

    /** 装内容的容器；它的父布局是 FrameLayout。 */
    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }

    protected int dp(int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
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
}
