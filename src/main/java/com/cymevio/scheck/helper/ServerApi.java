/*
 * Wraps each server call the app makes. Every public method takes the caller's arguments, usually
 * puts them into a HashMap of named fields, and passes them with the token to the matching BaseApi
 * method. It then enqueues the returned Retrofit Call, so the callback receives the raw
 * ResponseBody asynchronously. Nothing here parses replies or retries. The only state shared
 * between methods is the BaseApi given to the constructor and the fixed pageSize used by the paged
 * CheckFormList. AuthToken is the one method that sends no token. Bean-based calls turn their
 * beans into Gson JSON strings inside the map.
 */
package com.cymevio.scheck.helper;

import com.cymevio.scheck.bean.CheckBean;
import com.cymevio.scheck.bean.CreateCheckBean;
import com.cymevio.scheck.bean.RectDetailBean;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;

public class ServerApi {
    /**
     * Retrofit service that builds every call; no method checks it for null, so it must be set
     * before any request.
     */
    private BaseApi baseApi;
    /**
     * Rows per page, sent only by the paged CheckFormList as "rows". GetSafetyInspectData and
     * GetRectificationMeasuresData shadow it with their own parameter, and GetEnterpriseUserData
     * sends a literal 100 instead.
     */
    private int pageSize = 20;

    public ServerApi(BaseApi baseApi) {
        this.baseApi = baseApi;
    }

    /**
     * Sends the credentials as "name" and "password". enqueue returns at once, and both success
     * and failure, including a network error, reach only the callback.
     */
    public void AuthToken(String userName, String password, Callback<ResponseBody> callback) {
        Map<String, Object> infoParams = new HashMap<>();
        infoParams.put("name", userName);
        infoParams.put("password", password);
        Call<ResponseBody> call = baseApi.AuthToken(infoParams);
        call.enqueue(callback);
    }


    /**
     * Sends an empty parameter map, so only the token identifies what is asked for.
     */
    public void GetSafetyInspectTemplate(String token, Callback<ResponseBody> callback) {
        Map<String, Object> infoParams = new HashMap<>();
        Call<ResponseBody> call = baseApi.GetSafetyInspectTemplate(token, infoParams);
        call.enqueue(callback);
    }

    /**
     * The key goes in as a boxed Long; GetSafetyInspectByKey instead sends its key as a String.
     */
    public void GetSafetyInspectApprovalByKey(String token, long targetKey, Callback<ResponseBody> callback) {
        Map<String, Object> infoParams = new HashMap<>();
        infoParams.put("key", targetKey);
        Call<ResponseBody> call = baseApi.GetSafetyInspectApprovalByKey(token, infoParams);
        call.enqueue(callback);
    }

    /**
     * Always asks for page index 0 with 100 rows, so one call can return at most the first 100
     * users.
     */
    public void GetEnterpriseUserData(String token, Callback<ResponseBody> callback) {
        Map<String, Object> infoParams = new HashMap<>();
        infoParams.put("pageIndex", 0);
        infoParams.put("pageSize", 100);
        Call<ResponseBody> call = baseApi.GetEnterpriseUserData(token, infoParams);
        call.enqueue(callback);
    }

    /**
     * Wraps the whole file as a multipart part named "Fdata" under the file's own name, and tags
     * the upload with type 1. OkHttp reads the file only when the body is written, so the file
     * must still exist after this method returns.
     */
    public void SaveCheckUploadFile(String token, File file, Callback<ResponseBody> callback) {
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("Fdata", file.getName(), requestFile);
        Call<ResponseBody> call = baseApi.SaveUploadFile(token, 1, body);
        call.enqueue(callback);
    }

    /**
     * Identical to SaveCheckUploadFile except for the type argument, 2 here, which is the only
     * thing telling the two kinds of upload apart.
     */
    public void SaveRectUploadFile(String token, File file, Callback<ResponseBody> callback) {
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("Fdata", file.getName(), requestFile);
        Call<ResponseBody> call = baseApi.SaveUploadFile(token, 2, body);
        call.enqueue(callback);
    }


    /**
     * fileType 1 pairs this with SaveCheckUploadFile; files sent through SaveRectUploadFile were
     * tagged type 2 instead.
     */
    public void DeleteCheckUploadFile(String token, String fileName, Callback<ResponseBody> callback) {
        Map<String, Object> infoParams = new HashMap<>();
        // The stored file name, as the upload reply gives it in "fileExtension", of a check upload.
        infoParams.put("fileType", 1);
        infoParams.put("fileExtension", fileName);
        Call<ResponseBody> call = baseApi.DeleteUploadFile(token, infoParams);
        call.enqueue(callback);
    }

    /**
     * Creates an inspection from one CreateCheckBean. Its header fields are sent as separate keys,
     * and the same bean, wrapped in a one-element list, is also serialized by Gson into the "data"
     * string. The bean's getSeq value is what goes out as "freq".
     */
    public void SafetyInspectApproval(String token, CreateCheckBean bean, Callback<ResponseBody> callback) {
        Map<String, Object> infoParams = new HashMap<>();
        infoParams.put("templateId", bean.getTemplateId());
        infoParams.put("name", bean.getName());
        infoParams.put("checkDT", bean.getCheckDate());
        infoParams.put("freq", bean.getSeq());
        infoParams.put("freqInterval", bean.getFreqInterval());
        List<CreateCheckBean> mList = new ArrayList<>();
        mList.add(bean);
        infoParams.put("data", new Gson().toJson(mList));
        Call<ResponseBody> call = baseApi.SafetyInspectApproval(token, infoParams);
        call.enqueue(callback);
    }


    /**
     * Same request as the single-bean overload, but the header comes from a CheckBean, whose
     * checkName and checkTime fill "name" and "checkDT". The item list is serialized as given: an
     * empty list becomes the JSON text [] and a null list the text null.
     */
    public void SafetyInspectApproval(String token, CheckBean bean, List<CreateCheckBean> mList, Callback<ResponseBody> callback) {
        Map<String, Object> infoParams = new HashMap<>();
        infoParams.put("templateId", bean.getTemplateId());
        infoParams.put("name", bean.getCheckName());
        infoParams.put("checkDT", bean.getCheckTime());
        infoParams.put("freq", bean.getSeq());
        infoParams.put("freqInterval", bean.getFreqInterval());
        infoParams.put("data", new Gson().toJson(mList));
        Call<ResponseBody> call = baseApi.SafetyInspectApproval(token, infoParams);
        call.enqueue(callback);
    }

    /**
     * Builds the same fields as the CheckBean overload of SafetyInspectApproval plus the Guid, but
     * sends them to EditSafetyInspect instead.
     */
    public void UpdateSafetyInspectApproval(String token, CheckBean bean, List<CreateCheckBean> mList, Callback<ResponseBody> callback) {
        Map<String, Object> infoParams = new HashMap<>();
        infoParams.put("Guid", bean.getGuid());      //编辑安全检查时需要的GUID
        infoParams.put("templateId", bean.getTemplateId());
        infoParams.put("name", bean.getCheckName());
        infoParams.put("checkDT", bean.getCheckTime());
        infoParams.put("freq", bean.getSeq());
        infoParams.put("freqInterval", bean.getFreqInterval());
        infoParams.put("data", new Gson().toJson(mList));
        Call<ResponseBody> call = baseApi.EditSafetyInspect(token, infoParams);
        call.enqueue(callback);
    }

    /**
     * The date key is "checkDt" with a lower-case t, unlike the "checkDT" key of the create and
     * edit calls.
     */
    public void CheckSafetyInspectName(String token, String name, String checkDt, Callback<ResponseBody> callback) {
        Map<String, Object> infoParams = new HashMap<>();
        infoParams.put("safetyInspectName", name);
        infoParams.put("checkDt", checkDt);
        Call<ResponseBody> call = baseApi.CheckSafetyInspectName(token, infoParams);
        call.enqueue(callback);
    }

    /**
     * isDetails is always true. The pageSize parameter here shadows the field, so the fixed 20 is
     * not used.
     */
    public void GetSafetyInspectData(String token, int pageIndex, int pageSize, Callback<ResponseBody> callback) {
        Map<String, Object> infoParams = new HashMap<>();
        infoParams.put("pageIndex", pageIndex);
        infoParams.put("pageSize", pageSize);
        infoParams.put("isDetails", true);
        Call<ResponseBody> call = baseApi.GetSafetyInspectData(token, infoParams);
        call.enqueue(callback);
    }

    /**
     * Same paging pattern as GetSafetyInspectData: caller-given page values, with isDetails always
     * true.
     */
    public void GetRectificationMeasuresData(String token, int pageIndex, int pageSize, Callback<ResponseBody> callback) {
        Map<String, Object> infoParams = new HashMap<>();
        infoParams.put("pageIndex", pageIndex);
        infoParams.put("pageSize", pageSize);
        infoParams.put("isDetails", true);
        Call<ResponseBody> call = baseApi.GetRectificationMeasuresData(token, infoParams);
        call.enqueue(callback);
    }

    /**
     * Sends the key as a long, as GetSafetyInspectApprovalByKey does.
     */
    public void GetRectificationMeasuresByKey(String token, long targetKey, Callback<ResponseBody> callback) {
        Map<String, Object> infoParams = new HashMap<>();
        infoParams.put("key", targetKey);
        Call<ResponseBody> call = baseApi.GetRectificationMeasuresByKey(token, infoParams);
        call.enqueue(callback);
    }

    /**
     * The whole RectDetailBean travels as one JSON string under "entity", with the isNew flag sent
     * beside it.
     */
    public void EditRectificationMeasures(String token, boolean isNew, RectDetailBean bean, Callback<ResponseBody> callback) {
        Map<String, Object> infoParams = new HashMap<>();
        infoParams.put("isNew", isNew);
        infoParams.put("entity", new Gson().toJson(bean));
        Call<ResponseBody> call = baseApi.EditRectificationMeasures(token, infoParams);
        call.enqueue(callback);
    }

    /**
     * The key is sent as the checkId string, not converted to a number.
     */
    public void GetSafetyInspectByKey(String token, String checkId, Callback<ResponseBody> callback) {
        Map<String, Object> infoParams = new HashMap<>();
        infoParams.put("key", checkId);
        Call<ResponseBody> call = baseApi.GetSafetyInspectByKey(token, infoParams);
        call.enqueue(callback);
    }

    /**
     * Only the user name and the new password are sent; no current password is included.
     */
    public void UpdateUserInfo(String token, String userName, String newPwd, Callback<ResponseBody> callback) {
        Map<String, Object> infoParams = new HashMap<>();
        infoParams.put("username", userName);
        infoParams.put("password", newPwd);
        Call<ResponseBody> call = baseApi.UpdateUserInfo(token, infoParams);
        call.enqueue(callback);
    }


    /**
     * Unpaged variant: only "username" and "type" (the status) are sent, with no rows or page
     * fields.
     */
    public void CheckFormList(String token, String userName, int status, Callback<ResponseBody> callback) {
        Map<String, Object> infoParams = new HashMap<>();
        infoParams.put("username", userName);
        infoParams.put("type", status);
        Call<ResponseBody> call = baseApi.CheckFormList(token, infoParams);
        call.enqueue(callback);
    }

    /**
     * Paged variant: rows is the fixed pageSize field and page passes through unchanged, so page 2
     * sends rows 20 and page 2. Whether pages start at 0 or 1 is up to the caller.
     */
    public void CheckFormList(String token, String userName, int page, int status, Callback<ResponseBody> callback) {
        Map<String, Object> infoParams = new HashMap<>();
        infoParams.put("username", userName);
        infoParams.put("type", status);
        infoParams.put("rows", pageSize);
        infoParams.put("page", page);
        Call<ResponseBody> call = baseApi.CheckFormList(token, infoParams);
        call.enqueue(callback);
    }

    /**
     * The user name goes straight to BaseApi as its own argument rather than into a map, as
     * GetPersonData does with batch.
     */
    public void GetRegionData(String token, String userName, Callback<ResponseBody> callback) {
        Call<ResponseBody> call = baseApi.GetRegionData(token, userName);
        call.enqueue(callback);
    }

    public void GetProjectData(String token, Callback<ResponseBody> callback) {
        Call<ResponseBody> call = baseApi.GetProjectData(token);
        call.enqueue(callback);
    }

    /**
     * The key is "RegionName" with a capital R; RegionProjectbykey sends the same key plus a
     * "keyword" filter.
     */
    public void RegionProject(String token, String regionName, Callback<ResponseBody> callback) {
        Map<String, Object> infoParams = new HashMap<>();
        infoParams.put("RegionName", regionName);
        Call<ResponseBody> call = baseApi.RegionProject(token, infoParams);
        call.enqueue(callback);
    }

    /**
     * The project text is sent under "keyword".
     */
    public void RegionProjectbykey(String token, String regionName, String regionProject, Callback<ResponseBody> callback) {
        Map<String, Object> infoParams = new HashMap<>();
        infoParams.put("RegionName", regionName);
        infoParams.put("keyword", regionProject);
        Call<ResponseBody> call = baseApi.RegionProjectbykey(token, infoParams);
        call.enqueue(callback);
    }

    public void GetPersonData(String token, String batch, Callback<ResponseBody> callback) {
        Call<ResponseBody> call = baseApi.GetPersonData(token, batch);
        call.enqueue(callback);
    }

    /**
     * Both category-list calls send an empty map, so only the token is passed.
     */
    public void GetCategoryBaseList(String token, Callback<ResponseBody> callback) {
        Map<String, Object> infoParams = new HashMap<>();
        Call<ResponseBody> call = baseApi.GetCategoryBaseList(token, infoParams);
        call.enqueue(callback);
    }


    public void GetRectificationMeasuresCategoryList(String token, Callback<ResponseBody> callback) {
        Map<String, Object> infoParams = new HashMap<>();
        Call<ResponseBody> call = baseApi.GetRectificationMeasuresCategoryList(token, infoParams);
        call.enqueue(callback);
    }


    public void GetQuestionCateData(String token, Callback<ResponseBody> callback) {
        Call<ResponseBody> call = baseApi.GetQuestionCateData(token);
        call.enqueue(callback);
    }

    /**
     * Submit form of the update: fills the Submit* fields with the image path, description and
     * time. The overload without url fills the Confirm* fields instead, and both send Id and
     * Status. Java picks the overload by argument count, so leaving out url changes which fields
     * are sent.
     */
    public void CheckFormUpdate(String token, long item, String url, String msg, String time, String status, Callback<ResponseBody> callback) {
        Map<String, Object> infoParams = new HashMap<>();
        infoParams.put("Id", item);
        infoParams.put("SubmitImgPath", url);
        infoParams.put("SubmitDescription", msg);
        infoParams.put("SubmitDT", time);
        infoParams.put("Status", status);
        Call<ResponseBody> call = baseApi.CheckFormUpdate(token, infoParams);
        call.enqueue(callback);
    }

    /**
     * Confirm form: sends ConfirmDescription and ConfirmDT and no image path.
     */
    public void CheckFormUpdate(String token, long item, String msg, String time, String status, Callback<ResponseBody> callback) {
        Map<String, Object> infoParams = new HashMap<>();
        infoParams.put("Id", item);
        infoParams.put("ConfirmDescription", msg);
        infoParams.put("ConfirmDT", time);
        infoParams.put("Status", status);
        Call<ResponseBody> call = baseApi.CheckFormUpdate(token, infoParams);
        call.enqueue(callback);
    }

    public void PostSearchUserInfo(String token, String username, Callback<ResponseBody> callback) {
        Map<String, Object> infoParams = new HashMap<>();
        infoParams.put("username", username);
        Call<ResponseBody> call = baseApi.PostSearchUserInfo(token, infoParams);
        call.enqueue(callback);
    }

    /**
     * Keys differ from the parameter names: regionname goes out as "name", companyname as
     * "company" and regionproject as "project".
     */
    public void ExpressUserInfo(String token, String username, String regionname, String companyname, String regionproject, String regiontime, Callback<ResponseBody> callback) {
        Map<String, Object> infoParams = new HashMap<>();
        infoParams.put("username", username);
        infoParams.put("name", regionname);
        infoParams.put("company", companyname);
        infoParams.put("project", regionproject);
        infoParams.put("regionTime", regiontime);
        Call<ResponseBody> call = baseApi.ExpressUserInfo(token, infoParams);
        call.enqueue(callback);
    }

    /**
     * The key is "userName" with a capital N, unlike "username" in PostSearchUserInfo.
     */
    public void GetUserName(String token, String username, Callback<ResponseBody> callback) {
        Map<String, Object> infoParams = new HashMap<>();
        infoParams.put("userName", username);
        Call<ResponseBody> call = baseApi.GetUserName(token, infoParams);
        call.enqueue(callback);
    }

    public void GetCompanyData(String token, Callback<ResponseBody> callback) {
        Call<ResponseBody> call = baseApi.GetCompanyData(token);
        call.enqueue(callback);
    }

    /**
     * Asks for several data sets in one request: the comma-separated names go out as a single
     * "items" string, so adding or removing a set means editing this text.
     */
    public void getCompositeData(String token, Callback<ResponseBody> callback) {
        Map<String, Object> infoParams = new HashMap<>();
        String items = "GetSafetyInspectTemplate,GetSafetyInspectApprovalByKey,GetCategoryBaseList,GetRectificationMeasuresCategoryList,GetEnterpriseUserData,getEnterpriseUserGroupData,GetRectificationMeasuresPersonData,getcheckplacebaselist";
        infoParams.put("items", items);
        Call<ResponseBody> call = baseApi.GetCompositeData(token, infoParams);
        call.enqueue(callback);
    }

    public void getAppVersionList(String token, Callback<ResponseBody> callback) {
        Map<String, Object> infoParams = new HashMap<>();
        Call<ResponseBody> call = baseApi.GetAppVersionList(token, infoParams);
        call.enqueue(callback);
    }

    public void getEnterpriseConfig(String token, Callback<ResponseBody> callback){
        Map<String , Object> infoParams = new HashMap<>();
        Call<ResponseBody> call = baseApi.GetEnterpriseConfig(token,infoParams);
        call.enqueue(callback);
    }

    /**
     * Sends only the given string, as "rootPath"; no file bytes are attached to this request.
     */
    public void ImgUploadstream(String token, String str, Callback<ResponseBody> callback) {
        Map<String, Object> infoParams = new HashMap<>();
        infoParams.put("rootPath", str);
        Call<ResponseBody> call = baseApi.ImgUploadstream(token, infoParams);
        call.enqueue(callback);
    }
}
