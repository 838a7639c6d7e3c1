/*
 * A bottom-anchored input dialog for posting a reply to one appraisal. showDialog stores a Config
 * holding the appraisal id in the fragment arguments and shows the dialog through DialogUtils. On
 * first creation, onActivityCreated lays out the window, reads the config, binds the views and
 * wires the listeners. Send passes the id and text to the presenter, which answers through
 * sendSuccess or sendFail. On success the optional listener gets an AppraisalInfo and the dialog
 * closes. A restored instance dismisses itself at once.
 */
package com.nd.sdp.android.appraise.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.bbjz.R;
import com.nd.sdp.android.appraise.base.CustomLemonMvpDiDialogFragment;
import com.nd.sdp.android.appraise.constract.AddAppraisalView;
import com.nd.sdp.android.appraise.di.AppComponent;
import com.nd.sdp.android.appraise.di.AppComponentFactory;
import com.nd.sdp.android.appraise.model.appraisal.AppraisalInfo;
import com.nd.sdp.android.appraise.presenter.AddAppraisalPresenter;
import com.nd.sdp.android.appraise.utils.DialogUtils;
import com.nd.sdp.android.appraise.utils.InputMethodUtils;

import java.io.Serializable;

/**
 * @description: 评价输入框
 */
public class AddAppraisalDialog extends CustomLemonMvpDiDialogFragment<AddAppraisalView, AddAppraisalPresenter> implements AddAppraisalView {
    /**
     * Also used as the fragment tag when the dialog is shown.
     */
    private static final String TAG = "AddAppraisalDialog";
    /**
     * The key for the Config, both in the arguments and in the saved state bundle.
     */
    private static final String CONFIG = "config";
    private EditText mEtInput;
    private TextView mTvSend;
    private Config mConfig;
    private AddAppraisalListener mAddAppraisalListener;
    /**
     * The text captured when Send is clicked, and reused in sendSuccess, so the listener receives
     * exactly what was sent even if the field changed meanwhile.
     */
    private String mInputContent;
    /**
     * Counted in String.length units, which are UTF-16 chars, so a character outside the BMP uses
     * two.
     */
    private static final int MAX_INPUT_LENGTH = 100;


    /**
     * The framework recreates fragments through this constructor; configuration therefore travels
     * in the arguments set by newInstance, not in constructor parameters.
     */
    public AddAppraisalDialog() {
        // Required empty public constructor
    }

    /**
     * 写评价弹框
     *
     * @param fragmentManager
     * @param config
     * @return
     */
    public static AddAppraisalDialog showDialog(FragmentManager fragmentManager, final Config config) {
        // The instance is returned so the caller can attach a listener with
        // setAddAppraisalListener after showing it.
        final AddAppraisalDialog addAppraisalDialog = newInstance(config);
        DialogUtils.safeShowDialogFragment(fragmentManager, new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                return addAppraisalDialog;
            }
        }, TAG);
        return addAppraisalDialog;
    }



    private static AddAppraisalDialog newInstance(Config config) {
        AddAppraisalDialog dialogFragment = new AddAppraisalDialog();
        Bundle bundle = new Bundle();
        // Config is Serializable so it can go into the arguments Bundle, which the framework keeps
        // across recreation.
        bundle.putSerializable(CONFIG, config);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect if it is called before the dialog is created, which is why it
        // is in onCreate.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.ApcComDialog);
    }

    @Override
    public void inject(AppComponent appComponent) {
        // Looks up the component from this fragment's context and does not use the passed-in
        // argument.
        AppComponentFactory.getAppComponent(getContext()).inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.apc_dialog_add_comment, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listener from setAddAppraisalListener is held only in a field and is not saved, so a
        // recreated instance closes instead of rebuilding a dialog with no listener.
        if (savedInstanceState != null) {
            dismiss();
        } else {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Pins the dialog to the bottom of the screen at full width, above the soft keyboard
            // opened in initView.
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
            getDialog().setCanceledOnTouchOutside(true);
            // Order matters: the click handler reads mConfig, and initEvent uses the views that
            // initView finds.
            initData();
            initView();
            initEvent();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(CONFIG, mConfig);
    }

    private void initData() {
        // The cast holds because newInstance stored a Config under this key.
        mConfig = (AddAppraisalDialog.Config) getArguments().getSerializable(CONFIG);
    }

    private void initView() {
        // onCreateView always returns the inflated layout, so the view exists by the time
        // onActivityCreated runs.
        if (getView() != null) {
            mTvSend = (TextView) getView().findViewById(R.id.tv_send);
            mEtInput = (EditText) getView().findViewById(R.id.et_input);
            mEtInput.setHint(R.string.apc_add_appraisal_hint);
            InputMethodUtils.showSoftInputMethod(getContext(), mEtInput);
        }
    }

    private void initEvent() {
        mTvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInputContent = mEtInput.getText().toString();
                // The raw, untrimmed text is sent; any empty-text check has to happen in the
                // presenter or through the disabled Send button.
                mPresenter.send(mConfig.getAppraisalId(), mInputContent);
            }
        });
        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: pasting 105 chars makes setText keep the first 100 and shows a toast;
                // setText fires this watcher again with length 100, and that second pass enables
                // Send.
                int length = mEtInput.getText().toString().length();
                if (length > MAX_INPUT_LENGTH) {
                    mEtInput.setText(mEtInput.getText().toString().substring(0, MAX_INPUT_LENGTH));
                    // setText resets the cursor to the start, so it is moved back to the end.
                    mEtInput.setSelection(mEtInput.length());
                    showToast(getString(R.string.apc_add_comment_max_length_tip, MAX_INPUT_LENGTH));
                } else if (length > 0){
                    mTvSend.setEnabled(true);
                }else if (length <=0){
                    mTvSend.setEnabled(false);
                }
            }
        });
    }

    /**
     * 发表评论失败
     *
     * @param msg
     */
    @Override
    public void sendFail(String msg) {
        // The message comes from the presenter and is shown as is; the dialog stays open so the
        // user can retry.
        showToast(msg);
    }

    private void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 发表评论成功
     */
    @Override
    public void sendSuccess() {
        // The listener is optional; the dialog is dismissed whether or not one is set.
        if (null != mAddAppraisalListener) {
            AppraisalInfo appraisalInfo = new AppraisalInfo(mConfig.getAppraisalId(), mInputContent);
            mAddAppraisalListener.addAppraisalSuccess(appraisalInfo);
        }
        dismiss();
    }

    /**
     * 设置添加评价成功的监听
     *
     * @param addAppraisalListener
     */
    public void setAddAppraisalListener(AddAppraisalListener addAppraisalListener) {
        mAddAppraisalListener = addAppraisalListener;
    }

    /**
     * 配置类
     */
    public static class Config implements Serializable {
        /**
         * A builder without setAppraisalId produces a Config whose id is null, and that null is
         * passed to the presenter on send.
         */
        private String mAppraisalId;


        public String getAppraisalId() {
            return mAppraisalId;
        }

        public static class Builder {
            private String mAppraisalId;


            /**
             * 设置 评论/评价id
             *
             * @param appraisalId
             * @return
             */
            public Builder setAppraisalId(String appraisalId) {
                mAppraisalId = appraisalId;
                return this;
            }


            /**
             * 构建 config
             *
             * @return
             */
            public Config build() {
                // Config has no public setters, so the builder is the only way to set the id from
                // outside this dialog class.
                Config config = new Config();
                config.mAppraisalId = mAppraisalId;
                return config;
            }
        }
    }

    /**
     * 监听添加添加 回调接口
     */
    public interface AddAppraisalListener {
        /**
         * Called only from sendSuccess, with the appraisal id and the text that was sent.
         */
        void addAppraisalSuccess(AppraisalInfo appraisalInfo);
    }

}
