/*
 * Base list-item wrapper holding one content object and a type code; changeListItemType refuses
 * every change by returning false.
 */
package uz.avtoelon.ui.adapter.advertlist;

public abstract class AbstractListItem<T> implements IListItem<T> {

    protected T mItem;
    protected int mItemType;

    @Override
    public boolean changeListItemType(int listItemType) {
        return false;
    }

    @Override
    public T getContent() {
        return mItem;
    }

    @Override
    public int getListItemType() {
        return mItemType;
    }

}
