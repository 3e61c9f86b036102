/*
 * Pairs a load failure's exception with the user-facing text chosen for it.
 */
package uz.avtoelon.useradverts

class UserAdvertLoadError(
    val exception: Exception,
    val errorText: String
)
