/*
 * Lets the user page through the items of one check, one CreateRandomCheckFragment per
 * CreateCheckBean, with fragments and createCheckList kept at matching indexes. A new check starts
 * with one blank page; when a "detail" extra is passed, each of its detail entries becomes a page
 * to edit. Prev and Next save the current page, drop a page that holds nothing valid, or append a
 * blank one. Submit either uploads local "dist" attachments one at a time through a shared queue
 * and then creates or updates the check on the server, or, with no network, stores the check and
 * its items as JSON in the local database. Both the online success path and the offline path open
 * CheckDetailActivity and finish this screen.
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
import com.cymevio.scheck.adapter.CreateRandomCheckAdapter;
import com.cymevio.scheck.base.BaseActivity;
import com.cymevio.scheck.bean.AutoRectData;
import com.cymevio.scheck.bean.CheckBean;
import com.cymevio.scheck.bean.CheckDetailBean;
import com.cymevio.scheck.bean.CheckListBean;
import com.cymevio.scheck.bean.CreateCheckBean;
import com.cymevio.scheck.bean.EnterpriseUserBean;
import com.cymevio.scheck.bean.NeedUpload;
import com.cymevio.scheck.bean.RectDetailBean;
import com.cymevio.scheck.bean.UploadFileBean;
import com.cymevio.scheck.callback.BaseCallback;
import com.cymevio.scheck.event.ListDataChangeEvent;
import com.cymevio.scheck.fragment.CreateRandomCheckFragment;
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

public class CreateRandomCheckActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;
    @BindView(R.id.btn_prev)
    Button btnPrev;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.tv_current)
    TextView tvCurrent;
    @BindView(R.id.tv_sum)
    TextView tvSum;

    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    /**
     * Index of the page on screen, used for both fragments and createCheckList; onPageSelected and
     * the button handlers keep it in step with the pager.
     */
    private int currentPosition = 0;

    private CreateRandomCheckAdapter pageAdapter;
    /**
     * Parallel to createCheckList: fragment i was built from bean i, and every add or remove
     * touches both lists so the indexes stay aligned.
     */
    private List<CreateRandomCheckFragment> fragments;

    /**
     * onActivityResult looks this bean up in createCheckList to find which fragment gets the
     * picked photos.
     */
    private CreateCheckBean createCheckBean;//当前选择的图片属于第几题
    private List<EnterpriseUserBean> userBeanList;
    private List<AutoRectData> autoRectList;
    /**
     * Null means a new check is being created; non-null means an existing check is being edited,
     * and many branches below choose their path by this.
     */
    private CheckListBean detail;

    private Uri uri;//当fragment调相机的时候存uri

    private AlertDialog dialog;
    private AlertDialog.Builder builder;

    /**
     * The item list that is sent to the server or cached locally on submit; its order matches the
     * pages.
     */
    public List<CreateCheckBean> createCheckList;

    /**
     * Used as the header JSON only on the offline path; the online paths call
     * CheckHelper.getSaveCheck() again instead.
     */
    private CheckBean saveCheck;//第一页数据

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


    /**
     * This must be set before a picker result comes back, since onActivityResult uses it to choose
     * the fragment to refresh.
     */
    public void setCurrentChoosePhotoFragmentBean(CreateCheckBean createCheckBean) {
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
    public int getContentView() {
        return R.layout.activity_create_random_check;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGuard.newGuard().add(btnNext);
        // Both the title bar back action and the system back key end in the same
        // discard-confirmation dialog.
        setDefault("添加检查内容", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelDialog();
            }
        });
        setRightLayout("新增隐患整改", -1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right-hand action adds a rectification entry to whichever page is currently
                // shown.
                fragments.get(currentPosition).insertRect();
            }
        });

        saveCheck = CheckHelper.getSaveCheck();
        createCheckList = new ArrayList<CreateCheckBean>();
        // Both lists are parsed from JSON held in ACache under fixed keys; they are read once here
        // and not refreshed while the screen is open.
        userBeanList = getParseHelper().parseEnterpriseUser(ACache.get(this).getAsJSONObject("getenterpriseuserdata"));
        autoRectList = getParseHelper().parseAutoRectData(ACache.get(this).getAsJSONObject("getrectificationmeasurespersondata"));
        initViews();
    }

    /**
     * Builds the pages from the intent, wires the adapter, and installs the listener that keeps
     * the counters and the Prev and Next buttons in step with the shown page.
     */
    private void initViews() {
        fragments = new ArrayList<CreateRandomCheckFragment>();

        detail = getIntent().getParcelableExtra("detail");

        // A new check gets exactly one page: a bean with template -1, the place from the saved
        // header and the user's enterprise.
        if (detail == null) {
            CreateCheckBean bean = new CreateCheckBean();
            bean.setTemplateId(-1L);
            bean.setCheckPlace(CheckHelper.getSaveCheck().getCheckPlace());
            bean.setEnterpriseId(getDBHelper().getUser().getEnterpriseId());
            fragments.add(new CreateRandomCheckFragment().getInstance(bean));
            createCheckList.add(bean);
        } else {//表示修改
            this.setTitle("修改检查内容");
            List<CheckDetailBean> detailList = detail.getDetailList();
            CreateCheckBean bean;
            for (CheckDetailBean detailBean : detailList) {
                bean = new CreateCheckBean();
                bean.setTemplateId(-1L);
                bean.setId(detailBean.getId());
                bean.setEnterpriseId(getDBHelper().getUser().getEnterpriseId());
                bean.setContentId(String.valueOf(detailBean.getContentId()));
                bean.setGuid(detailBean.getGuid());
                bean.setCategoryId(detailBean.getCategoryId());
                bean.setCategoryName(detailBean.getCategoryName());
                bean.setContents(detailBean.getContents());
                // The result is parsed only when non-empty; otherwise it stays unset on the bean,
                // and a non-empty value must be a decimal integer for parseInt to succeed.
                if (!TextUtils.isEmpty(detailBean.getResult())) {
                    bean.setResult(Integer.parseInt(detailBean.getResult()));
                }
                bean.setCheckDate(detailBean.getCheckDate());
                bean.setCheckPlace(detailBean.getCheckPlace());
                bean.setAttachmentData(detailBean.getFiles());
                bean.setCheckUser(getSaveCheck().getCheckPerson());
                bean.setProblemDesc(detailBean.getProblemDesc());
                bean.setTempMeasures(detailBean.getTempMeasures());

                // A null or empty rectification list leaves the bean's measure list unset, which
                // the upload phase later treats as an item with no map entry.
                List<RectDetailBean> rectList = detailBean.getRectList();
                if (rectList != null && rectList.size() > 0) {
                    List<CreateCheckBean.RectificationMeasuresDataBean> measures = new ArrayList<CreateCheckBean.RectificationMeasuresDataBean>();
                    CreateCheckBean.RectificationMeasuresDataBean measuresDataBean;
                    for (RectDetailBean rectDetailBean : rectList) {
                        measuresDataBean = new CreateCheckBean.RectificationMeasuresDataBean();
                        measuresDataBean.setId(rectDetailBean.getId());
                        measuresDataBean.setRectificationProblemDesc(rectDetailBean.getRectificationProblemDesc());
                        measuresDataBean.setRectificationMeasures(rectDetailBean.getRectificationMeasures());
                        measuresDataBean.setContent(rectDetailBean.getContent());
                        measuresDataBean.setExpirationReminderDay(rectDetailBean.getExpirationReminderDay());
                        measuresDataBean.setExpirationReminderFrequency(rectDetailBean.getExpirationReminderFrequency());
                        measuresDataBean.setMemo(rectDetailBean.getMemo());
                        measuresDataBean.setAttachmentData(rectDetailBean.getAttachmentData());
                        measuresDataBean.setRectificationTempMeasures(rectDetailBean.getRectificationTempMeasures());

                        measuresDataBean.setRectificationDate(rectDetailBean.getRectificationDate());
                        measuresDataBean.setRectificationPeople(rectDetailBean.getRectificationPeople());
                        measuresDataBean.setRectificationPeopleName(rectDetailBean.getRectificationPeopleName());
                        measuresDataBean.setExecutor(rectDetailBean.getExecutor());
                        measuresDataBean.setRectificationDept(rectDetailBean.getRectificationDept());
                        // As with the result, the level is converted only when non-empty and must
                        // then be a decimal integer.
                        if (!TextUtils.isEmpty(rectDetailBean.getRectificationLevel())) {
                            measuresDataBean.setRectificationLevel(Integer.parseInt(rectDetailBean.getRectificationLevel()));
                        }
                        measuresDataBean.setCategory(rectDetailBean.getCategory());
                        measuresDataBean.setCategoryId(rectDetailBean.getCategoryId());
                        measuresDataBean.setState(rectDetailBean.getState());
                        measuresDataBean.setAttachmentData(rectDetailBean.getAttachmentData());

                        measures.add(measuresDataBean);
                    }
                    bean.setRectificationMeasuresData(measures);
                }

                fragments.add(new CreateRandomCheckFragment().getInstance(bean));
                createCheckList.add(bean);
                // With a single detail entry there is no later page, so Next starts hidden; the
                // test runs on every pass, but the size never changes, so it has one effect.
                if (detailList.size() == 1) {
                    btnNext.setVisibility(View.INVISIBLE);
                }
            }
        }
        tvSum.setText(String.valueOf(fragments.size()));

        pageAdapter = new CreateRandomCheckAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pageAdapter);
        // The pager always opens on the first page, which is why the counter starts at 1 and Prev
        // starts hidden.
        tvCurrent.setText("1");
        btnPrev.setVisibility(View.INVISIBLE);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // This is the only place that updates currentPosition when btnNext appends a page,
                // since that branch just calls setCurrentItem.
                currentPosition = position;

                // The newly shown fragment is refilled from its own bean, so data saved on another
                // page is shown again when the user returns.
                fragments.get(currentPosition).paddingSaveCheck(createCheckList.get(currentPosition));

                if (position == 0) {
                    btnPrev.setVisibility(View.INVISIBLE);
                    if (fragments.size() > 1) {
                        btnNext.setVisibility(View.VISIBLE);
                    }
                } else {
                    btnPrev.setVisibility(View.VISIBLE);
                }
                // Next hides at index 30, the last page btnNext will create, and in edit mode on
                // the last detail entry; for example, editing three entries hides it on position
                // 2.
                if (position == 30) {
                    btnNext.setVisibility(View.INVISIBLE);
                } else {
                    if (detail == null) {
                        btnNext.setVisibility(View.VISIBLE);
                    } else {
                        if (detail != null && position == (detail.getDetailList().size() - 1)) {
                            btnNext.setVisibility(View.INVISIBLE);
                        } else {
                            btnNext.setVisibility(View.VISIBLE);
                        }
                    }
                }
                tvCurrent.setText(String.valueOf(position + 1));
                tvSum.setText(fragments.size() + "");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * While a file is still uploading nothing moves; otherwise a page with valid data is saved and
     * the pager steps back, and a page without it is removed.
     */
    @OnClick(R.id.btn_prev)
    void btnPerv() {
        if (fragments.get(currentPosition).isUploadFile()) {
            ToastUtil.showMessage("还有图片没有上传成功，请等待或删除重新上传");
        } else {
            boolean isAddOne = fragments.get(currentPosition).checkValidData();
            if (isAddOne) {
                CreateCheckBean bean = fragments.get(currentPosition).saveCheck();
                // A null bean means the save did not succeed, and the pager stays put so the user
                // can correct the page.
                if (bean != null) {//表示保存成功
                    if (currentPosition > 0) {
                        currentPosition--;
                        viewPager.setCurrentItem(currentPosition);
                    }
                }
            } else {
                // The pager is moved off the page before it is removed. The branch drops the page
                // that was left, which has nothing valid in it, from both lists.
                currentPosition--;
                viewPager.setCurrentItem(currentPosition);
                //当前页没有有效数据，移除这一页
                createCheckList.remove(currentPosition + 1);
                fragments.remove(currentPosition + 1);
                // Example: leaving index 2 of three pages sets currentPosition to 1, removes index
                // 2 from both lists, and the count shows 2.
                tvSum.setText(String.valueOf(fragments.size()));
                pageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Saves the current page first; a null result means the save failed and the user stays on the
     * page.
     */
    @OnClick(R.id.btn_next)
    void btnNext() {
        if (fragments.get(currentPosition).isUploadFile()) {
            ToastUtil.showMessage("还有图片没有上传成功，请等待或删除重新上传");
        } else {
            CreateCheckBean checkBean = fragments.get(currentPosition).saveCheck();
            if (checkBean != null) {
                if (currentPosition < (fragments.size() - 1)) {//后面已有页面
                    currentPosition++;
                    viewPager.setCurrentItem(currentPosition);
                } else {
                    // New pages are only appended while currentPosition is below 30, so at most 31
                    // pages (indexes 0 to 30) can exist; the appended bean has none of the fields
                    // set on the first page in initViews.
                    if (currentPosition < 30) {
                        CreateCheckBean bean = new CreateCheckBean();
                        createCheckList.add(bean);
                        fragments.add(new CreateRandomCheckFragment().getInstance(bean));
                        pageAdapter.notifyDataSetChanged();
                        // setCurrentItem fires onPageSelected, which sets currentPosition and the
                        // counters for the new last page.
                        viewPager.setCurrentItem(fragments.size() - 1);
                    }
                }
            }
        }
    }

    /**
     * Saves the shown page before anything else, so its latest edits are part of createCheckList
     * when it is sent or cached.
     */
    @OnClick(R.id.btn_submit)
    void submitData() {//点击提交数据
        if (fragments.get(currentPosition).isUploadFile()) {
            ToastUtil.showMessage("还有图片没有上传成功，请等待或删除重新上传");
        } else {
            //在提交数据时在存入一次当前的列表数据
            CreateCheckBean bean = fragments.get(currentPosition).saveCheck();
            if (bean != null) {
                if (CommonUtil.isNetWorkAvailable(false)) {
                    showProgressDialog("提交数据中...");
                    // New checks first upload the photos kept locally while offline, and are then
                    // created. Edited ones are updated, unless they are "dist" checks, whose local
                    // files must be uploaded first too.
                    if (detail == null) {
                        uploadDistCheckData(CheckHelper.getSaveCheck(), createCheckList);
                    }
                    else {
                        // Giving the header the edited check's guid makes the upload chain end in
                        // an update rather than a create, since uploadDistRectData chooses by
                        // whether the guid is empty.
                        CheckHelper.getSaveCheck().setGuid(detail.getGuid());
                        if (!detail.isDist()) {
                            getApi().UpdateSafetyInspectApproval(
                                    getDBHelper().getUser().getToken(),
                                    CheckHelper.getSaveCheck(),
                                    createCheckList,
                                    new CreateCallBack());
                        }
                        else {//表示之前是覆盖过的 需要重新上传
                            uploadDistCheckData(CheckHelper.getSaveCheck(), createCheckList);
                        }
                    }
                } else {//网络不可用，存入数据库
                    // Offline, an edited check that came from local storage overwrites its stored
                    // row, while other edits and new checks insert a new row; edits also record
                    // the detail's guid as the header's detail id.
                    ToastUtil.showMessage("网络不可用，已缓存到本地");
                    if (detail != null) {
                        this.saveCheck.setDetailId(detail.getGuid());
                        if (detail.isDist()) {//是覆盖过的检查
                            getDBHelper().updateDistCheck(detail.getDistCheckId(), new Gson().toJson(this.saveCheck), new Gson().toJson(createCheckList));
                        } else {
                            getDBHelper().insertDistCheck(new Gson().toJson(this.saveCheck), new Gson().toJson(createCheckList));
                        }
                    } else {
                        getDBHelper().insertDistCheck(new Gson().toJson(this.saveCheck), new Gson().toJson(createCheckList));
                    }

                    // The offline path opens the same detail screen as a successful submit, with
                    // the items attached to the header and type "create".
                    CheckBean checkBean = CheckHelper.getSaveCheck();
                    checkBean.setList(createCheckList);
                    Intent intent = new Intent(CreateRandomCheckActivity.this, CheckDetailActivity.class);
                    intent.putExtra("type", "create");
                    intent.putExtra("data", checkBean);
                    startActivity(intent);
                    finish();
                }
            }
        }
    }

    /**
     * Ends every create or update request; it is also where the upload chain finishes once the
     * last file is sent.
     */
    class CreateCallBack extends BaseCallback {

        @Override
        public void onSuccess(JSONObject jsonObject, String tokenData) {
            super.onSuccess(jsonObject, tokenData);
            removeProgressDialog();
            getDBHelper().refreshToken(tokenData);
            ToastUtil.showMessage("提交成功");
            // A check that was edited from its local copy has that stored row deleted only after
            // the server accepts it, so a failed submit keeps the local copy.
            if (detail != null && detail.isDist()) {//表示修改的是临时覆盖的检查
                getDBHelper().deleteDistCheck(detail.getDistCheckId());
            }

            CheckBean checkBean = CheckHelper.getSaveCheck();
            checkBean.setList(createCheckList);

            // The event is posted sticky, so a subscriber that registers after this screen closes
            // still receives the last posted one.
            EventBus.getDefault().postSticky(new ListDataChangeEvent());

            Intent intent = new Intent(CreateRandomCheckActivity.this, CheckDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "create");
            bundle.putSerializable("data", checkBean);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }

        @Override
        public void onError(int code, String message, String tokenData) {
            super.onError(code, message, tokenData);
            getDBHelper().refreshToken(tokenData);
            removeProgressDialog();
            // Code 301 deletes the stored user and returns to MainActivity; any other error code
            // just shows the server message and leaves the form open.
            if (code == 301) {//退出登录
                getDBHelper().deleteUser();
                ToastUtil.showMessage("token失效，请重新登录");
                startActivity(new Intent(CreateRandomCheckActivity.this, MainActivity.class));
                finish();
            } else {
                ToastUtil.showMessage(message);
            }
        }

        @Override
        public void onFailure(Throwable e) {
            super.onFailure(e);
            removeProgressDialog();
            ToastUtil.showMessage("提交失败，请重试");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (ActivityStack.getInstance().currentActivity() != this) {
                return;
            }
            int position = createCheckList.indexOf(createCheckBean);
            // For 2002 only the compressed path of the first selected item is passed on; for other
            // request codes the whole list from "select_photo_list" is shrunk by
            // PictureUtil.smallPic before being passed.
            if (requestCode == 2002) {
                List<LocalMedia> mSelectList = PictureSelector.obtainMultipleResult(data);
                fragments.get(position).refreshChoosePhotoView(mSelectList.get(0).getCompressPath());
            } else {
                List<String> pathList = data.getStringArrayListExtra("select_photo_list");
                pathList = PictureUtil.smallPic(this, pathList);
                fragments.get(position).refreshChoosePhotoView(pathList);
            }
        }
    }

    /**
     * Confirming just finishes the activity, so nothing entered on any page is saved or cached;
     * the dialog and its builder are kept in fields.
     */
    public void showCancelDialog() {
        builder = new AlertDialog.Builder(this);
        builder.setTitle("确认要放弃当前修改吗?")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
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
        dialog = builder.create(); //创建对话框
        dialog.show(); //显示对话框
    }

    /**
     * Checks the first rectification entry of the current item, so that item must have at least
     * one entry; all three tests run, so several toasts can appear before false is returned.
     */
    private boolean switchCheck() {
        boolean isAdd = true;
        CreateCheckBean createCheckBean = createCheckList.get(currentPosition);
        CreateCheckBean.RectificationMeasuresDataBean measuresDataBean = createCheckBean.getRectificationMeasuresData().get(0);
        if (TextUtils.isEmpty(measuresDataBean.getRectificationProblemDesc())) {
            ToastUtil.showMessage("当前隐患整改的隐患描述没有填写");
            isAdd = false;
        }
        if (TextUtils.isEmpty(measuresDataBean.getRectificationDate())) {
            ToastUtil.showMessage("当前隐患整改的整改时间没有填写");
            isAdd = false;
        }
        if (TextUtils.isEmpty(measuresDataBean.getRectificationPeopleName())) {
            ToastUtil.showMessage("当前隐患整改的整改负责人没有选择");
            isAdd = false;
        }
        return isAdd;
    }

    @Override
    public void onBackPressed() {
        showCancelDialog();
    }


    /**
     * Item index to the attachments already on the server; files uploaded in the check phase are
     * appended to these lists.
     */
    private Map<Integer, List<UploadFileBean>> hadUploadCheckMap = new HashMap<>();
    /**
     * FIFO queue of files still to send, shared by both upload phases and cleared at the start of
     * each, so only one phase's entries are ever in it.
     */
    private List<NeedUpload> needUploadList = new ArrayList<>();
    /**
     * Item index to one list per rectification entry, in the same order as that item's measures.
     */
    private Map<Integer, List<List<UploadFileBean>>> hadUploadRectMap = new HashMap<>();

    /**
     * Splits each item's attachments into server files and local ones to queue, then sends the
     * first; each UploadFileCallback sends the next. Example: item 0 holding [B local, A server]
     * and item 1 holding [C local] give the map {0:[A], 1:[]} and the queue [B@0, C@1]; after both
     * uploads item 0 becomes [A, B'], so uploaded files end up after the kept ones.
     */
    private void uploadDistCheckData(CheckBean checkBean, List<CreateCheckBean> submitList) {
        // A submit after a failed one queues every local file again, not after what was left.
        needUploadList.clear();
        for (int i = 0; i < submitList.size(); i++) {
            List<UploadFileBean> attachmentData = submitList.get(i).getAttachmentData();
            List<UploadFileBean> hadUploadList = new ArrayList<UploadFileBean>();
            for (UploadFileBean bean : attachmentData) {
                if (bean.isDist()) {
                    // Check-phase entries never set a rect position, while rect-phase entries
                    // always set one of 0 or more; the callback tells the two phases apart by
                    // getRectPosition() == -1.
                    NeedUpload needUpload = new NeedUpload();
                    needUpload.setPosition(i);
                    needUpload.setUploadPath(bean.getAttachmentFilename());
                    needUploadList.add(needUpload);
                } else {
                    hadUploadList.add(bean);
                }
            }
            hadUploadCheckMap.put(i, hadUploadList);
        }
        NeedUpload needUpload = getNeedFilePath();
        if (needUpload != null) {
            getApi().SaveCheckUploadFile(
                    getDBHelper().getUser().getToken(),
                    new File(needUpload.getUploadPath()),
                    new UploadFileCallback(checkBean, submitList, needUpload)
            );
        } else {
            // With nothing to upload for the items, the chain moves straight on to the
            // rectification files.
            uploadDistRectData(checkBean, submitList);
        }
    }

    /**
     * Same split as the check phase but for each rectification entry's attachments; items whose
     * measure list is null get no map entry at all.
     */
    private void uploadDistRectData(CheckBean checkBean, List<CreateCheckBean> submitList) {
        needUploadList.clear();
        for (int i = 0; i < submitList.size(); i++) {
            List<CreateCheckBean.RectificationMeasuresDataBean> rectList = submitList.get(i).getRectificationMeasuresData();
            List<List<UploadFileBean>> finalList = new ArrayList<>();
            if (rectList != null) {
                for (int j = 0; j < rectList.size(); j++) {
                    CreateCheckBean.RectificationMeasuresDataBean dataBean = rectList.get(j);
                    List<UploadFileBean> attachmentData = dataBean.getAttachmentData();
                    List<UploadFileBean> hadUploadList = new ArrayList<UploadFileBean>();
                    for (UploadFileBean bean : attachmentData) {
                        if (bean.isDist()) {
                            NeedUpload needUpload = new NeedUpload();
                            needUpload.setPosition(i);
                            needUpload.setRectPosition(j);
                            needUpload.setUploadPath(bean.getAttachmentFilename());
                            needUploadList.add(needUpload);
                        } else {
                            hadUploadList.add(bean);
                        }
                    }
                    finalList.add(hadUploadList);
                }
                hadUploadRectMap.put(i, finalList);
            }
        }
        NeedUpload needUpload = getNeedFilePath();
        if (needUpload != null) {
            getApi().SaveRectUploadFile(
                    getDBHelper().getUser().getToken(),
                    new File(needUpload.getUploadPath()),
                    new UploadFileCallback(checkBean, submitList, needUpload)
            );
        } else {
            // Reached once no rectification files are waiting: an empty guid on the header means a
            // new check is created, otherwise the existing one is updated.
            if (TextUtils.isEmpty(checkBean.getGuid())) {
                getApi().SafetyInspectApproval(
                        getDBHelper().getUser().getToken(),
                        checkBean,
                        submitList,
                        new CreateCallBack());
            } else {
                getApi().UpdateSafetyInspectApproval(
                        getDBHelper().getUser().getToken(),
                        checkBean,
                        submitList,
                        new CreateCallBack());
            }
        }
    }

    /**
     * One instance per upload, carrying the queue entry it sent; on success it records the
     * server's file and starts the next upload, so the files are sent strictly one after another.
     */
    public class UploadFileCallback extends BaseCallback {

        NeedUpload needUpload;
        CheckBean checkBean;
        List<CreateCheckBean> submitList;
        int rectPosition = -1;

        public UploadFileCallback(CheckBean checkBean, List<CreateCheckBean> submitList, NeedUpload needUpload) {
            this.checkBean = checkBean;
            this.submitList = submitList;
            this.needUpload = needUpload;
        }

        @Override
        public void onSuccess(JSONObject jsonObject, String tokenData) {
            super.onSuccess(jsonObject, tokenData);
            getDBHelper().refreshToken(tokenData);
            UploadFileBean uploadFileBean = getParseHelper().getUploadFile(jsonObject);
            // The check-phase queue holds only check entries, so the next entry taken here always
            // belongs to the same phase as this branch.
            if (needUpload.getRectPosition() == -1) {
                hadUploadCheckMap.get(needUpload.getPosition()).add(uploadFileBean);
                NeedUpload needUpload = getNeedFilePath();
                if (needUpload != null) {
                    getApi().SaveCheckUploadFile(
                            getDBHelper().getUser().getToken(),
                            new File(needUpload.getUploadPath()),
                            new UploadFileCallback(this.checkBean, submitList, needUpload)
                    );
                } else {
                    // Every item index was given a map entry in uploadDistCheckData, so each
                    // item's attachments are replaced by its merged list before the rectification
                    // phase begins.
                    for (int i = 0; i < submitList.size(); i++) {
                        List<UploadFileBean> uploadFileBeans = hadUploadCheckMap.get(i);
                        submitList.get(i).setAttachmentData(uploadFileBeans);
                    }
                    uploadDistRectData(checkBean, submitList);
                }
            } else {
                // The rect position picks the list of the matching measure inside the item's
                // per-measure lists built in uploadDistRectData.
                hadUploadRectMap.get(needUpload.getPosition()).get(needUpload.getRectPosition()).add(uploadFileBean);
                NeedUpload needUpload = getNeedFilePath();
                if (needUpload != null) {
                    getApi().SaveRectUploadFile(
                            getDBHelper().getUser().getToken(),
                            new File(needUpload.getUploadPath()),
                            new UploadFileCallback(this.checkBean, submitList, needUpload)
                    );
                } else {
                    // All rectification files are done; the merged lists replace each measure's
                    // attachments before the check is submitted. Items without measures have no
                    // map entry and are skipped.
                    for (int i = 0; i < submitList.size(); i++) {
                        List<CreateCheckBean.RectificationMeasuresDataBean> rectificationMeasuresData = submitList.get(i).getRectificationMeasuresData();
                        for (int j = 0; rectificationMeasuresData != null && j < rectificationMeasuresData.size(); j++) {
                            List<UploadFileBean> uploadFileBeans = hadUploadRectMap.get(i).get(j);
                            submitList.get(i).getRectificationMeasuresData().get(j).setAttachmentData(uploadFileBeans);
                        }
                    }
                    if (TextUtils.isEmpty(checkBean.getGuid())) {
                        getApi().SafetyInspectApproval(
                                getDBHelper().getUser().getToken(),
                                checkBean,
                                submitList,
                                new CreateCallBack());
                    } else {
                        getApi().UpdateSafetyInspectApproval(
                                getDBHelper().getUser().getToken(),
                                checkBean,
                                submitList,
                                new CreateCallBack());
                    }
                }
            }
        }

        @Override
        public void onError(int code, String message, String tokenData) {
            super.onError(code, message, tokenData);
            getDBHelper().refreshToken(tokenData);
            removeProgressDialog();
            ToastUtil.showMessage(message);
        }

        @Override
        public void onFailure(Throwable e) {
            super.onFailure(e);
            removeProgressDialog();
            ToastUtil.showMessage("提交失败，请重试");
        }

    }

    /**
     * Takes the oldest queued file; a null result ends the current phase and lets the caller move
     * on to the next step.
     */
    private NeedUpload getNeedFilePath() {
        if (!needUploadList.isEmpty()) {
            return needUploadList.remove(0);
        }
        return null;
    }
}
