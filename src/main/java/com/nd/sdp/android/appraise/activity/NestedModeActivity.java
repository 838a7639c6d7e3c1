/*
 * An activity opened through the static start helper, which puts the two ids into the intent under
 * the extra keys. onCreate reads them back and formats each one into a string resource shown in
 * its own text view.
 */
package com.nd.sdp.android.appraise.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.nd.app.factory.bbjz.R;

/**
 * Nested mode page: opens with an object id and a biz id and shows both.
 */
public class NestedModeActivity extends Activity {
    /**
     * start and onCreate must use these same keys; an id missing from the intent reaches the
     * format string as null.
     */
    private static final String EXTRA_OBJECT_ID = "object_id";
    private static final String EXTRA_BIZ_ID = "biz_id";

    public static void start(Context context, String objectId, String bizId) {
        Intent intent = new Intent(context, NestedModeActivity.class);
        intent.putExtra(EXTRA_OBJECT_ID, objectId);
        intent.putExtra(EXTRA_BIZ_ID, bizId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apc_activity_nested_mode);
        ((TextView) findViewById(R.id.tv_object_id)).setText(
                getString(R.string.apc_object_id, getIntent().getStringExtra(EXTRA_OBJECT_ID)));
        ((TextView) findViewById(R.id.tv_biz_id)).setText(
                getString(R.string.apc_biz_id, getIntent().getStringExtra(EXTRA_BIZ_ID)));
    }
}
