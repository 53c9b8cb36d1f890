/*
 * Builds one page for a hand-made safety check, fills it from a CreateCheckBean, and writes the
 * edited values back into that same bean when saving. The host CreateRandomCheckActivity supplies
 * the shared check name, place, time and checker, plus the list of all checks used for duplicate
 * detection. Photos picked for the check's own ChoosePhotoView or for any rectification entry's
 * view go into one upload queue. The queue sends a single file at a time, and each server reply
 * starts the next one. getInstance must be called before the view is created, because onCreateView
 * passes the stored bean straight to paddingSaveCheck.
 */
package com.cymevio.scheck.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.OptionsPopupWindow;
import com.cymevio.scheck.R;
import com.cymevio.scheck.activity.CreateRandomCheckActivity;
import com.cymevio.scheck.activity.MainActivity;
import com.cymevio.scheck.base.BaseFragment;
import com.cymevio.scheck.bean.CreateCategoryBean;
import com.cymevio.scheck.bean.CreateCheckBean;
import com.cymevio.scheck.bean.EnterpriseUserBean;
import com.cymevio.scheck.bean.UploadFileBean;
import com.cymevio.scheck.callback.BaseCallback;
import com.cymevio.scheck.event.PhotoViewRefreshEvent;
import com.cymevio.scheck.utils.ACache;
import com.cymevio.scheck.utils.PictureUtil;
import com.cymevio.scheck.utils.ToastUtil;
import com.cymevio.scheck.view.ChoosePhotoView;
import com.cymevio.scheck.view.CustomerEditView;
import com.cymevio.scheck.view.EditRectLayout;
import com.cymevio.scheck.view.ExpandableTextView;
import com.maplejaw.library.PhotoPickActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CreateRandomCheckFragment extends BaseFragment {

    @BindView(R.id.iv_show_check)
    ImageView ivShowCheck;
    @BindView(R.id.choose_photo_view)
    ChoosePhotoView choosePhotoView;
    @BindView(R.id.rect_layout)
    EditRectLayout rectLayout;
    @BindView(R.id.rb_rect_result_ok)
    RadioButton rbRectResultOk;
    @BindView(R.id.rb_rect_result_no)
    RadioButton rbRectResultNo;
    @BindView(R.id.rb_rect_result_can_t)
    RadioButton rbRectResultCanT;
    @BindView(R.id.rg_check_result)
    RadioGroup rgCheckResult;
    @BindView(R.id.ll_check)
    LinearLayout llCheck;
    @BindView(R.id.et_check_type)
    CustomerEditView etCheckType;
    @BindView(R.id.et_check_content)
    CustomerEditView etCheckContent;
    @BindView(R.id.red1)
    TextView red1;
    @BindView(R.id.red2)
    TextView red2;
    @BindView(R.id.tv_check_content)
    ExpandableTextView tvCheckContent;
    @BindView(R.id.tv_check_question_remark)
    CustomerEditView etCheckQuestionRemark;
    @BindView(R.id.et_check_temporary_step)
    CustomerEditView etCheckTemporaryStep;

    /**
     * Cast from getActivity() in onCreateView; the upload callbacks treat null here as "page gone"
     * and drop the reply.
     */
    private CreateRandomCheckActivity activity;
    private CreateCheckBean createCheckBean;

    private List<CreateCategoryBean> checkCategoryList;

    private OptionsPopupWindow chooseCheckCategoryWindow;
    private Uri uri;
    private Unbinder bind;
    /**
     * Id of the chosen category, taken from the saved bean and replaced when the picker selects an
     * option; saveCheck writes it back unchanged.
     */
    private long categoryId;
    /**
     * Upload queue of local paths, kept index-aligned with photoViewList; element 0 is the file
     * currently being sent.
     */
    private List<String> needUploadFiles;
    /**
     * True while a request for the head of the queue is in flight, so new paths are only appended
     * and not started.
     */
    private boolean isUploadFile;

    /**
     * The view that last asked for photos or uploaded; the picker and camera results are routed
     * here through refreshChoosePhotoView.
     */
    private ChoosePhotoView currentChoosePhotoView;
    private List<ChoosePhotoView> photoViewList = new ArrayList<>();

    /**
     * Drained and cleared when the page becomes visible, each event being applied to
     * currentChoosePhotoView.
     */
    private List<PhotoViewRefreshEvent> eventList = new ArrayList<>();

    /**
     * Stores the bean on this same instance and returns it, so it must run before onCreateView,
     * which dereferences the bean.
     */
    public CreateRandomCheckFragment getInstance(CreateCheckBean createCheckBean){
        this.createCheckBean = createCheckBean;
        return this;
    }

    @OnClick(R.id.et_check_type)
    void chooseCheckCategory(View view) {
        if (chooseCheckCategoryWindow == null) {
            ToastUtil.showMessage("帐号没有检查类别，请前往PC端后台配置");
            return;
        }
        chooseCheckCategoryWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.iv_show_check)
    void showCheck() {
        if (llCheck.getVisibility() == View.VISIBLE) {
            llCheck.setVisibility(View.GONE);
            ivShowCheck.setImageResource(R.drawable.shouqi);
        } else {
            llCheck.setVisibility(View.VISIBLE);
            ivShowCheck.setImageResource(R.drawable.zhankai);
        }
    }

    /**
     * Starts a new rectification entry prefilled with the current problem remark and temporary
     * measure texts.
     */
    public void insertRect(){
        rectLayout.insertRect(etCheckQuestionRemark.getText().toString(),etCheckTemporaryStep.getText().toString());
    }

    public boolean isUploadFile(){
        return isUploadFile;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_random_check, container, false);
        bind = ButterKnife.bind(this, view);

        activity = (CreateRandomCheckActivity) getActivity();
        needUploadFiles = new ArrayList<>();

        etCheckType.setBackgroundResource(R.drawable.edittext_bg);
        etCheckContent.setBackgroundResource(R.drawable.edittext_bg);
        etCheckContent.setVisibility(View.VISIBLE);
        // Not focusable, so a tap reaches the click handler that opens the category picker and
        // does not bring up the keyboard.
        etCheckType.setFocusable(false);
        red1.setVisibility(View.VISIBLE);
        red2.setVisibility(View.VISIBLE);

        initPopupWindow();

        // The enterprise id and the expiration settings are given to the layout before
        // paddingSaveCheck inserts the saved rectification entries.
        rectLayout.setEnterpriseId(String.valueOf(getDBHelper().getUser().getEnterpriseId()));
        rectLayout.setExpirationDay(getPreferenceHelper().getExpirationDay());
        rectLayout.setExpirationFrequency(getPreferenceHelper().getExpirationFrequency());
        paddingSaveCheck(createCheckBean);

        rectLayout.setOnRectLayoutChoosePhotoListener(new EditRectLayout.OnRectLayoutChoosePhotoListener() {
            @Override
            public void choosePhoto(ChoosePhotoView choosePhotoView) {
                currentChoosePhotoView = choosePhotoView;
                choosePhotoDialog(choosePhotoView);
            }

            @Override
            public void uploadFile(ChoosePhotoView choosePhotoView, String path) {
                currentChoosePhotoView = choosePhotoView;
                needUploadFiles.add(path);
                photoViewList.add(choosePhotoView);
                if (!isUploadFile && needUploadFiles.size() > 0) {
                    isUploadFile = true;
                    getApi().SaveRectUploadFile(getDBHelper().getUser().getToken(), new File(needUploadFiles.get(
                            0)), new SaveUploadFileCallBack(photoViewList.get(0), needUploadFiles.get(0)));
                }
            }
        });

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            for(PhotoViewRefreshEvent photoViewRefreshEvent : eventList){
                currentChoosePhotoView.setPhotoViewState(photoViewRefreshEvent.success,photoViewRefreshEvent.path,photoViewRefreshEvent.file);
            }
            eventList.clear();
        }
    }

    private void initPopupWindow() {
        // Categories come from the cache entry "getcategorybaselist", field "data". If that list
        // is empty or not cached, the window stays null and tapping the field shows a toast instead.
        checkCategoryList = getParseHelper().parseCategoryList(ACache.get(getContext()).getAsJSONObject("getcategorybaselist"));
        if (checkCategoryList != null && checkCategoryList.size() > 0) {
            chooseCheckCategoryWindow = new OptionsPopupWindow(activity);
            chooseCheckCategoryWindow.setPicker(formatList(checkCategoryList));
            chooseCheckCategoryWindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    // options1 indexes checkCategoryList directly, because formatList keeps the
                    // same order and count for a list of CreateCategoryBean.
                    categoryId = checkCategoryList.get(options1).getId();
                    etCheckType.setText(checkCategoryList.get(options1).getCategoryName());
                }
            });
        }
    }

    /**
     * Maps each EnterpriseUserBean or CreateCategoryBean to a label of at most 14 characters plus
     * an ellipsis; other element types are skipped. A 20-character name becomes its first 14
     * characters followed by "…", while a name of exactly 14 characters is kept whole.
     */
    private ArrayList<String> formatList(List list){
        ArrayList<String> formatedList = new ArrayList<>();
        for (Object obj : list){
            if(obj instanceof EnterpriseUserBean){
                String realContent = ((EnterpriseUserBean) obj).getName();
                if(realContent.length() > 14){
                    formatedList.add(realContent.substring(0,14) + "…");
                }else {
                    formatedList.add(realContent);
                }
            }
            else if(obj instanceof CreateCategoryBean){
                String realContent = ((CreateCategoryBean) obj).getCategoryName();
                if(realContent.length() > 14){
                    formatedList.add(realContent.substring(0,14) + "…");
                }else {
                    formatedList.add(realContent);
                }
            }
        }
        return  formatedList;
    }

    /**
     * Loads every field of the bean into the views and rebuilds both the photo view and the
     * rectification layout from scratch. A result of 1 checks the "no" button and 2 the "can't"
     * button; any other value leaves the radio group as the layout set it.
     */
    public void paddingSaveCheck(CreateCheckBean createCheck) {
        createCheckBean = createCheck;
        categoryId = createCheck.getCategoryId();
        etCheckType.setText(createCheck.getCategoryName());
        etCheckContent.setText(createCheck.getContents());
        etCheckTemporaryStep.setText(createCheck.getTempMeasures());
        etCheckQuestionRemark.setText(createCheck.getProblemDesc());
        if (createCheck.getResult() == 1) {
            rbRectResultNo.setChecked(true);
        } else if (createCheck.getResult() == 2) {
            rbRectResultCanT.setChecked(true);
        }

        choosePhotoView.removeAllViews();
        // A null attachment list is turned into an empty one. Photos added here go through the
        // same queue as rectification photos, but through SaveCheckUploadFile.
        choosePhotoView.setData(createCheck.getAttachmentData() == null ? (new ArrayList<UploadFileBean>()) : createCheck.getAttachmentData(),true,true,String.valueOf(getDBHelper().getUser().getEnterpriseId()),new ChoosePhotoView.ChoosePhotoListener() {
            @Override
            public void choosePhoto() {
                currentChoosePhotoView = choosePhotoView;
                choosePhotoDialog(choosePhotoView);
            }

            @Override
            public void uploadFile(String path) {
                currentChoosePhotoView = choosePhotoView;
                needUploadFiles.add(path);
                photoViewList.add(choosePhotoView);
                if (!isUploadFile && needUploadFiles.size() > 0) {
                    isUploadFile = true;
                    getApi().SaveCheckUploadFile(getDBHelper().getUser().getToken(), new File(needUploadFiles.get(
                            0)), new CreateRandomCheckFragment.SaveUploadFileCallBack(choosePhotoView,needUploadFiles.get(0)));
                }
            }
        });
        
        // Existing entries are removed first so that calling this again does not duplicate them.
        rectLayout.removeAllViews();
        rectLayout.insertRect(createCheck.getRectificationMeasuresData());
    }

    /**
     * True when either the category or the content has text, meaning the page holds some input;
     * unlike saveCheck it needs only one of the two.
     */
    public boolean checkValidData(){
        String checkCategory = etCheckType.getText().toString();
        String checkContent = etCheckContent.getText().toString();

        if(!TextUtils.isEmpty(checkCategory) || !TextUtils.isEmpty(checkContent)){
            return true;
        }

        return false;
    }

    /**
     * Validates in order: category, content, checker, then uniqueness. It stops at the first
     * failure with a toast and returns null. Otherwise it writes the values into the same bean
     * instance and returns it.
     */
    public CreateCheckBean saveCheck() {
        String checkCategory = etCheckType.getText().toString();
        String checkContent = etCheckContent.getText().toString();
        String checkUser = activity.getSaveCheck().getCheckPerson();

        if (TextUtils.isEmpty(checkCategory)) {
            ToastUtil.showMessage("当前检查的检查类别没有填写");
            return null;
        }

        if (TextUtils.isEmpty(checkContent)) {
            ToastUtil.showMessage("当前检查的检查内容没有填写");
            return null;
        }

        if (TextUtils.isEmpty(checkUser)) {
            ToastUtil.showMessage("当前检查内容的检查人没有填写");
            return null;
        }

        if(!checkCantSameCheckContent(checkContent,checkCategory)){
            ToastUtil.showMessage("当前检查类别、检查内容和其他记录重复，请修改检查类别或检查内容");
            return null;
        }

        // Reverse of the mapping in paddingSaveCheck: "no" maps to 1, "can't" maps to 2, and
        // anything else, including the "ok" button, maps to 0.
        int result = 0;
        String questionRemark = etCheckQuestionRemark.getText().toString();
        String temporaryStep = etCheckTemporaryStep.getText().toString();
        if (rbRectResultNo.isChecked()) {
            result = 1;
        } else if (rbRectResultCanT.isChecked()) {
            result = 2;
        }

        createCheckBean.setName(activity.getSaveCheck().getCheckName());
        createCheckBean.setCheckPlace(activity.getSaveCheck().getCheckPlace());
        createCheckBean.setCheckDate(activity.getSaveCheck().getCheckTime());
        createCheckBean.setCheckUser(checkUser);
        // -1 marks a check created by hand rather than from a template
        createCheckBean.setTemplateId(-1L);
        createCheckBean.setCategoryId(categoryId);
        createCheckBean.setCategoryName(checkCategory);
        createCheckBean.setContents(checkContent);
        createCheckBean.setProblemDesc(questionRemark);
        createCheckBean.setTempMeasures(temporaryStep);
        createCheckBean.setResult(result);
        createCheckBean.setAttachmentData(choosePhotoView.getFiles());
        // By this point the bean's other fields are already overwritten, so a null list from the
        // layout returns null with those changes kept.
        List<CreateCheckBean.RectificationMeasuresDataBean> rectList = rectLayout.getRectList();
        if(rectList == null){
            return null;
        }
        createCheckBean.setRectificationMeasuresData(rectList);

        return createCheckBean;
    }

    /**
     * Returns false if any other check in the activity's list has the same category name and the
     * same contents. Its own bean is skipped by reference, so re-saving an unchanged check is
     * allowed. TextUtils.equals treats two nulls as equal.
     */
    private boolean checkCantSameCheckContent(String checkContent,String checkCategory){
        for(CreateCheckBean createCheckBean:activity.createCheckList){
            if(createCheckBean == this.createCheckBean){
                continue;
            }
            if(TextUtils.equals(createCheckBean.getCategoryName(),checkCategory) && TextUtils.equals(createCheckBean.getContents(),checkContent)){
                return false;
            }
        }
        return true;
    }

    /**
     * The first button opens PhotoPickActivity with request code 1002, and the second starts the
     * camera through PictureUtil. Both record this fragment's bean on the activity before closing
     * the dialog.
     */
    private void choosePhotoDialog( final ChoosePhotoView choosePhotoView) {
        show2BtnDialog("选取照片", "", "选取相册", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, PhotoPickActivity.class);
                // The pick limit is what is left of five photos; with 2 already shown the picker
                // allows 3.
                intent.putExtra("max_pick_count", 5 - choosePhotoView.getCount());
                startActivityForResult(intent, 1002);
                activity.setCurrentChoosePhotoFragmentBean(createCheckBean);
                dismissBaseDialog();
            }
        }, "拍摄照片", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureUtil.takePhotoFromCamera(activity);
                activity.setUri(uri);
                activity.setCurrentChoosePhotoFragmentBean(createCheckBean);
                dismissBaseDialog();
            }
        }, R.drawable.bg_auto_blue_btn, R.drawable.bg_auto_blue_btn);
    }

    /**
     * Both overloads target currentChoosePhotoView, so they must follow a choosePhoto call from
     * the view that should receive the result.
     */
    public void refreshChoosePhotoView(List<String> paths){
        currentChoosePhotoView.refreshData(paths);
    }

    public void refreshChoosePhotoView(String path){
        currentChoosePhotoView.refreshData(path);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings; the bound view fields must not be touched after this.
        bind.unbind();
    }

    public CreateCheckBean getCheck(){
        return createCheckBean;
    }

    /**
     * Handles the reply for one queued file and carries the view and path it was queued with, so
     * the result reaches that view even if the user has since switched to another one.
     */
    class SaveUploadFileCallBack extends BaseCallback {

        private ChoosePhotoView choosePhotoView;

        private String path;

        public SaveUploadFileCallBack(ChoosePhotoView choosePhotoView,String path){
            this.choosePhotoView = choosePhotoView;
            this.path = path;
        }

        @Override
        public void onSuccess(JSONObject jsonObject, String newToken) {
            super.onSuccess(jsonObject, newToken);
            if(activity == null){
                return;
            }
            getDBHelper().refreshToken(newToken);

            UploadFileBean file = getParseHelper().getUploadFile(jsonObject);
            // The tile is looked up in the view this file was queued for, which need not be the
            // one the user opened last.
            choosePhotoView.setPhotoViewState(true,path,file);
            uploadNext();
        }

        /**
         * Also runs after a failed upload, so a failed photo never blocks the page: it can be
         * deleted and chosen again.
         */
        private void uploadNext() {
            // Drops the finished head from both parallel lists together, keeping them
            // index-aligned.
            needUploadFiles.remove(0);
            photoViewList.remove(0);
            // The next queued file is started from here, so the queue drains one reply at a
            // time.
            if (needUploadFiles.size() > 0) {
                ChoosePhotoView chooseView = photoViewList.get(0);
                // the fragment's own photo view uploads as check attachment, the rest as rectification attachment
                if(chooseView == CreateRandomCheckFragment.this.choosePhotoView){
                    getApi().SaveCheckUploadFile(getDBHelper().getUser().getToken(), new File(needUploadFiles.get(
                            0)), new CreateRandomCheckFragment.SaveUploadFileCallBack(chooseView,needUploadFiles.get(0)));
                }else {
                    getApi().SaveRectUploadFile(getDBHelper().getUser().getToken(), new File(needUploadFiles.get(
                            0)), new CreateRandomCheckFragment.SaveUploadFileCallBack(chooseView,needUploadFiles.get(0)));
                }
            } else {
                isUploadFile = false;
            }
        }

        @Override
        public void onError(int errno, String message, String token) {
            super.onError(errno, message, token);
            if(activity == null){
                return;
            }
            getDBHelper().refreshToken(token);

            // For code 301 the user is deleted and the page is left for MainActivity. The queue is
            // not advanced in this case, so isUploadFile stays true.
            if (errno == 301) {
                getDBHelper().deleteUser();
                ToastUtil.showMessage("token失效，请重新登录");
                startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
            } else {
                // Marks the tile as failed with no file bean, then moves the queue on just as a
                // success would.
                choosePhotoView.setPhotoViewState(false,path,null);
                uploadNext();
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            // A transport failure brings no token, so unlike onError the stored token is left as
            // it is.
            super.onFailure(throwable);
            if(activity == null){
                return;
            }
            choosePhotoView.setPhotoViewState(false,path,null);
            uploadNext();
        }
    }
}
