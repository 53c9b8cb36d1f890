/*
 * Shows one rectification record received in the Intent's "data" extra and lets the user switch it
 * into an edit mode and resubmit it. The edit button toggles isEdit: setViewsEnable swaps field
 * styling and widgets, and editCompleted rebuilds the read-only display from a bean. Photos added
 * while editing go into the needUploadFiles queue and upload one at a time, and isUploadFile
 * blocks saving until that queue drains. On save, validParam copies the form into the bean. With
 * network it first uploads, one after another, any attachments flagged isDist and then calls the
 * edit API; without network it stores the bean as JSON in the local database.
 */
package com.cymevio.scheck.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPopupWindow;
import com.bigkoo.pickerview.TimePopupWindow;
import com.bigkoo.pickerview.lib.DensityUtil;
import com.cymevio.scheck.R;
import com.cymevio.scheck.base.BaseActivity;
import com.cymevio.scheck.bean.CreateCategoryBean;
import com.cymevio.scheck.bean.EnterpriseUserBean;
import com.cymevio.scheck.bean.EnterpriseUserGroup;
import com.cymevio.scheck.bean.RectDetailBean;
import com.cymevio.scheck.bean.UploadFileBean;
import com.cymevio.scheck.callback.BaseCallback;
import com.cymevio.scheck.dialog.ChooseUserDialog;
import com.cymevio.scheck.event.ListDataChangeEvent;
import com.cymevio.scheck.utils.ACache;
import com.cymevio.scheck.utils.CommonUtil;
import com.cymevio.scheck.utils.PictureUtil;
import com.cymevio.scheck.utils.ToastUtil;
import com.cymevio.scheck.view.ChoosePhotoView;
import com.cymevio.scheck.view.CustomerEditView;
import com.cymevio.scheck.view.CustomerTextView;
import com.cymevio.scheck.view.ExpandableTextView;
import com.cymevio.scheck.view.FlowRadioGroup;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.maplejaw.library.PhotoPickActivity;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class RectDetailActivity extends BaseActivity {
    @BindView(R.id.et_rect_department)
    CustomerEditView etRectDepartment;
    @BindView(R.id.et_rect_time)
    CustomerEditView etRectTime;
    @BindView(R.id.et_rect_manager_person)
    CustomerEditView etRectManagerPerson;
    @BindView(R.id.et_rect_work_person)
    CustomerEditView etRectWorkPerson;
    @BindView(R.id.et_rect_sort)
    CustomerEditView etRectSort;
    @BindView(R.id.tv_check_temp_measure)
    CustomerTextView tvCheckTempMeasure;
    @BindView(R.id.et_expire_time)
    CustomerEditView etExpireTime;
    @BindView(R.id.et_remark)
    CustomerEditView etRemark;
    @BindView(R.id.btn_confirm)
    CustomerTextView btnConfirm;
    @BindView(R.id.btn_edit)
    CustomerTextView btnEdit;
    @BindView(R.id.et_rect_content)
    CustomerEditView etRectContent;
    @BindView(R.id.et_alarm_time)
    CustomerEditView etAlarmTime;
    @BindView(R.id.choose_photo_view)
    ChoosePhotoView choosePhotoView;
    @BindView(R.id.choose_before_photo_view)
    ChoosePhotoView chooseBeforePhotoView;
    @BindView(R.id.et_rect_name)
    CustomerEditView etRectName;
    @BindView(R.id.btn_show_pic)
    CustomerTextView btnShowPic;
    @BindView(R.id.frame_layout)
    FrameLayout frameLayout;
    @BindView(R.id.rb_rect_level_1)
    RadioButton rbRectLevel1;
    @BindView(R.id.rb_rect_level_2)
    RadioButton rbRectLevel2;
    @BindView(R.id.rb_rect_level_3)
    RadioButton rbRectLevel3;
    @BindView(R.id.rb_rect_level_4)
    RadioButton rbRectLevel4;
    @BindView(R.id.rg_rect_level)
    FlowRadioGroup rgRectLevel;
    @BindView(R.id.rb_rect_status_1)
    RadioButton rbRectStatus1;
    @BindView(R.id.rb_rect_status_2)
    RadioButton rbRectStatus2;
    @BindView(R.id.rb_rect_status_3)
    RadioButton rbRectStatus3;
    @BindView(R.id.rb_rect_status_4)
    RadioButton rbRectStatus4;
    @BindView(R.id.rg_rect_status)
    RadioGroup rgRectStatus;
    @BindView(R.id.btn_show_before_pic)
    CustomerTextView btnBeforeShowPic;
    @BindView(R.id.ll_check_temp_measure)
    LinearLayout llCheckTempMeasure;
    @BindView(R.id.ll_before_file)
    LinearLayout llBeforeFile;
    @BindView(R.id.et_rect_state)
    CustomerEditView etRectState;
    @BindView(R.id.et_rect_level)
    CustomerEditView etRectLevel;

    /**
     * True from pressing edit until cancel, an offline save or a successful edit response
     * (editCompleted clears it); the picker click handlers return early while it is false.
     */
    private boolean isEdit;
    private List<EnterpriseUserBean> userBeanList;
    /**
     * Used only during submit: needUploadList holds attachments still stored locally, and
     * hadUploadList collects server-side entries; uploadDistData replaces both each time.
     */
    private List<UploadFileBean> hadUploadList = new ArrayList<>();
    private List<UploadFileBean> needUploadList = new ArrayList<>();
    /**
     * Text sent to the server, formatted with date and hour, while etRectTime shows only the date;
     * validParam checks this field rather than the view text.
     */
    private String rectTime;
    private List<UploadFileBean> rectPhotos;
    private List<UploadFileBean> rectBeforePhotos;
    private RectDetailBean rectDetail;
    private String enterpriseId;
    private TimePopupWindow timeWindow;
    private List<CreateCategoryBean> rectCategoryList;
    private OptionsPopupWindow chooseRectCategoryWindow;
    /**
     * Zero until a category is picked on this screen; while zero, validParam leaves the bean's
     * category and category id unchanged.
     */
    private int rectCategoryId;
    /**
     * Null until the user confirms the person dialog; only then does validParam overwrite the
     * bean's responsible-person ids and names.
     */
    private List<EnterpriseUserGroup> managerUser;
    private Uri uri;
    /**
     * Queue of local photo paths picked while editing; its head is the path whose upload is
     * currently in flight.
     */
    private List<String> needUploadFiles;
    /**
     * Set while a photo upload is running; validParam refuses to save while it is true.
     */
    private boolean isUploadFile = false;
    private Drawable icDropDown;
    /**
     * Path string handed to ShowPicsActivity; when empty, the view button is disabled and shows
     * the no-photo text.
     */
    private String showPicStr;
    private String showBeforePicStr;
    private String rectPhoto;

    @Override //获取布局ID
    public int getContentView() {
        return R.layout.activity_rect_detail;
    }

    @OnClick(R.id.btn_edit)
    void btnEdit() {
        if (!isEdit) {
            isEdit = true;
            // Entering edit mode hides the before-photo section and the view button, then rebuilds
            // the photo picker in editable form from the current rectPhotos.
            llBeforeFile.setVisibility(View.GONE);
            btnShowPic.setVisibility(View.GONE);
            choosePhotoView.setVisibility(View.VISIBLE);
            choosePhotoView.removeAllViews();
            choosePhotoView.setData(rectPhotos, true, false, enterpriseId, new ChoosePhotoView.ChoosePhotoListener() {
                @Override
                public void choosePhoto() {
                    choosePhotoDialog();
                }

                @Override
                public void uploadFile(String path) {
                    needUploadFiles.add(path);
                    // Only the first queued path starts a request; later ones wait and are started
                    // by SaveUploadFileCallBack.uploadNext, so at most one upload runs at a time.
                    // Example: add A (size 1, A uploads), add B (size 2, B waits), A finishes, A
                    // is dropped and B starts.
                    if(needUploadFiles.size() == 1){
                        isUploadFile = true;
                        getApi().SaveRectUploadFile(getDBHelper().getUser().getToken(), new File(path), new SaveUploadFileCallBack(path));
                    }
                }
            });
            setViewsEnable(true);
            btnConfirm.setVisibility(View.VISIBLE);
            btnEdit.setText("取消");
            btnEdit.setBackgroundResource(R.drawable.bg_auto_gray_btn);
        } else {
            // Cancel: editCompleted redraws the read-only view from rectDetail and clears isEdit,
            // and the button returns to its edit label and yellow background.
            editCompleted(rectDetail);
            btnEdit.setText("修改");
            btnEdit.setBackgroundResource(R.drawable.bg_auto_yellow_btn);
        }
    }

    @OnClick(R.id.et_rect_manager_person)
    void chooseManagerPerson(View view) {
        // Taps are ignored in read-only mode, because the field is styled as plain text there.
        if (!isEdit) {
            return;
        }
        ChooseUserDialog dialog = new ChooseUserDialog();
        dialog.setListener(new ChooseUserDialog.chooseComplete() {
            @Override
            public void complete(List<EnterpriseUserGroup> users) {
                managerUser = users;
                etRectManagerPerson.setText(CommonUtil.getGroupUserName(managerUser));
            }
        });
        // The dialog is added as a fragment with no container; commitAllowingStateLoss lets the
        // commit go ahead even after the activity state has been saved, and that transaction is
        // not restored.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "");
        transaction.commitAllowingStateLoss();
    }

    @OnClick(R.id.et_rect_time)
    void chooseTime(View view) {
        if (!isEdit) {
            return;
        }
        // The picker's listener, set in initViews, writes both rectTime and the shown date.
        timeWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.btn_show_pic)
    void showPic() {
        // The check uses the bean's attachment list, while the shown photos come from showPicStr;
        // ShowPicsActivity opens at the first picture.
        if (rectDetail.getAttachmentData().size() > 0) {
            Intent nextIntent = new Intent(this, ShowPicsActivity.class);
            nextIntent.putExtra("pics", showPicStr);
            nextIntent.putExtra("position", 0);
            startActivity(nextIntent);
        } else {
            ToastUtil.showMessage("没有图片");
        }
    }

    @OnClick(R.id.btn_show_before_pic)
    void showBeforePic() {
        if (rectDetail.getAttachmentBeforeData().size() > 0) {
            Intent nextIntent = new Intent(this, ShowPicsActivity.class);
            nextIntent.putExtra("pics", showBeforePicStr);
            nextIntent.putExtra("position", 0);
            startActivity(nextIntent);
        } else {
            ToastUtil.showMessage("没有图片");
        }
    }

    @OnClick(R.id.btn_confirm)
    void btnConfirm() {
        if (isEdit) {
            validParam(rectDetail);
        } else {
            startActivity(new Intent(this, RectListActivity.class));
            finish();
        }
    }

    @OnClick(R.id.et_rect_sort)
    void chooseRectType(View view) {
        if (!isEdit) {
            return;
        }
        chooseRectCategoryWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initViews and the other setup, since every step below touches
        // bound views.
        ButterKnife.bind(this);

        setDefault("隐患整改详情", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The upload queue must exist before edit mode can add paths to it.
        needUploadFiles = new ArrayList<>();
        // Enterprise id as text, used to build photo path strings and passed to the photo views.
        enterpriseId = String.valueOf(getDBHelper().getUser().getEnterpriseId());
        initViews();
        // Users are parsed from a cached response; nothing is fetched here.
        userBeanList = getParseHelper().parseEnterpriseUser(ACache.get(this).getAsJSONObject("getenterpriseuserdata"));
        initChooseRectCategoryWindow();
        setViewsEnable(false);
        // Bounds must be set because setCompoundDrawables draws a drawable only within its bounds;
        // without them the dropdown arrow shown in edit mode would not appear.
        icDropDown = getResources().getDrawable(R.drawable.ic_dropdown);
        icDropDown.setBounds(0, 0, icDropDown.getMinimumWidth(), icDropDown.getMinimumHeight());
    }

    private void initViews() {
        timeWindow = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY);
        // rectTime keeps the date-hour format that is sent to the server, while the field shows
        // only the date.
        timeWindow.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                rectTime = CommonUtil.formatDateHour(date);
                etRectTime.setText(CommonUtil.formatDate(date));
            }
        });
        // Precondition: the starting Intent must carry a parcelable RectDetailBean under "data",
        // or the calls below fail.
        rectDetail = getIntent().getExtras().getParcelable("data");
        setViewsEnable(false);
        btnConfirm.setVisibility(View.GONE);
        paddingData();
    }

    private void paddingData() {
        // Copies every bean value into the views once, at startup; editCompleted later refreshes
        // only the level, state and photo parts.
        etRectManagerPerson.setText(rectDetail.getRectificationPeopleName());
        etRectWorkPerson.setText(rectDetail.getExecutor());
        if (!TextUtils.isEmpty(rectDetail.getRectificationDate())) {
            rectTime = rectDetail.getRectificationDate();
            // Shows the text up to the first space, so a value "A B" displays as "A"; text with no
            // space is shown unchanged.
            etRectTime.setText(rectDetail.getRectificationDate().split(" ")[0]);
        }
        etRectSort.setText(rectDetail.getCategory());
        etRectName.setText(rectDetail.getRectificationProblemDesc());
        // Read-only mode shows the content in an expandable view inside frameLayout; the hidden
        // edit field is still filled so edit mode starts from the current text.
        addExpandableView(rectDetail.getContent());
        etRectContent.setVisibility(View.GONE);
        etRectContent.setText(rectDetail.getContent());
        tvCheckTempMeasure.setText(rectDetail.getRectificationTempMeasures());
        etRectDepartment.setText(rectDetail.getRectificationDept());
        etExpireTime.setText(rectDetail.getExpirationReminderDay());
        etAlarmTime.setText(rectDetail.getExpirationReminderFrequency());
        etRemark.setText(rectDetail.getMemo());
        // The level text must be a whole number: 1, 2 and 3 check their radio buttons, and any
        // other number, for example 7, falls to level 4. An empty value only clears the summary
        // and checks no button, so validParam later sends level 1.
        if (!TextUtils.isEmpty(rectDetail.getRectificationLevel())) {
            if (Integer.parseInt(rectDetail.getRectificationLevel()) == 1) {
                etRectLevel.setText("1（高）");
                rbRectLevel1.setChecked(true);
                rgRectLevel.setVisibility(View.GONE);
            } else if (Integer.parseInt(rectDetail.getRectificationLevel()) == 2) {
                rbRectLevel2.setChecked(true);
                etRectLevel.setText("2（中）");
                rgRectLevel.setVisibility(View.GONE);
            } else if (Integer.parseInt(rectDetail.getRectificationLevel()) == 3) {
                rbRectLevel3.setChecked(true);
                etRectLevel.setText("3（低）");
                rgRectLevel.setVisibility(View.GONE);
            } else {
                rbRectLevel4.setChecked(true);
                etRectLevel.setText("4（参阅）");
                rgRectLevel.setVisibility(View.GONE);
            }
        } else {
            etRectLevel.setText("");
        }
        // A state outside 0 to 3 checks no status button and leaves the summary text as it was;
        // validParam then sends status 0.
        if (rectDetail.getState() == 0) {
            rbRectStatus1.setChecked(true);
            etRectState.setText("进行中");
            rgRectStatus.setVisibility(View.GONE);
        } else if (rectDetail.getState() == 1) {
            rbRectStatus2.setChecked(true);
            etRectState.setText("已完成");
            rgRectStatus.setVisibility(View.GONE);
        } else if (rectDetail.getState() == 2) {
            rbRectStatus3.setChecked(true);
            etRectState.setText("暂停");
            rgRectStatus.setVisibility(View.GONE);
        } else if (rectDetail.getState() == 3) {
            rbRectStatus4.setChecked(true);
            etRectState.setText("拒绝整改");
            rgRectStatus.setVisibility(View.GONE);
        }
        // These lists come straight from the bean and seed the picker when edit mode starts.
        rectPhotos = rectDetail.getAttachmentData();
        rectBeforePhotos = rectDetail.getAttachmentBeforeData();
        btnShowPic.setVisibility(View.VISIBLE);
        choosePhotoView.setVisibility(View.GONE);
        // The third argument differs between the two calls: false for rectification photos, true
        // for before photos.
        showPicStr = choosePhotoView.getPathStr(enterpriseId, false, rectPhotos);
        showBeforePicStr = chooseBeforePhotoView.getPathStr(enterpriseId, true, rectBeforePhotos);
        // The before-photo view gets no listener, so it offers no way to add photos.
        chooseBeforePhotoView.setData(rectBeforePhotos, false, true, enterpriseId, null);
        // An empty path string means there is nothing to show, so the view button is disabled.
        if (TextUtils.isEmpty(showPicStr)) {
            btnShowPic.setEnabled(false);
            btnShowPic.setText("暂无照片");
        } else {
            btnShowPic.setEnabled(true);
            btnShowPic.setText("查看");
        }
        if (TextUtils.isEmpty(showBeforePicStr)) {
            btnBeforeShowPic.setEnabled(false);
            btnBeforeShowPic.setText("暂无照片");
        } else {
            btnBeforeShowPic.setEnabled(true);
            btnBeforeShowPic.setText("查看");
        }
    }

    private void setViewsEnable(boolean enable) {
        // Switches every form field between editable and plain-text styling; the picker fields are
        // styled here but respond to taps through their click handlers.
        etRectDepartment.setEnabled(enable);
        etRectName.setEnabled(enable);
        etRectWorkPerson.setEnabled(enable);
        etRectDepartment.setFocusableInTouchMode(enable);
        etRectName.setFocusableInTouchMode(enable);
        // The category field is never focusable, so a tap opens the picker instead of the
        // keyboard.
        etRectSort.setFocusableInTouchMode(false);
        etExpireTime.setFocusableInTouchMode(enable);
        etAlarmTime.setFocusableInTouchMode(enable);
        etRectContent.setFocusableInTouchMode(enable);
        etRemark.setFocusableInTouchMode(enable);
        etRectWorkPerson.setFocusableInTouchMode(enable);
        if (enable) {
            etRectName.setBackgroundResource(R.drawable.edittext_bg);
            etRectContent.setVisibility(View.VISIBLE);
            frameLayout.setVisibility(View.GONE);
            etRectDepartment.setBackgroundResource(R.drawable.edittext_bg);
            etRectManagerPerson.setBackgroundResource(R.drawable.edittext_bg);
            etRectManagerPerson.setCompoundDrawables(null, null, icDropDown, null);
            etRectSort.setBackgroundResource(R.drawable.edittext_bg);
            etRectSort.setCompoundDrawables(null, null, icDropDown, null);
            etRectTime.setBackgroundResource(R.drawable.edittext_bg);
            etRectTime.setCompoundDrawables(null, null, icDropDown, null);
            etRectWorkPerson.setBackgroundResource(R.drawable.edittext_bg);
            etExpireTime.setBackgroundResource(R.drawable.edittext_bg);
            etAlarmTime.setBackgroundResource(R.drawable.edittext_bg);
            etRemark.setBackgroundResource(R.drawable.edittext_bg);
            rgRectStatus.setVisibility(View.VISIBLE);
            etRectState.setVisibility(View.GONE);
            rgRectLevel.setVisibility(View.VISIBLE);
            etRectLevel.setVisibility(View.GONE);
        } else {
            // A transparent colour clears the edit background, so fields read as plain text in
            // read-only mode.
            etRectName.setBackgroundColor(Color.TRANSPARENT);
            etRectContent.setVisibility(View.GONE);
            frameLayout.setVisibility(View.VISIBLE);
            etRectDepartment.setBackgroundColor(Color.TRANSPARENT);
            etRectManagerPerson.setBackgroundColor(Color.TRANSPARENT);
            etRectManagerPerson.setCompoundDrawables(null, null, null, null);
            etRectSort.setBackgroundColor(Color.TRANSPARENT);
            etRectSort.setCompoundDrawables(null, null, null, null);
            etRectTime.setBackgroundColor(Color.TRANSPARENT);
            etRectTime.setCompoundDrawables(null, null, null, null);
            etRectWorkPerson.setBackgroundColor(Color.TRANSPARENT);
            etExpireTime.setBackgroundColor(Color.TRANSPARENT);
            etAlarmTime.setBackgroundColor(Color.TRANSPARENT);
            etRemark.setBackgroundColor(Color.TRANSPARENT);
            // Read-only mode puts back the summary texts and the expandable content view.
            btnShowPic.setFocusable(true);
            rgRectStatus.setVisibility(View.GONE);
            etRectState.setVisibility(View.VISIBLE);
            rgRectLevel.setVisibility(View.GONE);
            etRectLevel.setVisibility(View.VISIBLE);
        }
    }

    private void validParam(RectDetailBean rect) {
        // Only the time and the responsible person are required; every other field may be empty.
        String desc = etRectContent.getText().toString();
        String title = etRectName.getText().toString();
        String managerName = etRectManagerPerson.getText().toString();
        if (TextUtils.isEmpty(rectTime)) {
            ToastUtil.showMessage("整改时间不能为空");
            return;
        }
        if (TextUtils.isEmpty(managerName)) {
            ToastUtil.showMessage("整改负责人不能为空");
            return;
        }
        String executor = etRectWorkPerson.getText().toString();
        String department = etRectDepartment.getText().toString();
        String category = etRectSort.getText().toString();
        String expireTimeStr = etExpireTime.getText().toString();
        // Empty reminder fields become 0; non-empty ones must hold whole numbers for parseInt.
        // Example: "" gives 0 and "3" gives 3.
        int expireTime = !TextUtils.isEmpty(expireTimeStr) ? Integer.parseInt(expireTimeStr) : 0;
        String alarmTimeStr = etAlarmTime.getText().toString();
        int alarmTime = !TextUtils.isEmpty(alarmTimeStr) ? Integer.parseInt(alarmTimeStr) : 0;

        // Level defaults to 1 when none of buttons 2 to 4 is checked, which also covers button 1.
        int level = 1;
        if (rbRectLevel2.isChecked()) {
            level = 2;
        } else if (rbRectLevel3.isChecked()) {
            level = 3;
        } else if (rbRectLevel4.isChecked()) {
            level = 4;
        }

        // Status buttons 1 to 4 map to states 0 to 3; 0 is the default.
        int status = 0;
        if (rbRectStatus2.isChecked()) {
            status = 1;
        } else if (rbRectStatus3.isChecked()) {
            status = 2;
        } else if (rbRectStatus4.isChecked()) {
            status = 3;
        }

        // This check comes after reading the views but before any setter, so a blocked save leaves
        // the bean untouched.
        if(isUploadFile){
            ToastUtil.showMessage("还有图片没有上传成功，请等待或删除重新上传");
            return;
        }

        // rect is the activity's rectDetail, so from here on these values stay in the shown record
        // whether or not the network call succeeds.
        rect.setRectificationProblemDesc(title);
        rect.setContent(desc);
        rect.setRectificationDate(rectTime);
        if(managerUser != null){
            rect.setRectificationPeople(CommonUtil.getGroupUserId(managerUser));
            rect.setRectificationPeopleName(CommonUtil.getGroupUserName(managerUser));
        }
        rect.setExecutor(executor);
        rect.setRectificationDept(department);
        if (rectCategoryId != 0) {
            rect.setCategory(category);
            rect.setCategoryId(rectCategoryId);
        }
        rect.setRectificationLevel(String.valueOf(level));
        // Attachments come from the picker as it is now, including locally stored ones marked
        // isDist, which uploadDistData sends first.
        rect.setAttachmentData(choosePhotoView.getFiles());
        rect.setAttachmentBeforeData(chooseBeforePhotoView.getFiles());
        rect.setExpirationReminderDay(String.valueOf(expireTime));
        rect.setExpirationReminderFrequency(String.valueOf(alarmTime));
        rect.setState(status);
        rect.setMemo(etRemark.getText().toString());

        // Online: the progress dialog stays until a callback removes it. Offline: the bean is
        // stored under its numeric id, so getId must parse as a long.
        if (CommonUtil.isNetWorkAvailable(false)) {
            showProgressDialog("修改隐患整改中...");
            uploadDistData(rect);
        } else {
            ToastUtil.showMessage("网络不可用，已缓存到本地");
            // Gson serialises the bean after all setters above, so the cached copy holds the
            // edited values.
            getDBHelper().insertDistRect(Long.parseLong(rect.getId()), new Gson().toJson(rect));
            // The offline path leaves edit mode as if the save had succeeded.
            editCompleted(rect);
            btnEdit.setText("修改");
            btnEdit.setBackgroundResource(R.drawable.bg_auto_yellow_btn);
        }
    }

    private void choosePhotoDialog() {
        show2BtnDialog("选取照片", "", "选取相册", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissBaseDialog();
                Intent intent = new Intent(mContext, PhotoPickActivity.class);
                // Caps the album pick so the picker never holds more than five photos; with 3
                // already shown, at most 2 more can be picked.
                intent.putExtra("max_pick_count", 5 - choosePhotoView.getCount());
                startActivityForResult(intent, 1002);
            }
        }, "拍摄照片", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureUtil.takePhotoFromCamera(RectDetailActivity.this);
                dismissBaseDialog();
            }
        }, R.drawable.bg_auto_blue_btn, R.drawable.bg_auto_blue_btn);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the picker stays as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        // 2002: camera result, 1002: album pick result
        if (requestCode == 2002) {
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            // Only the compressed path of the first returned item is added.
            choosePhotoView.refreshData(result.get(0).getCompressPath());
        } else if (requestCode == 1002) {
            // The selected paths pass through PictureUtil.smallPic before being added to the
            // picker.
            List<String> result = PictureUtil.smallPic(this, data.getStringArrayListExtra("select_photo_list"));
            choosePhotoView.refreshData(result);
        }
    }

    /**
     * 初始化筛选弹窗
     */
    private void initChooseRectCategoryWindow() {
        // The category list comes from the "data" field of the cached category response; without
        // that cache entry the picker is empty.
        rectCategoryList = getParseHelper().parseCategoryList(ACache.get(this).getAsJSONObject("getrectificationmeasurescategorylist"));
        chooseRectCategoryWindow = new OptionsPopupWindow(this);
        // Picker rows follow the list order, one row per category bean, so the selected index maps
        // back into rectCategoryList.
        chooseRectCategoryWindow.setPicker(formatList(rectCategoryList));
        chooseRectCategoryWindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 is the row index in the single-column picker; the other two indexes are
                // not used.
                rectCategoryId = rectCategoryList.get(options1).getId();
                etRectSort.setText(rectCategoryList.get(options1).getCategoryName());
            }
        });
    }

    private ArrayList<String> formatList() {
        // Builds display names from userBeanList; names over 14 characters are cut to their first
        // 14 followed by an ellipsis, so a 20-character name becomes 15 characters.
        ArrayList<String> data = new ArrayList<>();
        for (EnterpriseUserBean user : userBeanList) {
            String name = user.getName();
            if (name.length() > 14) {
                name = name.substring(0, 14) + "…";
            }
            data.add(name);
        }
        return data;
    }

    private ArrayList<String> formatList(List list) {
        // Accepts a raw list and adds rows only for user beans and category beans; other element
        // types add no row. Names over 14 characters are cut to 14 plus an ellipsis.
        ArrayList<String> data = new ArrayList<>();
        for (Object object : list) {
            if (object instanceof EnterpriseUserBean) {
                String name = ((EnterpriseUserBean) object).getName();
                if (name.length() > 14) {
                    name = name.substring(0, 14) + "…";
                }
                data.add(name);
            } else if (object instanceof CreateCategoryBean) {
                String name = ((CreateCategoryBean) object).getCategoryName();
                if (name.length() > 14) {
                    name = name.substring(0, 14) + "…";
                }
                data.add(name);
            }
        }
        return data;
    }

    private void addExpandableView(String content) {
        // Replaces frameLayout's child each time, so repeated calls never stack views. The padding
        // of 4 dp sideways and 8 dp vertically is converted to pixels for this screen's density.
        ExpandableTextView exView = new ExpandableTextView(this);
        exView.setPadding(DensityUtil.dip2px(this, 4), DensityUtil.dip2px(this, 8), DensityUtil
                .dip2px(this, 4), DensityUtil.dip2px(this, 8));
        exView.setText(content);
        exView.setTextColor(getResources().getColor(R.color.black_87));
        // setTextSize with a single float argument uses scaled pixels.
        exView.setTextSize(18);
        frameLayout.removeAllViews();
        frameLayout.addView(exView);
    }

    private void editCompleted(RectDetailBean rect) {
        // The content comes from the edit field rather than the bean, so the read-only view shows
        // whatever text the field holds now.
        addExpandableView(etRectContent.getText().toString());
        // Uses the same level mapping as paddingData: empty clears the summary, 1 to 3 map
        // directly, and any other number shows as level 4.
        if (TextUtils.isEmpty(rect.getRectificationLevel())) {
            etRectLevel.setText("");
        } else if (Integer.parseInt(rect.getRectificationLevel()) == 1) {
            etRectLevel.setText("1（高）");
        } else if (Integer.parseInt(rect.getRectificationLevel()) == 2) {
            etRectLevel.setText("2（中）");
        } else if (Integer.parseInt(rect.getRectificationLevel()) == 3) {
            etRectLevel.setText("3（低）");
        } else {
            etRectLevel.setText("4（参阅）");
        }
        if (rect.getState() == 0) {
            etRectState.setText("进行中");
        } else if (rect.getState() == 1) {
            etRectState.setText("已完成");
        } else if (rect.getState() == 2) {
            etRectState.setText("暂停");
        } else if (rect.getState() == 3) {
            etRectState.setText("拒绝整改");
        }
        // Restores read-only styling, hides the picker and the confirm button, and clears isEdit.
        setViewsEnable(false);
        btnShowPic.setVisibility(View.VISIBLE);
        choosePhotoView.setVisibility(View.GONE);
        isEdit = false;
        btnConfirm.setVisibility(View.GONE);
        // Photos are re-read from the picker, so the next edit session starts from them and the
        // view buttons reflect them.
        rectPhotos = choosePhotoView.getFiles();
        showPicStr = choosePhotoView.getPathStr(enterpriseId, false, rectPhotos);
        if (TextUtils.isEmpty(showPicStr)) {
            btnShowPic.setEnabled(false);
            btnShowPic.setText("暂无照片");
        } else {
            btnShowPic.setEnabled(true);
            btnShowPic.setText("查看");
        }
        rectBeforePhotos = chooseBeforePhotoView.getFiles();
        showBeforePicStr = chooseBeforePhotoView.getPathStr(enterpriseId, true, rectBeforePhotos);
        if (TextUtils.isEmpty(showBeforePicStr)) {
            btnBeforeShowPic.setEnabled(false);
            btnBeforeShowPic.setText("暂无照片");
        } else {
            btnBeforeShowPic.setEnabled(true);
            btnBeforeShowPic.setText("查看");
        }
        // The before-photo section, hidden on entering edit mode, becomes visible again.
        llBeforeFile.setVisibility(View.VISIBLE);
    }

    private void uploadDistData(RectDetailBean rectDetail) {
        // Splits attachments by isDist, meaning stored locally and still to upload, then uploads
        // the first local one; the rest are chained through UploadFileCallback. Example: [A local,
        // B server, C local] gives need [A, C] and had [B]. A is sent, then C, and the edit call
        // goes out with [B, A', C'], server entries first. Only the rectification attachments are
        // split; the before attachments are sent as they are.
        needUploadList = new ArrayList<>();
        hadUploadList = new ArrayList<>();
        for (UploadFileBean file : rectDetail.getAttachmentData()) {
            if (file.isDist()) {
                needUploadList.add(file);
            } else {
                hadUploadList.add(file);
            }
        }
        if (needUploadList.size() > 0) {
            String path = needUploadList.get(0).getAttachmentFilename();
            getApi().SaveRectUploadFile(getDBHelper().getUser().getToken(), new File(path),
                    new UploadFileCallback(rectDetail));
            // The head is dropped right after the request is issued, so the callback always finds
            // the next file at index 0.
            needUploadList.remove(0);
        } else {
            // With nothing to upload, the edit request goes out at once.
            getApi().EditRectificationMeasures(getDBHelper().getUser().getToken(), false,
                    rectDetail, new EditRectDetailCallBack(rectDetail));
        }
    }

    /**
     * One step of the chained attachment upload for a submit; each success adds the server entry
     * and starts the next file or, with none left, the edit request.
     */
    public class UploadFileCallback extends BaseCallback {
        RectDetailBean rectDetailBean;

        public UploadFileCallback(RectDetailBean rectDetailBean) {
            this.rectDetailBean = rectDetailBean;
        }

        @Override
        public void onSuccess(JSONObject response, String token) {
            super.onSuccess(response, token);
            // Each response returns a token that is stored for the next request.
            getDBHelper().refreshToken(token);
            UploadFileBean uploadFileBean = getParseHelper().getUploadFile(response);
            hadUploadList.add(uploadFileBean);
            if (needUploadList.size() > 0) {
                String path = needUploadList.get(0).getAttachmentFilename();
                getApi().SaveRectUploadFile(getDBHelper().getUser().getToken(), new File
                                (path),
                        new UploadFileCallback(rectDetailBean));
                needUploadList.remove(0);
            } else {
                // The bean's attachments become the server-side entries only, so the edit request
                // refers to uploaded files.
                rectDetailBean.setAttachmentData(hadUploadList);
                getApi().EditRectificationMeasures(getDBHelper().getUser().getToken(), false,
                        rectDetailBean, new EditRectDetailCallBack(rectDetailBean));
            }
        }

        @Override
        public void onError(int code, String msg, String token) {
            super.onError(code, msg, token);
            getDBHelper().refreshToken(token);
            removeProgressDialog();
            ToastUtil.showMessage(msg);
        }

        @Override
        public void onFailure(Throwable t) {
            super.onFailure(t);
            removeProgressDialog();
            ToastUtil.showMessage("提交失败，请重试");
        }
    }

    /**
     * Handles the final edit request, ending the submit that validParam started.
     */
    class EditRectDetailCallBack extends BaseCallback {
        private RectDetailBean rectDetailBean;

        public EditRectDetailCallBack(RectDetailBean rectDetail) {
            this.rectDetailBean = rectDetail;
        }

        @Override
        public void onSuccess(JSONObject response, String token) {
            super.onSuccess(response, token);
            removeProgressDialog();
            // A bean flagged isDist came from the local offline cache, so its cached row is
            // deleted once the server accepts it.
            if (rectDetailBean.isDist()) {
                getDBHelper().deleteRectCheck(rectDetailBean.getDistRectId());
            }
            getDBHelper().refreshToken(token);
            ToastUtil.showMessage("修改成功");
            // Posted sticky so that a subscriber registering later still receives the change
            // notice.
            EventBus.getDefault().postSticky(new ListDataChangeEvent());
            editCompleted(rectDetailBean);
            btnEdit.setText("修改");
            btnEdit.setBackgroundResource(R.drawable.bg_auto_yellow_btn);
        }

        @Override
        public void onError(int code, String msg, String token) {
            super.onError(code, msg, token);
            getDBHelper().refreshToken(token);
            removeProgressDialog();
            // Code 301 means the token was rejected: the stored user is deleted and the app
            // returns to MainActivity.
            if (code == 301) {
                getDBHelper().deleteUser();
                ToastUtil.showMessage("token失效，请重新登录");
                startActivity(new Intent(RectDetailActivity.this, MainActivity.class));
                finish();
            } else {
                ToastUtil.showMessage(msg);
            }
        }

        @Override
        public void onFailure(Throwable t) {
            super.onFailure(t);
            removeProgressDialog();
            ToastUtil.showMessage("修改失败，请重试");
        }
    }

    /**
     * Handles one photo upload started from edit mode; path ties the result to its thumbnail in
     * the picker.
     */
    class SaveUploadFileCallBack extends BaseCallback {
        private String path;

        public SaveUploadFileCallBack(String photoPath) {
            this.path = photoPath;
        }

        @Override
        public void onSuccess(JSONObject response, String token) {
            super.onSuccess(response, token);
            getDBHelper().refreshToken(token);
            UploadFileBean upload = getParseHelper().getUploadFile(response);
            // Marks the thumbnail as uploaded and attaches the server entry, which
            // choosePhotoView.getFiles later returns.
            choosePhotoView.setPhotoViewState(true, path, upload);
            uploadNext();
        }

        @Override
        public void onError(int code, String msg, String token) {
            super.onError(code, msg, token);
            // Clearing the flag lets the user save again; the failed photo is marked as failed in
            // the picker, and the photos queued after it go on.
            isUploadFile = false;
            getDBHelper().refreshToken(token);
            // On 301 the chain stops and the user is signed out; other errors mark the photo as
            // failed and go on with the queue.
            if (code == 301) {
                getDBHelper().deleteUser();
                ToastUtil.showMessage("token失效，请重新登录");
                startActivity(new Intent(RectDetailActivity.this, MainActivity.class));
                finish();
            } else {
                choosePhotoView.setPhotoViewState(false, path, null);
                uploadNext();
            }
        }

        @Override
        public void onFailure(Throwable t) {
            super.onFailure(t);
            // A network failure marks the photo as failed and moves on rather than retrying.
            ToastUtil.showMessage("上传失败，请重试");
            choosePhotoView.setPhotoViewState(false, path, null);
            uploadNext();
        }

        /**
         * Drops the path just uploaded or failed, which is the head of needUploadFiles while it is
         * in flight, and starts the next queued one; with none left, saving is allowed again.
         */
        private void uploadNext() {
            needUploadFiles.remove(0);
            if (needUploadFiles.size() > 0) {
                // The flag stays set while each later upload in the queue runs.
                isUploadFile = true;
                getApi().SaveRectUploadFile(getDBHelper().getUser().getToken(), new File(needUploadFiles.get(0)), new SaveUploadFileCallBack(needUploadFiles.get(0)));
            } else {
                isUploadFile = false;
            }
        }
    }
}
