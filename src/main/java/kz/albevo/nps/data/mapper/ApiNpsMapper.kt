/*
 * Turns the NPS survey payload returned by the network layer into the domain NpsData that the rest
 * of the module reads. Thirteen text fields arrive in dataApi as four loose per-language strings
 * each, and each group is packed into one TranslatableString. The five numbered reply texts become
 * the commentHint fields. Only questionId, show and status are read from the top-level ApiNps;
 * everything else comes from its nested dataApi. Some flags are renamed on the way: enabled
 * becomes isEnabled and commented becomes shouldAskComment.
 */
package kz.albevo.nps.data.mapper

import kz.albevo.nps.data.model.ApiNps
import kz.albevo.nps.domain.model.NpsData
import kz.albevo.nps.domain.model.TranslatableString
import kz.albevo.sdk.util.Mapper

/**
 * Holds no fields and keeps no state between calls, so one instance can serve every mapping.
 * DefaultNpsRepository receives it by constructor and calls map only after the network source
 * reports success. The mapping is written out by hand with named arguments, so an added or renamed
 * API field has to be threaded through both the dataApi model and the NpsData constructor here.
 */
internal class ApiNpsMapper : Mapper<ApiNps, NpsData> {


    /**
     * Each TranslatableString receives its four language variants as positional arguments in the
     * fixed order Ru, Kz, En, Uz, so any new text field has to keep that order. The numbered reply
     * texts map one to one, so for example replyTextEn3 fills the English slot of commentHint3. A
     * missing questionId becomes an empty string and a missing show flag becomes false. Every
     * other dataApi field is assigned as it stands, including its nullability.
     */
    override fun map(value: ApiNps): NpsData =
        NpsData(
            question =
            TranslatableString(
                value.dataApi.questionRu,
                value.dataApi.questionKz,
                value.dataApi.questionEn,
                value.dataApi.questionUz
            ),
            questionText =
            TranslatableString(
                value.dataApi.questionTextRu,
                value.dataApi.questionTextKz,
                value.dataApi.questionTextEn,
                value.dataApi.questionTextUz
            ),
            commentTitle =
            TranslatableString(
                value.dataApi.commentTitleRu,
                value.dataApi.commentTitleKz,
                value.dataApi.commentTitleEn,
                value.dataApi.commentTitleUz
            ),
            commentNote =
            TranslatableString(
                value.dataApi.commentNoteRu,
                value.dataApi.commentNoteKz,
                value.dataApi.commentNoteEn,
                value.dataApi.commentNoteUz
            ),
            thankTitle =
            TranslatableString(
                value.dataApi.thankTitleRu,
                value.dataApi.thankTitleKz,
                value.dataApi.thankTitleEn,
                value.dataApi.thankTitleUz
            ),
            thankText =
            TranslatableString(
                value.dataApi.thankTextRu,
                value.dataApi.thankTextKz,
                value.dataApi.thankTextEn,
                value.dataApi.thankTextUz
            ),
            thankReviewTitle =
            TranslatableString(
                value.dataApi.thankReviewTitleRu,
                value.dataApi.thankReviewTitleKz,
                value.dataApi.thankReviewTitleEn,
                value.dataApi.thankReviewTitleUz
            ),
            thankReviewText =
            TranslatableString(
                value.dataApi.thankReviewTextRu,
                value.dataApi.thankReviewTextKz,
                value.dataApi.thankReviewTextEn,
                value.dataApi.thankReviewTextUz
            ),
            commentHint1 =
            TranslatableString(
                value.dataApi.replyTextRu1,
                value.dataApi.replyTextKz1,
                value.dataApi.replyTextEn1,
                value.dataApi.replyTextUz1
            ),
            commentHint2 =
            TranslatableString(
                value.dataApi.replyTextRu2,
                value.dataApi.replyTextKz2,
                value.dataApi.replyTextEn2,
                value.dataApi.replyTextUz2
            ),
            commentHint3 =
            TranslatableString(
                value.dataApi.replyTextRu3,
                value.dataApi.replyTextKz3,
                value.dataApi.replyTextEn3,
                value.dataApi.replyTextUz3
            ),
            commentHint4 =
            TranslatableString(
                value.dataApi.replyTextRu4,
                value.dataApi.replyTextKz4,
                value.dataApi.replyTextEn4,
                value.dataApi.replyTextUz4,
            ),
            commentHint5 =
            TranslatableString(
                value.dataApi.replyTextRu5,
                value.dataApi.replyTextKz5,
                value.dataApi.replyTextEn5,
                value.dataApi.replyTextUz5
            ),
            questionId = value.questionId ?: "",
            answersCounter = value.dataApi.answersCounter,
            created = value.dataApi.created,
            isEnabled = value.dataApi.enabled,
            shouldAskComment = value.dataApi.commented,
            participants = value.dataApi.participants,
            projectId = value.dataApi.projectId,
            shouldShow = value.show ?: false,
            status = value.status,
            viewsCounter = value.dataApi.viewsCounter
        )

}
