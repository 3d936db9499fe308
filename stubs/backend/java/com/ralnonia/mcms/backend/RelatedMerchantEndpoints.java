/*
 * Part of the backend stand-in (see Backend): the merchants linked to a login (its "merchCodes"),
 * switching the session to one of them, unbinding one with an SMS code (type 04) and binding
 * another with an SMS code (type 01) when its number, legal name and certificate match the record.
 */
package com.ralnonia.mcms.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

class RelatedMerchantEndpoints {

    static void register(Backend backend) {
        backend.on("mmer/auth/login/listMerInfo", RelatedMerchantEndpoints::list);
        backend.on("mmer/auth/login/chgMerInfo", RelatedMerchantEndpoints::change);
        backend.on("mmer/auth/login/unbindMerInfo", RelatedMerchantEndpoints::unbind);
        backend.on("mmer/auth/login/bindMerInfo", RelatedMerchantEndpoints::bind);
    }

    /** The login's links, each merchant once; the link record's id is the merchant code. */
    private static JsonArray links(Backend.Request request) {
        JsonObject login = request.backend().login(request.session.loginName);
        if (!login.has("merchCodes")) {
            JsonArray codes = new JsonArray();
            codes.add(login.get("merchCode").getAsString());
            login.add("merchCodes", codes);
        }
        return login.getAsJsonArray("merchCodes");
    }

    private static String linked(Backend.Request request) {
        String merInId = request.required("merInId", "关联商户");
        if (!links(request).contains(new JsonPrimitive(merInId))) {
            throw new Backend.Fail("未关联该商户");
        }
        return merInId;
    }

    private static Object list(Backend.Request request) {
        JsonArray rows = new JsonArray();
        for (JsonElement code : links(request)) {
            JsonObject merchant = request.backend().find("merchants", "merchCode", code.getAsString());
            JsonObject row = new JsonObject();
            row.addProperty("merInId", code.getAsString());
            row.addProperty("merCode", code.getAsString());
            row.addProperty("merName", merchant.get("name").getAsString());
            rows.add(row);
        }
        JsonObject result = new JsonObject();
        result.add("data", rows);
        return result;
    }

    /** Moves the token's session to the linked merchant. */
    private static Object change(Backend.Request request) {
        String merchCode = linked(request);
        request.session.merchCode = merchCode;
        JsonObject result = new JsonObject();
        result.addProperty("loginname", request.session.loginName);
        result.addProperty("merchCode", merchCode);
        result.addProperty("name", request.backend().find("merchants", "merchCode", merchCode).get("name").getAsString());
        return result;
    }

    /** Drops a link; dropping the session's own merchant ends the session (relogin "1"). */
    private static Object unbind(Backend.Request request) {
        String merchCode = linked(request);
        JsonObject login = request.backend().login(request.session.loginName);
        request.backend().checkSmsCode(login.get("mobile").getAsString(), "04", request.required("validCode", "验证码"));
        JsonArray links = links(request);
        if (links.size() == 1) {
            throw new Backend.Fail("至少保留一个关联商户");
        }
        links.remove(new JsonPrimitive(merchCode));
        if (login.get("merchCode").getAsString().equals(merchCode)) {
            login.addProperty("merchCode", links.get(0).getAsString());
        }
        boolean current = merchCode.equals(request.session.merchCode);
        if (current) {
            request.backend().revoke(request.token);
        }
        JsonObject result = new JsonObject();
        result.addProperty("relogin", current ? "1" : "0");
        return result;
    }

    /** Links the merchant whose record matches the number, legal name and certificate given. */
    private static Object bind(Backend.Request request) {
        String merCode = request.required("merCode", "商户编号");
        String legalName = request.required("legalName", "法人姓名");
        String credType = request.required("credType", "证件类型");
        String credNo = request.required("credNo", "证件号码");
        request.backend().checkSmsCode(request.required("mobile", "手机号"), "01", request.required("validCode", "验证码"));
        JsonObject merchant = request.backend().find("merchants", "merchCode", merCode);
        if (merchant == null || !legalName.equals(merchant.get("legalName").getAsString())
                || !credType.equals(merchant.get("credType").getAsString())
                || !credNo.equalsIgnoreCase(merchant.get("credNo").getAsString())) {
            throw new Backend.Fail("商户信息不符");
        }
        JsonArray links = links(request);
        if (links.contains(new JsonPrimitive(merCode))) {
            throw new Backend.Fail("该商户已关联");
        }
        links.add(merCode);
        JsonObject result = new JsonObject();
        result.addProperty("merCode", merCode);
        result.addProperty("merName", merchant.get("name").getAsString());
        return result;
    }
}
