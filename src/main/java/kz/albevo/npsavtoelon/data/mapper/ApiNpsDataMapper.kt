/*
 * Converts a parsed NPS survey response, whose fields may be null, into domain models with no
 * nulls. The public map hands off to getNpsData, which builds each nested section through its own
 * private helper. A missing string becomes empty, a missing list becomes an empty list and a
 * missing flag becomes false, so callers never have to check for null.
 */
package kz.albevo.npsavtoelon.data.mapper

import kz.albevo.npsavtoelon.data.model.ApiNps
import kz.albevo.npsavtoelon.data.model.ApiNpsCommentData
import kz.albevo.npsavtoelon.data.model.ApiNpsPresetData
import kz.albevo.npsavtoelon.data.model.ApiNpsQuestionData
import kz.albevo.npsavtoelon.data.model.ApiNpsRatesData
import kz.albevo.npsavtoelon.data.model.ApiNpsReasonData
import kz.albevo.npsavtoelon.data.model.ApiNpsThanksData
import kz.albevo.npsavtoelon.data.model.ApiNpsThanksReviewData
import kz.albevo.npsavtoelon.domain.model.CommentData
import kz.albevo.npsavtoelon.domain.model.NpsData
import kz.albevo.npsavtoelon.domain.model.PresetData
import kz.albevo.npsavtoelon.domain.model.QuestionData
import kz.albevo.npsavtoelon.domain.model.RatesData
import kz.albevo.npsavtoelon.domain.model.ReasonData
import kz.albevo.npsavtoelon.domain.model.ThanksData
import kz.albevo.npsavtoelon.domain.model.ThanksReviewData

internal class ApiNpsDataMapper {

    fun map(apiData: ApiNps): NpsData = getNpsData(apiData)

    /**
     * shouldShow is true only when show is exactly true, so both a null and a false show hide the
     * survey.
     */
    private fun getNpsData(apiData: ApiNps) = NpsData(
        shouldShow = apiData.show == true,
        questionData = getQuestionData(apiData.questionData),
        thanksData = getThanksData(apiData.thanksData),
        thanksReviewData = getThanksReviewData(apiData.thanksReviewData)
    )

    /**
     * A null question section still yields a QuestionData with empty id, type and question text
     * and empty rates, not null.
     */
    private fun getQuestionData(apiQuestionData: ApiNpsQuestionData?) = QuestionData(
        id = apiQuestionData?.id.orEmpty(),
        type = apiQuestionData?.type.orEmpty(),
        question = apiQuestionData?.question.orEmpty(),
        rates = getRatesData(apiQuestionData?.rates)
    )

    private fun getRatesData(apiNpsRatesData: ApiNpsRatesData?) = RatesData(
        minRateText = apiNpsRatesData?.minText.orEmpty(),
        maxRateText = apiNpsRatesData?.maxText.orEmpty(),
        presetData = getPresets(apiNpsRatesData?.presetsData),
        commentData = getCommentData(apiNpsRatesData?.commentData)
    )

    /**
     * Null entries in the preset list are kept as presets with an empty title, no reasons and
     * isLastReasonCommentable false, so the output keeps the input length; for example [null,
     * preset] gives two presets.
     */
    private fun getPresets(apiNpsPresetData: List<ApiNpsPresetData?>?) = apiNpsPresetData?.map {
        PresetData(
            title = it?.title.orEmpty(),
            reasons = getReasons(it?.reasons),
            isLastReasonCommentable = it?.isLastReasonCommentable ?: false
        )
    }.orEmpty()

    /**
     * Reason elements are non-null here, so each one is mapped directly, and only a null list
     * becomes empty.
     */
    private fun getReasons(apiNpsReasonData: List<ApiNpsReasonData>?) = apiNpsReasonData?.map {
        ReasonData(
            id = it.id.orEmpty(),
            text = it.text.orEmpty()
        )
    }.orEmpty()

    private fun getCommentData(apiNpsCommentData: ApiNpsCommentData?) = CommentData(
        hint = apiNpsCommentData?.hint.orEmpty()
    )

    private fun getThanksData(apiNpsThanksData: ApiNpsThanksData?) = ThanksData(
        title = apiNpsThanksData?.title.orEmpty(),
        text = apiNpsThanksData?.text.orEmpty()
    )

    private fun getThanksReviewData(apiNpsThanksReviewData: ApiNpsThanksReviewData?) = ThanksReviewData(
        title = apiNpsThanksReviewData?.title.orEmpty(),
        text = apiNpsThanksReviewData?.text.orEmpty(),
        buttonText = apiNpsThanksReviewData?.buttonText.orEmpty()
    )
}
