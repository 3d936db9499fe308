/*
 * Part of the backend stand-in (see Backend): login, logout, SMS codes, the app version check with
 * its apk download, and the feature switches.
 */
package com.ralnonia.mcms.backend;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class LoginEndpoints {
    private static final SecureRandom RANDOM = new SecureRandom();
    static final String APK_PATH = "pub/apkmng/download/mcms.apk";

    static void register(Backend backend) {
        backend.on("mmer/auth/login/checkLogin", LoginEndpoints::checkLogin);
        backend.on("mmer/auth/login/logout", request -> {
            request.backend().revoke(request.token);
            return null;
        });
        backend.on("mmer/auth/login/sendValidCode", LoginEndpoints::sendValidCode);
        backend.on("apkmng/upd/checkVersionMer", LoginEndpoints::checkVersion);
        backend.on(APK_PATH, request -> new Backend.Raw("application/vnd.android.package-archive", apk(request.backend())));
        backend.on("pub/apkmng/enter/checkCodeList", request -> {
            JsonObject result = new JsonObject();
            result.add("funcMap", request.backend().data().get("featureSwitches"));
            return result;
        });
    }

    private static Object checkLogin(Backend.Request request) {
        Backend backend = request.backend();
        String loginName = request.required("loginname", "用户名");
        JsonObject login = backend.login(loginName);
        if (login == null || !login.get("password").getAsString().equalsIgnoreCase(request.param("password"))) {
            throw new Backend.Fail("用户名或密码错误");
        }
        String merchCode = login.get("merchCode").getAsString();
        JsonObject merchant = backend.find("merchants", "merchCode", merchCode);
        JsonObject result = new JsonObject();
        result.addProperty("loginname", loginName);
        result.addProperty("merchCode", merchCode);
        result.addProperty("name", merchant.get("name").getAsString());
        result.addProperty("meraccess_token", backend.issueToken(loginName, merchCode));
        return result;
    }

    /** Issues a fresh 6-digit code for the mobile and type, and prints it as the SMS would show it. */
    private static Object sendValidCode(Backend.Request request) {
        String mobile = request.required("mobile", "手机号");
        String type = request.required("type", "短信类型");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        request.backend().smsCodes.put(mobile + "/" + type, code);
        // No text message is sent in this stub: the code is only stored in smsCodes under
        // "mobile/type" and printed to standard output.
        System.out.println("[backend] SMS to " + mobile + " (type " + type + "): " + code);
        return new JsonObject();
    }

    /**
     * A newer version than the one asked about gets the latest version's record, with this server's
     * apk unless the record names another address, else a failure.
     */
    private static Object checkVersion(Backend.Request request) {
        Backend backend = request.backend();
        JsonObject latest = backend.data().getAsJsonObject("latestVersion");
        if (compareVersions(latest.get("version_name").getAsString(), request.required("version", "版本号")) <= 0) {
            throw new Backend.Fail("已是最新版本");
        }
        JsonObject result = latest.deepCopy();
        if (!result.has("update_url")) {
            result.addProperty("update_url", backend.baseUrl() + APK_PATH);
        }
        return result;
    }

    static int compareVersions(String a, String b) {
        String[] aParts = a.split("\\.");
        String[] bParts = b.split("\\.");
        for (int i = 0; i < Math.max(aParts.length, bParts.length); i++) {
            int aPart = i < aParts.length ? Integer.parseInt(aParts[i]) : 0;
            int bPart = i < bParts.length ? Integer.parseInt(bParts[i]) : 0;
            if (aPart != bPart) {
                return Integer.compare(aPart, bPart);
            }
        }
        return 0;
    }

    /** The latest version's package: a zip holding its version record. */
    private static byte[] apk(Backend backend) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                // The package holds only version.json. It is served with the Android package
                // archive media type, but it has no manifest or code, so Android's package
                // installer cannot install it.
                zip.putNextEntry(new ZipEntry("version.json"));
                zip.write(backend.data().get("latestVersion").toString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
