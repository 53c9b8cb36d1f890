package com.cymevio.scheck.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cymevio.scheck.fragment.CreateTimeLineFragment;

import java.util.List;

/**
 * One page per template row. The activity fills the list before it sets the adapter and never
 * changes it afterwards.
 */
public class CreateTimeLineCheckAdapter extends FragmentPagerAdapter {

    private List<CreateTimeLineFragment> mList;

    public CreateTimeLineCheckAdapter(FragmentManager fm, List<CreateTimeLineFragment> list) {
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
}
