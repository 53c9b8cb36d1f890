/*
 * Collects the header of a patrol inspection record (name, date, frequency, template, checker,
 * places) before its content is edited. In create mode the fields are prefilled from the template
 * held in CheckHelper, which can be swapped through a dialog. In edit mode they come from the
 * CheckListBean passed as the "data" extra. On confirm, validParam builds a CheckBean, and
 * btnConfirm either asks the server whether the name is already used for that date or goes
 * straight on, depending on the mode, the dispatch flag and whether the date changed.
 * goEditContentActivity then puts the template, its infos and the bean into CheckHelper, opens
 * CreateTimeLineCheckActivity and finishes. onCreate also fetches the enterprise config and stores
 * two reminder settings in preferences.
 */
package com.cymevio.scheck.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPopupWindow;
import com.bigkoo.pickerview.TimePopupWindow;
import com.cymevio.scheck.R;
import com.cymevio.scheck.base.BaseActivity;
import com.cymevio.scheck.bean.CheckBean;
import com.cymevio.scheck.bean.CheckListBean;
import com.cymevio.scheck.bean.CreateCheckPlaceBean;
import com.cymevio.scheck.bean.SafetyInspectTemplate;
import com.cymevio.scheck.bean.SafetyInspectTemplateInfo;
import com.cymevio.scheck.callback.BaseCallback;
import com.cymevio.scheck.dialog.ChooseTemplateDialog;
import com.cymevio.scheck.utils.ACache;
import com.cymevio.scheck.utils.CheckHelper;
import com.cymevio.scheck.utils.CommonUtil;
import com.cymevio.scheck.utils.ToastUtil;
import com.cymevio.scheck.view.CustomerEditView;
import com.cymevio.scheck.view.CustomerTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * isCreate decides which object validParam and goEditContentActivity read template data from:
 * currentTemplate in create mode, detail in edit mode.
 */
public class CreateTimeLineCheckTitleActivity extends BaseActivity {

    @BindView(R.id.et_check_name)
    CustomerEditView etCheckName;

    @BindView(R.id.tv_check_time)
    CustomerTextView tvCheckTime;

    @BindView(R.id.ll_check_times)
    LinearLayout llCheckTimes;

    @BindView(R.id.tv_check_times)
    CustomerTextView tvCheckTimes;

    @BindView(R.id.tv_choose_check_form)
    CustomerTextView tvChooseCheckForm;

    @BindView(R.id.et_check_person)
    CustomerEditView etCheckPerson;

    @BindView(R.id.et_check_place)
    CustomerEditView etCheckPlace;

    @BindView(R.id.btn_cancel)
    CustomerTextView btnCancel;

    @BindView(R.id.btn_confirm)
    CustomerTextView btnConfirm;

    /**
     * Built on the first tap that finds cached places and reused afterwards. If the cache is empty
     * it stays null, so the next tap reads the cache again.
     */
    private OptionsPopupWindow chooseCheckPlaceWindow;

    /**
     * Created at the end of initViews, so chooseCheckTime depends on onCreate having run first.
     */
    private TimePopupWindow timeWindow;

    /**
     * In create mode this comes from CheckHelper or the template dialog. In edit mode nothing here
     * assigns it, so it stays null.
     */
    private List<SafetyInspectTemplateInfo> templateInfos;

    private SafetyInspectTemplate currentTemplate;

    private boolean isCreate;//是否是创建 否则就是修改

    private CheckListBean detail;//点击修改的对象

    /**
     * Filled from detail.getOldCheckDate() in edit mode. It is read only in the dispatched branch
     * of btnConfirm.
     */
    private String oldCheckDate;//之前的检查日期

    @OnClick(R.id.tv_choose_check_form)
    void chooseCheckForm(View view) {
        // The template can only be changed while creating. In edit mode the tap does nothing.
        if (isCreate) {
            ChooseTemplateDialog dialog = new ChooseTemplateDialog();
            dialog.setListener(new ChooseTemplateDialog.chooseComplete() {
                @Override
                public void complete(SafetyInspectTemplate template, List<SafetyInspectTemplateInfo> infoList) {
                    // The picked template goes both into CheckHelper and into the fields, so later
                    // reads from either source agree. paddingData then rebuilds the form from the
                    // new fields.
                    CheckHelper.setCurrentTemplate(template);
                    CheckHelper.setCurrentTemplateInfos(infoList);
                    currentTemplate = template;
                    templateInfos = infoList;
                    paddingData();
                }
            });
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            // The dialog is added with a null tag, so it cannot be looked up by tag later.
            transaction.add(dialog, null);
            transaction.commit();
        }
    }

    @OnClick(R.id.btn_select_check_place)
    void selectCheckPlace(View view) {
        if (chooseCheckPlaceWindow == null) {
            // The list is final so the listener can index it. Picker position options1 matches the
            // list position because formatList keeps one entry per bean in the same order.
            final List<CreateCheckPlaceBean> checkPlaceList = getParseHelper().parseCheckPlaceList(ACache.get(this).getAsJSONObject("getcheckplacebaselist"));
            if (checkPlaceList != null && checkPlaceList.size() > 0) {
                chooseCheckPlaceWindow = new OptionsPopupWindow(CreateTimeLineCheckTitleActivity.this);
                chooseCheckPlaceWindow.setPicker(formatList(checkPlaceList));

                chooseCheckPlaceWindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        // The full place name is written, not the shortened label shown in the
                        // picker.
                        etCheckPlace.setText(checkPlaceList.get(options1).getCheckPlaceName());
                    }
                });
                chooseCheckPlaceWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            } else {
                ToastUtil.showMessage("暂时没有数据可供选择");
            }
        } else {
            chooseCheckPlaceWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
        // The keyboard is hidden on every tap, including when only the toast is shown.
        CommonUtil.hideSoftInput(this);
    }

    /**
     * Builds the picker labels. Names longer than 14 characters are cut to their first 14
     * characters plus "…", so a 20-character name becomes 15 characters. Shorter names pass
     * through unchanged.
     */
    private ArrayList<String> formatList(List<CreateCheckPlaceBean> checkPlaces) {
        ArrayList<String> list = new ArrayList<>();
        for (CreateCheckPlaceBean bean : checkPlaces) {
            String checkPlaceName = bean.getCheckPlaceName();
            if (checkPlaceName.length() > 14) {
                checkPlaceName = checkPlaceName.substring(0, 14) + "…";
            }
            list.add(checkPlaceName);
        }
        return list;
    }

    @OnClick(R.id.tv_check_time)
    void chooseCheckTime(View view) {
        timeWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.btn_cancel)
    void btnCancel() {
        showCancelDialog();
    }

    @OnClick(R.id.btn_confirm)
    void btnConfirm() {
        // A null result means a toast has already explained which field is empty, so nothing else
        // happens.
        final CheckBean bean = validParam();
        if (bean != null) {
            // Without network the name check is skipped and the user goes straight on.
            if (CommonUtil.isNetWorkAvailable(false)) {
                if (isCreate) {//如果是创建 就校验是否重名
                    showProgressDialog("校验检查表是否重名...");
                    // The server is asked about the name together with the displayed date. The
                    // callback moves on only when the server's "result" is true.
                    getApi().CheckSafetyInspectName(getDBHelper().getUser().getToken(), bean.getCheckName(), tvCheckTime.getText().toString(), new CheckSafetyInspectNameCallBack(bean));
                } else {
                    if (!detail.isDist()) {//如果不是派发的
                        if (!TextUtils.isEmpty(detail.getCheckDate())) {//如果之前的检查日期不为空 就要看看之前的日期和现在的日期是否有改动
                            // Keeps only the part before the first space of the stored check date,
                            // so a stored "d t" compares equal to a displayed "d". This local
                            // hides the field of the same name.
                            String oldCheckDate = detail.getCheckDate().split(" ")[0];
                            if (TextUtils.equals(oldCheckDate, tvCheckTime.getText().toString())) {//如果和之前的日期是一样的 就不作校验
                                goEditContentActivity(bean);
                            } else {//如果不一样 就要重新校验检查表
                                showProgressDialog("校验检查表是否重名...");
                                getApi().CheckSafetyInspectName(getDBHelper().getUser().getToken(), bean.getCheckName(), tvCheckTime.getText().toString(), new CheckSafetyInspectNameCallBack(bean));
                            }
                        } else {
                            // A record with no stored check date never triggers the name check in
                            // this branch.
                            goEditContentActivity(bean);
                        }
                    } else {//如果是派发过来的
                        // Dispatched records compare against the oldCheckDate field taken from
                        // getOldCheckDate, not against getCheckDate.
                        if (detail.isDist() && TextUtils.equals(oldCheckDate, tvCheckTime.getText().toString())) {
                            //如果是派发过来 并且之前的日期和现在的日期是一样的 就不作校验
                            goEditContentActivity(bean);
                        } else {
                            showProgressDialog("校验检查表是否重名...");
                            getApi().CheckSafetyInspectName(getDBHelper().getUser().getToken(), bean.getCheckName(), tvCheckTime.getText().toString(), new CheckSafetyInspectNameCallBack(bean));
                        }
                    }
                }
            } else {
                goEditContentActivity(bean);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initEnterpriseConfig();
    }

    /**
     * Success stores the two reminder values, with optInt giving 0 when a key is absent. Success
     * and error refresh the token, while failure has none to refresh. Every outcome removes the
     * progress dialog.
     */
    private void initEnterpriseConfig() {
        showProgressDialog("初始化数据中...");
        getApi().getEnterpriseConfig(getDBHelper().getUser().getToken(), new BaseCallback() {
            @Override
            public void onSuccess(JSONObject object, String token) {
                super.onSuccess(object, token);
                removeProgressDialog();
                getDBHelper().refreshToken(token);
                getPreferenceHelper().putExpirationDay(object.optInt("ExpirationReminderDay", 0));
                getPreferenceHelper().putExpirationFrequency(object.optInt("ExpirationReminderFrequency", 0));
            }

            @Override
            public void onError(int code, String message, String token) {
                super.onError(code, message, token);
                getDBHelper().refreshToken(token);
                removeProgressDialog();
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                removeProgressDialog();
            }
        });
    }

    private void initViews() {
        // A missing extra means create mode.
        isCreate = getIntent().getBooleanExtra("isCreate", true);
        if (isCreate) {//如果是创建
            setDefault("创建巡检检查记录", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showCancelDialog();
                }
            });

            // In create mode CheckHelper must already hold a template, because currentTemplate is
            // dereferenced below without a null check.
            currentTemplate = CheckHelper.getCurrentTemplate();
            templateInfos = CheckHelper.getCurrentTemplateInfos();
            String checkPlaces = "";
            if (templateInfos != null && !templateInfos.isEmpty()) {
                for (SafetyInspectTemplateInfo info : templateInfos) {
                    String checkPlace = info.getCheckPlace();
                    // This builds a ";"-joined list of distinct places by searching for ";place;"
                    // in the text built so far. Places A, B, A give "A;B;".
                    if (!TextUtils.isEmpty(checkPlace) && !(";" + checkPlaces).contains(";" + checkPlace + ";")) {
                        checkPlaces += checkPlace + ";";
                    }
                }
            }
            // Drops the trailing separator, so "A;B;" becomes "A;B". An empty string is left alone
            // because it has no ";" to cut at.
            if (!TextUtils.isEmpty(checkPlaces)) {
                checkPlaces = checkPlaces.substring(0, checkPlaces.lastIndexOf(";"));
            }
            // New records default to today, formatted by CommonUtil.
            tvCheckTime.setText(CommonUtil.formatDate(new Date()));
            tvChooseCheckForm.setText(currentTemplate.getTemplateName());
            etCheckPerson.setText(getDBHelper().getUser().getUserName());
            // The default name is template-checker-places, such as "T-U-A;B". When no place was
            // found it is just "T-U".
            if (templateInfos != null && templateInfos.size() > 0) {
                etCheckPlace.setText(checkPlaces);
                if (etCheckPlace.getText().toString().length() > 0) {
                    etCheckName.setText(currentTemplate.getTemplateName() + "-" + etCheckPerson.getText().toString() + "-" + etCheckPlace.getText().toString());
                } else {
                    etCheckName.setText(currentTemplate.getTemplateName() + "-" + etCheckPerson.getText().toString());
                }
            } else {
                etCheckName.setText(currentTemplate.getTemplateName() + "-" + etCheckPerson.getText().toString());
            }
            // Values outside 0–4 leave the frequency text unset. For example, freq 2 with interval
            // 1 shows "2次/周".
            switch (currentTemplate.getFreqInterval()) {
                case 0://天
                    tvCheckTimes.setText(currentTemplate.getFreq() + "次/天");
                    break;
                case 1://周
                    tvCheckTimes.setText(currentTemplate.getFreq() + "次/周");
                    break;
                case 2://月
                    tvCheckTimes.setText(currentTemplate.getFreq() + "次/月");
                    break;
                case 3://季
                    tvCheckTimes.setText(currentTemplate.getFreq() + "次/季");
                    break;
                case 4://年
                    tvCheckTimes.setText(currentTemplate.getFreq() + "次/年");
                    break;
            }
        } else {
            setDefault("修改巡检检查记录", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showCancelDialog();
                }
            });
            // The "data" extra must be present in edit mode, since detail is dereferenced right
            // away.
            detail = getIntent().getParcelableExtra("data");
            etCheckName.setText(detail.getName());
            etCheckPlace.setText(detail.getCheckPlace());
            oldCheckDate = detail.getOldCheckDate();
            if (!TextUtils.isEmpty(detail.getCheckDate())) {
                // Only the date part before the first space is shown, matching the format the
                // picker writes.
                tvCheckTime.setText(detail.getCheckDate().split(" ")[0]);
            }
            if (!TextUtils.isEmpty(detail.getTemplateName())) {
                tvChooseCheckForm.setText(detail.getTemplateName());
            } else {
                // When the record carries no template name, the name is looked up in the cached
                // approval list.
                tvChooseCheckForm.setText(findTempNameById(detail.getTemplateId()));
            }
            etCheckPerson.setText(detail.getCheckers());
            if (detail.getFreqInterval() == 0) {//天
                tvCheckTimes.setText(detail.getFreq() + "次/天");
            } else if (detail.getFreqInterval() == 1) {//周
                tvCheckTimes.setText(detail.getFreq() + "次/周");
            } else if (detail.getFreqInterval() == 2) {//月
                tvCheckTimes.setText(detail.getFreq() + "次/月");
            } else if (detail.getFreqInterval() == 3) {//季
                tvCheckTimes.setText(detail.getFreq() + "次/季");
            } else if (detail.getFreqInterval() == 4) {//年
                tvCheckTimes.setText(detail.getFreq() + "次/年");
            }
        }

        // Only year, month and day are picked. A selection overwrites whatever initViews put in
        // tvCheckTime.
        timeWindow = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY);
        timeWindow.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                tvCheckTime.setText(CommonUtil.formatDate(date));
            }
        });
    }

    /**
     * Parses the cached JSON array, passing the template id, and returns the name of the first
     * entry. An empty or null result gives "".
     */
    private String findTempNameById(long templateFormId) {
        List<SafetyInspectTemplateInfo> list = getParseHelper().parseSafetyInspectTemplateList(ACache.get(CreateTimeLineCheckTitleActivity.this).getAsJSONArray("getsafetyinspectapprovalbykey"), templateFormId);
        if (list != null && !list.isEmpty())
            return list.get(0).getName();
        else
            return "";
    }

    /**
     * Name is checked before place, so only the first missing field is reported. The checker may
     * be empty. Template id, name, frequency (stored through setSeq) and interval come from
     * currentTemplate in create mode. In edit mode they come from detail, which also supplies the
     * guid.
     */
    private CheckBean validParam() {
        String checkName = etCheckName.getText().toString();
        String checkPlace = etCheckPlace.getText().toString();
        String checkPerson = etCheckPerson.getText().toString();
        if (TextUtils.isEmpty(checkName)) {
            ToastUtil.showMessage("请输入检查名称");
            return null;
        } else if (TextUtils.isEmpty(checkPlace)) {
            ToastUtil.showMessage("请输入检查地点");
            return null;
        } else {
            CheckBean bean = new CheckBean();
            bean.setCheckName(checkName);
            bean.setCheckTime(tvCheckTime.getText().toString());
            bean.setCheckTimes(tvCheckTimes.getText().toString());
            bean.setCheckPlace(checkPlace);
            bean.setCheckPerson(checkPerson);
            if (isCreate) {
                bean.setTemplateId(currentTemplate.getId());
                bean.setTemplateName(currentTemplate.getTemplateName());
                bean.setSeq(currentTemplate.getFreq());
                bean.setFreqInterval(currentTemplate.getFreqInterval());
            } else {
                bean.setTemplateId(detail.getTemplateId());
                bean.setTemplateName(detail.getTemplateName());
                bean.setSeq(detail.getFreq());
                bean.setFreqInterval(detail.getFreqInterval());
                bean.setGuid(detail.getGuid());
            }
            return bean;
        }
    }

    /**
     * Rebuilds the form after a template is picked in the dialog. It also makes the frequency row
     * visible and resets the checker to the logged-in user. When infos exist but none has a place,
     * the name ends with a bare "-" such as "T-U-". This differs from initViews, which checks the
     * place text first.
     */
    private void paddingData() {
        llCheckTimes.setVisibility(View.VISIBLE);
        tvChooseCheckForm.setText(currentTemplate.getTemplateName());
        etCheckPerson.setText(getDBHelper().getUser().getUserName());
        if (templateInfos != null && templateInfos.size() > 0) {
            String checkPlaces = "";
            if (templateInfos != null && !templateInfos.isEmpty()) {
                for (SafetyInspectTemplateInfo info : templateInfos) {
                    String checkPlace = info.getCheckPlace();
                    if (!TextUtils.isEmpty(checkPlace) && !(";" + checkPlaces).contains(";" + checkPlace + ";")) {
                        checkPlaces += checkPlace + ";";
                    }
                }
            }
            if (!TextUtils.isEmpty(checkPlaces)) {
                checkPlaces = checkPlaces.substring(0, checkPlaces.lastIndexOf(";"));
            }

            etCheckPlace.setText(checkPlaces);
            etCheckName.setText(currentTemplate.getTemplateName() + "-" + etCheckPerson.getText().toString() + "-" + etCheckPlace.getText().toString());
        } else {
            etCheckName.setText(currentTemplate.getTemplateName() + "-" + etCheckPerson.getText().toString());
        }
        switch (currentTemplate.getFreqInterval()) {
            case 0://天
                tvCheckTimes.setText(currentTemplate.getFreq() + "次/天");
                break;
            case 1://周
                tvCheckTimes.setText(currentTemplate.getFreq() + "次/周");
                break;
            case 2://月
                tvCheckTimes.setText(currentTemplate.getFreq() + "次/月");
                break;
            case 3://季
                tvCheckTimes.setText(currentTemplate.getFreq() + "次/季");
                break;
            case 4://年
                tvCheckTimes.setText(currentTemplate.getFreq() + "次/年");
                break;
        }
    }

    /**
     * Rebuilt on every call to showCancelDialog, so these always hold the most recent dialog.
     */
    private AlertDialog.Builder builder;
    private AlertDialog dialog;

    /**
     * "取消" only closes the dialog. "确定" closes it and finishes the activity, discarding what was
     * entered. The cancel button, the title bar back action and the system back key all come here.
     */
    public void showCancelDialog() {
        builder = new AlertDialog.Builder(this);
        builder.setTitle("确认要放弃当前修改吗?").setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                finish();
            }
        });
        dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never leaves the screen without this confirmation.
        showCancelDialog();
    }

    private void goEditContentActivity(CheckBean bean) {
        // The next screen reads the template, its infos and the bean from CheckHelper, so these
        // must be stored before startActivity.
        CheckHelper.setCurrentTemplate(currentTemplate);
        CheckHelper.setCurrentTemplateInfos(templateInfos);
        CheckHelper.setSaveCheck(bean);
        Intent intent = new Intent(CreateTimeLineCheckTitleActivity.this, CreateTimeLineCheckActivity.class);
        if (!isCreate) {//如果不是创建
            // In edit mode the date part of the stored check date goes into oldCheckTime, and
            // detail travels on as the "detail" extra.
            bean.setTemplateId(detail.getTemplateId());
            if (detail.getCheckDate() != null) {
                bean.setOldCheckTime(detail.getCheckDate().split(" ")[0]);
            }
            intent.putExtra("detail", detail);
        } else {
            bean.setTemplateId(currentTemplate.getId());
        }
        startActivity(intent);
        // Finishing means back from the content screen does not return here.
        finish();
    }

    /**
     * Keeps the bean built on confirm until the server answers the name check.
     */
    class CheckSafetyInspectNameCallBack extends BaseCallback {
        private CheckBean checkBean;

        public CheckSafetyInspectNameCallBack(CheckBean checkBean) {
            this.checkBean = checkBean;
        }

        @Override
        public void onSuccess(JSONObject object, String token) {
            super.onSuccess(object, token);
            removeProgressDialog();
            getDBHelper().refreshToken(token);
            boolean result = false;
            String msg = "";
            try {
                // If "result" is absent the check counts as failed and an empty message is shown.
                // If only "msg" is absent, the result already read still decides.
                result = object.getBoolean("result");
                msg = object.getString("msg");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (result) {
                goEditContentActivity(checkBean);
            } else {
                ToastUtil.showMessage(msg);
            }
        }

        @Override
        public void onError(int code, String message, String token) {
            super.onError(code, message, token);
            removeProgressDialog();
            getDBHelper().refreshToken(token);
            // Code 301 deletes the stored user, clears the right-hand title text and its listener,
            // and returns to MainActivity. Any other code shows the server's message and keeps the
            // form.
            if (code == 301) {
                getDBHelper().deleteUser();
                setRightText("");
                setRightTextClickListener(null);
                ToastUtil.showMessage("token失效，请重新登录");
                startActivity(new Intent(CreateTimeLineCheckTitleActivity.this, MainActivity.class));
                finish();
            } else {
                ToastUtil.showMessage(message);
            }
        }

        @Override
        public void onFailure(Throwable e) {
            super.onFailure(e);
            removeProgressDialog();
            // The form stays open, so the user can press confirm again.
            ToastUtil.showMessage("校验失败，请重试");
        }
    }

    @Override
    public int getContentView() {
        // Supplies the layout resource this screen is built from.
        return R.layout.activity_create_time_line_check_title;
    }
}
