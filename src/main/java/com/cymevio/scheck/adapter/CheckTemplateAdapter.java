/*
 * Feeds safety inspection templates to an AdapterView, one row per template showing its name and
 * how often it must be done. getView reuses recycled rows through a ViewHolder stored as the
 * view's tag. The frequency line is hidden when the frequency is zero. Otherwise the count is
 * joined with a unit chosen from the interval code.
 */
package com.cymevio.scheck.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymevio.scheck.R;
import com.cymevio.scheck.bean.SafetyInspectTemplate;

import java.util.List;

public class CheckTemplateAdapter extends BaseAdapter {

    List<SafetyInspectTemplate> mList;

    public CheckTemplateAdapter(List<SafetyInspectTemplate> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public SafetyInspectTemplate getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SafetyInspectTemplate template = mList.get(position);
        ViewHolder holder;
        // A recycled row already carries its holder in its tag, which saves a new inflate and
        // bind.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_check_template, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder.tvName.setText(template.getTemplateName());
        // A frequency of 0 hides the row, so templates with no schedule show only their name.
        if (template.getFreq() == 0) {
            holder.llTimes.setVisibility(View.GONE);
        } else {
            holder.llTimes.setVisibility(View.VISIBLE);
            // Codes 0 to 4 select a day, week, month, quarter or year unit; for example, freq 3
            // with interval 1 shows "3次/周". Any other code leaves the text that the recycled row
            // already had.
            switch (template.getFreqInterval()) {
                case 0:
                    holder.tvCheckTimes.setText(template.getFreq() + "次/天");
                    break;
                case 1:
                    holder.tvCheckTimes.setText(template.getFreq() + "次/周");
                    break;
                case 2:
                    holder.tvCheckTimes.setText(template.getFreq() + "次/月");
                    break;
                case 3:
                    holder.tvCheckTimes.setText(template.getFreq() + "次/季");
                    break;
                case 4:
                    holder.tvCheckTimes.setText(template.getFreq() + "次/年");
                    break;
            }
        }
        return convertView;
    }

    /**
     * Holds the row's views, which ButterKnife fills through the generated ViewHolder binding.
     */
    static class ViewHolder {
        @BindView(R.id.tv_name) TextView tvName;
        @BindView(R.id.tv_check_times) TextView tvCheckTimes;
        @BindView(R.id.ll_times) LinearLayout llTimes;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
