package com.nd.sdp.android.appraise.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.bbjz.R;
import com.nd.sdp.android.appraise.base.CustomLemonMvpDiActivity;
import com.nd.sdp.android.appraise.base.CustomLemonView;
import com.nd.sdp.android.appraise.di.AppComponent;
import com.nd.sdp.android.appraise.presenter.EmptyPresenter;
import com.nd.sdp.android.appraise.utils.IntentUtils;
import com.nd.sdp.android.appraise.view.widget.AutoLineLayout;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;

public class TestActivity extends CustomLemonMvpDiActivity<CustomLemonView, EmptyPresenter> implements View.OnClickListener {
    private EditText mEtObjectId;
    /**
     * Both ids are read again from the text fields at the start of every click, so each button
     * uses whatever the user has typed at that moment.
     */
    private String mObjectId;
    private String mBizId;
    /**
     * Set once, when the class loads, by the static block below, before any instance fills the
     * business id field with it.
     */
    private static String DEBUG_BIZ_ID;
    private static final String DEBUG_OBJECT_ID = "809ea9f0-6ee8-11e8-a494-9b633c607730";
    static {
        String strEnv = AppFactory.instance().getEnvironment("env");
        // Environment values "1", "2", "5" and "8" each map to a preset business id; any other
        // value leaves the field null, so the business id field starts empty.
        switch(strEnv){
            case "1":
                DEBUG_BIZ_ID = "eeee8303-3101-4b8b-af6d-c2b22d000481";
                break;
            case "2":
                DEBUG_BIZ_ID = "e8ea4eb9-9e94-4780-95e7-7a1f55f41d4a";
                break;
            case "5":
                DEBUG_BIZ_ID = "558aba56-558d-4b52-98bf-7a322b4fc23b";
                break;
            case "8":
                DEBUG_BIZ_ID = "eeee8303-3101-4b8b-af6d-c2b22d000481";
                break;
            default:
                DEBUG_BIZ_ID = null;
                break;

        }
    }
    private EditText mEtBizId;
    private AutoLineLayout mAutoLineLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test);
        mEtBizId = (EditText)findViewById(R.id.et_biz_id);
        // Must run after setContentView; findViewById returns null before the layout is set.
        mEtBizId.setText(DEBUG_BIZ_ID);
        mEtObjectId = (EditText)findViewById(R.id.et_object_id);
        mEtObjectId.setText(DEBUG_OBJECT_ID);
        mAutoLineLayout = (AutoLineLayout)findViewById(R.id.al_layout);

        findViewById(R.id.tv_comment).setOnClickListener(this);
        findViewById(R.id.tv_check_mine).setOnClickListener(this);
        findViewById(R.id.tv_check_others).setOnClickListener(this);
        findViewById(R.id.tv_check_others_can_comment).setOnClickListener(this);
        findViewById(R.id.tv_check_others2me).setOnClickListener(this);
        findViewById(R.id.tv_picture_browser).setOnClickListener(this);
        findViewById(R.id.tv_nested).setOnClickListener(this);
        findViewById(R.id.tv_wjt).setOnClickListener(this);

        // Runs once per creation, so each new instance of this screen registers the event again.
        registerSdpEvent();

        showRichText();
    }

    @Override
    public void inject(AppComponent appComponent) {
        // Called by the base class with the app component; this overload lets the component handle
        // the concrete activity type.
        appComponent.inject(this);
    }


    /**
     * Adds ten identical views labelled "122" that share one icon URL, so the auto-line layout has
     * enough children to wrap across several rows.
     */
    private void showRichText() {
        String url = "http://images.example/static/img/zan.png";
        mAutoLineLayout.addView(getIconView("122", url));
        mAutoLineLayout.addView(getIconView("122", url));
        mAutoLineLayout.addView(getIconView("122", url));
        mAutoLineLayout.addView(getIconView("122", url));
        mAutoLineLayout.addView(getIconView("122", url));
        mAutoLineLayout.addView(getIconView("122", url));
        mAutoLineLayout.addView(getIconView("122", url));
        mAutoLineLayout.addView(getIconView("122", url));
        mAutoLineLayout.addView(getIconView("122", url));
        mAutoLineLayout.addView(getIconView("122", url));
    }

    private View getIconView(String iconName, String iconUrl){
        // Inflating with a null parent means the root's layout_ attributes are not applied; the
        // view takes the layout parameters that AutoLineLayout gives it in addView.
        View view = LayoutInflater.from(getBaseContext()).inflate(R.layout.apc_view_appraisal_icon, null);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        ImageView imageView= (ImageView) view.findViewById(R.id.iv_icon);
        tvName.setText(iconName);

        // Glide loads the image in the background and sets it on the ImageView later, so the view
        // is returned before its icon appears.
        Glide.with(getBaseContext()).load(iconUrl).into(imageView);

        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both values are trimmed, so an id with stray spaces, such as " abc ", is sent as "abc".
        mBizId = mEtBizId.getText().toString().trim();
        mObjectId = mEtObjectId.getText().toString().trim();
        if (R.id.tv_comment == id) {
            // Built by concatenation, unlike the other branches, and it also adds a fixed
            // object_name of "a".
            String url = " cmp://com.nd.sdp.component.elearning-appraise-pro/comment?biz_id=" +
                    mBizId + "&object_id=" +
                    mObjectId + "&object_name=a";
            AppFactory.instance().getIApfPage().goPage(this,url);


        } else if (R.id.tv_check_others == id) {
            String url = " cmp://com.nd.sdp.component.elearning-appraise-pro/others?biz_id=%s&object_id=%s";


            // For example, biz "b1" and object "o1" format to "...others?biz_id=b1&object_id=o1".
            AppFactory.instance().getIApfPage().goPage(this,String.format(url, mBizId, mObjectId));

        } else if (R.id.tv_check_others_can_comment == id) {
            // The same page as the branch above, with two extra query flags that show the appraise
            // entrance and set an object name.
            String url = " cmp://com.nd.sdp.component.elearning-appraise-pro/others?biz_id=%s&object_id=%s&show_appraise_entrance=true&object_name=a";
            AppFactory.instance().getIApfPage().goPage(this,String.format(url, mBizId, mObjectId));

        } else if (R.id.tv_check_mine == id) {
            String url = " cmp://com.nd.sdp.component.elearning-appraise-pro/mine?biz_id=%s&object_id=%s";
            AppFactory.instance().getIApfPage().goPage(this,String.format(url, mBizId, mObjectId));

        } else if (R.id.tv_check_others2me == id) {
            String url = " cmp://com.nd.sdp.component.elearning-appraise-pro/forme?biz_id=%s&object_id=%s";
            AppFactory.instance().getIApfPage().goPage(this,String.format(url, mBizId, mObjectId));
        } else if (R.id.tv_picture_browser == id) {
            // Uses fixed sample URLs and ignores the id fields; the final argument 0 opens the
            // browser on the first image.
            ArrayList<String> imageUrls = new ArrayList<>();
            imageUrls.add("http://i2.bvimg.com/6764/558664c8e22401e9.jpg");
            imageUrls.add("http://i4.bvimg.com/6764/46beb8e67baa1056.jpg");
            imageUrls.add("http://i2.bvimg.com/6764/68855f79e79579b8.gif");
            imageUrls.add("http://i4.bvimg.com/6764/35060681923bfc6b.jpg");
            imageUrls.add("http://i4.bvimg.com/6764/acd735fc1046ad6f.gif");
            IntentUtils.startPictureExplorerActivity(this, imageUrls, 0);
        } else if (R.id.tv_nested == id) {
            // The object id is passed before the business id, which is the reverse of the
            // query-string order used in the other branches.
            NestedModeActivity.start(this, mObjectId, mBizId);
        } else if (R.id.tv_wjt == id) {
            String url = " cmp://com.nd.sdp.component.elearning-appraise-pro/others_wjt?biz_id=%s&object_id=%s";
            AppFactory.instance().getIApfPage().goPage(this,String.format(url, mBizId, mObjectId));
        }
    }

    /**
     * Called once from onCreate. The event is registered under the appraise component's id, under
     * the same name.
     */
    private void registerSdpEvent(){
        //必须调用的注册，代表该主体是支持eventbus的
        AppFactory.instance().getIApfEvent().registerEvent(getBaseContext(), "ELE_APPRAISE_PRO_FEEDBACK"
                , "com.nd.sdp.component.elearning-appraise-pro", "ELE_APPRAISE_PRO_FEEDBACK", false);

    }
}
