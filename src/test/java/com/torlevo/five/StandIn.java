package com.torlevo.five;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** The stand-in server for the tests: started once, and the app's server setting pointed at it. */
public final class StandIn {
    private static StandInServer server;

    private StandIn() {
    }

    /** Starts the server if needed and sets the app's "server" setting to it; returns its port. */
    public static synchronized int point() {
        if (server == null) {
            server = StandInServer.start(0);
        }
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("zysm_sp", 0).edit().putString("server", "http://127.0.0.1:" + server.port()).commit();
        return server.port();
    }

    /** Lets the main looper run while the background requests answer. */
    public static void idle() {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The texts of the visible text views under v, in screen order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The text of the app's last toast (ToastUtil sets it in a post of its unattached view). */
    public static String toast() {
        TextView msg = ShadowToast.getLatestToast().getView().findViewById(R.id.msg);
        Object queue = ReflectionHelpers.getField(msg, "mRunQueue");
        if (queue != null) ReflectionHelpers.callInstanceMethod(queue, "executeActions",
                ReflectionHelpers.ClassParameter.from(Handler.class, new Handler(Looper.getMainLooper())));
        ShadowLooper.idleMainLooper();
        return msg.getText().toString();
    }
}
