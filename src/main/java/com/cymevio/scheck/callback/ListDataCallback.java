/*
 * Parses a 200 body as a JSON object and picks the onSuccess overload by the type of its "data"
 * value. If "data" is an object, the whole envelope is passed on. If it is an array, only the
 * array is passed. A missing "data", or one of another type, goes to onError with the "message"
 * text, or null when there is none. Status 401 or 403 opens the re-login dialog. Other statuses,
 * read or parse errors and calls with no response go to onFailure.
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

/**
 * Expects an envelope with "message" and "data", where "data" may be an object or an array. A 200
 * body that is not a JSON object goes to onFailure.
 */
public class ListDataCallback implements Callback<ResponseBody> {
    private static final String KEY_CODE = "code";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_ERROR = "error";
    private ReLoginDialog reLoginDialog;

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            int statusCode = response.code();
            String message, data, strResult;
            if(statusCode == 200){
                String result = response.body().string();
                // A 200 body that is a bare array or plain text makes this constructor throw.
                JSONObject json = new JSONObject(result);
                if (json.has(KEY_MESSAGE)) {
                    message = json.getString(KEY_MESSAGE);
                }else {
                    message = null;
                }
                if (json.has("data")){
                    // getString turns "data" back into JSON text, and JSONTokener then parses it
                    // again to learn its type. For example, {"data":[1,2]} yields "[1,2]", which
                    // parses as a JSONArray. An empty string as "data" makes nextValue throw,
                    // which ends in onFailure.
                    data = json.getString("data");
                    Object jsonData = new JSONTokener(data).nextValue();
                    // In the object case the full envelope from result is passed on, not just
                    // "data", so the subclass has to read "data" itself.
                    if (jsonData instanceof JSONObject) {
                        //如果是对象
                        onSuccess(new JSONObject(result));
                    } else if (jsonData instanceof JSONArray) {
                        //如果全是数组
                        onSuccess(new JSONArray(jsonData.toString()));
                    } else {
                        // A "data" holding a number, a boolean or unquoted text ends here.
                        onError(message);
                    }
                }else {
                    onError(message);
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
            e.printStackTrace();
            onFailure(e);
        } catch (JSONException e) {
            // Read and parse errors end in onFailure, as a failed call does.
            e.printStackTrace();
            onFailure(e);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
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
    public void onSuccess(JSONArray jsonArray) {
    }
    public void onError(String message) {
    }

    public void onFailure(Throwable t) {
    }
}
