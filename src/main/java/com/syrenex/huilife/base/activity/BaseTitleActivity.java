/*
 * Provides the frame for titled screens. initViews inflates the subclass's getLayoutResId layout
 * into the ViewStub of a shared title layout. initData adds an optional back action and then calls
 * initContent. initListeners registers a local receiver that finishes the activity on the
 * finish-all action. One ProgressDialog and one Glide RequestManager are created on demand and
 * released in onDestroy along with the receiver.
 */
package com.syrenex.huilife.base.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewStub;

import com.bumptech.glide.RequestManager;
import com.syrenex.huilife.R;
import com.syrenex.huilife.utils.DialogUtils;
import com.syrenex.huilife.utils.imgloader.ImageLoader;
import com.syrenex.huilife.widget.TitleBar;
import com.syrenex.lib.base.activity.BaseActivity;

/**
 * des:带标题栏的Activity基类
 */
public abstract class BaseTitleActivity extends BaseActivity {
    protected TitleBar titleBar;
    //本类成员变量
    private ProgressDialog progressDialog;
    private ImageLoader imageLoader;
    private RequestManager requestManager;
    //广播用
    private BroadcastReceiver finishReceiver;
    private LocalBroadcastManager localBroadcastManager;

    @Override
    protected int getLayoutId() {
        //返回layout_base_title布局文件
        return R.layout.layout_base_title;
    }

    @Override
    protected void initViews() {
        super.initViews();
        //获取标题栏
        titleBar = findView(R.id.nav_title_bar);
        //获取内容ViewStub
        ViewStub stub = findView(R.id.lay_content);
        // Subclass content views can be found with findView only after this inflation.
        stub.setLayoutResource(getLayoutResId());
        stub.inflate();
    }

    @Override
    protected void initData() {
        super.initData();

        // 左上角返回
        if (isBackEnabled()) {
            titleBar.setLeftAction(R.string.btn_return, R.mipmap.icon_return_normal);
            titleBar.setLeftOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In this class onBeforeFinish is called only here, just before finish.
                    onBeforeFinish();
                    finish();
                }
            });
        }
        initContent();
    }

    @LayoutRes
    protected abstract int getLayoutResId();

    protected abstract void initContent();

    /**
     * Defaults to false, so the title bar gets no back action unless a subclass overrides this.
     */
    protected boolean isBackEnabled() {
        return false;
    }

    protected void onBeforeFinish() {

    }

    @Override
    protected void onDestroy() {
        // 销毁弹出框
        dismissProgressDialog();

        //销毁titleBar
        titleBar = null;

        //销毁RequestManager
        if (requestManager != null) {
            // Non-null only if getRequestManager was called at some point.
            requestManager.onDestroy();
        }
        // 注销广播
        if (localBroadcastManager != null && finishReceiver != null) {
            localBroadcastManager.unregisterReceiver(finishReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        if (requestManager != null) {
            // Restarts Glide loads held by this activity's manager when the activity returns from
            // being stopped.
            requestManager.resumeRequests();
        }

        super.onRestart();
    }

    /**
     * 显示可取消的ProgressDialog
     */
    protected ProgressDialog showProgressDialog(@StringRes int resId) {

        // The dialog is created once and reused. While a dialog from this method or
        // showSubmitDialog still exists, a later call's resId and cancelability are ignored. A
        // resId of 0 or less gives a cancelable dialog without that message.
        if (progressDialog == null) {
            if (resId <= 0) {
                progressDialog = DialogUtils.createCancelableProgressDialog(getActivity(), true);
            } else {
                progressDialog = DialogUtils.createProgressDialogWithMessage(this, getResources().getString(resId), true);
            }
        }
        progressDialog.show();

        return progressDialog;
    }

    /**
     * 显示不可取消的ProgressDialog
     */
    protected ProgressDialog showSubmitDialog() {

        String msg = getResources().getString(R.string.state_submit);
        // Creates a non-cancelable dialog with the state_submit text, unless a dialog already
        // exists.
        if (progressDialog == null) {
            progressDialog = DialogUtils.createProgressDialogWithMessage(this, msg, false);
        }
        progressDialog.show();

        return progressDialog;
    }

    /**
     * 销毁当前的ProgressDialog
     */
    protected void dismissProgressDialog() {
        ProgressDialog progressDialog = this.progressDialog;
        if (progressDialog != null) {
            // The field is cleared before cancel, so even if cancel throws, the next show call
            // builds a new dialog; the exception is only printed.
            this.progressDialog = null;
            try {
                progressDialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected ImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = ImageLoader.getInstance();
        }
        return imageLoader;
    }

    protected RequestManager getRequestManager() {
        if (requestManager == null) {
            requestManager = getImageLoader().getRequestManager(this);
        }
        return requestManager;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Registered here, so sendFinishAllBroadcast returns false until initListeners has run.
        this.registerFinishReceiver();
    }

    private void registerFinishReceiver() {
        if (localBroadcastManager == null) {
            localBroadcastManager = LocalBroadcastManager.getInstance(this);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.syrenex.huilife.action.finish.all");
        if (finishReceiver == null) {
            finishReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The filter already limits delivery to this action; the check repeats it
                    // before finishing.
                    if ("com.syrenex.huilife.action.finish.all".equals(intent.getAction())) {
                        finish();
                    }
                }
            };
        }
        localBroadcastManager.registerReceiver(finishReceiver, intentFilter);
    }

    /**
     * Returns true only when the broadcast reached a registered receiver; the sender's own
     * receiver is one of them, so the sender finishes too.
     */
    protected boolean sendFinishAllBroadcast() {
        boolean result = false;
        if (localBroadcastManager != null) {
            Intent intent = new Intent();
            intent.setAction("com.syrenex.huilife.action.finish.all");
            result = localBroadcastManager.sendBroadcast(intent);
        }
        return result;
    }
}
