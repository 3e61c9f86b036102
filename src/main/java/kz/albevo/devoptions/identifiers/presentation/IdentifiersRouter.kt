/*
 * Builds the intent that opens the identifiers screen from a given context.
 */
package kz.albevo.devoptions.identifiers.presentation

import android.content.Context
import android.content.Intent

class IdentifiersRouter {
    fun createIntent(context: Context): Intent = Intent(context, IdentifiersActivity::class.java)
}
