/*
 * Part of the backend stand-in (see Backend): limit-raise applications (apply with photos, paged
 * list with statuses and rejection reasons) and dispute orders (paged list, proof upload by
 * document type that moves the order to review). Seeded from limitorder-data.json.
 */
package com.ralnonia.mcms.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class LimitOrderEndpoints {
    static final String[] LIMIT_FIELDS = {"merId", "appliTimeStr", "status", "statusName", "auditRemark"};
    static final String[] ORDER_FIELDS = {"errLs", "merchId", "errType", "errTypeName", "operStatus", "operStatusName",
            "operMemo", "endDate", "hostLs", "cardNo", "tranTime", "tranAmt", "isEnd"};

    static void register(Backend backend) {
        backend.seed("/limitorder-data.json");
        backend.on("mmer/tranLimitApply/list", request -> page(request, "limitApplications", "merId", LIMIT_FIELDS));
        backend.on("mmer/tranLimitApply/save", LimitOrderEndpoints::saveLimit);
        backend.on("mmer/errormgr/tranerror/list", request -> page(request, "tranErrors", "merchId", ORDER_FIELDS));
        backend.on("mmer/errormgr/tranerror/save", LimitOrderEndpoints::saveOrder);
    }

    /** One page (page from 1, rows per page) of the merchant's records, newest first, with the total. */
    private static Object page(Backend.Request request, String listName, String merchantField, String[] fields) {
        int page = number(request.required("page", "页码"));
        int rows = number(request.required("rows", "每页条数"));
        if (page < 1 || rows < 1) {
            throw new Backend.Fail("分页参数错误");
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement element : request.backend().list(listName)) {
            JsonObject record = element.getAsJsonObject();
            if (record.get(merchantField).getAsString().equals(request.session.merchCode)) {
                mine.add(record);
            }
        }
        mine.sort((a, b) -> b.get("created").getAsString().compareTo(a.get("created").getAsString()));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * rows; i < Math.min(mine.size(), page * rows); i++) {
            JsonObject row = new JsonObject();
            for (String field : fields) {
                row.add(field, mine.get(i).get(field));
            }
            list.add(row);
        }
        JsonObject result = new JsonObject();
        result.addProperty("total", mine.size());
        result.add("list", list);
        return result;
    }

    /** Stores a pending application with its photos; over 200000 the licence and proof must come. */
    private static Object saveLimit(Backend.Request request) {
        Backend backend = request.backend();
        if (!request.required("merId", "商户编号").equals(request.session.merchCode)) {
            throw new Backend.Fail("商户编号不符");
        }
        String debitLimit = request.required("jjJyxe", "借记限额");
        String creditLimit = request.required("djJyxe", "贷记限额");
        String remark = request.required("appliRemark", "申请原因");
        JsonArray files = files(request, request.param("types"));
        boolean large = amount(debitLimit) > 200000 || amount(creditLimit) > 200000;
        if (large && !hasType(files, "file")) {
            throw new Backend.Fail("请上传营业执照");
        }
        if (large && !hasType(files, "tran")) {
            throw new Backend.Fail("请上传大额交易证明");
        }
        JsonObject application = new JsonObject();
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        application.addProperty("id", "L" + (backend.list("limitApplications").size() + 1));
        application.addProperty("merId", request.session.merchCode);
        application.addProperty("appliTimeStr", now);
        application.addProperty("created", now);
        application.addProperty("jjJyxe", debitLimit);
        application.addProperty("djJyxe", creditLimit);
        application.addProperty("appliRemark", remark);
        application.addProperty("status", "1");
        application.addProperty("statusName", backend.data().getAsJsonObject("limitStatusNames").get("1").getAsString());
        application.addProperty("auditRemark", "");
        application.add("files", files);
        backend.list("limitApplications").add(application);
        JsonObject result = new JsonObject();
        result.addProperty("id", application.get("id").getAsString());
        return result;
    }

    /** Stores the proofs against the merchant's order by doc type and moves it to review. */
    private static Object saveOrder(Backend.Request request) {
        Backend backend = request.backend();
        JsonObject order = backend.find("tranErrors", "errLs", request.required("errLs", "差错流水号"));
        if (order == null || !order.get("merchId").getAsString().equals(request.session.merchCode)
                || !order.get("merchId").getAsString().equals(request.param("merchId"))) {
            throw new Backend.Fail("差错单不存在");
        }
        String status = order.get("operStatus").getAsString();
        if (status.equals("1") || status.equals("2")) {
            throw new Backend.Fail("当前" + order.get("errTypeName").getAsString() + order.get("operStatusName").getAsString() + ",不能操作");
        }
        String name = request.required("uploadName", "商户名称");
        String contact = request.required("uploadContact", "联系方式");
        if (!contact.matches("\\d{11}")) {
            throw new Backend.Fail("联系方式不正确");
        }
        String address = request.required("uploadTranAddr", "交易地址");
        if (!order.get("errType").getAsString().equals(request.param("errType"))) {
            throw new Backend.Fail("差错类型不符");
        }
        JsonArray docs = files(request, request.param("docTypes"));
        String errType = order.get("errType").getAsString();
        if (errType.equals("E25") && !hasType(docs, "2")) {
            throw new Backend.Fail("请上传您的支付声明");
        }
        if (!errType.equals("E25") && !hasType(docs, "1") && !hasType(docs, "2") && !hasType(docs, "3")) {
            throw new Backend.Fail("请选择签购单、支付声明、情况说明的其中之一上传");
        }
        order.addProperty("uploadName", name);
        order.addProperty("uploadContact", contact);
        order.addProperty("uploadTranAddr", address);
        order.add("docs", docs);
        order.addProperty("operStatus", "1");
        order.addProperty("operStatusName", backend.data().getAsJsonObject("orderStatusNames").get("1").getAsString());
        order.addProperty("operMemo", "");
        return new JsonObject();
    }

    /** The "file" parts paired in order with the comma-separated types: [{type, filename, size}]. */
    private static JsonArray files(Backend.Request request, String types) {
        List<String> kinds = new ArrayList<>();
        for (String kind : types.split(",")) {
            if (!kind.trim().isEmpty()) {
                kinds.add(kind.trim());
            }
        }
        JsonArray files = new JsonArray();
        for (Backend.Part part : request.parts) {
            if (part.filename != null && part.name.equals("file")) {
                if (files.size() >= kinds.size()) {
                    throw new Backend.Fail("文件与类型数量不符");
                }
                JsonObject file = new JsonObject();
                file.addProperty("type", kinds.get(files.size()));
                file.addProperty("filename", part.filename);
                file.addProperty("size", part.body.length);
                files.add(file);
            }
        }
        if (files.size() != kinds.size()) {
            throw new Backend.Fail("文件与类型数量不符");
        }
        return files;
    }

    private static boolean hasType(JsonArray files, String type) {
        for (JsonElement file : files) {
            if (file.getAsJsonObject().get("type").getAsString().equals(type)) {
                return true;
            }
        }
        return false;
    }

    private static int number(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new Backend.Fail("分页参数错误");
        }
    }

    private static double amount(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw new Backend.Fail("限额格式不正确");
        }
    }
}
