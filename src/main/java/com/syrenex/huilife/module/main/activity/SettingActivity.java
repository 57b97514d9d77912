/*
 * Settings screen. Password change and address management open only when loggedIn is true, and
 * otherwise show a login hint dialog. Clear cache runs in the background and reports through
 * cacheHandler, and about-us opens a web page. loggedIn is read once in initListeners and can
 * later change only to true, through a request-450 RESULT_OK in onActivityResult; nothing here
 * sets it back to false.
 */
package com.syrenex.huilife.module.main.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import butterknife.OnClick;

import com.syrenex.huilife.R;
import com.syrenex.huilife.app.AppContext;
import com.syrenex.huilife.base.activity.BaseTitleActivity;
import com.syrenex.huilife.module.account.helper.AccountHelper;
import com.syrenex.huilife.utils.DialogUtils;
import com.syrenex.huilife.utils.Navigator;

public class SettingActivity extends BaseTitleActivity {

    private boolean loggedIn;
    private Handler cacheHandler;

    @Override
    protected void initContent() {
        titleBar.setTitle(R.string.user_my_setting);
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_content_my_setting;
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        // 是否已登录
        loggedIn = AccountHelper.isLoggedIn();

        // 清理缓存后的结果消息监听
        cacheHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    AppContext.showLongToast("缓存清除成功");
                } else {
                    AppContext.showLongToast("缓存清除失败");
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        // 移除未处理的消息
        if (cacheHandler != null) {
            // Queued what-1 messages are removed so no success toast is handled after the screen
            // is destroyed.
            cacheHandler.removeMessages(1);
        }
        super.onDestroy();
    }

    @OnClick({R.id.btn_update_password, R.id.btn_address_manage, R.id.btn_clear_cache, R.id.btn_about_us})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_update_password:
                if (loggedIn) {
                    Navigator.openUpdatePassword(this);
                } else {
                    DialogUtils.showLoginHintForActivity(this);
                }
                break;

            case R.id.btn_address_manage:
                if (loggedIn) {
                    Navigator.openAddress(this);
                } else {
                    DialogUtils.showLoginHintForActivity(this);
                }
                break;

            case R.id.btn_clear_cache:
                // Hands cacheHandler, created in initListeners, to the background clearing; the
                // what code of its messages decides which toast handleMessage shows.
                Navigator.clearCacheInBackground(cacheHandler);
                break;

            case R.id.btn_about_us:
                Navigator.openWebView(this, R.string.user_set_about_us, "https://static.company.example/about-us.html");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, or a result that is not RESULT_OK, leave loggedIn as it was; super
        // still runs for every result.
        if (requestCode == 450 && resultCode == RESULT_OK) {
            // 登录成功
            loggedIn = true;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
