/*
 * Binds rectification items to RecyclerView rows and submits an item's pending changes from its
 * row. A tap on the row opens RectDetailActivity with the item. The upload icon appears when
 * isDist is true and starts a submission: the stored detail JSON is parsed, flagged attachments
 * are uploaded one at a time through chained UploadFileCallback instances, and then
 * EditRectificationMeasures is sent. On success EditRectDetailCallBack clears the item's flag and
 * local record. needUploadList and hadUploadList are adapter-wide and reset on every tap.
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
import com.cymevio.scheck.activity.MainActivity;
import com.cymevio.scheck.activity.RectDetailActivity;
import com.cymevio.scheck.base.BaseActivity;
import com.cymevio.scheck.bean.RectDetailBean;
import com.cymevio.scheck.bean.UploadFileBean;
import com.cymevio.scheck.callback.BaseCallback;
import com.cymevio.scheck.utils.CommonUtil;
import com.cymevio.scheck.utils.ToastUtil;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RectListAdapter extends RecyclerView.Adapter<RectListAdapter.SimpleViewHolder> {

    private final BaseActivity mActivity;
    /**
     * Kept as passed in; getItemCount and onBindViewHolder read it directly.
     */
    private List<RectDetailBean> mItems;
    /**
     * Pending attachments in order; the head leaves the list once its upload is started.
     */
    private List<UploadFileBean> needUploadList = new ArrayList<>();
    /**
     * Attachments the server already has, plus each upload's returned record; at the end it
     * becomes the detail's attachment list.
     */
    private List<UploadFileBean> hadUploadList = new ArrayList<>();

    public RectListAdapter(BaseActivity mActivity, List<RectDetailBean> items) {
        this.mActivity = mActivity;
        this.mItems = items;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row the parent's layout params;
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_rect, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, final int position) {
        final RectDetailBean rectListBean = mItems.get(position);
        // Set on every bind, so a reused row opens the item now at this position; the item goes
        // under the "data" extra.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, RectDetailActivity.class);
                intent.putExtra("data", rectListBean);
                mActivity.startActivity(intent);
            }
        });

        holder.tvRectStep.setText(rectListBean.getRectificationProblemDesc());
        if (!TextUtils.isEmpty(rectListBean.getRectificationDate())) {
            // Only the text before the first space is shown, so "2019-05-06 10:00" shows as
            // "2019-05-06". An empty date shows nothing, not a recycled row's date.
            holder.tvRectTime.setText(rectListBean.getRectificationDate().split(" ")[0]);
        } else {
            holder.tvRectTime.setText("");
        }
        // Labels: 0 in progress, 1 completed, 2 paused, 3 rectification refused.
        if (rectListBean.getState() == 0) {
            holder.tvRectStatus.setText("进行中");
        } else if (rectListBean.getState() == 1) {
            holder.tvRectStatus.setText("已完成");
        } else if (rectListBean.getState() == 2) {
            holder.tvRectStatus.setText("暂停");
        } else if (rectListBean.getState() == 3) {
            holder.tvRectStatus.setText("拒绝整改");
        }
        // GONE for unflagged items keeps a reused row from showing an earlier item's icon.
        if (rectListBean.isDist()) {
            holder.ivDist.setVisibility(View.VISIBLE);
            holder.ivDist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonUtil.isNetWorkAvailable(false)) {
                        // Both lists are reset, so nothing from an earlier, possibly
                        // half-finished, submission is carried over.
                        needUploadList.clear();
                        hadUploadList.clear();
                        mActivity.showProgressDialog("提交数据中...");
                        Gson gson = new Gson();
                        // The detail JSON is parsed into a new object that is uploaded and edited;
                        // rectListBean is kept so its flag can be cleared afterwards.
                        RectDetailBean param = gson.fromJson(rectListBean.getRectDetail(), RectDetailBean.class);
                        // Example: A (flagged), B, C (flagged) split into pending [A, C] and done
                        // [B].
                        for (UploadFileBean fileChildBean : param.getAttachmentData()) {
                            if (fileChildBean.isDist()) {
                                needUploadList.add(fileChildBean);
                            } else {
                                hadUploadList.add(fileChildBean);
                            }
                        }

                        // Only the first file is sent here, and its callback sends the next; for
                        // [A, C], A goes now and C remains.
                        if (needUploadList.size() > 0) { //提交图片
                            String path = needUploadList.get(0).getAttachmentFilename();
                            mActivity.getApi().SaveRectUploadFile(mActivity.getDBHelper().getUser().getToken(), new File(path), new UploadFileCallback(param, rectListBean));
                            needUploadList.remove(0);
                        } else {
                            // With nothing to upload, the parsed detail goes straight to the edit
                            // request.
                            mActivity.getApi().EditRectificationMeasures(mActivity.getDBHelper().getUser().getToken(), false, param, new EditRectDetailCallBack(rectListBean));
                        }
                    } else {
                        ToastUtil.showMessage("没有网络连接，无法提交");
                    }
                }
            });
        } else {
            holder.ivDist.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }


    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_rect_step)
        TextView tvRectStep;
        @BindView(R.id.tv_rect_status)
        TextView tvRectStatus;
        @BindView(R.id.tv_rect_time)
        TextView tvRectTime;
        @BindView(R.id.iv_dist)
        ImageView ivDist;

        public SimpleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Final callback of a submission; it holds the list's item so that success can clear that
     * item's flag.
     */
    class EditRectDetailCallBack extends BaseCallback {
        private RectDetailBean rectDetailBean;

        public EditRectDetailCallBack(RectDetailBean rectDetailBean) {
            this.rectDetailBean = rectDetailBean;
        }

        @Override
        public void onSuccess(JSONObject result, String newToken) {
            super.onSuccess(result, newToken);
            mActivity.removeProgressDialog();
            mActivity.getDBHelper().refreshToken(newToken);
            ToastUtil.showMessage("提交成功");
            // With the flag false and the adapter notified, the rebind hides the icon; the local
            // copy keyed by getDistRectId is deleted.
            rectDetailBean.setDist(false);
            mActivity.getDBHelper().deleteRectCheck(rectDetailBean.getDistRectId());
            notifyDataSetChanged();
        }

        @Override
        public void onError(int status_code, String message, String newToken) {
            super.onError(status_code, message, newToken);
            mActivity.getDBHelper().refreshToken(newToken);
            mActivity.removeProgressDialog();
            // 301 is handled as an expired token: the user is deleted, a re-login message is
            // shown, MainActivity is started and this activity is finished.
            if (status_code == 301) {
                mActivity.getDBHelper().deleteUser();
                ToastUtil.showMessage("token失效，请重新登录");
                mActivity.startActivity(new Intent(mActivity, MainActivity.class));
                mActivity.finish();
            } else {
                ToastUtil.showMessage(message);
            }
        }

        /**
         * No response: the item keeps its flag, so the icon stays and the user can submit again.
         */
        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            mActivity.removeProgressDialog();
            ToastUtil.showMessage("提交失败，请重试");
        }
    }

    /**
     * Created once per uploaded file; it carries the parsed detail and the list item along the
     * chain.
     */
    public class UploadFileCallback extends BaseCallback {
        RectDetailBean rectDetailBean;
        RectDetailBean rectItemBean;

        public UploadFileCallback(RectDetailBean rectDetailBean, RectDetailBean rectItemBean) {
            this.rectDetailBean = rectDetailBean;
            this.rectItemBean = rectItemBean;
        }

        @Override
        public void onSuccess(JSONObject result, String newToken) {
            super.onSuccess(result, newToken);
            mActivity.getDBHelper().refreshToken(newToken);
            // The server's record for the file joins the done list; with [B] done and [A, C]
            // pending, the edit request gets B, then the records for A and C.
            UploadFileBean fileChildBean = mActivity.getParseHelper().getUploadFile(result);
            hadUploadList.add(fileChildBean);
            // Each success starts the next pending upload until the list is empty.
            if (needUploadList.size() > 0) {
                String path = needUploadList.get(0).getAttachmentFilename();
                mActivity.getApi().SaveRectUploadFile(mActivity.getDBHelper().getUser().getToken(), new File(path), new UploadFileCallback(rectDetailBean, rectItemBean));
                needUploadList.remove(0);
            } else {
                // hadUploadList itself is set as the attachments before the edit request.
                rectDetailBean.setAttachmentData(hadUploadList);
                mActivity.getApi().EditRectificationMeasures(mActivity.getDBHelper().getUser().getToken(), false, rectDetailBean, new EditRectDetailCallBack(rectItemBean));
            }
        }

        /**
         * An upload error stops the chain; the remaining files are not sent and no edit is
         * requested.
         */
        @Override
        public void onError(int status_code, String message, String newToken) {
            super.onError(status_code, message, newToken);
            mActivity.getDBHelper().refreshToken(newToken);
            mActivity.removeProgressDialog();
            ToastUtil.showMessage(message);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            mActivity.removeProgressDialog();
            ToastUtil.showMessage("提交失败，请重试");
        }


    }
}
