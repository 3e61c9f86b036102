package kz.albevo.nps.presentation.model

import android.view.View
import kz.albevo.nps.domain.model.TranslatableString

/**
 * One rate button with its hint view and the comment hint shown when it is selected.
 */
data class NpsRate(val button: View, val hint: View, val commentHint: TranslatableString)
