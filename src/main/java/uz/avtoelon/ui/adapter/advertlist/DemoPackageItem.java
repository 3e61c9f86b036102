/*
 * Wraps a DemoPackage as an advert list item whose item type follows the list layout, and whose
 * equality and hash come from the wrapped package, so two items holding equal packages count as
 * the same item.
 */
package uz.avtoelon.ui.adapter.advertlist;

import uz.avtoelon.aps.apsservicepack.DemoPackage;

public class DemoPackageItem extends AbstractListItem<DemoPackage> {
    public DemoPackageItem(DemoPackage content, int listItemType) {
        this.mItem = content;
        this.mItemType = listItemType;
    }

    @Override
    public boolean changeListItemType(int listItemType) {
        if (listItemType == mItemType) {
            return true;
        }
        // list types 1 and 0 map to demo package types 8 and 7
        if (listItemType == 1 ||
                listItemType == 0) {
            mItemType = (listItemType == 1 ? 8 : 7);
            return true;
        }
        // Any other type that differs from the current one is refused: mItemType stays as it was
        // and the caller gets false.
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        if (super.equals(obj)) {
            return true;
        }
        // When the base check fails, only another DemoPackageItem whose DemoPackage equals this
        // one matches, which keeps equals in step with hashCode below.
        if (!(obj instanceof DemoPackageItem)) {
            return false;
        }
        DemoPackage demoPackage = ((DemoPackageItem) obj).getContent();
        return mItem.equals(demoPackage);
    }

    @Override
    public int hashCode() {
        return mItem.hashCode();
    }
}
