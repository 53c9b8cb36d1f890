/*
 * Runs a multi-page safety check form, with one CreateTimeLineFragment page per check item, built
 * either from the current template for a new check or from an existing record passed in as
 * "detail". The prev and next buttons save the current page through its fragment and then move the
 * pager; on the last page, next submits the whole item list. When online, locally stored
 * attachment files are uploaded one at a time, check-item files first and then rectification
 * files, the returned server files replace the local ones in the beans, and then the record is
 * created or updated. When offline, the check header and the item list are stored as JSON drafts
 * in the local database. fragments and createCheckList are filled in the same order, so a bean's
 * index in the list is also its page index.
 */
package com.cymevio.scheck.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cymevio.scheck.R;
import com.cymevio.scheck.adapter.CreateTimeLineCheckAdapter;
import com.cymevio.scheck.base.BaseActivity;
import com.cymevio.scheck.bean.AutoRectData;
import com.cymevio.scheck.bean.CheckBean;
import com.cymevio.scheck.bean.CheckDetailBean;
import com.cymevio.scheck.bean.CheckListBean;
import com.cymevio.scheck.bean.CreateCheckBean;
import com.cymevio.scheck.bean.EnterpriseUserBean;
import com.cymevio.scheck.bean.NeedUpload;
import com.cymevio.scheck.bean.RectDetailBean;
import com.cymevio.scheck.bean.SafetyInspectTemplateInfo;
import com.cymevio.scheck.bean.UploadFileBean;
import com.cymevio.scheck.callback.BaseCallback;
import com.cymevio.scheck.event.ListDataChangeEvent;
import com.cymevio.scheck.fragment.CreateTimeLineFragment;
import com.cymevio.scheck.utils.ACache;
import com.cymevio.scheck.utils.ActivityStack;
import com.cymevio.scheck.utils.CheckHelper;
import com.cymevio.scheck.utils.CommonUtil;
import com.cymevio.scheck.utils.PictureUtil;
import com.cymevio.scheck.utils.ToastUtil;
import com.cymevio.scheck.utils.ViewGuard;
import com.cymevio.scheck.view.NoScrollViewPager;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Fragments reach the shared state through this activity's public getters and setters, so each
 * page works on the beans held here, not on copies made by the activity.
 */
public class CreateTimeLineCheckActivity extends BaseActivity {

    @BindView(R.id.btn_prev)
    Button btnPrev;
    @BindView(R.id.tv_current)
    TextView tvCurrent;
    @BindView(R.id.line_center)
    TextView lineCenter;
    @BindView(R.id.tv_sum)
    TextView tvSum;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;
    /**
     * The item whose page last started a photo picker; onActivityResult looks up its index to find
     * which page gets the result.
     */
    private CreateCheckBean createCheckBean;
    private Uri uri;
    /**
     * Parallel to createCheckList: entry i of each belongs to page i of the pager.
     */
    private List<CreateTimeLineFragment> fragments;
    private List<EnterpriseUserBean> userBeanList;
    private List<AutoRectData> autoRectList;
    private CreateTimeLineCheckAdapter pageAdapter;
    /**
     * Check header taken from CheckHelper in onCreate; it is serialized into the offline draft and
     * gives edited items their check user.
     */
    private CheckBean saveCheck;
    /**
     * Page index kept in sync by both the button handlers and onPageSelected.
     */
    private int currentPosition = 0;
    private List<CreateCheckBean> createCheckList;
    /**
     * Null for a new check; otherwise the record being edited, which may be a server record or a
     * local draft (isDist).
     */
    private CheckListBean detail;

    private AlertDialog.Builder builder;
    private AlertDialog dialog;

    /**
     * Parsed from the cache in onCreate, so it is null if a fragment asks before that point.
     */
    public List<EnterpriseUserBean> getUserBeanList() {
        return userBeanList;
    }

    public List<AutoRectData> getAutoRectList() {
        return autoRectList;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @OnClick(R.id.btn_prev)
    void btnPerv() {
        // While the page still has an upload running, the user cannot leave it in either
        // direction.
        if (fragments.get(currentPosition).isUploadFile()) {
            ToastUtil.showMessage("还有图片没有上传成功，请等待或删除重新上传");
            return;
        }
        // The page only moves when the fragment's saveCheck() returns non-null; on the first page
        // the save still runs but the position stays at 0.
        if (fragments.get(currentPosition).saveCheck() != null) {
            if (currentPosition > 0) {
                currentPosition--;
                viewPager.setCurrentItem(currentPosition);
            }
        }
    }

    @OnClick(R.id.btn_next)
    void btnNext() {
        if (fragments.get(currentPosition).isUploadFile()) {
            ToastUtil.showMessage("还有图片没有上传成功，请等待或删除重新上传");
            return;
        }
        // A null result keeps the user on the current page, whether or not it is the last one.
        if (fragments.get(currentPosition).saveCheck() == null) {
            return;
        }
        // Before the last page, next only advances. On the last page it submits instead.
        if (currentPosition < fragments.size() - 1) {
            currentPosition++;
            viewPager.setCurrentItem(currentPosition);
        } else {
            if (CommonUtil.isNetWorkAvailable(false)) {
                showProgressDialog("提交数据中...");
                // With no detail this is a new check: the photos kept locally while offline are
                // uploaded first, then it is created. A detail that is not a local draft already
                // exists on the server, so it is updated. A local draft may still hold local
                // files, so those are uploaded first.
                if (detail == null) {
                    uploadDistCheckData(CheckHelper.getSaveCheck(), createCheckList);
                } else {
                    if (!detail.isDist()) {
                        // Nothing is uploaded in this branch; the beans are sent with their
                        // attachment data exactly as loaded.
                        getApi().UpdateSafetyInspectApproval(getDBHelper().getUser().getToken(), CheckHelper.getSaveCheck(), createCheckList, new CreateCallBack());
                    } else {// 提交未完成的单子
                        uploadDistCheckData(CheckHelper.getSaveCheck(), createCheckList);
                    }
                }
            } else {
                ToastUtil.showMessage("网络不可用，已缓存到本地");
                // For an edited record, the detail id ties the draft to that record's guid. A
                // draft opened again overwrites its own row by distCheckId, while editing a server
                // record offline adds a new draft row.
                if (detail != null) {
                    saveCheck.setDetailId(detail.getGuid());
                    if (detail.isDist()) {// 修改未完成的记录
                        getDBHelper().updateDistCheck(detail.getDistCheckId(), new Gson().toJson(saveCheck), new Gson().toJson(createCheckList));
                    } else {
                        getDBHelper().insertDistCheck(new Gson().toJson(saveCheck), new Gson().toJson(createCheckList));
                    }
                } else {
                    getDBHelper().insertDistCheck(new Gson().toJson(saveCheck), new Gson().toJson(createCheckList));
                }
                // The header is given the item list so the detail screen can show the whole check.
                // finish() keeps back navigation from returning to the form.
                CheckBean checkBean = CheckHelper.getSaveCheck();
                checkBean.setList(createCheckList);
                Intent intent = new Intent(CreateTimeLineCheckActivity.this, CheckDetailActivity.class);
                intent.putExtra("type",
                        "create");
                intent.putExtra("data",
                        checkBean);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Called by a fragment before it opens a picker, so the result can be routed back to that
     * fragment's page.
     */
    public void setCurrentChoosePhotoFragmentBean(
            CreateCheckBean createCheckBean) {
        this.createCheckBean = createCheckBean;
    }

    public CreateCheckBean getCurrentChoosePhotoFragmentBean() {
        return createCheckBean;
    }

    public CheckBean getSaveCheck() {
        return saveCheck;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // saveCheck and createCheckList must be set before initViews, because initViews fills
        // createCheckList and reads getSaveCheck().getCheckPerson() for edited items.
        super.onCreate(savedInstanceState);
        ViewGuard.newGuard().add(btnNext);
        setDefault("添加检查内容", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelDialog();
            }
        });
        // The title-bar action adds a rectification entry to whichever page is showing.
        setRightLayout("新增隐患整改", -1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragments.get(currentPosition).insertRect();
            }
        });
        saveCheck = CheckHelper.getSaveCheck();
        createCheckList = new ArrayList<>();
        // Both lists are parsed once from cached JSON; the fragments read them later through the
        // getters.
        userBeanList = getParseHelper().parseEnterpriseUser(ACache.get(this).getAsJSONObject("getenterpriseuserdata"));
        autoRectList = getParseHelper().parseAutoRectData(ACache.get(this).getAsJSONObject("getrectificationmeasurespersondata"));
        initViews();
    }

    private void initViews() {
        fragments = new ArrayList<>();
        // The presence of this parcelable extra decides between new-check mode and edit mode for
        // the rest of the screen.
        detail = getIntent().getParcelableExtra("detail");
        if (detail == null) {
            // New check: one page per template item, carrying only template fields, with no id,
            // guid, result or files yet.
            List<SafetyInspectTemplateInfo> currentTemplateInfos = CheckHelper.getCurrentTemplateInfos();
            for (SafetyInspectTemplateInfo info : currentTemplateInfos) {
                CreateCheckBean createCheckBean = new CreateCheckBean();
                createCheckBean.setEnterpriseId(getDBHelper().getUser().getEnterpriseId());
                createCheckBean.setTemplateId(info.getTemplateId());
                createCheckBean.setContentId(String.valueOf(info.getContentId()));
                createCheckBean.setCategoryId(info.getCategoryId());
                createCheckBean.setCategoryName(info.getCategoryName());
                createCheckBean.setContents(info.getContents());
                createCheckBean.setCheckPlace(info.getCheckPlace());
                createCheckBean.setScore(info.getScore());
                // Adding to fragments and createCheckList together keeps their indexes aligned.
                fragments.add(new CreateTimeLineFragment().getInstance(createCheckBean));
                createCheckList.add(createCheckBean);
            }
        } else {
            // Edit mode: one page per detail entry, copying ids and guids so the server can match
            // items when the record is updated.
            setTitle("修改检查内容");
            for (CheckDetailBean bean : detail.getDetailList()) {
                CreateCheckBean createCheckBean = new CreateCheckBean();
                createCheckBean.setTemplateId(detail.getTemplateId());
                createCheckBean.setEnterpriseId(getDBHelper().getUser().getEnterpriseId());
                createCheckBean.setId(bean.getId());
                createCheckBean.setContentId(String.valueOf(bean.getContentId()));
                createCheckBean.setGuid(bean.getGuid());
                createCheckBean.setCategoryId(bean.getCategoryId());
                createCheckBean.setCategoryName(bean.getCategoryName());
                createCheckBean.setContents(bean.getContents());
                createCheckBean.setScore(bean.getScore());
                createCheckBean.setRealScore(bean.getRealScore());
                // The detail holds the result as a string, but the bean takes an int. An empty
                // value is skipped, "1" becomes 1, and a non-numeric value would throw
                // NumberFormatException.
                if (!TextUtils.isEmpty(bean.getResult())) {
                    createCheckBean.setResult(Integer.parseInt(bean.getResult()));
                }
                createCheckBean.setCheckDate(bean.getCheckDate());
                createCheckBean.setCheckPlace(bean.getCheckPlace());
                createCheckBean.setAttachmentData(bean.getFiles());
                // Every edited item gets the header's check person, not a per-item value.
                createCheckBean.setCheckUser(getSaveCheck().getCheckPerson());
                createCheckBean.setProblemDesc(bean.getProblemDesc());
                createCheckBean.setTempMeasures(bean.getTempMeasures());
                List<RectDetailBean> rectList = bean.getRectList();
                // Rectification data is only copied when the detail has at least one entry;
                // otherwise the bean keeps whatever it holds by default.
                if (rectList != null && rectList.size() > 0) {
                    List<CreateCheckBean.RectificationMeasuresDataBean> rectData = new ArrayList<>();
                    for (RectDetailBean r : rectList) {
                        CreateCheckBean.RectificationMeasuresDataBean rectDetailBean = new CreateCheckBean.RectificationMeasuresDataBean();
                        rectDetailBean.setId(r.getId());
                        rectDetailBean.setRectificationMeasures(r.getRectificationMeasures());
                        rectDetailBean.setRectificationProblemDesc(r.getRectificationProblemDesc());
                        rectDetailBean.setContent(r.getContent());
                        rectDetailBean.setRectificationDate(r.getRectificationDate());
                        rectDetailBean.setRectificationPeople(r.getRectificationPeople());
                        rectDetailBean.setRectificationPeopleName(r.getRectificationPeopleName());
                        rectDetailBean.setExecutor(r.getExecutor());
                        rectDetailBean.setRectificationDept(r.getRectificationDept());
                        rectDetailBean.setExpirationReminderDay(r.getExpirationReminderDay());
                        rectDetailBean.setExpirationReminderFrequency(r.getExpirationReminderFrequency());
                        rectDetailBean.setMemo(r.getMemo());
                        rectDetailBean.setAttachmentData(r.getAttachmentData());
                        rectDetailBean.setRectificationTempMeasures(r.getRectificationTempMeasures());
                        // Parsed the same way as the result: only when non-empty, and it throws if
                        // the value is not numeric.
                        if (!TextUtils.isEmpty(r.getRectificationLevel())) {
                            rectDetailBean.setRectificationLevel(Integer.parseInt(r.getRectificationLevel()));
                        }
                        rectDetailBean.setCategory(r.getCategory());
                        rectDetailBean.setCategoryId(r.getCategoryId());
                        rectDetailBean.setState(r.getState());
                        rectDetailBean.setAttachmentData(r.getAttachmentData());
                        rectData.add(rectDetailBean);
                    }
                    createCheckBean.setRectificationMeasuresData(rectData);
                }
                fragments.add(new CreateTimeLineFragment().getInstance(createCheckBean));
                createCheckList.add(createCheckBean);
            }
        }
        // The total shown is the page count, which equals the number of items in either mode.
        tvSum.setText(String.valueOf(fragments.size()));
        pageAdapter = new CreateTimeLineCheckAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pageAdapter);
        // onPageSelected does not fire for the page shown first, so the labels for page 0 are set
        // here by hand.
        tvCurrent.setText("1");
        btnPrev.setVisibility(View.INVISIBLE);
        // 只有一个隐患条目
        if (fragments.size() == 1) {
            btnNext.setText("完成");
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Example with 3 pages: position 2 shows "完成" with prev visible, position 1 shows
                // "下一步" with prev visible, position 0 hides prev. With a single page, the
                // position-0 branch is checked first and wins.
                currentPosition = position;
                if (position == 0) {
                    btnPrev.setVisibility(View.GONE);
                    btnNext.setText("下一步");
                } else if (position == fragments.size() - 1) {
                    btnNext.setText("完成");
                    btnPrev.setVisibility(View.VISIBLE);
                } else {
                    btnPrev.setVisibility(View.VISIBLE);
                    btnNext.setText("下一步");
                }
                tvCurrent.setText(String.valueOf(position + 1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is handled only on success and only while this activity is at the top of
        // ActivityStack.
        if (resultCode == RESULT_OK && ActivityStack.getInstance().currentActivity() == this) {
            // Finds the page through the bean registered by setCurrentChoosePhotoFragmentBean,
            // relying on the two lists sharing order.
            int i = createCheckList.indexOf(createCheckBean);
            // Request 2002 is a PictureSelector result, and only the compressed path of its first
            // item is used.
            if (requestCode == 2002) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                String photo = selectList.get(0).getCompressPath();
                fragments.get(i).refreshChoosePhotoView(photo);
            } else {
                // Any other request is expected to return a "select_photo_list" string list; each
                // picture is shrunk by PictureUtil.smallPic before the page receives it.
                ArrayList<String> imageList = data.getStringArrayListExtra("select_photo_list");
                List<String> photoList = PictureUtil.smallPic(this, imageList);
                fragments.get(i).refreshChoosePhotoView(photoList);
            }
        }
    }

    public void showCancelDialog() {
        // Both the title-bar back button and the hardware back key go through this confirmation.
        builder = new AlertDialog.Builder(this);
        builder.setTitle("确认要放弃当前修改吗?").setNegativeButton(
                "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirming closes the form without saving a draft, so unsaved
                                // page edits are lost.
                                dialog.dismiss();
                                finish();
                            }
                        });
        dialog = builder.create();
        dialog.show();
    }

    private boolean switchCheck() {
        boolean canNext = true;
        CreateCheckBean.RectificationMeasuresDataBean bean = createCheckList.get(currentPosition).getRectificationMeasuresData().get(0);
        if (TextUtils.isEmpty(bean.getRectificationPeopleName())) {
            ToastUtil.showMessage("当前隐患整改的隐患描述没有填写");
            canNext = false;
        }
        if (TextUtils.isEmpty(bean.getRectificationDate())) {
            ToastUtil.showMessage("当前隐患整改的整改时间没有填写");
            canNext = false;
        }
        if (TextUtils.isEmpty(bean.getRectificationPeopleName())) {
            ToastUtil.showMessage("当前隐患整改的整改负责人没有选择");
            canNext = false;
        }
        return canNext;
    }

    @Override
    public void onBackPressed() {
        showCancelDialog();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_create_time_line_check;
    }

    // 未完成提交
    private List<NeedUpload> needUploadList = new ArrayList<>();
    /**
     * Per item index, the attachments that are already on the server, plus each local file as its
     * upload returns; these become the item's final attachment list.
     */
    private Map<Integer, List<UploadFileBean>> hadUploadCheckMap = new HashMap<>();
    /**
     * Per item index, one attachment list for each rectification entry, built the same way as the
     * check-item map.
     */
    private Map<Integer, List<List<UploadFileBean>>> hadUploadRectMap = new HashMap<>();

    /**
     * First upload phase. Example: item 0 holds one server file S and one local file a, and item 1
     * holds one local file b. The queue becomes [(0,a),(1,b)] and the map becomes {0:[S], 1:[]}.
     * After both uploads it is {0:[S,a'], 1:[b']}.
     */
    private void uploadDistCheckData(CheckBean checkBean, List<CreateCheckBean> submitList) {
        // A submit after a failed one queues every local file again, not after what was left.
        needUploadList.clear();
        // Files flagged isDist are local paths and get queued; all others are already on the
        // server and are kept as they are.
        for (int i = 0; i < submitList.size(); i++) {
            List<UploadFileBean> list = new ArrayList<>();
            for (UploadFileBean bean : submitList.get(i).getAttachmentData()) {
                if (bean.isDist()) {
                    NeedUpload needUpload = new NeedUpload();
                    needUpload.setPosition(i);
                    needUpload.setUploadPath(bean.getAttachmentFilename());
                    needUploadList.add(needUpload);
                } else {
                    list.add(bean);
                }
            }
            // put replaces any list left over from an earlier attempt for the same index.
            hadUploadCheckMap.put(i, list);
        }
        // Only the head of the queue is sent here; UploadFileCallback starts each following
        // upload. With no local files, the flow goes straight to the rectification phase.
        NeedUpload needUpload = getNeedFilePath();
        if (needUpload != null) {
            getApi().SaveCheckUploadFile(getDBHelper().getUser().getToken(), new File(needUpload.getUploadPath()), new UploadFileCallback(checkBean, submitList, needUpload));
        } else {
            uploadDistRectData(checkBean, submitList);
        }
    }

    /**
     * Second phase: the same queue-and-map scheme for rectification attachments, with each queue
     * entry also carrying its rectification index j.
     */
    private void uploadDistRectData(CheckBean checkBean, List<CreateCheckBean> submitList) {
        // When called from the callback, the check-file queue is already empty; clearing it here
        // means only rectification files get queued.
        needUploadList.clear();
        for (int i = 0; i < submitList.size(); i++) {
            List<CreateCheckBean.RectificationMeasuresDataBean> rectList = submitList.get(i).getRectificationMeasuresData();
            List<List<UploadFileBean>> list = new ArrayList<>();
            // Items without rectification data get no map entry, and the callback skips those
            // items the same way when it writes the results back.
            if (rectList != null) {
                for (int j = 0; j < rectList.size(); j++) {
                    CreateCheckBean.RectificationMeasuresDataBean bean = rectList.get(j);
                    List<UploadFileBean> rectAttachList = new ArrayList<>();
                    for (UploadFileBean uploadFileBean : bean.getAttachmentData()) {
                        if (uploadFileBean.isDist()) {
                            NeedUpload needUpload = new NeedUpload();
                            needUpload.setPosition(i);
                            needUpload.setRectPosition(j);
                            needUpload.setUploadPath(uploadFileBean.getAttachmentFilename());
                            needUploadList.add(needUpload);
                        } else {
                            rectAttachList.add(uploadFileBean);
                        }
                    }
                    list.add(rectAttachList);
                }
                hadUploadRectMap.put(i, list);
            }
        }
        NeedUpload needUpload = getNeedFilePath();
        if (needUpload != null) {
            getApi().SaveRectUploadFile(getDBHelper().getUser().getToken(), new File(needUpload.getUploadPath()), new UploadFileCallback(checkBean, submitList, needUpload));
        } else {
            // An empty guid means the check has never been saved on the server, so it is created;
            // otherwise it is updated.
            if (TextUtils.isEmpty(checkBean.getGuid())) {
                getApi().SafetyInspectApproval(getDBHelper().getUser().getToken(), checkBean, submitList, new CreateCallBack());
            } else {
                getApi().UpdateSafetyInspectApproval(getDBHelper().getUser().getToken(), checkBean, submitList, new CreateCallBack());
            }
        }
    }

    /**
     * 获取需要一个文件上传的记录
     */
    private NeedUpload getNeedFilePath() {
        // Always returns the head of the queue. Only onSuccess removes an entry, so a failed
        // upload would come up again as the head.
        if (!needUploadList.isEmpty()) {
            return needUploadList.get(0);
        }
        return null;
    }

    /**
     * Handles one file upload and chains the next one, so uploads run strictly one after another.
     * After the last file, it starts the next phase or the final submit.
     */
    public class UploadFileCallback extends BaseCallback {
        CheckBean checkBean;
        List<CreateCheckBean> submitList;
        NeedUpload needUpload;
        int rectPosition = -1;

        public UploadFileCallback(CheckBean checkBean, List<CreateCheckBean> submitList,
                                  NeedUpload needUpload) {
            this.checkBean = checkBean;
            this.submitList = submitList;
            this.needUpload = needUpload;
        }

        @Override
        public void onSuccess(JSONObject object, String token) {
            super.onSuccess(object, token);
            getDBHelper().refreshToken(token);
            UploadFileBean uploadFileBean = getParseHelper().getUploadFile(object);
            // 已上传的文件不再排队
            needUploadList.remove(needUpload);
            // Check-phase entries never set a rectification position, and the code reads -1 as a
            // check-item file.
            if (needUpload.getRectPosition() == -1) {// 检查内容
                // The returned server file is added after the item's existing server files.
                hadUploadCheckMap.get(needUpload.getPosition()).add(uploadFileBean);
                NeedUpload nextUpload = getNeedFilePath();
                if (nextUpload != null) {
                    getApi().SaveCheckUploadFile(getDBHelper().getUser().getToken(), new File(nextUpload.getUploadPath()), new UploadFileCallback(checkBean, submitList, nextUpload));
                } else {
                    // After the last check file, each item's attachment list is swapped for its
                    // map list, so no local paths remain before the rectification phase rebuilds
                    // the queue.
                    for (int i = 0; i < submitList.size(); i++) {
                        submitList.get(i).setAttachmentData(hadUploadCheckMap.get(i));
                    }
                    uploadDistRectData(checkBean, submitList);
                }
            } else {// 整改
                // Lands in the list for item i, rectification entry j, which uploadDistRectData
                // created for every entry.
                hadUploadRectMap.get(needUpload.getPosition()).get(needUpload.getRectPosition()).add(uploadFileBean);
                NeedUpload nextUpload = getNeedFilePath();
                if (nextUpload != null) {
                    getApi().SaveRectUploadFile(getDBHelper().getUser().getToken(), new File(nextUpload.getUploadPath()), new UploadFileCallback(checkBean, submitList, nextUpload));
                } else {
                    // Write-back mirrors the map's shape; items with null rectification data are
                    // skipped, just as they were never put into the map.
                    for (int i = 0; i < submitList.size(); i++) {
                        if (submitList.get(i).getRectificationMeasuresData() == null) {
                            continue;
                        }
                        for (int j = 0; j < submitList.get(i).getRectificationMeasuresData().size(); j++) {
                            submitList.get(i).getRectificationMeasuresData().get(j).setAttachmentData(hadUploadRectMap.get(i).get(j));
                        }
                    }
                    // The same create-or-update choice as in uploadDistRectData, made here for the
                    // case where the last upload was a rectification file.
                    if (TextUtils.isEmpty(checkBean.getGuid())) {
                        getApi().SafetyInspectApproval(getDBHelper().getUser().getToken(), checkBean, submitList, new CreateCallBack());
                    } else {
                        getApi().UpdateSafetyInspectApproval(getDBHelper().getUser().getToken(), checkBean, submitList, new CreateCallBack());
                    }
                }
            }
        }

        @Override
        public void onError(int code, String errorMsg, String token) {
            // An error stops the chain and leaves the queue and maps as they are. The next submit
            // rebuilds both from the beans.
            super.onError(code, errorMsg, token);
            getDBHelper().refreshToken(token);
            removeProgressDialog();
            ToastUtil.showMessage(errorMsg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            // A network failure also stops the chain; the user has to press finish again to
            // restart from the first phase.
            super.onFailure(throwable);
            removeProgressDialog();
            ToastUtil.showMessage("提交失败，请重试");
        }
    }

    /**
     * 创建检查结果回调
     */
    class CreateCallBack extends BaseCallback {

        /**
         * Result of the final create or update call, reached from either the direct update or the
         * end of the upload chain.
         */
        @Override
        public void onSuccess(JSONObject object, String token) {
            super.onSuccess(object, token);
            removeProgressDialog();
            getDBHelper().refreshToken(token);
            ToastUtil.showMessage("提交成功");
            // A check opened from a local draft is now on the server, so its draft row is deleted;
            // a draft is never removed before the server confirms.
            if (detail != null) {
                if (detail.isDist()) {// 从未完成记录进的
                    getDBHelper().deleteDistCheck(detail.getDistCheckId());
                }
            }
            // The event is posted sticky so that list screens registering later still receive the
            // change notice.
            CheckBean checkBean = CheckHelper.getSaveCheck();
            checkBean.setList(createCheckList);
            // 发送通知
            EventBus.getDefault().postSticky(new ListDataChangeEvent());
            Intent intent = new Intent(CreateTimeLineCheckActivity.this, CheckDetailActivity.class);
            Bundle b = new Bundle();
            b.putString("type", "create");
            b.putSerializable("data", checkBean);
            intent.putExtras(b);
            startActivity(intent);
            finish();
        }

        @Override
        public void onError(int code, String errorMsg, String token) {
            super.onError(code, errorMsg, token);
            getDBHelper().refreshToken(token);
            removeProgressDialog();
            // Code 301 is handled as an expired login: the stored user is deleted and the app
            // returns to MainActivity. Any other code only shows its message.
            if (code == 301) {
                getDBHelper().deleteUser();
                ToastUtil.showMessage("token失效，请重新登录");
                startActivity(new Intent(CreateTimeLineCheckActivity.this, MainActivity.class));
                finish();
            } else {
                ToastUtil.showMessage(errorMsg);
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            removeProgressDialog();
            ToastUtil.showMessage("提交失败，请重试");
        }
    }

}
