/*
 * Fixes the resource set for each of four snack bar color themes. Each set has background, title,
 * description, action button and countdown text colors, plus a drawable for the countdown progress
 * bar. Because the class is sealed and every theme is an object, the themes are singletons and a
 * when over them can be exhaustive.
 */
package kz.albevo.custom_snack_bar.model

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import kz.albevo.custom_snack_bar.R

/**
 * Every parameter is an Android resource ID: the fifth is a drawable, the others are colors. Being
 * open lets subclasses override them.
 */
sealed class SnackBarColorTheme(
    @ColorRes open val bgColorRes: Int,
    @ColorRes open val titleColorRes: Int,
    @ColorRes open val descriptionColorRes: Int,
    @ColorRes open val actionButtonColorRes: Int,
    @DrawableRes open val countDownProgressBarColorRes: Int,
    @ColorRes open val countDownProgressTextColorRes: Int
) {
    /**
     * Each object passes its resources in the constructor's order, so swapping two arguments swaps
     * those roles' resources.
     */
    object Green :
        SnackBarColorTheme(
            R.color.green_snack_bar,
            R.color.green_snack_bar_title,
            R.color.green_snack_bar_description,
            R.color.green_snack_bar_action,
            R.drawable.bg_red_snack_bar_count_down_progress_view,
            R.color.green_snack_bar_count_down_progress
        )

    object Red :
        SnackBarColorTheme(
            R.color.red_snack_bar,
            R.color.red_snack_bar_title,
            R.color.red_snack_bar_description,
            R.color.red_snack_bar_action,
            R.drawable.bg_red_snack_bar_count_down_progress_view,
            R.color.red_snack_bar_count_down_progress
        )

    object Grey :
        SnackBarColorTheme(
            R.color.grey_snack_bar,
            R.color.grey_snack_bar_title,
            R.color.grey_snack_bar_description,
            R.color.grey_snack_bar_action,
            R.drawable.bg_grey_snack_bar_count_down_progress_view,
            R.color.grey_snack_bar_count_down_progress
        )

    object White
        :
        SnackBarColorTheme(
            R.color.white_snack_bar,
            R.color.white_snack_bar_title,
            R.color.white_snack_bar_description,
            R.color.white_snack_bar_action,
            R.drawable.bg_white_snack_bar_count_down_progress_view,
            R.color.white_snack_bar_count_down_progress
        )
}
