package com.quasavik.easybuy;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.stream.Stream;

import standin.server.BusinessServer;

/**
 * The stand-in business server for the tests, one per test run: it listens on a free port of
 * 127.0.0.1, which the setting easybuy.server hands to BuildInfo, and answers from a temporary data
 * folder that the tests fill.
 */
public final class TestServer {

    public static final BusinessServer SERVER;
    private static final Path DATA;

    static {
        try {
            DATA = Files.createTempDirectory("easybuy-data");
            int port;
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            System.setProperty("easybuy.server", "http://127.0.0.1:" + port + "/");
            System.setProperty("easybuy.h5", "http://127.0.0.1:" + port);
            SERVER = new BusinessServer(DATA);
            SERVER.start(port);
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private TestServer() {
    }

    /** Empties the data folder and the request record. */
    public static void reset() throws IOException {
        try (Stream<Path> files = Files.walk(DATA)) {
            files.sorted(Comparator.reverseOrder()).filter(p -> !p.equals(DATA)).forEach(p -> p.toFile().delete());
        }
        SERVER.clearRequests();
    }

    /** The server answers the path (and the "method" field, after a '.') with this envelope. */
    public static void answer(String path, String code, String msg, String dataJson) throws IOException {
        Path file = DATA.resolve(path + ".json");
        Files.createDirectories(file.getParent());
        String envelope = "{\"code\":\"" + code + "\",\"msg\":\"" + msg + "\",\"isAllowed\":\"0\",\"data\":" + dataJson + "}";
        Files.write(file, envelope.getBytes(StandardCharsets.UTF_8));
    }

    public static void answer(String path, String dataJson) throws IOException {
        answer(path, "0000", "", dataJson);
    }

    /** Runs the main looper, with the server answering on its own threads, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; requests: " + SERVER.requests());
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the toasts the app showed (the app's toasts are custom views). */
    public static List<String> toasts() {
        List<String> texts = new ArrayList<>();
        for (Toast toast : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            texts.add(toast.getView() == null ? ShadowToast.getTextOfLatestToast() : text(toast.getView()));
        }
        return texts;
    }

    /** The shown view under root whose text is the given one, or null. */
    public static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first view under root of the given class, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The view of the activity's fragment of the given type whose "param1" argument is the given
     * one: the page of a group where several pages list alike rows. Null until it is there.
     */
    public static View page(FragmentActivity activity, Class<? extends Fragment> type, String param1) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && param1.equals(fragment.getArguments().getString("param1"))) {
                return fragment.getView();
            }
        }
        return null;
    }

    /** What the photo picker (or the camera screen) hands back: one photo, a small file of bytes 1, 2, 3. */
    public static Intent pickedPhoto() throws IOException {
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        return new Intent().putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, new ArrayList<>(Collections.singletonList(new Photo(photo.getPath()))));
    }

    /** What a screen's own static start helper starts when a plain activity calls it. */
    public static Intent started(Consumer<Activity> start) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        start.accept(caller);
        return Shadows.shadowOf(caller).getNextStartedActivity();
    }

    /** Whether the activity's window shows the text. */
    public static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    private static String text(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = text(((ViewGroup) view).getChildAt(i));
                if (text != null && !text.isEmpty()) return text;
            }
        }
        return null;
    }
}
