/*
 * One form serves the five non-install services (types 2 to 6), whose type and title come from the
 * launching bundle. Account type and operator are picked from server dictionaries in a list
 * dialog, the area comes from a separate picker screen whose result arrives in onActivityResult,
 * and the rest is typed. Submit runs validate and, only if it passes, sends a
 * BroadbandOtherOrderRequestBean. The order the server returns then replaces the form with a
 * read-only summary on the same screen. Form state lives in the views themselves plus areaUuid.
 */
package com.syrenex.huilife.module.broadband.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrenex.huilife.R;
import com.syrenex.huilife.api.ApiRequests;
import com.syrenex.huilife.base.callback.ResultCallback;
import com.syrenex.huilife.bean.request.BroadbandOtherOrderRequestBean;
import com.syrenex.huilife.bean.response.BroadbandBean;
import com.syrenex.huilife.bean.response.BroadbandOtherOrderBean;
import com.syrenex.huilife.bean.response.CityBean;
import com.syrenex.huilife.bean.response.DatadictBean;
import com.syrenex.huilife.module.broadband.base.BroadbandEditActivity;
import com.syrenex.huilife.utils.Navigator;
import com.syrenex.lib.base2.GsonUtils;
import com.syrenex.lib.utilscode.RegexUtils;

import java.util.List;

/**
 * Description：宽带续费、迁移、变更、报停、报障的申请，提交后在同一页显示申请结果
 */
public class BroadbandChangeActivity extends BroadbandEditActivity {
    @BindView(R.id.first)
    NestedScrollView mFirst; // 申请表单
    @BindView(R.id.btn_select_account)
    TextView mBtnSelectAccount; // 账号类型
    @BindView(R.id.et_account)
    EditText mEtAccount; // 账号/证件号码
    @BindView(R.id.btn_select_operators)
    TextView mBtnSelectOperators; // 运营商
    @BindView(R.id.areas)
    TextView mAreasAddress; // 所在地区
    @BindView(R.id.et_detailed_address)
    EditText mEtDetailedAddress; // 详细地址
    @BindView(R.id.et_contact_name)
    EditText mEtContactName; // 联系人
    @BindView(R.id.et_contact_tel)
    EditText mEtContactTel; // 联系电话
    @BindView(R.id.second)
    LinearLayout mSecond; // 申请结果
    @BindView(R.id.apply_state)
    TextView mApplyState; // 申请状态
    @BindView(R.id.newspaper_address)
    TextView mNewspaperAddress; // 服务地址
    @BindView(R.id.operators)
    TextView mApplyOperators; // 运营商
    @BindView(R.id.account_id)
    TextView mAccountId; // 账号类型
    @BindView(R.id.apply_account)
    TextView mApplyAccount; // 账号
    @BindView(R.id.contact_name)
    TextView mContactName; // 联系人
    @BindView(R.id.contact_tel)
    TextView mContactTel; // 联系方式

    /**
     * From "bund_type_key": type 2 续费 ... 6 报障, and its name for the title.
     */
    private BroadbandBean.BroadbandType broadbandType;
    /**
     * Set only by a successful area pick. Null means no area has been chosen yet, which validate
     * rejects; the visible area name is kept only in mAreasAddress.
     */
    private String areaUuid;

    @Override
    protected boolean checkArguments(Bundle bundle) {
        // If the bundle is null or lacks the key, broadbandType stays null and initContent, submit
        // and showResult will throw, so callers must always pass it.
        if (bundle != null) {
            broadbandType = (BroadbandBean.BroadbandType) bundle.getSerializable("bund_type_key");
        }
        return super.checkArguments(bundle);
    }

    @Override
    protected void initContent() {
        titleBar.setTitle(broadbandType.getName());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_broadband_change;
    }

    /**
     * The account type and operator are picked from their dictionaries, which are loaded on each
     * tap; the picked name is the button text, so an empty text means nothing picked yet.
     */
    @OnClick({R.id.btn_select_account, R.id.btn_select_operators, R.id.btn_select_areas, R.id.btn_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_select_account:
                // A fresh request runs on every tap, so the dialog opens only after the reply
                // comes back, and a failed request shows nothing.
                ApiRequests.getBzryxzjDictionary(this, new DictionaryCallback(mBtnSelectAccount));
                break;
            case R.id.btn_select_operators:
                ApiRequests.getKdyysDictionary(this, new DictionaryCallback(mBtnSelectOperators));
                break;
            case R.id.btn_select_areas:
                // Request code 458 must match the case in onActivityResult.
                Navigator.openAddressSelect(this, 458);
                break;
            case R.id.btn_submit:
                // Nothing is sent unless every check passes; validate has already toasted the
                // reason.
                if (validate()) {
                    submit();
                }
                break;
        }
    }

    /**
     * Checks the form top-down and toasts the first problem only.
     */
    private boolean validate() {
        String address = mEtDetailedAddress.getText().toString().trim();
        String name = mEtContactName.getText().toString().trim();
        String phone = mEtContactTel.getText().toString().trim();
        // 0 stands for no error, since Android resource ids are never 0. Each branch stores the
        // message for the first failed check.
        int error = 0;
        // Checks follow the form's top-to-bottom order. For example, with account type and number
        // filled but no operator picked, the operator hint is shown and later fields are not
        // examined.
        if (TextUtils.isEmpty(mBtnSelectAccount.getText())) {
            error = R.string.broadband_select_account_hint;
        } else if (TextUtils.isEmpty(mEtAccount.getText().toString().trim())) {
            error = R.string.broadband_input_account_hint;
        } else if (TextUtils.isEmpty(mBtnSelectOperators.getText())) {
            error = R.string.broadband_select_operators_hint;
        } else if (areaUuid == null) {
            error = R.string.address_select_areas_hint;
        } else if (address.isEmpty()) {
            error = R.string.address_input_detailed;
        } else if (address.length() < 2 || !RegexUtils.isName(address)) {
            error = R.string.broadband_detailed_address_hitn;
        } else if (name.isEmpty()) {
            error = R.string.error_input_address_contacts;
        } else if (name.length() < 2 || !RegexUtils.isName(name)) {
            error = R.string.broadband_contact_name_hint;
        } else if (phone.isEmpty()) {
            error = R.string.login_input_phone_num;
        } else if (!RegexUtils.isMobileExact(phone)) {
            error = R.string.error_input_phone_num_incorrect;
        }
        if (error != 0) {
            showLongToastRes(error);
        }
        return error == 0;
    }

    private void submit() {
        hideKeyboard();
        BroadbandOtherOrderRequestBean request = new BroadbandOtherOrderRequestBean();
        request.setType(broadbandType.getType());
        // The picked dictionary names are sent as they appear on the buttons, so idType and
        // operator are display names, not codes.
        request.setIdType(mBtnSelectAccount.getText().toString());
        request.setIdNumber(mEtAccount.getText().toString().trim());
        request.setOperator(mBtnSelectOperators.getText().toString());
        request.setAreaUuid(areaUuid);
        request.setAddress(mEtDetailedAddress.getText().toString().trim());
        request.setContactsName(mEtContactName.getText().toString().trim());
        request.setContactsPhone(mEtContactTel.getText().toString().trim());
        ApiRequests.createOtherBroadband(this, request, new ResultCallback() {
            @Override
            protected void onSuccess(String response, String msg) {
                BroadbandOtherOrderBean order = GsonUtils.parse(response, BroadbandOtherOrderBean.class);
                // If the body cannot be parsed into an order, the form simply stays up with no
                // message.
                if (order != null) {
                    showResult(order);
                }
            }

            @Override
            protected void onFailure(int statusCode, String msg) {
                setFailureToastSuppressed(true);
                showLongToast(msg);
            }
        });
    }

    /**
     * Hides the form and shows the order as the server stored it.
     */
    private void showResult(BroadbandOtherOrderBean order) {
        mApplyState.setText(getString(R.string.broadband_apply_ok, broadbandType.getName()));
        // The server's address already holds the area, as on the success and order pages.
        mNewspaperAddress.setText(order.getAddress());
        mApplyOperators.setText(order.getOperator());
        // Same label rule as the success page: the idType is compared with broadband_account.
        if (getString(R.string.broadband_account).equals(order.getIdType())) {
            mAccountId.setText(R.string.broadband_apply_account);
        } else {
            mAccountId.setText(R.string.broadband_apply_id);
        }
        mApplyAccount.setText(order.getIdNumber());
        mContactName.setText(order.getContactsName());
        mContactTel.setText(order.getContactsPhone());
        // The form is hidden rather than reset, and nothing here shows it again, so the screen
        // stays on the result.
        mFirst.setVisibility(View.GONE);
        mSecond.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the names of a dictionary in a list; the picked name goes into target.
     */
    private class DictionaryCallback extends ResultCallback {
        private final TextView target;

        DictionaryCallback(TextView target) {
            this.target = target;
        }

        @Override
        protected void onSuccess(String response, String msg) {
            List<DatadictBean> items = GsonUtils.parseList(response, DatadictBean.class);
            // An empty or unparsable dictionary opens no dialog and leaves the button text as it
            // was.
            if (items == null || items.isEmpty()) {
                return;
            }
            // The array is final so the click listener can index it; which is the tapped row, in
            // the same order as the dictionary list.
            final String[] names = new String[items.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = items.get(i).getName();
            }
            new AlertDialog.Builder(BroadbandChangeActivity.this)
                    .setItems(names, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Writing the name into the button is the whole selection: validate
                            // and submit read it back from there.
                            target.setText(names[which]);
                        }
                    })
                    .show();
        }

        @Override
        protected void onFailure(int statusCode, String msg) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and other request codes leave areaUuid and the shown area unchanged.
        if (requestCode == 458 && resultCode == RESULT_OK) {
            // The picker returns a CityBean.Areas under "bund_areas_key".
            CityBean.Areas areas = (CityBean.Areas) data.getSerializableExtra("bund_areas_key");
            // Picking again replaces both the uuid and the shown name.
            areaUuid = areas.getUuid();
            mAreasAddress.setText(areas.getName());
        }
        // super is called for every result, so other request codes still reach the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
