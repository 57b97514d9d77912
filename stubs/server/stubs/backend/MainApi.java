/*
 * Part of the backend stand-in (see Backend): the endpoints of the main screens. Tables of data/main.json:
 * notices (per area uuid, status "E" enabled / "S" stopped), heartbeats (what heartbeat/view.h saw).
 */
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class MainApi {

    static void register(Backend b) {
        // 心跳: a known session is answered and noted in "heartbeats", another is refused
        b.on("heartbeat/view.h", call -> {
            JsonObject beat = new JsonObject();
            beat.addProperty("customerUuid", Backend.str(call.user(), "uuid"));
            beat.addProperty("time", System.currentTimeMillis());
            b.table("heartbeats").add(beat);
            return null;
        });
        // 物业通知: the newest enabled ("E") notice of the area sent as data
        b.on("message/query.h", call -> {
            JsonObject latest = null;
            for (JsonElement e : b.table("notices")) {
                JsonObject n = e.getAsJsonObject();
                if (n.get("areaUuid").getAsString().equals(call.text()) && "E".equals(Backend.str(n, "status"))
                        && (latest == null || n.get("createTime").getAsLong() > latest.get("createTime").getAsLong())) {
                    latest = n;
                }
            }
            if (latest == null) {
                throw new Backend.Refused(500, "暂无通知");
            }
            return latest;
        });
    }
}
