/*
 * Static helpers that open the account screens with explicit Intents. The ForResult variants pass
 * a request code, so the opened screen's result returns to the caller's onActivityResult;
 * LoginActivity, for example, sets RESULT_OK after a successful login. Extras carry a customer, a
 * nickname or a remark to the screen being opened.
 */
package com.syrenex.huilife.module.account.helper;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.syrenex.huilife.bean.request.CustomerRequestBean;
import com.syrenex.huilife.module.account.activity.LoginActivity;
import com.syrenex.huilife.module.account.activity.RegisterActivity;
import com.syrenex.huilife.module.account.activity.UpdateNameAcitivity;
import com.syrenex.huilife.module.account.activity.UpdatePasswordActivity;
import com.syrenex.huilife.module.account.activity.UpdateRemarkAcitivity;
import com.syrenex.huilife.module.account.activity.UserInfoActivity;

public class AccountNavigator {
    public static void startLoginForResult(Activity activity, int requestCode) {

        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Started through the Fragment, so the result reaches the fragment's own onActivityResult.
     * getActivity must be non-null, which means the fragment has to be attached.
     */
    public static void startLoginForResult(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 进入注册页面
     */
    public static void startRegister(Activity activity) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 进入密码修改页面
     */
    public static void startUpdatePassword(Activity activity) {
        Intent intent = new Intent(activity, UpdatePasswordActivity.class);
        activity.startActivity(intent);
    }


    public static void startUserInfoForResult(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), UserInfoActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startUserInfo(Activity activity, CustomerRequestBean user) {
        Intent intent = new Intent(activity, UserInfoActivity.class);
        // The customer object travels under "bund_customer_key", and the receiving screen must
        // read the same key.
        intent.putExtra("bund_customer_key", user);
        activity.startActivity(intent);
    }

    public static void startUpdateNameForResult(Activity activity, final int requestCode) {
        Intent intent = new Intent(activity, UpdateNameAcitivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startUpdateRemarkForResult(Activity activity, final int requestCode) {
        Intent intent = new Intent(activity, UpdateRemarkAcitivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startUpdateNameWithValue(Activity activity, final int requestCode, String name) {
        Intent intent = new Intent(activity, UpdateNameAcitivity.class);
        // Opens the same screen as startUpdateNameForResult, but passes the current nickname under
        // "bund_nick_name_key" for that screen to show.
        intent.putExtra("bund_nick_name_key", name);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startUpdateRemarkWithValue(Activity activity, final int requestCode, String remark) {
        Intent intent = new Intent(activity, UpdateRemarkAcitivity.class);
        // Remark counterpart of startUpdateNameWithValue; the current remark is passed under
        // "bund_remark_key".
        intent.putExtra("bund_remark_key", remark);
        activity.startActivityForResult(intent, requestCode);
    }
}
