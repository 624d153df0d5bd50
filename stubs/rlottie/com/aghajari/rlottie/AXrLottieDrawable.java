// Stand-in for AXrLottie's AXrLottieDrawable (com.aghajari.rlottie), which no registry serves: no lottie
// renderer is rebuilt, so the drawable reads nothing from the animation file and draws a plain placeholder
// shape (a rounded square) of the size the builder asks for where the sticker would play.
package com.aghajari.rlottie;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import java.io.File;

/**
 * Builder keeps only the requested size and ignores the file and the playback options, which
 * AXrLottie applies; draw fills a centered square as wide as the smaller bound side, with corners
 * a sixth of it, until recycle.
 */
public class AXrLottieDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private final int width, height;
    private boolean recycled;

    AXrLottieDrawable(int width, int height) {
        this.width = width;
        this.height = height;
        paint.setColor(0x59808080);
    }

    public static Builder fromFile(File file) {
        return new Builder(file);
    }

    public void recycle() {
        recycled = true;
    }

    @Override public void draw(Canvas canvas) {
        if (recycled) return;
        Rect b = getBounds();
        float side = Math.min(b.width(), b.height());
        box.set(b.exactCenterX() - side / 2, b.exactCenterY() - side / 2, b.exactCenterX() + side / 2, b.exactCenterY() + side / 2);
        canvas.drawRoundRect(box, side / 6, side / 6, paint);
    }

    @Override public int getIntrinsicWidth() { return width; }
    @Override public int getIntrinsicHeight() { return height; }
    @Override public void setAlpha(int alpha) { paint.setAlpha(alpha); invalidateSelf(); }
    @Override public void setColorFilter(ColorFilter cf) { paint.setColorFilter(cf); invalidateSelf(); }
    @Override public int getOpacity() { return PixelFormat.TRANSLUCENT; }

    public static class Builder {
        private int width = 48, height = 48;

        Builder(File file) {}

        public Builder setSize(int width, int height) { this.width = width; this.height = height; return this; }
        public Builder setCacheEnabled(boolean enabled) { return this; }
        public Builder setFpsLimit(boolean limit) { return this; }
        public Builder setAutoRepeat(boolean repeat) { return this; }
        public Builder setAutoStart(boolean start) { return this; }
        public AXrLottieDrawable build() { return new AXrLottieDrawable(width, height); }
    }
}
