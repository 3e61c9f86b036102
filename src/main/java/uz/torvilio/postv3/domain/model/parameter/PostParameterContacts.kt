package uz.torvilio.postv3.domain.model.parameter

import kotlinx.parcelize.Parcelize

/**
 * Модель для параметра формы: отображение списка контактов
 * */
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
