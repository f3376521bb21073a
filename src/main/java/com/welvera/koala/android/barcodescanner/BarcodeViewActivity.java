package com.welvera.koala.android.barcodescanner;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.welvera.koala.android.R;

/**
 * Shows the camera preview and reads every preview frame as a QR code. The first code found goes
 * back to the caller as extra "uid" (RESULT_OK); Up or Back return without data.
 */
@SuppressWarnings("deprecation")
public class BarcodeViewActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	Camera camera;
	Camera.Size previewSize;
	SurfaceHolder surfaceHolder;
	QRCodeReader reader = new QRCodeReader();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.barcode_view_screen);

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);
			actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_gray_color)));
			actionBar.setTitle(getString(R.string.BARCODE_SCANNER_HEAD));
		}

		((SurfaceView) findViewById(R.id.barcode_preview)).getHolder().addCallback(this);

		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.CAMERA }, 0);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// When granted, onResume follows and starts the camera.
		if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		startCamera();
	}

	@Override
	protected void onPause() {
		// The camera serves one app at a time, so it is given back whenever this screen leaves.
		stopCamera();
		super.onPause();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return true;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceHolder = holder;
		startCamera();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceHolder = null;
		stopCamera();
	}

	/**
	 * Starts the preview once the surface exists and the camera may be used, whichever comes last.
	 */
	private void startCamera() {
		if (camera != null || surfaceHolder == null
				|| ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		try {
			camera = Camera.open();
			previewSize = camera.getParameters().getPreviewSize();
			camera.setDisplayOrientation(90);
			camera.setPreviewDisplay(surfaceHolder);
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
			stopCamera();
			finish();
		}
	}

	private void stopCamera() {
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/**
	 * The preview frames are NV21: their first width * height bytes are the luminance zxing reads.
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		try {
			Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
					data, previewSize.width, previewSize.height, 0, 0, previewSize.width, previewSize.height, false))));
			Intent intent = new Intent();
			intent.putExtra("uid", result.getText());
			setResult(RESULT_OK, intent);
			stopCamera();
			finish();
		} catch (ReaderException e) {
			// No code in this frame: the next frame is tried.
		}
	}
}
