/*
 * Supplies named matchers for the change-password flow, each pairing a readable Russian name with
 * an Espresso view matcher. Each call builds a new NamedViewMatcher and keeps no state, so the
 * functions can be called in any order. The name only labels the matcher, while the matcher
 * decides which view is hit.
 */
package kz.albevo.kolespresso.testScreens.authentication.lookup

import kz.albevo.kolespresso.R
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher.Companion.allOf
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher.Companion.withId
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher.Companion.withParent
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher.Companion.withText
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher.Companion.withViewByIdAndAncestor

object ChangePasswordLookup {
    /**
     * Requires both conditions together: a direct child of the toolbar layout and the
     * change-password title text. Either condition alone could match other views.
     */
    fun matchesChangePasswordToolbar() =
        NamedViewMatcher(
            name = "Тулбар Смена пароля",
            matcher = allOf(
                withParent(withId(R.id.layout_toolbar)),
                withText(R.string.change_password_change_password)
            )
        )
    /**
     * The edit-text id is shared with the new-password field, so only the ancestor id tells the
     * two fields apart.
     */
    fun matchesCurrentPasswordField() = NamedViewMatcher(
        name = "Поле Текущий пароль",
        matcher = withViewByIdAndAncestor(
            viewId = R.id.layout_password_text_input_edit_text,
            ancestorId = R.id.fragment_auth_by_password_text_input
        )
    )

    /**
     * Same view id as the current-password field, narrowed by the new-password input as ancestor.
     * Changing either ancestor id would make the two matchers overlap.
     */
    fun matchesNewPasswordField() = NamedViewMatcher(
        name = "Поле Новый пароль",
        matcher = withViewByIdAndAncestor(
            viewId = R.id.layout_password_text_input_edit_text,
            ancestorId = R.id.fragment_setup_password_new_password_text_input
        )
    )

    /**
     * Matched by id alone, with no text check.
     */
    fun matchesSaveButton() =
        NamedViewMatcher(
            name = "Кнопка Сохранить",
            matcher = withId(R.id.fragment_setup_password_save_button)
        )

    /**
     * Matched by id alone, with no text check.
     */
    fun matchesNextButton() =
        NamedViewMatcher(
            name = "Кнопка Далее",
            matcher = withId(R.id.fragment_auth_by_password_next_button)
        )

}
