/*
 * Builds the NPS answer payload to send. It joins the locally collected answer fields with the
 * current user's phone and global id, both fetched from HMUserFetcher before the payload is built.
 * The platform is always set to Android.
 */
package kz.albevo.npsavtoelon.data.mapper

import kz.albevo.npsavtoelon.data.model.NpsAnswerLocalData
import kz.albevo.npsavtoelon.domain.HMUserFetcher
import kz.albevo.npsavtoelon.domain.model.NpsSendAnswerData

private const val ANDROID_PLATFORM_VALUE = "Android"

class NpsAnswerFactory(private val userFetcher: HMUserFetcher) {

    suspend fun makeNpsAnswer(value: NpsAnswerLocalData): NpsSendAnswerData {
        val phone = userFetcher.getPhone()
        val guid = userFetcher.getUserGlobalId()

        // The user counts as authorized only when a non-empty phone was returned, so a null or
        // empty phone sends isAuthorized as false.
        return NpsSendAnswerData(
            platform = ANDROID_PLATFORM_VALUE,
            phone = phone,
            userId = guid,
            isAuthorized = phone.isNullOrEmpty().not(),
            sectionLabel = value.sectionLabel,
            categoryLabel = value.categoryLabel,
            questionId = value.questionId,
            page = value.page,
            rate = value.rate,
            rateCount = value.rateCount,
            chosenReasonIds = value.chosenReasonIds,
            comment = value.comment,
        )
    }
}
