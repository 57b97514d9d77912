/*
 * Shared setup for the wallet tests. platform resets the backend data, clears what the payment
 * platform has recorded and logs in c-1001. unreachable runs an action between a stop of the
 * platform and a restart on StubServers.PAYMENT_PORT that always happens.
 */
package com.syrenex.huilife.wallet;

import com.syrenex.huilife.TestSupport;

import stubs.StubServers;
import stubs.payment.PaymentPlatform;

/** What the wallet tests share: the payment platform's billing stand-in, whose answers the app can't verify. */
final class Billing {

    private Billing() {
    }

    /** Fresh backend data, nothing received yet, customer c-1001 logged in. */
    static PaymentPlatform platform() {
        TestSupport.backend();
        PaymentPlatform platform = TestSupport.payment();
        // Cleared before the test acts, so received() then holds only what the test's screens
        // send.
        platform.clear();
        TestSupport.loginAs("c-1001");
        return platform;
    }

    /** Runs the action while the platform can't be reached (its stand-in stopped), then starts it again. */
    static void unreachable(Runnable action) {
        PaymentPlatform platform = TestSupport.payment();
        platform.stop();
        try {
            action.run();
        } finally {
            try {
                // Restarted in finally, so a failed assertion inside the action still brings the
                // platform back; a start failure is rethrown unchecked.
                platform.start(StubServers.PAYMENT_PORT);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
