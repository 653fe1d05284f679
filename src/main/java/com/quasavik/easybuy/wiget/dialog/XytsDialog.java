/*
 * Base dialog for this package. It applies the XytsBaseDialog style and stores a ClickListener and
 * a list position that subclasses pass back from their button clicks. It tracks Rx subscriptions
 * in a CompositeDisposable that dismiss clears. Subclasses call resetWindowSize after
 * setContentView to center and size the window, and callers set the listener and position before
 * the user clicks. It also exposes the HTTP API and analytics event helpers.
 */
package com.quasavik.easybuy.wiget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.net.HttpFactory;
import com.quasavik.easybuy.net.XytsApi;
import com.quasavik.easybuy.utils.AppUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 对话框基类。
 *
 */
public class XytsDialog extends AppCompatDialog {

    /**
     * Package-private so subclasses can read it in their click handlers, and while it is null
     * their clicks are ignored.
     */
    ClickListener listener;
    /**
     * Holds 0 until setClickPosition is called.
     */
    int clickPosition;//列表 position
    /**
     * Created lazily by the first addSubscribe with a non-null disposable.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * A package-private constructor that applies the default style, so only classes in this
     * package can use it.
     */
    XytsDialog(Context context) {
        super(context, R.style.XytsBaseDialog);
    }

    public XytsDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void addSubscribe(Disposable disposable) {
        // A null disposable is dropped without creating the container.
        if (disposable == null) {
            return;
        }
        try {
            if (compositeDisposable == null) {
                compositeDisposable = new CompositeDisposable();
            }
            compositeDisposable.add(disposable);
        } catch (Exception e) {
            log("BaseFragment", "add subscribe error.", e);
        }
    }

    public void cancelSubscribe() {
        try {
            if (compositeDisposable != null) {
                // clear disposes the tracked items but keeps the container usable, so
                // subscriptions added after a dismiss are still accepted.
                compositeDisposable.clear();
            }
        } catch (Exception e) {
            log("BaseFragment", "cancel subscribe error", e);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after super.dismiss, so each dismissal, including those that subclasses trigger,
        // ends the tracked subscriptions.
        cancelSubscribe();
    }

    /**
     * The height follows the content.
     */
    protected void resetWindowSize(int dialogWidth) {
        resetWindowSize(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    protected void resetWindowSize(int dialogWidth, int dialogHeight) {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Sets centered gravity and the given size, then applies them with setAttributes so
            // the window picks up the change.
            params.gravity = Gravity.CENTER;
            params.width = dialogWidth;
            params.height = dialogHeight;
            window.setAttributes(params);
        }
    }

    public void setClickListener(ClickListener listener) {
        this.listener = listener;
    }

    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }

    public XytsApi<Observable<String>> XytsApi() {
        return HttpFactory.getHttpApi();
    }

    public void analyse(String eventId) {
        AppUtil.onEvent(getContext(), eventId);
    }

    public void analyse(String eventId, String value) {
        AppUtil.onEvent(getContext(), eventId, value);
    }

    /**
     * Lets anonymous listeners in subclasses pass the outer dialog, where this would refer to the
     * listener object.
     */
    XytsDialog getDialog() {
        return this;
    }

    private static void log(String tag, String msg, Throwable throwable) {
    }

    /**
     * Callback for the two actions of a dialog, and each subclass decides which of its actions
     * maps to onSubmit and which to onCancel.
     */
    public interface ClickListener {

        void onSubmit(XytsDialog dialog, int position);

        void onCancel(XytsDialog dialog, int position);
    }
}
