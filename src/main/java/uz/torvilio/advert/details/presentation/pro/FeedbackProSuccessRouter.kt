/*
 * Creates a FeedbackProSuccessBottomSheetFragment whose arguments carry only the feedback type,
 * under FEEDBACK_PRO_TYPE, the key its initArguments reads.
 */
package uz.torvilio.advert.details.presentation.pro

import android.os.Bundle
import uz.torvilio.advert.details.domain.model.FeedbackProType

class FeedbackProSuccessRouter() {
    fun newInstance(type: FeedbackProType) = FeedbackProSuccessBottomSheetFragment().apply {
        arguments = Bundle().apply {
            putSerializable(FEEDBACK_PRO_TYPE, type)
        }
    }
}
