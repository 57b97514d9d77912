/*
 * Starts the stand-ins of the outside services on this machine: the app's backend. The app
 * reaches them through the settings in src/main/res/values/config.xml.
 */
package stubs;

import stubs.backend.Backend;

import java.io.File;

public final class StubServers {

    public static final int BACKEND_PORT = 18080;

    private static Backend backend;

    /** Starts the stand-ins once per process (tests call this). */
    public static synchronized Backend start() throws Exception {
        if (backend == null) {
            backend = new Backend(new File("stubs/server/data")).start(BACKEND_PORT);
        }
        return backend;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("backend stand-in: http://127.0.0.1:" + BACKEND_PORT + "/");
    }
}
