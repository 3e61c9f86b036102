/*
 * Builds named view matchers for the set-password screen. Each one pairs a readable label with a
 * view matcher. Every function has an expression body, so each call constructs a fresh
 * NamedViewMatcher, and the object holds no state, so calls can come in any order. Toolbar views
 * are found through their action-bar parent. The password fields, visibility toggles and error
 * texts reuse one inner view id per kind, so each is pinned to a distinct ancestor id that tells
 * the new-password copy from the repeat-password copy.
 */
package kz.albevo.kolespresso.testScreens.authentication.lookup

import androidx.appcompat.widget.AppCompatImageButton
import kz.albevo.kolespresso.R
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher.Companion.allOf
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher.Companion.isAssignableFrom
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher.Companion.withId
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher.Companion.withParent
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher.Companion.withText
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher.Companion.withViewByIdAndAncestor

object SetPasswordLookup {

    /**
     * Needs both conditions through allOf: a direct child of the action_bar view whose text is the
     * password-settings title string. Another action-bar child without that text does not match.
     */
    fun matchesSetPasswordToolbar() = NamedViewMatcher(
        name = "Тулбар Установить пароль",
        matcher = allOf(
            withParent(
                viewMatcher = withId(R.id.action_bar)
            ),
            withText(
                textId = R.string.activity_password_settings_title
            )
        )
    )

    /**
     * Picked by type rather than by id: any AppCompatImageButton whose parent has the action_bar
     * id.
     */
    fun matchesCloseButton() = NamedViewMatcher(
        name = "Крестик в тулбаре",
        matcher = allOf(
            withParent(
                viewMatcher = withId(R.id.action_bar)
            ),
            isAssignableFrom(AppCompatImageButton::class.java)
        )
    )

    /**
     * Both password inputs share layout_password_text_input_edit_text, so only the ancestor id
     * selects the new-password field; the repeat field below differs by nothing but its ancestor.
     */
    fun matchesNewPasswordField() = NamedViewMatcher(
        name = "Поле Новый пароль",
        matcher = withViewByIdAndAncestor(
            viewId = R.id.layout_password_text_input_edit_text,
            ancestorId = R.id.layout_password_settings_new_password_text_input
        )
    )

    fun matchesRepeatPasswordField() = NamedViewMatcher(
        name = "Поле Повторите пароль",
        matcher = withViewByIdAndAncestor(
            viewId = R.id.layout_password_text_input_edit_text,
            ancestorId = R.id.layout_password_settings_repeat_password_text_input
        )
    )

    /**
     * The four toggle matchers from here on cross two toggle ids (visible_view, not_visible_view)
     * with two ancestors (new_password_text_input, repeat_password_text_input). An example is
     * visible_view under the new-password container here versus the same id under the repeat
     * container.
     */
    fun matchesVisibleNewPasswordView() = NamedViewMatcher(
        name = "Вью кнопки видимого пароля в поле Новый пароль",
        matcher = withViewByIdAndAncestor(
            viewId = R.id.layout_password_settings_password_visible_view,
            ancestorId = R.id.layout_password_settings_new_password_text_input
        )
    )

    fun matchesHiddenNewPasswordView() = NamedViewMatcher(
        name = "Вью кнопки скрытый пароль в поле Новый пароль",
        matcher = withViewByIdAndAncestor(
            viewId = R.id.layout_password_settings_password_not_visible_view,
            ancestorId = R.id.layout_password_settings_new_password_text_input
        )
    )

    fun matchesVisibleRepeatPasswordView() = NamedViewMatcher(
        name = "Вью кнопки видимого пароля в поле Повторить пароль",
        matcher = withViewByIdAndAncestor(
            viewId = R.id.layout_password_settings_password_visible_view,
            ancestorId = R.id.layout_password_settings_repeat_password_text_input
        )
    )

    fun matchesHiddenRepeatPasswordView() = NamedViewMatcher(
        name = "Вью кнопки скрытый пароль в поле Повторить пароль",
        matcher = withViewByIdAndAncestor(
            viewId = R.id.layout_password_settings_password_not_visible_view,
            ancestorId = R.id.layout_password_settings_repeat_password_text_input
        )
    )

    /**
     * Error texts reuse layout_password_error_text_view in the same way. Their ancestors are the
     * separate *_error_view containers, not the text input containers used above.
     */
    fun matchesNewPasswordErrorView() = NamedViewMatcher(
        name = "Ошибка поля Новый пароль",
        matcher = withViewByIdAndAncestor(
            viewId = R.id.layout_password_error_text_view,
            ancestorId = R.id.layout_password_settings_new_password_error_view
        )
    )

    fun matchesRepeatPasswordErrorView() = NamedViewMatcher(
        name = "Ошибка поля Повторите пароль",
        matcher = withViewByIdAndAncestor(
            viewId = R.id.layout_password_error_text_view,
            ancestorId = R.id.layout_password_settings_repeat_password_error_view
        )
    )

    /**
     * The save button has its own id, so no parent or ancestor condition is added.
     */
    fun matchesSaveButton() = NamedViewMatcher(
        name = "Кнопка Сохранить",
        matcher = withId(R.id.layout_password_settings_save_password_button)
    )
}
