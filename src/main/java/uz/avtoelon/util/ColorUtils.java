/*
 * Colour helpers for views and API colour codes: tinting a TextView's left compound drawable,
 * setting a background tint list, scaling alpha, parsing colour strings with a fallback, and
 * mapping an ApiColorInt code to a colour resource. Every method is static and keeps no state, and
 * getPaidColor returns a resource id rather than a resolved colour.
 */
package uz.avtoelon.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.TintableBackgroundView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kz.albevo.sdk.util.Logger;

import uz.avtoelon.R;

public class ColorUtils {
    private static final String TAG = Logger.makeLogTag(ColorUtils.class.getSimpleName());

    /**
     * Окрашивает левый дроейбл текст-вью в заданный цвет.
     */
    public static void setLeftDrawableTint(TextView textView, @ColorRes int colorRes) {
        Drawable[] drawables = textView.getCompoundDrawables();
        // Index 0 of getCompoundDrawables is the left drawable; with none set the call does
        // nothing.
        if (drawables[0] != null) {
            int color = ContextCompat.getColor(textView.getContext(), colorRes);

            Drawable wrappedDrawable = DrawableCompat.wrap(drawables[0]);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // mutate gives this drawable its own state, so the filter does not spread to other
                // users of the same resource.
                wrappedDrawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            } else {
                DrawableCompat.setTint(wrappedDrawable, color);
            }
            // The other three compound drawables are passed back unchanged, so only the left one
            // is replaced.
            textView.setCompoundDrawablesWithIntrinsicBounds(wrappedDrawable, drawables[1], drawables[2], drawables[3]);
        }
    }

    /**
     * Устанавливает color-лист фона через {@link TintableBackgroundView}.
     */
    public static void setBackgroundTintList(TintableBackgroundView target, Context context, @ColorRes int colorResId) {
        target.setSupportBackgroundTintList(ContextCompat.getColorStateList(context, colorResId));
    }

    /**
     * Применение альфа-канала через {@link androidx.core.graphics.ColorUtils}.
     * Значения вне диапазона [0, 1] оставляют цвет без изменений.
     */
    @ColorInt
    public static int applyAlpha(@ColorInt int color, float ratio) {
        if (ratio < 0F || ratio > 1F) return color;

        // The cast truncates, so ratio 0.5 gives 127 and ratio 1 gives 255.
        int alpha = (int) (ratio * 255);
        return androidx.core.graphics.ColorUtils.setAlphaComponent(color, alpha);
    }

    @ColorInt
    public static int parseColor(@NonNull String color, @ColorInt int fallbackColor) {
        try {
            // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
            // IllegalArgumentException on anything else, which becomes the fallback.
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            Logger.e(TAG, "couldn't parse color: " + color);
            return fallbackColor;
        }
    }

    public static int getPaidColor(@ApiColorInt int apiColorInt, boolean isPackage,
                                   @ColorRes int fallbackColorRes) {
        // RED and GREEN always map to the default colour, while YELLOW and BLUE get the turbo or
        // fast pack colour only when isPackage is true; any other code returns fallbackColorRes as
        // given.
        switch (apiColorInt) {
            case ApiColorInt.RED:
                return R.color.paid_service_default_color;
            case ApiColorInt.YELLOW:
                return isPackage ? R.color.paid_service_turbo_pack_color : R.color.paid_service_default_color;
            case ApiColorInt.GREEN:
                return R.color.paid_service_default_color;
            case ApiColorInt.BLUE:
                return isPackage ? R.color.paid_service_fast_pack_color : R.color.paid_service_default_color;
            default:
                return fallbackColorRes;
        }
    }

    @IntDef({
            ApiColorInt.RED,
            ApiColorInt.YELLOW,
            ApiColorInt.GREEN,
            ApiColorInt.BLUE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ApiColorInt {
        int RED = 1;
        int YELLOW = 2;
        int BLUE = 3;
        int GREEN = 4;
    }
}
