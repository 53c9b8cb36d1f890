/*
 * Reads each HTTP reply as a JSON envelope and routes it to one of three empty hooks that a
 * subclass overrides: onSuccess, onError or onFailure. A 200 body whose "success" is 200 and that
 * has a "token" key goes to onSuccess with the "data" object. Any other 200 body goes to onError.
 * Status 401 or 403 opens a re-login dialog on the current activity and calls no hook at all. Any
 * other status, and any call that got no response, goes to onFailure.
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

public class BaseCallback implements Callback<ResponseBody> {
    private static final String KEY_SUCCESS = "success";
    private static final String KEY_MESSAGE = "msg";
    private static final String KEY_DATA = "data";
    private static final String KEY_TOKEN = "token";
    private ReLoginDialog reLoginDialog;

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            // success stays -1 when the body has no "success" key, so such a body always ends in
            // onError with code -1.
            int success = -1, statusCode = response.code();
            String message = null, data, strResult, strToken;
            JSONObject jsonData;
            if(statusCode == 200){
                String res = response.body().string();
                final JSONObject json = new JSONObject(res);
                if (json.has(KEY_SUCCESS)) {
                    success = json.optInt(KEY_SUCCESS);
                }
                if (json.has(KEY_MESSAGE)) {
                    message = json.optString(KEY_MESSAGE);
                }
                if (json.has(KEY_DATA)){
                    data = json.optString(KEY_DATA);
                    // An empty "data" and a "data" that reads back as the text "null" both count
                    // as absent and leave jsonData null.
                    if (!TextUtils.isEmpty(data) && !"null".equals(data)){
                        // optJSONObject gives null when "data" is not an object, for example an
                        // array, so onSuccess can still receive a null object.
                        jsonData = json.optJSONObject(KEY_DATA);
                    }else {
                        jsonData = null;
                    }
                }else {
                    jsonData = null;
                }
                if (json.has(KEY_TOKEN)) {
                    strToken = json.optString(KEY_TOKEN);
                }else {
                    strToken = null;
                }
                // For example, {"success":200,"token":"t","data":{}} calls onSuccess.
                // {"success":200} with no token calls onError(200, null, null). A token that is an
                // empty string still counts as present.
                if (success == 200 && strToken != null) {
                    onSuccess(jsonData,strToken);
                }else {
                    onError(success,message,strToken);
                }
            }else if (statusCode == 401 || statusCode == 403){
                showReLoginDialog();
                return;
            }else {
                // The error body's text becomes the Throwable message. An empty body falls back to
                // the HTTP reason phrase.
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
        // A call that never got a response reaches the same one-argument onFailure as a bad
        // status.
        onFailure(t);

    }

    /**
     * Each call creates a new dialog, so two quick 401 replies add two dialogs.
     * commitAllowingStateLoss lets the commit go through even after the activity has saved its
     * state.
     */
    public void showReLoginDialog() {
        reLoginDialog = new ReLoginDialog();
        FragmentTransaction ft = ActivityStack.getInstance().currentActivity().getSupportFragmentManager().beginTransaction();
        ft.add(reLoginDialog, null);
        ft.commitAllowingStateLoss();
    }

    /**
     * These hooks do nothing unless overridden. The jsonObject argument may be null, as traced
     * above.
     */
    public void onSuccess(JSONObject jsonObject, String token) {
    }

    public void onError(int code,String message, String token) {
    }

    public void onFailure(Throwable t) {
    }
}
