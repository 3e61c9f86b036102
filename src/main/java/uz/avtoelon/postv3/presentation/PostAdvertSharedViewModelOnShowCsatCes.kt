/*
 * Navigates to the user feedback screen with the PostAdvertIncompleteFeedback source. The screen
 * name and category id come from the CES data only when the argument is ShowPostAdvertFeedbackCes,
 * and for any other variant or a missing field they are passed as empty strings.
 */
package uz.avtoelon.postv3.presentation

import uz.avtoelon.nps.analytics.domain.model.NpsSource
import uz.avtoelon.nps.domain.model.ShowCsatCesName
import uz.avtoelon.postv3.presentation.model.PostAdvertNavigation

internal fun PostAdvertSharedViewModel.processShowCsatCes(showCsatCesName: ShowCsatCesName) {
    val postAdvertCesData =
        (showCsatCesName as? ShowCsatCesName.ShowPostAdvertFeedbackCes)?.postAdvertCesData
    val source = NpsSource.PostAdvertIncompleteFeedback

    val screenName = postAdvertCesData?.postAdvertScreen ?: ""
    val categoryId = postAdvertCesData?.categoryId ?: ""

    navigation.value = PostAdvertNavigation.UserFeedback(
        postAdvertScreen = screenName,
        categoryId = categoryId,
        npsSource = source
    )
}
