/*
 * Describes one form parameter as an open Parcelable class that subclasses such as
 * PostParameterContacts extend by overriding its properties. equals and hashCode are written by
 * hand over all six properties, so two parameters match only when every field matches. Because
 * selectedValue is a var, changing it also changes the result of both equals and hashCode.
 */
package uz.torvilio.postv3.domain.model.parameter

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Модель для параметра формы
 *
 * @param name наименование параметра
 * @param type тип параметра
 * @param isRequired нужно ли это поле заполнить
 * @param title заголовок параметра
 * @param validators валидаторы параметра
 * @param selectedValue выбранное значение
 * */
@Parcelize
open class PostParameter(
    open val name: String,
    open val type: PostParameterType,
    open val isRequired: Boolean = false,
    open val title: String = "",
    open val validators: List<PostParameterValidatorData> = emptyList(),
    open var selectedValue: PostParameterValue = PostParameterValue.Empty,
) : Parcelable {
    override fun toString(): String {
        return "PostParameter(name=$name, type=$type, isRequired=$isRequired, title=$title, selectedValue=$selectedValue" +
            "validators=$validators)"
    }

    override fun equals(
        other: Any?
    ): Boolean {
        if (this === other) return true
        // Comparing runtime classes instead of using an is check keeps a PostParameterContacts
        // from equaling a base PostParameter with the same fields, which keeps equals symmetric.
        if (javaClass != other?.javaClass) return false
        other as PostParameter
        if (name != other.name) return false
        if (type != other.type) return false
        if (isRequired != other.isRequired) return false
        if (title != other.title) return false
        if (validators != other.validators) return false
        return selectedValue == other.selectedValue
    }

    /**
     * Folds in the same six properties that equals compares, using multiplier 31, so equal
     * parameters always hash equally.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + isRequired.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + validators.hashCode()
        result = 31 * result + selectedValue.hashCode()
        return result
    }
}
