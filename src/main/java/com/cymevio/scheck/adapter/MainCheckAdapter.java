/*
 * Shows a list of saved checks and lets the user submit a check that is still stored only on the
 * device. Tapping a row's icon parses the saved check and its submission list from JSON. It then
 * uploads the flagged attachments one at a time, check attachments first and then rectification
 * attachments, swapping each local file for the record the server returns. Finally it sends a
 * create or update request. The shared queue and the two index-keyed maps carry state between
 * these asynchronous callbacks, so only one submission chain should run at a time. On success the
 * local copy is deleted and the list refreshes.
 */
package com.cymevio.scheck.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymevio.scheck.R;
import com.cymevio.scheck.activity.MainActivity;
import com.cymevio.scheck.base.BaseActivity;
import com.cymevio.scheck.bean.CheckBean;
import com.cymevio.scheck.bean.CheckListBean;
import com.cymevio.scheck.bean.CreateCheckBean;
import com.cymevio.scheck.bean.NeedUpload;
import com.cymevio.scheck.bean.UploadFileBean;
import com.cymevio.scheck.callback.BaseCallback;
import com.cymevio.scheck.event.ListDataChangeEvent;
import com.cymevio.scheck.utils.CommonUtil;
import com.cymevio.scheck.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MainCheckAdapter extends BaseAdapter {

    /**
     * The caller's list is used directly, so getCount(), getItem() and getView() always reflect
     * its current contents, and the row position doubles as the item id.
     */
    List<CheckListBean> mList;
    BaseActivity mActivity;
    private Map<Integer, List<UploadFileBean>> needUploadMap = new HashMap<>();
    private Map<Integer, List<UploadFileBean>> hadUploadMap = new HashMap<>();
    /**
     * FIFO queue of attachments still to upload, filled by the two collect methods and drained by
     * getNeedFilePath(). Only the head is ever in flight, which keeps uploads sequential.
     */
    private List<NeedUpload> needUploadList = new ArrayList<>();
    /**
     * Keyed by submission index, this holds the check-level attachments to send. Non-flagged ones
     * are added first, and server records for uploaded files are appended as each upload finishes.
     */
    private Map<Integer, List<UploadFileBean>> hadUploadCheckMap = new HashMap<>();
    /**
     * Keyed by submission index and then by measure index, in the same way as hadUploadCheckMap
     * but for rectification attachments.
     */
    private Map<Integer, List<List<UploadFileBean>>> hadUploadRectMap = new HashMap<>();

    public MainCheckAdapter(BaseActivity baseActivity, List<CheckListBean> checkDetailListBeen) {
        this.mActivity = baseActivity;
        this.mList = checkDetailListBeen;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public CheckListBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder in its tag, so inflation and view lookup
        // happen only for new rows.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_check, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        final CheckListBean checkDetailListBean = mList.get(position);
        holder.tvCheckName.setText(checkDetailListBean.getName());
        if (!TextUtils.isEmpty(checkDetailListBean.getCheckDate())) {
            // Keeps only the text before the first space, so a date-time value shows its date
            // part. A value with no space is shown whole.
            holder.tvCheckTime.setText(checkDetailListBean.getCheckDate().split(" ")[0]);
        } else {
            holder.tvCheckTime.setText("");
        }
        holder.tvCheckPlace.setText(checkDetailListBean.getCheckPlace());
        holder.tvCheckPerson.setText(checkDetailListBean.getCheckers());
        // The else branch hides the icon so that a recycled row which once showed a flagged item
        // does not keep its icon.
        if (checkDetailListBean.isDist()) {
            holder.ivDist.setVisibility(View.VISIBLE);
            holder.ivDist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonUtil.isNetWorkAvailable(false)) {
                        needUploadMap.clear();
                        hadUploadMap.clear();
                        // The dialog stays up through the whole chain. It is removed only by a
                        // success, error or failure callback.
                        mActivity.showProgressDialog("提交数据中...");
                        // Both JSON strings are parsed again on every tap. Edits made to
                        // submitList during the chain touch only these fresh objects, never the
                        // stored strings.
                        CheckBean check = new Gson().fromJson(checkDetailListBean.getSaveCheck(), CheckBean.class);
                        List<CreateCheckBean> submitList = new Gson().fromJson(checkDetailListBean.getCreateSubmitList(), new TypeToken<List<CreateCheckBean>>() {
                        }.getType());
                        uploadDistCheckData(checkDetailListBean, check, submitList);
                    } else {
                        ToastUtil.showMessage("没有网络连接，无法提交");
                    }
                }
            });
        } else {
            holder.ivDist.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Example: submission 0 holds [a flagged, b] and submission 1 holds [c flagged]. The queue
     * becomes [(0,a),(1,c)] and the map becomes {0:[b], 1:[]}. After both uploads the map is
     * {0:[b,a'], 1:[c']}, where a' and c' are the server records, so uploaded files end up after
     * the kept ones.
     */
    private void uploadDistCheckData(CheckListBean checkDetailBean, CheckBean check, List<CreateCheckBean> submitList) {
        needUploadList.clear();
        for (int i = 0; i < submitList.size(); i++) {
            //先去除需要上传的文件
            List<UploadFileBean> tempLists = new ArrayList<>();
            for (UploadFileBean uploadFileBean : submitList.get(i).getAttachmentData()) {
                if (uploadFileBean.isDist()) {
                    //是需要上传的
                    NeedUpload needUpload = new NeedUpload();
                    needUpload.setPosition(i);
                    needUpload.setUploadPath(uploadFileBean.getAttachmentFilename());
                    needUploadList.add(needUpload);
                } else {
                    tempLists.add(uploadFileBean);
                }
            }
            //将上传的文件，重新填入，等待上传完毕
            hadUploadCheckMap.put(i, tempLists);
        }
        // If nothing is flagged, the check phase is skipped and the rectification phase starts at
        // once. Otherwise the first upload starts, and its callback drives the rest.
        NeedUpload needUpload = getNeedFilePath();
        if (needUpload != null) {
            mActivity.getApi().SaveCheckUploadFile(mActivity.getDBHelper().getUser().getToken(), new File(needUpload.getUploadPath()), new UploadFileCallback(checkDetailBean, check, submitList, needUpload));
        } else {
            uploadDistRectData(checkDetailBean, check, submitList);
        }
    }

    /**
     * Runs only once the queue is empty, so the clear drops no pending check uploads. Submissions
     * whose measure list is null get no map entry and are skipped when results are written back.
     */
    private void uploadDistRectData(CheckListBean checkDetailBean, CheckBean check, List<CreateCheckBean> submitList) {
        needUploadList.clear();
        for (int i = 0; i < submitList.size(); i++) {
            List<CreateCheckBean.RectificationMeasuresDataBean> rectificationMeasuresData = submitList.get(i).getRectificationMeasuresData();
            //先去除需要上传的文件
            List<List<UploadFileBean>> tempLists = new ArrayList<>();
            if (rectificationMeasuresData != null) {
                for (int j = 0; j < rectificationMeasuresData.size(); j++) {
                    CreateCheckBean.RectificationMeasuresDataBean rectificationMeasuresDataBean = rectificationMeasuresData.get(j);
                    List<UploadFileBean> tempRectLists = new ArrayList<>();
                    for (UploadFileBean uploadFileBean : rectificationMeasuresDataBean.getAttachmentData()) {
                        if (uploadFileBean.isDist()) {
                            //是需要上传的
                            NeedUpload needUpload = new NeedUpload();
                            needUpload.setPosition(i);
                            needUpload.setRectPosition(j);
                            needUpload.setUploadPath(uploadFileBean.getAttachmentFilename());
                            needUploadList.add(needUpload);
                        } else {
                            tempRectLists.add(uploadFileBean);
                        }
                    }
                    tempLists.add(tempRectLists);
                }
                //将上传的文件，重新填入，等待上传完毕
                hadUploadRectMap.put(i, tempLists);
            }
        }
        NeedUpload needUpload = getNeedFilePath();
        if (needUpload != null) {
            mActivity.getApi().SaveRectUploadFile(mActivity.getDBHelper().getUser().getToken(), new File(needUpload.getUploadPath()), new UploadFileCallback(checkDetailBean, check, submitList, needUpload));
        } else {
            // A check without a guid is sent as new. One with a guid is sent as an update to the
            // existing record.
            if (TextUtils.isEmpty(check.getGuid())) {
                mActivity.getApi().SafetyInspectApproval(mActivity.getDBHelper().getUser().getToken(), check, submitList, new CreateCallBack(checkDetailBean));
            } else {
                mActivity.getApi().UpdateSafetyInspectApproval(mActivity.getDBHelper().getUser().getToken(), check, submitList, new CreateCallBack(checkDetailBean));
            }
        }
    }

    /**
     * Each instance carries the single queued item it uploaded. On success it records the result
     * and starts the next upload with a new callback, so the chain moves forward one upload per
     * response.
     */
    public class UploadFileCallback extends BaseCallback {
        CheckListBean item;
        CheckBean checkBean;
        List<CreateCheckBean> submitList;
        NeedUpload needUpload;

        public UploadFileCallback(CheckListBean item, CheckBean checkBean, List<CreateCheckBean> submitList, NeedUpload needUpload) {
            this.item = item;
            this.checkBean = checkBean;
            this.submitList = submitList;
            this.needUpload = needUpload;
        }

        @Override
        public void onSuccess(JSONObject data, String token) {
            super.onSuccess(data, token);
            // The token is refreshed before the next request reads getUser().getToken(), so that
            // request uses the token from this response.
            mActivity.getDBHelper().refreshToken(token);
            UploadFileBean uploadFile = mActivity.getParseHelper().getUploadFile(data);
            int rectPosition = needUpload.getRectPosition();
            // A rectPosition of -1 marks a check-level attachment. Any other value indexes a
            // rectification measure within the submission.
            if (rectPosition == -1) {
                hadUploadCheckMap.get(needUpload.getPosition()).add(uploadFile);
                NeedUpload upload = getNeedFilePath();
                if (upload != null) {
                    mActivity.getApi().SaveCheckUploadFile(mActivity.getDBHelper().getUser().getToken(), new File(upload.getUploadPath()), new UploadFileCallback(item, checkBean, submitList, upload));
                } else {
                    // The check queue is exhausted, so each submission's attachments are replaced
                    // by the kept and uploaded records. The rectification phase then rebuilds the
                    // queue from the measures.
                    for (int i = 0; i < submitList.size(); i++) {
                        submitList.get(i).setAttachmentData(hadUploadCheckMap.get(i));
                    }
                    uploadDistRectData(item, checkBean, submitList);
                }
            } else {
                hadUploadRectMap.get(needUpload.getPosition()).get(needUpload.getRectPosition()).add(uploadFile);
                NeedUpload upload = getNeedFilePath();
                if (upload != null) {
                    mActivity.getApi().SaveRectUploadFile(mActivity.getDBHelper().getUser().getToken(), new File(upload.getUploadPath()), new UploadFileCallback(item, checkBean, submitList, upload));
                } else {
                    // Writes back with the same null-skip and indices used when hadUploadRectMap
                    // was built, so map entries line up with the measures.
                    for (int i = 0; i < submitList.size(); i++) {
                        List<CreateCheckBean.RectificationMeasuresDataBean> rectificationMeasuresData = submitList.get(i).getRectificationMeasuresData();
                        if (rectificationMeasuresData == null) {
                            continue;
                        }
                        for (int j = 0; j < rectificationMeasuresData.size(); j++) {
                            submitList.get(i).getRectificationMeasuresData().get(j).setAttachmentData(hadUploadRectMap.get(i).get(j));
                        }
                    }
                    if (TextUtils.isEmpty(checkBean.getGuid())) {
                        mActivity.getApi().SafetyInspectApproval(mActivity.getDBHelper().getUser().getToken(), checkBean, submitList, new CreateCallBack(item));
                    } else {
                        mActivity.getApi().UpdateSafetyInspectApproval(mActivity.getDBHelper().getUser().getToken(), checkBean, submitList, new CreateCallBack(item));
                    }
                }
            }
        }

        /**
         * An error ends the chain because no further upload is started. The row keeps its flag, so
         * a later tap restarts everything from the stored JSON.
         */
        @Override
        public void onError(int code, String msg, String token) {
            super.onError(code, msg, token);
            mActivity.getDBHelper().refreshToken(token);
            mActivity.removeProgressDialog();
            ToastUtil.showMessage(msg);
        }

        @Override
        public void onFailure(Throwable t) {
            super.onFailure(t);
            mActivity.removeProgressDialog();
            ToastUtil.showMessage("提交失败，请重试");
        }
    }

    /**
     * Removes and returns the head of the queue, or null when it is empty. Callers treat null as
     * the end of the current phase.
     */
    private NeedUpload getNeedFilePath() {
        if (!needUploadList.isEmpty()) {
            return needUploadList.remove(0);
        } else {
            return null;
        }
    }

    /**
     * Handles the final create or update request for one row.
     */
    class CreateCallBack extends BaseCallback {

        CheckListBean checkDetailBean;

        public CreateCallBack(CheckListBean checkDetailBean) {
            this.checkDetailBean = checkDetailBean;
        }

        @Override
        public void onSuccess(JSONObject data, String token) {
            super.onSuccess(data, token);
            mActivity.removeProgressDialog();
            mActivity.getDBHelper().refreshToken(token);
            ToastUtil.showMessage("提交成功");
            // Clearing the flag and then notifying hides this row's icon, and deleting the local
            // record by its id keeps the check from being offered for submission again.
            checkDetailBean.setDist(false);
            mActivity.getDBHelper().deleteDistCheck(checkDetailBean.getDistCheckId());
            notifyDataSetChanged();
            // The home screen may show another adapter built before the delete: it reloads.
            EventBus.getDefault().postSticky(new ListDataChangeEvent());
        }

        @Override
        public void onError(int code, String msg, String token) {
            super.onError(code, msg, token);
            mActivity.getDBHelper().refreshToken(token);
            mActivity.removeProgressDialog();
            // Code 301 is treated as an expired login: the stored user is deleted and MainActivity
            // is opened in place of this screen.
            if (code == 301) {
                mActivity.getDBHelper().deleteUser();
                ToastUtil.showMessage("token失效，请重新登录");
                Intent intent = new Intent(mActivity, MainActivity.class);
                mActivity.startActivity(intent);
                mActivity.finish();
            } else {
                ToastUtil.showMessage(msg);
            }
        }

        @Override
        public void onFailure(Throwable t) {
            super.onFailure(t);
            mActivity.removeProgressDialog();
            ToastUtil.showMessage("提交失败，请重试");
        }
    }

    /**
     * The fields are filled by ButterKnife.bind() through the generated binding class. They stay
     * null if binding has not run.
     */
    static class ViewHolder {
        @BindView(R.id.tv_check_name)
        TextView tvCheckName;
        @BindView(R.id.tv_check_time)
        TextView tvCheckTime;
        @BindView(R.id.tv_check_place)
        TextView tvCheckPlace;
        @BindView(R.id.et_check_person)
        TextView tvCheckPerson;
        @BindView(R.id.iv_dist)
        ImageView ivDist;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
