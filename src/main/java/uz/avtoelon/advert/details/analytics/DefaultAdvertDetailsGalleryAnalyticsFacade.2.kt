/*
 * Turns gallery interactions on an advert details screen into analytics events pushed through the
 * `sender` inherited from SenderWrapper. Inline and modal slider swipes are grouped into coarse
 * page buckets. Download and share events are passed on unchanged. Each method pushes at most one
 * event and returns without sending when the input falls outside its buckets.
 */
package uz.avtoelon.advert.details.analytics

class DefaultAdvertDetailsGalleryAnalyticsFacade(
    storageProvider: StorageProvider,
    analyticsSender: AnalyticsSender,
) : AdvertDetailsGalleryAnalyticsFacade,
    SenderWrapper(storageProvider, analyticsSender) {

    override fun sendSliderScrolledPage(photoIndex: Int) {
        // Index 0 maps to "1", index 1 to "2", and -1 sends nothing; any other index, for example
        // 5 or -3, maps to "3+".
        val value = when (photoIndex) {
            FIRST_PHOTO_INDEX -> "1"
            SECOND_PHOTO_INDEX -> "2"
            INVALID_PHOTO_INDEX -> return
            else -> "3+"
        }
        sender.push(AdvertGalleryEvent.AdvertSliderScrolledEvent(value))
    }

    override fun sendModalSliderScrolledPage(currentPage: Int, photoCount: Int) {
        val currentPageValue = currentPage + 1
        // Pages are zero-based, so currentPage 1 with photoCount 2 gives page value 2 and "2".
        // Page value 3 with five photos gives "3+", but page value 4 sends nothing, so a bucket is
        // reported only when that exact page is reached.
        val value = when {
            currentPage < FIRST_PHOTO_INDEX -> return
            photoCount == ONE_PHOTO_COUNT && currentPageValue == TWO_PHOTO_COUNT -> "2+"
            photoCount == TWO_PHOTO_COUNT && currentPageValue == TWO_PHOTO_COUNT -> "2"
            photoCount >= MORE_THAN_TWO_PHOTO_COUNT && currentPageValue == MORE_THAN_TWO_PHOTO_COUNT -> "3+"
            else -> return
        }
        sender.push(AdvertGalleryEvent.AdvertModalCounterSwipedEvent(value))
    }

    override fun sendModalDownloadCurrentPhoto() {
        sender.push(AdvertGalleryEvent.AdvertModalDownloadEvent)
    }

    override suspend fun sendModalShare(id: Int, categoryAlias: String, shareAppType: String?) {
        sender.push(AdvertGalleryEvent.AdvertModalShareEvent(id, categoryAlias, shareAppType))
    }
}

private const val FIRST_PHOTO_INDEX = 0
private const val SECOND_PHOTO_INDEX = 1
private const val INVALID_PHOTO_INDEX = -1
private const val ONE_PHOTO_COUNT = 1
private const val TWO_PHOTO_COUNT = 2
private const val MORE_THAN_TWO_PHOTO_COUNT = 3
