/*
 * Keeps a phone input text in the form prefix plus grouped digits while it is being edited,
 * rewriting it through libphonenumber's AsYouTypeFormatter. monitorSpaceRemoved is told of each
 * removal and records when a space is the removed character. getPhone then takes the changed text
 * and the cursor end and returns the text to show: unchanged, repaired (prefix restored, second
 * plus dropped, over-length tail cut, leading space or the digit before a deleted space removed)
 * or fully reformatted. Flags shared by both calls carry state from one edit to the next, and
 * shouldFormatText reports whether any of them is set. rememberedPos holds the cursor position to
 * restore after a rewrite.
 */
package kz.albevo.authentication.domain

import com.google.i18n.phonenumbers.AsYouTypeFormatter
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale
import kz.albevo.authentication.sms.PhoneNumberUtils

class PhoneNumberFormatter @JvmOverloads constructor(
    private val countryCode: String = Locale.getDefault().country,
    private val googleNumberUtil: PhoneNumberUtil,
    private val numberUtils: PhoneNumberUtils,
    private val phonePrefix: String
) {

    /**
     * Bound to countryCode once at construction. reformat clears it before each pass because the
     * formatter keeps every digit fed to it.
     */
    private val formatter: AsYouTypeFormatter = googleNumberUtil.getAsYouTypeFormatter(countryCode)
    /**
     * Set after a too-long number was cut. While it is set, the cursor passed to reformat moves
     * one to the right unless it is already at the end.
     */
    private var exitBehindBorder = false
    /**
     * Set after getPhone produced a rewrite. The next getPhone call then returns its input
     * untouched, and monitorSpaceRemoved ignores removals meanwhile.
     */
    private var selfChange = false
    private val cursorPositionAfterPrefix: Int = phonePrefix.length
    private var firstSpaceRemoval: Boolean = false
    private var spaceRemoval = false
    private var deletedSpaceIndex = 0
    /**
     * Cursor to restore after a rewrite: right after the prefix, the formatter's remembered
     * position after a reformat, or one less after a space deletion.
     */
    var rememberedPos: Int = 0
        private set
    private var doublePlus: Boolean = false

    fun setPhoneNumberLimit(
        phone: CharSequence
    ) {
        numberUtils.setPhoneNumberLimit(phone, countryCode, googleNumberUtil)
    }

    fun monitorSpaceRemoved(
        phone: CharSequence,
        start: Int,
        count: Int
    ) {
        if (selfChange) return
        // A zero count means nothing was removed, so insertions leave the flags alone.
        if (!phone.isCharacterRemoved(count)) return

        when {
            // While a space flag is set, the next reported removal only clears it and is not
            // examined further.
            firstSpaceRemoval -> firstSpaceRemoval = false
            spaceRemoval -> spaceRemoval = false
            // Otherwise a removal that starts on a space is recorded with its index, so that
            // getPhone deletes the character before it.
            phone.isStartInRange(start) && phone.isEmptyChar(start) -> {
                spaceRemoval = true
                deletedSpaceIndex = start
            }
        }
    }

    fun getPhone(
        phone: CharSequence,
        selectionEnd: Int
    ): CharSequence {
        when {
            selfChange -> {
                selfChange = false
                return phone
            }
            // Two plus signs: the later one is dropped. doublePlus is cleared only by a full
            // reformat.
            phone.indexOf('+') != phone.lastIndexOf('+') -> {
                doublePlus = true
                val position = phone.lastIndexOf('+')
                return phone.removeRange(
                    startIndex = position,
                    endIndex = position + 1
                )
            }
            // Covers text that is longer than the prefix but does not start with it. The first
            // prefix-length-plus-one characters are replaced by the prefix, so with prefix "+7"
            // the text "5+7 701" becomes "+7 701".
            phone.isNumberBeforePrefix() -> {
                rememberedPos = cursorPositionAfterPrefix
                selfChange = true
                return if (phone.length >= phonePrefix.length + 1) {
                    val substring = phone.substring(phonePrefix.length + 1, phone.length)
                    phonePrefix + substring
                } else phonePrefix
            }
            // Reached only when the text is no longer than the prefix, because the case above
            // takes every longer text. The prefix is put back and the cursor is placed after it.
            phone.isPrefixRemoved() -> {
                rememberedPos = cursorPositionAfterPrefix
                selfChange = true
                return if (phone.length <= phonePrefix.length) {
                    phonePrefix
                } else {
                    val substring = phone.substring(phonePrefix.length - 1, phone.length)
                    phonePrefix + substring
                }
            }
            else -> {
                val normSelectionEnd = phone.calculationSelectionEnd(
                    exitBehindBorder = exitBehindBorder,
                    selectionEnd = selectionEnd
                )

                // A too-long number loses its last character and exitBehindBorder is set, while
                // selfChange stays false.
                when (numberUtils.getPhoneValidationResult(phone)) {
                    PhoneNumberUtils.ValidationResult.TOO_LONG -> {
                        exitBehindBorder = true
                        return phone.removeRange(
                            startIndex = phone.length - 1,
                            endIndex = phone.length
                        )
                    }
                    else -> {
                        if (phone.isEmptyFirstChar()) {
                            firstSpaceRemoval = true
                            return phone.removeRange(
                                startIndex = 0,
                                endIndex = 1
                            )
                        }
                        // spaceRemoval is not cleared here. E.g. a space deleted at index 6
                        // removes the character at index 5 and moves the cursor back one.
                        return if (spaceRemoval) {
                            rememberedPos--
                            phone.removeRange(
                                startIndex = deletedSpaceIndex - 1,
                                endIndex = deletedSpaceIndex
                            )
                        } else {
                            val newPhone = phone.reformat(
                                cursor = normSelectionEnd,
                                formatter = formatter,
                                numberUtils = numberUtils
                            )
                            // After a full reformat, the plus and length flags are reset and
                            // selfChange is set.
                            rememberedPos = formatter.rememberedPosition
                            selfChange = true
                            exitBehindBorder = false
                            doublePlus = false
                            newPhone
                        }
                    }
                }
            }
        }
    }

    /**
     * Non-separator characters are fed into the formatter one at a time, each only once the next
     * one is found, so the last can be fed after the loop. A character is fed with
     * inputDigitAndRememberPosition when index cursor - 1 lies between it and the next
     * non-separator. E.g. with non-separators at 0, 1 and 3 and cursor 3, index 2 is passed after
     * the character at 1, so that character is fed with position tracking. The result is cleaned
     * with a space separator.
     */
    private fun CharSequence.reformat(
        cursor: Int,
        formatter: AsYouTypeFormatter,
        numberUtils: PhoneNumberUtils
    ): String {
            val curIndex = cursor - 1
            val len = this.length
            var lastValidFormatted = ""

            formatter.clear()

            var lastNonSeparator: Char = 0.toChar()
            var hasCursor = false

            for (i in 0 until len) {
                val char = this[i]

                if (numberUtils.isNonSeparator(char)) {
                    if (lastNonSeparator.toInt() != 0) {
                        lastValidFormatted = getFormattedNumber(lastNonSeparator, hasCursor)
                        hasCursor = false
                    }
                    lastNonSeparator = char
                }
                if (i == curIndex) hasCursor = true
            }

            return if (lastNonSeparator.toInt() != 0) {
                numberUtils.clean(getFormattedNumber(lastNonSeparator, hasCursor), separator = " ")
            } else {
                numberUtils.clean(lastValidFormatted, separator = " ")
            }
    }

    private fun getFormattedNumber(
        lastNonSeparator: Char,
        hasCursor: Boolean
    ): String {
        return if (hasCursor) formatter.inputDigitAndRememberPosition(lastNonSeparator)
        else formatter.inputDigit(lastNonSeparator)
    }

    private fun CharSequence.isStartInRange(
        start: Int
    ): Boolean = this.isNotEmpty() && this.length > start

    private fun CharSequence.isEmptyChar(
        start: Int
    ): Boolean = this[start] == Char(32)

    private fun CharSequence.isEmptyFirstChar(): Boolean =
        this.isNotEmpty() && this.first() == Char(32)

    private fun CharSequence.calculationSelectionEnd(
        exitBehindBorder: Boolean,
        selectionEnd: Int
    ): Int =
        if (exitBehindBorder && selectionEnd < this.length) {
            selectionEnd + 1
        } else selectionEnd

    private fun CharSequence.isPrefixRemoved(): Boolean =
        !this.startsWith(phonePrefix) && !this.contains(phonePrefix)

    private fun CharSequence.isNumberBeforePrefix(): Boolean =
        !this.startsWith(phonePrefix) && this.length > phonePrefix.length

    private fun CharSequence.isCharacterRemoved(count: Int): Boolean = count != 0

    /**
     * True while any of the five flags is set: after a rewrite, after a cut for length, after a
     * plus was dropped, or while a leading or inner space deletion is pending.
     */
    fun shouldFormatText(): Boolean = selfChange || exitBehindBorder || firstSpaceRemoval || spaceRemoval || doublePlus
}
