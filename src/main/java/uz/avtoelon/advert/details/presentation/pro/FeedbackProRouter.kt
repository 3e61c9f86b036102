/*
 * Builds the pro feedback bottom sheet and packs its inputs into the fragment's arguments Bundle.
 * The key constants are shared with the success sheet in this package, which reads the type and
 * similar-adverts entries back.
 */
package uz.avtoelon.advert.details.presentation.pro

import android.os.Bundle

import kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2

import uz.avtoelon.advert.details.domain.model.FeedbackProType
import uz.avtoelon.advert.details.presentation.model.FeedbackProComponentData

const val FEEDBACK_PRO_DATA = "feedback_pro_data"
const val FEEDBACK_PRO_TYPE = "feedback_pro_type"
const val FEEDBACK_SIMILAR_ADVERTS = "feedback_similar_adverts"
const val PAGE_KEY = "page"

class FeedbackProRouter {
    fun newInstance(
        feedbackProComponentData: FeedbackProComponentData,
        source: String?,
        page: String,
        type: FeedbackProType,
        similarAdverts: List<AdvertisementV2>? =null,
        dealerId: Int? = null,
    ): FeedbackProBottomSheetFragment {
        return FeedbackProBottomSheetFragment().apply {
            arguments = Bundle().apply {
                putSerializable(FEEDBACK_PRO_DATA, feedbackProComponentData)
                putSerializable(FEEDBACK_PRO_TYPE, type)
                putSerializable("source", source)
                putString(PAGE_KEY, page)
                // Only an ArrayList instance is stored; a null list or any other List type is
                // written as null.
                putParcelableArrayList(FEEDBACK_SIMILAR_ADVERTS, similarAdverts as? ArrayList<AdvertisementV2>)
                // The dealer entry is left out of the Bundle entirely when no id is given.
                dealerId?.let { putInt("dealer_id", it) }
            }
        }
    }
}
