/*
 * Builds a role-dependent home screen: a header with a banner, count badges for homework, notices
 * and tasks or lessons, and no-class prompts, above a list of channel sections. Creation wires the
 * views, puts up the loading state, subscribes to the stores' bound data, then starts the network
 * requests; pull-to-refresh, retry and resume each rerun a subset of those requests. Class lists
 * and channel sections are fetched together with Observable.zip and split into banner items kept
 * in mBannerDataLists and list rows handed to the list's intermediary, while the class list in
 * mClassNewVoList decides which header block shows. Badge counts and entry visibility come from
 * separate requests whose failures are only logged, whereas a failure of the combined request
 * switches the empty container to an error view with a retry action.
 */
package com.nd.hy.android.elearning.eleassist.component.view.teach;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.bbjz.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.eleassist.component.module.ChannelSectionVo;
import com.nd.hy.android.elearning.eleassist.component.module.ChannelSectionsListVo;
import com.nd.hy.android.elearning.eleassist.component.module.ClassListNewVo;
import com.nd.hy.android.elearning.eleassist.component.module.ClassNewVo;
import com.nd.hy.android.elearning.eleassist.component.module.ClassProjectsSettingsVo;
import com.nd.hy.android.elearning.eleassist.component.module.DataSessionBase;
import com.nd.hy.android.elearning.eleassist.component.module.HomeWorkVo;
import com.nd.hy.android.elearning.eleassist.component.module.NoticeCountVo;
import com.nd.hy.android.elearning.eleassist.component.module.RoleRelationInfoVoV2;
import com.nd.hy.android.elearning.eleassist.component.module.SectionDataList;
import com.nd.hy.android.elearning.eleassist.component.module.TaskVo;
import com.nd.hy.android.elearning.eleassist.component.module.TeaHomeWorkVo;
import com.nd.hy.android.elearning.eleassist.component.request.exception.BizException;
import com.nd.hy.android.elearning.eleassist.component.store.GetChannelSectionsStore;
import com.nd.hy.android.elearning.eleassist.component.store.GetHomeWorkStore;
import com.nd.hy.android.elearning.eleassist.component.store.GetNoticesStore;
import com.nd.hy.android.elearning.eleassist.component.store.GetStudentClassStore;
import com.nd.hy.android.elearning.eleassist.component.store.GetTasksStore;
import com.nd.hy.android.elearning.eleassist.component.store.HaveNewClassesStore;
import com.nd.hy.android.elearning.eleassist.component.utils.AppFactoryConfWrapper;
import com.nd.hy.android.elearning.eleassist.component.view.banner.Banner;
import com.nd.hy.android.elearning.eleassist.component.view.banner.ImageLoader;
import com.nd.hy.android.elearning.eleassist.component.view.banner.OnBannerListener;
import com.nd.hy.android.elearning.eleassist.component.view.base.BaseFragment;
import com.nd.hy.android.elearning.eleassist.component.widget.custom.CommUtils;
import com.nd.hy.android.elearning.eleassist.component.widget.custom.DensityUtil;
import com.nd.hy.android.elearning.eleassist.component.widget.custom.FastClickUtils;
import com.nd.hy.android.elearning.eleassist.component.widget.custom.GoPageUtils;
import com.nd.hy.android.elearning.eleassist.component.widget.custom.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.android.ele.common.ui.view.EuiSwipeRefreshLayout;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func2;

/**
 * 老师主页顶部和频道列表
 */
public class TeacherFrament extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Restored under the same key that newInstance writes into the arguments; remoteData and
     * bindDefer read its mobile channel id, so it must be non-null by the time afterCreate runs.
     */
    @Restore("key_rolerelation_info_v2")
    private RoleRelationInfoVoV2 mRoleRelationInfoVoV2;
    /**
     * Role compared case-insensitively: header setup and class prompts treat only TEACHER as the
     * teacher side, while remoteRoleData treats only STUDENT as the student side, so any other
     * value, including the empty default, gets the student header but the teacher homework count.
     */
    @Restore("key_role")
    String mRole = "";
    RecyclerView mRvList;
    EuiSwipeRefreshLayout mSwipeRefresh;
    CircularProgressBar mProgressBar;
    ImageView mIvStatus;
    TextView mTvEmpty;
    TextView mTvRetry;
    RelativeLayout mVgEmptyContainer;
    LinearLayoutManager mLayoutManager;
    /**
     * Holds the header view and delegates list rows to mInterMediary; resetData swaps the rows and
     * notifies this adapter.
     */
    RecyclerViewHeaderFooterAdapter mChannelListAdapter;
    ChannelListInterMediary mInterMediary;
    /**
     * Written only by the remoteData error handler and passed straight to showErr to pick the
     * network or the general failure message.
     */
    boolean isNetWorkErr;

    //头部各种UI
    View mViewHead;
    /**
     * Header views looked up in initHeaderView from the inflated mViewHead; they stay null until
     * initView runs, so the request callbacks that write to them depend on afterCreate calling
     * initView first.
     */
    Banner mBanner;
    LinearLayout mLlTeacherInfo;
    TextView mTvHomework;
    TextView mTvShouke;
    TextView mTvNotice;
    TextView mTvTask;
    LinearLayout mLlHomework;
    LinearLayout mLlShouke;
    LinearLayout mLlNotice;
    LinearLayout mLlTask;
    LinearLayout mLlNoClassTeacher;
    LinearLayout mLlNoClassTeacherRoot;
    TextView mTvJoinClassTeacher;
    TextView mTvCreateClassTeacher;
    LinearLayout mLlNoClassStu;
    LinearLayout mLlNoClassStuRoot;
    TextView mTvJoinStu;
    TextView mTvHomeworkTxt;
    LinearLayout mLlTeacherRootInfo;

    int positionSelected = 0;
    int fss = 0;
    /**
     * Set when the user leaves to join or create a class and cleared in onResume; remoteRoleData
     * takes a parameter with the same name, which shadows this field inside that method.
     */
    boolean isNeedRefresh = false;
    /**
     * Shared class list written by remoteData, bindDefer and remoteClassData; null or empty makes
     * the header show the no-class prompt for the current role.
     */
    List<ClassNewVo> mClassNewVoList;
    /**
     * Items of the last type-1 section seen while splitting channel sections; resetHeadView builds
     * the banner from it, and a response with no type-1 section leaves the previous value in
     * place.
     */
    List<SectionDataList> mBannerDataLists;


    public static TeacherFrament newInstance(RoleRelationInfoVoV2 roleRelationInfoVoV2, String role) {
        Bundle args = new Bundle();
        TeacherFrament fragment = new TeacherFrament();
        args.putSerializable("key_rolerelation_info_v2", roleRelationInfoVoV2);
        args.putSerializable("key_role", role);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_assist_guardian_frament;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters: initView creates every view the later calls touch, showLoading sets the
        // loading contents before any response arrives, bindDefer subscribes to the stores' bound
        // data, and only then are the combined request and the role requests, settings included,
        // started.
        initView();
        showLoading();
        bindDefer();
        remoteData();
        remoteRoleData(true);
    }

    /**
     * 请求角色对应的数据
     */
    private void remoteRoleData(boolean isNeedRefresh) {

        // The parameter, not the field of the same name, decides whether the class project
        // settings are fetched; onRefresh passes false to skip them, while creation, retry and
        // resume pass true.
        if(isNeedRefresh) {
            // Every request here is composed with the base class's applyIoSchedulers, and its
            // error callback only logs, so a failed request leaves the badge or buttons as they
            // were.
            GetStudentClassStore.get().getClassesProjectsSettings().compose(this.<ClassProjectsSettingsVo>applyIoSchedulers()).subscribe(new Action1<ClassProjectsSettingsVo>() {
                @Override
                public void call(ClassProjectsSettingsVo classProjectsSettingsVo) {
                    setClassSetting(classProjectsSettingsVo);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    Ln.d(throwable.getMessage());
                }
            });
        }



        //任务未完成 课堂，家庭作业
        if ("STUDENT".equalsIgnoreCase(mRole)) {
            GetTasksStore.get().getUserTasks().compose(this.<TaskVo>applyIoSchedulers()).subscribe(new Action1<TaskVo>() {
                @Override
                public void call(TaskVo taskVo) {
                    if (taskVo != null) {
                        String name;
                        // Counts above 99 collapse to 99+, e.g. a total of 150 shows 99+ and 7
                        // shows 7; the string 0 gets color5 and any other value color1, so 99+ is
                        // styled like any non-zero count.
                        if (taskVo.getTotal() > 99) {
                            name = "99+";
                        } else {
                            name = taskVo.getTotal() + "";
                        }
                        if ("0".equals(name)) {
                            mTvTask.setTextColor(getResources().getColor(R.color.color5));
                        } else {
                            mTvTask.setTextColor(getResources().getColor(R.color.color1));
                        }
                        mTvTask.setText(name);
                        Ln.d("任务数：" + taskVo.getTotal() + "");
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    Ln.d(throwable.getMessage());
                }
            });
            GetHomeWorkStore.get().getStuHomeWork().compose(this.<HomeWorkVo>applyIoSchedulers()).subscribe(new Action1<HomeWorkVo>() {
                @Override
                public void call(HomeWorkVo homeWorkVo) {
                    if (homeWorkVo != null) {
                        String name = "";
                        // Same badge rule on the to-do homework count: 0 in color5, 1 to 99
                        // verbatim in color1, anything larger as 99+.
                        if(homeWorkVo.getTodo() > 99){
                            name = "99+";
                        }else{
                            name = homeWorkVo.getTodo() + "";
                        }
                        if("0".equals(name)){
                            mTvHomework.setTextColor(getResources().getColor(R.color.color5));
                        }else
                            mTvHomework.setTextColor(getResources().getColor(R.color.color1));
                        mTvHomework.setText(name);
                        Ln.d("未完成个数：" + homeWorkVo.getTodo());
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    Ln.d(throwable.getMessage());
                }
            });
        } else {
            GetHomeWorkStore.get().getTeaHomeworks().compose(this.<TeaHomeWorkVo>applyIoSchedulers()).subscribe(new Action1<TeaHomeWorkVo>() {
                @Override
                public void call(TeaHomeWorkVo teaHomeWorkVo) {
                    // Teacher homework count uses the same capping and coloring as the student
                    // badges; a null response leaves the badge untouched.
                    if (teaHomeWorkVo != null) {
                        String name = "";
                        if (teaHomeWorkVo.getCount() > 99) {
                            name = "99+";
                        } else {
                            name = teaHomeWorkVo.getCount() + "";
                        }
                        if ("0".equals(name)) {
                            mTvHomework.setTextColor(getResources().getColor(R.color.color5));
                        } else {
                            mTvHomework.setTextColor(getResources().getColor(R.color.color1));
                        }
                        mTvHomework.setText(name);
                        Ln.d("老师待批改个数：" + teaHomeWorkVo.getCount());
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    Ln.d(throwable.getMessage());
                }
            });
        }
        //获取公告数量
        GetNoticesStore.get().receivedNotices().compose(this.<NoticeCountVo>applyIoSchedulers()).subscribe(new Action1<NoticeCountVo>() {
            @Override
            public void call(NoticeCountVo noticeCountVo) {
                if (noticeCountVo != null && noticeCountVo.getItems() != null) {
                    String name = "";
                    if (noticeCountVo.getItems().size() > 99) {
                        name = "99+";
                    } else {
                        name = noticeCountVo.getItems().size() + "";
                    }
                    if ("0".equals(name)) {
                        mTvNotice.setTextColor(getResources().getColor(R.color.color5));
                    } else {
                        mTvNotice.setTextColor(getResources().getColor(R.color.color1));
                    }
                    mTvNotice.setText(name);
                    Ln.d("通知公告个数：" + name);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Ln.d(throwable.getMessage());
            }
        });
    }


    /**
     * 根据配置显示入口位置
     *
     * @param classProjectsSettingsVo
     */
    private void setClassSetting(final ClassProjectsSettingsVo classProjectsSettingsVo) {
        // The student role controls only the join button; any other role has separate join and
        // create buttons. In each case a flag equal to 1 shows the button and any other value
        // hides it.
        if ("STUDENT".equalsIgnoreCase(mRole)) {
            if (classProjectsSettingsVo.getThirdClassJoin() == 1) {
                mTvJoinStu.setVisibility(View.VISIBLE);
            } else {
                mTvJoinStu.setVisibility(View.GONE);
            }
        } else {
            if (classProjectsSettingsVo.getThirdClassJoin() == 1) {
                mTvJoinClassTeacher.setVisibility(View.VISIBLE);
            } else {
                mTvJoinClassTeacher.setVisibility(View.GONE);
            }
            if (classProjectsSettingsVo.getThirdClassCreate() == 1) {
                mTvCreateClassTeacher.setVisibility(View.VISIBLE);
            } else {
                mTvCreateClassTeacher.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 绑定数据
     */
    private void bindDefer() {
        // Bound settings feed the same setClassSetting as the one-shot request in remoteRoleData;
        // null emissions are skipped so they never reset the join and create buttons.
        GetStudentClassStore.get().bindProjectsSettingsVo().compose(this.<ClassProjectsSettingsVo>applyIoSchedulers()).subscribe(new Action1<ClassProjectsSettingsVo>() {
            @Override
            public void call(ClassProjectsSettingsVo classProjectsSettingsVo) {
                if (classProjectsSettingsVo != null) {
                    setClassSetting(classProjectsSettingsVo);
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Ln.d(throwable.getMessage());
            }
        });

        // Zips the bound class list with the bound channel sections, so each emission pairs the
        // next item from both streams; the channel id comes from the restored role relation info.
        Observable.zip(HaveNewClassesStore.get().bindClassListNewVo(mRole), GetChannelSectionsStore.get().bindChannelSectionsListVo(mRoleRelationInfoVoV2.getMobileChannelId()), new Func2<ClassListNewVo, ChannelSectionsListVo, List<DataSessionBase>>() {
            @Override
            public List<DataSessionBase> call(ClassListNewVo classListNewVo, ChannelSectionsListVo sectionsListVo) {
                // Unlike remoteData, a null class list here keeps the previous mClassNewVoList.
                if (classListNewVo != null)
                    mClassNewVoList = classListNewVo.getItems();
                List<ChannelSectionVo> channelSectionVos = null;
                List<DataSessionBase> dataSessionBases = new ArrayList<DataSessionBase>();
                if (sectionsListVo != null) {
                    channelSectionVos = sectionsListVo.getItems();
                }
                if (channelSectionVos != null && channelSectionVos.size() > 0) {
                    // Splits sections by type: 1 replaces the banner items (the last such section
                    // wins), 2 becomes a row only with non-empty window data, 3 only with
                    // non-empty section data, any other type is dropped. Example: types 1, 2 with
                    // no windows, 3 with two items and 4 give one type-3 row plus new banner
                    // items.
                    for (ChannelSectionVo channelSectionVo : channelSectionVos) {
                        int type = channelSectionVo.getType();
                        switch (type) {
                            case 1://Banner
                                mBannerDataLists = channelSectionVo.getSectionDataList();
                                break;
                            case 2://板块
                                if (channelSectionVo.getWindowDataList() != null && channelSectionVo.getWindowDataList().size() > 0) {
                                    dataSessionBases.add(new DataSessionBase(2, channelSectionVo));
                                }
                                break;
                            case 3://频道
                                if (channelSectionVo.getSectionDataList() != null && channelSectionVo.getSectionDataList().size() > 0) {
                                    dataSessionBases.add(new DataSessionBase(3, channelSectionVo));
                                }
                                break;
                        }


                    }
                }
                return dataSessionBases;
            }
        }).compose(this.<List<DataSessionBase>>applyIoSchedulers()).subscribe(new Action1<List<DataSessionBase>>() {
            @Override
            public void call(List<DataSessionBase> dataSessionBases) {
                // A null or empty result returns before any UI change, so a bound emission without
                // usable sections neither clears the list nor hides the loading state;
                // remoteData's subscriber has no such check.
                if (dataSessionBases == null || dataSessionBases.size() == 0)
                    return;
                completeRefresh();
                resetHeadView();
                resetData(dataSessionBases);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Ln.d(throwable.getMessage());
            }
        });
    }

    private void initView() {
        // Looks up the page-level views, registers this fragment for pull-to-refresh and retry
        // taps, and builds the adapter around the intermediary.
        mRvList = (RecyclerView) findViewCall(R.id.rv_channel_list);
        mSwipeRefresh = (EuiSwipeRefreshLayout) findViewCall(R.id.swipe_refresh);
        mSwipeRefresh.setOnRefreshListener(this);
        mProgressBar = (CircularProgressBar) findViewCall(R.id.pb_empty_loader);
        mIvStatus = (ImageView) findViewCall(R.id.iv_status);
        mTvEmpty = (TextView) findViewCall(R.id.tv_empty);
        mTvRetry = (TextView) findViewCall(R.id.tv_retry);
        mVgEmptyContainer = (RelativeLayout) findViewCall(R.id.vg_empty_container);
        mTvRetry.setOnClickListener(this);
        mInterMediary = new ChannelListInterMediary(this, this);
        mLayoutManager = new LinearLayoutManager(getContext());
        // The adapter gets the same layout manager that is set on the RecyclerView below.
        mChannelListAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, mInterMediary);

        // Header is inflated without a parent and added as an adapter header, so it scrolls
        // together with the channel rows.
        mViewHead = LayoutInflater.from(getActivity()).inflate(R.layout.el_assist_teacher_head_view, null);
        initHeaderView(mViewHead);
        mChannelListAdapter.addHeader(mViewHead);
        mRvList.setAdapter(mChannelListAdapter);
        mRvList.setLayoutManager(mLayoutManager);

    }

    /**
     * 初始化头部view
     *
     * @param view
     */
    private void initHeaderView(View view) {
        // Binds the header's views, sets role-specific visibility once, and routes all entry taps
        // to onClick; it has to run before any request callback writes to these views.
        mBanner = (Banner) view.findViewById(R.id.banner);
        mLlTeacherInfo = (LinearLayout) view.findViewById(R.id.ll_teacher_info);
        mTvHomework = (TextView) view.findViewById(R.id.tv_homework);
        mTvShouke = (TextView) view.findViewById(R.id.tv_shouke);
        mTvNotice = (TextView) view.findViewById(R.id.tv_notice);
        mTvTask = (TextView) view.findViewById(R.id.tv_task);

        mLlHomework = (LinearLayout) view.findViewById(R.id.ll_homework);
        mLlShouke = (LinearLayout) view.findViewById(R.id.ll_shouke);
        mLlNotice = (LinearLayout) view.findViewById(R.id.ll_notice);
        mLlTask = (LinearLayout) view.findViewById(R.id.ll_task);

        mLlNoClassTeacher = (LinearLayout) view.findViewById(R.id.ll_no_class_teacher);
        mLlNoClassTeacherRoot = (LinearLayout) view.findViewById(R.id.ll_no_class_teacher_root);
        mTvJoinClassTeacher = (TextView) view.findViewById(R.id.tv_join_class_teacher);
        mTvCreateClassTeacher = (TextView) view.findViewById(R.id.tv_create_class_teacher);

        mLlNoClassStu = (LinearLayout) view.findViewById(R.id.ll_no_class_stu);
        mLlNoClassStuRoot = (LinearLayout) view.findViewById(R.id.ll_no_class_stu_root);
        mTvJoinStu = (TextView) view.findViewById(R.id.tv_join_stu);
        mTvHomeworkTxt = (TextView) view.findViewById(R.id.tv_assist_homework_txt);
        mLlTeacherRootInfo = (LinearLayout) view.findViewById(R.id.ll_teacher_root_info);

        //决定是否显示今日上课，learner 可以显示 今日待办，teacher 可以显示今日授课
        if ("TEACHER".equalsIgnoreCase(mRole)) {
            mLlShouke.setVisibility(View.VISIBLE);
            mLlTask.setVisibility(View.GONE);
            mTvHomeworkTxt.setText(getString(R.string.el_assist_homework));
            if (AppFactoryConfWrapper.getTeacherShowNoticeModuleFromSdp()) {
                mLlTeacherRootInfo.setVisibility(View.VISIBLE);
            } else {
                mLlTeacherRootInfo.setVisibility(View.GONE);
            }
        } else {
            mLlShouke.setVisibility(View.GONE);
            mLlTask.setVisibility(View.VISIBLE);
            mTvHomeworkTxt.setText(getString(R.string.el_assist_today_homework));
            if (AppFactoryConfWrapper.getStudentShowNoticeModuleFromSdp()) {
                mLlTeacherRootInfo.setVisibility(View.VISIBLE);
            } else {
                mLlTeacherRootInfo.setVisibility(View.GONE);
            }
        }

        // All entries share this fragment as click handler; onClick dispatches on the view id.
        mLlHomework.setOnClickListener(this);
        mLlShouke.setOnClickListener(this);
        mLlNotice.setOnClickListener(this);
        mLlTask.setOnClickListener(this);
        mTvJoinClassTeacher.setOnClickListener(this);
        mTvCreateClassTeacher.setOnClickListener(this);
        mTvJoinStu.setOnClickListener(this);

    }


    /**
     * 请求数据，已经包含了banner 等数据，
     */
    private void remoteData() {
        // Zips the class request with the channel section request for the restored channel id; the
        // combined list appears only once both have emitted, and an error from either goes to the
        // error handler below.
        Observable.zip(HaveNewClassesStore.get().getClasses(mRole), GetChannelSectionsStore.get().getChannelSections(mRoleRelationInfoVoV2.getMobileChannelId()), new Func2<List<ClassNewVo>, List<ChannelSectionVo>, List<DataSessionBase>>() {
            @Override
            public List<DataSessionBase> call(List<ClassNewVo> classNewVos, List<ChannelSectionVo> channelSectionVos) {
                // Assigned even when null, which makes resetHeadView show the no-class prompt.
                mClassNewVoList = classNewVos;
                List<DataSessionBase> dataSessionBases = new ArrayList<DataSessionBase>();
                if (channelSectionVos != null && channelSectionVos.size() > 0) {
                    for (ChannelSectionVo channelSectionVo : channelSectionVos) {
                        int type = channelSectionVo.getType();
                        switch (type) {
                            case 1://Banner
                                mBannerDataLists = channelSectionVo.getSectionDataList();
                                break;
                            case 2://板块
                                if (channelSectionVo.getWindowDataList() != null && channelSectionVo.getWindowDataList().size() > 0) {
                                    dataSessionBases.add(new DataSessionBase(2, channelSectionVo));
                                }
                                break;
                            case 3://频道
                                if (channelSectionVo.getSectionDataList() != null && channelSectionVo.getSectionDataList().size() > 0) {
                                    dataSessionBases.add(new DataSessionBase(3, channelSectionVo));
                                }
                                break;
                        }
                    }
                }
                return dataSessionBases;
            }
        }).compose(this.<List<DataSessionBase>>applyIoSchedulers()).subscribe(new Action1<List<DataSessionBase>>() {
            @Override
            public void call(List<DataSessionBase> dataSessionBases) {
                // Unlike bindDefer's subscriber, an empty list is applied too, which clears the
                // rows.
                completeRefresh();
                resetHeadView();
                resetData(dataSessionBases);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Only the swipe indicator is stopped here; the empty container keeps its
                // visibility and showErr switches its contents to an error state.
                hideSwipeRefresh();
                Ln.d(throwable.getMessage());
                Ln.e(throwable.getMessage());
                showMessage(throwable.getMessage());
                // Only a BizException whose kind is NETWORK counts as a network error; any other
                // kind or exception type shows the general load failure.
                if (throwable instanceof BizException) {
                    if (((BizException) throwable).getErrorKind() == RetrofitError.Kind.NETWORK) {
                        isNetWorkErr = true;
                    } else {
                        isNetWorkErr = false;
                    }
                } else {
                    isNetWorkErr = false;
                }
                showErr(isNetWorkErr);
            }
        });
    }

    /**
     * Updates both the class part of the header and the banner from the shared fields, so it must
     * run after mClassNewVoList and mBannerDataLists are written, as both zip subscribers do.
     */
    public void resetHeadView() {
        // Teacher role with no classes shows the teacher prompt, other roles the student prompt;
        // with at least one class the info row shows and both prompts are hidden.
        if ("TEACHER".equalsIgnoreCase(mRole)) {
            if (mClassNewVoList == null || mClassNewVoList.size() == 0) {//无班级
                mLlTeacherInfo.setVisibility(View.GONE);
                mLlNoClassTeacher.setVisibility(View.VISIBLE);
                mLlNoClassStu.setVisibility(View.GONE);
            } else {
                mLlTeacherInfo.setVisibility(View.VISIBLE);
                mLlNoClassTeacher.setVisibility(View.GONE);
                mLlNoClassStu.setVisibility(View.GONE);
            }
        } else {
            if (mClassNewVoList == null || mClassNewVoList.size() == 0) {//无班级
                mLlTeacherInfo.setVisibility(View.GONE);
                mLlNoClassTeacher.setVisibility(View.GONE);
                mLlNoClassStu.setVisibility(View.VISIBLE);
            } else {
                mLlTeacherInfo.setVisibility(View.VISIBLE);
                mLlNoClassTeacher.setVisibility(View.GONE);
                mLlNoClassStu.setVisibility(View.GONE);
            }
        }
        // Local final copy lets the loader and click callbacks index the same list that produced
        // imgUrls, even if mBannerDataLists is replaced later; positions match because each item
        // adds exactly one URL.
        final List<SectionDataList> sectionDataListList = mBannerDataLists;
        List<String> imgUrls = new ArrayList<String>();
        if (sectionDataListList != null && sectionDataListList.size() > 0) {
            for (SectionDataList sectionData : sectionDataListList) {
                imgUrls.add(sectionData.getMobilePictureUrl());
            }
        }
        // No banner items hides the banner; otherwise its height becomes two fifths of the width
        // from DensityUtil using integer division, e.g. 1080 gives 432.
        if (imgUrls == null || imgUrls.size() == 0) {
            mBanner.setVisibility(View.GONE);
        } else {
            mBanner.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams l = mBanner.getLayoutParams();
            l.height = (DensityUtil.getWidth(getContext()) * 2) / 5;
            mBanner.setLayoutParams(l);
            mBanner.setImages(imgUrls).setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {

                }

                @Override
                public void displayImage(Context context, Object path, ImageView imageView, int position) {
                    // Placeholder follows the item's resource type: the four exam and exercise
                    // types use bg2, lecturer uses bg3, any other or null type bg1; Glide shows it
                    // while the picture loads, with animation disabled.
                    SectionDataList data = sectionDataListList.get(position);
                    int errRes = R.drawable.el_assist_bg1;
                    if (data.getResourceType() != null) {
                        switch (data.getResourceType()) {
                            case "standard_exam":
                            case "custom_exam":
                            case "design_methodlogy_exam":
                            case "design_methodlogy_exercise":
                                errRes = R.drawable.el_assist_bg2;
                                break;
                            case "lecturer":
                                errRes = R.drawable.el_assist_bg3;
                                break;
                            default:
                                errRes = R.drawable.el_assist_bg1;
                        }
                    }
                    Glide.with(context)
                            .load(path)
                            .dontAnimate()
                            .placeholder(errRes)
                            .into(imageView);
                }
            }).setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // The tapped item is forwarded for navigation; a null item at that position is
                    // ignored.
                    if (sectionDataListList.get(position) != null) {
                        CommUtils.onSectionDataClick(getContext(), sectionDataListList.get(position));
                    }

                }
            }).start();
        }

    }

    /**
     * 重新调用headview，只改变班级的显示状态，warring 此方法没有改变banner等数据。
     */
    public void resetClassHeadView() {
        // Same visibility rules as resetHeadView; remoteClassData uses it so a resume refreshes
        // the class prompts without touching the banner.
        if ("TEACHER".equalsIgnoreCase(mRole)) {
            if (mClassNewVoList == null || mClassNewVoList.size() == 0) {//无班级
                mLlTeacherInfo.setVisibility(View.GONE);
                mLlNoClassTeacher.setVisibility(View.VISIBLE);
                mLlNoClassStu.setVisibility(View.GONE);
            } else {
                mLlTeacherInfo.setVisibility(View.VISIBLE);
                mLlNoClassTeacher.setVisibility(View.GONE);
                mLlNoClassStu.setVisibility(View.GONE);
            }
        } else {
            if (mClassNewVoList == null || mClassNewVoList.size() == 0) {//无班级
                mLlTeacherInfo.setVisibility(View.GONE);
                mLlNoClassTeacher.setVisibility(View.GONE);
                mLlNoClassStu.setVisibility(View.VISIBLE);
            } else {
                mLlTeacherInfo.setVisibility(View.VISIBLE);
                mLlNoClassTeacher.setVisibility(View.GONE);
                mLlNoClassStu.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onRefresh() {
        remoteData();
        remoteRoleData(false);
    }


    public void resetData(List<DataSessionBase> sectionDataListList) {
        // Replaces the intermediary's rows and redraws the whole adapter; the header view stays.
        mInterMediary.setData(sectionDataListList);
        mChannelListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Taps that FastClickUtils flags as a fast double click are ignored.
        if (!FastClickUtils.isFastDoubleClick()) {
            int id = v.getId();
            // Retry restores the loading contents and reruns the same requests as creation,
            // settings included.
            if (R.id.tv_retry == id) {
                showLoading();
                remoteData();
                remoteRoleData(true);
            } else if (R.id.ll_homework == id) {
                String cmp = null;
                // Teachers open the homework publish page; students open their to-do list, with
                // user id and URL-encoded nickname filled into the two format slots.
                if ("TEACHER".equalsIgnoreCase(mRole)) {//老师端待批改
                    cmp = "cmp://com.nd.homework/publish?current_role=teacher";
                    Ln.d("cmp:" + cmp);
                } else {//学生端待完成
                    String name = UCManagerUtil.getNickName();
                    try {
                        // If encoding throws, the stack trace is printed and the nickname is used
                        // as it was.
                        name = URLEncoder.encode(name, "utf-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    cmp = String.format("cmp://com.nd.homework/homework_list?current_role=student&type=todo&student_id=%1$s&student_name=%2$s", UCManagerUtil.getUserId(), name);
                    Ln.d("cmp:" + cmp);
                }

                GoPageUtils.INSTANCE.goPage(getContext(), cmp);
            } else if (R.id.ll_shouke == id) {
                String cmp = "cmp://com.nd.sdp.component.ele-assist/open101ppt";
                Ln.d("cmp:" + cmp);
                GoPageUtils.INSTANCE.goPage(getContext(), cmp);
            } else if (R.id.ll_notice == id) {
                Ln.d("cmp:local://com.nd.sdp.component.h5-notice/index.html#!/receivedNotice?_maf_left_button=back");
                GoPageUtils.INSTANCE.goPage(getContext(), "local://com.nd.sdp.component.h5-notice/index.html#!/receivedNotice?_maf_left_button=back");
            } else if (R.id.ll_task == id) {
                Ln.d("cmp:cmp://com.nd.sdp.component.ele-compulsory-learning-business/tasklist");
                GoPageUtils.INSTANCE.goPage(getContext(), "cmp://com.nd.sdp.component.ele-compulsory-learning-business/tasklist");
            } else if (R.id.tv_join_class_teacher == id) {
                String cmp = "cmp://com.nd.sdp.component.ele-classmember/joinclass?type=1";
                Ln.d("cmp:" + cmp);
                // Join and create entries set isNeedRefresh before leaving; on return onResume
                // clears it and reloads classes and badges.
                isNeedRefresh = true;
                GoPageUtils.INSTANCE.goPage(getContext(), cmp);
            } else if (R.id.tv_create_class_teacher == id) {
                Ln.d("cmp:cmp://com.nd.sdp.component.ele-classmember/creatclass");
                isNeedRefresh = true;
                GoPageUtils.INSTANCE.goPage(getContext(), "cmp://com.nd.sdp.component.ele-classmember/creatclass");
            } else if (R.id.tv_join_stu == id) {
                String cmp = "cmp://com.nd.sdp.component.ele-classmember/joinclass?type=0";
                Ln.d("cmp:" + cmp);
                isNeedRefresh = true;
                GoPageUtils.INSTANCE.goPage(getContext(), cmp);
            }
        }
    }


    protected void completeRefresh() {
        // Stops the refresh indicator and hides the empty container; both happen only when
        // mSwipeRefresh exists, and hiding also needs an attached activity.
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(false);
            hideLoading();
        }
    }

    /**
     * 停止下拉刷新
     */
    protected void hideSwipeRefresh() {
        if (getActivity() != null && mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    /**
     * 隐藏提示组件
     */
    private void hideLoading() {
        // Guarded by getActivity so a response that arrives after detach changes nothing.
        if (getActivity() != null && mVgEmptyContainer != null) {
            mVgEmptyContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 显示加载提示
     */
    private void showLoading() {
        // Resets the container's contents to loading, with spinner, waiting text, and status icon
        // and retry hidden; the container's own visibility is not changed.
        if (mVgEmptyContainer != null) {
            mProgressBar.setVisibility(View.VISIBLE);
            mTvEmpty.setText(R.string.el_assist_loading_wait);
            mIvStatus.setVisibility(View.GONE);
            mTvRetry.setVisibility(View.GONE);
        }
    }

    /**
     * 显示错误信息
     */
    protected void showErr(boolean isNetWorkErr) {
        if (getActivity() != null && mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
            SpannableStringBuilder builder;
            // Builds two lines: the headline, a newline, then a second string scaled to 0.86 and
            // colored color4 over its whole length; the network case uses the network icon, the
            // other case the loading-failure icon.
            if (isNetWorkErr) {
                builder = new SpannableStringBuilder(getActivity().getResources().getString(R.string.el_assist_net_work_err));
                builder.append("\n");
                SpannableString spannableString = new SpannableString(getActivity().getResources().getString(R.string.el_assist_seems_to_be_in_strange_place));
                spannableString.setSpan(new RelativeSizeSpan(0.86f), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color4)), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append(spannableString);
                mIvStatus.setImageResource(R.drawable.general_not_icon_network);
            } else {
                builder = new SpannableStringBuilder(getActivity().getResources().getString(R.string.el_assist_load_fail));
                builder.append("\n");
                SpannableString spannableString = new SpannableString(getActivity().getResources().getString(R.string.el_assist_network_error_2));
                spannableString.setSpan(new RelativeSizeSpan(0.86f), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color4)), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append(spannableString);
                mIvStatus.setImageResource(R.drawable.general_not_icon_loading);
            }
            mTvEmpty.setText(builder);
            // Status icon and retry are revealed together; tapping retry reruns the requests
            // through onClick.
            mIvStatus.setVisibility(View.VISIBLE);
            mTvRetry.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        // Each resume clears isNeedRefresh and reloads the class list and all role badges
        // including settings, so coming back from the join or create pages updates the header.
        super.onResume();
        isNeedRefresh = false;
        remoteClassData();
        remoteRoleData(true);
    }


    /**
     * 单独请求班级
     */
    private void remoteClassData() {
        // Requests only classes; the result, null included, replaces mClassNewVoList, and
        // resetClassHeadView updates the prompts while the banner and rows stay as they were.
        HaveNewClassesStore.get().getClasses(mRole).compose(this.<List<ClassNewVo>>applyIoSchedulers()).subscribe(new Action1<List<ClassNewVo>>() {
            @Override
            public void call(List<ClassNewVo> classNewVos) {
                mClassNewVoList = classNewVos;
                resetClassHeadView();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Ln.d(throwable.getMessage());
            }
        });
    }
}
