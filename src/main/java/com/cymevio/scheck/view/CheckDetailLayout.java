package com.cymevio.scheck.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymevio.scheck.R;
import com.cymevio.scheck.bean.CheckDetailBean;
import com.cymevio.scheck.bean.CreateCheckBean;
import com.cymevio.scheck.bean.RectDetailBean;
import com.cymevio.scheck.bean.UploadFileBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Read-only blocks, one per check item: category, content, result, problem, temporary measures,
 * scores, photos and the item's rectifications. Rows with no value are hidden. Callers clear the
 * old blocks with removeAllViews first.
 */
public class CheckDetailLayout extends LinearLayout {
    private static final String[] STATES = {"进行中", "已完成", "暂停", "拒绝整改"};

    public CheckDetailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Items of a check loaded from the server. The server's ResultName is shown when it has one.
     */
    public void setDetailData(Context context, String enterpriseId, List<CheckDetailBean> list) {
        for (CheckDetailBean bean : list) {
            LinearLayout llRect = addItem(context, enterpriseId, bean.getCategoryName(), bean.getContents(),
                    TextUtils.isEmpty(bean.getResultName()) ? resultName(bean.getResult()) : bean.getResultName(),
                    bean.getProblemDesc(), bean.getTempMeasures(), bean.getScore(), bean.getRealScore(), bean.getFiles());
            if (bean.getRectList() == null) continue;
            for (RectDetailBean rect : bean.getRectList()) {
                addRect(context, llRect, rect.getRectificationProblemDesc(), rect.getRectificationPeopleName(),
                        rect.getRectificationDate(), rect.getState());
            }
        }
    }

    /**
     * Items of a check just created on this device.
     */
    public void setCreateDetailData(Context context, String enterpriseId, List<CreateCheckBean> list) {
        for (CreateCheckBean bean : list) {
            LinearLayout llRect = addItem(context, enterpriseId, bean.getCategoryName(), bean.getContents(),
                    resultName(String.valueOf(bean.getResult())), bean.getProblemDesc(), bean.getTempMeasures(),
                    bean.getScore(), bean.getRealScore(), bean.getAttachmentData());
            if (bean.getRectificationMeasuresData() == null) continue;
            for (CreateCheckBean.RectificationMeasuresDataBean rect : bean.getRectificationMeasuresData()) {
                addRect(context, llRect, rect.getRectificationProblemDesc(), rect.getRectificationPeopleName(),
                        rect.getRectificationDate(), rect.getState());
            }
        }
    }

    /**
     * 0, 1 and 2 are the results the check pages save: ok, not ok and can't check.
     */
    private static String resultName(String result) {
        return "1".equals(result) ? "不合格" : "2".equals(result) ? "无法检查" : "合格";
    }

    /**
     * Adds one item block and returns the layout its rectifications go into. Check photos live on
     * the check server, hence fromNet true.
     */
    private LinearLayout addItem(Context context, String enterpriseId, String category, String content, String result,
                                 String problem, String temp, Integer score, String realScore, List<UploadFileBean> files) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_check_detail, this, false);
        setRow(view.findViewById(R.id.tv_check_category), "检查类别：", category);
        setRow(view.findViewById(R.id.tv_check_content), "检查内容：", content);
        setRow(view.findViewById(R.id.tv_check_result), "检查结果：", result);
        setRow(view.findViewById(R.id.tv_check_problem), "问题描述：", problem);
        setRow(view.findViewById(R.id.tv_check_temp), "临时措施：", temp);
        setRow(view.findViewById(R.id.tv_check_score), "分值：", score == null ? null : String.valueOf(score));
        setRow(view.findViewById(R.id.tv_check_real_score), "得分：", realScore);
        ((ChoosePhotoView) view.findViewById(R.id.choose_photo_view)).setData(
                files == null ? new ArrayList<UploadFileBean>() : files, false, true, enterpriseId, null);
        addView(view);
        return view.findViewById(R.id.ll_check_rect);
    }

    private void addRect(Context context, LinearLayout llRect, String problem, String people, String date, int state) {
        TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_check_detail_rect, llRect, false);
        // Only the date part of a "date time" value is shown.
        tv.setText("整改问题：" + (problem == null ? "" : problem)
                + "\n整改负责人：" + (people == null ? "" : people)
                + "\n整改期限：" + (TextUtils.isEmpty(date) ? "" : date.split(" ")[0])
                + "\n整改状态：" + (state >= 0 && state < STATES.length ? STATES[state] : ""));
        llRect.addView(tv);
    }

    private static void setRow(TextView tv, String label, String value) {
        if (TextUtils.isEmpty(value)) {
            tv.setVisibility(GONE);
        } else {
            tv.setText(label + value);
        }
    }
}
