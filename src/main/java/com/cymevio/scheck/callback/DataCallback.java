/*
 * Accepts only a bare JSON array as a successful 200 body. An array goes to onSuccess(JSONArray).
 * A JSON object, or any other value, goes to onError with a fixed message. Status 401 or 403 opens
 * the re-login dialog and calls no hook. Other statuses, read errors and calls with no response go
 * to onFailure.
 */
package com.cymevio.scheck.callback;

import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.cymevio.scheck.dialog.ReLoginDialog;
import com.cymevio.scheck.utils.ActivityStack;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DataCallback implements Callback<ResponseBody> {
    private static final String KEY_MSG = "msg";
    private static final String KEY_DATA = "data";
    private static final String KEY_MESSAGE = "Message";
    private ReLoginDialog reLoginDialog;

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            String strResult;
            int statusCode = response.code();
            if(statusCode == 200){
                String result = response.body().string();
                // nextValue parses only the first value, so its type can be tested before choosing
                // a parser. An empty body makes nextValue throw JSONException.
                Object json = new JSONTokener(result).nextValue();
                // An object here means the server sent an envelope instead of a list, and that
                // case is reported through onError.
                if (json instanceof JSONObject) {
                    //返回的是对象时视为出错
                    onError("出错");
                } else if (json instanceof JSONArray) {
                    //如果全是数组
                    onSuccess(new JSONArray(result));
                } else {
                    // A bare string, number or literal such as true ends here.
                    onError("出错");
                }
            }else if (statusCode == 401 || statusCode == 403){
                showReLoginDialog();
                return;
            }else {
                strResult = response.errorBody().string();
                if (!TextUtils.isEmpty(strResult)){
                    onFailure(new Throwable(strResult));
                }else {
                    onFailure(new Throwable(response.message()));
                }
            }
        } catch (IOException e) {
            // Read and parse errors end in onFailure, as a failed call does.
            e.printStackTrace();
            onFailure(e);
        } catch (JSONException e) {
            e.printStackTrace();
            onFailure(e);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // A call that got no response is reported through the same one-argument hook.
        onFailure(t);
    }

    public void showReLoginDialog() {
        reLoginDialog = new ReLoginDialog();
        FragmentTransaction ft = ActivityStack.getInstance().currentActivity().getSupportFragmentManager().beginTransaction();
        ft.add(reLoginDialog, null);
        ft.commitAllowingStateLoss();
    }

    public void onSuccess(JSONObject jsonObject) {
    }
    /**
     * These hooks do nothing unless overridden. onError receives only the fixed message, never
     * text from the server.
     */
    public void onSuccess(JSONArray jsonArray) {
    }
    public void onError(String message) {
    }

    public void onFailure(Throwable t) {
    }
}
