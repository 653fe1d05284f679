package com.quasavik.easybuy.activity.merchant_incoming;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.TestServer;
import com.quasavik.easybuy.wiget.popup_winod.MerchantIncomingImagePopupWinod;

import org.robolectric.Shadows;

import java.time.Duration;

/** The image step of the onboarding forms (FY, LKL, SFT): a grid of picture slots. */
public final class MerchantImageSlots {

    private MerchantImageSlots() {
    }

    /** Taps the slot, picks a photo from the album, and waits until the server's address is kept. */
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
