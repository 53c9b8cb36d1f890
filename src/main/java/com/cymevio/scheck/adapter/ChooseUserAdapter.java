package com.cymevio.scheck.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cymevio.scheck.R;
import com.cymevio.scheck.bean.EnterpriseGroupUser;
import com.cymevio.scheck.bean.EnterpriseUserGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each group's name followed by its members, each with a checkbox. A member is held as an
 * EnterpriseUserGroup whose groupId is the user id and groupName the user name: the shape the
 * rectification people are saved in. A user in several groups is one entry, shown under each.
 * The fields are transient because Gson reflects over this class through EnterpriseUserGroup.
 */
public class ChooseUserAdapter extends BaseAdapter {

    private transient List<EnterpriseUserGroup> rows = new ArrayList<>();
    private transient Map<Long, EnterpriseUserGroup> users = new LinkedHashMap<>();

    public ChooseUserAdapter(List<EnterpriseUserGroup> groups) {
        for (EnterpriseUserGroup group : groups) {
            rows.add(group);
            if (group.getUserList() == null) continue;
            for (EnterpriseGroupUser user : group.getUserList()) {
                EnterpriseUserGroup member = users.get(user.getUserId());
                if (member == null) {
                    member = new EnterpriseUserGroup();
                    member.setGroupId(user.getUserId());
                    member.setGroupName(user.getUserName());
                    users.put(user.getUserId(), member);
                }
                rows.add(member);
            }
        }
    }

    /**
     * The checked users, once each, in the order they first appear.
     */
    public List<EnterpriseUserGroup> getAllCheckUser() {
        List<EnterpriseUserGroup> list = new ArrayList<>();
        for (EnterpriseUserGroup user : users.values()) {
            if (user.isCheck()) list.add(user);
        }
        return list;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public EnterpriseUserGroup getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_user, parent, false);
        }
        final EnterpriseUserGroup row = rows.get(position);
        boolean header = users.get(row.getGroupId()) != row;
        TextView tvGroupName = convertView.findViewById(R.id.tv_group_name);
        CheckBox cbUser = convertView.findViewById(R.id.cb_user);
        tvGroupName.setVisibility(header ? View.VISIBLE : View.GONE);
        cbUser.setVisibility(header ? View.GONE : View.VISIBLE);
        tvGroupName.setText(row.getGroupName());
        cbUser.setText(row.getGroupName());
        // Cleared first, so a recycled row does not pass its old state to this user.
        cbUser.setOnCheckedChangeListener(null);
        cbUser.setChecked(row.isCheck());
        cbUser.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                row.setCheck(checked);
                // Redraws the same user under its other groups.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
