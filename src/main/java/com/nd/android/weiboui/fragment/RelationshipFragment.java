/*
 * Shows a pull-to-refresh list of users linked to one user: the following list when the type
 * argument is 0 and the follower list otherwise. Tapping a user opens that user's page or, in
 * select mode, returns the user's id to the calling activity. onCreateView reads the arguments,
 * wires up the list and starts the first load. Pull-to-refresh and reaching the last item each
 * start a UserListTask, which fetches one page in the background and merges it into the shared
 * users list on the main thread. loadState lets a refresh take over a pending page load, but no
 * page load starts while any load is in flight; hasMore stops paging once a page comes back empty.
 */
package com.nd.android.weiboui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weibo.bean.relation.MicroblogFriendshipUserInfo;
import com.nd.android.weibo.bean.relation.MicroblogFriendshipUserList;
import com.nd.android.weiboui.BaseListTask;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.utils.common.NetworkUtils;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.utils.weibo.ErrorMessageHelper;
import com.nd.android.weiboui.utils.weibo.TrackUtils;
import com.nd.app.factory.bbjz.R;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboConfig;

import java.util.ArrayList;
import java.util.List;

public class RelationshipFragment extends Fragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView> {

    // constant
    private final static String IS_SELECT_MODE = "IS_SELECT_MODE";
    /**
     * Argument key for the relation type; 0 selects the following list, and any other value
     * selects the follower list.
     */
    private final static String ARG_INTEGER_TYPE = "type";
    private final static String ARG_LONG_USER_ID = "uid";

    // intent parameters
    private long userId;
    private int relationType;

    private View loadingView;
    private View emptyView;
    private PullToRefreshListView listView;
    private UserAdapter adapter;
    /**
     * Backing list for UserAdapter, changed only in onUsersLoaded on the main thread; the fid of
     * its last entry is the paging cursor for the next page.
     */
    private ArrayList<MicroblogFriendshipUserInfo> users = new ArrayList<MicroblogFriendshipUserInfo>();
    /**
     * Holds the most recent task, whether a refresh or a page load, so refreshList and onDestroy
     * can cancel it.
     */
    private UserListTask loadTask;
    /**
     * Shown while a page is being appended and hidden again when that page's task finishes.
     */
    private View footerView;
    private boolean selectMode = false;
    // 当前状态，0表示空闲，1表示正在刷新列表，2表示正在加载更多
    private int loadState = 0;
    /**
     * Set to false by an empty page and back to true by a non-empty refresh; onLastItemVisible
     * starts no page load while it is false.
     */
    private boolean hasMore = true;

    /**
     * authorId is stored under "uid" and type picks the list (0 following, otherwise followers).
     * hideRelationShip is read back as select mode. onCreateView reads these arguments without a
     * null check, so they must always be set.
     */
    public static RelationshipFragment newInstance(long authorId,int type,boolean hideRelationShip){
        RelationshipFragment fragment = new RelationshipFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(ARG_LONG_USER_ID,authorId);
        bundle.putInt(ARG_INTEGER_TYPE,type);
        bundle.putBoolean(IS_SELECT_MODE,hideRelationShip);
        fragment.setArguments(bundle);
        return fragment;
    }
    public RelationshipFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Arguments are read here with no null check, so the fragment must be built through
     * newInstance. The footer is added to the inner ListView before setAdapter, since older
     * Android ListView versions only accept a footer before the adapter is set. refreshList runs
     * at the end, so each view creation starts a fresh load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        userId = bundle.getLong(ARG_LONG_USER_ID);
        relationType = bundle.getInt(ARG_INTEGER_TYPE);
        selectMode = bundle.getBoolean(IS_SELECT_MODE);
        View root = inflater.inflate(R.layout.weibo_fragment_relationship, null);
        loadingView = root.findViewById(R.id.load);
        emptyView = root.findViewById(R.id.noData);
        footerView = inflater.inflate(R.layout.weibo_list_footer, null);
        listView = (PullToRefreshListView) root.findViewById(R.id.list_view);
        adapter = new UserAdapter();
        listView.getRefreshableView().addFooterView(footerView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        listView.setOnLastItemVisibleListener(this);
        refreshList();
        return root;
    }

    /**
     * cancel(true) may interrupt the background fetch, and a cancelled AsyncTask gets onCancelled
     * instead of onPostExecute, so onUsersLoaded does not touch views after the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        loadTask = null;
    }

    /**
     * Shows the empty view when users is null or empty and always hides the loading view; it is
     * called after both failed and successful refreshes.
     */
    private void updateEmptyState() {
        if(users == null || users.size() == 0)
            emptyView.setVisibility(View.VISIBLE);
        else
            emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View v,
			int position, long id) {
		// parent.getAdapter() is the list's wrapping adapter, so a tap on the footer row yields
		// null, and the null check ignores it.
		MicroblogFriendshipUserInfo friendshipUserInfo = (MicroblogFriendshipUserInfo) parent.getAdapter().getItem(position);
		if(friendshipUserInfo != null){
			if(selectMode){
				Intent intent = new Intent();
				// In select mode the uid is returned as a string extra under "uid", and the host
				// activity closes with RESULT_OK.
				intent.putExtra("uid", String.valueOf(friendshipUserInfo.getUid()));
	            getActivity().setResult(Activity.RESULT_OK,intent);
	            getActivity().finish();
			}
			else{
				WeiboActivityUtils.openUserPage(getActivity(),friendshipUserInfo.getUid());
			}
		}
	}

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshList();
    }

    /**
     * Runs unless a refresh is already in flight. An unfinished page load is cancelled and
     * replaced, so its result never arrives and loadState goes straight from 2 to 1. A refresh
     * passes Long.MAX_VALUE as its id, while page loads pass the last user's fid. UserListTask
     * takes isRefresh from isFirstPage(), which must hold for this id so the result is handled as
     * a refresh.
     */
    private void refreshList() {
        if(loadState != 1)
        {
            loadState = 1;

            if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
                loadTask.cancel(true);
            }
            loadTask = new UserListTask(Long.MAX_VALUE);
            BaseListTask.executeTask(loadTask, new Void[0]);
        }
    }

	@Override
    public void onLastItemVisible() {
		// Starts a page only when the list is idle, more data is expected and at least one user
		// exists to page from. The last user's fid becomes the new task's id.
		if (hasMore && loadState == 0 && !users.isEmpty()) {
			loadState = 2;
	        MicroblogFriendshipUserInfo lastItem=users.get(users.size()-1);
	        if(lastItem!=null){
	        	footerView.setVisibility(View.VISIBLE);
	        	loadTask = new UserListTask(lastItem.getFid());
	        	BaseListTask.executeTask(loadTask, new Void[0]);
	        }
		}
	}

    /**
     * Reads the fragment's users list directly, so every change to that list must be followed by
     * notifyDataSetChanged, as onUsersLoaded does.
     */
    private class UserAdapter extends BaseAdapter {

        /**
         * Built from getActivity() when the adapter is constructed, so the adapter must be created
         * while the fragment is attached; onCreateView does this.
         */
        private LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        public UserAdapter() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public int getCount() {
            return users.size();
        }
        @Override
        public MicroblogFriendshipUserInfo getItem(int i) {
			return getUserAt(i);
        }

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; onItemClick looks the user up by position instead.
			return 0;
		}
		
        /**
         * Returns null for any position outside users, such as the footer row, instead of
         * throwing.
         */
        public MicroblogFriendshipUserInfo getUserAt(int position) {
            return position >= 0 && position < users.size() ? users.get(position) : null;
        }

        /**
         * Rows are recycled through convertView, and every field is rebound on each call. The
         * follower text is the fan count with the weibo_follower string appended directly and no
         * space; for example, 12 fans shows as "12" followed by that label.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.weibo_list_item_relationship, null);
            }

            MicroblogFriendshipUserInfo user = getUserAt(position);
            ImageView avatar = (ImageView) convertView.findViewById(R.id.avatar);
            TextView name = (TextView) convertView.findViewById(R.id.name);
            TextView followerCount = (TextView) convertView.findViewById(R.id.follwer_count);
            ContentServiceAvatarManager.displayAvatar(user.getUid(),avatar);
            UserAdapterHelper.displayUser(user.getUid(),name);
            followerCount.setText(String.valueOf(user.getFansNum())+getResources().getString(R.string.weibo_follower));

            return convertView;
        }
    }

    /**
     * Fetches one page of followings or followers off the main thread and applies it in
     * onPostExecute. Whether it acts as a refresh is fixed when it is constructed.
     */
    private class UserListTask extends BaseListTask {

    	boolean isRefresh = false;
    	
    	public UserListTask(long id) {
            super(RelationshipFragment.this.getActivity(), id);
            isRefresh = isFirstPage();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    	
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        
        @Override
        protected Object doInBackground(Object... args) {
            return loadUsers((Void[]) args);
        }

        @Override
        protected void onPostExecute(Object result) {
            onUsersLoaded((List<MicroblogFriendshipUserInfo>) result);
        }

        /**
         * Returns null when no network is available, when the service returns no list object, or
         * when it throws a DaoException, which is kept in exception for the error toast. An empty
         * list means the service returned no users.
         */
        protected List<MicroblogFriendshipUserInfo> loadUsers(Void... args) {
            List<MicroblogFriendshipUserInfo> friendshipUserList = null;
            if (!NetworkUtils.isNetworkAvailable(RelationshipFragment.this.getActivity())) {
                return friendshipUserList;
            }
            try {
                long microBlogAppId= WeiboConfig.getOrgId();
                long currentNdApId = WeiboConfig.getVirtualOrgId();
            	MicroblogFriendshipUserList userInfoList;
            	// Chooses getFollowingList for type 0 and getFollowerList otherwise; both are
            	// paged by the maxId and pageSize inherited from BaseListTask.
            	if(relationType==0){
            		userInfoList = MicroblogManager.INSTANCE.getMicroblogFriendshipService().getFollowingList(userId,maxId,pageSize,microBlogAppId,currentNdApId);
            	}
            	else{
            		userInfoList = MicroblogManager.INSTANCE.getMicroblogFriendshipService().getFollowerList(userId,maxId,pageSize,microBlogAppId,currentNdApId);
            	}
                if(userInfoList!=null)
                	friendshipUserList = userInfoList.getItems();
            } catch (DaoException e) {
            	exception = e;
                e.printStackTrace();
            }
            return friendshipUserList;
        }

        /**
         * Runs on the main thread. A refresh ends the pull indicator and then either reports an
         * error or replaces users. A page load hides the footer and then appends. Each branch
         * checks loadState, so a result lands only while its kind of load is still the active one.
         */
        protected void onUsersLoaded(List<MicroblogFriendshipUserInfo> result) {
            super.onPostExecute(result);
            
            if(isRefresh)
            {
            	listView.onRefreshComplete();

	            // A null result with the network up means the service failed, so the stored
	            // exception's message is shown. With the network down, loadUsers returned null
	            // before calling the service, and no toast appears.
	            if (result == null){
					if(NetworkUtils.isNetworkAvailable(RelationshipFragment.this.getActivity()))
					{
						ToastUtils.showToast(context,ErrorMessageHelper.getErrorMessage(context,exception));
					}
					loadState = 0;
	                updateEmptyState();
	            } else {
	                if (loadState == 1)
	                {
	                	users.clear();
	                	users.addAll(result);
	                	adapter.notifyDataSetChanged();
		            	// An empty first page turns paging off, and any non-empty refresh turns it
		            	// back on, even after earlier paging had reached the end.
		            	if(result.size()==0)
		            		hasMore = false;
		            	else
		            		hasMore = true;
	                	updateEmptyState();
	                	
	                	// The current time is formatted as an abbreviated date and time, and it is
	                	// set only on the pull-from-start loading layout (true, false).
	                	String label = DateUtils.formatDateTime(RelationshipFragment.this.getActivity(), System.currentTimeMillis(),
	                            DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
	                	RelationshipFragment.this.listView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
	                	
	                	loadState = 0;
	                }
	            }
            }
            else 
            {
            	footerView.setVisibility(View.GONE);
            	
            	if (result == null){
            		ToastUtils.showToast(context,ErrorMessageHelper.getErrorMessage(context,exception));
            		// A failed page may be asked for again, unless a refresh has taken over.
            		if (loadState == 2)
            			loadState = 0;
            	} else {
            		if (loadState == 2)
            		{
            			users.addAll(result);
            			adapter.notifyDataSetChanged();
		                // An empty page ends paging; a non-empty page leaves hasMore unchanged.
		                if(result.size()==0)
		                    hasMore = false;
		                loadState = 0;
            		}
            	}
            }
        	
        	// Every finished task, successful or not, records a page-load event labelled by list
        	// kind and timed from the startTime kept by BaseListTask.
        	TrackUtils.trackPageLoad(relationType==0 ? "关注列表" : "粉丝列表", startTime);
        }
    }

}
