/*
 * Builds a guardian home screen: a RecyclerView whose header shows the guardian's children, as a
 * circular avatar menu linked to a ViewPager of per-child pages or as a join prompt when there are
 * none, and whose rows are channel sections. afterCreate sets up the views, shows the loading
 * state, then starts two subscriptions, bindDefer and remoteData, that each zip the guardian
 * detail list with the channel's sections. Each zip function stores the children in
 * mGuardianDetailList and converts sections into DataSessionBase rows. The success handlers then
 * call resetHeadView and resetData. Pull-to-refresh, the retry button and the
 * "relation_child_change" event all call remoteData again, and positionSelected carries the chosen
 * child across header rebuilds.
 */
package com.nd.hy.android.elearning.eleassist.component.view.teach;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.bbjz.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.eleassist.component.module.ChannelSectionVo;
import com.nd.hy.android.elearning.eleassist.component.module.ChannelSectionsListVo;
import com.nd.hy.android.elearning.eleassist.component.module.DataSessionBase;
import com.nd.hy.android.elearning.eleassist.component.module.GuardianDetailList;
import com.nd.hy.android.elearning.eleassist.component.module.GuardianDetailVo;
import com.nd.hy.android.elearning.eleassist.component.module.RoleRelationInfoVoV2;
import com.nd.hy.android.elearning.eleassist.component.request.exception.BizException;
import com.nd.hy.android.elearning.eleassist.component.store.GetChannelSectionsStore;
import com.nd.hy.android.elearning.eleassist.component.store.GetNewGuardiansInfoStore;
import com.nd.hy.android.elearning.eleassist.component.utils.AppFactoryConfWrapper;
import com.nd.hy.android.elearning.eleassist.component.view.banner.BannerViewPager;
import com.nd.hy.android.elearning.eleassist.component.view.base.BaseFragment;
import com.nd.hy.android.elearning.eleassist.component.widget.custom.CircleImageView;
import com.nd.hy.android.elearning.eleassist.component.widget.custom.DensityUtil;
import com.nd.hy.android.elearning.eleassist.component.widget.custom.FastClickUtils;
import com.nd.hy.android.elearning.eleassist.component.widget.custom.GoPageUtils;
import com.nd.hy.android.elearning.eleassist.component.widget.custom.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.elearning.eleassist.component.widget.custom.UpCircleMenuLayout;
import com.nd.sdp.android.ele.common.ui.view.EuiSwipeRefreshLayout;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func2;

/**
 * 监护人教学
 */
public class GuardianFrament extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Uses the same key that newInstance writes into the arguments bundle; both loaders read the
     * mobile channel id from this object, so it must be set before afterCreate runs.
     */
    @Restore("key_rolerelation_info_v2")
    private RoleRelationInfoVoV2 mRoleRelationInfoVoV2;
    RecyclerView mRvList;
    LinearLayoutManager mLayoutManager;
    RecyclerViewHeaderFooterAdapter mChannelListAdapter;
    ChannelListInterMediary mInterMediary;
    EuiSwipeRefreshLayout mSwipeRefresh;
    CircularProgressBar mProgressBar;
    ImageView mIvStatus;
    TextView mTvEmpty;
    TextView mTvRetry;
    RelativeLayout mVgEmptyContainer;
    View mViewHead;
    UpCircleMenuLayout mUpCircleMenuLayout;
    /**
     * Set only by remoteData's error handler and passed to showErr to choose between the
     * network-error text and icon and the general load-failure text and icon.
     */
    boolean isNetWorkErr;

    /**
     * Index of the last child page selected in mBannerViewPager. resetHeadView restores the menu
     * angle from it only when it is above 0 and below the new child count. With 3 children and
     * index 2 it is restored; if the list shrinks to 2 children, 2 > 2 fails and it is ignored.
     */
    int positionSelected = 0;
    int fss = 0;

    ChildPagerAdapter mChildPagerAdapter;

    BannerViewPager mBannerViewPager;

    UpCircleMenuLayout mIdMenu;
    TextView mTvNum;
    ImageView mIvMenu;
    ImageView mIvMenuNo;
    ImageView mIvHeadBg;
    TextView mTvJoinRightNow;
    RelativeLayout mRlNoChildView;
    RelativeLayout mTlHeadHasChild;
    /**
     * Written by the zip functions in bindDefer and remoteData and read by resetHeadView, so
     * resetHeadView depends on a zip having produced a value first.
     */
    GuardianDetailList mGuardianDetailList;

    public GuardianFrament() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static GuardianFrament newInstance(RoleRelationInfoVoV2 roleRelationInfoVoV2) {
        Bundle args = new Bundle();
        GuardianFrament fragment = new GuardianFrament();
        args.putSerializable("key_rolerelation_info_v2", roleRelationInfoVoV2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_assist_guardian_frament;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initView must come first because showLoading and both subscribers use the views it looks
        // up; the loading state is shown before either data source can answer.
        initView();
        showLoading();
        bindDefer();
        remoteData();
    }

    /**
     * Zip emits only once both store observables have emitted, pairing their items in order.
     * Unlike remoteData, its success handler only touches the screen when at least one row was
     * produced, and its error handler only logs, so a failure here leaves the current view as it
     * is.
     */
    private void bindDefer() {
        Observable.zip(
                GetNewGuardiansInfoStore.get().
                        bindGuardianDetailListVo(),
                GetChannelSectionsStore.get()
                        .bindChannelSectionsListVo(mRoleRelationInfoVoV2.getMobileChannelId()),
                new Func2<GuardianDetailList, ChannelSectionsListVo, List<DataSessionBase>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public List<DataSessionBase> call(GuardianDetailList guardianDetailList, ChannelSectionsListVo sectionsListVo) {
                        // Stores the children for resetHeadView before building rows, since the
                        // success handler reads the field right after this returns.
                        mGuardianDetailList = guardianDetailList;
                        List<DataSessionBase> dataSessionBases = new ArrayList<DataSessionBase>();
                        List<ChannelSectionVo> channelSectionVos = null;
                        // A null section container leaves channelSectionVos null, which yields an
                        // empty row list.
                        if (sectionsListVo != null) {
                            channelSectionVos = sectionsListVo.getItems();
                        }
                        if (channelSectionVos != null && channelSectionVos.size() > 0) {

                            // Keeps only sections that have content to show. Types 1 (horizontal
                            // scrolling) and 3 (promotion) need a non-empty section data list,
                            // type 2 (carousel) needs a non-empty window data list, and any other
                            // type is dropped. Example: sections [type 1 with 4 items, type 2 with
                            // an empty window list, type 5] produce a single DataSessionBase(1,
                            // ...).
                            for (ChannelSectionVo channelSectionVo : channelSectionVos) {

                                switch (channelSectionVo.getType()) {

                                    //横向滑动标记
                                    case 1:

                                        if (channelSectionVo.getSectionDataList() != null && channelSectionVo.getSectionDataList().size() > 0) {
                                            dataSessionBases.add(new DataSessionBase(1, channelSectionVo));
                                        }

                                        break;

                                    // 轮播图数据
                                    case 2:

                                        if (channelSectionVo.getWindowDataList() != null && channelSectionVo.getWindowDataList().size() > 0) {
                                            dataSessionBases.add(new DataSessionBase(2, channelSectionVo));
                                        }
                                        break;

                                    //推广
                                    case 3:

                                        if (channelSectionVo.getSectionDataList() != null && channelSectionVo.getSectionDataList().size() > 0) {
                                            dataSessionBases.add(new DataSessionBase(3, channelSectionVo));
                                        }
                                        break;

                                    default:
                                        break;
                                }

                            }
                        }
                        return dataSessionBases;
                    }
                }
        ).compose(applyIoSchedulers()).subscribe(new Action1<List<DataSessionBase>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(List<DataSessionBase> dataSessionBases) {

                // An empty or null row list skips all updates, so neither the spinner nor the
                // header is reset from this source in that case.
                if (dataSessionBases != null && dataSessionBases.size() != 0) {

                    // completeRefresh stops the swipe spinner and hides the loading container
                    // before the header and rows are redrawn.
                    completeRefresh();
                    resetHeadView();
                    resetData(dataSessionBases);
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
                // Failures from this source are only logged; the error view is shown only by
                // remoteData.
                Ln.d(throwable.getMessage());
            }
        });
    }

    private void initView() {

        mRvList = (RecyclerView) findViewCall(R.id.rv_channel_list);
        mSwipeRefresh = (EuiSwipeRefreshLayout) findViewCall(R.id.swipe_refresh);
        mSwipeRefresh.setOnRefreshListener(this);
        mProgressBar = (CircularProgressBar) findViewCall(R.id.pb_empty_loader);
        mIvStatus = (ImageView) findViewCall(R.id.iv_status);
        mTvEmpty = (TextView) findViewCall(R.id.tv_empty);
        mTvRetry = (TextView) findViewCall(R.id.tv_retry);
        mVgEmptyContainer = (RelativeLayout) findViewCall(R.id.vg_empty_container);

        mTvRetry.setOnClickListener(this);

        // The intermediary holds the row data that resetData replaces, and the header-footer
        // adapter wraps it with the layout manager so the header view can sit above the rows.
        mInterMediary = new ChannelListInterMediary(this, this);
        mLayoutManager = new LinearLayoutManager(getContext());
        mChannelListAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, mInterMediary);

        //要放在内容的最前方，添加头部布局
        mViewHead = LayoutInflater.from(getActivity()).inflate(R.layout.el_assist_guardian_head_view, null);

        // Header views must be found and configured before the header is added to the adapter,
        // because resetHeadView later works on these fields directly.
        initHeaderView(mViewHead);

        // Added as a header so it stays in front of all section rows.
        mChannelListAdapter.addHeader(mViewHead);

        mRvList.setAdapter(mChannelListAdapter);
        mRvList.setLayoutManager(mLayoutManager);

    }

    private void initHeaderView(View v) {
        mIvHeadBg = (ImageView) v.findViewById(R.id.iv_head_bg);
        mIdMenu = (UpCircleMenuLayout) v.findViewById(R.id.id_menu);
        mBannerViewPager = (BannerViewPager) v.findViewById(R.id.head_viewpager);
        mTvNum = (TextView) v.findViewById(R.id.tv_num);
        mIvMenu = (ImageView) v.findViewById(R.id.tv_menu);
        mIvMenuNo = (ImageView) v.findViewById(R.id.tv_menu_no);
        mTvJoinRightNow = (TextView) v.findViewById(R.id.tv_join_right_now);
        mRlNoChildView = (RelativeLayout) v.findViewById(R.id.rl_no_child_view);
        mTlHeadHasChild = (RelativeLayout) v.findViewById(R.id.tl_head_has_child);

        ViewGroup.LayoutParams viewPagerParams = mBannerViewPager.getLayoutParams();
        // The banner pager is 162dp tall when the notice module is enabled in the app
        // configuration and 50dp otherwise, converted to pixels for the layout params.
        if (AppFactoryConfWrapper.getGuardianShowNoticeModuleFromSdp()) {
            viewPagerParams.height = DensityUtil.dip2px(this.getContext(), 162f);
            mBannerViewPager.setLayoutParams(viewPagerParams);
        } else {
            viewPagerParams.height = DensityUtil.dip2px(this.getContext(), 50f);
            mBannerViewPager.setLayoutParams(viewPagerParams);
        }

        ViewGroup.LayoutParams params = mIvHeadBg.getLayoutParams();
        // The background image height is two fifths of the width given by DensityUtil.getWidth,
        // using integer division; for a width of 1080 px this gives 1080 * 2 / 5 = 432 px.
        params.height = DensityUtil.getWidth(this.getContext()) * 2 / 5;
        mIvHeadBg.setLayoutParams(params);

        // The adapter starts with a null child list, so getCount is 0 and no pages exist until
        // resetHeadView supplies the children.
        mChildPagerAdapter = new ChildPagerAdapter(getFragmentManager(), null);
        mBannerViewPager.setAdapter(mChildPagerAdapter);

        // Both menu icons open the same children page; FastClickUtils drops taps that come too
        // quickly after the previous one, so repeated taps don't open the page several times.
        mIvMenu.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                //点击事件,解决暴力点击bug
                if (!FastClickUtils.isFastDoubleClick()) {
                    GoPageUtils.INSTANCE.goPage(GuardianFrament.this.getContext(), "cmp://com.nd.sdp.component.e101-relationship/children");
                }
            }
        });

        mIvMenuNo.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {

                //点击事件,解决暴力点击bug
                if (!FastClickUtils.isFastDoubleClick()) {
                    GoPageUtils.INSTANCE.goPage(GuardianFrament.this.getContext(), "cmp://com.nd.sdp.component.e101-relationship/children");
                }
            }
        });

        // Opens the add-child page with the activity as context, under the same fast-click guard
        // as the menu icons.
        mTvJoinRightNow.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                //点击事件,解决暴力点击bug
                if (!FastClickUtils.isFastDoubleClick()) {
                    Ln.d("cmp:" + "cmp://com.nd.sdp.component.e101-relationship/addchild");
                    GoPageUtils.INSTANCE.goPage(GuardianFrament.this.getActivity(), "cmp://com.nd.sdp.component.e101-relationship/addchild");

                }

            }
        });
    }

    /**
     * Uses the same section filtering as bindDefer, but against the stores' fetch observables. Its
     * success handler always resets the screen, even with zero rows, and its error handler turns
     * the loading area into the error view with a retry button.
     */
    private void remoteData() {
        Observable.zip(
                GetNewGuardiansInfoStore.get().getGuardiansInfo(),
                GetChannelSectionsStore.get().getChannelSections(mRoleRelationInfoVoV2.getMobileChannelId()),
                new Func2<GuardianDetailList, List<ChannelSectionVo>, List<DataSessionBase>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public List<DataSessionBase> call(GuardianDetailList guardianDetailList, List<ChannelSectionVo> channelSectionVos) {
                        // Children are stored before the rows are built so resetHeadView, which
                        // runs in the success handler, sees the fresh list.
                        mGuardianDetailList = guardianDetailList;
                        List<DataSessionBase> dataSessionBases = new ArrayList<DataSessionBase>();
                        // A null or empty section list gives an empty row list, which still clears
                        // the old rows through resetData.
                        if (channelSectionVos != null && channelSectionVos.size() > 0) {

                            for (ChannelSectionVo channelSectionVo : channelSectionVos) {

                                switch (channelSectionVo.getType()) {

                                    //横向滑动标记
                                    case 1:

                                        if (channelSectionVo.getSectionDataList() != null && channelSectionVo.getSectionDataList().size() > 0) {
                                            dataSessionBases.add(new DataSessionBase(1, channelSectionVo));
                                        }

                                        break;

                                    // 轮播图数据
                                    case 2:

                                        if (channelSectionVo.getWindowDataList() != null && channelSectionVo.getWindowDataList().size() > 0) {
                                            dataSessionBases.add(new DataSessionBase(2, channelSectionVo));
                                        }
                                        break;

                                    //推广
                                    case 3:

                                        if (channelSectionVo.getSectionDataList() != null && channelSectionVo.getSectionDataList().size() > 0) {
                                            dataSessionBases.add(new DataSessionBase(3, channelSectionVo));
                                        }
                                        break;

                                    default:
                                        break;
                                }

                            }
                        }
                        return dataSessionBases;
                    }
                }
        ).compose(applyIoSchedulers()).subscribe(new Action1<List<DataSessionBase>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(List<DataSessionBase> dataSessionBases) {
                // Runs unconditionally, so an empty result clears the list and hides the loading
                // container.
                completeRefresh();
                resetHeadView();
                resetData(dataSessionBases);
            }
        }, new Action1<Throwable>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Throwable throwable) {
                // Stops the swipe spinner first, so a failed pull-to-refresh does not keep
                // spinning.
                hideSwipeRefresh();
                Ln.d(throwable.getMessage());
                showMessage(throwable.getMessage());
                // Only a BizException whose Retrofit error kind is NETWORK is shown as a network
                // error; any other throwable, including other BizException kinds, gets the general
                // load-failure message.
                if (throwable instanceof BizException) {
                    BizException bizException = (BizException) throwable;
                    if (bizException.getErrorKind() == RetrofitError.Kind.NETWORK) {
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

    //处理头部数据
    public void resetHeadView() {

        // Requires mGuardianDetailList to be set. With no children it shows the join prompt and
        // hides the child header, pager and avatar menu; otherwise it does the reverse and
        // rebuilds the menu and pages.
        if (mGuardianDetailList.getItems() == null || mGuardianDetailList.getItems().size() == 0) {
            mRlNoChildView.setVisibility(View.VISIBLE);
            mTlHeadHasChild.setVisibility(View.GONE);
            mBannerViewPager.setVisibility(View.GONE);
            mIdMenu.setVisibility(View.GONE);
        } else {
            mRlNoChildView.setVisibility(View.GONE);
            mTlHeadHasChild.setVisibility(View.VISIBLE);
            mBannerViewPager.setVisibility(View.VISIBLE);
            mIdMenu.setVisibility(View.VISIBLE);
            // The child count is passed to the format string as a String.
            mTvNum.setText(String.format(getString(R.string.el_assist_relation_children), mGuardianDetailList.getItems().size() + ""));

            List<View> views = new ArrayList<>();
            // Avatars are added in reverse order: for children [A, B, C], i = 0 takes C, then B,
            // then A, while the pager adapter gets the list in its original order.
            for (int i = 0; i < mGuardianDetailList.getItems().size(); i++) {

                GuardianDetailVo guardianDetailVo = mGuardianDetailList.getItems().get(mGuardianDetailList.getItems().size() - 1 - i);

                View view = LayoutInflater.from(getContext()).inflate(R.layout.el_assist_circle_item, null);
                CircleImageView iv = (CircleImageView) view.findViewById(R.id.id_circle_item_image);
                Glide.with(this.getContext())
                        .load(FixedEbpUrl.from(guardianDetailVo.getAvatar()))
                        .asBitmap()
                        .placeholder(R.drawable.el_assist_icon_personal_placeholder)
                        .into(iv);
                views.add(view);
            }

            // Sets the menu's angle interval to 48.0 before the avatar views are added.
            mIdMenu.setAngleInterval(48.0);
            // Both removal calls clear the avatars from a previous reset before the new ones are
            // added, so repeated refreshes don't stack duplicate avatars.
            if (views.size() > 0) {
                mIdMenu.removeAllViews();
                mIdMenu.removeAllViewsInLayout();
                mIdMenu.addByAllView(views);
            }


            // Restores the menu to the previously selected child only when that index still exists
            // in the new list.
            if (positionSelected > 0 && mGuardianDetailList.getItems().size() > positionSelected) {
                mIdMenu.setStartAngleByInt(positionSelected);
            }

            mIdMenu
                    .setOnMenuItemClickListener(new UpCircleMenuLayout.OnMenuItemClickListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void itemClick(View view, int pos) {
                        }

                        @Override
                        public void itemClick(int pos) {
                            Ln.d("pos:" + pos);
                            // A menu tap jumps the pager to that page without animation; when the
                            // page actually changes, the page listener below records the position
                            // and turns the menu to match.
                            mBannerViewPager.setCurrentItem(pos, false);
                        }

                        @Override
                        public void itemCenterClick(View view) {
                        }
                    });

            // The adapter keeps the same list reference, and its overridden notifyDataSetChanged
            // pushes each child's data into the page fragments that already exist.
            mChildPagerAdapter.setGuardianDetailVoList(mGuardianDetailList.getItems());
            mChildPagerAdapter.notifyDataSetChanged();

            // Each reset replaces the listener that the previous one added.
            mBannerViewPager.clearOnPageChangeListeners();
            mBannerViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    System.out.println("onPageSelected:" + position);

                    // Saved so the next resetHeadView can restore this child's menu angle after
                    // the views are rebuilt.
                    positionSelected = position;
                    mIdMenu.setStartAngleByInt(position);


                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

    }

    @Override
    public void onRefresh() {
        // Reloads through remoteData; the spinner stops in completeRefresh on success or in
        // hideSwipeRefresh on failure.
        remoteData();
    }


    @Override
    public void onClick(View v) {
        if (!FastClickUtils.isFastDoubleClick()) {
            int id = v.getId();
            // The retry button sits in the loading area, so it switches that area back to the
            // spinner and waiting text before fetching again.
            if (R.id.tv_retry == id) {
                showLoading();
                remoteData();
            }
        }

    }

    /**
     * Replaces the intermediary's rows and redraws the whole list, header included.
     */
    public void resetData(List<DataSessionBase> dataSessionBase) {
        mInterMediary.setData(dataSessionBase);
        mChannelListAdapter.notifyDataSetChanged();
    }

    protected void completeRefresh() {
        // Stops the spinner and hides the loading container only when the views were set up.
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(false);
            hideLoading();
        }
    }

    /**
     * 隐藏加载中
     */
    protected void hideSwipeRefresh() {
        // Does nothing once the fragment is detached from its activity or before the swipe layout
        // exists.
        if (getActivity() != null && mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    private void hideLoading() {
        // Hides the whole loading and error area, which also takes the retry button off the
        // screen.
        if (getActivity() != null && mVgEmptyContainer != null) {
            mVgEmptyContainer.setVisibility(View.GONE);
        }
    }

    private void showLoading() {

        // Resets the loading area to the spinner and waiting text and hides the status icon and
        // retry button. It does not change the container's own visibility, so the area only shows
        // if the container is still visible.
        if (mVgEmptyContainer != null) {
            mProgressBar.setVisibility(View.VISIBLE);
            mTvEmpty.setText(R.string.el_assist_loading_wait);
            mIvStatus.setVisibility(View.GONE);
            mTvRetry.setVisibility(View.GONE);
        }

    }

    /**
     * Builds a two-line message: a title line, then a second line at 0.86 of the size in color4.
     * The status icon is chosen by the same flag, and the icon and retry button are made visible.
     * Nothing is drawn if the fragment is detached or the views are missing.
     */
    protected void showErr(boolean isNetWorkErr) {
        if (getActivity() != null && mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);

            SpannableStringBuilder builder;
            if (isNetWorkErr) {
                builder = new SpannableStringBuilder(getActivity().getResources().getString
                        (R.string.el_assist_net_work_err));
                builder.append("\n");
                SpannableString spannable = new SpannableString(getActivity().getResources()
                        .getString(R.string.el_assist_seems_to_be_in_strange_place));
                // Both spans cover the whole second line; only the spannable's own text is styled,
                // since it is appended after the title and the newline.
                spannable.setSpan(new RelativeSizeSpan(0.86f), 0, spannable.length(), Spanned
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color4)), 0, spannable
                        .length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                builder.append(spannable);
                mIvStatus.setImageResource(R.drawable.general_not_icon_network);
            } else {
                builder = new SpannableStringBuilder(getActivity().getResources().getString
                        (R.string.el_assist_load_fail));
                builder.append("\n");
                SpannableString spannable = new SpannableString(getActivity().getResources()
                        .getString(R.string.el_assist_network_error_2));
                spannable.setSpan(new RelativeSizeSpan(0.86f), 0, spannable.length(), Spanned
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color4)), 0, spannable
                        .length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                builder.append(spannable);
                mIvStatus.setImageResource(R.drawable.general_not_icon_loading);
            }


            mTvEmpty.setText(builder);
            mIvStatus.setVisibility(View.VISIBLE);
            mTvRetry.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the sticky event so it isn't handled again, then reloads children and sections so the
     * header shows the changed relations.
     */
    @ReceiveEvents(name = "relation_child_change")
    private void relationChildChange() {
        Ln.d("Events.RELATION_CHILD_CHANGE");
        EventBus.clearStickyEvents("relation_child_change");
        remoteData();
    }

    /**
     * Supplies one ChildItemPagerFragment per child in list order; getCount follows the list last
     * given to setGuardianDetailVoList.
     */
    class ChildPagerAdapter extends FragmentPagerAdapter {

        List<GuardianDetailVo> mGuardianDetailVoList;

        public void setGuardianDetailVoList(List<GuardianDetailVo> guardianDetailVoList) {
            mGuardianDetailVoList = guardianDetailVoList;
        }

        public ChildPagerAdapter(FragmentManager fm, List<GuardianDetailVo> guardianDetailVoList) {
            super(fm);
            this.mGuardianDetailVoList = guardianDetailVoList;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Called by FragmentPagerAdapter only when no fragment exists yet for a position; existing
         * pages are reused and get new data through notifyDataSetChanged.
         */
        @Override
        public Fragment getItem(int position) {

            Ln.d("position11a:" + position);
            return ChildItemPagerFragment.newInstance(mGuardianDetailVoList.get(position));
        }

        /**
         * FragmentPagerAdapter keeps reusing the fragment it already made for each position, so
         * after the base notification each page is looked up or created through instantiateItem
         * and given the current child's data. The cast holds because getItem only creates
         * ChildItemPagerFragment instances.
         */
        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            for (int i = 0; i < getCount(); i++) {
                ChildItemPagerFragment pagerFragment = (ChildItemPagerFragment) this.instantiateItem(mBannerViewPager, i);
                GuardianDetailVo guardianDetailVo = mGuardianDetailVoList.get(i);
                pagerFragment.reFreshData(guardianDetailVo);
            }
        }

        @Override
        public int getCount() {
            // A null list, as at construction, gives zero pages.
            return mGuardianDetailVoList == null ? 0 : mGuardianDetailVoList.size();
        }

    }

}
