/*
 * Describes a free-text post parameter. It copies the name, type, required flag, title and
 * validators from a wrapped PostParameter into the base class. It adds input settings such as the
 * hint, line count, symbol limit and allowed characters. Parceling is manual: writeToParcel emits
 * the fields in a fixed order, and Creator reads them back in that same order to rebuild the
 * object through its constructor.
 */
package uz.avtoelon.postv3.domain.model.parameter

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
    val needsSymbolCounter: Boolean = false,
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
        with(parcel) {
            writeString(hint)
            writeString(inputType.name)
            // Booleans go out as 1 or 0, and Creator treats any nonzero int as true.
            writeInt(if (isNeedNumberFormatter) 1 else 0)
            writeInt(lineCount)
            writeInt(maxSymbols)
            writeInt(if (shouldAllCaps) 1 else 0)
            // A length prefix comes first, then one int per char, so allowedSymbols of '-' and ' '
            // writes 2, 45, 32.
            writeInt(allowedSymbols.size)
            for (char in allowedSymbols) {
                writeInt(char.code)
            }
            writeInt(if (needsSymbolCounter) 1 else 0)
            writeParcelable(sourceParameter, flags)
            writeParcelable(selectedValue, flags)
        }
    }

    class Creator : Parcelable.Creator<PostParameterInput> {
        override fun createFromParcel(parcel: Parcel): PostParameterInput {
            val hint = parcel.readString()!!
            // valueOf throws if the written name matches no constant of PostParameterInputType.
            val inputType = PostParameterInputType.valueOf(parcel.readString()!!)
            val isNeedNumberFormatter = parcel.readInt() != 0
            val lineCount = parcel.readInt()
            val maxSymbols = parcel.readInt()
            val shouldAllCaps = parcel.readInt() != 0

            val listSize = parcel.readInt()
            val allowedSymbols = ArrayList<Char>(listSize)
            for (i in 0 until listSize) {
                allowedSymbols.add(parcel.readInt().toChar())
            }
            val needsSymbolCounter = parcel.readInt() != 0

            // This class's loader lets readParcelable find the concrete PostParameter and
            // PostParameterValue classes, and the later !! throws if either was written as null.
            val source = parcel.readParcelable<PostParameter>(PostParameterInput::class.java.classLoader)
            val value = parcel.readParcelable<PostParameterValue>(PostParameterInput::class.java.classLoader)
            return PostParameterInput(
                hint, inputType, isNeedNumberFormatter, lineCount, maxSymbols, shouldAllCaps, allowedSymbols,
                needsSymbolCounter, source!!, value!!
            )
        }

        override fun newArray(size: Int): Array<PostParameterInput?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PostParameterInput> = Creator()
    }
}
