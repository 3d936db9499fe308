/*
 * Part of the backend stand-in (see Backend): account activation and password reset from the login
 * screen. Activation matches a merchant of the data by number, legal name and certificate, and
 * creates its first login (the mobile as login name); reset sets a new password for the mobile's
 * login. Both need the SMS code last sent to the mobile (type 01 and 02).
 */
package com.ralnonia.mcms.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

class AccountEndpoints {

    static void register(Backend backend) {
        backend.on("mmer/auth/login/actAccount", AccountEndpoints::activate);
        backend.on("mmer/auth/login/resetPwd", AccountEndpoints::resetPwd);
    }

    private static Object activate(Backend.Request request) {
        Backend backend = request.backend();
        String merCode = request.required("merCode", "商户编号");
        String legalName = request.required("legalName", "法人姓名");
        String credType = request.required("credType", "证件类型");
        String credNo = request.required("credNo", "证件号码");
        String password = request.required("password", "登录密码");
        String mobile = request.required("mobile", "手机号");
        String validCode = request.required("validCode", "验证码");
        JsonObject merchant = backend.find("merchants", "merchCode", merCode);
        if (merchant == null || !legalName.equals(merchant.get("legalName").getAsString())
                || !credType.equals(merchant.get("credType").getAsString())
                || !credNo.equalsIgnoreCase(merchant.get("credNo").getAsString())) {
            throw new Backend.Fail("商户信息不符，请核对后重新输入");
        }
        if (hasLogin(backend, merCode)) {
            throw new Backend.Fail("该商户已激活，请直接登录");
        }
        if (backend.login(mobile) != null) {
            throw new Backend.Fail("该手机号已被注册");
        }
        backend.checkSmsCode(mobile, "01", validCode);
        JsonObject login = new JsonObject();
        login.addProperty("loginname", mobile);
        login.addProperty("password", password);
        login.addProperty("mobile", mobile);
        login.addProperty("merchCode", merCode);
        JsonArray merchCodes = new JsonArray();
        merchCodes.add(merCode);
        login.add("merchCodes", merchCodes);
        backend.list("logins").add(login);
        return null;
    }

    private static boolean hasLogin(Backend backend, String merchCode) {
        for (JsonElement element : backend.list("logins")) {
            JsonObject login = element.getAsJsonObject();
            if (merchCode.equals(login.get("merchCode").getAsString())
                    || (login.has("merchCodes") && login.getAsJsonArray("merchCodes").contains(new JsonPrimitive(merchCode)))) {
                return true;
            }
        }
        return false;
    }

    private static Object resetPwd(Backend.Request request) {
        Backend backend = request.backend();
        String mobile = request.required("mobile", "手机号");
        String newPassword = request.required("newPassword", "新密码");
        String validCode = request.required("validCode", "验证码");
        JsonObject login = backend.find("logins", "mobile", mobile);
        if (login == null) {
            throw new Backend.Fail("该手机号未注册");
        }
        backend.checkSmsCode(mobile, "02", validCode);
        login.addProperty("password", newPassword);
        return null;
    }
}
