/*
 * Stores one PostAdvertData at a time, and reads it back as a nullable value.
 */
package uz.torvilio.post.domain

interface PostAdvertDataRepository {

    fun savePostAdvertData(postAdvertData: PostAdvertData)

    fun readPostAdvertData(): PostAdvertData?

    fun removePostAdvertData()
}
