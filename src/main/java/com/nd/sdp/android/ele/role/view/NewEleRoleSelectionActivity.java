/*
 * Lets the user pick one of four roles (teacher, student, parent, manager), submits the choice to
 * the role service, then caches it and posts a role-switch event. The launch mode stored in from
 * controls the behaviour. In "setting" mode the screen fetches the tenant's role list, so it shows
 * only the roles on offer, and it preselects the user's current role. In "login" mode the next
 * button starts disabled and back presses are ignored. Row taps run disposeBottomBtn and
 * onSelectionChanged, which share mIndex, isBack and roleNameFromGet; doNext reads these to
 * finish, call judgeAndSetRole or call setAdminRole, and both submit paths end in
 * onSelectComplete.
 */
package com.nd.sdp.android.ele.role.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.bbjz.R;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.commons.util.Ln;
import com.nd.sdp.android.ele.role.base.BaseActivity;
import com.nd.sdp.android.ele.role.model.RoleBody;
import com.nd.sdp.android.ele.role.model.RoleNameVo;
import com.nd.sdp.android.ele.role.model.RoleResult;
import com.nd.sdp.android.ele.role.model.RolesListVo;
import com.nd.sdp.android.ele.role.service.EleRoleServiceManager;
import com.nd.sdp.android.ele.role.utils.CurrentRoleCache;
import com.nd.sdp.android.ele.role.utils.EleRoleConfig;
import com.nd.sdp.android.ele.role.utils.FastClickUtils;
import com.nd.sdp.android.ele.role.utils.RoleSwitchEventUtil;
import com.nd.sdp.android.ele.role.utils.RoleUtil;
import com.nd.sdp.android.ele.role.utils.StringUtil;
import com.nd.sdp.android.ele.role.utils.TransformerUtil;
import com.nd.sdp.android.ele.role.utils.UserRoleUtil;
import com.nd.sdp.android.ele.role.utils.ViewUtil;
import com.nd.sdp.android.ele.role.widget.SimpleHeader;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.smartcan.appfactory.AppFactory;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 角色选择
 */
@SuppressWarnings("ConstantConditions")
public class NewEleRoleSelectionActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 进来的方式
     */
    @Restore
    private String from;

    /**
     * Role type codes as the roles list reports them. A row's selection index is its code minus
     * one (teacher 0, student 1, parent 2), except manager, whose index is the literal 3;
     * MANAGER_CODE - 1 would be 4.
     */
    private static final int STUDENT_CODE = 2, PARENT_CODE = 3, TEACHER_CODE = 1, MANAGER_CODE = 5;
    /**
     * Index of the selected row in UserRoleUtil.ROLES order, or -1 while nothing is selected;
     * hasSelected and getSelectedRoleName read it.
     */
    private int mIndex = -1;


    /**
     * Each role has a tappable root row, a label whose colour marks selection, a status icon that
     * switches between the selected and unselected drawables, and a divider shown together with
     * its row.
     */
    private RelativeLayout mRlRoleStudentRoot;
    private RelativeLayout mRlRoleTeacherRoot;
    private RelativeLayout mRlRoleParentRoot;
    private RelativeLayout mRlRoleManagerRoot;
    private TextView mTvRoleStudent;
    private TextView mTvRoleTeacher;
    private TextView mTvRoleParent;
    private TextView mTvRoleManager;
    private ImageView mIvRoleStudent;
    private ImageView mIvRoleTeacher;
    private ImageView mIvRoleParent;
    private ImageView mIvRoleManager;
    /**
     * Submit button; its text names the chosen role and says whether pressing it will go back or
     * go on.
     */
    private Button mBtnNext;
    private TextView mTvServiceUid;
    private TextView mTvServicePhone;
    private TextView mTvNotice;
    private LinearLayout mLlNotice;
    private LinearLayout mLlNotice2;

    /**
     * Spinner shown while a role is being submitted. It is separate from mProgressBarRome, which
     * sits inside the mLlLoading panel during the roles-list fetch.
     */
    private CircularProgressBar progressBar;
    /**
     * User id received from the uid transformer in judgeAndSetRole, kept so the second request can
     * pass it to setAdminRole.
     */
    private String userId;

    private SimpleHeader mHeaderView;

    private LinearLayout mLlLoading;
    private CircularProgressBar mProgressBarRome;
    private TextView mTvFail;
    private View mVdividerStudent, mVdividerTeacher, mVdividerParent, mVdividerManager;

    /**
     * 进入activity
     *
     * @param context
     */
    public static void start(Context context) {
        // Defaults to settings mode, which loads the roles list and the current role on create.
        start(context, "setting");
    }

    /**
     * 进入activity
     *
     * @param context
     * @param from    "login"登录前
     *                "setting"设置界面
     */
    public static void start(Context context, String from) {
        Intent intent = new Intent(context, NewEleRoleSelectionActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as an Application or Service.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_role_activity_new_role_selection;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        // from must be read before initView, because initBtn inside it branches on from; views
        // must exist before setListener attaches listeners.
        getFrom();
        initView();
        initHeaderView();
        setListener();
        // Only settings mode loads data: the roles list decides which rows are visible, and
        // initCurrentRole preselects the stored role. The two requests run independently of each
        // other. In any other mode no request is made.
        if ("setting".equalsIgnoreCase(from)) {
            showAllLoading();
            getRolesList(true);
            initCurrentRole();
        }
    }

    private void setListener() {
        mRlRoleStudentRoot.setOnClickListener(this);
        mRlRoleTeacherRoot.setOnClickListener(this);
        mRlRoleParentRoot.setOnClickListener(this);
        mRlRoleManagerRoot.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        mTvFail.setOnClickListener(this);
        mTvServiceUid.setOnClickListener(this);
        mTvServicePhone.setOnClickListener(this);
    }

    private void getFrom() {
        from = getIntent().getStringExtra("from");
    }


    private void initHeaderView() {
        mHeaderView.setCenterText(R.string.ele_role_switch_your_role);
    }

    private void initView() {
        mHeaderView = findViewCall(R.id.simple_header);
        mRlRoleStudentRoot = findViewCall(R.id.rl_role_student_root);
        mRlRoleTeacherRoot = findViewCall(R.id.rl_role_teacher_root);
        mRlRoleParentRoot = findViewCall(R.id.rl_role_parent_root);
        mRlRoleManagerRoot = findViewCall(R.id.rl_role_manager_root);
        mTvRoleStudent = findViewCall(R.id.tv_role_student);
        mTvRoleTeacher = findViewCall(R.id.tv_role_teacher);
        mTvRoleParent = findViewCall(R.id.tv_role_parent);
        mTvRoleManager = findViewCall(R.id.tv_role_manager);
        mIvRoleStudent = findViewCall(R.id.iv_role_student_status);
        mIvRoleTeacher = findViewCall(R.id.iv_role_teacher_status);
        mIvRoleParent = findViewCall(R.id.iv_role_parent_status);
        mIvRoleManager = findViewCall(R.id.iv_role_manager_status);

        mVdividerStudent = findViewCall(R.id.v_divider_student);
        mVdividerTeacher = findViewCall(R.id.v_divider_teacher);
        mVdividerParent = findViewCall(R.id.v_divider_parent);
        mVdividerManager = findViewCall(R.id.v_divider_manager);
        mBtnNext = findViewCall(R.id.btn_next);
        mLlLoading = findViewCall(R.id.ll_loading);
        mTvFail = findViewCall(R.id.tv_fail);
        mProgressBarRome = findViewCall(R.id.progress_bar_rome);
        mTvServiceUid = findViewCall(R.id.tv_service_uid);
        mTvServicePhone = findViewCall(R.id.tv_service_phone);
        // The phone label text comes from configuration, not the layout.
        mTvServicePhone.setText(EleRoleConfig.getCustomerServicePhone());
        progressBar = findViewCall(R.id.progressBar);
        mTvNotice = findViewCall(R.id.tv_notice);
        mLlNotice = findViewCall(R.id.ll_notice);
        mLlNotice2 = findViewCall(R.id.ll_notice2);

        initBtn();

    }

    /**
     * In login mode the button stays disabled until a row tap runs disposeBottomBtn, which enables
     * it; every other mode enables it at once and shows the notice blocks.
     */
    public void initBtn() {
        if ("login".equals(from)) {
            mBtnNext.setEnabled(false);
            mTvNotice.setVisibility(View.GONE);
            mLlNotice.setVisibility(View.GONE);
            mLlNotice2.setVisibility(View.GONE);
        } else {
            mBtnNext.setEnabled(true);
            mTvNotice.setVisibility(View.VISIBLE);
            mLlNotice.setVisibility(View.VISIBLE);
            mLlNotice2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that arrive too soon after the previous one are dropped, so a double tap on next
        // does not submit twice.
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_header_right) {
            // 头部右侧按钮在此不做处理
        } else if (id == R.id.rl_role_student_root) {
            // The student row maps to index 1 (code 2 minus 1).
            disposeBottomBtn(STUDENT_CODE - 1);
            onSelectionChanged(STUDENT_CODE - 1);
        } else if (id == R.id.rl_role_teacher_root) {
            disposeBottomBtn(TEACHER_CODE - 1);
            onSelectionChanged(TEACHER_CODE - 1);
        } else if (id == R.id.rl_role_parent_root) {
            disposeBottomBtn(PARENT_CODE - 1);
            onSelectionChanged(PARENT_CODE - 1);
        } else if (id == R.id.rl_role_manager_root) {
            // Manager uses index 3 directly, the fourth slot that onSelectionChanged and
            // disposeBottomBtn handle.
            disposeBottomBtn(3);
            onSelectionChanged(3);
        } else if (id == R.id.btn_next) {
            doNext();
        } else if (id == R.id.tv_fail) {
            // The failure text is only shown after a failed list fetch. Retrying reloads the list
            // with errors shown again and no default selection.
            if ("setting".equalsIgnoreCase(from)) {
                showAllLoading();
                getRolesList(true);
            }
        } else if (id == R.id.tv_service_uid) {
            if (StringUtil.isNotBlank(EleRoleConfig.getCustomerServiceuid())) {
                // The configured service uid is put into a chat page address opened through
                // AppFactory; nothing happens when no uid is configured.
                String cmp = String.format("cmp://com.nd.social.im/chat?id=%s&type=1", EleRoleConfig.getCustomerServiceuid());
                AppFactory.instance().goPage(this,cmp);
            }
        } else if (id == R.id.tv_service_phone) {
            // Shows the phone confirmation dialog through ViewUtil, keyed by the dialog's TAG.
            ViewUtil.safeShowDialogFragment(getSupportFragmentManager(), new ViewUtil.IDialogBuilder<SureDialogFragment>() {
                @Override
                public SureDialogFragment build() {
                    return SureDialogFragment.newInstance();
                }
            }, SureDialogFragment.TAG);
        }
    }

    /**
     * 处理按钮显示
     *
     * @param index
     */
    private void disposeBottomBtn(int index) {
        String s = "";
        // Sets isBack to true when the tapped index equals the user's current role, then sets the
        // button text to match. Example: roleNameFromGet matches ROLES[1] and the user taps the
        // student row (index 1). isBack becomes true, so in settings mode the button shows the
        // back text and doNext just finishes.
        isBack = false;
        if (!TextUtils.isEmpty(roleNameFromGet)) {
            // Uppercases the stored field itself; the match below ignores case anyway, so only the
            // stored form changes.
            roleNameFromGet = roleNameFromGet.toUpperCase();
            for (int i = 0; i < UserRoleUtil.ROLES.length; i++) {
                if (roleNameFromGet.equalsIgnoreCase(UserRoleUtil.ROLES[i])) {
                    if (index == i) {
                        isBack = true;
                    }
                    // Stops at the first role name that matches. If none matches, or
                    // roleNameFromGet is empty, isBack stays false.
                    break;
                }
            }
        }
        // Picks the display name for the index; an index outside 0 to 3 leaves s empty.
        switch (index) {
            case TEACHER_CODE - 1:
                s = getString(R.string.ele_role_teacher_name);
                break;
            case STUDENT_CODE - 1:
                s = getString(R.string.ele_role_student_name);
                break;
            case PARENT_CODE - 1:
                s = getString(R.string.ele_role_parent_name);
                break;
            case 3:
                s = getString(R.string.ele_role_manager_name);
                break;
        }
        mBtnNext.setEnabled(true);
        if ("login".equals(from)) {
            // Login mode always uses the plain confirm text, without the role name.
            mBtnNext.setText(String.format(getString(R.string.ele_role_confirm)));
        } else {
            if (isBack) {
                mBtnNext.setText(String.format(getString(R.string.ele_role_selected_back), s));
            } else {
                mBtnNext.setText(String.format(getString(R.string.ele_role_selected_next_step), s));
            }
        }

        // The button is made visible here so that a selection always leaves it showing.
        if (mBtnNext.getVisibility() == View.GONE) {
            mBtnNext.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 接下去
     * 1.如果未选中任何角色，提示必须选中一项
     * 2.如果已选中，则根据不同的from进行操作:
     * 2.1 如果为login，设置管理员角色
     * 2.2 如果为setting，选中项与原角色一致则直接返回，否则设置角色
     * 2.3 其他情况，设置角色
     */
    private void doNext() {
        // Guards against mIndex still being -1.
        if (!hasSelected()) {
            showMessage(R.string.ele_role_select_role_first);
            return;
        }

        // In login mode the role is set directly with setAdminRole. Settings mode may only close
        // the screen, and any other mode always submits through judgeAndSetRole.
        switch (from) {
            case "login":
                setAdminRole();
                break;
            case "setting":
                // isBack was computed by the last disposeBottomBtn call; when the pick equals the
                // current role, no request is sent.
                if (isBack) {
                    finish();
                } else {
                    judgeAndSetRole();
                }
                break;
            default:
                judgeAndSetRole();
                break;
        }
    }

    private void judgeAndSetRole() {
        showLoading();
        // Two chained requests. The first asks for the role state and reads isSetting; the second
        // calls setRole when that is true, or setAdminRole with the saved userId when it is false.
        // Each toBlocking().first() waits for its response inside the chain, so the second request
        // starts only after the first returns.
        Observable.just(true).compose(TransformerUtil.getUidTransformer())
                .flatMap(new Func1<String, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(String s) {
                        userId = s;
                        RoleResult result = EleRoleServiceManager.getRoleApi()
                                .getRoleState(s, EleRoleConfig.getTenantCode())
                                .toBlocking().first();
                        return Observable.just(result.isSetting());
                    }
                })
                .flatMap(new Func1<Boolean, Observable<String>>() {
                    @Override
                    public Observable<String> call(Boolean isSetting) {
                        String result;
                        // Read inside the chain, so the role sent is whatever mIndex holds when
                        // this step runs.
                        String roleName = getSelectedRoleName();
                        if (isSetting) {
                            result = EleRoleServiceManager.getRoleApi().setRole(roleName, EleRoleConfig.getTenantCode())
                                    .toBlocking().first();
                        } else {
                            result = EleRoleServiceManager.getRoleApi()
                                    .setAdminRole(userId, EleRoleConfig.getTenantCode(), new RoleBody(roleName))
                                    .toBlocking().first();
                        }
                        return Observable.just(result);
                    }
                })
                .compose(applyIoSchedulers())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        onSelectComplete();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure in either request ends here: the submit spinner is hidden, a
                        // tips dialog is shown, and nothing is cached.
                        hideLoading();
                        ViewUtil.safeShowDialogFragment(getSupportFragmentManager(), new ViewUtil.IDialogBuilder<TipsDialogFragment>() {
                            @Override
                            public TipsDialogFragment build() {
                                return TipsDialogFragment.newInstance();
                            }
                        }, TipsDialogFragment.TAG);
                    }
                });
    }

    private void setAdminRole() {
        // Login path: skips the state check and always calls setAdminRole with the uid from the
        // transformer. A failure shows a toast instead of the tips dialog.
        showLoading();
        Observable.just(true).compose(TransformerUtil.getUidTransformer())
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String s) {
                        String result = EleRoleServiceManager.getRoleApi()
                                .setAdminRole(s, EleRoleConfig.getTenantCode(), new RoleBody(getSelectedRoleName()))
                                .toBlocking().first();
                        return Observable.just(result);
                    }
                })
                .compose(applyIoSchedulers())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        onSelectComplete();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoading();
                        showMessage(getString(R.string.ele_role_set_role_fail));
                    }
                });
    }

    private void onSelectComplete() {
        onSelectComplete(getSelectedRoleName());
    }

    /**
     * 获取选中的角色名字
     *
     * @return 根据索引获取对应的角色名
     */
    private String getSelectedRoleName() {
        // Maps mIndex to a role name through UserRoleUtil; doNext checks hasSelected before either
        // submit path reads it.
        return UserRoleUtil.getRoleName(mIndex);
    }

    /**
     * 是否已选中
     */
    private boolean hasSelected() {
        return mIndex != -1;
    }

    /**
     * 点跳过
     */
    private void onSkip() {
        // Back in login mode does nothing, so the user has to pick a role; every other mode closes
        // the screen.
        switch (from) {
            case "login":
                break;
            case "setting":
                finish();
                break;

            default:
                finish();
                break;
        }
    }

    private void getRolesList(final boolean isShowErr) {

        EleRoleServiceManager.getRoleApi()
                .getRoleSList(EleRoleConfig.getTenantCode())
                .compose(applyIoSchedulers())
                .subscribe(new Action1<RolesListVo>() {
                    @Override
                    public void call(RolesListVo rolesListVo) {
                        initRoleView(isShowErr, rolesListVo);
                        hideAllLoading();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure is only logged; with isShowErr false, the loading panel is
                        // left as it was.
                        Ln.d(throwable.getMessage());
                        if (isShowErr) {
                            hideAllErr();
                        }
                    }
                });

    }

    /**
     * 默认选中的项目
     */
    private void setFirstRole(int roleType) {

        // Turns a role type code into a row index and selects it as a tap would; codes other than
        // the four constants select nothing.
        switch (roleType) {
            case STUDENT_CODE:
                disposeBottomBtn(STUDENT_CODE - 1);
                onSelectionChanged(STUDENT_CODE - 1);
                break;
            case TEACHER_CODE:
                // The calls run in reverse order from the other cases; they touch separate state,
                // so the result is the same.
                onSelectionChanged(TEACHER_CODE - 1);
                disposeBottomBtn(TEACHER_CODE - 1);
                break;
            case PARENT_CODE:
                disposeBottomBtn(PARENT_CODE - 1);
                onSelectionChanged(PARENT_CODE - 1);
                break;
            case MANAGER_CODE:
                disposeBottomBtn(3);
                onSelectionChanged(3);
                break;
        }
    }

    private void initRoleView(boolean isFresh, RolesListVo rolesListVo) {
        // Every row and divider is hidden first, so only the roles in this response end up
        // visible; a null or empty list leaves all four hidden.
        mRlRoleStudentRoot.setVisibility(View.GONE);
        mRlRoleParentRoot.setVisibility(View.GONE);
        mRlRoleTeacherRoot.setVisibility(View.GONE);
        mRlRoleManagerRoot.setVisibility(View.GONE);


        mVdividerStudent.setVisibility(View.GONE);
        mVdividerTeacher.setVisibility(View.GONE);
        mVdividerParent.setVisibility(View.GONE);
        mVdividerManager.setVisibility(View.GONE);

        if (rolesListVo != null && rolesListVo.getRoles() != null && rolesListVo.getRoles().size() != 0) {
            if (!isFresh) {
                // Preselects the first listed role only when isFresh is false, which happens on
                // the refresh event.
                setFirstRole(rolesListVo.getRoles().get(0).getRoleType());
            }

            for (RolesListVo.Roles roles : rolesListVo.getRoles()) {
                // Unknown role types are skipped; a repeated type just makes the same row visible
                // again.
                switch (roles.getRoleType()) {
                    case STUDENT_CODE:
                        mRlRoleStudentRoot.setVisibility(View.VISIBLE);
                        mVdividerStudent.setVisibility(View.VISIBLE);
                        break;
                    case TEACHER_CODE:
                        mRlRoleTeacherRoot.setVisibility(View.VISIBLE);
                        mVdividerTeacher.setVisibility(View.VISIBLE);
                        break;
                    case PARENT_CODE:
                        mRlRoleParentRoot.setVisibility(View.VISIBLE);
                        mVdividerParent.setVisibility(View.VISIBLE);
                        break;
                    case MANAGER_CODE:
                        mRlRoleManagerRoot.setVisibility(View.VISIBLE);
                        mVdividerManager.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }

    }

    /**
     * Current role name as resolved by initCurrentRole; disposeBottomBtn uppercases it in place
     * and compares tapped indices against it to set isBack. It stays null until that request
     * succeeds, so taps made before then never count as the current role.
     */
    private String roleNameFromGet;

    private void initCurrentRole() {

        // Finds the user's current role in three tiers. First the in-memory CurrentRoleCache
        // value. Next the value persisted for UCManagerUtil.getUserId(), which is copied back into
        // memory together with its name. Last a blocking getRoleName request, whose result is
        // passed through RoleUtil.checkRole.
        Observable.just(true).compose(TransformerUtil.getUidTransformer())
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String s) {

                        String roleTemp = CurrentRoleCache.currentRole;
                        // Empty branch: the in-memory value is already in roleTemp.
                        if (!StringUtil.isBlank(roleTemp)) {

                        } else if (!StringUtil.isBlank(CurrentRoleCache.getRole(UCManagerUtil.getUserId()))) {
                            // 内存中没有当前角色时，从本地缓存中恢复
                            if (StringUtil.isBlank(CurrentRoleCache.currentRole)) {
                                CurrentRoleCache.currentRole = CurrentRoleCache.getRole(UCManagerUtil.getUserId());
                                CurrentRoleCache.currentName = CurrentRoleCache.getName(UCManagerUtil.getUserId());
                            }
                            roleTemp = CurrentRoleCache.currentRole;

                        } else {
                            RoleNameVo nameVo = EleRoleServiceManager.getRoleApi()
                                    .getRoleName(UCManagerUtil.getUserId(), EleRoleConfig.getTenantCode())
                                    .toBlocking()
                                    .first();
                            roleTemp = RoleUtil.checkRole(nameVo.roleName);
                        }
                        return Observable.just(roleTemp);
                    }
                })
                .compose(applyIoSchedulers())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String roleName) {
                        // Stored before the empty check, so an empty result still overwrites any
                        // earlier value.
                        roleNameFromGet = roleName;
                        if (TextUtils.isEmpty(roleName)) {
                            return;
                        }
                        roleName = roleName.toUpperCase();
                        // The position in ROLES is the row index; the selection and button text
                        // are updated just as for a tap. A name matching no entry selects nothing.
                        for (int i = 0; i < UserRoleUtil.ROLES.length; i++) {
                            if (roleName.equalsIgnoreCase(UserRoleUtil.ROLES[i])) {
                                onSelectionChanged(i);
                                disposeBottomBtn(i);
                                break;
                            }
                        }

                    }
                }, new Action1<Throwable>() {
                    // Errors are ignored; roleNameFromGet then stays unset and no row is
                    // preselected.
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * True when the last selected index matches the current role; doNext in settings mode then
     * finishes instead of submitting.
     */
    boolean isBack = false;

    /**
     * 当选中的项目改变
     *
     * @param index 当前选中的项目角标
     */
    private void onSelectionValue(int index) {
        mIndex = index;
        switch (mIndex) {
            case 0:
                mBtnNext.setText(getString(R.string.ele_role_selected_back));
                break;
            case 1:
                mIvRoleStudent.setImageResource(R.drawable.ele_role_selected);
                mIvRoleTeacher.setImageResource(R.drawable.ele_role_unselected);
                mIvRoleParent.setImageResource(R.drawable.ele_role_unselected);
                mIvRoleManager.setImageResource(R.drawable.ele_role_unselected);
                mTvRoleStudent.setTextColor(getResources().getColor(R.color.color1));
                mTvRoleTeacher.setTextColor(getResources().getColor(R.color.color4));
                mTvRoleParent.setTextColor(getResources().getColor(R.color.color4));
                mTvRoleManager.setTextColor(getResources().getColor(R.color.color4));
                break;
            case 2:
                mIvRoleStudent.setImageResource(R.drawable.ele_role_unselected);
                mIvRoleTeacher.setImageResource(R.drawable.ele_role_unselected);
                mIvRoleParent.setImageResource(R.drawable.ele_role_selected);
                mIvRoleManager.setImageResource(R.drawable.ele_role_unselected);

                mTvRoleStudent.setTextColor(getResources().getColor(R.color.color4));
                mTvRoleTeacher.setTextColor(getResources().getColor(R.color.color4));
                mTvRoleParent.setTextColor(getResources().getColor(R.color.color1));
                mTvRoleManager.setTextColor(getResources().getColor(R.color.color4));
                break;
            case 3:
                mIvRoleStudent.setImageResource(R.drawable.ele_role_unselected);
                mIvRoleTeacher.setImageResource(R.drawable.ele_role_unselected);
                mIvRoleParent.setImageResource(R.drawable.ele_role_unselected);
                mIvRoleManager.setImageResource(R.drawable.ele_role_selected);

                mTvRoleStudent.setTextColor(getResources().getColor(R.color.color4));
                mTvRoleTeacher.setTextColor(getResources().getColor(R.color.color4));
                mTvRoleParent.setTextColor(getResources().getColor(R.color.color4));
                mTvRoleManager.setTextColor(getResources().getColor(R.color.color1));
                break;
        }
    }

    /**
     * 当选中的项目改变
     *
     * @param index 当前选中的项目角标
     */
    private void onSelectionChanged(int index) {
        // Sets mIndex and highlights one row: its icon gets the selected drawable and its label
        // color1, while the other three get the unselected drawable and color4. Indices: 0
        // teacher, 1 student, 2 parent, 3 manager; any other value changes mIndex but no visuals.
        mIndex = index;
        switch (mIndex) {
            case 0:
                mIvRoleStudent.setImageResource(R.drawable.ele_role_unselected);
                mIvRoleTeacher.setImageResource(R.drawable.ele_role_selected);
                mIvRoleParent.setImageResource(R.drawable.ele_role_unselected);
                mIvRoleManager.setImageResource(R.drawable.ele_role_unselected);
                mTvRoleStudent.setTextColor(getResources().getColor(R.color.color4));
                mTvRoleTeacher.setTextColor(getResources().getColor(R.color.color1));
                mTvRoleParent.setTextColor(getResources().getColor(R.color.color4));
                mTvRoleManager.setTextColor(getResources().getColor(R.color.color4));

                break;
            case 1:
                mIvRoleStudent.setImageResource(R.drawable.ele_role_selected);
                mIvRoleTeacher.setImageResource(R.drawable.ele_role_unselected);
                mIvRoleParent.setImageResource(R.drawable.ele_role_unselected);
                mIvRoleManager.setImageResource(R.drawable.ele_role_unselected);

                mTvRoleStudent.setTextColor(getResources().getColor(R.color.color1));
                mTvRoleTeacher.setTextColor(getResources().getColor(R.color.color4));
                mTvRoleParent.setTextColor(getResources().getColor(R.color.color4));
                mTvRoleManager.setTextColor(getResources().getColor(R.color.color4));
                break;
            case 2:
                mIvRoleStudent.setImageResource(R.drawable.ele_role_unselected);
                mIvRoleTeacher.setImageResource(R.drawable.ele_role_unselected);
                mIvRoleParent.setImageResource(R.drawable.ele_role_selected);
                mIvRoleManager.setImageResource(R.drawable.ele_role_unselected);


                mTvRoleStudent.setTextColor(getResources().getColor(R.color.color4));
                mTvRoleTeacher.setTextColor(getResources().getColor(R.color.color4));
                mTvRoleParent.setTextColor(getResources().getColor(R.color.color1));
                mTvRoleManager.setTextColor(getResources().getColor(R.color.color4));
                break;
            case 3:
                mIvRoleStudent.setImageResource(R.drawable.ele_role_unselected);
                mIvRoleTeacher.setImageResource(R.drawable.ele_role_unselected);
                mIvRoleParent.setImageResource(R.drawable.ele_role_unselected);
                mIvRoleManager.setImageResource(R.drawable.ele_role_selected);


                mTvRoleStudent.setTextColor(getResources().getColor(R.color.color4));
                mTvRoleTeacher.setTextColor(getResources().getColor(R.color.color4));
                mTvRoleParent.setTextColor(getResources().getColor(R.color.color4));
                mTvRoleManager.setTextColor(getResources().getColor(R.color.color1));
                break;
        }
    }

    private void setRole(final String roleName) {
        showLoading();
        EleRoleServiceManager.getRoleApi()
                .setRole(roleName, EleRoleConfig.getTenantCode())
                .compose(applyIoSchedulers())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String rst) {
                        NewEleRoleSelectionActivity.this.onSelectComplete(roleName);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoading();
                        showErr(throwable);
                    }
                });
    }

    /**
     * Full-screen state for the roles fetch: the panel is shown with its own spinner, while the
     * failure text and the submit spinner are hidden.
     */
    private void showAllLoading() {
        mLlLoading.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        mTvFail.setVisibility(View.GONE);
        mProgressBarRome.setVisibility(View.VISIBLE);

    }

    /**
     * Roles loaded: the panel and the submit spinner are hidden.
     */
    private void hideAllLoading() {
        mLlLoading.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Shows the panel with the tappable failure text in place of its spinner; tapping it retries
     * in onClick.
     */
    private void hideAllErr() {
        mLlLoading.setVisibility(View.VISIBLE);
        mTvFail.setVisibility(View.VISIBLE);
        mProgressBarRome.setVisibility(View.GONE);
    }

    /**
     * Submit state: hides the roles panel and shows the separate progressBar spinner.
     */
    private void showLoading() {
        mLlLoading.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void onSelectComplete(String roleName) {
        // finish() only schedules the close, so the cache writes and events below still run. The
        // role is stored in memory and persisted for the current user id, then a role-switch event
        // is posted; login mode also posts the after-login event.
        hideLoading();
        finish();
        CurrentRoleCache.currentRole = roleName;
        CurrentRoleCache.save(UCManagerUtil.getUserId(), roleName);
        RoleSwitchEventUtil.postEvent(this, roleName);
        if ("login".equals(from)) {
            RoleSwitchEventUtil.postEventAfterLoginRole(this);
        }
    }

    private void hideLoading() {
        mLlLoading.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    private void showErr(Throwable throwable) {
        // A null throwable shows no message.
        if (throwable == null) {
            return;
        }
        showMessage(throwable.getMessage());
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling; super is not called, so onSkip alone decides whether
        // the screen closes.
        onSkip();
    }

    /**
     * Runs when the "event_role_refresh" event arrives. In settings mode it reloads the list
     * without showing the retry text on failure, and preselects the first listed role.
     */
    @ReceiveEvents(name = "event_role_refresh")
    private void onRoleRefresh() {
        if ("setting".equalsIgnoreCase(from)) {
            getRolesList(false);
        }
    }
}
