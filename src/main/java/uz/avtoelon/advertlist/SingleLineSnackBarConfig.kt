/*
 * Fills a CustomSnackBarBuilder from one SingleLineSnackBarData, setting a title and then an icon,
 * both built from that same data.
 */
package uz.avtoelon.advertlist

import kz.albevo.custom_snack_bar.CustomSnackBarBuilder
import kz.albevo.custom_snack_bar.extension.icon
import kz.albevo.custom_snack_bar.extension.title
import kz.albevo.custom_snack_bar.model.SingleLineSnackBarData

internal class SingleLineSnackBarConfig(
    private val data: SingleLineSnackBarData,
) : ((CustomSnackBarBuilder) -> Unit) {

    /**
     * Applied as a builder lambda, it only configures the builder and returns nothing.
     */
    override fun invoke(customSnackBar: CustomSnackBarBuilder) {
        with(customSnackBar) {
            title(SingleLineSnackBarTitle(data))
            icon(SingleLineSnackBarIcon(data))
        }
    }
}
