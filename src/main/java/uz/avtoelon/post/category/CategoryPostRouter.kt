package uz.avtoelon.post.category

/**
 * Each createInstance call builds a new fragment; nothing is cached.
 */
class CategoryPostRouter {

	/**
	 * Создание экземпляра фрагмента категорий
	 */
	fun createInstance() = CategoriesPostFragment()
}
