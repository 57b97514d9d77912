/*
 * Part of the backend stand-in (see Backend): broadband (broadband/*, order/getKDOrder.h, the
 * broadband dictionaries kdyys, bzryxzj, kdyw, and the broadband branch of order/create.h), in
 * place of the app's own backend. Data: data/broadband.json ("broadbands": the packages with the
 * areas they serve; the dictionaries). Orders go into OrderApi's "orders" table with otype "KD":
 * sign-up (type 0, 1) keeps payAmount, address {address, contactsName, contactsPhone} and
 * broadband {uuid, operator, name, speed, price, period}; the other services (type 2-6) keep
 * address, operator, contactsName, contactsPhone, idType, idNumber.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

final class BroadbandApi {

    static void register(Backend b) {
        // 区域的运营商及其套餐：[{name, broadbands}]，没有套餐时 500
        b.on("broadband/select.h", call -> {
            JsonPrimitive area = new JsonPrimitive(String.valueOf(call.text()));
            JsonArray operators = new JsonArray();
            for (JsonElement e : b.table("broadbands")) {
                if (!e.getAsJsonObject().getAsJsonArray("areas").contains(area)) {
                    continue;
                }
                JsonObject item = e.getAsJsonObject().deepCopy();
                JsonObject operator = Backend.find(operators, "name", Backend.str(item, "operator"));
                if (operator == null) {
                    operator = new JsonObject();
                    operator.add("name", item.get("operator"));
                    operator.add("broadbands", new JsonArray());
                    operators.add(operator);
                }
                item.remove("areas");
                item.remove("operator");
                operator.getAsJsonArray("broadbands").add(item);
            }
            if (operators.size() == 0) {
                throw new Backend.Refused(500, "该区域暂无宽带套餐");
            }
            return operators;
        });
        b.on("order/getKDOrder.h", call -> own(call, true));
        b.on("broadband/getOther.h", call -> own(call, false));
        // 续费、迁移、变更、报停、报障的申请
        b.on("broadband/createOther.h", call -> {
            JsonObject data = call.object();
            int type = data.get("type").getAsInt();
            if (type < 2 || type > 6) {
                throw new Backend.Refused(500, "业务类型错误");
            }
            JsonObject order = OrderApi.newOrder(call, "KD", type);
            order.addProperty("address", AddressApi.full(b, data));
            for (String key : new String[]{"operator", "contactsName", "contactsPhone", "idType", "idNumber"}) {
                order.add(key, data.get(key));
            }
            b.table("orders").add(order);
            return order;
        });
        b.on("dictionary/kdyys/getData.h", call -> b.table("broadbandOperators"));
        b.on("dictionary/bzryxzj/getData.h", call -> b.table("broadbandIdTypes"));
        b.on("dictionary/kdyw/getData.h", call -> b.table("broadbandServices"));
    }

    /** order/create.h for a BroadbandOrderRequestBean: type 0 submit, 1 pay now; the order waits for payment. */
    static JsonObject createOrder(Backend b, Backend.Call call, JsonObject data) throws Backend.Refused {
        int type = data.get("type").getAsInt();
        JsonObject broadband = Backend.find(b.table("broadbands"), "uuid", Backend.str(data, "broadbandUuid"));
        if (type < 0 || type > 1 || broadband == null
                || !broadband.getAsJsonArray("areas").contains(new JsonPrimitive(String.valueOf(Backend.str(data, "areaUuid"))))) {
            throw new Backend.Refused(500, "该区域没有此宽带套餐");
        }
        JsonObject order = OrderApi.newOrder(call, "KD", type);
        order.add("payAmount", broadband.get("price"));
        JsonObject address = new JsonObject();
        address.addProperty("address", AddressApi.full(b, data));
        address.add("contactsName", data.get("contactsName"));
        address.add("contactsPhone", data.get("contactsPhone"));
        order.add("address", address);
        JsonObject line = broadband.deepCopy();
        line.remove("areas");
        line.remove("description");
        order.add("broadband", line);
        b.table("orders").add(order);
        return order;
    }

    /** The session user's broadband order of the uuid: a sign-up (type 0, 1) or another service. */
    private static JsonObject own(Backend.Call call, boolean signUp) throws Backend.Refused {
        JsonObject order = OrderApi.own(call, call.text());
        if (!"KD".equals(Backend.str(order, "otype")) || signUp != order.get("type").getAsInt() < 2) {
            throw new Backend.Refused(500, "订单不存在");
        }
        return order;
    }
}
