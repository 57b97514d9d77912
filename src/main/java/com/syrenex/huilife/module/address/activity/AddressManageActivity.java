/*
 * Lists the user's delivery addresses, with the registration address moved to the top after each
 * load. The title action toggles a delete mode that opens the delete control on every row.
 * Deleting goes through a confirm dialog and a server request. Tapping a row or the add button
 * opens the edit screen in update or add mode, and an OK result reloads the list. selectedAddress
 * carries the row chosen for deletion from onDelete through the dialog into deleteCallback.
 */
package com.syrenex.huilife.module.address.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.syrenex.huilife.R;
import com.syrenex.huilife.api.ApiRequests;
import com.syrenex.huilife.base.activity.BaseRecyclerActivity;
import com.syrenex.huilife.base.adapter.BaseRecyclerAdapter;
import com.syrenex.huilife.base.callback.ResultCallback;
import com.syrenex.huilife.bean.response.AddressBean;
import com.syrenex.huilife.module.account.helper.AccountHelper;
import com.syrenex.huilife.module.address.adapter.AddressManageAdapter;
import com.syrenex.huilife.utils.DialogUtils;
import com.syrenex.huilife.utils.Navigator;
import com.syrenex.lib.recycleview.divider.DividerDecoration;

import java.util.List;

/**
 * Function: 地址列表
 */
public class AddressManageActivity extends BaseRecyclerActivity<AddressBean>
        implements AddressManageAdapter.OnAddressDeleteListener {

    /**
     * Whether the add button is shown; checkArguments sets it from the login state.
     */
    private boolean addEnabled = false;
    /**
     * True while the list is in delete mode; toggled by the title action, and it blocks adding.
     */
    private boolean editMode = false;
    private AddressManageAdapter addressAdapter;
    /**
     * Address awaiting deletion; set in onDelete and read by both the confirm dialog and the
     * success branch of deleteCallback.
     */
    private AddressBean selectedAddress;
    private ResultCallback deleteCallback;

    @Override
    protected void initContent() {
        titleBar.setTitle(R.string.address);
        titleBar.setRightAction(R.string.btn_delete);
        titleBar.setRightOnClickListener(this);
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_content_address_manage;
    }

    @Override
    protected boolean checkArguments(Bundle bundle) {
        // Read on every launch, so a logged-out user sees no add button.
        addEnabled = AccountHelper.isLoggedIn();
        return super.checkArguments(bundle);
    }

    @Override
    protected void initData() {
        super.initData();
        final LinearLayout addAddLayout = (LinearLayout) findView(R.id.btn_add_address);
        addAddLayout.setOnClickListener(this);
        if (!addEnabled) {
            addAddLayout.setVisibility(View.GONE);
        }
        recyclerView.addItemDecoration(new DividerDecoration(getActivity()));
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // addressAdapter is created in createAdapter, which must run before this for the listener
        // to attach.
        addressAdapter.setItemDeleteListener(this);
        deleteCallback = new ResultCallback() {
            @Override
            protected void onFailure(int code, String msg) {
                setFailureToastSuppressed(true);
                showLongToast(msg);
            }

            @Override
            protected void onSuccess(String data, String msg) {
                showShortToast(msg);
                // Removes the item locally instead of reloading the list.
                addressAdapter.removeItem(selectedAddress);
                addressAdapter.notifyDataSetChanged();
            }
        };
    }

    @Override
    protected void loadData() {
        ApiRequests.listDeliveryAddresses(getActivity(), callback);
    }

    @Override
    protected BaseRecyclerAdapter<AddressBean> createAdapter() {
        // The adapter gets editMode at creation, when it is still false; later changes go through
        // openAllItems and closeOpenedItems.
        addressAdapter = new AddressManageAdapter(getActivity(), editMode);
        return addressAdapter;
    }

    @Override
    protected void onRestart() {
        // Reloads the list whenever the screen comes back from being stopped, so changes made on
        // other screens show up.
        refresh();
        super.onRestart();
    }

    @Override
    protected Class<AddressBean> getBeanClass() {
        return AddressBean.class;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_action:
                // The title action flips between delete and complete, and opens or closes the
                // delete controls on every item.
                if (editMode) {
                    //结束编辑
                    titleBar.setRightAction(R.string.btn_delete);
                    addressAdapter.closeOpenedItems();
                    editMode = false;
                } else {
                    //开启编辑
                    titleBar.setRightAction(R.string.btn_complete);
                    addressAdapter.openAllItems();
                    editMode = true;
                }
                break;
            case R.id.btn_add_address:
                // Adding is blocked while delete mode is on.
                if (editMode) {
                    showLongToastRes(R.string.address_not_add);
                } else {
                    // Mode 1 is add; request code 455 triggers a refresh on an OK result.
                    Navigator.openAddressEdit(getActivity(), 455, 1);
                }
                break;
            default:
                super.onClick(view);
        }
    }

    @Override
    protected void onItemSelected(AddressBean bean, int position) {
        // type 2 is the address given at registration, which cannot be changed
        if (bean.getType() == 2) {
            showLongToastRes(R.string.address_reg_not_update);
        } else {
            // Mode 2 is update, and the bean is passed so the form is prefilled; request 456
            // refreshes on an OK result.
            Navigator.openAddressEdit(getActivity(), 456, 2, bean);
        }
    }

    @Override
    public void onDelete(AddressBean address) {
        // The registration address cannot be deleted either, and the same hint is shown.
        if (address.getType() == 2) {
            showLongToastRes(R.string.address_reg_not_update);
        } else {
            selectedAddress = address;
            showDeleteConfirmDialog();
        }
    }

    @Override
    protected void onDataLoaded(List<AddressBean> data) {
        // move the registration address to the top of the list
        if (data.size() > 1) {
            // Only the first type-2 address is moved, so [A, B(type 2), C] becomes [B, A, C].
            // Breaking right after the remove and insert stops the for-each loop, which would
            // otherwise throw ConcurrentModificationException.
            for (AddressBean ad : data) {
                if (ad.getType() == 2) {
                    data.remove(ad);
                    data.add(0, ad);
                    break;
                }
            }
        }
    }

    private void showDeleteConfirmDialog() {
        DialogUtils.createLoginHintDialog(getActivity()).showConfirmDialog(R.string.address_delete_hint,
                new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        // Reads selectedAddress when the confirm button is pressed.
                        deleteAddress(selectedAddress);
                    }
                });
    }

    private void deleteAddress(AddressBean address) {
        ApiRequests.deleteDeliveryAddress(getActivity(), address.getUuid(), deleteCallback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 455:
                case 456:
                    // Both the add (455) and update (456) results reload the list.
                    refresh();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
