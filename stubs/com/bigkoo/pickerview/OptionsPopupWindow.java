package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bigkoo.pickerview.lib.DensityUtil;

import java.util.ArrayList;

/**
 * Stand-in for the pickerview library's OptionsPopupWindow, which no registry here serves: a
 * one-column list at the bottom of the screen under a 取消 / 确定 bar. 确定 reports the checked row
 * as options1 (the other two are 0) and closes the window.
 */
public class OptionsPopupWindow extends PopupWindow {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final ListView listView;
    private OnOptionsSelectListener listener;

    public OptionsPopupWindow(Context context) {
        super(context);
        listView = new ListView(context);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(context, 220)));
        frame(this, listView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = listView.getCheckedItemPosition();
                // An empty list has no row to report.
                if (listener != null && position != ListView.INVALID_POSITION) {
                    listener.onOptionsSelect(position, 0, 0);
                }
                dismiss();
            }
        });
    }

    public void setPicker(ArrayList<String> options) {
        listView.setAdapter(new ArrayAdapter<>(listView.getContext(),
                android.R.layout.simple_list_item_single_choice, options));
        if (!options.isEmpty()) {
            listView.setItemChecked(0, true);
        }
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Puts body under a 取消 / 确定 bar and makes the window a focusable full-width sheet that a tap
     * outside closes. 取消 just closes it.
     */
    static void frame(final PopupWindow window, View body, View.OnClickListener confirm) {
        Context context = body.getContext();
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(confirm);
        LinearLayout bar = new LinearLayout(context);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(body);
        window.setContentView(root);
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }
}
