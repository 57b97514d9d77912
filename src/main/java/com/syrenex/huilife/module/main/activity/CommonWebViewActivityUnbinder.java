/*
 * Butter Knife binding for CommonWebViewActivity. The constructor looks up the required web_view
 * and assigns it to the activity's webView field. unbind clears that field and then the target, so
 * a second unbind throws.
 */
package com.syrenex.huilife.module.main.activity;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.syrenex.huilife.R;

public class CommonWebViewActivityUnbinder<T extends CommonWebViewActivity> implements Unbinder {
    protected T target;

    public CommonWebViewActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.webView = finder.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.webView = null;

        this.target = null;
    }
}
