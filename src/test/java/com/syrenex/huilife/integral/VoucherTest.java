/*
 * Opens the voucher list for c-1001 and checks the redeem dialog for each kind of voucher. A
 * voucher with a text code shows the code and hides the image, and the other kind shows the image
 * and hides the text. The helper open finds a voucher by goods name, clicks its row and returns
 * the dialog Robolectric saw shown last.
 */
package com.syrenex.huilife.integral;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syrenex.huilife.R;
import com.syrenex.huilife.TestSupport;
import com.syrenex.huilife.base.adapter.BaseRecyclerAdapter;
import com.syrenex.huilife.bean.response.VoucherBean;
import com.syrenex.huilife.module.integral.activity.MyVoucherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.syrenex.huilife.TestSupport.click;
import static com.syrenex.huilife.TestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The vouchers and the redeem code dialog. */
@RunWith(RobolectricTestRunner.class)
public class VoucherTest {

    @Test
    public void textVoucherShowsItsCodeImageVoucherItsImage() {
        TestSupport.backend();
        TestSupport.loginAs("c-1001");
        MyVoucherActivity activity = Robolectric.buildActivity(MyVoucherActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        // c-1001 has two vouchers; the test waits for the asynchronous load before it looks them
        // up by name.
        TestSupport.waitFor("vouchers", () -> ((BaseRecyclerAdapter<?>) list.getAdapter()).getItems().size() == 2);

        Dialog dialog = open(list, "观影兑换券");
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_redeem).getVisibility());
        assertEquals("MOVIE-8K2Q-71XD", ((TextView) dialog.findViewById(R.id.tv_redeem)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_redeem).getVisibility());
        // The close icon dismisses the dialog, and this is checked before the next voucher opens a
        // new one.
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());

        dialog = open(list, "咖啡兑换券");
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_redeem).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_redeem).getVisibility());
    }

    /**
     * Clicks every row whose goods name matches, not just the first. When nothing matches no click
     * happens, and the result is whatever dialog was shown last, possibly one from an earlier
     * call.
     */
    private static Dialog open(RecyclerView list, String goodsName) {
        @SuppressWarnings("unchecked")
        List<VoucherBean> items = ((BaseRecyclerAdapter<VoucherBean>) list.getAdapter()).getItems();
        for (int i = 0; i < items.size(); i++) {
            if (goodsName.equals(items.get(i).getGoodsName())) {
                click(row(list, i));
            }
        }
        return ShadowDialog.getLatestDialog();
    }
}
