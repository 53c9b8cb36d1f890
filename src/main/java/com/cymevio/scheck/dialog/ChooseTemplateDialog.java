/*
 * Shows a dialog listing the check templates read from the on-disk cache. Tapping a template looks
 * up its rows in a second cache entry; if there are none, a message is shown and the dialog stays
 * open, otherwise the template and rows go to the listener and the dialog closes. No network call
 * is made, only cache reads.
 */
package com.cymevio.scheck.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cymevio.scheck.R;
import com.cymevio.scheck.adapter.CheckTemplateAdapter;
import com.cymevio.scheck.base.BaseDialogFragment;
import com.cymevio.scheck.bean.SafetyInspectTemplate;
import com.cymevio.scheck.bean.SafetyInspectTemplateInfo;
import com.cymevio.scheck.utils.ACache;
import com.cymevio.scheck.utils.DeviceUtil;
import com.cymevio.scheck.utils.ToastUtil;

import java.util.List;

/**
 * Lists the cached check templates. A tap passes the template and its rows to the listener and
 * closes the dialog. Only the cache is read, so it works offline.
 */
public class ChooseTemplateDialog extends BaseDialogFragment {

    /**
     * Receives the picked template; set through setListener and may be null.
     */
    private chooseComplete mListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_choose_template, null);
        // Same size as ChooseUserDialog: 90% of screen width and 80% of height.
        dialog.setContentView(view, new ViewGroup.LayoutParams((int) (DeviceUtil.getScreenWidth(getActivity()) * 0.9), (int) (DeviceUtil.getScreenHeight(getActivity()) * 0.8)));
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        final ACache cache = ACache.get(getActivity());
        // ACache returns null for a missing or unreadable entry, and the parse helper receives
        // that value as is.
        final List<SafetyInspectTemplate> templates = getParseHelper().parseSafetyInspectTemplate(cache.getAsJSONObject("getsafetyinspecttemplate"));
        // An empty list only shows a message; the dialog still opens, with nothing to tap but
        // Cancel.
        if (templates.isEmpty()) {
            ToastUtil.showMessage("没有可用的检查表，请联网后重新登录");
        }
        ListView lvTemplate = view.findViewById(R.id.lv_template);
        lvTemplate.setAdapter(new CheckTemplateAdapter(templates));
        lvTemplate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int i, long l) {
                // Position i indexes templates directly, since the adapter was built from this
                // same list.
                SafetyInspectTemplate template = templates.get(i);
                // The rows come from a separate cache entry, a JSON array, parsed with the chosen
                // template's id.
                List<SafetyInspectTemplateInfo> infos = getParseHelper().parseSafetyInspectTemplateList(cache.getAsJSONArray("getsafetyinspectapprovalbykey"), template.getId());
                // The check screen makes one page per row and needs at least one.
                if (infos == null || infos.isEmpty()) {
                    ToastUtil.showMessage("该检查表没有检查项");
                    return;
                }
                // Without a listener the choice is dropped, but the dialog still closes.
                if (mListener != null)
                    mListener.complete(template, infos);
                // dismissAllowingStateLoss avoids the exception a plain dismiss throws once the
                // activity has saved its state.
                dismissAllowingStateLoss();
            }
        });
        return dialog;
    }

    /**
     * Called once per successful pick, always with a non-empty row list.
     */
    public interface chooseComplete {
        void complete(SafetyInspectTemplate template, List<SafetyInspectTemplateInfo> infos);
    }

    public void setListener(chooseComplete mListener) {
        this.mListener = mListener;
    }
}
