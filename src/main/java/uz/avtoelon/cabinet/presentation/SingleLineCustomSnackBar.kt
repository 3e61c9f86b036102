/*
 * Fills a CustomSnackBarBuilder from SingleLineSnackBarData, with the title block setting the text
 * and the icon block setting the icon resource.
 */
package uz.avtoelon.cabinet.presentation

import kz.albevo.custom_snack_bar.CustomSnackBarBuilder
import kz.albevo.custom_snack_bar.extension.icon
import kz.albevo.custom_snack_bar.extension.title
import kz.albevo.custom_snack_bar.model.SingleLineSnackBarData

private class SingleLineCustomSnackBar(
    private val data: SingleLineSnackBarData,
) : (CustomSnackBarBuilder) -> Unit {
    override fun invoke(customSnackBar: CustomSnackBarBuilder) {
        // apply keeps the builder as the receiver, so the title and icon extension blocks
        // configure that same builder in turn.
        customSnackBar.apply {
            title { text = data.title }
            icon { res = data.iconRes }
        }
    }
}
