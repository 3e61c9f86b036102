/*
 * Turns a domain NpsData into the NpsViewData that the presentation layer shows. The mapper holds
 * no state, and each call builds a new object.
 */
package kz.albevo.nps.presentation.mapper

import kz.albevo.nps.domain.model.NpsData
import kz.albevo.nps.presentation.model.NpsViewData

class NpsViewDataMapper {

    /**
     * Copies fields one-to-one and keeps the source as npsData, so the original domain object
     * stays reachable from the view data.
     */
    fun mapToNpsViewData(value: NpsData) : NpsViewData {
        // Inside apply the bare names read NpsData's properties, and the return leaves
        // mapToNpsViewData itself, because apply is inline.
        value.apply {
            return NpsViewData(
                question = question,
                questionText = questionText,
                commentTitle = commentTitle,
                commentNote = commentNote,
                thankTitle = thankTitle,
                thankText = thankText,
                thankReviewTitle = thankReviewTitle,
                thankReviewText = thankReviewText,
                commentHint1 = commentHint1,
                commentHint2 = commentHint2,
                commentHint3 = commentHint3,
                commentHint4 = commentHint4,
                commentHint5 = commentHint5,
                questionId = questionId,
                shouldAskComment = shouldAskComment,
                npsData = value
            )
        }
    }

}
