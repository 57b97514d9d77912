package com.syrenex.huilife.wallet;

import com.google.gson.JsonObject;
import com.syrenex.huilife.TestSupport;

import org.robolectric.shadows.ShadowToast;

import stubs.StubServers;
import stubs.payment.PaymentPlatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** What the wallet tests share: the payment platform's billing stand-in, whose answers the app can't verify. */
final class Billing {

    private Billing() {
    }

    /** Fresh backend data, nothing received yet, customer c-1001 logged in. */
    static PaymentPlatform platform() {
        TestSupport.backend();
        try {
            PaymentPlatform platform = StubServers.payment();
            platform.clear();
            TestSupport.loginAs("c-1001");
            return platform;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Waits until the stand-in received a request on path and the app handled its answer: the unsigned
     * answer fails WalletCallback's RSA check, which toasts "RSA验证失败". Returns the decrypted request
     * data (after checking the WalletRequestBean fields) and forgets what was received and toasted.
     */
    static JsonObject answered(String path) {
        PaymentPlatform platform = platform0();
        TestSupport.waitFor(path, () -> platform.last(path) != null
                && "RSA验证失败".equals(ShadowToast.getTextOfLatestToast()));
        PaymentPlatform.Received received = platform.last(path);
        assertEquals("huilife", received.request.get("pid").getAsString());
        assertEquals("utf-8", received.request.get("inputCharset").getAsString());
        assertEquals("RSA", received.request.get("signType").getAsString());
        assertFalse(received.request.get("tranSid").getAsString().isEmpty());
        assertEquals("13800000001", received.data.get("platformUser").getAsString());
        platform.clear();
        ShadowToast.reset();
        return received.data;
    }

    /** Runs the action while the platform can't be reached (its stand-in stopped), then starts it again. */
    static void unreachable(Runnable action) {
        PaymentPlatform platform = platform0();
        platform.stop();
        try {
            action.run();
        } finally {
            try {
                platform.start(StubServers.PAYMENT_PORT);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static PaymentPlatform platform0() {
        try {
            return StubServers.payment();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
