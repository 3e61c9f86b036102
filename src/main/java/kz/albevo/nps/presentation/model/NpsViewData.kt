/*
 * Groups the translatable texts, question id, comment flag and domain NpsData for one NPS question
 * into a single immutable value.
 */
package kz.albevo.nps.presentation.model

import kz.albevo.nps.domain.model.NpsData
import kz.albevo.nps.domain.model.TranslatableString

/**
 * Only the comment title and note may be null; every other text, including all five comment hints,
 * must be supplied.
 */
data class NpsViewData(
    val question: TranslatableString,
    val questionText: TranslatableString,
    val commentTitle: TranslatableString?,
    val commentNote: TranslatableString?,
    val thankTitle: TranslatableString,
    val thankText: TranslatableString,
    val thankReviewTitle: TranslatableString,
    val thankReviewText: TranslatableString,
    val commentHint1: TranslatableString,
    val commentHint2: TranslatableString,
    val commentHint3: TranslatableString,
    val commentHint4: TranslatableString,
    val commentHint5: TranslatableString,
    val questionId: String,
    val shouldAskComment: Boolean,
    val npsData: NpsData
)
