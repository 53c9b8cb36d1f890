package com.cymevio.scheck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cymevio.scheck.R;
import com.cymevio.scheck.database.CheckType;
import com.cymevio.scheck.event.UpdateTypeEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Check types with an edit action. Editing posts the type as a sticky UpdateTypeEvent for
 * SettingActivity, which fills its input with it.
 */
public class CheckTypeAdapter extends BaseAdapter {

    private Context mContext;
    private List<CheckType> mList;

    public CheckTypeAdapter(Context context, List<CheckType> list) {
        mContext = context;
        // A copy: greenDAO hands back an immutable list when no type is stored yet.
        mList = new ArrayList<>(list);
    }

    /**
     * Puts the new type first, matching getCheckTypeList's newest-first order.
     */
    public void addType(CheckType type) {
        mList.add(0, type);
        notifyDataSetChanged();
    }

    public void updateType(CheckType type) {
        for (int i = 0; i < mList.size(); i++) {
            if (type.getId().equals(mList.get(i).getId())) {
                mList.set(i, type);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public CheckType getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_check_type, parent, false);
        }
        final CheckType type = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_type_name)).setText(type.getTypeName());
        convertView.findViewById(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().postSticky(new UpdateTypeEvent(type));
            }
        });
        return convertView;
    }
}
