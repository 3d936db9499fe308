/*
 * Checks the two web screens, customer service reached from the Mine tab and online card reached
 * from home grid cell 4. Each must load its address into wv_content and handle the back key.
 * checkBack flips ShadowWebView's can-go-back flag. When the flag is true, back calls goBack once
 * and the screen stays open; when it is false, back finishes the screen.
 */
package com.ralnonia.mcms.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralnonia.mcms.AppTestCase;
import com.ralnonia.mcms.AppTestSupport;
import com.ralnonia.mcms.MainTabActivity;
import com.ralnonia.mcms.R;
import com.ralnonia.mcms.ui.more.MineTab;
import com.ralnonia.mcms.ui.more.activity.card.OnlineCardActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * The online card page (from the home grid) and the customer service page (from the Mine
 * tab) load their addresses; back goes back in the page, else closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceActivityTest extends AppTestCase {
    @Test
    public void onlineCardAndCustomerServiceLoadTheirPagesAndGoBack() throws Exception {
        MainTabActivity main = MineTab.open();
        CustomerServiceActivity service = MineTab.tap(main, R.id.tv_more_customer_service, CustomerServiceActivity.class);
        // The customer service page sits under the backend's base URL. The test also fetches it
        // over HTTP to confirm it is served and contains 客服热线.
        String page = backend.baseUrl() + "help/customer_service.html";
        assertEquals(page, shadowOf((WebView) service.findViewById(R.id.wv_content)).getLastLoadedUrl());
        HttpURLConnection get = (HttpURLConnection) new URL(page).openConnection();
        assertEquals(200, get.getResponseCode());
        try (InputStream in = get.getInputStream()) {
            // The "\\A" delimiter makes Scanner return the whole stream as one token.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("客服热线"));
        }
        checkBack(service);

        AppTestSupport.tapTab(main, 0);
        RecyclerView grid = main.findViewById(R.id.rv_main);
        // Adapter position 4 must be laid out for findViewHolderForAdapterPosition to return a
        // holder; it is the 在线办卡 cell.
        View cell = grid.findViewHolderForAdapterPosition(4).itemView;
        assertEquals("在线办卡", ((TextView) cell.findViewById(R.id.tv_grid_name)).getText().toString());
        cell.performClick();
        Intent intent = AppTestSupport.nextStarted(main);
        OnlineCardActivity card = Robolectric.buildActivity(OnlineCardActivity.class, intent).setup().get();
        // The online card address is fixed, not built from the backend's base URL.
        assertEquals("https://mpos.example/app/credit/?app=mcms", shadowOf((WebView) card.findViewById(R.id.wv_content)).getLastLoadedUrl());
        checkBack(card);
    }

    private static void checkBack(Activity screen) {
        ShadowWebView web = shadowOf((WebView) screen.findViewById(R.id.wv_content));
        web.setCanGoBack(true);
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(screen.isFinishing());
        web.setCanGoBack(false);
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Idling lets the finish triggered by back take effect before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }
}
