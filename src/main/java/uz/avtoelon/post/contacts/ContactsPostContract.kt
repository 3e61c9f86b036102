package uz.avtoelon.post.contacts

import kz.albevo.sdk.api.models.Advertisement

/**
 * Интерфейсы между вью и презентером шага контактов.
 */
interface ContactsPostContract {
	/**
	 * Интерфейс для вью.
	 */
	interface View {

		/**
		 * Pair each showProgress with hideProgress so the indicator does not stay visible.
		 */
		fun showProgress()

		fun hideProgress()

		/**
		 * Создание объявления с выбранными телефонами и e-mail
		 * @param selectedPhones выбранные номера телефонов
		 * @param email адрес электронной почты
		 */
		fun createAdvert(selectedPhones: List<String>, email: String)

		/**
		 * Показываем экран с подтвержденным номером телефона
		 */
		fun showContactScreen()

		/**
		 * Показываем экран с неподтвержденным номером телефона
		 */
		fun showContactUnauthorizedScreen()

		fun hideNextButton()

		fun showNextButton()
	}

	/**
	 * Интерфейс для презентера. Метод attachView вызывается при создании вью,
	 * а detachView - при её уничтожении.
	 */
	interface Presenter {

		fun onStart()

		/**
		 * Pairs with detachView; the presenter should use the view only between these two calls.
		 */
		fun attachView(view: View)

		fun detachView()

		fun onSaveClicked()

		/**
		 * Receives the advertisement once creation has completed.
		 */
		fun onCreateAdvertFinished(advertisement: Advertisement)
	}
}
