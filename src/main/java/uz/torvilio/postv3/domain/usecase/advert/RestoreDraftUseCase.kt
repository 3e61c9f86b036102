package uz.torvilio.postv3.domain.usecase.advert

import uz.torvilio.postv3.domain.repository.PostCurrentAdvertRepository
import uz.torvilio.postv3.domain.repository.PostScreensRepository

class RestoreDraftUseCase(
	private val screensRepository: PostScreensRepository,
	private val currentAdvertRepository: PostCurrentAdvertRepository,
) {

	fun execute() {
		// Screens are restored first, then the advert values, and both results are ignored.
		screensRepository.restoreLocalDraft()
		currentAdvertRepository.restoreLocalDraft()
	}
}
