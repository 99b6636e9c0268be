package in.lorberel.infoone.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

/**
 * Swaps one of Typeface's static typefaces for a font from the app's assets, so every view that
 * asks for that family draws in it.
 */
public class FontsOverride {

    /**
     * staticTypefaceFieldName names the Typeface field, such as "SERIF", and assetPath is relative
     * to the assets folder. A failure is only printed and leaves the typeface as it was.
     */
    public static void setDefaultFont(Context context, String staticTypefaceFieldName, String assetPath) {
        try {
            Field field = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            field.setAccessible(true);
            field.set(null, Typeface.createFromAsset(context.getAssets(), assetPath));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
