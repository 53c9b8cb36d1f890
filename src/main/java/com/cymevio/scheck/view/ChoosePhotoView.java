/*
 * Lays out a grid of photo tiles, one inflated item per path, and tracks each photo's upload
 * state. The paths list and the child views stay in step, so the child at index i shows
 * paths.get(i); the string "default" marks the add tile, which sits last and calls choosePhoto.
 * Callers fill the view with a setData method, then add picked files with refreshData, which asks
 * the listener to upload or marks the file as cached when offline. Upload results come back
 * through setPhotoViewState, and map links each shown path to the UploadFileBean that getFiles,
 * getPathStr and getUploadFlag read.
 */
package com.cymevio.scheck.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymevio.scheck.R;
import com.cymevio.scheck.SCheckApplication;
import com.cymevio.scheck.bean.UploadFileBean;
import com.cymevio.scheck.utils.CommonUtil;
import com.cymevio.scheck.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChoosePhotoView extends FlowRadioGroup {
    private boolean isEdit;
    private List<String> paths;
    /**
     * Keyed by the same strings as paths; a file added through refreshData gets an entry only once
     * setPhotoViewState reports success or caching.
     */
    Map<String,UploadFileBean> map;
    /**
     * refreshData drops the add tile once paths, with the add tile counted, grows past this.
     */
    private int maxSize = 5;
    private ChoosePhotoListener mListener;
    /**
     * Counts non-image attachments seen by setData; they sit in map but take no tile, so the edit
     * check adds this to maxSize.
     */
    private int notPicCount = 0;

    public ChoosePhotoView(Context context) {
        super(context);
    }

    public ChoosePhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds "default" to the caller's own list, since paths is that same object: with edit on, [p1,
     * p2] becomes [p1, p2, "default"] and three tiles appear.
     */
    public void setData(List<String> paths, boolean isEdit, ChoosePhotoListener listener) {
        this.paths = paths;
        this.isEdit = isEdit;
        this.mListener = listener;
        map = new HashMap<>();
        if (isEdit && paths.size() < maxSize + notPicCount) {
            paths.add("default");
        }
        for (String path : paths) {
            addView(initView(path));
        }
    }

    /**
     * An attachment whose filename exists on disk is shown from there; the rest become URLs of
     * base, remotePath and attachment name, using getCheckApiUrlString when fromNet is true and
     * getRectApiUrlString otherwise.
     */
    public void setData(List<UploadFileBean> uploadFileList, boolean isEdit,boolean fromNet, String remotePath, ChoosePhotoListener listener) {
        paths = new ArrayList<>();
        map = new HashMap<>();
        for (UploadFileBean bean:uploadFileList){
            String path = bean.getAttachmentFilename();
            File f = new File(path);
            if (f.exists()) {
                paths.add(path);
                map.put(path,bean);
            } else {
                // Turning dots into commas and splitting keeps the text after the last dot:
                // "dir/a.JPG" gives "JPG", which matches ignoring case, while a name with no dot
                // yields the whole name.
                String[] strs = path.replace(".", ",").split(",");
                String str = strs[strs.length - 1];
                if ("jpg".equalsIgnoreCase(str) || "png".equalsIgnoreCase(str) || "bmp".equalsIgnoreCase(str) ||"jpeg".equalsIgnoreCase(str)||"gif".equalsIgnoreCase(str)) {
                    if (fromNet) {
                        path = SCheckApplication.getInstance().getPreferenceHelper().getCheckApiUrlString() + remotePath + "/" + bean.getAttachment();
                        paths.add(path);
                        map.put(path,bean);
                    } else {
                        path = SCheckApplication.getInstance().getPreferenceHelper().getRectApiUrlString() + remotePath + "/" + bean.getAttachment();
                        paths.add(path);
                        map.put(path,bean);
                    }
                } else {
                    // Non-image files go into map under their URL but are not added to paths, so
                    // they get no tile.
                    notPicCount++;
                    if(fromNet){
                        path = SCheckApplication.getInstance().getPreferenceHelper().getCheckApiUrlString() + remotePath + "/" + bean.getAttachment();
                        map.put(path,bean);
                    }else{
                        path = SCheckApplication.getInstance().getPreferenceHelper().getRectApiUrlString() + remotePath + "/" + bean.getAttachment();
                        map.put(path,bean);
                    }
                }
            }
        }
        this.isEdit = isEdit;
        this.mListener = listener;
        // The list size includes non-image entries, so notPicCount is added back: three images and
        // two documents give 5 < 7 and the add tile appears.
        if (isEdit && uploadFileList.size() < maxSize + notPicCount) {
            paths.add("default");
        }
        for (String str : paths) {
            addView(initView(str));
        }
    }

    private View initView(final String path) {
        // attachToRoot is false so the caller picks the child position; the holder is stored as
        // the tag for setPhotoViewState and getUploadFlag.
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.item_choose_photo, this, false);
        final ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);

        if (isEdit) {
            // The add tile keeps its tip text and has no delete button, which getUploadFlag uses
            // to skip it.
            if ("default".equals(path)) {
                holder.ivDelete.setVisibility(GONE);
                holder.rlPhoto.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.choosePhoto();
                        }
                    }
                });
            } else {
                holder.tvShowTip.setVisibility(GONE);
                if (path.contains("http")) {
                    ImageLoader.getInstance().displayImage(path, holder.ivPhoto);
                    holder.llState.setVisibility(VISIBLE);
                    holder.ivState.setBackgroundResource(R.drawable.ic_upload_success);
                    holder.tvState.setText("上传成功");
                } else {
                    ImageLoader.getInstance().displayImage("file://" + path, holder.ivPhoto);
                    holder.llState.setVisibility(VISIBLE);
                    holder.ivState.setBackgroundResource(R.drawable.ic_photo_uploading);
                    holder.tvState.setText("上传中");
                }
                holder.ivDelete.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The captured view is removed even if earlier tiles shifted; paths.remove
                        // drops the first equal string.
                        removeView(view);
                        paths.remove(path);
                        map.remove(path);
                        // If the limit had removed the add tile, deleting a photo appends it
                        // again, keeping it last and the indexes in step.
                        if (!paths.contains("default")) {
                            paths.add("default");
                            View viewDefault = initView("default");
                            addView(viewDefault);
                        }
                    }
                });
            }
        } else {
            // In read-only mode every tile hides its delete button, so getUploadFlag returns true.
            holder.ivDelete.setVisibility(GONE);
        }
        return view;
    }

    public void setPhotoViewState(boolean upload, String path,UploadFileBean file){
        // indexOf finds the child because the order matches paths; -1 means the tile was deleted
        // or never added, and the report is ignored.
        int index = paths.indexOf(path);
        if (index != -1) {
            ViewHolder viewHolder = (ViewHolder) getChildAt(index).getTag();
            if (upload) {
                viewHolder.ivState.setBackgroundResource(R.drawable.ic_upload_success);
                viewHolder.tvState.setText("上传成功");
                map.put(path,file);
            } else {
                viewHolder.ivState.setBackgroundResource(R.drawable.ic_re_upload);
                viewHolder.tvState.setText("上传失败");
            }
        }
    }

    /**
     * Like the method above, except that a cached success calls setDist(true) on the bean and
     * shows a cached label; getPathStr then emits the local filename instead of a URL.
     */
    public void setPhotoViewState(boolean upload, String path,boolean isCache,UploadFileBean file) {
        int index = paths.indexOf(path);
        if (index != -1) {
            ViewHolder viewHolder = (ViewHolder) getChildAt(index).getTag();
            if (upload) {
                if(!isCache){
                    viewHolder.ivState.setBackgroundResource(R.drawable.ic_upload_success);
                    viewHolder.tvState.setText("上传成功");
                    map.put(path,file);
                }else{
                    viewHolder.ivState.setBackgroundResource(R.drawable.ic_upload_success);
                    viewHolder.tvState.setText("本地缓存");
                    file.setDist(true);
                    map.put(path,file);
                }
            } else {
                viewHolder.ivState.setBackgroundResource(R.drawable.ic_re_upload);
                viewHolder.tvState.setText("上传失败");
            }
        }
    }

    public void refreshData(List<String> filePaths) {
        for (String filePath : filePaths) {
            View view = initView(filePath);
            // The "default" entry must be in paths. Inserting at its index pushes it one place
            // right, so its new index minus one is the new slot: [a, default] becomes [a, f,
            // default] and the view goes in at 1.
            paths.add(paths.indexOf("default"), filePath);
            addView(view, paths.indexOf("default") - 1);
            if (mListener != null) {
                // Online, the listener is asked to upload the path; offline, a bean flagged as
                // cached is built and the tile is marked cached at once. With no listener the tile
                // stays uploading.
                if(CommonUtil.isNetWorkAvailable(false)){
                    mListener.uploadFile(filePath);
                }else{
                    ToastUtil.showMessage("没有网络，图片缓存至本地");
                    UploadFileBean b = new UploadFileBean();
                    b.setAttachmentFilename(filePath);
                    b.setDist(true);
                    setPhotoViewState(true, filePath,true,b);
                }
            }
        }
        // The size counts the add tile: with maxSize 5, [a, b, c, d, default] plus e gives six
        // entries and the add tile is removed.
        if (paths.size() > maxSize && paths.contains("default")) {
            int index = paths.indexOf("default");
            removeView(getChildAt(index));
            paths.remove(index);
        }
    }

    /**
     * Single-path form of the method above, with the same "default" precondition and limit check.
     */
    public void refreshData(String filePath) {
        View view = initView(filePath);
        paths.add(paths.indexOf("default"), filePath);
        addView(view, paths.indexOf("default") - 1);
        if (mListener != null) {
            if(CommonUtil.isNetWorkAvailable(false)){
                mListener.uploadFile(filePath);
            }else{
                ToastUtil.showMessage("没有网络，图片缓存至本地");
                UploadFileBean b = new UploadFileBean();
                b.setAttachmentFilename(filePath);
                b.setDist(true);
                setPhotoViewState(true, filePath,true,b);
            }
        }
        if (paths.size() > maxSize && paths.contains("default")) {
            int index = paths.indexOf("default");
            removeView(getChildAt(index));
            paths.remove(index);
        }
    }

    public int getCount() {
        if (paths.contains("default")) {
            return paths.size() - 1;
        } else {
            return paths.size();
        }
    }

    /**
     * Beans come in display order, skipping the add tile and any path without a bean; before
     * setData the result is empty.
     */
    public List<UploadFileBean> getFiles() {
        List<UploadFileBean> files = new ArrayList<>();

        if(paths==null) return files;
        for(String path:paths){
            UploadFileBean bean = map.get(path);
            if(bean!=null){
                files.add(bean);
            }
        }
        return files;
    }

    /**
     * Cached entries give their local filename; others give a URL only for an image extension. Two
     * URLs come out as "u1,u2" once the trailing comma is cut.
     */
    public String getPathStr(String remotePath, boolean fromNet,List<UploadFileBean> files) {
        if (files == null || files.size() == 0) return "";
        String fileStr = "";
        for (UploadFileBean file : files) {
            if(file.isDist()){
                fileStr += file.getAttachmentFilename() + ",";
            }else{
                String[] strs = file.getAttachmentFilename().replace(".", ",").split(",");
                String str = strs[strs.length - 1];
                if ("jpg".equalsIgnoreCase(str) || "png".equalsIgnoreCase(str) || "bmp".equalsIgnoreCase(str) || "jpeg".equalsIgnoreCase(str) || "gif".equalsIgnoreCase(str)) {
                    if (fromNet) {
                        fileStr += SCheckApplication.getInstance().getPreferenceHelper().getCheckApiUrlString() + remotePath + "/" + file.getAttachment() + ",";
                    } else {
                        fileStr += SCheckApplication.getInstance().getPreferenceHelper().getRectApiUrlString() + remotePath + "/" + file.getAttachment() + ",";
                    }

                }
            }

        }
        // Guards the trim below, since substring(0, -1) would throw when every entry was skipped.
        if(TextUtils.isEmpty(fileStr)){
            return "";
        }
        return fileStr.substring(0, fileStr.length() - 1);
    }

    /**
     * Returns false at the first tile with a visible delete button and a label other than the
     * uploaded one, so uploading, failed and cached tiles all count as not done.
     */
    public boolean getUploadFlag() {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            if (!"上传成功".equals(viewHolder.tvState.getText().toString()) && viewHolder.ivDelete.getVisibility() != GONE) {
                return false;
            }
        }
        return true;
    }

    /**
     * ButterKnife.bind fills these fields from the item view; the holder is then reached through
     * the view's tag.
     */
    static class ViewHolder {
        @BindView(R.id.iv_photo)
        ImageView ivPhoto;
        @BindView(R.id.tv_show_tip)
        TextView tvShowTip;
        @BindView(R.id.iv_state)
        ImageView ivState;
        @BindView(R.id.tv_state)
        TextView tvState;
        @BindView(R.id.ll_state)
        LinearLayout llState;
        @BindView(R.id.rl_photo)
        RelativeLayout rlPhoto;
        @BindView(R.id.iv_delete)
        ImageView ivDelete;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * choosePhoto fires on the add tile; uploadFile receives each path added by refreshData while
     * the network is up.
     */
    public interface ChoosePhotoListener {
        void choosePhoto();

        void uploadFile(String filePath);
    }
}
