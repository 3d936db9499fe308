/*
 * Checks the shop-info screen built from the merchant's backend record. One test checks every
 * field, toggles the base-info section and saves the shop's QR code. The saved JPEG is then
 * decoded with ZXing to prove it encodes the online merchant id. The other test blanks that id to
 * disable saving, then removes the record to get the backend's error message.
 */
package com.ralnonia.mcms.ui.more.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ralnonia.mcms.AppTestCase;
import com.ralnonia.mcms.AppTestSupport;
import com.ralnonia.mcms.R;
import com.ralnonia.mcms.ui.more.MineTab;
import com.ralnonia.mcms.util.HttpDownloader;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Shop info from the merchant's record, its QR code image saved to the gallery.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopInfoActivityTest extends AppTestCase {
    private static String text(ShopInfoActivity shop, int id) {
        return ((TextView) shop.findViewById(id)).getText().toString();
    }

    @Test
    public void shopInfoShowsEveryFieldAndSavesTheQrCodeOfTheOnlineId() throws Exception {
        // Saving writes to external storage, so storage is mounted and write permission is granted
        // first.
        AppTestSupport.mountStorage();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShopInfoActivity shop = MineTab.tap(MineTab.open(), R.id.tv_more_shop_info, ShopInfoActivity.class);
        AppTestSupport.waitFor(() -> text(shop, R.id.tv_mer_name).equals("瑞丰便利店"));
        // ids and shown are parallel arrays: shown[i] is the text expected in view ids[i].
        int[] ids = {R.id.tv_merid, R.id.tv_onl_merid, R.id.tv_mer_name_abbr, R.id.tv_address, R.id.tv_mer_prop_name,
                R.id.tv_contact_person, R.id.tv_contact_phone, R.id.tv_reg_addr, R.id.tv_mana_scop, R.id.tv_eps_link, R.id.tv_remark};
        String[] shown = {"898310058120001", "802310058120001", "瑞丰便利", "上海市上海市浦东新区", "个体", "张伟", "13800000001",
                "上海市浦东新区张杨路500号", "日用百货、预包装食品零售", "www.ruifeng.example", "24小时营业"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(shown[i], text(shop, ids[i]));
        }
        View baseInfo = shop.findViewById(R.id.ll_base_info);
        // The base-info section starts hidden, and each click on tb_base_info flips its
        // visibility.
        assertEquals(View.GONE, baseInfo.getVisibility());
        shop.findViewById(R.id.tb_base_info).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, baseInfo.getVisibility());
        shop.findViewById(R.id.tb_base_info).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, baseInfo.getVisibility());

        ImageView code = shop.findViewById(R.id.iv_shop_code);
        // Waits until Glide has put the QR image in the view, so the save has an image to write.
        AppTestSupport.waitFor(() -> code.getDrawable() != null && code.getDrawable().getClass().getSimpleName().equals("GlideBitmapDrawable"));
        shop.findViewById(R.id.btn_save_qr_code).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("二维码已保存到相册", ShadowToast.getTextOfLatestToast());
        // The file is read back from HttpDownloader.getWPPath() under mcms/PayQrCode.jpg.
        byte[] jpeg = Files.readAllBytes(new File(HttpDownloader.getWPPath(), "mcms/PayQrCode.jpg").toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // ZXing's RGBLuminanceSource takes packed ARGB pixels, so the decoded bitmap is copied
        // into an int array first. HybridBinarizer then thresholds it for QRCodeReader.
        int[] pixels = new int[saved.getWidth() * saved.getHeight()];
        saved.getPixels(pixels, 0, saved.getWidth(), 0, 0, saved.getWidth(), saved.getHeight());
        BinaryBitmap qr = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(saved.getWidth(), saved.getHeight(), pixels)));
        // The code must carry the online merchant id, not the merchant id shown first.
        assertEquals("802310058120001", new QRCodeReader().decode(qr).getText());
    }

    @Test
    public void noOnlineIdDisablesSavingAndAFailureShowsTheServersMessage() {
        // With a blank online id there is nothing to encode, and the save button stays disabled.
        backend.data().getAsJsonArray("merchInfo").get(0).getAsJsonObject().addProperty("onlMerId", "");
        ShopInfoActivity shop = MineTab.tap(MineTab.open(), R.id.tv_more_shop_info, ShopInfoActivity.class);
        AppTestSupport.waitFor(() -> text(shop, R.id.tv_mer_name).equals("瑞丰便利店"));
        assertFalse(shop.findViewById(R.id.btn_save_qr_code).isEnabled());

        // With the record removed, the backend answers with an error, and the screen shows its
        // message as a toast.
        backend.data().getAsJsonArray("merchInfo").remove(0);
        MineTab.tap(MineTab.open(), R.id.tv_more_shop_info, ShopInfoActivity.class);
        AppTestSupport.waitFor(() -> "商户信息不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
