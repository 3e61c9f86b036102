/*
 * Contacts parameter holding a list of contact strings that copies name, type, required flag,
 * title and validators from sourceParameter, which defaults to the shared contacts template.
 */
package uz.avtoelon.postv3.domain.model.parameter

import kotlinx.parcelize.Parcelize

/**
 * Being a data class, its generated equals compares contacts, sourceParameter and selectedValue
 * instead of using the base implementation.
 */
@Parcelize
data class PostParameterContacts(
    val contacts: List<String> = emptyList(),
    private val sourceParameter: PostParameter = sourceParameterContacts,
    override var selectedValue: PostParameterValue = PostParameterValue.Empty,
) : PostParameter(
    name = sourceParameter.name,
    type = sourceParameter.type,
    isRequired = sourceParameter.isRequired,
    title = sourceParameter.title,
    validators = sourceParameter.validators,
    selectedValue = selectedValue,
)
