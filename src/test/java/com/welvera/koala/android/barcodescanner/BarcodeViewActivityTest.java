package com.welvera.koala.android.barcodescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.welvera.koala.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Feeds camera preview frames (NV21) to the scanner through Robolectric's camera. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeViewActivityTest {

    @Test
    public void aFrameWithAQrCodeReturnsItsTextAsUid() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        BarcodeViewActivity activity = Robolectric.buildActivity(BarcodeViewActivity.class).setup().get();
        activity.surfaceCreated(((SurfaceView) activity.findViewById(R.id.barcode_preview)).getHolder());
        int width = activity.previewSize.width;
        int height = activity.previewSize.height;

        shadowOf(activity.camera).invokePreviewCallback(new byte[width * height * 3 / 2]);
        assertFalse(activity.isFinishing());

        // White frame with a black-on-white QR code in the luminance plane.
        byte[] frame = new byte[width * height * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 255);
        int side = Math.min(width, height) - 20;
        BitMatrix code = new QRCodeWriter().encode("ALIAS42", BarcodeFormat.QR_CODE, side, side);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (code.get(x, y)) {
                    frame[(y + 10) * width + x + 10] = 0;
                }
            }
        }
        shadowOf(activity.camera).invokePreviewCallback(frame);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("ALIAS42", shadowOf(activity).getResultIntent().getStringExtra("uid"));
        assertNull(activity.camera);
    }
}
