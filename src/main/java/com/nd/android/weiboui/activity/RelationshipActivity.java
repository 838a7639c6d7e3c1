package com.nd.android.weiboui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.nd.android.weiboui.fragment.RelationshipFragment;

/**
 * Hosts a user's following (type 0) or followers (other types) list. Extras: "uid" (long), "type" (int),
 * "select_mode" (boolean: a tap returns the uid instead of opening the user's page).
 */
public class RelationshipActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, RelationshipFragment.newInstance(
                    getIntent().getLongExtra("uid", 0), getIntent().getIntExtra("type", 0),
                    getIntent().getBooleanExtra("select_mode", false))).commit();
        }
    }
}
