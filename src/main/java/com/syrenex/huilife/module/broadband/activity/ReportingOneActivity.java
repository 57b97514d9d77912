/*
 * Runs the first step of a broadband installation request: it collects an area and a detailed
 * address, then looks up the broadband offers for that area. The area starts as the user's profile
 * address and area uuid, and is replaced when the selection screen (request code 458) returns OK.
 * A text watcher stores the detailed address only when it passes validation. Pressing "next"
 * checks the detailed address first and then the area, and queries offers by area uuid. A
 * non-empty list starts ReportingTwoActivity with the address bean and the wrapped list.
 */
package com.syrenex.huilife.module.broadband.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrenex.huilife.R;
import com.syrenex.huilife.api.ApiRequests;
import com.syrenex.huilife.base.callback.ResultCallback;
import com.syrenex.huilife.bean.BroadbandList;
import com.syrenex.huilife.bean.response.AddressBean;
import com.syrenex.huilife.bean.response.BroadbandBean;
import com.syrenex.huilife.bean.response.CityBean;
import com.syrenex.huilife.bean.response.User;
import com.syrenex.huilife.module.account.helper.AccountHelper;
import com.syrenex.huilife.module.broadband.base.BroadbandEditActivity;
import com.syrenex.huilife.utils.Navigator;
import com.syrenex.lib.base2.GsonUtils;
import com.syrenex.lib.utilscode.RegexUtils;

import java.util.List;

/**
 * Description：填写地址
 */
public class ReportingOneActivity extends BroadbandEditActivity implements View.OnClickListener {
    @BindView(R.id.et_detailed_address)
    EditText mEtDetailedAddress;  // 详细地址*
    @BindView(R.id.areas)
    TextView mAreasAddress; // 所在地区

    /**
     * Gathers area name, area uuid and detailed address, and is handed to the next step as an
     * intent extra.
     */
    private AddressBean addressBean;
    private ResultCallback listCallback;

    /**
     * Null until a valid entry is made, and it keeps the last accepted value while later input
     * fails validation.
     */
    private String detailedAddress;
    /**
     * Set from the profile address in initListeners or from the selection result; it stays null if
     * the profile address is null.
     */
    private String areaName;

    @Override
    protected void initContent() {
        // The right "next" action is routed to onClick through this activity.
        titleBar.setTitle(R.string.broadband_reporting);
        titleBar.setRightAction(R.string.btn_next);
        titleBar.setRightOnClickListener(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_broadband_reporting_1;
    }

    @Override
    protected void initData() {
        super.initData();
        watchDetailedAddress();
    }


    private void watchDetailedAddress() {
        mEtDetailedAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Texts of one character are neither stored nor warned about; longer ones are
                // trimmed and then checked.
                if (s.length() > 1) {
                    String address = s.toString().trim();
                    // For example, two spaces pass the length check but trim to empty, so a toast
                    // is shown and detailedAddress keeps its old value.
                    if (!TextUtils.isEmpty(address) && RegexUtils.isName(address)) {
                        detailedAddress = address;
                    } else {
                        showLongToastRes(R.string.broadband_detailed_address_hitn);
                    }
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // A new bean is created here, so any earlier area or address data is dropped.
        addressBean = new AddressBean();
        // Moves on only when the list is non-empty. An empty list does nothing. A failure
        // shows its own toast instead of the default one.
        listCallback = new ResultCallback<List<BroadbandBean>>() {
            @Override
            protected void onSuccess(String response, String msg) {
                List<BroadbandBean> broadbandList = GsonUtils.parseList(response, BroadbandBean.class);
                // Both a null and an empty parse result end here with no navigation and no
                // message.
                if (broadbandList != null && broadbandList.size() > 0) {
                    BroadbandList list = new BroadbandList();
                    list.setList(broadbandList);
                    Intent intent = new Intent(getActivity(), ReportingTwoActivity.class);
                    intent.putExtra("bund_address_key", addressBean);
                    intent.putExtra("bund_broadband_operator_key", list);
                    startActivity(intent);
                }
            }

            @Override
            protected void onFailure(int statusCode, String msg) {
                setFailureToastSuppressed(true);
                showLongToastRes(R.string.broadband_no_reporting);
            }
        };

        // The area uuid always comes from the user here, even when areaName is already set; a
        // later selection result overwrites it.
        User user = AccountHelper.getUser();
        if (areaName != null) {
            addressBean.setArea(areaName);
            mAreasAddress.setText(areaName);
        } else {
            String address = user.getAddress();
            addressBean.setArea(address);
            areaName = address;
            mAreasAddress.setText(address);
        }
        addressBean.setAreaUuid(user.getAreaUuid());
    }

    /**
     * The detailed address is copied into the bean only when validation succeeds, just before the
     * query.
     */
    private boolean validateDetailedAddress() {
        if (detailedAddress == null) {
            showLongToastRes(R.string.address_input_detailed);
            return false;
        }
        addressBean.setAddress(detailedAddress);
        return true;
    }

    private boolean validateAreas() {
        if (areaName == null) {
            showLongToastRes(R.string.address_select_areas_hint);
            return false;
        }
        return true;
    }

    @OnClick({R.id.right_action})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_select_areas:
                // This request code must match the case handled in onActivityResult.
                Navigator.openAddressSelect(this, 458);
                break;
            case R.id.right_action:
                // Because of short-circuiting, the area is checked only after the detailed address
                // passes, so at most one toast appears.
                if (validateDetailedAddress() && validateAreas()) {
                    queryBroadbands(addressBean.getAreaUuid());
                }
                break;
        }
    }

    /**
     * 查询宽带列表
     */
    private void queryBroadbands(String areaCode) {
        // The area uuid is sent as the area code, and the result goes to listCallback.
        ApiRequests.selectBroadband(getActivity(), areaCode, listCallback);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 458:
                // Any result other than RESULT_OK, such as a cancel, keeps the previous area.
                if (RESULT_OK == resultCode) {
                    CityBean.Areas areas = (CityBean.Areas) data.getSerializableExtra("bund_areas_key");
                    areaName = areas.getName();
                    addressBean.setArea(areaName);
                    addressBean.setAreaUuid(areas.getUuid());
                    mAreasAddress.setText(areaName);
                }
                break;
            default:
                break;
        }
        // super runs after the local handling, for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
