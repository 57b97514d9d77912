/*
 * Part of the backend stand-in (see Backend): the endpoints of the main screens.
 */
package stubs.backend;

final class MainApi {

    static void register(Backend b) {
        // 心跳: a known session is answered, another is refused
        b.on("heartbeat/view.h", call -> {
            call.user();
            return null;
        });
    }
}
