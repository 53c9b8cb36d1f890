/*
 * Shows a paged list of rectification items from the server, ten per page, with records from the
 * local database placed ahead of them, and supports pull-to-refresh and load-more through
 * XRecyclerView. refreshData sends a request for indexPage. The inner RectListCallBack receives
 * the reply, stores the returned token and syncs indexPage and totalPage. On a refresh it rebuilds
 * list and adapter; on a load-more it appends to them. getDistRectList does the merge in both
 * paths, and the load-more path drops its local entries because the refresh already showed them.
 */
package com.cymevio.scheck.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cymevio.scheck.R;
import com.cymevio.scheck.adapter.RectListAdapter;
import com.cymevio.scheck.base.BaseActivity;
import com.cymevio.scheck.bean.RectDetailBean;
import com.cymevio.scheck.callback.PageCallback;
import com.cymevio.scheck.database.DistRect;
import com.cymevio.scheck.helper.DbHelper;
import com.cymevio.scheck.utils.ToastUtil;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RectListActivity extends BaseActivity implements XRecyclerView.LoadingListener {
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    @BindView(R.id.empty_view)
    TextView emptyView;

    private RectListAdapter adapter;
    private List<RectDetailBean> list;
    /**
     * One-based page number of the last request. The callback overwrites it with the server's
     * page, and the error paths roll it back.
     */
    private int indexPage = 1;
    /**
     * Stays 0 until the first successful reply. Until then onLoadMore compares 1 < 0 and only
     * shows the no-more-data toast.
     */
    private int totalPage = 0;

    @OnClick(R.id.fab_random)
    void createSingleCheck() {
        createRandom();
    }

    @OnClick(R.id.fab_time_line)
    void createTemplateCheck() {
        createTimeline();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setDefault("隐患整改");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setLoadingListener(this);
        recyclerView.setEmptyView(emptyView);
        refreshData();
    }

    private void refreshData() {
        showProgressDialog("正在获取数据中...");
        // Sends the stored user's token, the current indexPage and a page size of 10, and hands
        // the reply to a new RectListCallBack.
        getApi().GetRectificationMeasuresData(getDBHelper().getUser().getToken(), indexPage, 10, new RectListCallBack());
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes the reply replace the whole list instead of being appended to
        // it.
        indexPage = 1;
        refreshData();
    }

    @Override
    public void onLoadMore() {
        // Example: with indexPage 2 and totalPage 3, this requests page 3. Once indexPage reaches
        // 3, no request is sent.
        if (indexPage < totalPage) {
            indexPage++;
            refreshData();
        } else {
            ToastUtil.showMessage("没有更多数据了");
        }
    }

    /**
     * Fills the list with locally stored rectifications first, then adds the
     * server items that have no local counterpart.
     */
    static void getDistRectList(DbHelper dbHelper, List<RectDetailBean> shown, List<RectDetailBean> list) {
        // Local entries are keyed by the string form of their rectId, and each server item is
        // looked up by its getId(). For example, a local rectId 42 gives the key "42", so a server
        // item whose id is "42" is skipped. If there are no local records, or the result is null,
        // every server item is added in the order the server gave.
        List<DistRect> distRectList = dbHelper.getDistRectList();
        if (distRectList != null && distRectList.size() > 0) {
            Map<String, DistRect> map = new HashMap<>();
            for (DistRect rect : distRectList) {
                map.put(String.valueOf(rect.getRectId()), rect);
                // The stored detail JSON becomes a bean flagged as dist. This flag is what lets
                // the load-more path in the callback filter these entries out.
                RectDetailBean bean = new Gson().fromJson(rect.getRectDetail(), RectDetailBean.class);
                bean.setDist(true);
                bean.setDistRectId(rect.getId());
                bean.setRectDetail(rect.getRectDetail());
                // shown is the displayed list; the parameter list holds the server page that was
                // just fetched.
                shown.add(bean);
            }
            for (RectDetailBean bean : list) {
                if (map.get(bean.getId()) != null) {
                    continue;
                }
                shown.add(bean);
            }
        } else {
            shown.addAll(list);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_mywork_list;
    }

    class RectListCallBack extends PageCallback {

        @Override
        public int getCurrentPage() {
            return indexPage;
        }

        @Override
        public void onSuccess(String token, JSONObject response, int page, int totalPage, boolean isRefresh, boolean isLastPage) {
            super.onSuccess(token, response, page, totalPage, isRefresh, isLastPage);
            removeProgressDialog();
            // Each reply carries a token, which replaces the stored one before the data is used.
            getDBHelper().refreshToken(token);
            List<RectDetailBean> list = getParseHelper().parseRectList(response);
            indexPage = page;
            RectListActivity.this.totalPage = totalPage;
            if (isRefresh) {
                // A refresh throws away the old list and adapter and builds new ones with the
                // local records first.
                RectListActivity.this.list = new ArrayList<>();
                getDistRectList(getDBHelper(), RectListActivity.this.list, list);
                adapter = new RectListAdapter(RectListActivity.this, RectListActivity.this.list);
                recyclerView.setAdapter(adapter);
                recyclerView.refreshComplete();
            } else {
                // Server items with a local counterpart are left out here too.
                List<RectDetailBean> merged = new ArrayList<>();
                getDistRectList(getDBHelper(), merged, list);
                // This path relies on list and adapter having been set by an earlier refresh. Only
                // the server items are appended, because the local ones are already at the top.
                for (RectDetailBean bean : merged) {
                    if (!bean.isDist()) {
                        RectListActivity.this.list.add(bean);
                    }
                }
                adapter.notifyDataSetChanged();
                recyclerView.loadMoreComplete();
            }
            // Load-more stays switched on only while the server reports more pages.
            if (isLastPage) {
                recyclerView.setLoadingMoreEnabled(false);
            } else {
                recyclerView.setLoadingMoreEnabled(true);
            }
        }

        @Override
        public void onError(String token, int code, String message, int page) {
            super.onError(token, code, message, page);
            getDBHelper().refreshToken(token);
            removeProgressDialog();
            // The failed request's page is stored first. For example, if page 3 fails, indexPage
            // becomes 2, so the next load-more asks for page 3 again.
            indexPage = page;
            ToastUtil.showMessage("获取数据失败");
            // Page 1 means the refresh spinner is running; any other page means the load-more
            // footer is, and the next load-more asks for the failed page again.
            if (indexPage == 1) {
                recyclerView.refreshComplete();
            } else {
                indexPage--;
                recyclerView.loadMoreComplete();
            }
        }

        @Override
        public void onFailure(Throwable e, int code) {
            // No page or token comes with a transport failure. So this uses the indexPage that
            // onLoadMore already incremented, and rolls it back the same way.
            super.onFailure(e, code);
            removeProgressDialog();
            ToastUtil.showMessage("获取数据失败");
            if (indexPage == 1) {
                recyclerView.refreshComplete();
            } else {
                indexPage--;
                recyclerView.loadMoreComplete();
            }
        }
    }
}
