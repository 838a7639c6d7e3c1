/*
 * Shows the best-sign selection list in the activity's content view and adds a confirm action that
 * asks the fragment to confirm its picks. On first creation the fragment is built from the intent
 * extras; after recreation it is found again by container id. The fragment reports its select
 * state back through onSelectStateChanged.
 */
package com.nd.android.weiboui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.nd.android.weiboui.fragment.microblogList.BestSignMicroblogListFragment;
import com.nd.app.factory.bbjz.R;

/**
 * Hosts the best-sign selection list with a confirm action. Extras: "scope_type", "scope_id",
 * "start_time", "end_time" (strings), "max_count", "min_count", "sign_best_type" (ints).
 */
public class BestSignMicroblogListActivity extends FragmentActivity implements BestSignMicroblogListFragment.SelectStateListener {
    /**
     * Item id of the confirm action, which onOptionsItemSelected matches to route the tap to the
     * fragment.
     */
    static final int MENU_CONFIRM = 1;
    private BestSignMicroblogListFragment mFragment;
    /** The list's last reported select state. */
    boolean mSelectState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a fresh start builds the fragment, because after recreation the fragment manager
        // restores the old one and adding another would stack two lists in the content view.
        if (savedInstanceState == null) {
            // Missing count extras default to 1 and a missing best type to 0, while missing string
            // extras come through as null.
            mFragment = BestSignMicroblogListFragment.newInstance(getIntent().getStringExtra("scope_type"),
                    getIntent().getStringExtra("scope_id"), getIntent().getStringExtra("start_time"),
                    getIntent().getStringExtra("end_time"), getIntent().getIntExtra("max_count", 1),
                    getIntent().getIntExtra("min_count", 1), getIntent().getIntExtra("sign_best_type", 0));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, mFragment).commit();
        } else {
            // Picks up the restored fragment so the confirm action still reaches it after
            // recreation.
            mFragment = (BestSignMicroblogListFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The action is always shown in the action bar rather than moved to the overflow menu.
        menu.add(Menu.NONE, MENU_CONFIRM, Menu.NONE, R.string.weibo_confirm).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_CONFIRM) {
            mFragment.confirmSelection();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSelectStateChanged(boolean state) {
        mSelectState = state;
    }
}
