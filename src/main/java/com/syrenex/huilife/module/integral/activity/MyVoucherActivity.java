/*
 * Lists the user's vouchers from getUserCoupons through BaseRecyclerActivity and shows a tapped
 * voucher's code in one RedeemCodeDialog that is reused for every tap. The voucher's type decides
 * whether the code appears as text or as an image loaded into the dialog. The dialog is cancelled
 * in onDestroy.
 */
package com.syrenex.huilife.module.integral.activity;

import android.widget.ImageView;

import com.syrenex.huilife.R;
import com.syrenex.huilife.api.ApiRequests;
import com.syrenex.huilife.base.activity.BaseRecyclerActivity;
import com.syrenex.huilife.base.adapter.BaseRecyclerAdapter;
import com.syrenex.huilife.bean.response.VoucherBean;
import com.syrenex.huilife.module.integral.adapter.MyVoucherAdapter;
import com.syrenex.huilife.module.integral.dialog.RedeemCodeDialog;

public class MyVoucherActivity extends BaseRecyclerActivity<VoucherBean> {

    /**
     * Created in initData and reused for every tap, so each branch sets both views' visibility and
     * the background again.
     */
    private RedeemCodeDialog voucherDialog;

    @Override
    protected void initContent() {
        titleBar.setTitle(R.string.user_my_voucher);
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected void initData() {
        super.initData();
        voucherDialog = new RedeemCodeDialog(this);
    }

    @Override
    protected BaseRecyclerAdapter<VoucherBean> createAdapter() {
        return new MyVoucherAdapter(this);
    }

    @Override
    protected Class<VoucherBean> getBeanClass() {
        return VoucherBean.class;
    }

    @Override
    protected void loadData() {
        ApiRequests.getUserCoupons(this, callback);
    }

    @Override
    protected void onItemSelected(VoucherBean item, int position) {
        // A null type throws NullPointerException. A type other than "1" or "2" opens the dialog
        // exactly as the previous tap left it.
        String type = item.getType();

        // "2": text code, "1": image code
        if (type.equals("2")) {
            voucherDialog.setLayoutBackground(R.mipmap.bg_code_2);
            voucherDialog.showRedeemText();
            voucherDialog.hideRedeemImage();
            voucherDialog.setRedeemText(item.getData());
        } else if (type.equals("1")) {
            ImageView redeemImage = voucherDialog.getRedeemImage();
            // The image goes straight into the dialog's own ImageView, taken from getRedeemImage.
            getImageLoader().loadImage(getRequestManager(), item.getData(), redeemImage);
            voucherDialog.setLayoutBackground(R.mipmap.bg_code);
            voucherDialog.hideRedeemText();
            voucherDialog.showRedeemImage();
        }

        voucherDialog.show();
    }

    @Override
    protected void onDestroy() {
        if (voucherDialog != null) {
            // Cancelled before super.onDestroy, so the dialog closes together with the screen.
            voucherDialog.cancel();
        }
        super.onDestroy();
    }

}
