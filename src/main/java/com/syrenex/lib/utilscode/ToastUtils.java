/*
 * Shows toasts from any thread. Every public method ends in showSafe, which builds the toast and
 * shows it at once on the main thread, or posts that work to the main looper from any other
 * thread. A static gravity applies to all toasts shown after it is set, and the context comes from
 * Utils.
 */
package com.syrenex.lib.utilscode;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Description: 吐司工具，Safe 方法可在任意线程调用，吐司总在主线程显示
 */
public final class ToastUtils {
    /**
     * Bound to the main looper when the class loads, so posted toasts run on the main thread
     * whatever thread first used the class.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static int gravity = -1;

    /**
     * Applies to every later toast; -1 (the default) keeps the system position.
     */
    public static void setGravity(int gravity) {
        ToastUtils.gravity = gravity;
    }

    public static void showShortSafe(CharSequence text) {
        showSafe(text, Toast.LENGTH_SHORT);
    }

    public static void showShortSafe(int resId) {
        // The resource text is looked up on the calling thread, before any posting.
        showSafe(Utils.getContext().getText(resId), Toast.LENGTH_SHORT);
    }

    public static void showLongSafe(CharSequence text) {
        showSafe(text, Toast.LENGTH_LONG);
    }

    public static void showLongSafe(int resId) {
        showSafe(Utils.getContext().getText(resId), Toast.LENGTH_LONG);
    }

    /**
     * Shown at once on the main thread, otherwise posted to it.
     */
    private static void showSafe(final CharSequence text, final int duration) {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(Utils.getContext(), text, duration);
                // gravity is read when the runnable runs, so a setGravity call between posting and
                // running still affects the posted toast.
                if (gravity != -1) {
                    toast.setGravity(gravity, 0, 0);
                }
                toast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            handler.post(show);
        }
    }
}
