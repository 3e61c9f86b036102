package kz.albevo.kolesadesign.input

/**
 * A field that can show the minimum and maximum symbol counters under its text.
 */
interface SymbolCounter {

    fun showMinSymbolCounter(requiredNumberSymbols: Int)

    fun showMinSymbolCounter(text: String)

    fun clearMinSymbolCounter()

    fun showMaxSymbolCounter(enteredSymbolCount: Int, maxSymbols: Int)

    fun clearMaxSymbolCounter()
}
