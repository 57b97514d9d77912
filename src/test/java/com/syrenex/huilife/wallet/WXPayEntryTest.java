/*
 * Checks how the WeChat pay entry screen handles a result. Success toasts, finishes and, through a
 * broadcast, makes an open recharge screen start the success screen. A cancel toasts and finishes
 * without that. Other codes do nothing. deliver builds each result the way the SDK sends it and
 * starts the entry screen with that intent.
 */
package com.syrenex.huilife.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.syrenex.huilife.module.wallet.activity.RechargeActivity;
import com.syrenex.huilife.module.wallet.activity.RechargeSuccessActivity;
import com.syrenex.huilife.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The WeChat pay result and its broadcast to the paying screen. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryTest {

    @Test
    public void payResultIsBroadcastToThePayingScreen() {
        Billing.platform();
        // The recharge screen exists before any result, so it can receive the broadcast.
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();

        WXPayEntryActivity entry = deliver(BaseResp.ErrCode.ERR_OK);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        // Idling lets the broadcast reach the recharge screen before its started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RechargeSuccessActivity.class.getName(),
                shadowOf(recharge).getNextStartedActivity().getComponent().getClassName());

        entry = deliver(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        // The success intent was already consumed above, so null here means the cancel started
        // nothing.
        assertNull(shadowOf(recharge).getNextStartedActivity());

        // another code (here "unsupported"): nothing shown, the screen stays
        ShadowToast.reset();
        entry = deliver(BaseResp.ErrCode.ERR_UNSUPPORT);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(entry.isFinishing());
    }

    /** The SDK's own channel builds the result intent as the WeChat app sends it; the entry screen handles it. */
    private static WXPayEntryActivity deliver(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // A fixed prepay id fills the response; the assertions depend on errCode alone.
        resp.prepayId = "prepay-1";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        args.launchMode = 0;
        // send starts the entry activity on the application; the intent is then taken from the
        // application's started queue.
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Building the entry screen with that intent makes it handle the result during setup.
        return Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
    }
}
