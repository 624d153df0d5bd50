// Stand-in for AXrLottie's AXrLottieImageView (com.aghajari.rlottie), which no registry serves: an ImageView
// that shows its AXrLottieDrawable (a placeholder shape, no renderer); there are no frames to play or stop.
package com.aghajari.rlottie;

import android.content.Context;
import android.widget.ImageView;

public class AXrLottieImageView extends ImageView {
    private AXrLottieDrawable lottieDrawable;

    public AXrLottieImageView(Context context) {
        super(context);
    }

    public AXrLottieDrawable getLottieDrawable() { return lottieDrawable; }

    public void setLottieDrawable(AXrLottieDrawable drawable) {
        lottieDrawable = drawable;
        setImageDrawable(drawable);
    }

    public void playAnimation() { invalidate(); }

    public void stopAnimation() {}
}
