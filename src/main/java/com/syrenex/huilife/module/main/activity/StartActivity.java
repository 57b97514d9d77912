/*
 * Splash screen that waits one second after initData. On first use it starts GuideActivity and
 * clears the first-use flag; otherwise it starts MainActivity. It finishes itself in both cases,
 * so back does not return here.
 */
package com.syrenex.huilife.module.main.activity;

import android.content.Intent;
import android.os.Handler;

import com.syrenex.huilife.R;
import com.syrenex.huilife.app.AppContext;
import com.syrenex.lib.base.activity.BaseActivity;

public class StartActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void initData() {
        super.initData();

        // A Handler built without a looper uses the calling thread's looper; the 1000 ms delay is
        // how long the splash shows.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 首次使用，则启动引导页，并将首次使用标志设置为false；
                // 否则，直接启动主界面
                if (AppContext.isFirstUse()) {
                    Intent intent = new Intent(getActivity(), GuideActivity.class);
                    startActivity(intent);

                    AppContext.setFirstUse(false);
                } else {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    startActivity(intent);
                }
                finish();
            }
        }, 1000);
    }
}
