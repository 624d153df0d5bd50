/*
 * Renders text as a QR code bitmap in two styles. generateQRCode has ZXing scale the code to the
 * requested pixel size and copies it pixel by pixel in black and white. generateStyledQRCode
 * encodes at natural size with high error correction and a two-module margin, so each matrix cell
 * is one module. It then paints round dots for data modules and draws the three finder patterns as
 * gold rounded squares, using inFinder to keep dots out of them. Both methods print the stack
 * trace and return null when anything throws.
 */
package ir.telvevo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class QrHelperKt {
    // True when the module lies inside one of the 7x7 finder patterns.
    private static final boolean inFinder(Pair<Integer, Integer>[] finders, int x, int y) {
        // Each pair is a finder's top-left module as (column, row), and the test is half-open:
        // with origin (2,2), columns 2 to 8 count and column 9 does not.
        for (Pair<Integer, Integer> finder : finders) {
            int left = finder.component1().intValue();
            int top = finder.component2().intValue();
            if (left <= x && x < left + 7 && top <= y && y < top + 7) {
                return true;
            }
        }
        return false;
    }

    // Draws a finder as three nested rounded squares: outer ring, gap, centre.
    private static final void drawFinder(Canvas canvas, float cell, Paint ringPaint, Paint gapPaint, float offsetX, float offsetY, int col, int row) {
        // Later boxes paint over earlier ones: a gold 7x7 box, then a white 5x5 inset by one
        // module, then a gold 3x3 inset by two, leaving a one-module gold ring around a white gap.
        RectF outerBox = drawFinderBox(offsetX, col, cell, offsetY, row, 0.0f, 7.0f);
        float outerRadius = 1.45f * cell;
        canvas.drawRoundRect(outerBox, outerRadius, outerRadius, ringPaint);
        RectF gapBox = drawFinderBox(offsetX, col, cell, offsetY, row, 1.0f, 5.0f);
        float gapRadius = 0.95f * cell;
        canvas.drawRoundRect(gapBox, gapRadius, gapRadius, gapPaint);
        RectF centreBox = drawFinderBox(offsetX, col, cell, offsetY, row, 2.0f, 3.0f);
        float centreRadius = cell * 1.15f;
        canvas.drawRoundRect(centreBox, centreRadius, centreRadius, ringPaint);
    }

    /**
     * Module coordinates become pixels plus the centring offset; for example, col 2, inset 1, span
     * 5, cell 20 and offset 0 give left 60 and right 160.
     */
    private static final RectF drawFinderBox(float offsetX, int col, float cell, float offsetY, int row, float inset, float span) {
        return new RectF(((col + inset) * cell) + offsetX, ((row + inset) * cell) + offsetY, ((col + inset + span) * cell) + offsetX, ((row + inset + span) * cell) + offsetY);
    }

    public static final Bitmap generateQRCode(String content, int width, int height) {
        try {
            HashMap<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // With a requested size, ZXing scales the matrix to that size, so the loop reads one
            // matrix cell per bitmap pixel.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Round dots for data modules and gold rounded finders, centred in the bitmap.
    public static final Bitmap generateStyledQRCode(String content, int width, int height) {
        Integer margin = 2;
        try {
            HashMap<EncodeHintType, Object> hints = new HashMap<>(MapsKt.mapCapacity(3));
            MapsKt.putAll(hints, new Pair[]{
                    new Pair<>(EncodeHintType.CHARACTER_SET, "UTF-8"),
                    new Pair<>(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H),
                    new Pair<>(EncodeHintType.MARGIN, margin)});
            // A size of 0 gives the unscaled matrix, one cell per module including the margin, so
            // a 21-module code yields getWidth() of 25.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 0, 0, hints);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            int modules = matrix.getWidth();
            // The code fills the shorter side and is centred along the longer one; for example,
            // 500x600 with 25 modules gives cell 20, offsetX 0 and offsetY 50.
            float side = Math.min(width, height);
            float cell = side / modules;
            float offsetX = (width - side) / 2.0f;
            float offsetY = (height - side) / 2.0f;
            Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            dotPaint.setColor(Color.rgb(43, 43, 43));
            Paint finderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            finderPaint.setColor(Color.rgb(200, 162, 39));
            Paint gapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            gapPaint.setColor(Color.WHITE);
            // Finder origins: top-left, top-right, bottom-left (inside the margin).
            Integer far = modules - 9;
            Pair<Integer, Integer>[] finders = new Pair[]{
                    new Pair<>(margin, margin),
                    new Pair<>(far, margin),
                    new Pair<>(margin, far)};
            float dotRadius = 0.39f * cell;
            for (int y = 0; y < modules; y++) {
                for (int x = 0; x < modules; x++) {
                    // Finder modules get no dots because drawFinder paints those areas as solid
                    // shapes afterwards.
                    if (matrix.get(x, y) && !inFinder(finders, x, y)) {
                        canvas.drawCircle((x + 0.5f) * cell + offsetX, (y + 0.5f) * cell + offsetY, dotRadius, dotPaint);
                    }
                }
            }
            for (int index = 0; index < 3; index++) {
                Pair<Integer, Integer> finder = finders[index];
                drawFinder(canvas, cell, finderPaint, gapPaint, offsetX, offsetY, finder.component1().intValue(), finder.component2().intValue());
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
