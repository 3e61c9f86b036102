/*
 * Wraps an existing parameter as a text input field. The base class gets its name, type, required
 * flag, title and validators from that source parameter. The wrapper adds display settings such as
 * hint, line count, symbol limit, all-caps and allowed characters. The source parameter is kept so
 * it can go into a Parcel with the current value and be rebuilt later. writeToParcel and CREATOR
 * handle the fields in one fixed order, so any field added, removed or reordered in one must be
 * changed the same way in the other.
 */
package uz.torvilio.postv3.domain.model.parameter

import android.os.Parcel
import android.os.Parcelable

private const val EMPTY_STRING = ""

data class PostParameterInput(
    val hint: String = EMPTY_STRING,
    val inputType: PostParameterInputType,
    val isNeedNumberFormatter: Boolean = false,
    val lineCount: Int = 1,
    val maxSymbols: Int = 0,
    val shouldAllCaps: Boolean = false,
    val allowedSymbols: List<Char> = emptyList(),
    private val sourceParameter: PostParameter,
    override var selectedValue: PostParameterValue = PostParameterValue.Empty,
) : PostParameter(
    name = sourceParameter.name,
    type = sourceParameter.type,
    isRequired = sourceParameter.isRequired,
    title = sourceParameter.title,
    validators = sourceParameter.validators,
    selectedValue = selectedValue,
) {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(hint)
        // The enum goes out by its constant name, so renaming a PostParameterInputType constant
        // makes valueOf throw when such a parcel is read back.
        parcel.writeString(inputType.name)
        parcel.writeInt(if (isNeedNumberFormatter) 1 else 0)
        parcel.writeInt(lineCount)
        parcel.writeInt(maxSymbols)
        parcel.writeInt(if (shouldAllCaps) 1 else 0)
        // The count goes first so the reader knows how many ints follow; for example, allowed
        // symbols '0' and '9' write 2, 48, 57.
        parcel.writeInt(allowedSymbols.size)
        allowedSymbols.forEach { symbol ->
            parcel.writeInt(symbol.code)
        }
        parcel.writeParcelable(sourceParameter, flags)
        parcel.writeParcelable(selectedValue, flags)
    }

    companion object CREATOR : Parcelable.Creator<PostParameterInput> {
        override fun createFromParcel(parcel: Parcel): PostParameterInput {
            val hint = parcel.readString()!!
            val inputType = PostParameterInputType.valueOf(parcel.readString()!!)
            // Any non-zero int reads as true, which matches the 1 or 0 written above.
            val isNeedNumberFormatter = parcel.readInt() != 0
            val lineCount = parcel.readInt()
            val maxSymbols = parcel.readInt()
            val shouldAllCaps = parcel.readInt() != 0
            val allowedSymbolsSize = parcel.readInt()
            val allowedSymbols = mutableListOf<Char>().apply {
                repeat(allowedSymbolsSize) {
                    add(parcel.readInt().toChar())
                }
            }
            // This class's loader is passed so the parceled parameter and value subtypes can be
            // found; the !! throws if null was stored.
            val sourceParameter: PostParameter = parcel.readParcelable(PostParameterInput::class.java.classLoader)!!
            val selectedValue: PostParameterValue = parcel.readParcelable(PostParameterInput::class.java.classLoader)!!

            return PostParameterInput(
                hint = hint,
                inputType = inputType,
                isNeedNumberFormatter = isNeedNumberFormatter,
                lineCount = lineCount,
                maxSymbols = maxSymbols,
                shouldAllCaps = shouldAllCaps,
                allowedSymbols = allowedSymbols,
                sourceParameter = sourceParameter,
                selectedValue = selectedValue
            )
        }

        override fun newArray(size: Int): Array<PostParameterInput?> = arrayOfNulls(size)
    }
}
