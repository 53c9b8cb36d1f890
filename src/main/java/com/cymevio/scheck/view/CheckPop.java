/*
 * Shows a list of strings in a full-width popup whose height follows its content, and hands each
 * row tap to the given listener. The constructor only builds the window; showing and dismissing it
 * are left to the caller.
 */
package com.cymevio.scheck.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cymevio.scheck.R;

import java.util.List;

public class CheckPop extends PopupWindow {
	private List<String> list;
	private ListView listView;
	private View rootView;
	private Context mContext;

	public CheckPop(Context context, List<String> list,
			AdapterView.OnItemClickListener onItemClickListener) {
		this.mContext = context;
		this.list = list;
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		// A background drawable is set so that, with outside touches enabled, a tap outside the
		// popup dismisses it.
		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(true);
		setFocusable(true);
		setInputMethodMode(INPUT_METHOD_NEEDED);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		rootView = LayoutInflater.from(mContext).inflate(R.layout.poplayout,
				null);
		listView = rootView.findViewById(R.id.list);
		// Each string fills the txt_item view of one pop_item row, so a tapped position indexes
		// into the same list.
		listView.setAdapter(new ArrayAdapter<String>(context, R.layout.pop_item,R.id.txt_item, list));
		listView.setOnItemClickListener(onItemClickListener);
		setContentView(rootView);
	}
}
