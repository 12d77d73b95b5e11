// Stand-in for the Kakao SDK (a sign-in service not served here): starting it does nothing.
package com.kakao.sdk.common;

import android.content.Context;

public class KakaoSdk {
    public static void init(Context context, String appKey) {
    }
}
