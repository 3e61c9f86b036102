/*
 * Base list item that holds content and a numeric type. By default the type cannot change, so
 * changeListItemType reports false.
 */
package uz.torvilio.ui.adapter.advertlist;

public abstract class AbstractListItem<T> implements IListItem<T> {
    protected T mItem;
    protected int mItemType;

    @Override
    public T getContent() {
        return mItem;
    }

    @Override
    public int getListItemType() {
        return mItemType;
    }

    @Override
    public boolean changeListItemType(int newTypeId) {
        return false;
    }
}
