package com.quasavik.easybuy.activity.merchant_incoming;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.wiget.MerchantTextView;
import com.quasavik.easybuy.wiget.popup_winod.MerchantIncomingImagePopupWinod;

import org.robolectric.Shadows;

import java.time.Duration;

/** Filling in the onboarding forms (FY, LKL, SFT): text fields, pickers and picture slots. */
public final class MerchantForms {

    private MerchantForms() {
    }

    /** Types into a plain field or a MerchantTextView. */
    public static void type(Activity activity, int id, String text) {
        View view = activity.findViewById(id);
        (view instanceof MerchantTextView ? ((MerchantTextView) view).getLeftEdittext() : (EditText) view).setText(text);
    }

    /** Opens the picker by its field, taps each level's entry as it loads, and confirms. */
    public static void pick(Activity activity, int field, Class<? extends View> picker, String... entries) {
        activity.findViewById(field).performClick();
        View popup = TestServer.find(activity.getWindow().getDecorView(), picker);
        for (String entry : entries) {
            ((View) shows(popup, entry).getParent()).performClick();
        }
        popup.findViewById(entries.length == 0 ? R.id.xyts_pop_permisson_assignment_grad_submit : R.id.pop_sftmerchant_submit).performClick();
    }

    /** Waits, running the main looper, until the popup shows the entry, and returns its text view. */
    public static View shows(View popup, String entry) {
        TestServer.waitFor(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return TestServer.find(popup, entry) != null;
        });
        return TestServer.find(popup, entry);
    }

    /** Taps the picture slot, picks a photo from the album, and waits until the server's address is kept. */
    public static void upload(Activity activity, int recyclerId, int slot, String address) throws Exception {
        TestServer.answer("commons/datumUpload", "\"" + address + "\"");
        RecyclerView slots = activity.findViewById(recyclerId);
        slots.scrollToPosition(slot);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        slots.findViewHolderForAdapterPosition(slot).itemView.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        TestServer.find(activity.getWindow().getDecorView(), MerchantIncomingImagePopupWinod.class).findViewById(R.id.pop_merchant_incoming_but2).performClick();
        Shadows.shadowOf(activity).receiveResult(Shadows.shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, TestServer.pickedPhoto());
        TestServer.waitFor(() -> activity.findViewById(R.id.layout_state_page_loading_container_ll).getVisibility() != View.VISIBLE);
    }
}
