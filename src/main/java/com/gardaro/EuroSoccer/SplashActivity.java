/*
 * Shows the splash image on black, cropped to fill its view, and opens MainActivity once at least
 * minimumDelay ms have passed since onCreate. A background thread polls the clock and messages a
 * main-thread handler, which starts MainActivity without animation; from API 31 the system splash
 * view is removed on exit.
 */
package com.gardaro.EuroSoccer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.window.SplashScreen;

import com.gardaro.basesoccer.MainActivity;

import java.util.Calendar;

/**
 * Shows the splash image and opens MainActivity after a minimum delay.
 */
@SuppressLint("HandlerLeak")
public class SplashActivity extends Activity {
	int minimumDelay = 1500;
	private Thread thread;
	long startTime;

	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			SplashScreen splashScreen = SplashScreenHelper.getSplashScreen(this);
			splashScreen.clearOnExitAnimationListener();
			// Replaces any earlier exit listener so the system splash view is simply removed when
			// it exits.
			splashScreen.setOnExitAnimationListener(SplashScreenHelper::removeView);
		}

		// Taken before layout so the delay counts from activity creation.
		startTime = Calendar.getInstance().getTimeInMillis();
		setContentView(R.layout.splash);
		findViewById(R.id.splash_wrap).setBackgroundColor(Color.BLACK);
		adjustImageCrop();
		initialize();
	}

	private void adjustImageCrop() {
		final ImageView imageView = findViewById(R.id.imageView1);
		// Posted to the view's queue so sizes are read after layout has had a chance to run; zero
		// sizes bail out below.
		imageView.post(() -> {
			Drawable drawable = imageView.getDrawable();
			if (drawable == null) return;

			int imgW = drawable.getIntrinsicWidth();
			int imgH = drawable.getIntrinsicHeight();
			int viewW = imageView.getWidth();
			int viewH = imageView.getHeight();

			if (imgW == 0 || imgH == 0 || viewW == 0 || viewH == 0) return;

			// The larger ratio makes the image cover the view on both axes, e.g. a 1000x2000 image
			// in a 1080x1920 view gives max(1.08, 0.96)=1.08 and a 1080x2160 result.
			float scale = Math.max((float) viewW / imgW, (float) viewH / imgH);
			float scaledW = imgW * scale;
			float scaledH = imgH * scale;

			// centerCrop logic: align margins to center
			// desired = (view - scaled) / 2
			// We use ImageView.MATRIX scale type to control exact pan
			Matrix matrix = new Matrix();
			matrix.setScale(scale, scale);

			// With the cover scale at most one side overflows; in the example the 240 extra rows
			// give dy=-120, centring the crop.
			if (scaledW > viewW) {
				// Image wider than view, crop horizontally
				float desiredDx = -((scaledW - viewW) / 2.0f);
				matrix.postTranslate(desiredDx, 0);
			} else if (scaledH > viewH) {
				// Image taller than view, crop vertically
				float desiredDy = -((scaledH - viewH) / 2.0f);
				matrix.postTranslate(0, desiredDy);
			}
			
			imageView.setScaleType(ImageView.ScaleType.MATRIX);
			imageView.setImageMatrix(matrix);
		});
	}

	private void initialize() {

		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				Intent intent = new Intent(SplashActivity.this, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivityForResult(intent, 0);
			}

		};

		thread = new Thread(() -> {
			while (true) {
				// Polls every 100 ms until the delay passes, then sends one empty message and
				// ends.
				if (Calendar.getInstance().getTimeInMillis() > startTime + minimumDelay) {
					handler.sendEmptyMessage(0);
					break;
				} else {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		});
		thread.start();

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}
