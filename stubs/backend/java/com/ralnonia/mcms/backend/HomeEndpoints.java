/*
 * Part of the backend stand-in (see Backend): the home tab. Today's totals and the month's series,
 * both summed from its trades (homeTrades: merchant, channel pos / wx / zfb, amount, and the day as
 * an offset from today, so that the seeds are always recent), and the merchant's POS limits.
 */
package com.ralnonia.mcms.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Arrays;

class HomeEndpoints {
    private static final String[] CHANNELS = {"pos", "wx", "zfb"};

    static void register(Backend backend) {
        backend.seed("/home-data.json");
        backend.on("mmer/currentTran/getCurrentTran", HomeEndpoints::currentTran);
        backend.on("mmer/currentTran/getCurrentMonthTran", HomeEndpoints::currentMonthTran);
        backend.on("mmer/merchServicePos/getByMerId", HomeEndpoints::limits);
    }

    /** The day of a trade. */
    private static LocalDate day(JsonObject trade) {
        return LocalDate.now().plusDays(trade.get("dayOffset").getAsInt());
    }

    /** Count and amount of today's trades of the merchant, per channel and in total. */
    private static Object currentTran(Backend.Request request) {
        int[] counts = new int[CHANNELS.length + 1];
        BigDecimal[] amounts = {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
        for (JsonElement element : request.backend().list("homeTrades")) {
            JsonObject trade = element.getAsJsonObject();
            if (!trade.get("merchCode").getAsString().equals(request.session.merchCode) || !day(trade).equals(LocalDate.now())) {
                continue;
            }
            // the trade counts for its channel and for the total (the last place)
            for (int i : new int[]{Arrays.asList(CHANNELS).indexOf(trade.get("channel").getAsString()), CHANNELS.length}) {
                counts[i]++;
                amounts[i] = amounts[i].add(trade.get("amount").getAsBigDecimal());
            }
        }
        JsonObject tran = new JsonObject();
        String[] names = {"posTotal", "wxTotal", "zfbTotal", "total"};
        for (int i = 0; i < names.length; i++) {
            tran.addProperty(names[i], String.valueOf(counts[i]));
            tran.addProperty(names[i] + "Amt", amounts[i].setScale(2).toPlainString());
        }
        JsonObject result = new JsonObject();
        result.add("currentTran", tran);
        return result;
    }

    /** The merchant's trade amount of this month by week (days 1-7, 8-14, ...). */
    private static Object currentMonthTran(Backend.Request request) {
        LocalDate today = LocalDate.now();
        int weeks = (today.lengthOfMonth() + 6) / 7;
        BigDecimal[] sums = new BigDecimal[weeks];
        Arrays.fill(sums, BigDecimal.ZERO);
        for (JsonElement element : request.backend().list("homeTrades")) {
            JsonObject trade = element.getAsJsonObject();
            LocalDate day = day(trade);
            if (trade.get("merchCode").getAsString().equals(request.session.merchCode)
                    && day.getYear() == today.getYear() && day.getMonth() == today.getMonth()) {
                int week = (day.getDayOfMonth() - 1) / 7;
                sums[week] = sums[week].add(trade.get("amount").getAsBigDecimal());
            }
        }
        JsonArray labels = new JsonArray();
        JsonArray datas = new JsonArray();
        for (int i = 0; i < weeks; i++) {
            labels.add((i * 7 + 1) + "-" + Math.min(i * 7 + 7, today.lengthOfMonth()) + "日");
            datas.add(sums[i].setScale(2).toPlainString());
        }
        JsonObject result = new JsonObject();
        result.addProperty("title", today.getYear() + "年" + today.getMonthValue() + "月交易金额（元）");
        result.add("weeks", labels);
        result.add("datas", datas);
        return result;
    }

    /** The POS limits of the merchant asked for. */
    private static Object limits(Backend.Request request) {
        Backend backend = request.backend();
        String merId = request.required("merId", "商户号");
        JsonObject limits = backend.find("homeMerchLimits", "merId", merId);
        JsonObject merchant = backend.find("merchants", "merchCode", merId);
        if (limits == null || merchant == null) {
            throw new Backend.Fail("未查询到该商户的交易限额");
        }
        JsonObject pos = limits.deepCopy();
        pos.addProperty("merName", merchant.get("name").getAsString());
        JsonObject result = new JsonObject();
        result.add("merchServicePos", pos);
        return result;
    }
}
