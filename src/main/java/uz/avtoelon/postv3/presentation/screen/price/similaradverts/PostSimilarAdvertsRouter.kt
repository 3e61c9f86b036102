/*
 * Creates the similar-adverts dialog with the selected currency stored in its arguments Bundle
 * under CURRENCY_KEY.
 */
package uz.avtoelon.postv3.presentation.screen.price.similaradverts

import android.os.Bundle

class PostSimilarAdvertsRouter {
    fun createDialog(currency: String): PostSimilarAdvertsDialog {
        return PostSimilarAdvertsDialog().apply {
            arguments = Bundle().apply {
                putString(CURRENCY_KEY, currency)
            }
        }
    }
}

const val CURRENCY_KEY = "currency_key"
