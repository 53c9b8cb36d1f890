/*
 * Collects the header of a random check (name, date, place and checker), either for a new record
 * or to edit a CheckListBean passed in the intent, then stores a CheckBean with
 * CheckHelper.setSaveCheck and opens CreateRandomCheckActivity. On start it fills the fields and
 * fetches the enterprise config, saving its expiration reminder values to preferences. Confirm
 * validates the input. When the network is up and the record is new or its date changed, it asks
 * the server whether the name is taken before moving on. The cancel button, the back key and the
 * title bar's click handler all open the same discard-confirmation dialog.
 */
package com.cymevio.scheck.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPopupWindow;
import com.bigkoo.pickerview.TimePopupWindow;
import com.cymevio.scheck.R;
import com.cymevio.scheck.base.BaseActivity;
import com.cymevio.scheck.bean.CheckBean;
import com.cymevio.scheck.bean.CheckListBean;
import com.cymevio.scheck.bean.CreateCheckPlaceBean;
import com.cymevio.scheck.callback.BaseCallback;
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

public class CreateRandomCheckTitleActivity extends BaseActivity {

    @BindView(R.id.et_check_name)
    CustomerEditView etCheckName;
    @BindView(R.id.tv_check_time)
    CustomerTextView tvCheckTime;
    @BindView(R.id.btn_confirm)
    CustomerTextView btnConfirm;
    @BindView(R.id.btn_cancel)
    CustomerTextView btnCancel;
    @BindView(R.id.et_check_place)
    CustomerEditView etCheckPlace;
    @BindView(R.id.et_check_person)
    CustomerEditView etCheckPerson;

    private TimePopupWindow timeWindow;
    /**
     * Defaults to true when the intent has no "isCreate" extra; when false, detail must be set,
     * because btnConfirm reads it without a null check.
     */
    private boolean isCreate;
    private CheckListBean detail;

    private AlertDialog dialog;
    private AlertDialog.Builder builder;
    /**
     * Taken from detail.getOldCheckDate() and compared with the picked date only for records whose
     * isDist() is true.
     */
    private String oldCheckDate;

    /**
     * timeWindow is built in initViews, which onCreate runs, so it exists before any tap.
     */
    @OnClick(R.id.tv_check_time)
    void chooseCheckTime(View v) {
        timeWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Built on the first successful tap and reused afterwards, so later taps show the same list
     * even if the cache changes.
     */
    private OptionsPopupWindow chooseCheckPlaceWindow;

    @OnClick(R.id.btn_select_check_place)
    void selectCheckPlace(View v) {
        if (chooseCheckPlaceWindow == null) {
            // The place list comes from the ACache entry "getcheckplacebaselist"; when it is null
            // or empty the window stays null, so the next tap reads the cache again.
            final List<CreateCheckPlaceBean> checkPlaceList = getParseHelper().parseCheckPlaceList(ACache.get(this).getAsJSONObject("getcheckplacebaselist"));
            if (checkPlaceList != null && checkPlaceList.size() > 0) {
                chooseCheckPlaceWindow = new OptionsPopupWindow(this);
                chooseCheckPlaceWindow.setPicker(formatList(checkPlaceList));
                chooseCheckPlaceWindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        // options1 indexes checkPlaceList directly because formatList keeps the
                        // same order and count; the full name is written, not the shortened label.
                        etCheckPlace.setText(checkPlaceList.get(options1).getCheckPlaceName());
                    }
                });
                chooseCheckPlaceWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            } else {
                ToastUtil.showMessage("暂时没有数据可供选择");
            }
        } else {
            chooseCheckPlaceWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        }
        // Runs on every path, including the no-data toast.
        CommonUtil.hideSoftInput(this);
    }

    /**
     * Builds picker labels in bean order, cutting names longer than 14 characters to their first
     * 14 plus an ellipsis, so a 20-character name shows as 15 characters; a null name would make
     * length() throw.
     */
    private ArrayList<String> formatList(List<CreateCheckPlaceBean> checkPlaceList) {
        ArrayList<String> list = new ArrayList<>();
        for (CreateCheckPlaceBean bean : checkPlaceList) {
            String temp = bean.getCheckPlaceName();
            if (temp.length() > 14) {
                temp = temp.substring(0, 14) + "…";
            }
            list.add(temp);
        }
        return list;
    }

    @OnClick(R.id.btn_cancel)
    void btnCancel() {
        showCancelDialog();
    }

    @OnClick(R.id.btn_confirm)
    void btnConfirm() {
        // validParam shows a toast and returns null when the name or place is empty, so nothing
        // else runs.
        CheckBean checkBean = validParam();
        if (checkBean != null) {
            // Offline, the duplicate-name check is skipped and the user goes straight on.
            if (!CommonUtil.isNetWorkAvailable(false)) {
                goEditContentActivity(checkBean);
            } else {
                // A new record always has its name checked against the chosen date.
                if (isCreate) {
                    showProgressDialog("校验检查表是否重名...");
                    getApi().CheckSafetyInspectName(getDBHelper().getUser().getToken(), checkBean.getCheckName(),
                            tvCheckTime.getText().toString(), new CheckSafetyInspectNameCallBack(checkBean));
                } else {
                    // Non-distributed edit: only the text before the first space of the stored
                    // check date is compared with the picked date. The same date means the name
                    // was already accepted, and no stored date skips the check.
                    if (!detail.isDist()) {
                        if (!TextUtils.isEmpty(detail.getCheckDate())) {
                            if (TextUtils.equals(detail.getCheckDate().split(" ")[0], tvCheckTime.getText().toString())) {
                                goEditContentActivity(checkBean);
                            } else {
                                showProgressDialog("校验检查表是否重名...");
                                getApi().CheckSafetyInspectName(getDBHelper().getUser().getToken(), checkBean.getCheckName(),
                                        tvCheckTime.getText().toString(), new CheckSafetyInspectNameCallBack(checkBean));
                            }
                        } else {
                            goEditContentActivity(checkBean);
                        }
                    } else {
                        // Always true in this branch. Distributed records compare against
                        // oldCheckDate instead of getCheckDate.
                        if (detail.isDist()) {
                            if (TextUtils.equals(oldCheckDate, tvCheckTime.getText().toString())) {
                                goEditContentActivity(checkBean);
                            } else {
                                showProgressDialog("校验检查表是否重名...");
                                getApi().CheckSafetyInspectName(getDBHelper().getUser().getToken(), checkBean.getCheckName(),
                                        tvCheckTime.getText().toString(), new CheckSafetyInspectNameCallBack(checkBean));
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_create_random_check_title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // Runs after initViews, under a progress dialog that every callback path removes.
        initEnterpriseConfig();
    }

    private void initEnterpriseConfig() {
        showProgressDialog("初始化数据中...");
        getApi().getEnterpriseConfig(getDBHelper().getUser().getToken(), new BaseCallback() {
            @Override
            public void onSuccess(JSONObject response, String token) {
                super.onSuccess(response, token);
                removeProgressDialog();
                // Success and error both refresh the stored token from the response; failure has
                // no token to refresh.
                getDBHelper().refreshToken(token);
                // Missing keys are stored as 0.
                getPreferenceHelper().putExpirationDay(response.optInt("ExpirationReminderDay", 0));
                getPreferenceHelper().putExpirationFrequency(response.optInt("ExpirationReminderFrequency", 0));
            }

            @Override
            public void onError(int errorNo, String strMsg, String token) {
                super.onError(errorNo, strMsg, token);
                getDBHelper().refreshToken(token);
                removeProgressDialog();
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                removeProgressDialog();
            }
        });
    }

    private void initViews() {
        // Decides between create mode (blank form) and edit mode (form filled from the "data"
        // extra).
        isCreate = getIntent().getBooleanExtra("isCreate", true);
        if (isCreate) {
            setDefault("创建随机检查记录", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCancelDialog();
                }
            });
            Date date = new Date();
            // Create mode pre-fills the current date and the logged-in user's name as checker.
            tvCheckTime.setText(CommonUtil.formatDate(date));
            etCheckPerson.setText(getDBHelper().getUser().getUserName());
        } else {
            setDefault("修改随机检查记录", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCancelDialog();
                }
            });
            // Edit mode requires a CheckListBean under "data"; later calls on detail throw if it
            // is absent.
            detail = getIntent().getParcelableExtra("data");
            etCheckName.setText(detail.getName());
            etCheckPlace.setText(detail.getCheckPlace());
            oldCheckDate = detail.getOldCheckDate();
            if (!TextUtils.isEmpty(detail.getCheckDate())) {
                // Shows only the part before the first space; with no stored date the field keeps
                // its layout text.
                tvCheckTime.setText(detail.getCheckDate().split(" ")[0]);
            }
            etCheckPerson.setText(detail.getCheckers());
        }
        // The picker offers year, month and day only; a selection overwrites tvCheckTime in the
        // CommonUtil.formatDate format used for the create default.
        timeWindow = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY);
        //时间选择后回调
        timeWindow.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                tvCheckTime.setText(CommonUtil.formatDate(date));
            }
        });
    }

    /**
     * The checker may be empty; only name and place are required.
     */
    private CheckBean validParam() {
        String checkName = etCheckName.getText().toString();
        String checkPlace = etCheckPlace.getText().toString();
        String checkPerson = etCheckPerson.getText().toString();
        if (TextUtils.isEmpty(checkName)) {
            ToastUtil.showMessage("请输入检查名称");
            return null;
        }
        if (TextUtils.isEmpty(checkPlace)) {
            ToastUtil.showMessage("请输入检查地点");
            return null;
        }
        CheckBean checkBean = new CheckBean();
        checkBean.setCheckName(checkName);
        checkBean.setCheckTime(tvCheckTime.getText().toString());
        checkBean.setCheckPlace(checkPlace);
        checkBean.setCheckPerson(checkPerson);
        checkBean.setTemplateId(-1L);
        return checkBean;
    }

    /**
     * A new dialog is built on each call; the positive button finishes the activity without
     * saving, and the negative one only dismisses.
     */
    public void showCancelDialog() {
        builder = new AlertDialog.Builder(this);
        builder.setTitle("确认要放弃当前修改吗?").
                setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        dialog = builder.create();
        dialog.show();
    }

    /**
     * super is not called, so back only closes the screen through the dialog's confirm button.
     */
    @Override
    public void onBackPressed() {
        showCancelDialog();
    }

    /**
     * Carries the CheckBean through the asynchronous name check so a positive answer can continue
     * with it.
     */
    class CheckSafetyInspectNameCallBack extends BaseCallback {
        private CheckBean checkBean;

        public CheckSafetyInspectNameCallBack(CheckBean checkBean) {
            this.checkBean = checkBean;
        }

        @Override
        public void onSuccess(JSONObject response, String token) {
            super.onSuccess(response, token);
            removeProgressDialog();
            getDBHelper().refreshToken(token);
            // Defaults of false and "" mean a missing or malformed field counts as a rejection and
            // shows an empty toast.
            boolean result = false;
            String msg = "";
            try {
                result = response.getBoolean("result");
                msg = response.getString("msg");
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
        public void onError(int errorNo, String strMsg, String token) {
            super.onError(errorNo, strMsg, token);
            removeProgressDialog();
            getDBHelper().refreshToken(token);
            // 301 is handled as an expired token: the stored user is deleted, the right title
            // action is cleared, MainActivity opens and this screen finishes.
            if (errorNo == 301) {
                getDBHelper().deleteUser();
                setRightText("");
                setRightTextClickListener(null);
                ToastUtil.showMessage("token失效，请重新登录");
                startActivity(new Intent(CreateRandomCheckTitleActivity.this, MainActivity.class));
                finish();
            } else {
                ToastUtil.showMessage(strMsg);
            }
        }

        @Override
        public void onFailure(Throwable error) {
            // No token comes with a failure; the user stays here to retry.
            super.onFailure(error);
            removeProgressDialog();
            ToastUtil.showMessage("校验失败，请重试");
        }
    }

    /**
     * In edit mode, copies the guid and the date part of the stored check date as the old check
     * time, so the next screen can match the record. The activity finishes, so going back from the
     * next screen does not return here.
     */
    private void goEditContentActivity(CheckBean checkBean) {
        if (detail != null) {
            checkBean.setGuid(detail.getGuid());
            if (detail.getCheckDate() != null) {
                checkBean.setOldCheckTime(detail.getCheckDate().split(" ")[0]);
            }
        }
        // Set again because the bean may come from the offline path with any template id.
        checkBean.setTemplateId(-1L);
        CheckHelper.setSaveCheck(checkBean);
        Intent i = new Intent(CreateRandomCheckTitleActivity.this, CreateRandomCheckActivity.class);
        if (!isCreate) {
            // The detail is passed only when editing; in create mode detail is null anyway.
            i.putExtra("detail", detail);
        }
        startActivity(i);
        finish();
    }
}
