package com.gardaro.EuroSoccer;

import android.app.NotificationChannel;
import android.window.SplashScreen;
import android.window.SplashScreenView;

/**
 * Static wrappers for platform splash-screen and notification-channel calls, letting
 * SplashActivity pass removeView as a method reference.
 */
public final class SplashScreenHelper {
  public static void noop() {}

  public static void removeView(SplashScreenView view) { view.remove(); }

  @androidx.annotation.RequiresApi(api = android.os.Build.VERSION_CODES.S)
  public static SplashScreen getSplashScreen(SplashActivity activity) { return activity.getSplashScreen(); }
  
  public static NotificationChannel createNotificationChannel(String id, CharSequence name, int importance){ return new NotificationChannel(id, name, importance); }
}
