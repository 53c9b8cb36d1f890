/*
 * Builds a list of editable rectification rows, one inflated item_edit_rect_layout child per
 * entry, and reads them back as CreateCheckBean.RectificationMeasuresDataBean objects. Rows come
 * from the insertRect overloads, either blank with defaults or filled from an existing bean. Each
 * child's tag holds its ViewHolder, and getRectList depends on that tag. One time picker and one
 * category picker are created in init and shared by all rows. A row's click stores its own field
 * in currentRectTime or currentRectSort before the picker opens, so the selection callback writes
 * into that row. The host context must be a BaseActivity, and enterprise id and expiration values
 * must be set before rows are inserted for them to apply.
 */
package com.cymevio.scheck.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPopupWindow;
import com.bigkoo.pickerview.TimePopupWindow;
import com.cymevio.scheck.R;
import com.cymevio.scheck.base.BaseActivity;
import com.cymevio.scheck.bean.AutoRectData;
import com.cymevio.scheck.bean.CreateCategoryBean;
import com.cymevio.scheck.bean.CreateCheckBean;
import com.cymevio.scheck.bean.EnterpriseUserGroup;
import com.cymevio.scheck.dialog.ChooseUserDialog;
import com.cymevio.scheck.helper.ParseHelper;
import com.cymevio.scheck.utils.ACache;
import com.cymevio.scheck.utils.CommonUtil;
import com.cymevio.scheck.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <pre>
 *     desc   : 隐患整改输入布局
 * </pre>
 */

public class EditRectLayout extends LinearLayout {
    /**
     * Categories parsed from the cache in init; onOptionsSelect indexes this list by picker
     * position, so its order must match the strings given to the picker.
     */
    private List<CreateCategoryBean> rectCategoryList;
    private TimePopupWindow timeWindow;
    /**
     * Stays null when no categories were cached; chooseRectType checks for null and shows a toast
     * instead of a picker.
     */
    private OptionsPopupWindow chooseRectCategoryWindow;
    /**
     * Field of the row that opened the shared timeWindow, set by chooseRectTime just before
     * showing it and read by the selection callback.
     */
    private CustomerEditView currentRectTime;
    private BaseActivity baseActivity;
    /**
     * Field of the row that opened the shared category picker, set by chooseRectType and written
     * by onOptionsSelect.
     */
    private CustomerEditView currentRectSort;
    private String enterpriseId;
    private OnRectLayoutChoosePhotoListener onRectLayoutChoosePhotoListener;
    /**
     * Default reminder day count for rows made by the two string-based insertRect overloads; it is
     * 0 until setExpirationDay is called.
     */
    private int expirationDay;
    /**
     * Default reminder frequency for the same rows; it is 0 until setExpirationFrequency is
     * called.
     */
    private int expirationFrequency;
    /**
     * Cached rules that RectTextWatcher matches on check place and content to prefill a row's
     * managers; it is checked for null before use.
     */
    private  List<AutoRectData> autoRectList;
    public void setOnRectLayoutChoosePhotoListener(OnRectLayoutChoosePhotoListener onRectLayoutChoosePhotoListener) {
        this.onRectLayoutChoosePhotoListener = onRectLayoutChoosePhotoListener;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public void setExpirationDay(int expirationDay) {
        this.expirationDay = expirationDay;
    }

    public void setExpirationFrequency(int expirationFrequency) {
        this.expirationFrequency = expirationFrequency;
    }


    /**
     * Each row's ChoosePhotoView callbacks are forwarded here along with that row's
     * ChoosePhotoView, so the host knows which row to update.
     */
    public interface OnRectLayoutChoosePhotoListener {
        void choosePhoto(ChoosePhotoView choosePhotoView);

        void uploadFile(ChoosePhotoView choosePhotoView, String filePath);
    }

    /**
     * All three constructors call init, so each one needs a context that is a BaseActivity.
     */
    public EditRectLayout(Context context) {
        super(context);
        init(context);
    }

    public EditRectLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditRectLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化一些数据
     */
    private void init(Context context) {
        // Throws ClassCastException for any other context type; the activity is used later for the
        // delete dialog and the fragment manager.
        baseActivity = (BaseActivity) context;
        timeWindow = new TimePopupWindow(context, TimePopupWindow.Type.YEAR_MONTH_DAY);
        timeWindow.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // currentRectTime was set by the row that opened the window, so the formatted date
                // lands in that row.
                currentRectTime.setText(CommonUtil.formatDate(date));
            }
        });
        // A category list that is not cached counts as empty.
        rectCategoryList = new ParseHelper(context).parseCategoryList(ACache.get(context).getAsJSONObject("getrectificationmeasurescategorylist"));
        autoRectList=  new ParseHelper(context).parseAutoRectData(ACache.get(context).getAsJSONObject("getrectificationmeasurespersondata"));
        // The category picker is built only when at least one category exists; otherwise
        // chooseRectCategoryWindow stays null.
        if(rectCategoryList!=null&&rectCategoryList.size()>0){
            chooseRectCategoryWindow = new OptionsPopupWindow(context);
            chooseRectCategoryWindow.setPicker(formatList(rectCategoryList));
            chooseRectCategoryWindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    // options1 is the index into the strings from formatList, which keeps
                    // rectCategoryList's order.
                    CreateCategoryBean categoryBean = rectCategoryList.get(options1);
                    currentRectSort.setText(categoryBean.getCategoryName());
                    // The id is stored as an Integer tag; getRect reads it back with an int cast,
                    // so the tag must stay an Integer.
                    currentRectSort.setTag(Integer.valueOf(categoryBean.getId()));
                }
            });

        }

    }

    /**
     * Shortens names for display only. A 20-character name becomes its first 14 characters plus an
     * ellipsis, 15 in all, and a name of 14 or fewer is kept as is. The selection callback writes
     * the full name from the bean, not this text.
     */
    private ArrayList<String> formatList(List<CreateCategoryBean> categoryList) {
        ArrayList<String> formatList = new ArrayList<>();
        for (CreateCategoryBean categoryBean : categoryList) {
            String categoryName = categoryBean.getCategoryName();
            if (categoryName.length() > 14) {
                categoryName = categoryName.substring(0, 14) + "…";
            }
            formatList.add(categoryName);
        }
        return formatList;
    }

    /**
     * Appends a blank row with the given problem text and measure, and fills the reminder day and
     * frequency from expirationDay and expirationFrequency. The row has no bean yet, so getRect
     * creates one.
     */
    public void insertRect(String rectStep, String rectMeasure) {
        // With a null root, the item's root layout attributes are not applied; addView then gives
        // the row this layout's default parameters.
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.item_edit_rect_layout, null, false);
        final ViewHolder holder = new ViewHolder(this, view);
        holder.etRectStep.setText(rectStep);
        holder.tvRectMeasure.setText(rectMeasure);
        holder.etExpireTime.setText(String.valueOf(expirationDay));
        holder.etAlarmTime.setText(String.valueOf(expirationFrequency));
        // Each new row starts with an empty attachment list. The callbacks read
        // onRectLayoutChoosePhotoListener at click time, so a listener set after the row is added
        // is still used.
        holder.choosePhotoView.setData(new ArrayList(), true, false, enterpriseId, new ChoosePhotoView.ChoosePhotoListener() {
            @Override
            public void choosePhoto() {
                if (onRectLayoutChoosePhotoListener != null) {
                    onRectLayoutChoosePhotoListener.choosePhoto(holder.choosePhotoView);
                }
            }

            @Override
            public void uploadFile(String filePath) {
                if (onRectLayoutChoosePhotoListener != null) {
                    onRectLayoutChoosePhotoListener.uploadFile(holder.choosePhotoView, filePath);
                }
            }
        });
        // getRectList finds this row's ViewHolder through this tag, so every child must carry one.
        view.setTag(holder);
        addView(view);

    }
    /**
     * Same as the two-argument form, but the holder also watches the problem text, so its first
     * non-empty entry can fill in managers from autoRectList for this check place and content.
     */
    public void insertRect(String rectStep, String rectMeasure,String checkPlace,String checkContent) {
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.item_edit_rect_layout, null, false);
        final ViewHolder holder = new ViewHolder(this, view,checkPlace,checkContent);
        holder.etRectStep.setText(rectStep);
        holder.tvRectMeasure.setText(rectMeasure);
        holder.etExpireTime.setText(String.valueOf(expirationDay));
        holder.etAlarmTime.setText(String.valueOf(expirationFrequency));
        holder.choosePhotoView.setData(new ArrayList(), true, false, enterpriseId, new ChoosePhotoView.ChoosePhotoListener() {
            @Override
            public void choosePhoto() {
                if (onRectLayoutChoosePhotoListener != null) {
                    onRectLayoutChoosePhotoListener.choosePhoto(holder.choosePhotoView);
                }
            }

            @Override
            public void uploadFile(String filePath) {
                if (onRectLayoutChoosePhotoListener != null) {
                    onRectLayoutChoosePhotoListener.uploadFile(holder.choosePhotoView, filePath);
                }
            }
        });
        view.setTag(holder);
        addView(view);

    }

    /**
     * A null list adds nothing; otherwise one row is added per bean, in list order.
     */
    public void insertRect(List<CreateCheckBean.RectificationMeasuresDataBean> rectList) {
        if (rectList == null)
            return;
        for (CreateCheckBean.RectificationMeasuresDataBean rect : rectList) {
            insertRect(rect);
        }
    }

    /**
     * Builds a row from an existing bean and keeps the bean on the holder, so getRect updates that
     * same object instead of creating a new one.
     */
    public void insertRect(final CreateCheckBean.RectificationMeasuresDataBean rect) {
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.item_edit_rect_layout, null, false);
        final ViewHolder holder = new ViewHolder(this, view);
        holder.rect = rect;
        // Rows that already have a problem description start expanded.
        if (!TextUtils.isEmpty(rect.getRectificationProblemDesc())) {
            holder.llRect.setVisibility(View.VISIBLE);
            holder.ivShowRect.setImageResource(R.drawable.zhankai);
        }
        holder.etRectStep.setText(rect.getRectificationProblemDesc());
        holder.tvRectMeasure.setText(rect.getRectificationTempMeasures());
        holder.etRectDepartment.setText(rect.getRectificationDept());
        holder.etRectSort.setText(rect.getCategory());
        // The cast boxes the value as an Integer tag, the type that getRect's int cast expects.
        holder.etRectSort.setTag((int) rect.getCategoryId());
        if (!TextUtils.isEmpty(rect.getRectificationDate())) {
            // Keeps only the text before the first space, so any time part after a space is
            // dropped from the shown date.
            String rectTime = rect.getRectificationDate().split(" ")[0];
            holder.etRectTime.setText(rectTime);
        }
        holder.etRectContent.setText(rect.getContent());
        holder.etRectWorkPerson.setText(rect.getExecutor());
        // Levels 1 to 4 check the matching button. Any other value leaves the group unchecked, and
        // getRect then reads the level back as 1.
        if (rect.getRectificationLevel() == 1) {
            holder.rbRectLevel1.setChecked(true);
        } else if (rect.getRectificationLevel() == 2) {
            holder.rbRectLevel2.setChecked(true);
        } else if (rect.getRectificationLevel() == 3) {
            holder.rbRectLevel3.setChecked(true);
        } else if (rect.getRectificationLevel() == 4) {
            holder.rbRectLevel4.setChecked(true);
        }
        // State is zero-based: 0 checks the first status button and 3 the fourth. getRect maps the
        // buttons back the same way and treats no selection as 0.
        if (rect.getState() == 0) {
            holder.rbRectStatus1.setChecked(true);
        } else if (rect.getState() == 1) {
            holder.rbRectStatus2.setChecked(true);
        } else if (rect.getState() == 2) {
            holder.rbRectStatus3.setChecked(true);
        } else if (rect.getState() == 3) {
            holder.rbRectStatus4.setChecked(true);
        }
        holder.etExpireTime.setText(rect.getExpirationReminderDay());
        holder.etAlarmTime.setText(rect.getExpirationReminderFrequency());
        holder.etRemark.setText(rect.getMemo());
        // A null attachment list is replaced by an empty one before binding.
        holder.choosePhotoView.setData(rect.getAttachmentData() == null ? new ArrayList() : rect.getAttachmentData(), true, false, enterpriseId, new ChoosePhotoView.ChoosePhotoListener() {
            @Override
            public void choosePhoto() {
                if (onRectLayoutChoosePhotoListener != null) {
                    onRectLayoutChoosePhotoListener.choosePhoto(holder.choosePhotoView);
                }
            }

            @Override
            public void uploadFile(String filePath) {
                if (onRectLayoutChoosePhotoListener != null) {
                    onRectLayoutChoosePhotoListener.uploadFile(holder.choosePhotoView, filePath);
                }
            }
        });
        // Managers are stored as parallel semicolon-separated id and name strings and are paired
        // by index. For example, ids "3;7" with names "A;B" give two groups, 3 with A and 7 with
        // B. Each id must parse as a long.
        String rectiPersonIds = rect.getRectificationPeople();
        String rectiPersonName = rect.getRectificationPeopleName();
        if (!TextUtils.isEmpty(rectiPersonIds) && !TextUtils.isEmpty(rectiPersonName)) {
            String[] ids = rectiPersonIds.split(";");
            String[] names = rectiPersonName.split(";");
            // A string made only of separators, such as ";", splits to an empty array; then no
            // manager list is created, although the name text is still shown below.
            if (ids.length > 0 && names.length > 0) {
                holder.managerUser = new ArrayList<>();
                for (int i = 0; i < ids.length; i++) {
                    EnterpriseUserGroup group = new EnterpriseUserGroup();
                    group.setGroupId(Long.parseLong(ids[i]));
                    group.setGroupName(names[i]);
                    holder.managerUser.add(group);
                }
            }
            // The raw name string is shown, separators included.
            holder.tvRectManagerPerson.setText(rectiPersonName);
        }
        view.setTag(holder);
        addView(view);
    }

    /**
     * Collects one bean per row in child order, and returns an empty list when there are no rows.
     * If any row fails validation, the whole result is null rather than a partial list, and later
     * rows are not read. The failing row's getRect has already shown a toast.
     */
    public List<CreateCheckBean.RectificationMeasuresDataBean> getRectList() {
        List<CreateCheckBean.RectificationMeasuresDataBean> list = new ArrayList<>();
        View view = null;
        ViewHolder holder;
        CreateCheckBean.RectificationMeasuresDataBean rect;
        for (int i = 0; i < getChildCount(); i++) {
            view = getChildAt(i);
            // Relies on the tag set by insertRect; a child added any other way has no ViewHolder
            // here.
            holder = (ViewHolder) view.getTag();
            rect = holder.getRect();
            if (rect == null) {
                list = null;
                break;
            }
            list.add(rect);
        }
        return list;
    }


    /**
     * 每个整改类您的内布控件都需要经过注册才能让EditRectLayout管理
     */
    public class ViewHolder {

        @BindView(R.id.rb_rect_status_1)
        RadioButton rbRectStatus1;
        @BindView(R.id.rb_rect_status_2)
        RadioButton rbRectStatus2;
        @BindView(R.id.rb_rect_status_3)
        RadioButton rbRectStatus3;
        @BindView(R.id.rb_rect_status_4)
        RadioButton rbRectStatus4;
        @BindView(R.id.rb_rect_level_1)
        RadioButton rbRectLevel1;
        @BindView(R.id.rb_rect_level_2)
        RadioButton rbRectLevel2;
        @BindView(R.id.rb_rect_level_3)
        RadioButton rbRectLevel3;
        @BindView(R.id.rb_rect_level_4)
        RadioButton rbRectLevel4;
        @BindView(R.id.et_rect_step)
        CustomerEditView etRectStep;
        @BindView(R.id.tv_rect_measure)
        CustomerTextView tvRectMeasure;
        @BindView(R.id.et_rect_department)
        CustomerEditView etRectDepartment;
        @BindView(R.id.et_rect_sort)
        CustomerEditView etRectSort;
        @BindView(R.id.rg_rect_level)
        FlowRadioGroup rgRectLevel;
        @BindView(R.id.tv_rect_manager_person)
        CustomerTextView tvRectManagerPerson;
        @BindView(R.id.et_rect_work_person)
        CustomerEditView etRectWorkPerson;
        @BindView(R.id.et_rect_time)
        CustomerEditView etRectTime;
        @BindView(R.id.et_expire_time)
        CustomerEditView etExpireTime;
        @BindView(R.id.et_alarm_time)
        CustomerEditView etAlarmTime;
        @BindView(R.id.choose_photo_view)
        ChoosePhotoView choosePhotoView;
        @BindView(R.id.et_rect_content)
        CustomerEditView etRectContent;
        @BindView(R.id.et_remark)
        CustomerEditView etRemark;
        @BindView(R.id.ll_rect)
        LinearLayout llRect;
        @BindView(R.id.iv_show_rect)
        ImageView ivShowRect;
        /**
         * Bean passed to insertRect(bean), or null for a new row until the first successful
         * getRect creates one.
         */
        private CreateCheckBean.RectificationMeasuresDataBean rect;
        /**
         * Parent layout and this row's view, kept so that delete can remove the row.
         */
        private ViewGroup viewGroup;
        private View view;

        /**
         * Chosen managers; null means none were chosen, which makes getRect fail. It is set by
         * chooseManagerPerson, insertRect(bean) or RectTextWatcher.
         */
        private List<EnterpriseUserGroup> managerUser;

        /**
         * Checks for managers and a completion time before writing anything, so a failed call
         * shows a toast, returns null and leaves the bean untouched. After that it copies every
         * input into the bean, and repeated calls fill the same object.
         */
        public CreateCheckBean.RectificationMeasuresDataBean getRect() {
            String rectStep = etRectStep.getText().toString();
            String rectMeasure = tvRectMeasure.getText().toString();
            String rectTime = etRectTime.getText().toString();
            if (managerUser == null) {
                ToastUtil.showMessage("当前隐患整改的整改负责人没有选择");
                return null;
            }

            if (TextUtils.isEmpty(rectTime)) {
                ToastUtil.showMessage("当前隐患整改的完成时间没有填写");
                return null;
            }
            String rectWorkPerson = etRectWorkPerson.getText().toString();
            String rectContent = etRectContent.getText().toString();
            String rectDepartment = etRectDepartment.getText().toString();
            String rectCategory = etRectSort.getText().toString();
            Object rectCategoryId = etRectSort.getTag();
            // No tag means no category was picked, and the id then defaults to 0.
            int rectCategoryIdInt = rectCategoryId == null ? 0 : (int) rectCategoryId;
            // Level 1 covers both the first button being checked and no button being checked.
            int rectLevel = 1;
            if (rbRectLevel2.isChecked()) {
                rectLevel = 2;
            } else if (rbRectLevel3.isChecked()) {
                rectLevel = 3;
            } else if (rbRectLevel4.isChecked()) {
                rectLevel = 4;
            }
            String expireDay = etExpireTime.getText().toString();
            int expireDayInt = 0;
            if (!TextUtils.isEmpty(expireDay)) {
                // Empty text counts as 0; text that is not a whole number makes Integer.parseInt
                // throw NumberFormatException.
                expireDayInt = Integer.parseInt(expireDay);
            }
            String frequencyDay = etAlarmTime.getText().toString();
            int frequencyDayInt = 0;
            if (!TextUtils.isEmpty(frequencyDay)) {
                frequencyDayInt = Integer.parseInt(frequencyDay);
            }
            // index of the checked status button, 0 when none of buttons 2-4 is checked
            int rbState = 0;
            if (rbRectStatus2.isChecked()) {
                rbState = 1;
            } else if (rbRectStatus3.isChecked()) {
                rbState = 2;
            } else if (rbRectStatus4.isChecked()) {
                rbState = 3;
            }

            if (rect == null) {
                rect = new CreateCheckBean.RectificationMeasuresDataBean();
            }
            rect.setRectificationMeasures(rectStep);
            // The problem description and the measures both receive the same step text.
            rect.setRectificationProblemDesc(rectStep);
            rect.setRectificationTempMeasures(rectMeasure);
            rect.setRectificationDept(rectDepartment);
            rect.setCategory(rectCategory);
            rect.setCategoryId(rectCategoryIdInt);
            rect.setRectificationLevel(rectLevel);
            rect.setState(rbState);
            rect.setRectificationDate(CommonUtil.DateAddHour(rectTime));
            rect.setAttachmentData(choosePhotoView.getFiles());
            rect.setExpirationReminderDay(String.valueOf(expireDayInt));
            rect.setExpirationReminderFrequency(String.valueOf(frequencyDayInt));
            rect.setContent(rectContent);
            rect.setExecutor(rectWorkPerson);
            rect.setMemo(etRemark.getText().toString());
            if (managerUser != null) {
                rect.setRectificationPeople(CommonUtil.getGroupUserId(managerUser));
                rect.setRectificationPeopleName(CommonUtil.getGroupUserName(managerUser));
            }
            // Created-on is written as empty text on every call, including for beans that were
            // loaded with a value.
            rect.setCreatedOn("");
            return rect;
        }

        /**
         * Only this constructor installs RectTextWatcher, so manager autofill happens only for
         * rows made by the four-argument insertRect.
         */
        ViewHolder(ViewGroup viewGroup, View view, String checkPlace,String checkContent) {
            // bind must run first, because it fills the fields used on the next lines.
            ButterKnife.bind(this, view);
            etRectStep.addTextChangedListener(new RectTextWatcher(this,checkPlace,checkContent));
            // With focus turned off, a tap on the sort field opens the category picker instead of
            // a keyboard.
            etRectSort.setFocusable(false);
            this.viewGroup = viewGroup;
            this.view = view;
        }
        ViewHolder(ViewGroup viewGroup, View view) {
            ButterKnife.bind(this, view);
            etRectSort.setFocusable(false);
            this.viewGroup = viewGroup;
            this.view = view;
        }

        @OnClick(R.id.iv_show_rect)
        void setIvShowRect() {
            if (llRect.getVisibility() == View.VISIBLE) {
                llRect.setVisibility(View.GONE);
                ivShowRect.setImageResource(R.drawable.shouqi);
            } else {
                llRect.setVisibility(View.VISIBLE);
                ivShowRect.setImageResource(R.drawable.zhankai);
            }
        }

        @OnClick(R.id.btn_delete)
        void delete() {
            baseActivity.show2BtnDialog("温馨提示", "你确定要删除这条隐患整改内容吗？", "删除", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    baseActivity.dismissBaseDialog();
                    viewGroup.removeView(view);
                }
            }, "取消", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    baseActivity.dismissBaseDialog();
                }
            }, R.drawable.bg_auto_red_btn, R.drawable.bg_auto_gray_btn);
        }

        @OnClick({R.id.et_rect_sort})
        void chooseRectType(View view) {
            if (chooseRectCategoryWindow == null) {
                ToastUtil.showMessage("帐号没有隐患整改分类，请前往PC端后台配置");
                return;
            }
            currentRectSort = etRectSort;
            chooseRectCategoryWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }

        @OnClick({R.id.et_rect_time})
        void chooseRectTime(View view) {
            currentRectTime = etRectTime;
            timeWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }

        @OnClick(R.id.tv_rect_manager_person)
        void chooseManagerPerson(View view) {
            ChooseUserDialog chooseUserDialog = new ChooseUserDialog();
            chooseUserDialog.setListener(new ChooseUserDialog.chooseComplete() {
                @Override
                public void complete(List<EnterpriseUserGroup> users) {
                    managerUser = users;
                    tvRectManagerPerson.setText(CommonUtil.getGroupUserName(managerUser));
                }
            });
            FragmentManager fragmentManager = baseActivity.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(chooseUserDialog, "");
            transaction.commitAllowingStateLoss();
        }

    }
/**
 * Watches one row's problem text and, the first time it becomes non-empty, tries to prefill that
 * row's managers from autoRectList.
 */
private class RectTextWatcher  implements TextWatcher{
    private final ViewHolder holder;
   private final String checkPlace;
    private final String checkContent;
    private RectTextWatcher(ViewHolder holder,String checkPlace,String checkContent){
        this.holder = holder;
        this.checkPlace = checkPlace;
        this.checkContent=checkContent;
    }
    /**
     * Set once and never reset, so clearing and retyping the text does not run the lookup again.
     */
    private boolean firstAutoPaddingRect = false;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if(!TextUtils.isEmpty(s.toString())&&!firstAutoPaddingRect){
                firstAutoPaddingRect=true;
               autoInsertRectManagerUser(checkPlace, checkContent);
            }

        }
    /**
     * Needs both check place and content to be non-empty. Each rule whose content and place both
     * match rebuilds managerUser, expands the row and shows a toast, so when several rules match,
     * the last one wins. Ids and names are paired by index, as in insertRect(bean).
     */
    private void autoInsertRectManagerUser(final String checkPlace, String checkContent){
        if(!TextUtils.isEmpty(checkPlace)&&!TextUtils.isEmpty(checkContent)&&autoRectList!=null){
            for(int i=0;i<autoRectList.size();i++){
                AutoRectData rectData = autoRectList.get(i);
                if(TextUtils.equals(rectData.getContents(), checkContent)&&TextUtils.equals(rectData.getCheckPlace(), checkPlace)){
                    holder.managerUser = new ArrayList<>();
                    String[] ids = rectData.getPersonIds().split(";");
                    String[] names = rectData.getPersonNames().split(";");
                    for (int j = 0; j < ids.length; j++) {
                        EnterpriseUserGroup group = new EnterpriseUserGroup();
                        group.setGroupId(Long.parseLong(ids[j]));
                        group.setGroupName(names[j]);
                        holder.managerUser.add(group);
                    }
                    holder.tvRectManagerPerson.setText(CommonUtil.getGroupUserName(holder.managerUser));
                    holder.llRect.setVisibility(VISIBLE);
                    holder.ivShowRect.setImageResource(R.drawable.zhankai);
                    ToastUtil.showMessage("隐患整改的整改负责人已自动补全，请注意填写隐患描述");

                }

            }

        }
    }

}
}
