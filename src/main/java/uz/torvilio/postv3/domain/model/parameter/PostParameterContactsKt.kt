/*
 * Holds the shared default contacts parameter, built lazily on first access and marked required.
 */
@file:JvmName("PostParameterContactsKt")

package uz.torvilio.postv3.domain.model.parameter

internal val sourceParameterContacts by lazy {
    PostParameter(
        name = "contacts",
        isRequired = true,
        type = PostParameterType.Contacts
    )
}
