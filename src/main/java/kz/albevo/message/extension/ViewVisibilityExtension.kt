/*
 * Translates the module's three visibility states one-to-one into the matching Android View
 * visibility constants.
 */
package kz.albevo.message.extension

import android.view.View
import kz.albevo.message.common.domain.model.ViewVisibility

internal fun ViewVisibility.toAndroidVisibility(): Int = when (this) {
    ViewVisibility.Visible -> View.VISIBLE
    ViewVisibility.Invisible -> View.INVISIBLE
    ViewVisibility.Gone -> View.GONE
}
