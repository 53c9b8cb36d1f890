package com.cymevio.scheck.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cymevio.scheck.fragment.CreateRandomCheckFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pages over the activity's own fragment list, which it changes at the end. Each fragment keeps
 * one id for good, so a page added where one was removed gets its own fragment, not the old one.
 */
public class CreateRandomCheckAdapter extends FragmentPagerAdapter {

    private List<CreateRandomCheckFragment> mList;
    private Map<Fragment, Long> ids = new HashMap<>();

    public CreateRandomCheckAdapter(FragmentManager fm, List<CreateRandomCheckFragment> list) {
        super(fm);
        mList = list;
    }

    @Override
    public Fragment getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public long getItemId(int position) {
        Fragment fragment = mList.get(position);
        if (!ids.containsKey(fragment)) {
            ids.put(fragment, (long) ids.size());
        }
        return ids.get(fragment);
    }

    @Override
    public int getItemPosition(Object object) {
        int position = mList.indexOf(object);
        return position < 0 ? POSITION_NONE : position;
    }
}
