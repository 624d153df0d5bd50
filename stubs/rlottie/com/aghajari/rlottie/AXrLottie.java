// Stand-in for AXrLottie (com.aghajari.rlottie), which no registry serves: the rlottie renderer is not
// rebuilt here. Only the members the app calls; init just records the application context.
package com.aghajari.rlottie;

import android.content.Context;

public final class AXrLottie {
    private static Context appContext;

    private AXrLottie() {}

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
