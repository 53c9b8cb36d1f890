/*
 * Manages the locally stored list of inspection types with one text field and one button that
 * either adds a new type or saves an edit. The button's label decides which of the two happens.
 * Selecting a type for editing arrives as an UpdateTypeEvent through EventBus, which fills the
 * field and switches the label. When a user is stored, a logout action clears the preferences and
 * the user record.
 */
package com.cymevio.scheck.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymevio.scheck.R;
import com.cymevio.scheck.adapter.CheckTypeAdapter;
import com.cymevio.scheck.base.BaseActivity;
import com.cymevio.scheck.database.CheckType;
import com.cymevio.scheck.event.UpdateTypeEvent;
import com.cymevio.scheck.utils.ToastUtil;
import com.cymevio.scheck.view.CustomerEditView;
import com.cymevio.scheck.view.CustomerTextView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.et_type_name)
    CustomerEditView etTypeName;
    @BindView(R.id.btn_add)
    CustomerTextView btnAdd;
    @BindView(R.id.lv_check_type)
    ListView lvCheckType;

    private List<CheckType> list;
    private CheckTypeAdapter adapter;
    /**
     * Set only by onEventMainThread, and read only when the button is in edit mode.
     */
    private CheckType currentType;

    @OnClick(R.id.btn_add)
    void btnAdd() {
        if (TextUtils.isEmpty(etTypeName.getText().toString())) {
            ToastUtil.showMessage("请输入门检类型");
            return;
        }
        // The mode is read from the button text. The add label means insert. Any other label, such
        // as the one onEventMainThread sets, saves to currentType.
        if (btnAdd.getText().toString().equals("添加")) {
            // insertCheckType returns the stored entity, and that entity is what the adapter
            // shows.
            CheckType type = getDBHelper().insertCheckType(etTypeName.getText().toString());
            etTypeName.setText("");
            adapter.addType(type);
            ToastUtil.showMessage("添加成功");
        } else {
            // The same object is changed, saved and passed to the adapter. After that the button
            // goes back to add mode and the field is cleared.
            currentType.setTypeName(etTypeName.getText().toString());
            getDBHelper().updateCheckType(currentType);
            adapter.updateType(currentType);
            btnAdd.setText("添加");
            etTypeName.setText("");
            ToastUtil.showMessage("修改成功");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setDefault("设置");
        setArrowVisibility(View.GONE);
        // The logout action is offered only while a user record exists.
        if (getDBHelper().getUser() != null) {
            setRightText("退出登录");
            setRightTextClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // After logging out, the action hides itself by clearing its text and
                    // listener.
                    getPreferenceHelper().clearAll();
                    getDBHelper().deleteUser();
                    setRightText("");
                    setRightTextClickListener(null);
                    ToastUtil.showMessage("退出登录成功");
                }
            });
        }
        initData();
        // The adapter's edit action posts UpdateTypeEvent, received by onEventMainThread below.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initData() {
        list = getDBHelper().getCheckTypeList();
        // The adapter is created only on the first call; later calls just notify it.
        if (adapter == null) {
            adapter = new CheckTypeAdapter(this, list);
            lvCheckType.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public void onEventMainThread(UpdateTypeEvent event) {
        // Removes the event if it was posted sticky, so it is not delivered again on a later
        // registration.
        EventBus.getDefault().removeStickyEvent(event);
        currentType = event.checkType;
        etTypeName.setText(currentType.getTypeName());
        btnAdd.setText("完成");
    }

    @Override
    public int getContentView() {
        return R.layout.activity_setting;
    }
}
