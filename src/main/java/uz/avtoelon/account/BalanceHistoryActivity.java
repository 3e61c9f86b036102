/*
 * Hosts the balance history screen: a toolbar with an up button, plus a tab strip bound to a view
 * pager. The pager's pages come from BalanceHistoryPagerAdapter, one BalanceHistoryFragment per
 * tab, in the order getTabs returns.
 */
package uz.avtoelon.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import kz.albevo.sdk.util.Logger;

import uz.avtoelon.R;
import uz.avtoelon.ui.BaseActivity;

public class BalanceHistoryActivity extends BaseActivity {

    private static final String TAG = Logger.makeLogTag(BalanceHistoryActivity.class.getSimpleName());

    public static Intent createIntent(Context context) {
        return new Intent(context, BalanceHistoryActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_history);
        initToolbar(R.id.activity_balance_history_toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.activity_balance_history_title);

        TabLayout tabs = (TabLayout) findViewById(R.id.activity_balance_history_tab_layout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.activity_balance_history_view_pager);
        // The adapter and the offscreen page limit both read getTabs, so the number of pages and
        // the number kept alive come from the same list.
        viewPager.setAdapter(new BalanceHistoryPagerAdapter(getSupportFragmentManager(),
            getBaseContext(),
            BalanceHistoryPagerAdapter.getTabs()));
        // With as many offscreen pages as there are tabs, every tab's fragment stays attached, so
        // switching tabs does not recreate a fragment or reload its history.
        viewPager.setOffscreenPageLimit(BalanceHistoryPagerAdapter.getTabs().size());
        tabs.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
