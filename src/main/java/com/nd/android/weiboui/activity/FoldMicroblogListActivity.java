/*
 * Shows one fold's microblogs by placing a FoldMicroblogListFragment, built from the intent's
 * scope and fold info, in the activity's content view. The fragment is added only on a fresh
 * start, because after recreation the fragment manager restores it. A cast throws
 * ClassCastException if an extra holds another type.
 */
package com.nd.android.weiboui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.nd.android.weibo.bean.microblog.MicroblogFoldInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.fragment.microblogList.FoldMicroblogListFragment;

/**
 * Hosts the microblogs of one fold. Extras: "scope" (MicroblogScope), "fold_info" (MicroblogFoldInfo).
 */
public class FoldMicroblogListActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, FoldMicroblogListFragment.newInstance(
                    (MicroblogScope) getIntent().getSerializableExtra("scope"),
                    (MicroblogFoldInfo) getIntent().getSerializableExtra("fold_info"))).commit();
        }
    }
}
