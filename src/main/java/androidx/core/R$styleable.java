/*
 * Holds six integer tables as public constant arrays, all filled in one static initializer the
 * first time the class is initialized; the abstract class has no other members.
 */
package androidx.core;

public abstract class R$styleable
{
    /**
     * Final fixes only the array reference, so callers reading these fields share the same array
     * objects.
     */
    public static final int[] ColorStateListItem;
    public static final int[] FontFamily;
    public static final int[] FontFamilyFont;
    public static final int[] FontFamilyProviderFallback;
    public static final int[] GradientColor;
    public static final int[] GradientColorItem;
    
    static {
        GradientColor = new int[] { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };
        GradientColorItem = new int[] { 16843173, 16844052 };
        ColorStateListItem = new int[] { 16843173, 16843551, 16844359, 2130968622, 2130968784 };
        FontFamily = new int[] { 2130968747, 2130968748, 2130968749, 2130968750, 2130968751, 2130968752, 2130968753, 2130968754 };
        FontFamilyFont = new int[] { 16844082, 16844083, 16844095, 16844143, 16844144, 2130968745, 2130968755, 2130968756, 2130968757, 2130969002 };
        FontFamilyProviderFallback = new int[] { 2130968753, 2130968754, 2130968756 };
    }
}
