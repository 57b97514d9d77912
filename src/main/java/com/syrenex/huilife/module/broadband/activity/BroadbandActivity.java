/*
 * Entry screen for broadband services. The install button opens the detail flow, and five service
 * buttons each open the shared type screen with a numeric type and a display name. At startup the
 * kdyw dictionary replaces the button texts by position, so its order must match the button order.
 * If that request fails, the layout's own texts stay. The name sent on a tap is whatever the
 * button shows at that moment.
 */
package com.syrenex.huilife.module.broadband.activity;

import android.view.View;
import android.widget.TextView;

import com.syrenex.huilife.R;
import com.syrenex.huilife.api.ApiRequests;
import com.syrenex.huilife.base.callback.ResultCallback;
import com.syrenex.huilife.bean.response.BroadbandBean;
import com.syrenex.huilife.bean.response.DatadictBean;
import com.syrenex.huilife.module.broadband.base.BroadbandTitleActivity;
import com.syrenex.huilife.utils.Navigator;
import com.syrenex.lib.base2.GsonUtils;

import java.util.List;

/**
 * Description：宽带业务入口：报装及续费、迁移、变更、报停、报障
 */
public class BroadbandActivity extends BroadbandTitleActivity implements View.OnClickListener {
    /**
     * Buttons of the other services; the index + 2 is the service type (2 续费 ... 6 报障), and
     * each button's text names it, taken in order from the kdyw dictionary.
     */
    private static final int[] typeButtons = {R.id.btn_broadband_renew, R.id.btn_broadband_move,
            R.id.btn_broadband_change, R.id.btn_broadband_stop, R.id.btn_broadband_fault};

    @Override
    protected void initContent() {
        titleBar.setTitle(R.string.broadband_services);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_broadband;
    }

    @Override
    protected void initData() {
        super.initData();
        findView(R.id.btn_broadband_reporting).setOnClickListener(this);
        for (int id : typeButtons) {
            findView(id).setOnClickListener(this);
        }
        ApiRequests.getKdywDictionary(this, new ResultCallback() {
            @Override
            protected void onSuccess(String response, String msg) {
                List<DatadictBean> services = GsonUtils.parseList(response, DatadictBean.class);
                // Both bounds are checked. A shorter list leaves the remaining buttons with their
                // layout text, extra dictionary entries are ignored, and a null parse result
                // changes nothing.
                for (int i = 0; services != null && i < services.size() && i < typeButtons.length; i++) {
                    ((TextView) findView(typeButtons[i])).setText(services.get(i).getName());
                }
            }

            @Override
            protected void onFailure(int code, String message) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_broadband_reporting) {
            Navigator.openBroadbandDetails(this);
            return;
        }
        // Only one button can match because the ids are distinct. For example, a tap on
        // btn_broadband_stop, at index 3, sends type 5.
        for (int i = 0; i < typeButtons.length; i++) {
            if (typeButtons[i] == v.getId()) {
                BroadbandBean.BroadbandType type = new BroadbandBean.BroadbandType();
                type.setType(i + 2);
                type.setName(((TextView) v).getText().toString());
                Navigator.openBroadbandType(this, type);
            }
        }
    }
}
