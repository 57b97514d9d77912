/*
 * Static helpers that build intents for the address screens. The edit starters put the mode under
 * bund_edit_or_add_key, and optionally an AddressBean under bund_address_key; these are the keys
 * AddressEditActivity reads in checkArguments. The req value comes back as the request code in the
 * caller's onActivityResult.
 */
package com.syrenex.huilife.module.address.navigation;

import android.app.Activity;
import android.content.Intent;

import com.syrenex.huilife.bean.response.AddressBean;
import com.syrenex.huilife.module.address.activity.AddressEditActivity;
import com.syrenex.huilife.module.address.activity.AddressManageActivity;
import com.syrenex.huilife.module.address.activity.SelectAreasActivity;

public class AddressNavigator {

    /**
     * Without a bean, the edit screen starts from an empty AddressBean.
     */
    public static void startEditForResult(final Activity ac, int req, int mod) {
        Intent in = new Intent(ac, AddressEditActivity.class);
        in.putExtra("bund_edit_or_add_key", mod);
        ac.startActivityForResult(in, req);
    }

    public static void startEditWithBeanForResult(final Activity ac, int req, int mod, AddressBean bean) {
        Intent in = new Intent(ac, AddressEditActivity.class);
        in.putExtra("bund_edit_or_add_key", mod);
        in.putExtra("bund_address_key", bean);
        ac.startActivityForResult(in, req);
    }

    public static void startManage(final Activity ac) {
        Intent in = new Intent(ac, AddressManageActivity.class);
        ac.startActivity(in);
    }

    public static void startSelectAreasForResult(final Activity ac, int req) {
        Intent in = new Intent(ac, SelectAreasActivity.class);
        ac.startActivityForResult(in, req);
    }
}
