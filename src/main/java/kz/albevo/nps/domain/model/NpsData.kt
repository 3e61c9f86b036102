/*
 * Holds the texts, identifiers, flags and counters for a single NPS question as one immutable
 * value, with five fixed comment hints and optional comment title and note.
 */
package kz.albevo.nps.domain.model

/**
 * Generated equals, hashCode and copy use every constructor property, so instances that differ
 * only in counters or status compare unequal.
 */
data class NpsData(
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
    val created: String?,
    val projectId: String?,
    val shouldShow: Boolean,
    val shouldAskComment: Boolean,
    val isEnabled: Boolean?,
    val participants: Long?,
    val viewsCounter: Long?,
    val answersCounter: Long?,
    val status: String?
)
