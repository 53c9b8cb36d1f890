/*
 * Shows an untitled dialog listing enterprise user groups read from the local cache and passes the
 * ticked entries to a caller's listener on confirm. onCreateDialog inflates and binds the layout,
 * sizes the window and fills the list. Call setListener before confirm is pressed. The binding
 * made in onCreateDialog is released in onDestroyView.
 */
package com.cymevio.scheck.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cymevio.scheck.R;
import com.cymevio.scheck.adapter.ChooseUserAdapter;
import com.cymevio.scheck.base.BaseDialogFragment;
import com.cymevio.scheck.bean.EnterpriseUserGroup;
import com.cymevio.scheck.utils.ACache;
import com.cymevio.scheck.utils.DeviceUtil;
import com.cymevio.scheck.utils.ToastUtil;

import java.util.List;

public class ChooseUserDialog extends BaseDialogFragment {

    private Dialog dialog;
    private Unbinder bind;

    @BindView(R.id.lv_user)
    ListView lvUser;
    private List<EnterpriseUserGroup> userBeanList;
    private ChooseUserAdapter adapter;

    @OnClick(R.id.btn_cancel)
    void btnCancel() {
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.btn_confirm)
    void brnConfirm() {
        // The adapter holds the tick state. An empty result keeps the dialog open with a toast
        // asking for at least one choice.
        List<EnterpriseUserGroup> allCheckUser = adapter.getAllCheckUser();
        if (allCheckUser.size() == 0) {
            ToastUtil.showMessage("至少选择一个才能确认");
            return;
        }
        // With no listener the selection is dropped, but the dialog still closes.
        if (mListener != null)
            mListener.complete(allCheckUser);
        dismissAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.Dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = ((LayoutInflater) getActivity().getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_choose_user, null);

        bind = ButterKnife.bind(this, view);

        // The window is 90% of screen width by 80% of screen height. On a 1080 x 1920 screen that
        // is 972 x 1536 pixels, with the casts truncating any fraction.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((int) (DeviceUtil.getScreenWidth(getActivity()) * 0.9), (int) (DeviceUtil.getScreenHeight(getActivity()) * 0.8));
        dialog.setContentView(view, layoutParams);

        lvUser.setDividerHeight(0);
        // The groups come from the JSON array cached under this key, so they reflect whatever was
        // last stored there rather than a fresh request.
        userBeanList = getParseHelper().parseEnterpriseGroupUser(ACache.get(getContext()).getAsJSONArray("getenterpriseusergroupdata"));
        adapter = new ChooseUserAdapter(userBeanList);
        lvUser.setAdapter(adapter);
        lvUser.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });
        return dialog;
    }

    /**
     * This is a plain field that is not kept in saved state, so a dialog the system recreates has
     * no listener until setListener is called again.
     */
    private chooseComplete mListener;

    public interface chooseComplete {
        void complete(List<EnterpriseUserGroup> userBean);
    }

    public void setListener(chooseComplete mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        bind.unbind();
    }
}
