/*
 * Configures a custom snack bar builder from one SingleLineWithActionSnackBarData, so that its
 * title, icon and action all draw on the same data.
 */
package uz.avtoelon.cabinet.presentation

import kz.albevo.custom_snack_bar.CustomSnackBarBuilder
import kz.albevo.custom_snack_bar.extension.action
import kz.albevo.custom_snack_bar.extension.icon
import kz.albevo.custom_snack_bar.extension.title
import kz.albevo.custom_snack_bar.model.SingleLineWithActionSnackBarData

/**
 * Holds only the data; the builder is supplied on each invocation, so one instance can configure
 * several builders.
 */
internal class ShowSingleLineWithActionCustomSnackBarLambda(
    private val data: SingleLineWithActionSnackBarData
) : (CustomSnackBarBuilder) -> Unit {

    /**
     * Calls title, icon and action in turn, each with a new builder object made from the shared
     * data.
     */
    override fun invoke(customSnackbar: CustomSnackBarBuilder) {
        customSnackbar.run {
            title(SingleLineWithActionTitleBuilder(data))
            icon(SingleLineWithActionIconBuilder(data))
            action(SingleLineWithActionActionBuilder(data))
        }
    }
}
