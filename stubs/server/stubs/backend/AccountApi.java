/*
 * Part of the backend stand-in (see Backend): the account endpoints (customer/*) and the SMS codes
 * (sms/*). A phone can't receive a code here: the code is printed and kept in the table "smsCodes"
 * under "key" = purpose + ":" + phone.
 */
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

final class AccountApi {

    static void register(Backend b) {
        // 短信验证码：dxzc 注册，dxxgmm 修改密码，dxczmm 重置密码
        for (String purpose : new String[]{"dxzc", "dxxgmm", "dxczmm"}) {
            b.on("sms/" + purpose + "/send.h", call -> {
                String phone = call.text();
                boolean known = Backend.find(b.table("customers"), "mobilePhone", phone) != null;
                if (purpose.equals("dxzc") && known) {
                    throw new Backend.Refused(800, "该手机号已注册");
                }
                if (!purpose.equals("dxzc") && !known) {
                    throw new Backend.Refused(500, "该手机号未注册");
                }
                JsonObject sms = Backend.find(b.table("smsCodes"), "key", purpose + ":" + phone);
                if (sms == null) {
                    sms = new JsonObject();
                    sms.addProperty("key", purpose + ":" + phone);
                    b.table("smsCodes").add(sms);
                }
                String code = String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000));
                sms.addProperty("code", code);
                System.out.println("SMS " + purpose + " to " + phone + ": " + code);
                return new Backend.Message("验证码已发送", null);
            });
        }

        b.on("customer/register.h", call -> {
            JsonObject data = call.object();
            String phone = Backend.str(data, "mobilePhone");
            if (Backend.find(b.table("customers"), "mobilePhone", phone) != null) {
                throw new Backend.Refused(500, "该手机号已注册");
            }
            String password = newPassword(b, data, "dxzc", phone);
            JsonObject customer = new JsonObject();
            customer.addProperty("uuid", Backend.newId());
            customer.addProperty("account", phone);
            customer.addProperty("mobilePhone", phone);
            customer.addProperty("password", password);
            for (String key : new String[]{"nickname", "sex", "birthday", "areaUuid", "address", "signature",
                    "privacyLevel", "referee"}) {
                if (data.has(key)) {
                    customer.add(key, data.get(key));
                }
            }
            // 应用发来小区的 uuid 和小区内的地址；存下的地址以城市、区和小区开头
            customer.addProperty("address", AddressApi.full(b, data));
            customer.addProperty("growth", 0);
            customer.addProperty("points", 0);
            b.table("customers").add(customer);
            return new Backend.Message("注册成功", user(customer));
        });

        b.on("customer/login.h", call -> {
            JsonObject data = call.object();
            JsonObject customer = Backend.find(b.table("customers"), "mobilePhone", Backend.str(data, "mobilePhone"));
            if (customer == null) {
                throw new Backend.Refused(802, "该手机号未注册，请先注册");
            }
            if (!Backend.str(customer, "password").equals(decrypt(Backend.str(data, "password")))) {
                throw new Backend.Refused(500, "密码错误");
            }
            return new Backend.Message("登录成功", user(customer));
        });

        // 资料修改：只发来改动的那一项
        b.on("customer/update.h", call -> {
            JsonObject customer = call.user();
            for (Map.Entry<String, JsonElement> e : call.object().entrySet()) {
                if (!e.getKey().matches("uuid|account|mobilePhone|password")) {
                    customer.add(e.getKey(), e.getValue());
                }
            }
            return new Backend.Message("修改成功", null);
        });

        b.on("customer/updatePassword.h", call -> {
            JsonObject customer = call.user();
            customer.addProperty("password", newPassword(b, call.object(), "dxxgmm", Backend.str(customer, "mobilePhone")));
            return new Backend.Message("密码修改成功，请重新登录", null);
        });

        b.on("customer/resetPassword.h", call -> {
            JsonObject data = call.object();
            JsonObject customer = Backend.find(b.table("customers"), "mobilePhone", Backend.str(data, "mobilePhone"));
            if (customer == null) {
                throw new Backend.Refused(500, "该手机号未注册");
            }
            customer.addProperty("password", newPassword(b, data, "dxczmm", Backend.str(customer, "mobilePhone")));
            return new Backend.Message("密码重置成功，请登录", null);
        });

        // 名片：按 uuid 查找
        b.on("customer/lookup.h", call -> {
            JsonObject customer = Backend.find(b.table("customers"), "uuid", call.text());
            if (customer == null) {
                throw new Backend.Refused(500, "用户不存在");
            }
            return user(customer);
        });
    }

    /** Checks the SMS code (then used up) and that both passwords match; answers the new password. */
    private static String newPassword(Backend b, JsonObject data, String purpose, String phone) throws Backend.Refused {
        JsonObject sms = Backend.find(b.table("smsCodes"), "key", purpose + ":" + phone);
        if (sms == null || !Backend.str(sms, "code").equals(Backend.str(data, "verifCode"))) {
            throw new Backend.Refused(500, "验证码错误");
        }
        String password = decrypt(Backend.str(data, "password"));
        if (!password.equals(decrypt(Backend.str(data, "repassword")))) {
            throw new Backend.Refused(500, "两次输入的密码不一致");
        }
        b.table("smsCodes").remove(sms);
        return password;
    }

    private static String decrypt(String des) throws Backend.Refused {
        try {
            return Backend.decryptDes(des);
        } catch (Exception e) {
            throw new Backend.Refused(500, "密码格式错误");
        }
    }

    /** The customer as the app's User, without the password. */
    private static JsonObject user(JsonObject customer) {
        JsonObject user = customer.deepCopy();
        user.remove("password");
        return user;
    }
}
