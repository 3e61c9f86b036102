/*
 * Wraps AdvertListFragment.handleCategoryItems as a one-argument function, so category lists can
 * be passed wherever a Function1 is expected.
 */
package uz.avtoelon.advertlist

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl
import uz.avtoelon.category.presentation.categoryview.CategoryViewItem

/**
 * Arguments give arity 1, the bound fragment, and the owner class, name and JVM signature of the
 * referenced method.
 */
internal class CategoryItemsFunction(onResult: AdvertListFragment) : FunctionReferenceImpl(
    1,
    onResult,
    AdvertListFragment::class.java,
    "handleCategoryItems",
    "handleCategoryItems(Ljava/util/List;)V",
    0
), Function1<List<CategoryViewItem>, Any?> {
    override fun invoke(categoryItems: List<CategoryViewItem>) {
        (receiver as AdvertListFragment).handleCategoryItems(categoryItems)
    }
}
