/*
 * Part of the backend stand-in (see Backend): the delivery addresses (deliveryAddress/*) and the
 * area dictionary (dictionary/kdyyqy), in place of the app's own backend.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class AddressApi {

    static void register(Backend b) {
        // 收货地址：注册地址(type 2，来自客户的 areaUuid/address)在前，然后是用户添加的地址
        b.on("deliveryAddress/selectList.h", call -> {
            JsonObject user = call.user();
            JsonArray list = new JsonArray();
            JsonObject reg = new JsonObject();
            reg.addProperty("uuid", "reg-" + Backend.str(user, "uuid"));
            reg.addProperty("type", 2);
            reg.addProperty("areaUuid", Backend.str(user, "areaUuid"));
            reg.addProperty("contactsName", Backend.str(user, "nickname"));
            reg.addProperty("contactsPhone", Backend.str(user, "mobilePhone"));
            if (withArea(b, reg)) {
                // 客户的地址以城市、区和小区开头(见 customer/register.h)，这一行只带其后的部分
                String area = Backend.str(reg, "city") + Backend.str(reg, "region") + Backend.str(reg, "area");
                reg.addProperty("address", Backend.str(user, "address").substring(area.length()));
                list.add(reg);
            }
            for (JsonElement e : b.table("addresses")) {
                JsonObject address = e.getAsJsonObject();
                if (Backend.str(user, "uuid").equals(Backend.str(address, "customerUuid"))) {
                    JsonObject item = address.deepCopy();
                    item.remove("customerUuid");
                    withArea(b, item);
                    list.add(item);
                }
            }
            return list;
        });
        b.on("deliveryAddress/add.h", call -> {
            JsonObject user = call.user();
            JsonObject data = call.object();
            JsonObject address = new JsonObject();
            address.addProperty("uuid", Backend.newId());
            address.addProperty("customerUuid", Backend.str(user, "uuid"));
            address.addProperty("type", 1);
            address.addProperty("areaUuid", area(b, Backend.str(data, "areaUuid")));
            fill(address, data);
            b.table("addresses").add(address);
            return new Backend.Message("添加成功", null);
        });
        // areaUuid "old" 保留原来的区域
        b.on("deliveryAddress/update.h", call -> {
            JsonObject data = call.object();
            JsonObject address = own(call, Backend.str(data, "uuid"));
            String areaUuid = Backend.str(data, "areaUuid");
            if (!"old".equals(areaUuid)) {
                address.addProperty("areaUuid", area(b, areaUuid));
            }
            fill(address, data);
            return new Backend.Message("修改成功", null);
        });
        b.on("deliveryAddress/delete.h", call -> {
            b.table("addresses").remove(own(call, call.text()));
            return new Backend.Message("删除成功", null);
        });
        // 区域字典：城市 -> 区 -> 小区
        b.on("dictionary/kdyyqy/getData.h", call -> {
            if (b.table("areas").size() == 0) {
                throw new Backend.Refused(500, "暂无区域数据");
            }
            return b.table("areas");
        });
    }

    private static void fill(JsonObject address, JsonObject data) {
        address.addProperty("address", Backend.str(data, "address"));
        address.addProperty("contactsName", Backend.str(data, "contactsName"));
        address.addProperty("contactsPhone", Backend.str(data, "contactsPhone"));
    }

    /** City, region and area names of data's areaUuid, then its address; refused for an unknown area. */
    static String full(Backend b, JsonObject data) throws Backend.Refused {
        JsonObject[] path = path(b, Backend.str(data, "areaUuid"));
        if (path == null) {
            throw new Backend.Refused(500, "请选择所在区域");
        }
        return Backend.str(path[0], "name") + Backend.str(path[1], "name") + Backend.str(path[2], "name") + Backend.str(data, "address");
    }

    /** An address the session user added; the registration address is refused. */
    private static JsonObject own(Backend.Call call, String uuid) throws Backend.Refused {
        return call.own("addresses", uuid, "地址不存在或不能修改");
    }

    /** The uuid of a known area, else refused. */
    private static String area(Backend b, String areaUuid) throws Backend.Refused {
        if (path(b, areaUuid) == null) {
            throw new Backend.Refused(500, "请选择所在区域");
        }
        return areaUuid;
    }

    /** Adds province, city, region and area names from the area tree; false for an unknown area. */
    private static boolean withArea(Backend b, JsonObject address) {
        JsonObject[] path = path(b, Backend.str(address, "areaUuid"));
        if (path == null) {
            return false;
        }
        address.addProperty("province", Backend.str(path[0], "province"));
        address.addProperty("city", Backend.str(path[0], "name"));
        address.addProperty("region", Backend.str(path[1], "name"));
        address.addProperty("area", Backend.str(path[2], "name"));
        return true;
    }

    /** city, region and area of an area uuid, or null. */
    static JsonObject[] path(Backend b, String areaUuid) {
        for (JsonElement city : b.table("areas")) {
            for (JsonElement region : city.getAsJsonObject().getAsJsonArray("children")) {
                JsonObject area = Backend.find(region.getAsJsonObject().getAsJsonArray("children"), "uuid", areaUuid);
                if (area != null) {
                    return new JsonObject[]{city.getAsJsonObject(), region.getAsJsonObject(), area};
                }
            }
        }
        return null;
    }
}
