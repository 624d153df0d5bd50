/*
 * Six fixed theme colors, each built once from a packed color value and read through its own
 * getter. The names ending in 80 and those ending in 40 form two sets with matching names. Each
 * getter returns its color as a raw long.
 */
package ir.telvevo.core.designsystem.theme;

import androidx.compose.ui.graphics.BrushKt;

public final class ColorKt {
    /**
     * BrushKt.Color turns each packed value into a color held as a long.
     */
    private static final long Purple80 = BrushKt.Color(4291869951L);
    private static final long PurpleGrey80 = BrushKt.Color(4291609308L);
    private static final long Pink80 = BrushKt.Color(4293900488L);
    private static final long Purple40 = BrushKt.Color(4284895396L);
    private static final long PurpleGrey40 = BrushKt.Color(4284636017L);
    private static final long Pink40 = BrushKt.Color(4286403168L);
    
    public static final long getPurple80() {
        return Purple80;
    }
    
    public static final long getPurpleGrey80() {
        return PurpleGrey80;
    }
    
    public static final long getPink80() {
        return Pink80;
    }
    
    public static final long getPurple40() {
        return Purple40;
    }
    
    public static final long getPurpleGrey40() {
        return PurpleGrey40;
    }
    
    public static final long getPink40() {
        return Pink40;
    }
}
