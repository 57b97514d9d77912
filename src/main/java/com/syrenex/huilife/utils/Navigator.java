/*
 * Collects the app's screen launches as static methods: most build an explicit Intent for one
 * activity, add extras under literal string keys, and start it from an Activity or a Fragment,
 * with or without a request code. The rest pass their arguments straight to the broadband, address
 * and account module navigators. clearCacheInBackground is the one method that works off the
 * calling thread and reports back through a Handler message.
 */
package com.syrenex.huilife.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.syrenex.huilife.app.AppContext;
import com.syrenex.huilife.app.AppExecutor;
import com.syrenex.huilife.bean.request.CustomerRequestBean;
import com.syrenex.huilife.bean.response.AddressBean;
import com.syrenex.huilife.bean.response.BroadbandBean;
import com.syrenex.huilife.module.account.helper.AccountNavigator;
import com.syrenex.huilife.module.address.navigation.AddressNavigator;
import com.syrenex.huilife.module.broadband.navigation.BroadbandNavigator;
import com.syrenex.huilife.module.integral.activity.ConvertGrowthValueActivity;
import com.syrenex.huilife.module.integral.activity.GrowthValueRecordActivity;
import com.syrenex.huilife.module.integral.activity.IntegralRecordActivity;
import com.syrenex.huilife.module.integral.activity.MyGrowthLevelActivity;
import com.syrenex.huilife.module.integral.activity.MyIntegralActivity;
import com.syrenex.huilife.module.integral.activity.MyVoucherActivity;
import com.syrenex.huilife.module.main.activity.CommonWebViewActivity;
import com.syrenex.huilife.module.main.activity.MainActivity;
import com.syrenex.huilife.module.main.activity.SettingActivity;
import com.syrenex.huilife.module.order.activity.BroabandOrderActivity;
import com.syrenex.huilife.module.order.activity.StoreOrderActivity;
import com.syrenex.huilife.module.wallet.activity.MyWalletActivity;

public class Navigator {
    /**
     * Runs the cleanup on AppExecutor and reports with a Message whose what is 1 on success and -1
     * if clearCache threw. The handler then receives it on the thread its own looper runs on.
     */
    public static void clearCacheInBackground(final Handler handler) {
        AppExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Taken from the Message pool and handed to sendMessage once, so it is not reused
                // here afterwards.
                Message message = Message.obtain();
                try {
                    //做一些清理工作，返回成功消息
                    AppContext.getInstance().clearCache();

                    message.what = 1;
                } catch (Exception e) {
                    e.printStackTrace();
                    message.what = -1;
                }
                // With a null handler the cleanup still runs, but its result is dropped.
                if (handler != null) {
                    handler.sendMessage(message);
                }
            }
        });
    }

    /**
     * The extras carry a string resource id for the title, not the text itself, and the page URL.
     * Both keys are literals, so they must match wherever CommonWebViewActivity reads them.
     */
    public static void openWebView(Activity context, int titleResId, String url) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra("EXTRA_TITLE_RESOURCE", titleResId);
        intent.putExtra("EXTRA_URL", url);
        context.startActivity(intent);
    }

    /**
     * Builds the Intent from fragment.getActivity(), so the fragment must be attached; when it is
     * detached that returns null and building the Intent fails.
     */
    public static void openWebView(Fragment fragment, int titleResId, String url) {
        Intent intent = new Intent(fragment.getActivity(), CommonWebViewActivity.class);
        intent.putExtra("EXTRA_TITLE_RESOURCE", titleResId);
        intent.putExtra("EXTRA_URL", url);
        fragment.startActivity(intent);
    }

    public static void openSettings(Activity context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    public static void openWallet(Activity context) {
        context.startActivity(new Intent(context, MyWalletActivity.class));
    }

    /**
     * Broadband and store orders use the same two extra keys, the order uuid string and the int
     * pay step flag; only the target activity differs.
     */
    public static void openBroadbandOrder(Activity context, String orderId,int payStepFlag) {
        Intent intent = new Intent(context, BroabandOrderActivity.class);
        intent.putExtra("bund_order_uuid_key", orderId);
        intent.putExtra("bund_order_type_key", payStepFlag);
        context.startActivity(intent);
    }

    /**
     * Started from the fragment for a result, so requestCode comes back in the fragment's
     * onActivityResult rather than the activity's.
     */
    public static void openStoreOrder(Fragment fragment, int requestCode, String orderId, int payStepFlag) {
        Intent intent = new Intent(fragment.getActivity(), StoreOrderActivity.class);
        intent.putExtra("bund_order_uuid_key", orderId);
        intent.putExtra("bund_order_type_key", payStepFlag);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void openIntegral(Activity context) {
        context.startActivity(new Intent(context, MyIntegralActivity.class));
    }

    public static void openIntegralRecord(Activity context) {
        context.startActivity(new Intent(context, IntegralRecordActivity.class));
    }

    /**
     * Growth level opens from a fragment for a result, and conversion below opens from an activity
     * for a result. The record and voucher screens open with no result.
     */
    public static void openGrowthLevel(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), MyGrowthLevelActivity.class), requestCode);
    }

    public static void openConvertGrowth(Activity context, int requestCode) {
        context.startActivityForResult(new Intent(context, ConvertGrowthValueActivity.class), requestCode);
    }

    public static void openGrowthRecord(Activity context) {
        context.startActivity(new Intent(context, GrowthValueRecordActivity.class));
    }

    public static void openVoucher(Activity context) {
        context.startActivity(new Intent(context, MyVoucherActivity.class));
    }

    /**
     * The screen to show is passed by name under EXTRA_FRAGMENT_NAME; no check is made on the name
     * here.
     */
    public static void openMain(Activity context, String fragment) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("EXTRA_FRAGMENT_NAME", fragment);
        context.startActivity(intent);
    }

    /**
     * The remaining methods pass their arguments unchanged to the module navigators. Which screen
     * opens, and which extras and request codes it uses, is decided there.
     */
    public static void openBroadband(Activity context) {
        BroadbandNavigator.openBroadband(context);
    }

    public static void openBroadbandDetails(Activity context) {
        // The public names differ from the navigator methods they call: details goes to
        // openReportingOne, checkout to openReportingThree, and type to openBroadbandChange.
        BroadbandNavigator.openReportingOne(context);
    }

    public static void openBroadbandCheckout(Activity context, AddressBean address, String operator, BroadbandBean.Broadbands broadModel) {
        BroadbandNavigator.openReportingThree(context, address, operator, broadModel);
    }

    public static void openBroadbandType(Activity context, BroadbandBean.BroadbandType typeModel) {
        BroadbandNavigator.openBroadbandChange(context, typeModel);
    }

    public static void openBroadbandSuccess(Activity context, String orderUuid, int orderType) {
        BroadbandNavigator.openBroadbandSuccess(context, orderUuid, orderType);
    }

    public static void openAddressEdit(Activity context, int requestCode, int mode) {
        // Without an address this calls startEditForResult; the four-argument overload below calls
        // startEditWithBeanForResult and passes the address to edit.
        AddressNavigator.startEditForResult(context, requestCode, mode);
    }

    public static void openAddressEdit(Activity context, int requestCode, int mode, AddressBean address) {
        AddressNavigator.startEditWithBeanForResult(context, requestCode, mode, address);
    }

    public static void openAddress(Activity context) {
        AddressNavigator.startManage(context);
    }

    public static void openAddressSelect(Activity context, int requestCode) {
        AddressNavigator.startSelectAreasForResult(context, requestCode);
    }

    /**
     * The result arrives in the activity's or fragment's onActivityResult, depending on which
     * overload is used.
     */
    public static void openAccountLogin(Activity context, int requestCode) {
        AccountNavigator.startLoginForResult(context, requestCode);
    }

    public static void openAccountLogin(Fragment fragment, int requestCode) {
        AccountNavigator.startLoginForResult(fragment, requestCode);
    }

    public static void openRegister(Activity context) {
        AccountNavigator.startRegister(context);
    }

    public static void openUpdatePassword(Activity context) {
        AccountNavigator.startUpdatePassword(context);
    }

    public static void openUserInfo(Fragment fragment, int requestCode) {
        // The fragment overload opens user info for a result; the activity overload below passes a
        // CustomerRequestBean and takes no request code.
        AccountNavigator.startUserInfoForResult(fragment, requestCode);
    }

    public static void openUserInfo(Activity context, CustomerRequestBean bean) {
        AccountNavigator.startUserInfo(context, bean);
    }

    public static void openUpdateRemark(Activity context, int requestCode) {
        AccountNavigator.startUpdateRemarkForResult(context, requestCode);
    }

    public static void openUpdateName(Activity context, int requestCode) {
        AccountNavigator.startUpdateNameForResult(context, requestCode);
    }

    public static void openUpdateRemark(Activity context, int requestCode, String remark) {
        // The overloads that take a current value call the WithValue variants, while the
        // two-argument forms above call the ForResult variants.
        AccountNavigator.startUpdateRemarkWithValue(context, requestCode, remark);
    }

    public static void openUpdateName(Activity context, int requestCode, String name) {
        AccountNavigator.startUpdateNameWithValue(context, requestCode, name);
    }
}
