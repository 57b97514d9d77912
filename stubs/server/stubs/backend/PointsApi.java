/*
 * Part of the backend stand-in (see Backend): points (score/*), growth level (level/*) and the
 * user's vouchers (goods/getUserCoupon.h). Points and growth live on the customer ("points",
 * "growth"); the rest in the tables of data/points.json.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

/**
 * Keeps a customer's points and growth as numbers on the customer record and records changes in
 * the scoreOperations and levelOperations tables. A task's status for the user comes from the last
 * matching row in scoreOperations. Claiming moves that row from "1" to "2", adds its integral to
 * points and stamps a "yyyy-MM-dd HH:mm:ss" time. Exchanging moves points one-for-one into growth
 * and writes one row into each table. The level is the last growthLevels entry whose threshold the
 * growth reaches, and listings take the user's rows from the end of a table backwards and are
 * paged.
 */
final class PointsApi {

    static void register(Backend b) {
        // 积分总数
        b.on("score/getTotal.h", call -> call.user().get("points").getAsInt());

        // 积分任务: 每条规则带上用户的状态 "0" 不可领取, "1" 可领取, "2" 已领取, 以及可领取的 operationId
        b.on("score/selectTaskList.h", call -> {
            String customerId = Backend.str(call.user(), "uuid");
            JsonArray tasks = new JsonArray();
            for (JsonElement e : b.table("scoreTasks")) {
                JsonObject task = e.getAsJsonObject().deepCopy();
                JsonObject operation = null;
                for (JsonElement o : b.table("scoreOperations")) {
                    if (customerId.equals(Backend.str(o.getAsJsonObject(), "customerId"))
                            && Backend.str(task, "integralRuleId").equals(Backend.str(o.getAsJsonObject(), "integralRuleId"))) {
                        operation = o.getAsJsonObject();
                    }
                }
                task.addProperty("taskStatus", operation == null ? "0" : Backend.str(operation, "operationStatus"));
                task.addProperty("operationId", Backend.str(operation, "uuid"));
                tasks.add(task);
            }
            return tasks;
        });

        // 领取积分: 只能领取一次，加积分并记下记录，回答新的总数
        b.on("score/gain.h", call -> {
            JsonObject user = call.user();
            JsonObject operation = Backend.find(b.table("scoreOperations"), "uuid", call.text());
            if (operation == null || !Backend.str(user, "uuid").equals(Backend.str(operation, "customerId"))) {
                throw new Backend.Refused(500, "没有这个任务");
            }
            if (!"1".equals(Backend.str(operation, "operationStatus"))) {
                throw new Backend.Refused(500, "该任务的积分不可领取");
            }
            int integral = Integer.parseInt(Backend.str(operation, "operationIntegral"));
            int total = user.get("points").getAsInt() + integral;
            user.addProperty("points", total);
            operation.addProperty("operationStatus", "2");
            operation.addProperty("userIntegral", String.valueOf(total));
            operation.addProperty("operationTime", now());
            return new Backend.Message("领取成功，获得" + integral + "积分", total);
        });

        // 积分记录(已领取与兑换)，按领取或兑换的时间新的在前，分页
        b.on("score/selectOperationList.h", call -> {
            JsonArray records = new JsonArray();
            for (JsonElement o : newestFirst(b.table("scoreOperations"), Backend.str(call.user(), "uuid"))) {
                if ("2".equals(Backend.str(o.getAsJsonObject(), "operationStatus"))) {
                    records.add(o);
                }
            }
            records.asList().sort(Comparator.comparing((JsonElement o) -> Backend.str(o.getAsJsonObject(), "operationTime")).reversed());
            return Backend.page(records, call);
        });

        // 等级: 成长值达到的最高一级
        b.on("level/getInfo.h", call -> {
            int growth = call.user().get("growth").getAsInt();
            JsonObject info = new JsonObject();
            for (JsonElement e : b.table("growthLevels")) {
                JsonObject level = e.getAsJsonObject();
                if (growth >= level.get("growth").getAsInt()) {
                    info.addProperty("levelName", Backend.str(level, "levelName"));
                    info.add("levelPrivilegeList", level.get("levelPrivilegeList"));
                }
            }
            info.addProperty("growthValue", String.valueOf(growth));
            return info;
        });

        // 积分兑换成长值，一积分一成长值；积分不够时拒绝
        b.on("score/exchange.h", call -> {
            JsonObject user = call.user();
            int amount = Integer.parseInt(call.text());
            int points = user.get("points").getAsInt();
            if (amount > points) {
                throw new Backend.Refused(500, "积分不足，当前可用" + points + "积分");
            }
            int growth = user.get("growth").getAsInt() + amount;
            user.addProperty("points", points - amount);
            user.addProperty("growth", growth);
            String customerId = Backend.str(user, "uuid");
            String time = now();
            JsonObject scoreRecord = new JsonObject();
            scoreRecord.addProperty("uuid", Backend.newId());
            scoreRecord.addProperty("customerId", customerId);
            scoreRecord.addProperty("integralRuleName", "兑换成长值");
            scoreRecord.addProperty("operationStatus", "2");
            scoreRecord.addProperty("operationIntegral", String.valueOf(-amount));
            scoreRecord.addProperty("userIntegral", String.valueOf(points - amount));
            scoreRecord.addProperty("operationTime", time);
            b.table("scoreOperations").add(scoreRecord);
            JsonObject levelRecord = new JsonObject();
            levelRecord.addProperty("customerId", customerId);
            levelRecord.addProperty("oprationName", "积分兑换");
            levelRecord.addProperty("operationGrowthValue", String.valueOf(amount));
            levelRecord.addProperty("userGrowthValue", String.valueOf(growth));
            levelRecord.addProperty("operationTime", time);
            b.table("levelOperations").add(levelRecord);
            return new Backend.Message("兑换成功，成长值增加" + amount, growth);
        });

        // 成长值记录，新的在前，分页
        b.on("level/selectOperationList.h", call -> Backend.page(newestFirst(b.table("levelOperations"), Backend.str(call.user(), "uuid")), call));

        // 用户的卡券: type "1" data 为兑换码图片地址, "2" data 为兑换码文本
        b.on("goods/getUserCoupon.h", call -> newestFirst(b.table("userCoupons"), Backend.str(call.user(), "uuid")));
    }

    /** The rows of one customer, the last added first. */
    private static JsonArray newestFirst(JsonArray table, String customerId) {
        JsonArray rows = new JsonArray();
        for (int i = table.size() - 1; i >= 0; i--) {
            JsonObject row = table.get(i).getAsJsonObject();
            if (customerId.equals(Backend.str(row, "customerId"))) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
