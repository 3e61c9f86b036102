/*
 * Describes one form parameter of an advert: its name, type, required flag, title, validators and
 * the value currently selected. The class is open so that subclasses can extend it, and it is
 * Parcelable. Equality, hashing and the text form are written by hand and cover all six
 * properties.
 */
package uz.avtoelon.postv3.domain.model.parameter

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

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
        return "PostParameter(name=$name, type=$type, isRequired=$isRequired, title=$title, " +
            "selectedValue=$selectedValue, " +
            "validators=$validators)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares runtime classes, so a subclass instance never equals a base instance, even when
        // every field matches.
        if (javaClass != other?.javaClass) return false

        other as PostParameter

        if (name != other.name) return false
        if (type != other.type) return false
        if (isRequired != other.isRequired) return false
        if (title != other.title) return false
        if (validators != other.validators) return false
        if (selectedValue != other.selectedValue) return false

        return true
    }

    /**
     * selectedValue is a mutable var and feeds the hash, so selecting a value changes hashCode.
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
