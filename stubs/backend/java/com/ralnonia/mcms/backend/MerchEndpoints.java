/*
 * Part of the backend stand-in (see Backend): the merchant's own record (shop info, its QR code,
 * settlement card change with its photos), the password change, the help page, and the region, bank
 * and branch tables behind the card pickers. Seeded from merch-data.json, keyed by merchCode.
 */
package com.ralnonia.mcms.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Base64;

import javax.imageio.ImageIO;

class MerchEndpoints {
    private static final String REGIONS = "pub/citycode/YLProCityTypeThree/";

    static void register(Backend backend) {
        backend.seed("/merch-data.json");
        backend.on("mmer/merch/getInfoById", MerchEndpoints::info);
        backend.on("mmer/merch/qrcode", MerchEndpoints::qrcode);
        backend.on("mmer/merch/downloadBank", MerchEndpoints::downloadBank);
        backend.on("mmer/merch/updateCard", MerchEndpoints::updateCard);
        backend.on("mmer/auth/login/changePwd", MerchEndpoints::changePwd);
        backend.on("help/customer_service.html", request -> new Backend.Raw("text/html;charset=utf-8", resource("/help/customer_service.html")));
        backend.onPrefix(REGIONS, MerchEndpoints::regions);
        backend.on("pub/bank/queryForAllList", request -> listOf(request.backend().list("banks")));
        backend.on("pub/branchBank/queryForAllList", MerchEndpoints::branches);
    }

    private static JsonObject record(Backend.Request request) {
        JsonObject record = request.backend().find("merchInfo", "merchCode", request.session.merchCode);
        if (record == null) {
            throw new Backend.Fail("商户信息不存在");
        }
        return record;
    }

    private static String name(Backend backend, String list, String field, JsonObject record, String key) {
        JsonObject row = backend.find(list, field, record.get(key).getAsString());
        return row == null ? "" : row.get("name").getAsString();
    }

    /** The merchant's record with the names of its codes, as {"merchBase": {...}}. */
    private static Object info(Backend.Request request) {
        Backend backend = request.backend();
        JsonObject record = record(request);
        JsonObject merchant = backend.merchant(request);
        JsonObject base = new JsonObject();
        base.addProperty("merId", record.get("merchCode").getAsString());
        base.addProperty("merName", merchant.get("name").getAsString());
        base.addProperty("contactPerson", merchant.get("legalName").getAsString());
        base.addProperty("contactPhone", merchant.get("mobile").getAsString());
        for (String key : new String[]{"onlMerId", "merNameAbbr", "merPropName", "regAddr", "manaScop", "epsLink",
                "remark", "merStatus", "flowStatus", "bankCardName", "bankCard", "settleCredNo"}) {
            base.add(key, record.get(key));
        }
        base.addProperty("provinceName", name(backend, "regions", "code", record, "province"));
        base.addProperty("cityName", name(backend, "regions", "code", record, "city"));
        base.addProperty("cityAreaName", name(backend, "regions", "code", record, "cityArea"));
        base.addProperty("bankProvinceName", name(backend, "regions", "code", record, "bankProvince"));
        base.addProperty("bankCityName", name(backend, "regions", "code", record, "bankCity"));
        base.addProperty("bankCityAreaName", name(backend, "regions", "code", record, "bankCityArea"));
        base.addProperty("headBankNoName", name(backend, "banks", "bankNo", record, "headBankNo"));
        base.addProperty("openBankChildName", name(backend, "branches", "bankNo", record, "openBankChild"));
        base.add("settleCredTypeName", backend.data().getAsJsonObject("credTypes").get(record.get("settleCredType").getAsString()));
        JsonObject result = new JsonObject();
        result.add("merchBase", base);
        return result;
    }

    /** A PNG QR code of the merchant's online id. */
    private static Object qrcode(Backend.Request request) {
        String onlMerId = record(request).get("onlMerId").getAsString();
        if (onlMerId.isEmpty()) {
            throw new Backend.Fail("该商户没有线上商户号");
        }
        try {
            BitMatrix matrix = new QRCodeWriter().encode(onlMerId, BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return new Backend.Raw("image/png", png.toByteArray());
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The settlement photo last uploaded: type 0206 the bank card, 0216 the certificate. */
    private static Object downloadBank(Backend.Request request) {
        JsonElement photo = record(request).getAsJsonObject("photos").get(request.required("type", "照片类型"));
        if (photo == null) {
            throw new Backend.Fail("暂无照片");
        }
        byte[] bytes = Base64.getDecoder().decode(photo.getAsString());
        return new Backend.Raw(bytes.length > 0 && bytes[0] == (byte) 0x89 ? "image/png" : "image/jpeg", bytes);
    }

    /** Stores the new settlement card and its two photos; the change then waits for review. */
    private static Object updateCard(Backend.Request request) {
        Backend backend = request.backend();
        JsonObject record = record(request);
        if ("03".equals(record.get("merStatus").getAsString())) {
            throw new Backend.Fail("该商户已注销");
        }
        if (!"0".equals(record.get("flowStatus").getAsString())) {
            throw new Backend.Fail("结算信息变更审核中，不能重复提交");
        }
        String bankCardName = request.required("bankCardName", "银行卡户名");
        String bankCard = request.required("bankCard", "银行卡号");
        String province = request.required("bankProvince", "开户省份");
        String city = request.required("bankCity", "开户城市");
        String area = request.required("bankCityArea", "开户区县");
        String headBankNo = request.required("headBankNo", "开户银行");
        String branchNo = request.required("openBankChild", "开户支行");
        String credType = request.required("settleCredType", "证件类型");
        String credNo = request.required("settleCredNo", "证件号码");
        if (!isRegion(backend, province, 1, "0") || !isRegion(backend, city, 2, province) || !isRegion(backend, area, 3, city)) {
            throw new Backend.Fail("开户地区不正确");
        }
        JsonObject branch = backend.find("branches", "bankNo", branchNo);
        if (backend.find("banks", "bankNo", headBankNo) == null || branch == null
                || !branch.get("headBankNo").getAsString().equals(headBankNo)) {
            throw new Backend.Fail("开户支行不属于所选银行");
        }
        if (!backend.data().getAsJsonObject("credTypes").has(credType)) {
            throw new Backend.Fail("证件类型不正确");
        }
        Backend.Part bankPic = request.files.get("bankPic");
        Backend.Part cardPic = request.files.get("cardPic");
        if (bankPic == null || bankPic.body.length == 0 || cardPic == null || cardPic.body.length == 0) {
            throw new Backend.Fail("请上传银行卡照片和证件照片");
        }
        record.addProperty("bankCardName", bankCardName);
        record.addProperty("bankCard", bankCard);
        record.addProperty("bankProvince", province);
        record.addProperty("bankCity", city);
        record.addProperty("bankCityArea", area);
        record.addProperty("headBankNo", headBankNo);
        record.addProperty("openBankChild", branchNo);
        record.addProperty("settleCredType", credType);
        record.addProperty("settleCredNo", credNo);
        record.getAsJsonObject("photos").addProperty("0206", Base64.getEncoder().encodeToString(bankPic.body));
        record.getAsJsonObject("photos").addProperty("0216", Base64.getEncoder().encodeToString(cardPic.body));
        record.addProperty("flowStatus", "1");
        return null;
    }

    private static boolean isRegion(Backend backend, String code, int level, String parent) {
        JsonObject region = backend.find("regions", "code", code);
        return region != null && region.get("level").getAsInt() == level && region.get("parent").getAsString().equals(parent);
    }

    /** Checks the old password's SHA-1 against the login and stores the new one. */
    private static Object changePwd(Backend.Request request) {
        JsonObject login = request.backend().login(request.session.loginName);
        String oldPassword = request.required("oldPassword", "旧密码");
        String newPassword = request.required("newPassword", "新密码");
        if (!login.get("password").getAsString().equalsIgnoreCase(oldPassword)) {
            throw new Backend.Fail("旧密码错误");
        }
        login.addProperty("password", newPassword.toLowerCase());
        return null;
    }

    /** YLProCityTypeThree/{level}/{parent}: provinces (1/0), a province's cities (2/..), a city's areas (3/..). */
    private static Object regions(Backend.Request request) {
        String[] parts = request.path.substring(REGIONS.length()).split("/");
        if (parts.length != 2 || !parts[0].matches("[123]")) {
            throw new Backend.Fail("地区级别不正确");
        }
        JsonArray list = new JsonArray();
        for (JsonElement element : request.backend().list("regions")) {
            JsonObject region = element.getAsJsonObject();
            if (region.get("level").getAsString().equals(parts[0]) && region.get("parent").getAsString().equals(parts[1])) {
                JsonObject row = new JsonObject();
                row.add("code", region.get("code"));
                row.add("name", region.get("name"));
                list.add(row);
            }
        }
        return listOf(list);
    }

    /** The head bank's branches whose name holds the query. */
    private static Object branches(Backend.Request request) {
        String headBankNo = request.required("headBankNo", "开户银行");
        String query = request.required("q", "查询条件");
        JsonArray list = new JsonArray();
        for (JsonElement element : request.backend().list("branches")) {
            JsonObject branch = element.getAsJsonObject();
            if (branch.get("headBankNo").getAsString().equals(headBankNo) && branch.get("name").getAsString().contains(query)) {
                JsonObject row = new JsonObject();
                row.add("bankNo", branch.get("bankNo"));
                row.add("name", branch.get("name"));
                list.add(row);
            }
        }
        return listOf(list);
    }

    private static JsonObject listOf(JsonArray list) {
        JsonObject result = new JsonObject();
        result.add("list", list);
        return result;
    }

    private static byte[] resource(String name) {
        try (InputStream in = MerchEndpoints.class.getResourceAsStream(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
