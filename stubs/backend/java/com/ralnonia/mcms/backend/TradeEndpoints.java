/*
 * Part of the backend stand-in (see Backend): the trades of a day (POS, WeChat, Alipay) and the
 * settlement bills of a settle day, both for the logged-in merchant, paged with the total. Trades
 * are seeded in trade-data.json with a day relative to today ("day": 0 today, -1 yesterday, ...);
 * a successful trade settles the next day, its fee taken at the merchant's rate for the channel.
 */
package com.ralnonia.mcms.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;

class TradeEndpoints {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    static void register(Backend backend) {
        backend.seed("/trade-data.json");
        backend.on("mmer/posQuery/queryPos", request -> page(request, trades(request, "pos", 0)));
        backend.on("mmer/wxZfbQuery/queryWx", request -> page(request, trades(request, "wx", 0)));
        backend.on("mmer/wxZfbQuery/queryZfb", request -> page(request, trades(request, "zfb", 0)));
        backend.on("mmer/posQuery/queryPosSettle", request -> page(request, bills(request, "pos")));
        backend.on("mmer/wxZfbQuery/queryWxSettle", request -> page(request, bills(request, "wx")));
        backend.on("mmer/wxZfbQuery/queryZfbSettle", request -> page(request, bills(request, "zfb")));
    }

    /** The day asked for (s_tranDate, yyyyMMdd). */
    private static LocalDate day(Backend.Request request) {
        try {
            return LocalDate.parse(request.required("s_tranDate", "交易日期"), DAY);
        } catch (DateTimeParseException e) {
            throw new Backend.Fail("交易日期格式不正确");
        }
    }

    /**
     * The merchant's trades of the channel on the day asked for, moved back by daysBefore, the
     * latest first; each as the app reads it, its time as yyyyMMddHHmmss.
     */
    private static List<JsonObject> trades(Backend.Request request, String channel, int daysBefore) {
        LocalDate day = day(request).minusDays(daysBefore);
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement element : request.backend().list("dayTrades")) {
            JsonObject trade = element.getAsJsonObject();
            LocalDate tradeDay = LocalDate.now().plusDays(trade.get("day").getAsInt());
            if (trade.get("merchCode").getAsString().equals(request.session.merchCode)
                    && trade.get("channel").getAsString().equals(channel) && tradeDay.equals(day)) {
                JsonObject shown = trade.deepCopy();
                for (String internal : new String[]{"merchCode", "channel", "day", "time"}) {
                    shown.remove(internal);
                }
                shown.addProperty("pos".equals(channel) ? "tranDate" : "createTm",
                        tradeDay.format(DAY) + trade.get("time").getAsString());
                result.add(shown);
            }
        }
        result.sort((a, b) -> time(b).compareTo(time(a)));
        return result;
    }

    private static String time(JsonObject trade) {
        return (trade.has("tranDate") ? trade.get("tranDate") : trade.get("createTm")).getAsString();
    }

    /**
     * The bills of the settle day asked for: the successful trades of the day before, with the
     * channel's rate, the fee (amount x rate, rounded to the fen) and the net amount.
     */
    private static List<JsonObject> bills(Backend.Request request, String channel) {
        String settleDate = day(request).format(DAY);
        JsonObject rates = request.backend().data().getAsJsonObject("channelRates").getAsJsonObject(request.session.merchCode);
        BigDecimal rate = new BigDecimal(rates.get(channel).getAsString());
        boolean pos = "pos".equals(channel);
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject trade : trades(request, channel, 1)) {
            if (!trade.get(pos ? "tranStatus" : "billStatus").getAsString().endsWith("成功")) {
                continue;
            }
            BigDecimal amount = new BigDecimal(trade.get(pos ? "tranAmt" : "billAmt").getAsString());
            BigDecimal fee = amount.multiply(rate).movePointLeft(2).setScale(2, RoundingMode.HALF_UP);
            trade.addProperty("settleDate", settleDate);
            if (pos) {
                trade.addProperty("tranDis", rate.toPlainString() + "%");
                trade.addProperty("tranFee", fee.toPlainString());
                trade.addProperty("tranNetAmt", amount.subtract(fee).toPlainString());
            } else {
                trade.addProperty("merInId", request.session.merchCode);
                trade.addProperty("payTm", trade.get("createTm").getAsString());
                trade.addProperty("wxRate", rate.toPlainString() + "%");
                trade.addProperty("billFee", fee.toPlainString());
                trade.addProperty("billNet", amount.subtract(fee).toPlainString());
            }
            result.add(trade);
        }
        return result;
    }

    /** One page (page from 1, rows a page) of the records, with their total. */
    private static JsonObject page(Backend.Request request, List<JsonObject> records) {
        int page = Integer.parseInt(request.required("page", "页码"));
        int rows = Integer.parseInt(request.required("rows", "每页条数"));
        JsonArray list = new JsonArray();
        for (int i = Math.max(page - 1, 0) * rows; i < Math.min(page * rows, records.size()); i++) {
            list.add(records.get(i));
        }
        JsonObject result = new JsonObject();
        result.addProperty("total", String.valueOf(records.size()));
        result.add("list", list);
        return result;
    }
}
