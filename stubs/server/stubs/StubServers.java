/*
 * Starts the stand-ins of the outside services on this machine: the app's backend, the payment
 * platform (a billing stand-in), the file storage (OSS). The app reaches them through the
 * settings in src/main/res/values/config.xml.
 */
package stubs;

import stubs.backend.Backend;
import stubs.payment.PaymentPlatform;
import stubs.storage.Storage;

import java.io.File;

public final class StubServers {

    public static final int BACKEND_PORT = 18080;
    public static final int PAYMENT_PORT = 18081;
    public static final int STORAGE_PORT = 18082;

    private static Backend backend;
    private static PaymentPlatform payment;
    private static Storage storage;

    /** Starts the stand-ins once per process (tests call this). */
    public static synchronized Backend start() throws Exception {
        if (backend == null) {
            backend = new Backend(new File("stubs/server/data")).start(BACKEND_PORT);
        }
        if (payment == null) {
            payment = new PaymentPlatform().start(PAYMENT_PORT);
        }
        if (storage == null) {
            storage = new Storage().start(STORAGE_PORT);
        }
        return backend;
    }

    /** The payment platform's billing stand-in (started with the others). */
    public static synchronized PaymentPlatform payment() throws Exception {
        start();
        return payment;
    }

    /** The file storage stand-in (started with the others). */
    public static synchronized Storage storage() throws Exception {
        start();
        return storage;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("backend stand-in: http://127.0.0.1:" + BACKEND_PORT + "/");
        System.out.println("payment platform (billing stand-in): http://127.0.0.1:" + PAYMENT_PORT + "/");
        System.out.println("file storage (OSS) stand-in: http://127.0.0.1:" + STORAGE_PORT + "/");
    }
}
