/*
 * Declares one execute call with no arguments and no result.
 */
package kz.albevo.message.domain

interface RemoveCachedFilesUseCase {
    fun execute()
}
