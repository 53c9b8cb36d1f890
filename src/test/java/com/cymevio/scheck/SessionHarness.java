/*
 * Lets the session tests act as a second client against the test server, start the home screen's
 * pull-to-refresh without a gesture, empty the ACache directory, and build Callable conditions for
 * waitUntil. post reaches the test server's SafetyinsPection API over plain HTTP, and lisiRecords
 * chains two posts: Login first, then SafetyInspectApproval with the token that Login returned.
 * The other conditions read the app's database, the ACache entries or the home screen's views each
 * time they are called.
 */
package com.cymevio.scheck;

import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import com.cymevio.scheck.activity.MainActivity;
import com.cymevio.scheck.utils.ACache;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/** Helpers of the session and home tests: another phone's data on the server, pull-to-refresh, the network. */
public abstract class SessionHarness extends AppHarness {

    /**
     * The ACache keys that cached() requires; each one must hold either a JSON object or a JSON
     * array.
     */
    static final String[] KEYS = {"getsafetyinspecttemplate", "getsafetyinspectapprovalbykey", "getcategorybaselist",
            "getrectificationmeasurescategorylist", "getenterpriseuserdata", "getenterpriseusergroupdata",
            "getrectificationmeasurespersondata", "getcheckplacebaselist"};

    JSONObject post(String endpoint, String token, String body) throws Exception {
        // The token goes in as a query parameter only when it is non-null, so the Login call sends
        // none.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/ehs-t/api/SafetyinsPection/"
                + endpoint + (token == null ? "" : "?token=" + token)).openConnection();
        c.setDoOutput(true);
        OutputStream out = c.getOutputStream();
        out.write(body.getBytes("UTF-8"));
        out.close();
        // The "\\A" delimiter makes Scanner return the whole body as one token; HttpURLConnection
        // throws IOException here on an error status, so the test fails rather than parsing an
        // error page.
        return new JSONObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
    }

    /** From another phone, lisi records an inspection with one rectification for zhangsan per problem. */
    void lisiRecords(String... problems) throws Exception {
        // Signs in as lisi first, because the recording post needs lisi's token.
        String token = post("Login", null, "{\"name\":\"lisi\",\"password\":\"123456\"}").getString("token");
        StringBuilder items = new StringBuilder();
        // Each problem becomes one item, with commas only between items; ("a", "b") gives two
        // items, each with one rectification that repeats its own description.
        for (String p : problems)
            items.append(items.length() == 0 ? "" : ",").append("{\"Contents\":\"").append(p).append("\",\"CheckPlace\":\"仓库\",\"Result\":1,")
                    .append("\"RectificationMeasuresData\":[{\"RectificationProblemDesc\":\"").append(p)
                    .append("\",\"RectificationPeople\":\"11\",\"RectificationPeopleName\":\"张三\"}]}");
        post("SafetyInspectApproval", token, "{\"name\":\"消防检查\",\"checkDT\":\"2024/05/01\",\"templateId\":-1,\"data\":[" + items + "]}");
    }

    static void pull(MainActivity home) throws Exception {
        SwipeRefreshLayout layout = (SwipeRefreshLayout) home.findViewById(R.id.srl_layout);
        // setRefreshing(true) only shows the spinner and does not notify the listener, so the
        // private listener is read by reflection and called directly; idle() then runs the work it
        // posted.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
        idle();
    }

    void clearCache() {
        // Deletes only the files directly inside the ACache directory under the app's cache dir.
        for (File f : new File(app.getCacheDir(), "ACache").listFiles())
            f.delete();
    }

    Callable<Boolean> signedIn() {
        // Signed in means the database holds a user, whatever any dialog shows.
        return () -> app.getDBHelper().getUser() != null;
    }

    /** All 8 items of the reference data are in ACache. */
    Callable<Boolean> cached() {
        // Returns false at the first key that has neither a cached object nor a cached array.
        return () -> {
            for (String key : KEYS)
                if (ACache.get(app).getAsJSONObject(key) == null && ACache.get(app).getAsJSONArray(key) == null)
                    return false;
            return true;
        };
    }

    static ListView list(MainActivity home, int id) {
        return (ListView) home.findViewById(id);
    }

    static Callable<Boolean> listed(MainActivity home, int id, int count) {
        // Compares the adapter's count exactly, so extra rows fail the condition as much as
        // missing ones.
        return () -> list(home, id).getAdapter().getCount() == count;
    }

    static Callable<Boolean> shown(MainActivity home, Class<? extends Fragment> type) {
        return () -> fragment(home, type) != null;
    }
}
