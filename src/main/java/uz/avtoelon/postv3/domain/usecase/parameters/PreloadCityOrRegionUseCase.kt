/*
 * Prefetches the parameters of the city-or-region A/B screen while the user is still at least two
 * screens before it, and only when that A/B test is enabled. Positions come from the ordered
 * screen list, comparing the last visited screen's index with the city-or-region screen's index.
 */
package uz.avtoelon.postv3.domain.usecase.parameters

import kz.albevo.sdk.util.model.getOrNull
import uz.avtoelon.postv3.domain.repository.PostParameterRepository
import uz.avtoelon.postv3.domain.repository.PostScreensRepository
import uz.avtoelon.postv3.domain.repository.ThinClientAbTestKeyRepository
import uz.avtoelon.postv3.hardcoded.PostScreen

/**
 * Returned when the screen list or the last screen name cannot be read.
 */
private const val NO_INDEX = -1

class PreloadCityOrRegionUseCase(
    private val postParameterRepository: PostParameterRepository,
    private val postScreensRepository: PostScreensRepository,
    private val thinClientAbTestKeyRepository: ThinClientAbTestKeyRepository,
) {

    internal fun execute() {
        if (isCityOrRegionScreenNextOrUpcoming()) return

        if (thinClientAbTestKeyRepository.isRegionsThinClientAbTestEnabled()) {
            // The response is discarded.
            postParameterRepository.getScreenParameters(PostScreen.CityOrRegionAbTest)
        }
    }

    private fun isCityOrRegionScreenNextOrUpcoming(): Boolean {
        // Example: city screen at index 3 and last screen at 2 gives 2 >= 2, so no prefetch; last
        // at 1 gives 1 >= 2, false, so it goes on. If the city screen is not listed, the right
        // side is -2 and this is always true.
        return getIndexOfLastScreen() >= getIndexOfCityOrRegionScreen() - 1
    }

    private fun getIndexOfLastScreen(): Int {
        val lastScreenName = postScreensRepository.getLastScreenName().getOrNull() ?: return NO_INDEX
        val screens = postScreensRepository.getScreens().getOrNull() ?: return NO_INDEX

        val screenNames = screens.map { it.name.value }
        return screenNames.indexOf(lastScreenName)
    }

    private fun getIndexOfCityOrRegionScreen(): Int {
        val screens = postScreensRepository.getScreens().getOrNull() ?: return NO_INDEX
        val screenNames = screens.map { it.name.value }
        return screenNames.indexOf(PostScreen.CityOrRegionAbTest.value)
    }
}
