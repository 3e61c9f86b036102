/*
 * Adds a small DSL over CustomSnackBarBuilder. Each section function runs its block on a new
 * builder and stores the built part on the CustomSnackBarBuilder. showCustomSnackbar picks the
 * sections for each SnackBarData subtype and shows the result. Calling a section twice replaces
 * the earlier part, because each one assigns a single property.
 */
package kz.albevo.custom_snack_bar.extension

import androidx.fragment.app.FragmentActivity
import kz.albevo.custom_snack_bar.CustomSnackBarBuilder
import kz.albevo.custom_snack_bar.customSnackBar
import kz.albevo.custom_snack_bar.model.MultiLineSnackBarData
import kz.albevo.custom_snack_bar.model.SingleLineSnackBarData
import kz.albevo.custom_snack_bar.model.SingleLineWithActionSnackBarData
import kz.albevo.custom_snack_bar.model.SingleLineWithTimerActionSnackBarData
import kz.albevo.custom_snack_bar.model.SnackBarData
import kz.albevo.custom_snack_bar.state.ActionBuilder
import kz.albevo.custom_snack_bar.state.CountDownTimerBuilder
import kz.albevo.custom_snack_bar.state.DescriptionBuilder
import kz.albevo.custom_snack_bar.state.IconBuilder
import kz.albevo.custom_snack_bar.state.TitleBuilder

/**
 * The block runs on the new builder before build, so the stored part holds the last values the
 * block set; the four functions below work the same way.
 */
fun CustomSnackBarBuilder.title(block: TitleBuilder.() -> Unit) {
    title = TitleBuilder().apply(block).build()
}

fun CustomSnackBarBuilder.description(block: DescriptionBuilder.() -> Unit) {
    description = DescriptionBuilder().apply(block).build()
}

fun CustomSnackBarBuilder.icon(block: IconBuilder.() -> Unit) {
    icon = IconBuilder().apply(block).build()
}

fun CustomSnackBarBuilder.action(block: ActionBuilder.() -> Unit) {
    action = ActionBuilder().apply(block).build()
}

fun CustomSnackBarBuilder.countDownTimer(block: CountDownTimerBuilder.() -> Unit) {
    countDownTimer = CountDownTimerBuilder().apply(block).build()
}

/**
 * Title, icon and an action that dismisses the snack bar after running.
 */
fun CustomSnackBarBuilder.singleLineWithAction(data: SingleLineWithActionSnackBarData) {
    title { text = data.title }
    icon { res = data.iconRes }
    action {
        text = data.actionText
        clickListener = data.actionBlock
        shouldDismissOnClick = true
    }
}

/**
 * Builds the snack bar that [data] describes in this activity and shows it.
 */
fun FragmentActivity.showCustomSnackbar(data: SnackBarData) {
    // The when is an expression over a sealed class, so a new SnackBarData subtype needs a branch
    // here. Whichever branch runs, show() is called once on its result.
    when (data) {
        is SingleLineSnackBarData -> customSnackBar(this, data.duration, data.theme) {
            title { text = data.title }
            icon { res = data.iconRes }
        }
        is MultiLineSnackBarData -> customSnackBar(this, data.duration, data.theme) {
            title { text = data.title }
            description { text = data.description }
            icon { res = data.iconRes }
        }
        is SingleLineWithActionSnackBarData -> customSnackBar(this, data.duration, data.theme) {
            // Reuses the extension above, so both places build the same action layout.
            singleLineWithAction(data)
        }
        is SingleLineWithTimerActionSnackBarData -> customSnackBar(this, data.duration, data.theme) {
            title { text = data.title }
            action {
                text = data.actionButtonText
                clickListener = data.onActionButtonClick
                shouldDismissOnClick = true
            }
            // The countdown gets the data's duration in milliseconds and its end callback as
            // given.
            countDownTimer {
                timerDurationMills = data.timerDurationMills
                onTimerEnd = data.onTimerEnd
            }
        }
    }.show()
}
