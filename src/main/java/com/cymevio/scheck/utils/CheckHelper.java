/*
 * Holds the check being edited, its template and the template's item list in static fields, so any
 * screen can set and read them without passing them along; only the setters change them.
 * formatDist takes a stored draft whose check and submitted items are kept as JSON text. It builds
 * a fresh CheckListBean flagged as dist, copying the check's fields, the draft's enterprise fields
 * and, for each item, a detail with its rectification records.
 */
package com.cymevio.scheck.utils;

import com.cymevio.scheck.bean.CheckBean;
import com.cymevio.scheck.bean.CheckDetailBean;
import com.cymevio.scheck.bean.CheckListBean;
import com.cymevio.scheck.bean.CreateCheckBean;
import com.cymevio.scheck.bean.RectDetailBean;
import com.cymevio.scheck.bean.SafetyInspectTemplate;
import com.cymevio.scheck.bean.SafetyInspectTemplateInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 临时存储的数据帮助类
 */
public class CheckHelper {

    /**
     * One process-wide value, shared by every reader; each setter replaces the reference and does
     * not copy it.
     */
    private static CheckBean saveCheck;
    private static SafetyInspectTemplate currentTemplate;
    private static List<SafetyInspectTemplateInfo> currentTemplateInfos;

    public static CheckBean getSaveCheck() {
        return saveCheck;
    }

    public static void setSaveCheck(CheckBean saveCheck) {
        CheckHelper.saveCheck = saveCheck;
    }

    public static SafetyInspectTemplate getCurrentTemplate() {
        return currentTemplate;
    }

    public static void setCurrentTemplate(SafetyInspectTemplate currentTemplate) {
        CheckHelper.currentTemplate = currentTemplate;
    }

    public static List<SafetyInspectTemplateInfo> getCurrentTemplateInfos() {
        return currentTemplateInfos;
    }

    public static void setCurrentTemplateInfos(List<SafetyInspectTemplateInfo> currentTemplateInfos) {
        CheckHelper.currentTemplateInfos = currentTemplateInfos;
    }

    /**
     * 将dist数据转换为CheckListBean
     *
     * @param listBean CheckListBean
     * @return CheckListBean
     */
    public static CheckListBean formatDist(CheckListBean listBean) {
        // A new bean is built, so the stored draft passed in is left unchanged.
        CheckListBean checkListBean = new CheckListBean();
        // Both JSON strings must parse to non-null values, because checkBean and createSubmitList
        // are used below without null checks.
        CheckBean checkBean = new Gson().fromJson(listBean.getSaveCheck(), CheckBean.class);
        // The TypeToken keeps the generic element type that erasure would lose, so Gson builds
        // CreateCheckBean objects and not plain maps.
        List<CreateCheckBean> createSubmitList = new Gson().fromJson(listBean.getCreateSubmitList(), new TypeToken<List<CreateCheckBean>>() {
        }.getType());
        checkListBean.setDist(true);
        checkListBean.setOldCheckDate(checkBean.getOldCheckTime());
        // The check's detail id becomes the list bean's guid.
        checkListBean.setGuid(checkBean.getDetailId());
        checkListBean.setDistCheckId(listBean.getDistCheckId());
        checkListBean.setName(checkBean.getCheckName());
        checkListBean.setCheckDate(checkBean.getCheckTime());
        checkListBean.setCheckPlace(checkBean.getCheckPlace());
        checkListBean.setCheckers(checkBean.getCheckPerson());
        checkListBean.setTemplateId(checkBean.getTemplateId());
        checkListBean.setTemplateName(checkBean.getTemplateName());
        checkListBean.setFreqInterval(checkBean.getFreqInterval());
        // The frequency is filled from the check's seq value, not from a field named freq.
        checkListBean.setFreq(checkBean.getSeq());
        // The enterprise fields come from the draft row itself, not from the parsed check JSON.
        checkListBean.setEnterpriseId(listBean.getEnterpriseId());
        checkListBean.setEnterpriseName(listBean.getEnterpriseName());
        List<CheckDetailBean> detailBeans = new ArrayList<>();
        for (CreateCheckBean bean : createSubmitList) {
            CheckDetailBean detailBean = new CheckDetailBean();
            detailBean.setContents(bean.getContents());
            try {
                // The content id is text in the draft but an int here. For example, "12" becomes
                // 12, while a non-numeric value only prints a stack trace and leaves the content
                // id unset.
                detailBean.setContentId(Integer.parseInt(bean.getContentId()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            detailBean.setId(bean.getId());
            detailBean.setGuid(bean.getGuid());
            detailBean.setChecker(bean.getCheckUser());
            detailBean.setCheckPlace(bean.getCheckPlace());
            // Concatenating with "" turns the result into text, so a result of 1 is stored as "1".
            detailBean.setResult(bean.getResult() + "");
            detailBean.setCategoryId(bean.getCategoryId());
            detailBean.setCategoryName(bean.getCategoryName());
            detailBean.setProblemDesc(bean.getProblemDesc());
            detailBean.setTempMeasures(bean.getTempMeasures());
            detailBean.setFiles(bean.getAttachmentData());
            List<RectDetailBean> detailBeans1 = new ArrayList<>();
            List<CreateCheckBean.RectificationMeasuresDataBean> rectificationMeasuresDataBeans = bean.getRectificationMeasuresData();
            // A null or empty measure list leaves detailBeans1 empty, so each detail still gets a
            // non-null rect list.
            if (rectificationMeasuresDataBeans != null && !rectificationMeasuresDataBeans.isEmpty()) {
                for (CreateCheckBean.RectificationMeasuresDataBean rectificationMeasuresDataBean : rectificationMeasuresDataBeans) {
                    RectDetailBean bean1 = new RectDetailBean();
                    bean1.setId(rectificationMeasuresDataBean.getId());
                    bean1.setRectificationProblemDesc(rectificationMeasuresDataBean.getRectificationProblemDesc());
                    bean1.setRectificationMeasures(rectificationMeasuresDataBean.getRectificationMeasures());
                    bean1.setRectificationTempMeasures(rectificationMeasuresDataBean.getRectificationTempMeasures());
                    bean1.setMemo(rectificationMeasuresDataBean.getMemo());
                    bean1.setExpirationReminderDay(rectificationMeasuresDataBean.getExpirationReminderDay());
                    bean1.setExpirationReminderFrequency(rectificationMeasuresDataBean.getExpirationReminderFrequency());
                    bean1.setContent(rectificationMeasuresDataBean.getContent());
                    bean1.setRectificationPeopleName(rectificationMeasuresDataBean.getRectificationPeopleName());
                    bean1.setExecutor(rectificationMeasuresDataBean.getExecutor());
                    bean1.setState(rectificationMeasuresDataBean.getState());
                    bean1.setRectificationDept(rectificationMeasuresDataBean.getRectificationDept());
                    bean1.setCategory(rectificationMeasuresDataBean.getCategory());
                    // The cast narrows the category id to int; only values inside the int range
                    // keep their number.
                    bean1.setCategoryId((int) rectificationMeasuresDataBean.getCategoryId());
                    bean1.setRectificationPeopleName(rectificationMeasuresDataBean.getRectificationPeopleName());
                    bean1.setRectificationPeople(rectificationMeasuresDataBean.getRectificationPeople());
                    // The level is stored as text, so a level of 2 becomes "2".
                    bean1.setRectificationLevel(rectificationMeasuresDataBean.getRectificationLevel() + "");
                    bean1.setRectificationDate(rectificationMeasuresDataBean.getRectificationDate());
                    bean1.setAttachmentData(rectificationMeasuresDataBean.getAttachmentData());
                    detailBeans1.add(bean1);
                }
            }
            detailBean.setRectList(detailBeans1);
            detailBeans.add(detailBean);
        }
        // There is one detail per submitted item, in the JSON array's order.
        checkListBean.setDetailList(detailBeans);
        return checkListBean;
    }

}
