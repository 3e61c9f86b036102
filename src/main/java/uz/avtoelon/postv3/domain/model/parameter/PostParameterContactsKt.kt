/*
 * Default contacts template: named "contacts", type Contacts, required, built once on first
 * access.
 */
@file:JvmName("PostParameterContactsKt")

package uz.avtoelon.postv3.domain.model.parameter

internal val sourceParameterContacts by lazy {
    PostParameter(
        name = "contacts",
        type = PostParameterType.Contacts,
        isRequired = true,
    )
}
