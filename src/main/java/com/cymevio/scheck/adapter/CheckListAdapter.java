/*
 * Shows check records in a RecyclerView and submits records flagged as dist to the server. Tapping
 * a row opens CheckDetailActivity in show mode. On a dist row, tapping the icon sorts every
 * attachment of the record's submit list into needUploadMap or hadUploadMap by item index. Files
 * are then uploaded one at a time through a chain of UploadFileCallback objects. When nothing is
 * left to upload, the check is created or updated through CreateCallBack. On success that callback
 * clears the dist flag, deletes the local copy and refreshes the list. Both maps are shared by all
 * rows and are reset on each submit tap.
 */
package com.cymevio.scheck.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymevio.scheck.R;
import com.cymevio.scheck.activity.CheckDetailActivity;
import com.cymevio.scheck.activity.MainActivity;
import com.cymevio.scheck.base.BaseActivity;
import com.cymevio.scheck.bean.CheckBean;
import com.cymevio.scheck.bean.CheckListBean;
import com.cymevio.scheck.bean.CreateCheckBean;
import com.cymevio.scheck.bean.NeedUpload;
import com.cymevio.scheck.bean.UploadFileBean;
import com.cymevio.scheck.callback.BaseCallback;
import com.cymevio.scheck.utils.CheckHelper;
import com.cymevio.scheck.utils.CommonUtil;
import com.cymevio.scheck.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CheckListAdapter extends RecyclerView.Adapter<CheckListAdapter.SimpleViewHolder> {

    private final BaseActivity mActivity;
    private List<CheckListBean> mItems;

    public CheckListAdapter(BaseActivity activity, List<CheckListBean> items) {
        mActivity = activity;
        mItems = items;
    }

    @Override public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_check, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override public void onBindViewHolder(final SimpleViewHolder holder, int position) {
        // Holders are reused, so both listeners are set again on every bind for the record now at
        // this position.
        final CheckListBean checkDetailListBean = mItems.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, CheckDetailActivity.class);
                intent.putExtra("type", "show");
                // Records that are dist or have a saved submit list are converted with
                // CheckHelper.formatDist before being passed; other records are passed as they
                // are.
                if (checkDetailListBean.isDist() || !TextUtils.isEmpty(checkDetailListBean.getCreateSubmitList())) {
                    intent.putExtra("data", CheckHelper.formatDist(checkDetailListBean));
                } else {
                    intent.putExtra("data", checkDetailListBean);
                }
                mActivity.startActivity(intent);
            }
        });
        holder.tvCheckName.setText(checkDetailListBean.getName());
        // Shows only the text before the first space, for example "day time" becomes "day". A null
        // or empty date clears any text left over from a reused holder.
        if (!TextUtils.isEmpty(checkDetailListBean.getCheckDate()))
            holder.tvCheckTime.setText(checkDetailListBean.getCheckDate().split(" ")[0]);
        else
            holder.tvCheckTime.setText("");
        holder.tvCheckPlace.setText(checkDetailListBean.getCheckPlace());
        holder.tvCheckPerson.setText(checkDetailListBean.getCheckers());

        // The icon is shown and made clickable only for dist records.
        if (checkDetailListBean.isDist()) {
            holder.ivDist.setVisibility(View.VISIBLE);
            holder.ivDist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonUtil.isNetWorkAvailable(false)) {
                        // The maps are reset so that entries from an earlier submission do not mix
                        // with this one.
                        needUploadMap.clear();
                        hadUploadMap.clear();
                        mActivity.showProgressDialog("提交数据中...");
                        // The check header and the per-item submit list are restored from the JSON
                        // strings saved with the record.
                        CheckBean checkBean = new Gson().fromJson(checkDetailListBean.getSaveCheck(), CheckBean.class);
                        List<CreateCheckBean> submitList = new Gson().fromJson(checkDetailListBean.getCreateSubmitList(), new TypeToken<List<CreateCheckBean>>(){}.getType());
                        // Attachments flagged as dist still have to be uploaded, and the rest
                        // already exist on the server. Each pair of lists is stored under the
                        // item's index in submitList.
                        for (int i = 0; i < submitList.size(); i++) {
                            List<UploadFileBean> needUpload = new ArrayList<>();
                            List<UploadFileBean> hadUpload = new ArrayList<>();
                            for (UploadFileBean attachmentData : submitList.get(i).getAttachmentData()) {
                                if (attachmentData.isDist()) {
                                    needUpload.add(attachmentData);
                                } else {
                                    hadUpload.add(attachmentData);
                                }
                            }
                            needUploadMap.put(i, needUpload);
                            hadUploadMap.put(i, hadUpload);
                        }
                        // Starts the upload chain with the first pending file. If there are no
                        // pending files, the check is submitted straight away.
                        NeedUpload needUpload = getNeedFilePath();
                        if (needUpload != null) {
                            mActivity.getApi().SaveCheckUploadFile(mActivity.getDBHelper().getUser().getToken(),
                                    new File(needUpload.getUploadPath()),
                                    new UploadFileCallback(checkBean, submitList, needUpload.getPosition(), checkDetailListBean));
                        } else {
                            // A record with no guid is sent as a new check, and one with a guid as
                            // an update.
                            if (TextUtils.isEmpty(checkBean.getGuid())) {
                                mActivity.getApi().SafetyInspectApproval(mActivity.getDBHelper().getUser().getToken(),
                                        checkBean, submitList, new CreateCallBack(checkDetailListBean));
                            } else {
                                mActivity.getApi().UpdateSafetyInspectApproval(mActivity.getDBHelper().getUser().getToken(),
                                        checkBean, submitList, new CreateCallBack(checkDetailListBean));
                            }
                        }
                    } else {
                        ToastUtil.showMessage("没有网络连接，无法提交");
                    }
                }
            });
        } else {
            // A reused holder may have shown the icon, so it is hidden explicitly.
            holder.ivDist.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the final create or update request, the last step of a submission.
     */
    class CreateCallBack extends BaseCallback {

        CheckListBean checkDetailBean;

        public CreateCallBack(CheckListBean checkDetailBean) {
            this.checkDetailBean = checkDetailBean;
        }

        @Override
        public void onSuccess(JSONObject response, String token) {
            super.onSuccess(response, token);
            mActivity.removeProgressDialog();
            mActivity.getDBHelper().refreshToken(token);
            ToastUtil.showMessage("提交成功");
            // Clearing the flag and deleting the stored dist copy means the icon disappears after
            // notifyDataSetChanged rebinds the rows.
            checkDetailBean.setDist(false);
            mActivity.getDBHelper().deleteDistCheck(checkDetailBean.getDistCheckId());
            notifyDataSetChanged();
        }

        @Override
        public void onError(int code, String errorInfo, String token) {
            super.onError(code, errorInfo, token);
            mActivity.getDBHelper().refreshToken(token);
            mActivity.removeProgressDialog();
            // 301: token expired, force a new login
            if (code == 301) {
                // The stored user is removed and the app returns to MainActivity, so the next
                // request needs a fresh login.
                mActivity.getDBHelper().deleteUser();
                ToastUtil.showMessage("token失效，请重新登录");
                mActivity.startActivity(new Intent(mActivity, MainActivity.class));
                mActivity.finish();
            } else {
                ToastUtil.showMessage(errorInfo);
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            mActivity.removeProgressDialog();
            ToastUtil.showMessage("提交失败，请重试");
        }
    }

    /**
     * Both maps are keyed by the index in submitList. needUploadMap holds files still to send, and
     * hadUploadMap collects attachments that already have a server record.
     */
    private Map<Integer, List<UploadFileBean>> needUploadMap = new HashMap<>();
    private Map<Integer, List<UploadFileBean>> hadUploadMap = new HashMap<>();

    // Takes the next pending attachment across all items, or null when none are left.
    private NeedUpload getNeedFilePath() {
        // Scans keys 0 to size minus 1 in order, which relies on the keys being contiguous as
        // filled in onBindViewHolder. It returns the first file of the first non-empty list and
        // removes it, so each call consumes one file. For example, {0:[], 1:[a,b]} returns
        // position 1 with path a and leaves [b].
        for (int i = 0; i < needUploadMap.values().size(); i++) {
            List<UploadFileBean> needUploadBeans = needUploadMap.get(i);
            if (needUploadBeans.size() == 0)
                continue;
            NeedUpload needUpload = new NeedUpload();
            needUpload.setPosition(i);
            needUpload.setUploadPath(needUploadBeans.get(0).getAttachmentFilename());
            needUploadBeans.remove(0);
            return needUpload;
        }
        return null;
    }

    /**
     * Each instance covers one file upload, and position is the submitList index that the file
     * belongs to.
     */
    public class UploadFileCallback extends BaseCallback {

        CheckBean checkBean;
        List<CreateCheckBean> submitList;
        int position;
        CheckListBean checkDetailBean;

        public UploadFileCallback(CheckBean checkBean, List<CreateCheckBean> submitList,
                                  int position, CheckListBean checkDetailBean) {
            this.checkBean = checkBean;
            this.submitList = submitList;
            this.position = position;
            this.checkDetailBean = checkDetailBean;
        }

        @Override
        public void onSuccess(JSONObject response, String token) {
            super.onSuccess(response, token);
            mActivity.getDBHelper().refreshToken(token);
            // The server's record for the uploaded file replaces the local entry, added under the
            // item it came from.
            UploadFileBean uploadFileBean = mActivity.getParseHelper().getUploadFile(response);
            hadUploadMap.get(position).add(uploadFileBean);
            // Each success starts the next upload, so only one file is in flight at a time.
            NeedUpload needUpload = getNeedFilePath();
            if (needUpload != null) {
                mActivity.getApi().SaveCheckUploadFile(mActivity.getDBHelper().getUser().getToken(),
                        new File(needUpload.getUploadPath()),
                        new UploadFileCallback(checkBean, submitList, needUpload.getPosition(), checkDetailBean));
            } else {
                // Once every file is uploaded, each item's attachments become its had list: the
                // ones already on the server first, then the new uploads in upload order.
                for (int i = 0; i < submitList.size(); i++) {
                    submitList.get(i).setAttachmentData(hadUploadMap.get(i));
                }
                if (TextUtils.isEmpty(checkBean.getGuid())) {
                    mActivity.getApi().SafetyInspectApproval(mActivity.getDBHelper().getUser().getToken(),
                            checkBean, submitList, new CreateCallBack(checkDetailBean));
                } else {
                    mActivity.getApi().UpdateSafetyInspectApproval(mActivity.getDBHelper().getUser().getToken(),
                            checkBean, submitList, new CreateCallBack(checkDetailBean));
                }
            }
        }

        @Override
        public void onError(int code, String errorInfo, String token) {
            super.onError(code, errorInfo, token);
            mActivity.getDBHelper().refreshToken(token);
            // An error ends the chain, and the files not yet sent stay in needUploadMap until the
            // next tap clears it.
            mActivity.removeProgressDialog();
            ToastUtil.showMessage(errorInfo);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            mActivity.removeProgressDialog();
            ToastUtil.showMessage("提交失败，请重试");
        }
    }

    @Override public int getItemCount() {
        return mItems.size();
    }

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_check_name) TextView tvCheckName;
        @BindView(R.id.tv_check_time) TextView tvCheckTime;
        @BindView(R.id.tv_check_place) TextView tvCheckPlace;
        /**
         * Bound by the et_check_person id, even though the field is a TextView.
         */
        @BindView(R.id.et_check_person) TextView tvCheckPerson;
        @BindView(R.id.iv_dist) ImageView ivDist;

        public SimpleViewHolder(View view) {
            super(view);
            // Fills the annotated fields through the generated SimpleViewHolder binding.
            ButterKnife.bind(this, view);
        }
    }
}
