/*
 * Lists microblogs for a scope and time range so the user can pick "best" posts, then submits the
 * choice. setupTaskParam builds each request from the fragment arguments, using a fixed page of
 * 100 and a running offset. onTaskFinished keeps the ids of items whose bestPeriod is set for the
 * requested periods, hands them to BestSignAdapter and reports a select state to the host activity
 * through SelectStateListener. confirmSelection checks the selected count against min_count; for
 * non-zero types it asks for confirmation first. submitBest then sends the ids on an io thread and
 * closes the activity on success. signBestType chooses the periods checked: 0 is week, 1 is month
 * and 10 is both.
 */
package com.nd.android.weiboui.fragment.microblogList;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.adapter.BestSignAdapter;
import com.nd.android.weiboui.adapter.MicroblogAdapterBase;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.ListTaskResult;
import com.nd.android.weiboui.utils.weibo.ProgressDialogUtils;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.bbjz.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboConfig;

import java.util.ArrayList;
import java.util.List;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.SocialCommonToastUtil;
import utils.SocialErrorMsgHelper;

/**
 * 精华标签页面
 */
public class BestSignMicroblogListFragment extends BaseMicroblogListFragment {
    /**
     * Start position of the next page; it grows by 100 after each successful load and is reset to
     * 0 when a refresh starts.
     */
    private int offset;
    private BestSignAdapter adapter;
    /**
     * Set by a successful pull refresh; updateSelectState clears it once a loaded page contains at
     * least one best id.
     */
    private boolean refreshing;
    private int signBestType;

    /**
     * Reflects whether the last list passed to filterBestIds had any matching item.
     */
    public boolean hasBestItems = true;

    public BestSignMicroblogListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Called for each load. The time range and scope come from the arguments, so newInstance must
     * have set them. The ArrayMap capacity of 5 fits the four scope and time keys plus the nested
     * params map that type 1 adds with week_best=1.
     */
    @Override
    public void setupTaskParam(ListTaskParam param) {
        Bundle bundle = getArguments();
        param.scope = WeiboConfig.getScope();
        // Must match the offset step of 100 in onTaskFinished, or pages would overlap or skip
        // items.
        param.limit = 100;
        param.offset = offset;
        param.extParams = new ArrayMap<String, Object>(5);
        param.extParams.put("start_time", bundle.getString("start_time"));
        param.extParams.put("end_time", bundle.getString("end_time"));
        param.extParams.put("scope_type", bundle.getString("scope_type"));
        param.extParams.put("scope_id", bundle.getString("scope_id"));
        if(signBestType == 1){
            ArrayMap<String,String>  params = new ArrayMap<>();
            params.put("week_best","1");
            param.extParams.put("params",params);
        }

    }

    /**
     * Packs the list config together with every value that setupTaskParam, onInit, createAdapter
     * and confirmSelection read back. max_count caps the adapter's selection, and min_count is the
     * lower bound checked on confirm.
     */
    public static BestSignMicroblogListFragment newInstance(String scopeType, String scopeId,
                                                          String startTime, String endTime,
                                                          int maxCount,int minCount,int best_sign_type){
        Bundle args = new Bundle();
        args.putSerializable("ListFragmentParam", ListFragmentParam.createBestSignParam(ViewConfig.createBestSignListConfig()));

        args.putString("scope_id", scopeId);
        args.putString("scope_type", scopeType);
        args.putString("start_time",startTime);
        args.putString("end_time", endTime);
        args.putInt("max_count",maxCount);
        args.putInt("min_count", minCount);
        args.putInt("sign_best_type",best_sign_type);

        BestSignMicroblogListFragment fragment = new BestSignMicroblogListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        signBestType = getArguments().getInt("sign_best_type");
    }

    /**
     * An item qualifies only if its bestPeriod map holds a value for every period given, and an
     * empty string counts as unset. For example, with "week" and "month", an item whose map holds
     * only week is dropped. A null list gives an empty result, and hasBestItems is set from
     * whether anything matched.
     */
    @NonNull
    private List<String> filterBestIds(List<MicroblogInfoExt> microblogInfoExtList,String... periods){
        List<String> list = new ArrayList<>();
        if(microblogInfoExtList != null){
            for (MicroblogInfoExt item : microblogInfoExtList) {
                boolean isBest = true;
                Object periodValue;
                for (String period : periods) {
                    periodValue = null;
                    if(item.getBestPeriod()!=null){
                        periodValue = item.getBestPeriod().get(period);
                    }
                    if(periodValue == null || (periodValue instanceof String && TextUtils.isEmpty((String) periodValue))){
                        isBest = false;
                        break;
                    }
                }
                if(isBest){
                    list.add(item.getId());
                }
            }
        }
        if(list.isEmpty()){
            hasBestItems  = false;
        }else{
            hasBestItems  = true;
        }
        return list;
    }

    @Override
    protected void onTaskFinished(boolean isPullRefresh, ListTaskResult result) {
        super.onTaskFinished(isPullRefresh, result);
        // Acts only on a successful, non-empty result and only when the host activity implements
        // SelectStateListener, because the code casts getActivity() to it. lastSelectedCount is
        // taken from listAdapter's data list after super.onTaskFinished has run.
        if(result.isSuccess()&&result.getData()!=null&&getActivity() instanceof SelectStateListener){
            if(isPullRefresh)
                refreshing = true;
            int lastSelectedCount = listAdapter.getDataList() == null ? 0 : listAdapter.getDataList().size();
            // Counts the unfiltered items, so paging depends on what the server returned, not on
            // how many items matched.
            int rawItemCount = result.getData().getItems().size();
            List<String> bestIds = null;
            // Type 0 reports a selectable state whenever the list has items, regardless of
            // refreshing. Types other than 0, 1 and 10 leave bestIds null and send no select
            // state.
            switch (signBestType){
                case 0:
                    bestIds = filterBestIds(result.getData().getItems(),"week");
                    SelectStateListener listener = (SelectStateListener) getActivity();
                    listener.onSelectStateChanged(lastSelectedCount != 0);
                    break;
                case 1:
                    bestIds = filterBestIds(result.getData().getItems(),"month");
                    updateSelectState(bestIds, lastSelectedCount);
                    break;
                case 10:
                    bestIds = filterBestIds(result.getData().getItems(),"week","month");
                    updateSelectState(bestIds, lastSelectedCount);
                    break;
            }

            adapter.setBestIds(bestIds,isPullRefresh);

            // Paging stops only when the server returns an empty page. For example, after two full
            // pages offset is 200, so the next request starts at 200 even if the last page was
            // short.
            hasMore = rawItemCount != 0;
            offset += 100;
        }
    }



    /**
     * refreshing stays true until a page with at least one best id arrives. The listener gets true
     * only while refreshing is still set and the list has items. A refreshed page without best ids
     * therefore reports true if items exist, while a page with best ids clears the flag and
     * reports false.
     */
    private void updateSelectState(@NonNull List<String> bestIds, int lastSelectedCount) {
        if(refreshing&&!bestIds.isEmpty())
            refreshing = false;
        adapter.setRefreshState(refreshing);
        SelectStateListener listener = (SelectStateListener) getActivity();
        listener.onSelectStateChanged(refreshing&&lastSelectedCount != 0);
    }

    @Override
    protected void onRefreshStart() {
        // A refresh replaces the list, so it starts again from the first page.
        offset = 0;
    }

    @Override
    protected MicroblogAdapterBase createAdapter() {
        // The adapter is kept in a field because the selection methods read selected ids from it,
        // and max_count limits how many can be chosen.
        adapter =  new BestSignAdapter(context,listParam.viewConfig);
        adapter.setMaxCount(getArguments().getInt("max_count"));
        return adapter;
    }

    @Override
    protected List<MicroblogInfoExt> getCachedData() {
        return null;
    }

    public int getSelectedCount(){
        // Returns 0 before createAdapter has run.
        return adapter != null ? adapter.getSelectedIds().size() : 0;
    }



    /**
     * Below min_count, a toast states the requirement: the "more than one" wording is used when
     * min_count exceeds 1 and also shows the current count. Otherwise type 0 submits at once, and
     * other types first ask for confirmation with the selected count.
     */
    public void confirmSelection() {
        int minCount = getArguments().getInt("min_count");
        int selectedCount = getSelectedCount();
        if(selectedCount < minCount){
            SocialCommonToastUtil.display(getActivity(),
                    minCount > 1 ? String.format(getString(R.string.weibo_please_choose_best_more_than_one),minCount,selectedCount) : String.format(getString(R.string.weibo_please_choose_best_only_one),minCount));
        }else{
            if(signBestType == 0){
                submitBest();
            }else{
                new MaterialDialog.Builder(getActivity())
                        .content(String.format(getString(R.string.weibo_choose_multil_best_tip),selectedCount))
                        .negativeText(R.string.weibo_cancel)
                        .positiveText(R.string.weibo_confirm)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                materialDialog.dismiss();
                                submitBest();
                            }
                        }).build().show();
            }
        }
    }

    /**
     * Shows a progress dialog, makes the service call on Schedulers.io() and handles the outcome
     * on the main thread. Types 0 and 1 submit only the first selected id together with the type;
     * any other type submits the whole id list. Success shows a toast and finishes the activity. A
     * DaoException is shown as an error toast, and any other error only dismisses the dialog.
     */
    public void submitBest() {
        final ProgressDialog dialog = ProgressDialogUtils.createProgressDialog(getActivity());
        dialog.show();

        Single.create(new Single.OnSubscribe<Object>(){
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public  void call(SingleSubscriber<? super Object> subscriber) {
                try {
                    switch (signBestType){
                        case 0:
                        case 1:
                            subscriber.onSuccess(MicroblogServiceFactory.INSTANCE.getMicroblogService().setBestMicroblog(adapter.getSelectedIds().get(0),signBestType));
                            break;
                        default:
                            subscriber.onSuccess(MicroblogServiceFactory.INSTANCE.getMicroblogService().setBestMicroblog(adapter.getSelectedIds()));
                            break;
                    }
                } catch (DaoException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleSubscriber<Object>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(Object value) {
                dialog.dismiss();
                SocialCommonToastUtil.display(getActivity(), R.string.weibo_choose_best_success);
                getActivity().finish();
            }

            @Override
            public void onError(Throwable error) {
                dialog.dismiss();
                if (error instanceof DaoException) {
                    SocialErrorMsgHelper.toastDaoErrorMsg(getActivity(), (DaoException) error);
                }
            }
        });
    }


    /**
     * Implemented by the host activity; onTaskFinished and updateSelectState cast getActivity() to
     * it.
     */
    public interface SelectStateListener{
        void onSelectStateChanged(boolean state);
    }
}
