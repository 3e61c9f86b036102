/*
 * Supplies the balance history pages from a list of tab-type constants fixed at construction. Each
 * pager position maps to a BalanceHistoryFragment for the matching operation type and to a title
 * resolved once from string resources. getTabs gives the order all, debit, credit, which the
 * activity passes in.
 */
package uz.avtoelon.account;

import android.content.Context;
import android.util.SparseArray;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.List;

import uz.avtoelon.R;

public class BalanceHistoryPagerAdapter extends FragmentPagerAdapter {

    /**
     * These are tab types, not positions; a position is mapped to a type through mTabItems.
     */
    public static final int ALL_HISTORY_TAB = 0;
    public static final int DEBIT_HISTORY_TAB = 1;
    public static final int CREDIT_HISTORY_TAB = 2;

    /**
     * A source-retained IntDef that lets lint check the values passed as a tab type; nothing reads
     * it at run time.
     */
    @IntDef({ALL_HISTORY_TAB, DEBIT_HISTORY_TAB, CREDIT_HISTORY_TAB})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TabType {
    }

    private List<Integer> mTabItems;

    /**
     * Titles are keyed by tab type and filled in the constructor after mTabItems is set, because
     * setupTitles reads that list.
     */
    private SparseArray<String> mTitles;

    public BalanceHistoryPagerAdapter(FragmentManager fm, @NonNull Context context, List<Integer> tabs) {
        super(fm);
        mTabItems = tabs;
        mTitles = setupTitles(context);
    }

    @Override
    public Fragment getItem(int position) {

        // Any value in the list other than the three types throws. For example, a list [2, 0]
        // makes position 0 the credit page.
        int tabType = mTabItems.get(position);
        switch (tabType) {
            case ALL_HISTORY_TAB:
                return BalanceHistoryFragment.newInstance("all");
            case DEBIT_HISTORY_TAB:
                return BalanceHistoryFragment.newInstance("debit");
            case CREDIT_HISTORY_TAB:
                return BalanceHistoryFragment.newInstance("credit");
            default:
                throw new IllegalArgumentException("There is no item at position " + position);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Looks up the title by the tab type at this position, not by the position itself.
        return mTitles.get(mTabItems.get(position));
    }

    @Override
    public int getCount() {
        return mTabItems.size();
    }


    /**
     * Arrays.asList returns a fixed-size list, so callers cannot add tabs to it or remove tabs
     * from it.
     */
    public static List<Integer> getTabs() {
        return Arrays.asList(
            ALL_HISTORY_TAB,
            DEBIT_HISTORY_TAB,
            CREDIT_HISTORY_TAB
        );
    }

    /**
     * Создаются заголовки для каждой из вкладок
     *
     * @param context нужен для получения строковых ресурсов
     * @return SparseArray
     */
    private SparseArray<String> setupTitles(@NonNull Context context) {
        // A tab type outside the three constants throws here, so a bad list fails when the adapter
        // is constructed rather than when a page is requested.
        SparseArray<String> titles = new SparseArray<>(mTabItems.size());
        for (int i = 0; i < mTabItems.size(); i++) {
            int tabType = mTabItems.get(i);
            int titleRes;
            switch (tabType) {
                case ALL_HISTORY_TAB:
                    titleRes = R.string.activity_balance_history_all_history;
                    break;
                case DEBIT_HISTORY_TAB:
                    titleRes = R.string.activity_balance_history_debit_history;
                    break;
                case CREDIT_HISTORY_TAB:
                    titleRes = R.string.activity_balance_history_credit_history;
                    break;
                default:
                    throw new IllegalArgumentException("There is no item " + tabType);
            }
            titles.put(tabType, context.getString(titleRes));
        }
        return titles;
    }
}
