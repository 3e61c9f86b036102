/*
 * Keeps the current advert's source and photo count in memory; each value is null until its setter
 * runs and becomes null again after its clear method.
 */
package uz.avtoelon.postv3.data.advert.save

class CurrentAdvertCacheAnalyticsDataSource {

    var source: String? = null
        private set
    var photoCount: Int? = null
        private set

    fun setSource(source: String) {
        this.source = source
    }

    fun setPhotoCount(photoCount: Int) {
        this.photoCount = photoCount
    }

    fun clearSource() {
        source = null
    }

    fun clearPhotoCount() {
        photoCount = null
    }
}
