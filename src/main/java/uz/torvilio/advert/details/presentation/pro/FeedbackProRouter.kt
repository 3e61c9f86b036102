/*
 * Creates a FeedbackProBottomSheetFragment and puts the component data, feedback type and optional
 * source into its arguments Bundle, so the fragment can read them back after it is recreated.
 */
package uz.torvilio.advert.details.presentation.pro

import android.os.Bundle
import uz.torvilio.advert.details.domain.model.FeedbackProType
import uz.torvilio.advert.details.presentation.model.FeedbackProComponentData

class FeedbackProRouter() {
    fun newInstance(feedbackProComponentData: FeedbackProComponentData, source: String?, type: FeedbackProType) =
        FeedbackProBottomSheetFragment().apply {
            arguments = Bundle().apply {
                putSerializable(FEEDBACK_PRO_DATA, feedbackProComponentData)
                putSerializable(FEEDBACK_PRO_TYPE, type)
                // This key is a plain literal rather than a shared constant, so the reading side
                // must use the exact string "source"; a null source is stored as null.
                putSerializable("source", source)
            }
        }
}
