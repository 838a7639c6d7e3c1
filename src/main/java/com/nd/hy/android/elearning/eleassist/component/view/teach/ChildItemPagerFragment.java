/*
 * A pager page for one guardian's child, built from a GuardianDetailVo passed in the arguments. It
 * shows the child's name and class, plus four count badges for homework, evaluations, notices and
 * reports. afterCreate finds the views, fills in the name, binds to the child's stored class data,
 * and then starts the remote loads. remoteData runs again on refresh and on resume, and each of
 * its subscriptions updates one badge. The homework badge is set by the
 * "unfinished_count_callback" event handler rather than by its own request. Clicks on the badges
 * open other components through cmp or local URLs built from the child id and name.
 */
package com.nd.hy.android.elearning.eleassist.component.view.teach;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.bbjz.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.eleassist.component.module.AssessmentSummariesVo;
import com.nd.hy.android.elearning.eleassist.component.module.EvaluationListVo;
import com.nd.hy.android.elearning.eleassist.component.module.GuardianDetailVo;
import com.nd.hy.android.elearning.eleassist.component.module.NoticeCountVo;
import com.nd.hy.android.elearning.eleassist.component.module.StudentClassVo;
import com.nd.hy.android.elearning.eleassist.component.store.GetAnalysisStore;
import com.nd.hy.android.elearning.eleassist.component.store.GetEvaluationsStore;
import com.nd.hy.android.elearning.eleassist.component.store.GetNoticesStore;
import com.nd.hy.android.elearning.eleassist.component.store.GetStudentClassStore;
import com.nd.hy.android.elearning.eleassist.component.utils.AppFactoryConfWrapper;
import com.nd.hy.android.elearning.eleassist.component.utils.StringUtil;
import com.nd.hy.android.elearning.eleassist.component.utils.TimeFormat;
import com.nd.hy.android.elearning.eleassist.component.view.base.BaseFragment;
import com.nd.hy.android.elearning.eleassist.component.widget.custom.FastClickUtils;
import com.nd.hy.android.elearning.eleassist.component.widget.custom.GoPageUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.net.URLEncoder;
import java.util.Date;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

public class ChildItemPagerFragment extends BaseFragment implements View.OnClickListener {

    LinearLayout   mBannerContainer;
    TextView       mTvClassName;
    TextView       mTvName;
    /**
     * Restored under the same key that newInstance and afterCreate use for the argument. Every
     * loader and click handler reads the child id from this value.
     */
    @Restore("key_child_info")
    private GuardianDetailVo mGuardianDetailVo;
    LinearLayout mLlClassInfo;
    LinearLayout mLlGuaInfo;

    LinearLayout mLlHomework;
    LinearLayout mLlEvaluation;
    LinearLayout mLlNotice;
    LinearLayout mLlReport;

    TextView     mTvHomework;
    TextView     mTvEvaluation;
    TextView     mTvNotice;
    TextView     mTvReport;

    /**
     * Set by setClassInfo and read later in onClick, where the first class item supplies the class
     * id for the evaluation and class-member pages.
     */
    StudentClassVo mStudentClassVo;
    TextView mTvInto;

    public ChildItemPagerFragment() {
        // Boolean.FALSE unboxes to false, so this block never runs and the constructor does no
        // work.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Stores the child under "key_child_info" so that afterCreate can read it back from the
     * arguments.
     */
    public static ChildItemPagerFragment newInstance(GuardianDetailVo guardianDetailVo) {
        Bundle args = new Bundle();
        ChildItemPagerFragment fragment = new ChildItemPagerFragment();
        args.putSerializable("key_child_info", guardianDetailVo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The field is updated even when the method returns early. The return happens when there is no
     * child, no attached activity, or when initView has not yet set mTvName, because setData and
     * the badge updates write to those views.
     */
    protected void reFreshData(GuardianDetailVo guardianDetailVo) {
        this.mGuardianDetailVo = guardianDetailVo;
        if  (mGuardianDetailVo == null || getActivity() == null || mTvName == null ) {
            return;
        }
        setData();
        remoteData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_assist_child_item_view;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Reads the child again from the arguments, which replaces any value set earlier through
        // reFreshData.
        this.mGuardianDetailVo = (GuardianDetailVo) getArguments().getSerializable("key_child_info");
        // initView has to come first: setData writes to mTvName, and the subscriptions started
        // next write to the other views.
        initView();

        setData();
        bindDefer();
        remoteData();
    }

    /**
     * Subscribes to the stored class data for the child. Only non-null results reach setClassInfo,
     * so a null here leaves the current class display unchanged. Nothing happens when the child is
     * null.
     */
    protected void  bindDefer() {
        if (mGuardianDetailVo != null) {
            GetStudentClassStore.get().bindStudentClassVo(mGuardianDetailVo.getChild_id())
                    .compose(applyIoSchedulers())
                    .subscribe(new Action1<StudentClassVo>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(StudentClassVo studentClassVo) {
                            if ( studentClassVo != null ) {
                                setClassInfo(studentClassVo);
                            }
                        }
                    }, new Action1<Throwable>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
        }
    }

    /**
     * Finds every view, registers this fragment as the click listener, and shows or hides the
     * guardian info row from the config flag.
     */
    protected void initView() {
        mTvName = (TextView) findViewCall(R.id.tv_name);

        mTvClassName = (TextView) findViewCall(R.id.tv_class_name);
        mTvHomework = (TextView) findViewCall(R.id.tv_homework);
        mTvEvaluation = (TextView) findViewCall(R.id.tv_evaluation);
        mTvNotice = (TextView) findViewCall(R.id.tv_notice);
        mTvReport = (TextView) findViewCall(R.id.tv_report);

        mBannerContainer = (LinearLayout) findViewCall(R.id.bannerContainer);
        mTvInto = (TextView) findViewCall(R.id.tv_into);
        mLlClassInfo = (LinearLayout) findViewCall(R.id.ll_classinfo);
        mLlHomework = (LinearLayout) findViewCall(R.id.ll_homework);
        mLlEvaluation = (LinearLayout) findViewCall(R.id.ll_evaluation);
        mLlNotice = (LinearLayout) findViewCall(R.id.ll_notice);
        mLlReport = (LinearLayout) findViewCall(R.id.ll_report);
        mLlGuaInfo = (LinearLayout) findViewCall(R.id.ll_gua_info);
        mTvInto.setOnClickListener(this);
        mLlHomework.setOnClickListener(this);
        mLlEvaluation.setOnClickListener(this);
        mLlNotice.setOnClickListener(this);
        mLlReport.setOnClickListener(this);
        if (AppFactoryConfWrapper.getGuardianShowNoticeModuleFromSdp()) {
            mLlGuaInfo.setVisibility(View.VISIBLE);
        } else {
            mLlGuaInfo.setVisibility(View.GONE);
        }
    }


    /**
     * Ignores the event when no child is set, when params is missing, or when the event is for
     * another student. The student id is compared with the child id without regard to case.
     */
    @ReceiveEvents(name = "unfinished_count_callback")
    private void onUnfinishedCount(String eventname, MapScriptable params) {
        if (mGuardianDetailVo == null || params == null) {
            return;
        }

        if (params.get("student_id") == null) {
            return;
        }
        Ln.d("ELE_UNFINISHED_COUNT_CALLBACK");
        Ln.d("student_id"+params.get("student_id"));
        if (mGuardianDetailVo.getChild_id().equalsIgnoreCase((String)params.get("student_id"))){
            // Once the event matches this child, its sticky copies are cleared, so a later
            // subscriber does not receive the same count again.
            EventBus.clearStickyEvents("unfinished_count_callback");
            String count ;
            // Counts above 99 are capped. For example, 150 gives "99+" and 7 gives "7".
            if ((Integer)params.get("count") > 99) {
                count =  "99+";
            } else {
                count = "" + params.get("count");
            }
            // Only the exact text "0" uses the muted color5. Every other count, including "99+",
            // uses color1. The same rule applies to the notice and evaluation badges.
            if ("0".equals(count)) {
                mTvHomework.setTextColor(getResources().getColor(R.color.color5));
            } else {
                mTvHomework.setTextColor(getResources().getColor(R.color.color1));
            }
            mTvHomework.setText(count);
        }

    }

    /**
     * Starts five independent loads, and each one updates only its own view. Whichever finishes
     * first shows first. Errors are logged, except in the first load.
     */
    protected void remoteData() {
        Observable.defer(new Func0<Observable<String>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<String> call() {
                MapScriptable parameter = new MapScriptable();
                parameter.put("student_id", mGuardianDetailVo.getChild_id());
                parameter.put("student_name", getUserName(mGuardianDetailVo));
                MapScriptable[] mapScriptables = AppFactory.instance().triggerEventSync(getContext(), "EVENT_HOMEWORK_GET_UNFINISHED_COUNT", parameter);
                Ln.d("EVENT_HOMEWORK_GET_UNFINISHED_COUNT");
                if (mapScriptables != null && mapScriptables.length > 0) {
                    Ln.d("count" + mapScriptables[0].get("count"));
                    Ln.d("student_id:" + mapScriptables[0].get("student_id"));

                }
                return Observable.just("");
            }
        }).compose(applyIoSchedulers()).subscribe(new Action1<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(String role) {
                return ;
            }
        }, new Action1<Throwable>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Throwable throwable) {
                return ;
            }
        });
        // Unlike bindDefer, this passes null results on to setClassInfo as well, which then shows
        // the not-joined text.
        GetStudentClassStore.get().getStudentClasses(mGuardianDetailVo.getChild_id())
                .compose(applyIoSchedulers())
                .subscribe(new Action1<StudentClassVo>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(StudentClassVo studentClassVo) {
                        setClassInfo(studentClassVo);
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        Ln.d(throwable.getMessage());
                    }
                });
        // The badge shows the number of items in the received notices list, capped at "99+". A
        // null result or a null list leaves the badge unchanged.
        GetNoticesStore.get().receivedNotices().compose(applyIoSchedulers()).subscribe(new Action1<NoticeCountVo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(NoticeCountVo noticeCountVo) {

                if (noticeCountVo == null || noticeCountVo.getItems() == null) {
                    return;
                }
                String count ;
                if (noticeCountVo.getItems().size() > 99) {
                    count =  "99+";
                } else {
                    count = "" + noticeCountVo.getItems().size();
                }

                if ("0".equals(count)) {
                    mTvNotice.setTextColor(getResources().getColor(R.color.color5));
                } else {
                    mTvNotice.setTextColor(getResources().getColor(R.color.color1));
                }
                mTvNotice.setText(count);
            }
        }, new Action1<Throwable>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Throwable throwable) {
                Ln.d(throwable.getMessage());
            }
        });
        // Today's date in year-month-day form is used as both the start and end argument, so the
        // badge counts the items returned for today's range.
        String startDate = TimeFormat.formatToYmd(new Date().getTime());
        // The last two arguments are passed as the strings "0" and "500". The badge shows the size
        // of the returned item list, capped at "99+".
        GetEvaluationsStore.get().getEvaluations(mGuardianDetailVo.getChild_id(), startDate,startDate, "0", "500")
                .compose(applyIoSchedulers()).subscribe(new Action1<EvaluationListVo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(EvaluationListVo evaluationListVo) {
                if (evaluationListVo == null || evaluationListVo.getItems() == null) {
                    return;
                }
                String count ;
                if (evaluationListVo.getItems().size() > 99) {
                    count =  "99+";
                } else {
                    count = "" + evaluationListVo.getItems().size();
                }

                if ("0".equals(count)) {
                    mTvEvaluation.setTextColor(getResources().getColor(R.color.color5));
                } else {
                    mTvEvaluation.setTextColor(getResources().getColor(R.color.color1));
                }
                mTvEvaluation.setText(count);
            }
        }, new Action1<Throwable>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Throwable throwable) {
                Ln.d(throwable.getMessage());

            }
        });

        // This badge is a presence flag, not a count. It shows "1" with color1 when the summary
        // has at least one detail, and otherwise "0" with color5.
        GetAnalysisStore.get().getLessonAssessmentSummaries(mGuardianDetailVo.getChild_id())
                .compose(this.<AssessmentSummariesVo>applyIoSchedulers())
                .subscribe(new Action1<AssessmentSummariesVo>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(AssessmentSummariesVo assessmentSummariesVo) {
                        if (assessmentSummariesVo != null
                                && assessmentSummariesVo.getDetails() != null
                                && assessmentSummariesVo.getDetails().size() > 0) {
                            mTvReport.setText("1");
                            mTvReport.setTextColor(getResources().getColor(R.color.color1));
                        } else {
                            mTvReport.setText("0");
                            mTvReport.setTextColor(getResources().getColor(R.color.color5));
                        }
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        Ln.d(throwable.getMessage());
                    }
                });


    }

    /**
     * The result is cached before any check, so onClick sees the latest value, including null.
     * When there is no class, the entry arrow is made INVISIBLE (it keeps its space) and the
     * evaluation row is GONE. Both come back when a class exists.
     */
    protected void setClassInfo(StudentClassVo studentClassVo) {
        mStudentClassVo = studentClassVo;
        if (studentClassVo == null || studentClassVo.getItems() == null || studentClassVo.getItems().size() <= 0) {
            mTvClassName.setText(getString(R.string.el_assist_not_joined_class));
            mTvInto.setVisibility(View.INVISIBLE);
            mLlEvaluation.setVisibility(View.GONE);
        } else {
            String className = "";

            // Only the first class item is used. With school "A" and class "B" the text is "A-B".
            // With a blank school it is just "B". With a blank class name it is just "A".
            if (StringUtil.isNotBlank(studentClassVo.getItems().get(0).getSchoolName())) {
                className = studentClassVo.getItems().get(0).getSchoolName();
            }
            if (StringUtil.isBlank(className)) {
                className = studentClassVo.getItems().get(0).getName();
            } else if (StringUtil.isNotBlank(className) && StringUtil.isNotBlank(studentClassVo.getItems().get(0).getName())) {
                className = className + "-" + studentClassVo.getItems().get(0).getName();
            }
            mTvClassName.setText(className);
            mTvInto.setVisibility(View.VISIBLE);
            mLlEvaluation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This assumes the child is non-null, because getUserName reads fields from it.
     */
    protected void setData() {

        String username = getUserName(mGuardianDetailVo);

        mTvName.setText(username);

    }

    /**
     * Returns the first non-blank value in this order: real name, nick name, user name, child id.
     * It returns the child id even if that is blank too.
     */
    protected String getUserName(GuardianDetailVo userInfoVo) {
        String text = userInfoVo.getRealName();

        if (StringUtil.isBlank(text)) {
            text = userInfoVo.getNickName();
        }
        if (StringUtil.isBlank(text)) {
            text = userInfoVo.getUserName();
        }
        if (StringUtil.isBlank(text)) {
            text = userInfoVo.getChild_id();
        }
        return text;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens without a child, or when FastClickUtils reports a rapid repeat click.
        int vid = v.getId();

        if (mGuardianDetailVo != null && !FastClickUtils.isFastDoubleClick()) {

            if (vid == R.id.ll_homework) {
                String username = getUserName(mGuardianDetailVo);
                try {
                    // The name is URL-encoded as UTF-8 so that spaces and non-ASCII characters
                    // survive in the query string. If encoding throws, the raw name is used
                    // instead.
                    username = URLEncoder.encode(username, "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The "" + prefix makes a null child id come out as the text "null" rather than
                // throwing. %1$s is the id and %2$s is the encoded name.
                String cmpUrl = String.format("cmp://com.nd.homework/homework_list?current_role=parent&type=todo&student_id=%1$s&student_name=%2$s", ""+mGuardianDetailVo.getChild_id(), username);
                Ln.d("cmp:" + cmpUrl);
                AppFactory.instance().goPage(getContext(), cmpUrl);
            } else if (vid == R.id.ll_evaluation) {
                // The class id is added only once setClassInfo has cached at least one class item.
                // Otherwise the page opens with only the student id.
                String cmpUrl = "cmp://com.nd.sdp.appraise/student_summary?studentId=" + mGuardianDetailVo
                        .getChild_id();
                if (mStudentClassVo != null && mStudentClassVo.getItems() != null && mStudentClassVo.getItems().size() > 0) {
                    cmpUrl += "&classId=" + mStudentClassVo.getItems().get(0).getClassId();
                }
                Ln.d("cmp:" + cmpUrl);
                // The evaluation, report and class-member pages open through GoPageUtils, while
                // the homework and notice pages call AppFactory.goPage directly.
                GoPageUtils.INSTANCE.goPage(getContext(), cmpUrl);
            } else if (vid == R.id.ll_notice) {
                // The notice page URL holds no child data, so it opens the same list for every
                // child.
                String cmpUrl = "local://com.nd.sdp.component.h5-notice/index.html#!/receivedNotice?_maf_left_button=back";
                Ln.d("cmp:"+cmpUrl);
                AppFactory.instance().goPage(getContext(), cmpUrl);
            } else if (vid == R.id.ll_report) {
                String username = getUserName(mGuardianDetailVo);
                try {
                    username = URLEncoder.encode(username, "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String cmpUrl = String.format("cmp://com.nd.sdp.component.e101-stu-analysis/stu_report?&studentId=%1$s&studentName=%2$s", ""+mGuardianDetailVo.getChild_id(), username);
                Ln.d("cmp:"+cmpUrl);
                GoPageUtils.INSTANCE.goPage(getContext(), cmpUrl);

            } else if (vid == R.id.tv_into) {
                String username = getUserName(mGuardianDetailVo);
                try {
                    username = URLEncoder.encode(username, "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Unlike the homework and report URLs, the child id is inserted here without the
                // "" + prefix. The class id is added under the same rule as for the evaluation
                // page.
                String cmpUrl = String.format("cmp://com.nd.sdp.component.ele-classmember/manage?type=2&child_id=%1$s&child_name=%2$s", mGuardianDetailVo.getChild_id(), username);
                if (mStudentClassVo != null && mStudentClassVo.getItems() != null && mStudentClassVo.getItems().size() > 0) {
                    cmpUrl += "&class_id=" + mStudentClassVo.getItems().get(0).getClassId();
                }
                Ln.d("cmp:"+cmpUrl);
                GoPageUtils.INSTANCE.goPage(getContext(), cmpUrl);
            }
        }
    }

    /**
     * Reloads every badge each time the base class reports the fragment ready, using the same
     * guards as reFreshData. The class binding and the name are not set again here.
     */
    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        if  (mGuardianDetailVo == null || getActivity() == null || mTvName == null ) {
            return;
        }
        remoteData();
    }

}
