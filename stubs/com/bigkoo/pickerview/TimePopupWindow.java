package com.bigkoo.pickerview;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Stand-in for the pickerview library's TimePopupWindow, which no registry here serves: a date
 * picker (plus an hour and minute picker for MONTH_DAY_HOUR_MIN) at the bottom of the screen under
 * a 取消 / 确定 bar. 确定 reports the chosen moment (midnight for a date alone) and closes the window.
 */
public class TimePopupWindow extends PopupWindow {

    public enum Type {
        YEAR_MONTH_DAY, MONTH_DAY_HOUR_MIN
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(java.util.Date date);
    }

    private OnTimeSelectListener listener;

    public TimePopupWindow(Context context, Type type) {
        super(context);
        // The Holo theme gives the compact spinner pickers instead of a calendar and a clock face.
        Context holo = new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light);
        final DatePicker datePicker = new DatePicker(holo);
        datePicker.setCalendarViewShown(false);
        final TimePicker timePicker = type == Type.MONTH_DAY_HOUR_MIN ? new TimePicker(holo) : null;
        LinearLayout body = new LinearLayout(holo);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setGravity(Gravity.CENTER_HORIZONTAL);
        body.addView(datePicker);
        if (timePicker != null) {
            timePicker.setIs24HourView(true);
            body.addView(timePicker);
        }
        OptionsPopupWindow.frame(this, body, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                calendar.clear();
                calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                if (timePicker != null) {
                    calendar.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                    calendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());
                }
                if (listener != null) {
                    listener.onTimeSelect(calendar.getTime());
                }
                dismiss();
            }
        });
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }
}
