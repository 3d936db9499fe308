/*
 * Part of the backend stand-in (see Backend): traffic fines. The city table (which cities can be
 * queried, free through the H5 page or charged through the app's own page), payment orders with
 * their two licence photos, and the pages the app's WebView opens (the free query page and each
 * order's payment page, under pub/ since the WebView sends no token).
 */
package com.ralnonia.mcms.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

class CarEndpoints {
    static final String PAY_PATH = "pub/weiche/pay/";

    static void register(Backend backend) {
        backend.seed("/car-data.json");
        backend.on("mmer/weiche/cityList", CarEndpoints::cityList);
        backend.on("mmer/weiche/paymentOrders", CarEndpoints::paymentOrders);
        backend.on("pub/weiche/query", CarEndpoints::queryPage);
        backend.onPrefix(PAY_PATH, CarEndpoints::payPage);
    }

    private static Object cityList(Backend.Request request) {
        Backend backend = request.backend();
        JsonObject result = new JsonObject();
        result.addProperty("h5url", backend.baseUrl() + backend.data().get("weicheH5url").getAsString());
        result.add("cities", backend.list("weicheCities"));
        return result;
    }

    /** The city whose licence-plate prefixes start the plate. */
    private static JsonObject cityOfPlate(Backend backend, String carNo) {
        for (JsonElement element : backend.list("weicheCities")) {
            for (String prefix : element.getAsJsonObject().get("licensePrefixes").getAsString().split(",")) {
                if (!prefix.isEmpty() && carNo.startsWith(prefix)) {
                    return element.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static Object paymentOrders(Backend.Request request) {
        Backend backend = request.backend();
        JsonObject params;
        try {
            params = JsonParser.parseString(request.required("params", "订单参数")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Backend.Fail("订单参数格式错误");
        }
        String carNo = text(params, "car_no").toUpperCase();
        if (carNo.isEmpty()) {
            throw new Backend.Fail("车牌号不能为空");
        }
        JsonObject city = cityOfPlate(backend, carNo);
        if (city == null || !"1".equals(city.get("isSupportPay").getAsString())) {
            throw new Backend.Fail("该车牌所在城市暂不支持缴费");
        }
        if (text(params, "fine_no").isEmpty()) {
            throw new Backend.Fail("决定书编号不能为空");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(text(params, "fine_amount")).setScale(2, BigDecimal.ROUND_HALF_UP);
        } catch (NumberFormatException e) {
            amount = BigDecimal.ZERO;
        }
        if (amount.signum() <= 0) {
            throw new Backend.Fail("罚款金额不正确");
        }
        JsonObject photos = new JsonObject();
        photos.add("file_license", photo(request, "file_license", "请上传行驶证照片"));
        photos.add("file_drive", photo(request, "file_drive", "请上传驾驶证照片"));

        JsonObject order = new JsonObject();
        String orderNo = "WZ" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                + String.format("%04d", backend.list("weicheOrders").size() + 1);
        order.addProperty("orderNo", orderNo);
        order.addProperty("merchCode", request.session.merchCode);
        order.addProperty("loginname", request.session.loginName);
        order.addProperty("carNo", carNo);
        order.addProperty("weId", city.get("weId").getAsString());
        order.addProperty("cityName", city.get("name").getAsString());
        order.addProperty("amount", amount.toPlainString());
        order.addProperty("status", "待支付");
        order.add("params", params);
        order.add("photos", photos);
        backend.list("weicheOrders").add(order);

        JsonObject result = new JsonObject();
        result.addProperty("orderNo", orderNo);
        result.addProperty("amount", amount.toPlainString());
        result.addProperty("payment_url", backend.baseUrl() + PAY_PATH + orderNo);
        return result;
    }

    private static String text(JsonObject params, String name) {
        JsonElement value = params.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }

    private static JsonObject photo(Backend.Request request, String name, String missing) {
        Backend.Part part = request.files.get(name);
        if (part == null || part.body.length == 0) {
            throw new Backend.Fail(missing);
        }
        JsonObject photo = new JsonObject();
        photo.addProperty("filename", part.filename);
        photo.addProperty("size", part.body.length);
        return photo;
    }

    /** The free query page (h5url): names the cities queried there. */
    private static Object queryPage(Backend.Request request) {
        StringBuilder names = new StringBuilder();
        for (JsonElement element : request.backend().list("weicheCities")) {
            JsonObject city = element.getAsJsonObject();
            if ("1".equals(city.get("isSupportQuery").getAsString()) && "0".equals(city.get("isCharge").getAsString())) {
                names.append(names.length() == 0 ? "" : "、").append(city.get("name").getAsString());
            }
        }
        return page("违章查询", "<p>本页免费查询以下城市的违章：" + escape(names.toString()) + "</p>"
                + "<p>请到当地交管部门网站输入车牌号查询。</p>");
    }

    /** An order's payment page; its button pays the order and returns to the app's page. */
    private static Object payPage(Backend.Request request) {
        String orderNo = request.path.substring(PAY_PATH.length());
        JsonObject order = request.backend().find("weicheOrders", "orderNo", orderNo);
        if (order == null) {
            return page("违章缴费", "<p>订单不存在</p>");
        }
        if (request.param("paid").equals("1")) {
            order.addProperty("status", "已支付");
        }
        String body = "<p>订单号：" + orderNo + "</p><p>车牌号：" + escape(order.get("carNo").getAsString())
                + "</p><p>城市：" + order.get("cityName").getAsString() + "</p><p>金额：" + order.get("amount").getAsString()
                + " 元</p><p>状态：" + order.get("status").getAsString() + "</p>";
        if (order.get("status").getAsString().equals("待支付")) {
            body += "<p><a href=\"?paid=1\">确认支付</a></p>";
        } else {
            body += "<p><button onclick=\"window.android.payCallBack()\">返回</button></p>";
        }
        return page("违章缴费", body);
    }

    private static Backend.Raw page(String title, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
        return new Backend.Raw("text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
