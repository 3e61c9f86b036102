/*
 * Saves, reads and removes the post-advert data record.
 */
package uz.avtoelon.post.domain

interface PostAdvertDataRepository {

    fun savePostAdvertData(postAdvertData: PostAdvertData)

    fun readPostAdvertData(): PostAdvertData

    fun removePostAdvertData()
}
