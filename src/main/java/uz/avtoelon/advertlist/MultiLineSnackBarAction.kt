/*
 * Fills a CustomSnackBarBuilder from a MultiLineSnackBarData, copying its title, icon resource and
 * description into the builder's matching sections.
 */
package uz.avtoelon.advertlist

import kz.albevo.custom_snack_bar.CustomSnackBarBuilder
import kz.albevo.custom_snack_bar.extension.description
import kz.albevo.custom_snack_bar.extension.icon
import kz.albevo.custom_snack_bar.extension.title
import kz.albevo.custom_snack_bar.model.MultiLineSnackBarData

internal class MultiLineSnackBarAction(private val data: MultiLineSnackBarData) : Function1<CustomSnackBarBuilder, Unit> {
    /**
     * Values come only from the data captured at construction, so reusing one instance applies the
     * same content every time.
     */
    override fun invoke(customSnackBar: CustomSnackBarBuilder) {
        customSnackBar.title {
            text = data.title
        }

        customSnackBar.icon {
            res = data.iconRes
        }

        customSnackBar.description {
            text = data.description
        }
    }
}
