/*
 * Fragment for a timeline check form. It fills the form from a CreateCheckBean, lets the user edit
 * the result, score, notes, photos and rectification entries, and writes them back into the same
 * bean in saveCheck. The host CreateTimeLineCheckActivity supplies the shared check name, time,
 * person and place, and it is handed the bean when a photo is picked. Photos added to the main
 * photo view or to any rectification layout join one queue, which SaveUploadFileCallBack uploads
 * one file at a time. getInstance must run before the view is created, because onCreateView passes
 * the stored bean to paddingSaveCheck.
 */
package com.cymevio.scheck.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cymevio.scheck.R;
import com.cymevio.scheck.activity.CreateTimeLineCheckActivity;
import com.cymevio.scheck.activity.MainActivity;
import com.cymevio.scheck.base.BaseFragment;
import com.cymevio.scheck.bean.CreateCheckBean;
import com.cymevio.scheck.bean.UploadFileBean;
import com.cymevio.scheck.callback.BaseCallback;
import com.cymevio.scheck.event.PhotoViewRefreshEvent;
import com.cymevio.scheck.utils.MoneyValueFilter;
import com.cymevio.scheck.utils.PictureUtil;
import com.cymevio.scheck.utils.ToastUtil;
import com.cymevio.scheck.view.ChoosePhotoView;
import com.cymevio.scheck.view.CustomerEditView;
import com.cymevio.scheck.view.CustomerTextView;
import com.cymevio.scheck.view.EditRectLayout;
import com.cymevio.scheck.view.ExpandableTextView;
import com.maplejaw.library.PhotoPickActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Bound view fields are set by ButterKnife.bind in onCreateView and released by unbind in
 * onDestroyView, so they can only be used between those two calls.
 */
public class CreateTimeLineFragment extends BaseFragment {

    private Uri uri;
    private CreateTimeLineCheckActivity activity;
    /**
     * Returned by ButterKnife.bind; onDestroyView uses it to release the bound views.
     */
    private Unbinder bind;

    @BindView(R.id.iv_show_check)
    ImageView ivShowCheck;
    @BindView(R.id.et_check_type)
    CustomerEditView etCheckType;

    @BindView(R.id.rect_layout)
    EditRectLayout rectLayout;

    @BindView(R.id.choose_photo_view)
    ChoosePhotoView choosePhotoView;

    @BindView(R.id.ll_check)
    LinearLayout llCheck;

    @BindView(R.id.et_check_content)
    CustomerEditView etCheckContent;

    @BindView(R.id.tv_check_question_remark)
    CustomerEditView tvCheckQuestionRemark;
    @BindView(R.id.tv_check_content)
    ExpandableTextView tvCheckContent;

    @BindView(R.id.et_check_place)
    CustomerEditView etCheckPlace;

    @BindView(R.id.tv_check_person)
    CustomerTextView tvCheckPerson;
    @BindView(R.id.ll_check_place)
    LinearLayout llCheckPlace;
    @BindView(R.id.ll_check_person)
    LinearLayout llCheckPerson;
    @BindView(R.id.et_check_temporary_step)
    CustomerEditView etCheckTemporaryStep;
    @BindView(R.id.rb_rect_result_ok)
    RadioButton rbRectResultOk;
    @BindView(R.id.rb_rect_result_no)
    RadioButton rbRectResultNo;
    @BindView(R.id.rb_rect_result_can_t)
    RadioButton rbRectResultCanT;
    @BindView(R.id.rg_check_result)
    RadioGroup rgCheckResult;

    @BindView(R.id.ll_get_score)
    LinearLayout llGetScore;

    @BindView(R.id.ll_max_score)
    LinearLayout llMaxScore;

    @BindView(R.id.tv_max_score)
    CustomerTextView tvMaxScore;

    /**
     * The entered score. MoneyValueFilter limits what can be typed, and the watcher in
     * onCreateView caps the value at the maximum score.
     */
    @BindView(R.id.et_get_score)
    CustomerEditView etGetScore;


    /**
     * The check being edited. getInstance sets it, paddingSaveCheck replaces it, and saveCheck
     * updates and returns it.
     */
    private CreateCheckBean createCheckBean;
    /**
     * The photo view that most recently opened the dialog or queued an upload.
     * refreshChoosePhotoView and getUploadFlag act on it, so they need one of the choosePhoto or
     * uploadFile callbacks to have run first.
     */
    private ChoosePhotoView currentChoosePhotoView;
    /**
     * Paths waiting to upload, kept index-aligned with photoViewList. Entry 0 of each list is the
     * file in flight and the view it belongs to.
     */
    private List<String> needUploadFiles;
    /**
     * True while an upload is in flight. New paths are then only queued, and uploadNext clears the
     * flag once the queue is empty.
     */
    private boolean isUploadFile;
    private List<ChoosePhotoView> photoViewList = new ArrayList<>();
    /**
     * Set while paddingSaveCheck checks radio buttons, so that restoring a saved result does not
     * reset the score.
     */
    private boolean paddingButtonData = false;

    /**
     * Fires for every button in the group, but only a user's check of rbRectResultNo passes the
     * guard. It sets the score to "0" and places the cursor after that single digit; checking
     * either of the other two buttons leaves the score unchanged.
     */
    @OnCheckedChanged({R.id.rb_rect_result_no, R.id.rb_rect_result_ok, R.id.rb_rect_result_can_t})
    public void rgCheckResult(CompoundButton button, boolean checked) {
        if (checked
                && !paddingButtonData
                && button != rbRectResultOk
                && button != rbRectResultCanT
                ) {
            etGetScore.setText("0");
            etGetScore.setSelection(1);

        }
    }
    /**
     * Stores the bean and returns this for chaining; it must be called before onCreateView.
     */
    public CreateTimeLineFragment getInstance(CreateCheckBean createCheckBean) {
        this.createCheckBean = createCheckBean;
        return this;
    }

    /**
     * 是否显示选项
     */
    @OnClick(R.id.iv_show_check)
    void showCheck() {
        // Toggles the options block and swaps the icon to match the block's new state.
        if (llCheck.getVisibility() == View.VISIBLE) {
            llCheck.setVisibility(View.GONE);
            ivShowCheck.setImageResource(R.drawable.shouqi);
        } else {
            llCheck.setVisibility(View.VISIBLE);
            ivShowCheck.setImageResource(R.drawable.zhankai);
        }
    }




    private List<PhotoViewRefreshEvent> eventList = new ArrayList<>();

    public boolean isUploadFile() {
        return isUploadFile;
    }

    /**
     * Adds a rectification entry pre-filled with the current problem remark, temporary step, place
     * and content text.
     */
    public void insertRect() {
        rectLayout.insertRect(tvCheckQuestionRemark.getText().toString(),
                etCheckTemporaryStep.getText().toString(),
                etCheckPlace.getText().toString(),
                tvCheckContent.getText().toString()
        );
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup
            container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_time_line_check, container, false);
        // Binding must happen before any of the annotated fields below are used.
        bind = ButterKnife.bind(this, view);
        // The cast requires the host to be CreateTimeLineCheckActivity, because getSaveCheck and
        // the photo setters are called on it later.
        activity = (CreateTimeLineCheckActivity) getActivity();
        needUploadFiles = new ArrayList<>();

        // The filter decides which characters are accepted; the watcher below only enforces the
        // upper bound.
        etGetScore.setFilters(new InputFilter[]{new MoneyValueFilter()});

        etGetScore.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                    if (!TextUtils.isEmpty(editable.toString())) {


                        Float aFloat = Float.valueOf(editable.toString());

                        // Cap the entered score at the maximum score
                        if (createCheckBean.getScore() != null && aFloat > createCheckBean.getScore().intValue()) {
                            // For a maximum of 10, typing 12 rewrites the field to "10". That
                            // setText runs this watcher again, and since 10 is not above 10, it
                            // stops there.
                            etGetScore.setText(String.valueOf(createCheckBean.getScore()));
                            etGetScore.setSelection(String.valueOf(createCheckBean.getScore()).length());
                        }


                    }

            }
        });

        // The content is shown but the category cannot be edited. The place and person rows are
        // hidden because saveCheck takes those values from the activity.
        tvCheckContent.setVisibility(View.VISIBLE);
        etCheckType.setEnabled(false);
        etCheckPlace.setText(activity.getSaveCheck().getCheckPlace());
        tvCheckPerson.setText(activity.getSaveCheck().getCheckPerson());
        llCheckPlace.setVisibility(View.GONE);
        llCheckPerson.setVisibility(View.GONE);
        // The rectification layout needs the enterprise id and expiry settings before
        // paddingSaveCheck inserts the saved entries into it.
        rectLayout.setEnterpriseId(String.valueOf(getDBHelper().getUser().getEnterpriseId()));

        rectLayout.setExpirationDay(getPreferenceHelper().getExpirationDay());
        rectLayout.setExpirationFrequency(getPreferenceHelper().getExpirationFrequency());
        // Runs after the filter and watcher are attached, so the restored score also goes through
        // the cap.
        paddingSaveCheck(createCheckBean);
        // Photos picked inside a rectification entry use the same dialog and queue as the main
        // view, but they upload through SaveRectUploadFile.
        rectLayout.setOnRectLayoutChoosePhotoListener(new EditRectLayout.OnRectLayoutChoosePhotoListener() {
            @Override
            public void choosePhoto(ChoosePhotoView choosePhotoView) {
                currentChoosePhotoView = choosePhotoView;
                choosePhotoDialog(choosePhotoView);
            }

            @Override
            public void uploadFile(ChoosePhotoView choosePhotoView, String data) {
                currentChoosePhotoView = choosePhotoView;
                // Appends the file to the queue. Only the head is sent from here, and only when
                // nothing is in flight; later files wait for uploadNext.
                needUploadFiles.add(data);
                photoViewList.add(choosePhotoView);
                if (!isUploadFile && needUploadFiles.size() > 0) {
                    isUploadFile = true;
                    getApi().SaveRectUploadFile(getDBHelper().getUser().getToken(),
                            new File(needUploadFiles.get(0)),
                            new SaveUploadFileCallBack(photoViewList.get(0), needUploadFiles.get(0)));
                }
            }

        });
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On becoming visible, the pending refresh events are applied to currentChoosePhotoView
        // and then discarded.
        if (isVisibleToUser) {
            for (PhotoViewRefreshEvent event : eventList) {
                currentChoosePhotoView.setPhotoViewState(event.success, event.path, event.file);
            }
            eventList.clear();
        }
    }

    /**
     * Fills every field from check and keeps it as the bean that saveCheck will write to.
     */
    public void paddingSaveCheck(CreateCheckBean check) {
        createCheckBean = check;
        etCheckType.setText(check.getCategoryName());

        // Without a maximum score, both score rows are hidden. Otherwise the entered score
        // defaults to the maximum unless a real score was saved.
        if (check.getScore() == null) {
            llMaxScore.setVisibility(View.GONE);
            llGetScore.setVisibility(View.GONE);
        } else {
            tvMaxScore.setText(String.valueOf(check.getScore()));

            if (TextUtils.isEmpty(check.getRealScore())) {
                etGetScore.setText(String.valueOf(check.getScore()));
                etGetScore.setSelection(String.valueOf(check.getScore()).length());
            } else {
                etGetScore.setText(String.valueOf(check.getRealScore()));
                etGetScore.setSelection(String.valueOf(check.getRealScore()).length());
            }


        }
        tvCheckContent.setText(check.getContents());
        etCheckPlace.setText(check.getCheckPlace());
        tvCheckPerson.setText(getDBHelper().getUser().getUserName());
        etCheckTemporaryStep.setText(check.getTempMeasures());

        tvCheckQuestionRemark.setText(check.getProblemDesc());

        // Result 1 checks rbRectResultNo and 2 checks rbRectResultCanT, which are the codes
        // saveCheck writes; any other value checks nothing here. The flag stops rgCheckResult from
        // zeroing the restored score.
        paddingButtonData = true;
        if (check.getResult() == 1) {
            rbRectResultNo.setChecked(true);
        } else if (check.getResult() == 2) {
            rbRectResultCanT.setChecked(true);
        }
        paddingButtonData = false;
        // Existing child views are removed before setData is called, and a null attachment list is
        // passed as an empty one.
        choosePhotoView.removeAllViews();
        choosePhotoView.setData(check.getAttachmentData() == null ? new ArrayList<>() : check.getAttachmentData(), true, true, String.valueOf(getDBHelper().getUser().getEnterpriseId()), new ChoosePhotoView.ChoosePhotoListener() {
            @Override
            public void choosePhoto() {
                currentChoosePhotoView = choosePhotoView;
                choosePhotoDialog(choosePhotoView);
            }

            @Override
            public void uploadFile(String data) {
                currentChoosePhotoView = choosePhotoView;
                needUploadFiles.add(data);
                photoViewList.add(choosePhotoView);
                if (!isUploadFile && needUploadFiles.size() > 0) {
                    isUploadFile = true;
                    // Main-view photos go to SaveCheckUploadFile. The callback is bound to the
                    // view and path at the head of the queue.
                    getApi().SaveCheckUploadFile(getDBHelper().getUser().getToken(),
                            new File(needUploadFiles.get(0)),
                            new SaveUploadFileCallBack(photoViewList.get(0), needUploadFiles.get(0)));
                }
            }
        });
        rectLayout.insertRect(check.getRectificationMeasuresData());
    }

    /**
     * Copies the form into createCheckBean and returns it. It returns null when
     * rectLayout.getRectList() returns null, but by then the bean's other fields have already been
     * updated.
     */
    public CreateCheckBean saveCheck() {
        String checkQuestionRemark = tvCheckQuestionRemark.getText().toString();
        String tempStep = etCheckTemporaryStep.getText().toString();
        // Stays 0 when neither rbRectResultNo nor rbRectResultCanT is checked.
        int result = 0;
        if (rbRectResultNo.isChecked()) {
            result = 1;
        } else if (rbRectResultCanT.isChecked()) {
            result = 2;
        }
        // The name, date, user and place come from the activity's shared data, not from this
        // page's own place field.
        createCheckBean.setName(activity.getSaveCheck().getCheckName());
        createCheckBean.setCheckDate(activity.getSaveCheck().getCheckTime());
        createCheckBean.setCheckUser(activity.getSaveCheck().getCheckPerson());
        createCheckBean.setCheckPlace(activity.getSaveCheck().getCheckPlace());
        createCheckBean.setProblemDesc(checkQuestionRemark);
        createCheckBean.setTempMeasures(tempStep);
        createCheckBean.setResult(result);
        createCheckBean.setAttachmentData(choosePhotoView.getFiles());

        // An empty score is stored as "0".
        String getScore = TextUtils.isEmpty(etGetScore.getText().toString()) ? "0" : etGetScore.getText().toString();
        createCheckBean.setRealScore(getScore);


        List<CreateCheckBean.RectificationMeasuresDataBean> rectList = rectLayout.getRectList();
        if (null == rectList)
            return null;

        createCheckBean.setRectificationMeasuresData(rectList);

        return createCheckBean;
    }

    private void choosePhotoDialog(final ChoosePhotoView choosePhotoView) {
        show2BtnDialog("选取照片", "", "选取相册", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(activity, PhotoPickActivity.class);
                // Limits the picker so the view holds at most five photos: if getCount() returns
                // 3, the picker is allowed 2 more.
                mIntent.putExtra("max_pick_count", 5 - choosePhotoView.getCount());
                startActivityForResult(mIntent, 1002);
                // Started with request code 1002, and the activity is told which bean the picked
                // photos belong to.
                activity.setCurrentChoosePhotoFragmentBean(createCheckBean);
                dismissBaseDialog();
            }
        }, "拍摄照片", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The camera is launched through the activity, which is then given the uri field
                // and the bean.
                PictureUtil.takePhotoFromCamera(activity);
                activity.setUri(uri);
                activity.setCurrentChoosePhotoFragmentBean(createCheckBean);
                dismissBaseDialog();
            }
        }, R.drawable.bg_auto_blue_btn, R.drawable.bg_auto_blue_btn);
    }


    /**
     * Callback bound to one queued file. It marks that file's tile as uploaded or failed, then
     * calls uploadNext so the next queued file starts.
     */
    class SaveUploadFileCallBack extends BaseCallback {
        private ChoosePhotoView choosePhotoView;
        private String path;

        public SaveUploadFileCallBack(ChoosePhotoView choosePhotoView, String path) {
            this.choosePhotoView = choosePhotoView;
            this.path = path;
        }

        @Override
        public void onSuccess(JSONObject response, String token) {
            super.onSuccess(response, token);
            // Results that arrive while activity is null are ignored, and in that case the queue
            // is not advanced.
            if (activity != null) {
                // Each response carries a token, which replaces the stored one before any further
                // request is made.
                getDBHelper().refreshToken(token);
                UploadFileBean uploadFileBean = getParseHelper().getUploadFile(response);
                // The tile is looked up in the view this file was queued for, which need not be
                // the one the user opened last.
                choosePhotoView.setPhotoViewState(true, path, uploadFileBean);
                uploadNext();
            }
        }

        /**
         * Also runs after a failed upload, so a failed photo never blocks the page.
         */
        private void uploadNext() {
            // Drops the finished head from both lists together, keeping them index-aligned.
            needUploadFiles.remove(0);
            photoViewList.remove(0);
            if (needUploadFiles.size() > 0) {
                ChoosePhotoView next = photoViewList.get(0);
                // Next queued file belongs to the main photo view or to a rectification layout
                if (next == CreateTimeLineFragment.this.choosePhotoView) {
                    getApi().SaveCheckUploadFile(getDBHelper().getUser().getToken(),
                            new File(needUploadFiles.get(0)),
                            new SaveUploadFileCallBack(next, needUploadFiles.get(0)));
                } else {
                    getApi().SaveRectUploadFile(getDBHelper().getUser().getToken(),
                            new File(needUploadFiles.get(0)),
                            new SaveUploadFileCallBack(next, needUploadFiles.get(0)));
                }

            } else {
                isUploadFile = false;
            }
        }

        @Override
        public void onError(int code, String msg, String token) {
            super.onError(code, msg, token);
            if (activity != null) {
                getDBHelper().refreshToken(token);
                // Code 301 means the token is no longer valid. The stored user is deleted,
                // MainActivity is started and this page is finished, and the method returns
                // without advancing the queue.
                if (code == 301) {
                    getDBHelper().deleteUser();
                    ToastUtil.showMessage("token失效，请重新登录");
                    startActivity(new Intent(activity, MainActivity.class));
                    activity.finish();
                    return;
                }
                choosePhotoView.setPhotoViewState(false, path, null);
                uploadNext();
            }
        }

        @Override
        public void onFailure(Throwable t) {
            super.onFailure(t);
            if (activity != null) {
                choosePhotoView.setPhotoViewState(false, path, null);
                uploadNext();
            }
        }
    }

    public void refreshChoosePhotoView(List<String> paths) {
        // Forwards the picked photo paths to whichever photo view opened the dialog last.
        currentChoosePhotoView.refreshData(paths);
    }

    public void refreshChoosePhotoView(String path) {
        currentChoosePhotoView.refreshData(path);
    }

    public boolean getUploadFlag() {
        // Reports the upload flag of the current photo view only, not the state of the fragment's
        // queue.
        return currentChoosePhotoView.getUploadFlag();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the bound views, which must not be touched after this.
        bind.unbind();
    }

    public CreateCheckBean getCheck() {
        return createCheckBean;
    }
}
