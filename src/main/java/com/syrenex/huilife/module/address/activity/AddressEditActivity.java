/*
 * Screen for entering a delivery address in one of three modes read from the launching bundle:
 * pick an area and detailed address and hand them back, add a new address, or update an existing
 * one. Text watchers copy accepted input from the name, phone and address fields into fields, and
 * the area comes back from the area picker. The title-bar complete action checks those fields. It
 * then either returns an AddressBean to the caller or sends an add or update request. The shared
 * requestCallback closes the screen once the server accepts the request.
 */
package com.syrenex.huilife.module.address.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrenex.huilife.R;
import com.syrenex.huilife.api.ApiRequests;
import com.syrenex.huilife.base.callback.ResultCallback;
import com.syrenex.huilife.bean.request.DeliveryAddressRequestBean;
import com.syrenex.huilife.bean.response.AddressBean;
import com.syrenex.huilife.bean.response.CityBean;
import com.syrenex.huilife.module.account.base.AccountEditActivity;
import com.syrenex.huilife.utils.Navigator;
import com.syrenex.lib.utilscode.RegexUtils;
import com.syrenex.lib.utilscode.StringUtils;

public class AddressEditActivity extends AccountEditActivity
        implements View.OnClickListener, View.OnFocusChangeListener {

    @BindView(R.id.tv_areas) TextView mAreasAddress;
    @BindView(R.id.name) LinearLayout mCName;
    @BindView(R.id.et_name) EditText mEtName;
    @BindView(R.id.phone) LinearLayout mPhone;
    @BindView(R.id.et_phone) EditText mEtPhone;
    @BindView(R.id.et_detailed_address) EditText mEtDetailedAddress;

    /**
     * Id of the chosen area. It is seeded from the passed bean, replaced when the area picker
     * returns, and sent as the area in add and update requests.
     */
    private String areaUuid;

    /**
     * areaName, detailedAddress, contactsName and contactsPhone hold the last accepted input. Null
     * means not yet valid, and the check methods reject null with a toast.
     */
    private String areaName;
    private String detailedAddress;
    private String contactsName;
    private String contactsPhone;
    // 0: pick area only and return it, 1: add address, 2: update address
    private int editMode;
    /**
     * Bean being edited in update mode, or filled in and returned in pick mode; initListeners
     * creates an empty one when none was passed.
     */
    private AddressBean addressBean;
    private ResultCallback requestCallback;

    @Override
    protected void initContent() {
        // Reads editMode, so checkArguments must already have run for the title to match the mode.
        if (editMode == 2) {
            titleBar.setTitle(R.string.address_update);
        } else {
            titleBar.setTitle(R.string.address_add_new);
        }
        // The right action calls onClick with right_action, which dispatches on editMode.
        titleBar.setRightAction(R.string.btn_complete);
        titleBar.setRightOnClickListener(this);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_content_address;
    }

    @Override
    protected boolean checkArguments(Bundle bundle) {
        if (bundle != null) {
            // Bundle.getInt returns 0 when the key is absent, so a launch without a mode falls
            // into pick-only mode.
            editMode = bundle.getInt("bund_edit_or_add_key");
            addressBean = (AddressBean) bundle.getSerializable("bund_address_key");
            if (addressBean != null) {
                // Keeping the bean's area id means an update that never reopens the area picker
                // still sends the existing area.
                areaUuid = addressBean.getAreaUuid();
            }
        }
        return super.checkArguments(bundle);
    }

    @Override
    protected void initData() {
        super.initData();
        // Pick-only mode hides the name and phone rows and does not watch them; their fields stay
        // null, and mode 0 never checks them.
        if (editMode == 0) {
            mCName.setVisibility(View.GONE);
            mPhone.setVisibility(View.GONE);
        } else {
            watchNameInput();
            watchPhoneInput();
        }
        watchDetailedAddressInput();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        if(addressBean == null){
            addressBean = new AddressBean();
        } else {
            // Existing values are copied into both the fields and the views, so an unchanged
            // update passes the checks without any typing.
            fillFromBean();
        }

        requestCallback = new ResultCallback() {
            @Override
            protected void onFailure(int code, String msg) {
                setFailureToastSuppressed(true);
                showLongToast(msg);
            }

            @Override
            protected void onSuccess(String data, String msg) {
                // Success covers both add and update; the screen closes without setting a result.
                showLongToast(msg);
                finish();
            }
        };
    }

    private void fillFromBean() {
        String name = addressBean.getContactsName();
        if (name != null) {
            contactsName = name;
            mEtName.setText(name);
            mEtName.setSelection(name.length());
        }
        String phone = addressBean.getContactsPhone();
        if (phone != null) {
            contactsPhone = phone;
            mEtPhone.setText(phone);
            mEtPhone.setSelection(phone.length());
        }
        String areaAddress = addressBean.getArea();
        if (areaAddress != null) {
            areaName = areaAddress;
            mAreasAddress.setText(areaName);
        }
        String detailedAddress = addressBean.getAddress();
        if (detailedAddress != null) {
            this.detailedAddress = detailedAddress;
            mEtDetailedAddress.setText(detailedAddress);
            mEtDetailedAddress.setSelection(detailedAddress.length());
        }
    }

    private void watchNameInput(){
        mEtName.setOnFocusChangeListener(this);
        mEtName.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override public void afterTextChanged(Editable s) {
                // Only non-blank text is stored; a blank entry leaves contactsName as it was.
                String name = s.toString().trim();
                if (!StringUtils.isEmpty(name)) {
                    contactsName = name;
                }
            }
        });
    }

    private void watchPhoneInput(){
        mEtPhone.setOnFocusChangeListener(this);
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override public void afterTextChanged(Editable s) {
                // Length is measured before trimming. Exactly 11 characters go on to the
                // mobile-number regex, so a 10-character entry just clears contactsPhone without a
                // toast.
                if (s.length() == 11) {
                    String strPhone = s.toString().trim();
                    if (RegexUtils.isMobileExact(strPhone)) {
                        contactsPhone = strPhone;
                    } else {
                        // A wrong 11-character number clears the value, so checkPhone rejects it
                        // at submit time.
                        contactsPhone = null;
                        showLongToastRes(R.string.error_input_phone_num_incorrect);
                    }
                } else {
                    contactsPhone = null;
                }
            }
        });
    }

    private void watchDetailedAddressInput() {
        mEtDetailedAddress.setOnFocusChangeListener(this);
        mEtDetailedAddress.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override public void afterTextChanged(Editable s) {
                // A single character is ignored and leaves detailedAddress unchanged. From two
                // characters up, the trimmed text must pass RegexUtils.isName; otherwise only a
                // hint toast is shown and the earlier value stays.
                if (s.length() > 1) {
                    String address = s.toString().trim();
                    if (!TextUtils.isEmpty(address)) {
                        if (RegexUtils.isName(address)) {
                            detailedAddress = address;
                        } else {
                            showLongToastRes(R.string.broadband_detailed_address_hitn);
                        }
                    } else {
                        showLongToastRes(R.string.broadband_detailed_address_hitn);
                    }
                }
            }
        });
    }

    /**
     * Bound both by the annotation and by setRightOnClickListener in initContent; btn_select_areas
     * is also routed here.
     */
    @OnClick(R.id.right_action)
    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_action:
                switch (editMode) {
                    case 2:
                        submitUpdate();
                        break;
                    case 1:
                        submitAdd();
                        break;
                    case 0:
                        // only return the chosen area and address to the caller
                        if (checkDetailedAddress() && checkArea()) {
                            addressBean.setArea(areaName);
                            addressBean.setAreaUuid(areaUuid);
                            addressBean.setAddress(detailedAddress);
                            // The caller gets the bean back under bund_address_key, the same key
                            // this screen reads its input from.
                            Intent intent = new Intent();
                            intent.putExtra("bund_address_key", addressBean);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                        break;
                }
                break;
            case R.id.btn_select_areas:
                // Request code 457 is matched in onActivityResult to take the chosen area.
                Navigator.openAddressSelect(getActivity(), 457);
                break;
        }
    }

    private void submitUpdate() {
        if (addressBean != null && checkContactsName()
                && checkPhone()
                && checkDetailedAddress()) {
            // The preceding checks make these three fields non-null here. With no area id and an
            // identical name, phone and address, nothing is sent and the screen just closes.
            if (areaUuid == null && detailedAddress.equals(addressBean.getAddress())
                    && contactsName.equals(addressBean.getContactsName())
                    && contactsPhone.equals(addressBean.getContactsPhone())) {
                finish();
            } else {
                DeliveryAddressRequestBean requestBean = new DeliveryAddressRequestBean();
                requestBean.setContactsName(contactsName);
                if (areaUuid == null) {
                    // With no area id known, the literal "old" is sent in place of an id.
                    requestBean.setAreaUuid("old");
                } else {
                    requestBean.setAreaUuid(areaUuid);
                }
                requestBean.setAddress(detailedAddress);
                requestBean.setContactsPhone(contactsPhone);
                // The bean's uuid identifies which stored address the update applies to.
                requestBean.setUuid(addressBean.getUuid());
                ApiRequests.updateDeliveryAddress(getActivity(), requestBean, requestCallback);
            }
        }
    }

    private void submitAdd() {
        // Unlike pick mode, the area is checked before the detailed address, so the area toast
        // comes first when both are missing.
        if (checkContactsName() && checkPhone() && checkArea() && checkDetailedAddress()) {
            DeliveryAddressRequestBean requestBean = new DeliveryAddressRequestBean();
            requestBean.setContactsName(contactsName);
            requestBean.setAreaUuid(areaUuid);
            requestBean.setAddress(detailedAddress);
            requestBean.setContactsPhone(contactsPhone);
            ApiRequests.addDeliveryAddress(getActivity(), requestBean, requestCallback);
        }
    }

    private boolean checkPhone() {
        if (contactsPhone == null) {
            // A null value with text in the field means input was typed but not accepted, so the
            // incorrect-number hint is shown. An empty field gets the enter-number prompt instead.
            if (mEtPhone.getText().length() > 0) {
                showLongToastRes(R.string.error_input_phone_num_incorrect);
            } else {
                showLongToastRes(R.string.login_input_phone_num);
            }
            return false;
        }
        return true;
    }

    private boolean checkContactsName() {
        if (contactsName == null) {
            showLongToastRes(R.string.error_input_address_contacts);
            return false;
        }
        return true;
    }

    private boolean checkDetailedAddress() {
        if (detailedAddress == null) {
            showLongToastRes(R.string.address_input_detailed);
            return false;
        }
        return true;
    }

    private boolean checkArea() {
        if (areaName == null) {
            showLongToastRes(R.string.address_select_areas_hint);
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 457:
                    // The picker returns a CityBean.Areas under bund_areas_key; a null extra
                    // leaves the current area in place.
                    CityBean.Areas areas = (CityBean.Areas) data.getSerializableExtra("bund_areas_key");
                    if (areas != null) {
                        areaUuid = areas.getUuid();
                        areaName = areas.getName();
                        mAreasAddress.setText(areaName);
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override public void onFocusChange(View v, boolean hasFocus) {
        // Marks only the focused field as activated and deactivates the other two; losing focus
        // changes nothing.
        switch (v.getId()) {
            case R.id.et_name:
                if (hasFocus) {
                    mEtName.setActivated(true);
                    mEtPhone.setActivated(false);
                    mEtDetailedAddress.setActivated(false);
                }
                break;
            case R.id.et_phone:
                if (hasFocus) {
                    mEtPhone.setActivated(true);
                    mEtName.setActivated(false);
                    mEtDetailedAddress.setActivated(false);
                }
                break;
            case R.id.et_detailed_address:
                if (hasFocus) {
                    mEtDetailedAddress.setActivated(true);
                    mEtName.setActivated(false);
                    mEtPhone.setActivated(false);

                }
                break;
        }
    }
}
