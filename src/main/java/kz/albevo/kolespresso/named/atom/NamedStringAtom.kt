package kz.albevo.kolespresso.named.atom

import androidx.test.espresso.web.model.Atom
import androidx.test.espresso.web.model.ElementReference
import androidx.test.espresso.web.model.Evaluation
import androidx.test.espresso.web.webdriver.DriverAtoms

/**
 * All Atom behaviour is delegated to atomString. Only toString is overridden, to give a readable
 * name in step descriptions.
 */
class NamedStringAtom(
    private val name: String,
    private val atomString: Atom<String>
) : Atom<String> by atomString {
    companion object {

        /**
         * Возвращает видимый текст внутри элемента.
         * Видимый текст включает в себя все текстовое содержимое внутри элемента и его дочерних элементов.
         */
        fun getText(): NamedStringAtom {
            return NamedStringAtom(
                name = "текст",
                atomString = DriverAtoms.getText()
            )
        }
    }

    override fun toString() = name
}
