/*
 * Reads and writes the last NPS shown time through the file data source, turning every failure
 * into a default instead of an exception.
 */
package uz.avtoelon.nps.data

import uz.avtoelon.nps.domain.repository.NpsShownDateRepository

class DefaultNpsShownDateRepository(
    private val fileDataSource: NpsShownDateFileDataSource
) : NpsShownDateRepository {

    // -1 when the date was never saved or cannot be read
    override fun getLastNpsShownDateInMillis(): Long = runCatching {
        fileDataSource.npsShownDate
    }.getOrDefault(-1L)

    override fun saveNpsShownDateInMillis(delay: Long) {
        // A failed write is dropped silently, leaving the previous value or no file at all.
        runCatching {
            fileDataSource.saveNpsShownDate(delay)
        }
    }
}
