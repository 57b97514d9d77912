/*
 * Part of the backend stand-in (see Backend): the orders (order/*), in place of the app's own backend.
 *
 * One table "orders" holds every order, store ("DS") and broadband ("KD"). What order/query.h (and
 * order/cancel.h, order/pay.h) need of a record:
 *   uuid          the order id
 *   otype         "DS" store / "KD" broadband
 *   customerUuid  the customer who ordered (the session user)
 *   createTime    milliseconds, a JSON number; the lists are newest first
 *   type          DS: buyType 1 cash, 2 credits, 3 wallet + credits; KD: the type BroabandOrderActivity
 *                 reads (0, 1 sign-up, others from broadband/getOther.h)
 *   status        as utils/DisplayFormatter: 0 待付款, 1 支付中, 2 支付失败 (these three payable),
 *                 3 已支付, 4 已取消, 5 已完成
 * A store order also keeps payAmount (a string), useScore, gainScore, address {address, contactsName,
 * contactsPhone}, goods [{uuid, name, coverImg, price, credit, count}], and payCode once order/pay.h ran.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class OrderApi {

    /** Where the payment platform would report a payment; its stand-in never pays, so nothing calls it. */
    static final String NOTICE_URL = "http://127.0.0.1:18080/order/payNotice.h";

    static void register(Backend b) {
        // 下单：商城订单 (OrderInformationRequestBean)；宽带订单 (BroadbandOrderRequestBean, broadbandUuid) 见 BroadbandApi
        b.on("order/create.h", call -> {
            JsonObject data = call.object();
            if (data.has("goods")) {
                return createGoodsOrder(b, call, data);
            }
            if (data.has("broadbandUuid")) {
                return BroadbandApi.createOrder(b, call, data);
            }
            throw new Backend.Refused(500, "不支持的订单类型");
        });
        b.on("order/cancel.h", call -> {
            payable(own(call, call.text()), "订单不能取消").addProperty("status", 4);
            return new Backend.Message("订单已取消", null);
        });
        // 支付：记下支付方式，订单等支付平台通知，仍为待付款
        b.on("order/pay.h", call -> {
            JsonObject data = call.object();
            JsonObject order = payable(own(call, Backend.str(data, "uuid")), "订单不能支付");
            if (Backend.find(b.table("paymentModes"), "code", Backend.str(data, "payCode")) == null) {
                throw new Backend.Refused(500, "请选择支付方式");
            }
            order.addProperty("payCode", Backend.str(data, "payCode"));
            JsonObject answer = new JsonObject();
            answer.add("uuid", order.get("uuid"));
            answer.add("status", order.get("status"));
            answer.addProperty("noticeUrl", NOTICE_URL);
            return answer;
        });
        b.on("order/getDSOrder.h", call -> {
            JsonObject order = own(call, call.text());
            if (!"DS".equals(Backend.str(order, "otype"))) {
                throw new Backend.Refused(500, "订单不存在");
            }
            return order;
        });
        // 订单列表：data 为 "DS" 或 "KD"，新的在前
        b.on("order/query.h", call -> {
            String user = Backend.str(call.user(), "uuid");
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : b.table("orders")) {
                JsonObject order = e.getAsJsonObject();
                if (user.equals(Backend.str(order, "customerUuid")) && Backend.str(order, "otype").equals(call.text())) {
                    list.add(0, order);
                }
            }
            list.sort(Comparator.comparingLong((JsonObject o) -> o.get("createTime").getAsLong()).reversed());
            JsonArray all = new JsonArray();
            list.forEach(all::add);
            return Backend.page(all, call);
        });
    }

    /** buyType 1 pays the goods' price; 2 their credits; 3 their combo price and combo credits. */
    private static JsonObject createGoodsOrder(Backend b, Backend.Call call, JsonObject data) throws Backend.Refused {
        int buyType = data.get("buyType").getAsInt();
        if (buyType < 1 || buyType > 3) {
            throw new Backend.Refused(500, "购买方式错误");
        }
        BigDecimal payAmount = BigDecimal.ZERO;
        int useScore = 0;
        int gainScore = 0;
        JsonArray lines = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("goods")) {
            JsonObject goods = Backend.find(b.table("goods"), "uuid", Backend.str(e.getAsJsonObject(), "uuid"));
            int count = e.getAsJsonObject().get("count").getAsInt();
            if (goods == null || !Backend.str(goods, "type").equals(buyType == 1 ? "1" : "2")) {
                throw new Backend.Refused(500, "商品不存在");
            }
            if (count < 1 || count > goods.get("inventory").getAsInt()) {
                throw new Backend.Refused(500, Backend.str(goods, "name") + "库存不足");
            }
            String price = buyType == 1 ? Backend.str(goods, "price") : buyType == 3 ? Backend.str(goods, "comboprice") : "0";
            int credit = buyType == 1 ? 0 : Integer.parseInt(Backend.str(goods, buyType == 2 ? "credit" : "combocredit"));
            payAmount = payAmount.add(new BigDecimal(price).multiply(BigDecimal.valueOf(count)));
            useScore += credit * count;
            gainScore += Integer.parseInt(Backend.str(goods, "returncredit")) * count;
            JsonObject line = new JsonObject();
            line.add("uuid", goods.get("uuid"));
            line.add("name", goods.get("name"));
            line.add("coverImg", goods.get("coverImg"));
            line.addProperty("price", price);
            line.addProperty("credit", credit);
            line.addProperty("count", count);
            lines.add(line);
        }
        JsonObject order = newOrder(call, "DS", buyType);
        order.addProperty("payAmount", payAmount.stripTrailingZeros().toPlainString());
        order.addProperty("useScore", useScore);
        order.addProperty("gainScore", gainScore);
        order.add("address", address(b, call, Backend.str(data, "deliveryAddressId")));
        order.add("goods", lines);
        b.table("orders").add(order);
        return order;
    }

    /** A new order of the session user, waiting for payment (status 0); the caller adds it to "orders". */
    static JsonObject newOrder(Backend.Call call, String otype, int type) throws Backend.Refused {
        JsonObject order = new JsonObject();
        order.addProperty("uuid", Backend.newId());
        order.addProperty("otype", otype);
        order.addProperty("customerUuid", Backend.str(call.user(), "uuid"));
        order.addProperty("createTime", System.currentTimeMillis());
        order.addProperty("type", type);
        order.addProperty("status", 0);
        return order;
    }

    /** The session user's delivery address as deliveryAddress/selectList.h lists it. */
    private static JsonObject address(Backend b, Backend.Call call, String uuid) throws Backend.Refused {
        JsonObject found = Backend.find((JsonArray) b.route("deliveryAddress/selectList.h").handle(call), "uuid", uuid);
        if (found == null) {
            throw new Backend.Refused(500, "请选择收货地址");
        }
        StringBuilder text = new StringBuilder();
        for (String key : new String[]{"province", "city", "region", "area", "address"}) {
            if (Backend.str(found, key) != null) {
                text.append(Backend.str(found, key));
            }
        }
        JsonObject address = new JsonObject();
        address.addProperty("address", text.toString());
        address.add("contactsName", found.get("contactsName"));
        address.add("contactsPhone", found.get("contactsPhone"));
        return address;
    }

    /** An order of the session user, else refused. */
    static JsonObject own(Backend.Call call, String uuid) throws Backend.Refused {
        return call.own("orders", uuid, "订单不存在");
    }

    /** The order while it is payable (status 0, 1, 2), else refused with the message. */
    private static JsonObject payable(JsonObject order, String refused) throws Backend.Refused {
        if (order.get("status").getAsInt() > 2) {
            throw new Backend.Refused(500, refused);
        }
        return order;
    }
}
