/*
 * Turns JSON responses from the server into bean lists. Most methods read the response's "data"
 * array and bind each element to a bean with one Gson instance, which is created on first use and
 * kept in a field. Null input, or a JSONException while reading, gives an empty list instead of an
 * exception (getUploadFile gives null). Check lists and check details need a second pass: their
 * attachment and rectification fields hold JSON text. getUploadFileList and getRectDetailList
 * expand that text into nested lists. The context is kept only to reach the application's database
 * and preference helpers.
 */
package com.cymevio.scheck.helper;

import android.content.Context;
import android.text.TextUtils;

import com.cymevio.scheck.SCheckApplication;
import com.cymevio.scheck.bean.AutoRectData;
import com.cymevio.scheck.bean.CheckDetailBean;
import com.cymevio.scheck.bean.CheckListBean;
import com.cymevio.scheck.bean.CreateCategoryBean;
import com.cymevio.scheck.bean.CreateCheckPlaceBean;
import com.cymevio.scheck.bean.EnterpriseUserBean;
import com.cymevio.scheck.bean.EnterpriseUserGroup;
import com.cymevio.scheck.bean.RectDetailBean;
import com.cymevio.scheck.bean.SafetyInspectApproval;
import com.cymevio.scheck.bean.SafetyInspectTemplate;
import com.cymevio.scheck.bean.SafetyInspectTemplateInfo;
import com.cymevio.scheck.bean.UploadFileBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回数据解析类
 */
public class ParseHelper {
    private ServerApi serverApi;
    /**
     * Both accessors cast the application context to SCheckApplication, so they work only when
     * that is the app's Application class. The helper is looked up again on each call and is not
     * cached here.
     */
    public  DbHelper getDbHelper(){
        return ((SCheckApplication) context.getApplicationContext()).getDBHelper();
    }

    public PreferenceHelper getPreferenceHelper(){
        return ((SCheckApplication)context.getApplicationContext()).getPreferenceHelper();
    }

    /**
     * Set once by the constructor and used only to reach the application object.
     */
    private Context context;

    public ParseHelper(Context context){
        this.context=context;
    }
    /**
     * Whichever parse method runs first creates it, and later calls reuse it;
     * parseSafetyInspectTemplateList builds its own local instance instead.
     */
    private Gson gson;

    /**
     * Reads the "data" array of a template response and maps each element to a
     * SafetyInspectTemplate. If "data" is missing or is not an array, getJSONArray throws
     * JSONException, which is logged and gives an empty list. Callers therefore can't tell a
     * failed response from one with no templates.
     */
    public List<SafetyInspectTemplate> parseSafetyInspectTemplate(JSONObject jsonData) {
        if (null == jsonData) {
            return new ArrayList<>();
        }

        if (null == gson) {
            gson = new Gson();
        }
        try {
            List<SafetyInspectTemplate> list = new ArrayList<>();
            JSONArray jsonArrays = jsonData.getJSONArray("data");

            // Each element is turned back into text so Gson can bind it. An element that is not an
            // object makes getJSONObject throw, and the items already read are dropped along with
            // it.
            for (int i = 0; i < jsonArrays.length(); i++) {
                JSONObject object = jsonArrays.getJSONObject(i);
                String json = object.toString();

                SafetyInspectTemplate template = gson.fromJson(json, SafetyInspectTemplate.class);

                list.add(template);
            }

            return list;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    /**
     * Deserializes the whole array as approval groups and returns the data of the first group
     * whose template id equals templateId. Example: for templateId 5 and groups with ids 3 and 5,
     * the second group's list is returned. If no group matches, the result is an empty list.
     */
    public List<SafetyInspectTemplateInfo> parseSafetyInspectTemplateList(JSONArray jsonArrays,long templateId) {
        if (null == jsonArrays) {
            return new ArrayList<>();
        }

        Gson gson = new Gson();
        List<SafetyInspectApproval> list = gson.fromJson(jsonArrays.toString(), new TypeToken<List<SafetyInspectApproval>>() {}.getType());

        for (SafetyInspectApproval templateInfo : list) {
            if (templateId == templateInfo.getTemplateId()) {
                return templateInfo.getData();
            }
        }

        return new ArrayList<>();
    }

    /**
     * Follows the same "data" array pattern as parseSafetyInspectTemplate, but binds each element
     * to SafetyInspectTemplateInfo.
     */
    public List<SafetyInspectTemplateInfo> parseSafetyInspectTemplateInfo(JSONObject jsonData) {
        if (null == jsonData) {
            return new ArrayList<>();
        }

        if (null == gson) {
            gson = new Gson();
        }
        try {
            List<SafetyInspectTemplateInfo> list = new ArrayList<>();
            JSONArray jsonArrays = jsonData.getJSONArray("data");

            for (int i = 0; i < jsonArrays.length(); i++) {
                JSONObject object = jsonArrays.getJSONObject(i);
                String json = object.toString();

                SafetyInspectTemplateInfo info = gson.fromJson(json, SafetyInspectTemplateInfo.class);

                list.add(info);
            }

            return list;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    /**
     * Users come from the "data" array of the response; any JSON error while reading it yields an
     * empty list.
     */
    public List<EnterpriseUserBean> parseEnterpriseUser(JSONObject jsonData) {
        if (null == jsonData) {
            return new ArrayList<>();
        }

        if (null == gson) {
            gson = new Gson();
        }
        try {
            List<EnterpriseUserBean> list = new ArrayList<>();
            JSONArray jsonArrays = jsonData.getJSONArray("data");

            for (int i = 0; i < jsonArrays.length(); i++) {
                JSONObject object = jsonArrays.getJSONObject(i);
                String json = object.toString();

                EnterpriseUserBean user = gson.fromJson(json, EnterpriseUserBean.class);

                list.add(user);
            }

            return list;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    /**
     * Unlike the other list parsers, this takes the array itself rather than a response object
     * that wraps it under "data".
     */
    public List<EnterpriseUserGroup> parseEnterpriseGroupUser(JSONArray jsonArray) {
        if (null == jsonArray) {
            return new ArrayList<>();
        }

        if (null == gson) {
            gson = new Gson();
        }
        try {
            List<EnterpriseUserGroup> list = new ArrayList<>();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                String json = object.toString();

                EnterpriseUserGroup user = gson.fromJson(json, EnterpriseUserGroup.class);

                list.add(user);
            }

            return list;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    /**
     * Binds each "data" element to AutoRectData; a JSON error gives an empty list.
     */
    public List<AutoRectData> parseAutoRectData(JSONObject jsonData) {
        if (null == jsonData) {
            return new ArrayList<>();
        }

        if (null == gson) {
            gson = new Gson();
        }
        try {
            List<AutoRectData> list = new ArrayList<>();
            JSONArray jsonArrays = jsonData.getJSONArray("data");

            for (int i = 0; i < jsonArrays.length(); i++) {
                JSONObject object = jsonArrays.getJSONObject(i);
                String json = object.toString();

                AutoRectData autoRectData = gson.fromJson(json, AutoRectData.class);

                list.add(autoRectData);
            }

            return list;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    /**
     * Each check holds its items as JSON text in its details field, so parsing runs in three
     * steps. First the check itself is bound, then the "data" list inside its details. Last, each
     * item's attachments and rectification measures are expanded.
     */
    public List<CheckListBean> parseCheckList(JSONObject jsonData) {
        if (null == jsonData) {
            return new ArrayList<>();
        }

        if (null == gson) {
            gson = new Gson();
        }
        try {
            List<CheckListBean> list = new ArrayList<>();
            JSONArray jsonArrays = jsonData.getJSONArray("data");

            for (int i = 0; i < jsonArrays.length(); i++) {
                JSONObject object = jsonArrays.getJSONObject(i);

                CheckListBean checkBean = gson.fromJson(object.toString(), CheckListBean.class);

                // The details value is a JSON string holding an object. optString returns that
                // object's "data" array serialized back to text, so Gson can read it as a typed
                // list.
                JSONObject jsonObect = new JSONObject(checkBean.getDetails());
                String jsonString = jsonObect.optString("data");

                List<CheckDetailBean> detailList = gson.fromJson(jsonString, new TypeToken<List<CheckDetailBean>>() {
                }.getType());
                // A details object without a "data" list gives a check with no items.
                if (detailList == null) {
                    detailList = new ArrayList<>();
                }

                // Attachments and rectification measures are also embedded JSON strings. The
                // helpers below turn them into lists, which are empty when the text is blank or
                // cannot be parsed.
                for (CheckDetailBean bean : detailList) {
                    bean.setFiles(getUploadFileList(bean.getAttachmentData()));
                    bean.setRectList(getRectDetailList(bean.getRectificationMeasuresData()));
                }

                checkBean.setDetailList(detailList);

                list.add(checkBean);
            }

            return list;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    /**
     * Reads rectification records directly from the response's "data" array. getRectDetailList
     * does the same job but starts from a raw array string.
     */
    public List<RectDetailBean> parseRectList(JSONObject jsonData) {
        if (null == jsonData) {
            return new ArrayList<>();
        }

        if (null == gson) {
            gson = new Gson();
        }
        try {
            List<RectDetailBean> list = new ArrayList<>();
            JSONArray jsonArrays = jsonData.getJSONArray("data");

            for (int i = 0; i < jsonArrays.length(); i++) {
                JSONObject object = jsonArrays.getJSONObject(i);
                String json = object.toString();

                RectDetailBean rectBean = gson.fromJson(json, RectDetailBean.class);
                list.add(rectBean);
            }

            return list;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    /**
     * The categories under "data" of a cached category list, read by Gson; an entry that is not
     * cached gives an empty list.
     */
    public List<CreateCategoryBean> parseCategoryList(JSONObject jsonData) {
        if (null == jsonData) {
            return new ArrayList<>();
        }

        if (null == gson) {
            gson = new Gson();
        }
        return gson.fromJson(jsonData.optString("data"), new TypeToken<List<CreateCategoryBean>>() {
        }.getType());
    }

    /**
     * Applies the same "data" array mapping to check places.
     */
    public List<CreateCheckPlaceBean> parseCheckPlaceList(JSONObject jsonData) {
        if (null == jsonData) {
            return new ArrayList<>();
        }

        if (null == gson) {
            gson = new Gson();
        }
        try {
            List<CreateCheckPlaceBean> list = new ArrayList<>();
            JSONArray jsonArrays = jsonData.getJSONArray("data");

            for (int i = 0; i < jsonArrays.length(); i++) {
                JSONObject object = jsonArrays.getJSONObject(i);
                String json = object.toString();

                CreateCheckPlaceBean checkPlace = gson.fromJson(json, CreateCheckPlaceBean.class);

                list.add(checkPlace);
            }

            return list;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    /**
     * Builds a file record from an upload response: "fileExtension" goes into the attachment field
     * and "fileName" into the file name. The upload date is stamped with the current time in
     * milliseconds, not read from the response. Null input or a missing key gives null.
     */
    public UploadFileBean getUploadFile(JSONObject jsonData) {
        if (null == jsonData) {
            return null;
        }

        UploadFileBean file = new UploadFileBean();
        try {
            file.setAttachment(jsonData.getString("fileExtension"));
            file.setAttachmentFilename(jsonData.getString("fileName"));
            file.setUploadDate(new Date().getTime());
            return file;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * Repeats the inner step of parseCheckList, but the items come straight from the response's
     * "data" array. Each item's embedded attachment and rectification text is expanded into lists.
     */
    public List<CheckDetailBean> parseCheckDetail(JSONObject jsonData) {
        if (null == jsonData) {
            return new ArrayList<>();
        }

        if (null == gson) {
            gson = new Gson();
        }
        try {
            List<CheckDetailBean> list = new ArrayList<>();
            JSONArray jsonArrays = jsonData.getJSONArray("data");

            for (int i = 0; i < jsonArrays.length(); i++) {
                JSONObject object = jsonArrays.getJSONObject(i);
                String json = object.toString();

                CheckDetailBean detail = gson.fromJson(json, CheckDetailBean.class);
                detail.setFiles(getUploadFileList(detail.getAttachmentData()));
                detail.setRectList(getRectDetailList(detail.getRectificationMeasuresData()));
                list.add(detail);
            }

            return list;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    /**
     * Parses a JSON array string whose elements carry "Attachment" and "AttachmentFilename".
     * Example: [{"Attachment":"a","AttachmentFilename":"b.jpg"}] gives one bean with those two
     * values and no upload date. Null or empty text gives an empty list. If any element lacks
     * either key, getString throws and an empty list is returned instead of the partial one.
     */
    public List<UploadFileBean> getUploadFileList(String jsonData) {
        if (TextUtils.isEmpty(jsonData)) {
            return new ArrayList<>();
        }

        try {
            List<UploadFileBean> list = new ArrayList<>();
            JSONArray jsonArrays = new JSONArray(jsonData);

            for (int i = 0; i < jsonArrays.length(); i++) {
                JSONObject object = jsonArrays.getJSONObject(i);

                UploadFileBean file = new UploadFileBean();
                file.setAttachment(object.getString("Attachment"));
                file.setAttachmentFilename(object.getString("AttachmentFilename"));
                list.add(file);
            }

            return list;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }



    /**
     * Parses a JSON array string of rectification records with Gson. Null, empty or unreadable
     * text gives an empty list.
     */
    public List<RectDetailBean> getRectDetailList(String jsonData) {
        if (TextUtils.isEmpty(jsonData)) {
            return new ArrayList<>();
        }

        if (null == gson) {
            gson = new Gson();
        }
        try {
            List<RectDetailBean> list = new ArrayList<>();
            JSONArray jsonArrays = new JSONArray(jsonData);

            for (int i = 0; i < jsonArrays.length(); i++) {
                JSONObject object = jsonArrays.getJSONObject(i);
                String json = object.toString();

                RectDetailBean rect = gson.fromJson(json, RectDetailBean.class);
                list.add(rect);
            }

            return list;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }
}
