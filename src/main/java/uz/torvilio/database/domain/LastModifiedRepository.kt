/*
 * Exposes one readable and writable last-modified string value.
 */
package uz.torvilio.database.domain

interface LastModifiedRepository {

    var lastModified: String
}
