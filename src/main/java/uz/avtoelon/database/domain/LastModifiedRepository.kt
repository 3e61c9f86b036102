/*
 * Reads and writes the database's stored last-modified value as a string.
 */
package uz.avtoelon.database.domain

interface LastModifiedRepository {
    fun getLastModified(): String

    fun setLastModified(lastModified: String)
}
