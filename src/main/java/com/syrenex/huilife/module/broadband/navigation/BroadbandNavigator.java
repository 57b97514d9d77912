/*
 * Static helpers that start a broadband screen from a given Activity and pack any arguments into
 * the Intent as extras under fixed string keys. Each call only builds the Intent and starts it.
 * The receiving screens must read the same key strings, so renaming a key here without changing
 * the reader breaks the hand-off.
 */
package com.syrenex.huilife.module.broadband.navigation;

import android.app.Activity;
import android.content.Intent;

import com.syrenex.huilife.bean.response.AddressBean;
import com.syrenex.huilife.bean.response.BroadbandBean;
import com.syrenex.huilife.module.broadband.activity.BroadbandActivity;
import com.syrenex.huilife.module.broadband.activity.BroadbandChangeActivity;
import com.syrenex.huilife.module.broadband.activity.BroadbandSuccessActivity;
import com.syrenex.huilife.module.broadband.activity.ReportingOneActivity;
import com.syrenex.huilife.module.broadband.activity.ReportingThreeActivity;

public class BroadbandNavigator {

    public static void openBroadband(Activity activity) {
        Intent intent = new Intent(activity, BroadbandActivity.class);
        activity.startActivity(intent);
    }

    public static void openReportingOne(Activity activity) {
        Intent intent = new Intent(activity, ReportingOneActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The address and package objects go in as extras, so putExtra only compiles if their types
     * are Parcelable or Serializable. A null operator is stored as a null extra.
     */
    public static void openReportingThree(Activity activity, AddressBean addressBean, String operator, BroadbandBean.Broadbands broadbands) {
        Intent intent = new Intent(activity, ReportingThreeActivity.class);
        intent.putExtra("bund_address_key", addressBean);
        intent.putExtra("bund_broadband_operator_key", operator);
        intent.putExtra("bund_broadband_package_key", broadbands);
        activity.startActivity(intent);
    }

    /**
     * orderType is stored as an int extra, so the receiver must read it with getIntExtra under the
     * same key.
     */
    public static void openBroadbandSuccess(Activity activity, String orderUuid, int orderType) {
        Intent intent = new Intent(activity, BroadbandSuccessActivity.class);
        intent.putExtra("bund_order_uuid_key", orderUuid);
        intent.putExtra("bund_order_type_key", orderType);
        activity.startActivity(intent);
    }

    /**
     * The whole type bean goes in as one extra, so it must be Parcelable or Serializable.
     */
    public static void openBroadbandChange(Activity activity, BroadbandBean.BroadbandType bean) {
        Intent intent = new Intent(activity, BroadbandChangeActivity.class);
        intent.putExtra("bund_type_key", bean);
        activity.startActivity(intent);
    }

}
