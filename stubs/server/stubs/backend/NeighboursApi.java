/*
 * Part of the backend stand-in (see Backend), in place of the app's backend for the neighbours' events
 * (neighborhood/*). Tables of data/neighbours.json: neighbourTags, neighbourEvents, neighbourApplies.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static stubs.backend.Backend.find;
import static stubs.backend.Backend.str;

/**
 * Serves the neighbourhood-event endpoints from three in-memory tables (events, applications and
 * tags), joined with the customers table when an event is shown. A listing filters events by
 * ntype: the area's events or public-scope events with an optional tag, the viewer's own events,
 * or the events the viewer applied to, ordered by application newest first. Each listed event is
 * decorated through view with its tag, publisher, places taken and whether the viewer applied, and
 * the result is paged. Publishing parses the two "yyyy-MM-dd HH:mm" times into milliseconds.
 * Applying needs the event, no earlier application by the user and a count from 1 to the places
 * left; cancelling removes the user's application and answers its count.
 */
final class NeighboursApi {

    static void register(Backend b) {
        // 标签及其颜色
        b.on("neighborhood/selectTag.h", call -> b.table("neighbourTags"));

        // ntype 1 首页卡片、2 按标签（空为全部）：用户小区的活动及对所有人可见的活动；3 我发布的（带报名人）；4 我报名的
        b.on("neighborhood/query.h", call -> {
            JsonObject q = call.object();
            String ntype = str(q, "ntype");
            boolean own = "3".equals(ntype) || "4".equals(ntype);
            String me = str(own ? call.user() : call.userOrNull(), "uuid");
            String areaid = str(q, "areaid");
            String tagid = str(q, "tagid");
            List<JsonObject> events = new ArrayList<>();
            if ("4".equals(ntype)) {
                List<JsonObject> applies = new ArrayList<>();
                for (JsonElement e : b.table("neighbourApplies")) {
                    if (me.equals(str(e.getAsJsonObject(), "userid"))) {
                        applies.add(e.getAsJsonObject());
                    }
                }
                applies.sort(newestFirst());
                for (JsonObject a : applies) {
                    events.add(find(b.table("neighbourEvents"), "id", str(a, "nid")));
                }
            } else {
                for (JsonElement e : b.table("neighbourEvents")) {
                    JsonObject n = e.getAsJsonObject();
                    boolean shown = "3".equals(ntype) ? me.equals(str(n, "userid"))
                            : (areaid != null && areaid.equals(str(n, "areaid")) || "0".equals(str(n, "scope")))
                            && (tagid == null || tagid.isEmpty() || tagid.equals(str(n, "tagid")));
                    if (shown) {
                        events.add(n);
                    }
                }
                events.sort(newestFirst());
            }
            JsonArray all = new JsonArray();
            for (JsonObject n : events) {
                all.add(view(b, n, me, "3".equals(ntype)));
            }
            return Backend.page(all, call);
        });

        // 发布：起止时间是界面上显示的文字
        b.on("neighborhood/releaseInfo.h", call -> {
            JsonObject q = call.object();
            JsonObject n = new JsonObject();
            n.addProperty("id", Backend.newId());
            n.addProperty("userid", str(call.user(), "uuid"));
            n.addProperty("areaid", str(q, "areaUuid"));
            for (String key : new String[]{"tagid", "title", "status", "address", "content", "scope"}) {
                n.addProperty(key, str(q, key));
            }
            n.addProperty("count", Integer.parseInt(str(q, "count")));
            n.addProperty("startTime", time(str(q, "startTime")));
            n.addProperty("endTime", time(str(q, "endTime")));
            n.addProperty("createTime", System.currentTimeMillis());
            b.table("neighbourEvents").add(n);
            return new Backend.Message("发布成功", null);
        });

        // 报名：人数在剩余名额之内，每人报名一次
        b.on("neighborhood/apply.h", call -> {
            String me = str(call.user(), "uuid");
            JsonObject q = call.object();
            String nid = str(q, "nid");
            JsonObject n = find(b.table("neighbourEvents"), "id", nid);
            if (n == null) {
                throw new Backend.Refused(500, "活动不存在");
            }
            if (applyOf(b, nid, me) != null) {
                throw new Backend.Refused(500, "您已报名该活动");
            }
            int count = Integer.parseInt(str(q, "count"));
            if (count < 1 || count > n.get("count").getAsInt() - applied(b, nid)) {
                throw new Backend.Refused(500, "报名人数超过剩余名额");
            }
            JsonObject a = new JsonObject();
            a.addProperty("id", Backend.newId());
            a.addProperty("nid", nid);
            a.addProperty("userid", me);
            a.addProperty("count", count);
            a.addProperty("createTime", System.currentTimeMillis());
            b.table("neighbourApplies").add(a);
            return new Backend.Message("报名成功", null);
        });

        // 取消报名：data 是活动 id，答复取消的人数
        b.on("neighborhood/cancelApply.h", call -> {
            JsonObject a = applyOf(b, call.text(), str(call.user(), "uuid"));
            if (a == null) {
                throw new Backend.Refused(500, "您未报名该活动");
            }
            b.table("neighbourApplies").remove(a);
            return a.get("count").getAsInt();
        });
    }

    /** The event as NeighboursBean.Result reads it: tag, publisher, applyCount (a String) and applyType of the viewer. */
    private static JsonObject view(Backend b, JsonObject n, String me, boolean applicants) {
        JsonObject v = n.deepCopy();
        JsonObject tag = find(b.table("neighbourTags"), "id", str(n, "tagid"));
        v.addProperty("tagName", str(tag, "name"));
        v.addProperty("tagCss", str(tag, "css"));
        JsonObject owner = find(b.table("customers"), "uuid", str(n, "userid"));
        v.addProperty("nickname", str(owner, "nickname"));
        v.addProperty("headImage", str(owner, "headImage"));
        v.addProperty("applyCount", String.valueOf(applied(b, str(n, "id"))));
        v.addProperty("applyType", applyOf(b, str(n, "id"), me) != null ? "1" : "0");
        if (applicants) {
            JsonArray users = new JsonArray();
            for (JsonElement e : b.table("neighbourApplies")) {
                if (str(n, "id").equals(str(e.getAsJsonObject(), "nid"))) {
                    JsonObject c = find(b.table("customers"), "uuid", str(e.getAsJsonObject(), "userid"));
                    JsonObject u = new JsonObject();
                    u.addProperty("userid", str(c, "uuid"));
                    u.addProperty("nickname", str(c, "nickname"));
                    u.addProperty("headImage", str(c, "headImage"));
                    users.add(u);
                }
            }
            v.add("userinfo", users);
        }
        return v;
    }

    /** Places taken: the counts of all applications to the event. */
    private static int applied(Backend b, String nid) {
        int sum = 0;
        for (JsonElement e : b.table("neighbourApplies")) {
            if (nid.equals(str(e.getAsJsonObject(), "nid"))) {
                sum += e.getAsJsonObject().get("count").getAsInt();
            }
        }
        return sum;
    }

    private static JsonObject applyOf(Backend b, String nid, String userid) {
        for (JsonElement e : b.table("neighbourApplies")) {
            JsonObject a = e.getAsJsonObject();
            if (userid != null && userid.equals(str(a, "userid")) && str(a, "nid").equals(nid)) {
                return a;
            }
        }
        return null;
    }

    private static Comparator<JsonObject> newestFirst() {
        return (x, y) -> Long.compare(y.get("createTime").getAsLong(), x.get("createTime").getAsLong());
    }

    private static long time(String text) throws Backend.Refused {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(text).getTime();
        } catch (ParseException e) {
            throw new Backend.Refused(500, "时间格式不正确");
        }
    }
}
