/*
 * An abstract callback for paged lists. It reads the same envelope keys as the plain callback but
 * with throwing getters. It computes the page count from data.total at ten items per page and asks
 * the subclass for the current page through getCurrentPage. It then passes the token, the data
 * object and first-page and last-page flags to onSuccess. A reply without a data object goes to
 * onError. Failures carry an HTTP status, and a call that got no response reports 500.
 */
package com.cymevio.scheck.callback;

import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.cymevio.scheck.dialog.ReLoginDialog;
import com.cymevio.scheck.utils.ActivityStack;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class PageCallback implements Callback<ResponseBody> {
    private static final String KEY_SUCCESS = "success";
    private static final String KEY_MESSAGE = "msg";
    private static final String KEY_DATA = "data";
    private static final String KEY_TOKEN = "token";
    private ReLoginDialog reLoginDialog;
    /**
     * Both fields live across responses. maxPage starts at 0 and keeps its earlier value when a
     * reply has no "total".
     */
    private int indexPge = 0;
    private int maxPage = 0;

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            int success = -1, statusCode = response.code();
            String message = null, data, strResult, strToken;
            JSONObject jsonData;
            if(statusCode == 200){
                String res = response.body().string();
                JSONObject json = new JSONObject(res);
                if (json.has(KEY_SUCCESS)) {
                    // getInt and getString throw on values they cannot convert. The catch below
                    // then reports a failure with the HTTP status.
                    success = json.getInt(KEY_SUCCESS);
                }
                if (json.has(KEY_MESSAGE)) {
                    message = json.getString(KEY_MESSAGE);
                }
                if (json.has(KEY_DATA)){
                    data = json.getString(KEY_DATA);
                    if (!TextUtils.isEmpty(data) && !"null".equals(data)){
                        // getJSONObject throws when "data" is an array, which is also reported
                        // as a failure.
                        jsonData = json.getJSONObject(KEY_DATA);
                    }else {
                        jsonData = null;
                    }
                }else {
                    jsonData = null;
                }
                if (json.has(KEY_TOKEN)) {
                    strToken = json.getString(KEY_TOKEN);
                }else {
                    strToken = null;
                }
                // Only the presence of a data object decides success here. The "success" value is
                // not checked on this path.
                if (jsonData != null) {
                    if (jsonData.has("total")) {
                        int total = jsonData.getInt("total");
                        // The division rounds up. Total 25 gives 25/10 + 1 = 3 pages, total 30
                        // gives exactly 3, and total 0 gives 0.
                        if(total%10 == 0){
                            maxPage = total / 10;
                        }else{
                            maxPage = total / 10 + 1;
                        }
                    }
                    // This is read when the reply arrives, so the subclass must already hold the
                    // page number it requested. Page 1 counts as the first page.
                    indexPge = getCurrentPage();
                    boolean isFirstPage;
                    if(indexPge == 1){
                        isFirstPage = true;
                    }else{
                        isFirstPage = false;
                    }
                    // The last-page flag is set only on exact equality. With total 25 and page 3,
                    // maxPage is 3 and the flag is true; with page 2 it is false.
                    if(maxPage == indexPge){
                        onSuccess(strToken,jsonData, indexPge, maxPage, isFirstPage,true);
                    }else{
                        onSuccess(strToken,jsonData, indexPge, maxPage, isFirstPage,false);
                    }
                } else {
                    // success is -1 here when the body had no "success" key.
                    onError(strToken,success,message,getCurrentPage());
                }
            }else if (statusCode == 401 || statusCode == 403){
                showReLoginDialog();
                return;
            }else {
                strResult = response.errorBody().string();
                if (!TextUtils.isEmpty(strResult)){
                    onFailure(new Throwable(strResult),statusCode);
                }else {
                    onFailure(new Throwable(response.message()),statusCode);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The code passed on is the real HTTP status, for example 200 when a 200 body failed
            // to parse.
            onFailure(e, response.code());
        } catch (JSONException e) {
            e.printStackTrace();
            onFailure(e, response.code());
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // A call that got no response has no status, so 500 is reported for it.
        onFailure(t,500);
    }


    public void showReLoginDialog() {
        reLoginDialog = new ReLoginDialog();
        FragmentTransaction ft = ActivityStack.getInstance().currentActivity().getSupportFragmentManager().beginTransaction();
        ft.add(reLoginDialog, null);
        ft.commitAllowingStateLoss();
    }

    public void onSuccess(String token,JSONObject jsonData, int currentPage, int maxPage , boolean isFirstPage,boolean isLastPage) {
    }
    /**
     * Must return the page the finished request asked for. It is called on every data-bearing
     * reply and on onError.
     */
    public abstract int getCurrentPage();
    public void onError(String token, int code, String msg, int currentPage) {
    }

    public void onFailure(Throwable t,int code) {
    }
}
