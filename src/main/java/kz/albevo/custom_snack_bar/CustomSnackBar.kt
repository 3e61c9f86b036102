/*
 * Entry points that build a CustomSnackBar from an activity, a plain ViewGroup or a bottom sheet
 * dialog fragment. Each one finds the root ViewGroup, makes a builder with the duration and color
 * theme, runs the caller's block on it and then calls build. The bar passes the same inflated
 * CustomSnackBarView as both its content and its content view callback.
 */
package kz.albevo.custom_snack_bar

import android.graphics.Color
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.BaseTransientBottomBar
import kz.albevo.custom_snack_bar.model.SnackBarColorTheme
import kz.albevo.custom_snack_bar.model.SnackBarDuration
import kz.albevo.custom_snack_bar.view.CustomSnackBarView
import kz.albevo.sdk.util.extension.getRootView

/**
 * The constructor is internal, so code outside the module gets bars only through these functions.
 */
fun customSnackBar(
    activity: FragmentActivity,
    customDuration: SnackBarDuration,
    colorTheme: SnackBarColorTheme,
    block: CustomSnackBarBuilder.() -> Unit
): CustomSnackBar {
    return CustomSnackBarBuilder(
        root = activity.getRootView(),
        customDuration = customDuration,
        colorTheme = colorTheme,
    ).apply(block).build()
}

fun customSnackBar(
    rootViewGroup: ViewGroup,
    customDuration: SnackBarDuration,
    colorTheme: SnackBarColorTheme,
    block: CustomSnackBarBuilder.() -> Unit
): CustomSnackBar {
    return CustomSnackBarBuilder(
        root = rootViewGroup,
        customDuration = customDuration,
        colorTheme = colorTheme,
    ).apply(block).build()
}

fun customSnackBar(
    bottomSheetDialog: BottomSheetDialogFragment,
    customDuration: SnackBarDuration,
    colorTheme: SnackBarColorTheme,
    block: CustomSnackBarBuilder.() -> Unit
): CustomSnackBar {
    return CustomSnackBarBuilder(
        root = bottomSheetDialog.getRootView(),
        customDuration = customDuration,
        colorTheme = colorTheme,
    ).apply(block).build()
}

/**
 * Snack bar whose whole content is a [CustomSnackBarView], shown for [customDuration].
 */
class CustomSnackBar internal constructor(
    root: ViewGroup,
    content: CustomSnackBarView,
    customDuration: SnackBarDuration
) : BaseTransientBottomBar<CustomSnackBar>(root, content, content) {

    /**
     * Runs before any builder state executes, so states may still change the view after this.
     */
    init {
        duration = customDuration.duration
        // The card draws the background, so the default snack bar frame is cleared.
        view.setBackgroundColor(Color.TRANSPARENT)
        // Clears the frame's own padding so the card fills the bar edge to edge.
        view.setPadding(0, 0, 0, 0)
    }
}
