/*
 * Part of the backend stand-in (see Backend): a login's custom-machine trades grouped by machine,
 * and the industry (MCC) change of a merchant's terminals: the industry list, the tip, the paged
 * terminal list, the SN check, the change and the restore to the terminal's original industry.
 * Seeded from machine-data.json.
 */
package com.ralnonia.mcms.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

class MachineEndpoints {

    static void register(Backend backend) {
        backend.seed("/machine-data.json");
        backend.on("mmer/custMachineTran/queryCustMachineTran", MachineEndpoints::custMachineTran);
        backend.on("mmer/merchMcc/queryMerchMcc", request -> {
            JsonObject result = new JsonObject();
            result.add("list", request.backend().list("mccIndustries"));
            return result;
        });
        backend.on("mmer/merchMcc/queryMarkWords", request -> {
            JsonObject words = request.backend().data().getAsJsonObject("mccMarkWords");
            String merchId = merchant(request, "merchId");
            JsonObject result = new JsonObject();
            result.addProperty("showMessage", words.has(merchId) ? words.get(merchId).getAsString() : "");
            return result;
        });
        backend.on("mmer/merchMcc/queryTerms", MachineEndpoints::terms);
        backend.on("mmer/merchMcc/queryMerchTerm", request -> {
            String merchId = merchant(request, "merchId");
            String sn = request.required("sn", "设备SN号");
            for (JsonElement element : request.backend().list("terminals")) {
                JsonObject terminal = element.getAsJsonObject();
                if (terminal.get("merchCode").getAsString().equals(merchId) && terminal.get("sn").getAsString().equals(sn)) {
                    return row(terminal);
                }
            }
            throw new Backend.Fail("未找到该SN号的终端");
        });
        backend.on("mmer/merchMcc/merchMccTran", MachineEndpoints::change);
        backend.on("mmer/merchMcc/merchMccRestore", request -> {
            JsonObject terminal = terminal(request);
            if (terminal.get("currentMcc").equals(terminal.get("originalMcc"))) {
                throw new Backend.Fail("该终端已是原行业，无需还原");
            }
            terminal.add("currentMcc", terminal.get("originalMcc"));
            return row(terminal);
        });
    }

    /** The merchant named by the parameter, which must be the session's. */
    private static String merchant(Backend.Request request, String param) {
        String merchId = request.required(param, "商户编号");
        if (!merchId.equals(request.session.merchCode)) {
            throw new Backend.Fail("无权操作该商户");
        }
        return merchId;
    }

    private static JsonObject terminal(Backend.Request request) {
        String merchId = merchant(request, "merchId");
        JsonObject terminal = request.backend().find("terminals", "termId", request.required("termId", "终端号"));
        if (terminal == null || !terminal.get("merchCode").getAsString().equals(merchId)) {
            throw new Backend.Fail("终端不存在");
        }
        return terminal;
    }

    /** A terminal as the app reads it; isRestore "0" while it is off its original industry. */
    private static JsonObject row(JsonObject terminal) {
        JsonObject row = new JsonObject();
        row.add("termId", terminal.get("termId"));
        row.add("sn", terminal.get("sn"));
        row.add("currentMcc", terminal.get("currentMcc"));
        row.addProperty("isRestore", terminal.get("currentMcc").equals(terminal.get("originalMcc")) ? "1" : "0");
        return row;
    }

    private static Object terms(Backend.Request request) {
        String merchId = merchant(request, "s_merId");
        int page = Integer.parseInt(request.required("page", "页码"));
        int rows = Integer.parseInt(request.required("rows", "每页条数"));
        JsonArray all = new JsonArray();
        for (JsonElement element : request.backend().list("terminals")) {
            if (element.getAsJsonObject().get("merchCode").getAsString().equals(merchId)) {
                all.add(row(element.getAsJsonObject()));
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * rows; i < Math.min(all.size(), page * rows); i++) {
            list.add(all.get(i));
        }
        JsonObject result = new JsonObject();
        result.addProperty("total", all.size());
        result.add("list", list);
        return result;
    }

    private static Object change(Backend.Request request) {
        JsonObject terminal = terminal(request);
        JsonObject industry = request.backend().find("mccIndustries", "id", request.required("nMcc", "新行业"));
        if (industry == null) {
            throw new Backend.Fail("行业不存在");
        }
        if (terminal.get("currentMcc").equals(industry.get("id"))) {
            throw new Backend.Fail("终端当前已是该行业");
        }
        terminal.add("currentMcc", industry.get("id"));
        JsonObject result = row(terminal);
        result.addProperty("showMessage", "终端" + terminal.get("termId").getAsString() + "的行业已变更为“"
                + industry.get("name").getAsString() + "”");
        return result;
    }

    /** The login's trades grouped by machine, in the order the machines first traded. */
    private static Object custMachineTran(Backend.Request request) {
        String loginName = request.required("loginName", "登录名");
        if (!loginName.equals(request.session.loginName)) {
            throw new Backend.Fail("无权查询该用户");
        }
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonElement element : request.backend().list("custMachineTrans")) {
            JsonObject trade = element.getAsJsonObject();
            if (trade.get("loginName").getAsString().equals(loginName)) {
                JsonObject tran = new JsonObject();
                tran.add("tranTime", trade.get("tranTime"));
                tran.add("tranAmt", trade.get("tranAmt"));
                groups.computeIfAbsent(trade.get("machineSn").getAsString(), sn -> new JsonArray()).add(tran);
            }
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
            JsonObject machine = new JsonObject();
            machine.addProperty("machineSn", group.getKey());
            machine.add("tranList", group.getValue());
            list.add(machine);
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        return result;
    }
}
