/*
 * Shows the user's check records as a paged, pull-to-refresh list, and two floating buttons call
 * createRandom and createTimeline to start a new check. Each page is requested with the stored
 * user token and a page size of 10. The nested callback parses the reply, stores the returned
 * token, and either rebuilds the list or appends to it. initFirstPageData puts locally saved
 * drafts ahead of server entries. indexPage and totalPage are shared: the loading listener moves
 * indexPage forward before a request, and the callback overwrites it from the reply or steps it
 * back.
 */
package com.cymevio.scheck.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cymevio.scheck.R;
import com.cymevio.scheck.adapter.CheckListAdapter;
import com.cymevio.scheck.base.BaseActivity;
import com.cymevio.scheck.bean.CheckBean;
import com.cymevio.scheck.bean.CheckDetailBean;
import com.cymevio.scheck.bean.CheckListBean;
import com.cymevio.scheck.bean.CreateCheckBean;
import com.cymevio.scheck.callback.PageCallback;
import com.cymevio.scheck.database.DistCheck;
import com.cymevio.scheck.helper.DbHelper;
import com.cymevio.scheck.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as its own XRecyclerView loading listener, so pull-to-refresh and scroll-to-end both end in
 * refreshData with whatever indexPage holds at that moment.
 */
public class CheckListActivity extends BaseActivity implements XRecyclerView.LoadingListener {
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    @BindView(R.id.empty_view)
    TextView emptyView;
    private CheckListAdapter adapter;
    /**
     * Holds the rows the adapter shows; it stays null until the first successful refresh, and the
     * load-more branch of the callback relies on that refresh having happened.
     */
    private List<CheckListBean> list;
    /**
     * 1-based page to request next; the callback also reads it back through getCurrentPage.
     */
    private int indexPage = 1;
    /**
     * Page count from the last successful reply; it is 0 until then, so onLoadMore shows the
     * no-more message before any page has arrived.
     */
    private int totalPage = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {

        setDefault("\u6211\u7684\u68c0\u67e5\u8bb0\u5f55");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setLoadingListener(this);
        recyclerView.setEmptyView(emptyView);
        // Loads at once with indexPage still at its starting value of 1.
        refreshData();
    }

    private void refreshData() {
        showProgressDialog("\u6b63\u5728\u83b7\u53d6\u6570\u636e\u4e2d...");
        // The user token from DbHelper goes with each call, 10 is the page size, and every request
        // gets a fresh CheckListCallBack.
        getApi().GetSafetyInspectData(getDBHelper().getUser().getToken(), indexPage, 10, new CheckListCallBack());
    }

    @OnClick(R.id.fab_random)
    void createSingleCheck() {
        createRandom();
    }

    @OnClick(R.id.fab_time_line)
    void createTemplateCheck() {
        createTimeline();
    }

    @Override
    public void onRefresh() {
        // Restarts at page 1 however many pages were loaded so far.
        indexPage = 1;
        refreshData();
    }

    @Override
    public void onLoadMore() {
        // Example: after page 2 of 3, indexPage becomes 3 and that page is requested; at 3 of 3
        // only the message is shown. indexPage is raised before the request, which is why the
        // failure handlers step it back.
        if (indexPage < totalPage) {
            indexPage = indexPage + 1;
            refreshData();
        } else {
            ToastUtil.showMessage("\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86");
        }
    }

    // Puts locally saved (draft) checks first and drops server entries that match one of them
    static List<CheckListBean> initFirstPageData(DbHelper dbHelper, List<CheckListBean> list) {
        // When the database holds no drafts, the server list is returned unchanged as the same
        // object.
        List<DistCheck> checkList = dbHelper.getDistCheckList();
        List<CheckListBean> newList = new ArrayList<>();
        if (checkList != null && checkList.size() > 0) {
            Map<String, CheckBean> checkMap = new HashMap<>();
            for (DistCheck distCheck : checkList) {
                CheckBean checkBean = new Gson().fromJson(distCheck.getSaveCheck(), CheckBean.class);
                // Keyed by the draft's detail id, which is later matched against the guid of
                // server entries; two drafts with the same id leave one key, but both still become
                // rows.
                checkMap.put(checkBean.getDetailId(), checkBean);
                List<CreateCheckBean> createCheckList = new Gson().fromJson(distCheck.getSubmitCheckList(), new TypeToken<List<CreateCheckBean>>() {
                }.getType());
                // Only the first submitted entry supplies the row's name, place, date and checker,
                // so each draft's submit list must hold at least one entry.
                CreateCheckBean createCheckBean = createCheckList.get(0);
                CheckDetailBean checkDetailBean = new CheckDetailBean();
                checkDetailBean.setName(createCheckBean.getName());
                checkDetailBean.setCheckPlace(createCheckBean.getCheckPlace());
                checkDetailBean.setCheckDate(createCheckBean.getCheckDate());
                checkDetailBean.setChecker(createCheckBean.getCheckUser());
                CheckListBean checkListBean = new CheckListBean();
                checkListBean.setName(createCheckBean.getName());
                checkListBean.setCheckPlace(createCheckBean.getCheckPlace());
                checkListBean.setCheckDate(createCheckBean.getCheckDate());
                checkListBean.setCheckers(createCheckBean.getCheckUser());
                List<CheckDetailBean> detailBeans = new ArrayList<>();
                detailBeans.add(checkDetailBean);
                checkListBean.setDetailList(detailBeans);
                // The row is flagged as a draft and carries its database id and both raw JSON
                // strings with it.
                checkListBean.setDist(true);
                checkListBean.setDistCheckId(distCheck.getId());
                checkListBean.setSaveCheck(distCheck.getSaveCheck());
                checkListBean.setCreateSubmitList(distCheck.getSubmitCheckList());
                newList.add(checkListBean);
            }
            for (CheckListBean checkListBean : list) {
                // Example: a draft with detail id X hides a server row whose guid is X; the server
                // rows that remain keep their order after all drafts.
                if (checkMap.get(checkListBean.getGuid()) != null) {
                    continue;
                }
                newList.add(checkListBean);
            }
            return newList;
        }
        return list;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_mywork_list;
    }

    /**
     * Inner class so it can read and change the activity's indexPage, totalPage, list and adapter.
     */
    class CheckListCallBack extends PageCallback {
        @Override
        public int getCurrentPage() {
            return indexPage;
        }

        @Override
        public void onSuccess(String jsontoken, JSONObject data, int pageIndex, int pageTotal, boolean refreshResult, boolean isLast) {
            super.onSuccess(jsontoken, data, pageIndex, pageTotal, refreshResult, isLast);
            removeProgressDialog();
            // Stores the token returned with the reply for the next request.
            getDBHelper().refreshToken(jsontoken);
            List<CheckListBean> list = getParseHelper().parseCheckList(data);
            // The reply's page numbers replace the local ones, so the next onLoadMore compares
            // against the server's total.
            indexPage = pageIndex;
            totalPage = pageTotal;
            if (refreshResult) {
                // A refresh builds a new list and a new adapter instead of clearing the old ones.
                CheckListActivity.this.list = new ArrayList<>();
                CheckListActivity.this.list.addAll(initFirstPageData(getDBHelper(), list));
                adapter = new CheckListAdapter(CheckListActivity.this, CheckListActivity.this.list);
                recyclerView.setAdapter(adapter);
                recyclerView.refreshComplete();
            } else {
                // Server items that a draft stands in for are left out here too.
                for (CheckListBean bean : initFirstPageData(getDBHelper(), list)) {
                    // Draft rows were already placed at the top by the first page, so only server
                    // rows are appended.
                    if (!bean.isDist()) {
                        CheckListActivity.this.list.add(bean);
                    }
                }
                adapter.notifyDataSetChanged();
                recyclerView.loadMoreComplete();
            }
            // Load-more stays off after the last page until a later reply turns it back on.
            if (isLast) {
                recyclerView.setLoadingMoreEnabled(false);
            } else {
                recyclerView.setLoadingMoreEnabled(true);
            }
        }

        @Override
        public void onError(String jsontoken, int code, String msg, int currentPage) {
            super.onError(jsontoken, code, msg, currentPage);
            getDBHelper().refreshToken(jsontoken);
            removeProgressDialog();
            // Example: a load-more for page 3 fails and currentPage is 3; indexPage becomes 2, so
            // the next scroll asks for 3 again.
            indexPage = currentPage;
            ToastUtil.showMessage(msg);
            // A failed load-more asks for the same page next time.
            if (indexPage == 1) {
                recyclerView.refreshComplete();
            } else {
                indexPage--;
                recyclerView.loadMoreComplete();
            }
        }

        @Override
        public void onFailure(Throwable t, int code) {
            super.onFailure(t, code);
            removeProgressDialog();
            // Network or HTTP failures keep the requested page; the int passed in is the HTTP
            // status, not a page. The token is not refreshed here.
            ToastUtil.showMessage("\u83b7\u53d6\u6570\u636e\u5931\u8d25");
            // indexPage here is still the page that was asked for, since onLoadMore raised it
            // before the request; on page 1 only the refresh is ended.
            if (indexPage == 1) {
                recyclerView.refreshComplete();
            } else {
                indexPage--;
                recyclerView.loadMoreComplete();
            }
        }
    }
}
