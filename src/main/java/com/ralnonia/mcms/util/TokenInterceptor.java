/*
 * Adds the stored meraccess_token header to each outgoing OkHttp request. When a request carrying
 * it comes back with HTTP 403, it clears the token and opens the login screen on a fresh task.
 * Requests without a stored token pass through unchanged.
 */
package com.ralnonia.mcms.util;

import android.content.Intent;
import android.text.TextUtils;

import com.ralnonia.common.utils.LogUtil;
import com.ralnonia.common.utils.PreferenceUtil;
import com.ralnonia.mcms.RyxApplication;
import com.ralnonia.mcms.ui.login.LoginActivity;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        String saveToken=PreferenceUtil.getInstance(RyxApplication.getAppContext()).getString("meraccess_token","");
        // The token value is masked in the log; only whether it is present shows.
        LogUtil.showLog("mcms","share获取的meraccess_token=="+(TextUtils.isEmpty(saveToken) ? "" : "***"));

        Response response ;
        if(TextUtils.isEmpty(saveToken)){
            LogUtil.showLog("mcms","登录拦截。。。。。");
            response = chain.proceed(originalRequest);
        }else {
            Request authorised = originalRequest.newBuilder()
                    .header("meraccess_token", saveToken)
                    .build();
            response = chain.proceed(authorised);
            // The response is returned to the caller even after the login screen is started.
            if (isTokenExpired(response)) {
                PreferenceUtil.getInstance(RyxApplication.getAppContext()).saveString("meraccess_token","");
                Intent intent=new Intent(RyxApplication.getAppContext(), LoginActivity.class);
                // NEW_TASK is needed to start an activity from the application context, and
                // CLEAR_TASK removes the existing task's activities.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                RyxApplication.getAppContext().startActivity(intent);
            }
        }
        return response;

    }

    private boolean isTokenExpired(Response response) {
        // Only 403 counts as expiry; other codes, including 401, leave the token in place.
        if (response.code() == HttpURLConnection.HTTP_FORBIDDEN) {
            return true;
        }
        return false;
    }

}
