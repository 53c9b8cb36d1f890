/*
 * Drives the home screen's load cycle. loadData records whether there is a user and a network and
 * shows the local drafts at once. It then either asks for a login or requests the reference data,
 * whose CompositeCallBack stores each item in ACache before loadLists asks for page 1 of both
 * server lists. Each ListCallBack merges its page with the drafts through showCheckList or
 * showRectList. Swipe refresh, the retry dialog and the login, server-change and reset events
 * rerun loadData, while onRestart and ListDataChangeEvent only redraw the drafts and reload the
 * lists; the online and signedIn fields carry the last load's state between these entry points.
 */
package com.cymevio.scheck.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cymevio.scheck.R;
import com.cymevio.scheck.adapter.MainCheckAdapter;
import com.cymevio.scheck.adapter.MainRectAdapter;
import com.cymevio.scheck.base.BaseActivity;
import com.cymevio.scheck.bean.CheckListBean;
import com.cymevio.scheck.bean.RectDetailBean;
import com.cymevio.scheck.callback.BaseCallback;
import com.cymevio.scheck.callback.PageCallback;
import com.cymevio.scheck.database.User;
import com.cymevio.scheck.dialog.LoginDialog;
import com.cymevio.scheck.dialog.ReTryDialog;
import com.cymevio.scheck.dialog.SetHttpDialog;
import com.cymevio.scheck.event.ChangeHttpEvent;
import com.cymevio.scheck.event.ListDataChangeEvent;
import com.cymevio.scheck.event.LoginSuccessEvent;
import com.cymevio.scheck.event.NetworkChangeEvent;
import com.cymevio.scheck.event.ResetEvent;
import com.cymevio.scheck.receiver.ConnectionChangeReceiver;
import com.cymevio.scheck.utils.ACache;
import com.cymevio.scheck.utils.CheckHelper;
import com.cymevio.scheck.utils.CommonUtil;
import com.cymevio.scheck.utils.SpanUtils;
import com.cymevio.scheck.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Home screen: local drafts first, then page 1 of the user's inspections and rectifications. With
 * a stored user and the network up it first fetches the reference data into ACache; without a user
 * it asks to log in.
 */
public class MainActivity extends BaseActivity {

    /**
     * Its spinner is stopped by loadData's no-user and offline branches, and otherwise by
     * whichever callback answers first.
     */
    @BindView(R.id.srl_layout)
    SwipeRefreshLayout srlLayout;
    /**
     * Shown only when the merged inspection list, drafts included, is empty.
     */
    @BindView(R.id.tv_no_check)
    TextView tvNoCheck;
    /**
     * Shown only when the merged rectification list, drafts included, is empty.
     */
    @BindView(R.id.tv_no_rect)
    TextView tvNoRect;
    @BindView(R.id.lv_my_rect)
    ListView lvMyRect;
    @BindView(R.id.lv_my_check)
    ListView lvMyCheck;
    @BindView(R.id.tvPrivacy)
    TextView tvPrivacy;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it lives exactly as long as this
     * screen.
     */
    private ConnectionChangeReceiver receiver;
    // The state seen by the last load, so that a change back to online reloads, and a logout seen
    // on return asks to log in.
    private boolean online;
    private boolean signedIn;

    @OnClick(R.id.fab_random)
    void createSingleCheck() {
        createRandom();
    }

    @OnClick(R.id.fab_time_line)
    void createTemplateCheck() {
        createTimeline();
    }

    @OnClick(R.id.more_my_rect)
    void gotoMoreMyRect() {
        openList(RectListActivity.class);
    }

    @OnClick(R.id.more_my_check)
    void gotoMoreMyCheck() {
        openList(CheckListActivity.class);
    }

    /** The lists load with the stored user's token: without one, the user is asked to log in. */
    private void openList(Class list) {
        if (getDBHelper().getUser() != null)
            launcher(list);
        else
            login();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("安全检查");
        // The dialog is added with commitAllowingStateLoss, so a tap that lands after the state
        // has been saved does not throw.
        setLeftLayout("服务器", -1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSupportFragmentManager().beginTransaction().add(new SetHttpDialog(), null).commitAllowingStateLoss();
            }
        });
        setRightLayout("设置", -1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launcher(SettingActivity.class);
            }
        });
        // The span alone only colours the text; the movement method set next is what makes the
        // link respond to taps.
        tvPrivacy.setText(new SpanUtils().append("《隐私政策》").setUrlColor(getResources().getColor(R.color.colorPrimary)).setUrl(LoginDialog.PRIVACY_URL).create());
        tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        // A pull refetches everything, reference data included, not just the two lists.
        srlLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        lvMyCheck.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CheckListBean bean = (CheckListBean) parent.getItemAtPosition(position);
                Intent intent = new Intent(MainActivity.this, CheckDetailActivity.class);
                intent.putExtra("type", "show");
                // Drafts are rebuilt from their stored JSON, as the check list does.
                if (bean.isDist() || !TextUtils.isEmpty(bean.getCreateSubmitList()))
                    bean = CheckHelper.formatDist(bean);
                intent.putExtra("data", bean);
                startActivity(intent);
            }
        });
        lvMyRect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivity.this, RectDetailActivity.class);
                // Rectification rows need no rebuilding and are passed to the detail screen as
                // they are.
                intent.putExtra("data", (RectDetailBean) parent.getItemAtPosition(position));
                startActivity(intent);
            }
        });
        // Sticky registration also delivers events posted while this screen was not registered,
        // such as a login finished elsewhere; each handler removes its event so it is not
        // delivered again.
        EventBus.getDefault().registerSticky(this);
        receiver = new ConnectionChangeReceiver();
        // Connectivity broadcasts go to the receiver; the reaction to a network change is in the
        // NetworkChangeEvent handler.
        registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // First load; later loads come from refresh, retry, events or onRestart.
        loadData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from another screen: a logout there asks to log in again, and the lists show what
        // was saved or sent there. The reference data is not fetched again.
        if (getDBHelper().getUser() == null) {
            // signedIn true means the last load had a user who is now gone, so loadData runs and
            // asks to log in; if it was already false, the login prompt was shown before and is
            // not repeated.
            if (signedIn)
                loadData();
        } else {
            showDrafts();
            if (CommonUtil.isNetWorkAvailable(false))
                loadLists();
        }
    }

    @Override
    protected void onDestroy() {
        // Both registrations from onCreate are undone before the base teardown.
        unregisterReceiver(receiver);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Drafts are shown at once; online, the reference data is fetched, then the lists.
     */
    private void loadData() {
        User user = getDBHelper().getUser();
        // Recorded so that the NetworkChangeEvent handler can tell a return to online from a
        // repeated online report.
        online = CommonUtil.isNetWorkAvailable(false);
        signedIn = user != null;
        showDrafts();
        if (user == null) {
            srlLayout.setRefreshing(false);
            login();
        } else if (online) {
            // The lists are requested only after this reply succeeds, so they load with the
            // reference data already cached.
            getApi().getCompositeData(user.getToken(), new CompositeCallBack());
        } else {
            srlLayout.setRefreshing(false);
        }
    }

    private void loadLists() {
        User user = getDBHelper().getUser();
        // A reply that arrives after a logout finds no user: there is nothing to load then.
        if (user == null)
            return;
        String token = user.getToken();
        // Two independent requests, page 1 with 10 rows each; the flag tells the shared callback
        // class which list its reply fills.
        getApi().GetSafetyInspectData(token, 1, 10, new ListCallBack(false));
        getApi().GetRectificationMeasuresData(token, 1, 10, new ListCallBack(true));
    }

    /** The local drafts alone, until the server's lists arrive. */
    private void showDrafts() {
        // Empty server lists leave only what the database holds, so the drafts appear before any
        // reply.
        showCheckList(new ArrayList<CheckListBean>());
        showRectList(new ArrayList<RectDetailBean>());
    }

    private void showCheckList(List<CheckListBean> list) {
        // The returned list, not the argument, is what the adapter shows and what decides whether
        // the empty label is visible.
        list = CheckListActivity.initFirstPageData(getDBHelper(), list);
        lvMyCheck.setAdapter(new MainCheckAdapter(this, list));
        tvNoCheck.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void showRectList(List<RectDetailBean> list) {
        List<RectDetailBean> merged = new ArrayList<>();
        // Fills the new merged list from the database and the server page, so the argument itself
        // is not shown directly.
        RectListActivity.getDistRectList(getDBHelper(), merged, list);
        lvMyRect.setAdapter(new MainRectAdapter(this, merged));
        tvNoRect.setVisibility(merged.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void showRetryDialog(String title) {
        final ReTryDialog dialog = new ReTryDialog();
        dialog.setData(title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissAllowingStateLoss();
                // Retrying restarts the whole load, reference data first, whichever request
                // failed.
                loadData();
            }
        });
        getSupportFragmentManager().beginTransaction().add(dialog, null).commitAllowingStateLoss();
    }

    public void onEventMainThread(LoginSuccessEvent event) {
        // Removed so that a later sticky registration does not replay an old login.
        EventBus.getDefault().removeStickyEvent(event);
        loadData();
    }

    public void onEventMainThread(ChangeHttpEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        // A new server address invalidates both the cached reference data and the lists, so
        // everything reloads.
        loadData();
    }

    public void onEventMainThread(ListDataChangeEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        // The drafts at once (an uploaded one is gone), then the server's lists.
        showDrafts();
        loadLists();
    }

    public void onEventMainThread(NetworkChangeEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        // Reloads only on a change from offline to online: with online false and available true,
        // loadData runs; an online-to-online report does nothing, and going offline only records
        // false.
        if (event.available && !online)
            loadData();
        online = event.available;
    }

    /**
     * The server refused the token: this screen comes to the front, the user is dropped and asked to
     * log in again.
     */
    public void onEventMainThread(ResetEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        // The user is deleted before loadData runs, so that load takes its no-user branch and asks
        // to log in.
        getDBHelper().deleteUser();
        // CLEAR_TOP with SINGLE_TOP closes the screens above this one and reuses this instance
        // rather than starting a second home screen.
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        loadData();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_main;
    }

    class CompositeCallBack extends BaseCallback {
        @Override
        public void onSuccess(JSONObject json, String token) {
            super.onSuccess(json, token);
            // The reply carries a token, which is stored so that the list requests started next
            // use it.
            getDBHelper().refreshToken(token);
            // Each item is kept under its lower-cased name, the keys the create screens read.
            ACache cache = ACache.get(MainActivity.this);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Every value is stored as text: a nested object or array is kept as its JSON
                // string.
                cache.put(key.toLowerCase(), json.opt(key).toString());
            }
            // Started only now, after every item is cached.
            loadLists();
        }

        @Override
        public void onError(int code, String message, String token) {
            super.onError(code, message, token);
            getDBHelper().refreshToken(token);
            srlLayout.setRefreshing(false);
            // 301 means the token was refused: the user is dropped and loadData, finding no user,
            // asks to log in. Any other code shows a retry dialog with the server's message, or a
            // default when the message is empty.
            if (code == 301) {
                getDBHelper().deleteUser();
                ToastUtil.showMessage("token失效，请重新登录");
                loadData();
            } else {
                showRetryDialog(TextUtils.isEmpty(message) ? "获取基础数据失败" : message);
            }
        }

        @Override
        public void onFailure(Throwable t) {
            super.onFailure(t);
            srlLayout.setRefreshing(false);
            showRetryDialog("获取基础数据失败");
        }
    }

    /**
     * Page 1 of the user's inspections, or of the rectifications.
     */
    class ListCallBack extends PageCallback {
        /**
         * True for the rectification list, false for the inspection list.
         */
        private final boolean rect;

        ListCallBack(boolean rect) {
            this.rect = rect;
        }

        @Override
        public int getCurrentPage() {
            // Always page 1: the home screen shows only the first page of each list.
            return 1;
        }

        @Override
        public void onSuccess(String token, JSONObject data, int currentPage, int maxPage, boolean isFirstPage, boolean isLastPage) {
            super.onSuccess(token, data, currentPage, maxPage, isFirstPage, isLastPage);
            getDBHelper().refreshToken(token);
            // Whichever of the two replies arrives first stops the spinner; the other list may
            // still be loading.
            srlLayout.setRefreshing(false);
            if (rect)
                showRectList(getParseHelper().parseRectList(data));
            else
                showCheckList(getParseHelper().parseCheckList(data));
        }

        @Override
        public void onError(String token, int code, String msg, int currentPage) {
            super.onError(token, code, msg, currentPage);
            getDBHelper().refreshToken(token);
            srlLayout.setRefreshing(false);
            // The server's message is shown as it is, and the drafts already on screen stay.
            ToastUtil.showMessage(msg);
        }

        @Override
        public void onFailure(Throwable t, int code) {
            super.onFailure(t, code);
            srlLayout.setRefreshing(false);
            // On a transport failure the list keeps the drafts shown by the last redraw.
            ToastUtil.showMessage("获取数据失败");
        }
    }
}
