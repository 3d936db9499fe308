/*
 * Part of the backend stand-in (see Backend): credit-card authentication. Cards are recorded per
 * merchant and login; the bank is found by the card number's prefix (credit-data.json's banks) and
 * each bank's icon is drawn in its colour and served under pub/bankIcon/.
 */
package com.ralnonia.mcms.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

class CreditEndpoints {
    static final String ICON_PATH = "pub/bankIcon/";

    static void register(Backend backend) {
        backend.seed("/credit-data.json");
        backend.on("mmer/creditCardAuth/queryCredAuth", CreditEndpoints::query);
        backend.on("mmer/creditCardAuth/auth", CreditEndpoints::auth);
        backend.onPrefix(ICON_PATH, CreditEndpoints::icon);
    }

    /** The login's cards for the merchant, newest first. */
    private static Object query(Backend.Request request) {
        Backend backend = request.backend();
        String merInId = request.required("merInId", "商户编号");
        String loginName = request.required("loginName", "登录名");
        JsonArray rows = new JsonArray();
        JsonArray cards = backend.list("creditCards");
        for (int i = cards.size() - 1; i >= 0; i--) {
            JsonObject card = cards.get(i).getAsJsonObject();
            if (merInId.equals(card.get("merInId").getAsString()) && loginName.equals(card.get("loginName").getAsString())) {
                String cardNo = card.get("creditCardNo").getAsString();
                JsonObject bank = backend.find("creditBanks", "bankCode", card.get("bankCode").getAsString());
                JsonObject row = new JsonObject();
                row.addProperty("bankName", bank.get("bankName").getAsString());
                row.addProperty("creditCardNo", cardNo.substring(0, 4) + " **** **** " + cardNo.substring(cardNo.length() - 4));
                row.addProperty("statusName", card.get("statusName").getAsString());
                row.addProperty("bankIcon", ICON_PATH + bank.get("bankCode").getAsString() + ".png");
                rows.add(row);
            }
        }
        JsonObject result = new JsonObject();
        result.add("list", rows);
        return result;
    }

    /** Records the card as authenticated when its bank is known, it is new and the SMS code is right. */
    private static Object auth(Backend.Request request) {
        Backend backend = request.backend();
        String merInId = request.required("merInId", "商户编号");
        String loginName = request.required("loginName", "登录名");
        String cardNo = request.required("creditCardNo", "信用卡号");
        String cardTime = request.required("creditCardTime", "有效期");
        String mobile = request.required("mobile", "手机号");
        String validCode = request.required("validCode", "验证码");
        JsonObject bank = bankOf(backend, cardNo);
        if (bank == null) {
            throw new Backend.Fail("暂不支持该银行的信用卡");
        }
        for (JsonElement element : backend.list("creditCards")) {
            JsonObject card = element.getAsJsonObject();
            if (merInId.equals(card.get("merInId").getAsString()) && cardNo.equals(card.get("creditCardNo").getAsString())) {
                throw new Backend.Fail("该信用卡已认证");
            }
        }
        backend.checkSmsCode(mobile, "03", validCode);
        JsonObject card = new JsonObject();
        card.addProperty("merInId", merInId);
        card.addProperty("loginName", loginName);
        card.addProperty("creditCardNo", cardNo);
        card.addProperty("creditCardTime", cardTime);
        card.addProperty("mobile", mobile);
        card.addProperty("bankCode", bank.get("bankCode").getAsString());
        card.addProperty("status", "1");
        card.addProperty("statusName", "认证成功");
        backend.list("creditCards").add(card);
        return null;
    }

    private static JsonObject bankOf(Backend backend, String cardNo) {
        for (JsonElement element : backend.list("creditBanks")) {
            for (JsonElement bin : element.getAsJsonObject().getAsJsonArray("bins")) {
                if (cardNo.startsWith(bin.getAsString())) {
                    return element.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The bank's icon: a card on a disc in the bank's colour, as a PNG. */
    private static Object icon(Backend.Request request) {
        String code = request.path.substring(ICON_PATH.length()).replace(".png", "");
        JsonObject bank = request.backend().find("creditBanks", "bankCode", code);
        if (bank == null) {
            throw new Backend.Fail("无此银行");
        }
        BufferedImage image = new BufferedImage(80, 80, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.decode(bank.get("color").getAsString()));
        g.fillOval(0, 0, 80, 80);
        g.setColor(Color.WHITE);
        g.fillRoundRect(18, 25, 44, 30, 6, 6);
        g.setColor(Color.decode(bank.get("color").getAsString()));
        g.fillRect(18, 31, 44, 6);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Backend.Raw("image/png", out.toByteArray());
    }
}
