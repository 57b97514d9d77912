/*
 * Binds Butter Knife fields for an Activity, Dialog or View, or binds a separate object using one
 * of those as the view source. Any other type gets Unbinder.EMPTY instead of a real binding.
 * unbind skips that marker, so callers can pass back whatever bind returned.
 */
package com.syrenex.lib.base2;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Butter Knife Util
 * 
 */
public class ButterKnifeUtils {

    public static Unbinder bind(Object target) {
        if (target instanceof Activity) {
            return ButterKnife.bind((Activity) target);
        } else if (target instanceof Dialog) {
            return ButterKnife.bind((Dialog) target);
        } else if (target instanceof View) {
            return ButterKnife.bind((View) target);
        } else {
            // Unsupported targets fall through to the shared empty unbinder rather than throwing.
            return Unbinder.EMPTY;
        }
    }

    public static Unbinder bindTo(Object object, Object source) {
        if (source instanceof Activity) {
            return ButterKnife.bind(object, (Activity) source);
        } else if (source instanceof Dialog) {
            return ButterKnife.bind(object, (Dialog) source);
        } else if (source instanceof View) {
            return ButterKnife.bind(object, (View) source);
        } else {
            return Unbinder.EMPTY;
        }
    }

    public static void unbind(Unbinder unbinder) {
        // Identity check against the EMPTY constant avoids calling unbind on the placeholder.
        if (unbinder != Unbinder.EMPTY)
            unbinder.unbind();
    }

}
