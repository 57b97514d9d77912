/*
 * Part of the backend stand-in (see Backend): the store's ads, goods tags, goods and the payment
 * modes dictionary, in place of the app's own backend. Data: data/store.json.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

final class StoreApi {

    static void register(Backend b) {
        // 广告：data 是广告位的区域 uuid
        b.on("xycad/query.h", call -> Backend.page(select(b.table("storeAds"), "areauuid", call.text()), call));
        b.on("goods/querytags.h", call -> b.table("goodsTags"));
        // 商品：gtype "1" 现金 / "2" 积分，tagid 为空时不按标签筛选
        b.on("goods/query.h", call -> {
            String tag = Backend.str(call.object(), "tagid");
            JsonArray list = new JsonArray();
            for (JsonElement e : select(b.table("goods"), "type", Backend.str(call.object(), "gtype"))) {
                if (tag == null || tag.isEmpty() || e.getAsJsonObject().getAsJsonArray("tags").contains(new JsonPrimitive(tag))) {
                    list.add(e);
                }
            }
            return Backend.page(list, call);
        });
        b.on("goods/info.h", call -> {
            JsonObject goods = Backend.find(b.table("goods"), "uuid", call.text());
            if (goods == null) {
                throw new Backend.Refused(500, "商品不存在");
            }
            return goods;
        });
        // 支付方式字典：code "00" 钱包、"01" 微信
        b.on("dictionary/zffs/getData.h", call -> b.table("paymentModes"));
    }

    /** The rows whose key has the value. */
    private static JsonArray select(JsonArray table, String key, String value) {
        JsonArray list = new JsonArray();
        for (JsonElement e : table) {
            if (value != null && value.equals(Backend.str(e.getAsJsonObject(), key))) {
                list.add(e);
            }
        }
        return list;
    }
}
