/*
 * Edits the title data of one stored check record: its name, time, place and person. The record is
 * loaded by the "checkId" extra and shown in the fields. The time is chosen with a
 * month-day-hour-minute picker. Confirming requires name, place and person to be non-empty, then
 * writes all four values back to the same record and closes the screen. Cancel closes it without
 * saving.
 */
package com.cymevio.scheck.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePopupWindow;
import com.cymevio.scheck.R;
import com.cymevio.scheck.base.BaseActivity;
import com.cymevio.scheck.database.Check;
import com.cymevio.scheck.utils.CommonUtil;
import com.cymevio.scheck.utils.ToastUtil;
import com.cymevio.scheck.view.CustomerEditView;
import com.cymevio.scheck.view.CustomerTextView;

import java.util.Date;

public class UpdateCheckTitleActivity extends BaseActivity {
    @BindView(R.id.et_check_name)
    CustomerEditView etCheckName;
    @BindView(R.id.tv_check_time)
    CustomerTextView tvCheckTime;
    @BindView(R.id.ll_check_times)
    LinearLayout llCheckTimes;
    @BindView(R.id.et_check_place)
    CustomerEditView etCheckPlace;
    @BindView(R.id.et_check_person)
    CustomerEditView etCheckPerson;
    @BindView(R.id.btn_cancel)
    CustomerTextView btnCancel;
    @BindView(R.id.btn_confirm)
    CustomerTextView btnConfirm;
    /**
     * Created in onCreate, so it exists before the time field can be tapped.
     */
    private TimePopupWindow timeWindow;
    /**
     * The record loaded in initData. validParam changes this same object before saving it.
     */
    private Check check;

    @OnClick(R.id.tv_check_time)
    void chooseCheckTime(View view) {
        // Opens the picker at the bottom of the window that holds the tapped view.
        timeWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.btn_cancel)
    void btnCancel() {
        finish();
    }

    @OnClick(R.id.btn_confirm)
    void btnConfirm() {
        validParam();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setDefault("修改检查记录");
        // The chosen date goes through CommonUtil.formatDateHour, and that text is what gets
        // saved.
        timeWindow = new TimePopupWindow(this, TimePopupWindow.Type.MONTH_DAY_HOUR_MIN);
        timeWindow.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                tvCheckTime.setText(CommonUtil.formatDateHour(date));
            }
        });
        initData();
    }

    private void initData() {
        // The default is -1 when the extra is missing. The lookup result is used without a null
        // check, so callers must pass the id of an existing check.
        long checkId = getIntent().getLongExtra("checkId", -1L);
        check = getDBHelper().getCheckById(checkId);
        paddingCheck(check);
    }

    private void paddingCheck(Check check) {
        etCheckName.setText(check.getCheckName());
        etCheckPerson.setText(check.getCheckPerson());
        etCheckPlace.setText(check.getCheckPlace());
        tvCheckTime.setText(check.getCheckTime());
    }

    /**
     * The checks run in the order name, place, person. The first empty one shows its toast and
     * stops, so nothing is saved.
     */
    private void validParam() {
        String name = etCheckName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showMessage("请输入检查表名称");
            return;
        }
        String place = etCheckPlace.getText().toString();
        if (TextUtils.isEmpty(place)) {
            ToastUtil.showMessage("请输入检查地点");
            return;
        }
        String person = etCheckPerson.getText().toString();
        if (TextUtils.isEmpty(person)) {
            ToastUtil.showMessage("请输入检查人");
            return;
        }
        check.setCheckName(name);
        // The time is not validated. It is saved as the field's text, either the loaded value or
        // the last picked one.
        check.setCheckTime(tvCheckTime.getText().toString());
        check.setCheckPlace(place);
        check.setCheckPerson(person);
        // The record is updated in place, then the screen closes.
        getDBHelper().updateCheck(check);
        ToastUtil.showMessage("修改成功");
        finish();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_update_check_title;
    }
}
