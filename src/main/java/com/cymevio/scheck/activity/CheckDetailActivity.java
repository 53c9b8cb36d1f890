/*
 * Shows a read-only summary of one check record: its name, date, distinct checkers, places,
 * maximum score and item rows. The "type" extra picks the source. "create" means a just-built
 * CheckBean passed as a Serializable, and anything else means a CheckListBean passed as a
 * Parcelable. The matching paddingData overload fills the header rows, hides any row that has no
 * content, and hands the items to CheckDetailLayout along with the current user's enterprise id.
 * For a created record the right-side button only goes back; otherwise it opens an edit screen
 * chosen by template id and closes this one.
 */
package com.cymevio.scheck.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymevio.scheck.R;
import com.cymevio.scheck.base.BaseActivity;
import com.cymevio.scheck.bean.CheckBean;
import com.cymevio.scheck.bean.CheckDetailBean;
import com.cymevio.scheck.bean.CheckListBean;
import com.cymevio.scheck.bean.CreateCheckBean;
import com.cymevio.scheck.view.CheckDetailLayout;
import com.cymevio.scheck.view.CustomerTextView;

import java.util.ArrayList;
import java.util.List;

import toan.android.floatingactionmenu.FloatingActionButton;
import toan.android.floatingactionmenu.FloatingActionsMenu;

public class CheckDetailActivity extends BaseActivity {

    @BindView(R.id.btn_edit_check)
    Button btnEditCheck;
    @BindView(R.id.rg_rect)
    CheckDetailLayout rgRect;
    @BindView(R.id.tv_check_name)
    CustomerTextView tvCheckName;
    @BindView(R.id.tv_check_time)
    CustomerTextView tvCheckTime;
    @BindView(R.id.tv_check_place)
    CustomerTextView tvCheckPlace;
    @BindView(R.id.et_check_person)
    CustomerTextView tvCheckPerson;
    @BindView(R.id.ll_check_name)
    LinearLayout llCheckName;
    @BindView(R.id.ll_check_time)
    LinearLayout llCheckTime;
    @BindView(R.id.ll_check_place)
    LinearLayout llCheckPlace;
    @BindView(R.id.ll_check_person)
    LinearLayout llCheckPerson;
    @BindView(R.id.ll_max_score)
    LinearLayout llMaxScore;
    @BindView(R.id.tv_max_score)
    CustomerTextView tvMaxScore;
    @BindView(R.id.fab_random)
    FloatingActionButton fabRandom;
    @BindView(R.id.fab_time_line)
    FloatingActionButton fabTimeLine;
    @BindView(R.id.multiple_actions)
    FloatingActionsMenu multipleActions;
    /**
     * Holds the item list of a CheckListBean. Only the CheckListBean overload of paddingData sets
     * it.
     */
    private List<CheckDetailBean> checkDetails;

    @Override
    public int getContentView() {
        return R.layout.activity_check_detail;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come before initViews and initData, because both of them touch the bound
        // view fields.
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    private void initViews() {
        setDefault("检查记录详情", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The edit button stays hidden on this screen, and each paddingData overload hides it
        // again after filling the data.
        btnEditCheck.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Both floating buttons hand off to creation methods inherited from BaseActivity; the bound
     * click listener calls these methods.
     */
    @OnClick(R.id.fab_random)
    void createSingleCheck() {
        createRandom();
    }

    @OnClick(R.id.fab_time_line)
    void createTemplateCheck() {
        createTimeline();
    }

    private void initData() {
        // Expects the launching Intent to carry extras, because a null Bundle would throw a
        // NullPointerException on the next line.
        final Bundle extras = getIntent().getExtras();
        // Calling equals on the literal means a missing "type" does not throw; it falls into the
        // else branch and is read as an existing record.
        if ("create".equals(extras.getString("type"))) {
            final CheckBean data = (CheckBean) getIntent().getSerializableExtra("data");
            paddingData(data);
            setRightLayout("完成", -1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } else {
            final CheckListBean checkDetailBean = extras.getParcelable("data");
            paddingData(checkDetailBean);
            setRightLayout("修改", -1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    // A template id of 0 or -1 means there is no template, so the random-check
                    // title screen opens; any other id opens the timeline title screen. Both get
                    // isCreate false and the same bean. finish() takes this screen off the back
                    // stack, so pressing back from the editor skips it.
                    if (checkDetailBean.getTemplateId() == -1 || checkDetailBean.getTemplateId() == 0) {
                        intent = new Intent(CheckDetailActivity.this, CreateRandomCheckTitleActivity.class);
                    } else {
                        intent = new Intent(CheckDetailActivity.this, CreateTimeLineCheckTitleActivity.class);
                    }
                    intent.putExtra("isCreate", false);
                    intent.putExtra("data", checkDetailBean);
                    startActivity(intent);
                    finish();
                }
            });
        }
    }

    /**
     * Fills the header from a stored record, whose item list must not be null.
     */
    private void paddingData(CheckListBean data) {
        checkDetails = data.getDetailList();

        List<String> checkerList = new ArrayList<>();
        List<String> checkPlaceList = new ArrayList<>();

        // The contains checks drop duplicates and keep first-seen order; blank or null names are
        // kept here and filtered out when the text is joined.
        for (CheckDetailBean bean : checkDetails) {
            if (!checkerList.contains(bean.getChecker())) {
                checkerList.add(bean.getChecker());
            }

            if (!checkPlaceList.contains(bean.getCheckPlace())) {
                checkPlaceList.add(bean.getCheckPlace());
            }
        }

        tvCheckName.setText(data.getName());

        // Joins the non-blank checkers with a trailing ";" and then cuts the last character. For
        // example, "Li", "" and "Wang" become "Li;Wang;" and then "Li;Wang". If every name is
        // blank, the row is hidden.
        String checkPersonStr = "";
        for (String checker : checkerList) {
            if (!TextUtils.isEmpty(checker)) {
                checkPersonStr = checkPersonStr + checker + ";";
            }
        }
        if (TextUtils.isEmpty(checkPersonStr)) {
            llCheckPerson.setVisibility(View.GONE);
        } else {
            tvCheckPerson.setText(checkPersonStr.substring(0, checkPersonStr.length() - 1));
        }

        if (!TextUtils.isEmpty(data.getCheckDate())) {
            // Keeps only the text before the first space, so a date followed by a time shows just
            // the date part.
            tvCheckTime.setText(data.getCheckDate().split(" ")[0]);
        }

        String checkPlaceStr = "";
        for (String checkPlace : checkPlaceList) {
            if (!TextUtils.isEmpty(checkPlace)) {
                checkPlaceStr = checkPlaceStr + checkPlace + ";";
            }
        }
        if (TextUtils.isEmpty(checkPlaceStr)) {
            llCheckPlace.setVisibility(View.GONE);
        } else {
            tvCheckPlace.setText(checkPlaceStr.substring(0, checkPlaceStr.length() - 1));
        }

        // The rows are cleared first so that repeated filling does not stack old rows under new
        // ones. getUser() must return a user for the enterprise id to be read.
        rgRect.removeAllViews();
        rgRect.setDetailData(this, String.valueOf(getDBHelper().getUser().getEnterpriseId()), checkDetails);

        btnEditCheck.setVisibility(View.GONE);

        // Records without a template, marked by id 0 or -1, have no maximum score, so the row is
        // hidden. Otherwise the stored sumScore string is shown, and the row is hidden when that
        // string is empty.
        if (data.getTemplateId() == 0 || data.getTemplateId() == -1) {
            llMaxScore.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(data.getSumScore())) {
                tvMaxScore.setText(data.getSumScore());
            } else {
                llMaxScore.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the header from a check that was just built. It mirrors the stored-record overload,
     * but it takes checkers from getCheckUser and works out the score total itself.
     */
    private void paddingData(CheckBean data) {
        final List<CreateCheckBean> detailList = data.getList();

        List<String> checkerList = new ArrayList<>();
        List<String> checkPlaceList = new ArrayList<>();

        for (CreateCheckBean bean : detailList) {
            if (!checkerList.contains(bean.getCheckUser())) {
                checkerList.add(bean.getCheckUser());
            }

            if (!checkPlaceList.contains(bean.getCheckPlace())) {
                checkPlaceList.add(bean.getCheckPlace());
            }
        }

        tvCheckName.setText(data.getCheckName());

        String checkPersonStr = "";
        for (String checker : checkerList) {
            if (!TextUtils.isEmpty(checker)) {
                checkPersonStr = checkPersonStr + checker + ";";
            }
        }
        if (TextUtils.isEmpty(checkPersonStr)) {
            llCheckPerson.setVisibility(View.GONE);
        } else {
            tvCheckPerson.setText(checkPersonStr.substring(0, checkPersonStr.length() - 1));
        }

        if (!TextUtils.isEmpty(data.getCheckTime())) {
            tvCheckTime.setText(data.getCheckTime().split(" ")[0]);
        }

        String checkPlaceStr = "";
        for (String checkPlace : checkPlaceList) {
            if (!TextUtils.isEmpty(checkPlace)) {
                checkPlaceStr = checkPlaceStr + checkPlace + ";";
            }
        }
        if (TextUtils.isEmpty(checkPlaceStr)) {
            llCheckPlace.setVisibility(View.GONE);
        } else {
            tvCheckPlace.setText(checkPlaceStr.substring(0, checkPlaceStr.length() - 1));
        }

        if (data.getTemplateId() == 0 || data.getTemplateId() == -1) {
            llMaxScore.setVisibility(View.GONE);
        } else {
            // Adds up the item scores, so scores of 10, 20 and 5 show as 35. The first null score
            // hides the row and stops the loop.
            int sumScore = 0;
            for (CreateCheckBean bean : data.getList()) {
                if (bean.getScore() == null) {
                    llMaxScore.setVisibility(View.GONE);
                    break;
                }
                sumScore += bean.getScore();
            }
            tvMaxScore.setText(String.valueOf(sumScore));
        }

        rgRect.removeAllViews();
        // Uses the create-data entry point of CheckDetailLayout, because these items are
        // CreateCheckBean rather than CheckDetailBean.
        rgRect.setCreateDetailData(this, String.valueOf(getDBHelper().getUser().getEnterpriseId()), detailList);

        btnEditCheck.setVisibility(View.GONE);
    }

}
