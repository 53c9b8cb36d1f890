/*
 * Collects static helpers for screen units, the app version, inflating zlib data, null checks,
 * date and number text, a letter-to-colour table, network checks, joining people or groups with
 * semicolons, and hiding the keyboard. showListPopupWindow builds a drop-down list and stores it
 * in a static field. popupWindowDismiss, getPopupWindow and setPopupWindowDismiss then act on that
 * stored window, so the first and last of these need a show call first. The colour table is a
 * static map that is refilled in place on each call.
 */
package com.cymevio.scheck.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cymevio.scheck.R;
import com.cymevio.scheck.SCheckApplication;
import com.cymevio.scheck.bean.EnterpriseUserBean;
import com.cymevio.scheck.bean.EnterpriseUserGroup;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.InflaterInputStream;

/**
 * 通用工具
 */
public class CommonUtil {

    /**
     * Holds the last popup shown; a new show replaces the reference without dismissing the earlier
     * one.
     */
    private static PopupWindow popupWindow;
    /**
     * Created on the first getColorMap call and returned itself, so callers share this one map.
     */
    private static Map<String, String> map;

    /**
     * dp转像素
     *
     * @param res   Resources
     * @param value int
     * @return int
     */
    public static int dpToPx(Resources res, int value) {
        // applyDimension returns a float and the cast truncates it. At density 1.5, 10 dp gives 15
        // px and 3 dp gives 4.5, truncated to 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, res.getDisplayMetrics());
    }

    /**
     * 获取版本号
     *
     * @param context Context
     * @return String
     */
    public static String getVersion(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            String version = info.versionName;
            return "version " + version;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is returned whenever the package lookup throws.
        return "未知版本";
    }

    /**
     * 数据解压
     */
    public static String unzipData(InputStream input, int size) {
        try {
            // InflaterInputStream expects zlib-wrapped deflate data; closing it later also closes
            // the given input stream.
            InflaterInputStream decompressor = new InflaterInputStream(input);
            // size only sets the chunk length for reading; it does not cap the output, and zero or
            // a negative size falls back to 1024 bytes.
            int bufferSize = size > 0 ? size : 1024;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[bufferSize];
            int len = decompressor.read(buf);
            while (-1 != len) {
                out.write(buf, 0, len);
                len = decompressor.read(buf);
            }
            decompressor.close();
            byte[] decompressed = bufferSize == 0 ? new byte[0] : out.toByteArray();
            // Read as characters, so a character whose bytes span two chunks is decoded whole.
            Reader is = new InputStreamReader(new ByteArrayInputStream(decompressed));
            StringBuffer sb = new StringBuffer();
            int len2 = 0;
            char[] buffer = new char[1024 * 4];
            while ((len2 = is.read(buffer)) != -1) {
                sb.append(buffer, 0, len2);
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null is returned on any IOException, including a ZipException from corrupt compressed
        // data.
        return null;
    }

    /**
     * 字符串是否为空,null也返回true
     *
     * @param str String
     * @return boolean
     */
    public static boolean checkNull(String str) {
        // The literal text "null" also counts as empty, while whitespace such as " " does not.
        return str == null || "null".equals(str) || str.length() <= 0;
    }

    /**
     * 获取屏幕的宽度
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // This is the default display's width in pixels for the current orientation.
        return outMetrics.widthPixels;
    }

    /**
     * 格式化价格，不保留小数
     *
     * @param price double
     * @return String
     */
    public static String getPrice(double price) {
        // DecimalFormat rounds half-even by default, so 2.5 gives "2", 3.5 gives "4" and 2.6 gives
        // "3".
        DecimalFormat format = new DecimalFormat("0");
        return format.format(price);
    }

    /**
     * 格式化时间
     */
    public static String formatDateTitle(Date date) {
        // Gives eight digits with no separators: a four-digit year, then a zero-padded month and
        // day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(date);
    }

    /**
     * 格式化时间，只有年月日
     */
    public static String formatDate(Date date) {
        // Month and day are not zero-padded here, unlike formatDateHour.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/M/d");
        return sdf.format(date);
    }

    /**
     * 格式化时间，年月日加零点时间
     *
     * @param date Date
     * @return String
     */
    public static String formatDateHour(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        // The date part is zero-padded and midnight is always appended, whatever time the Date
        // holds.
        return sdf.format(date) + " 00:00:00";
    }

    /**
     * 添加小时
     */
    public static String DateAddHour(String Date) {
        // The text is appended as is, with no check that it holds a date.
        return Date + " 00:00:00";
    }

    /**
     * 数组转集合
     */
    public static List<String> arrayToList(String datas) {
        // String.split drops trailing empty pieces but keeps inner ones, so "a,,b," gives [a, "",
        // b], and "" gives a list holding one empty string.
        String[] strs = datas.split(",");
        List<String> list = new ArrayList<String>();
        for (String s : strs) {
            list.add(s);
        }
        return list;
    }

    /**
     * 根据首字符获取颜色值
     *
     * @return Map
     */
    public static Map<String, String> getColorMap() {
        if (map == null) {
            map = new HashMap<>();
        }
        // All 36 entries are written again on every call, so a caller's change to a letter or
        // digit key lasts only until the next call; only lowercase letters and digits are keys.
        map.put("a", "#ef5350");
        map.put("b", "#EC407A");
        map.put("c", "#AB47BC");
        map.put("d", "#7E57C2");
        map.put("e", "#5C6BC0");
        map.put("f", "#42A5F5");
        map.put("g", "#29B6F6");
        map.put("h", "#26C6DA");
        map.put("i", "#26A69A");
        map.put("j", "#66BB6A");
        map.put("k", "#9CCC65");
        map.put("l", "#25D366");
        map.put("m", "#0077B5");
        map.put("n", "#3aaf85");
        map.put("o", "#FFA726");
        map.put("p", "#FF7043");
        map.put("q", "#8D6E63");
        map.put("r", "#BDBDBD");
        map.put("s", "#78909C");
        map.put("t", "#ff5252");
        map.put("u", "#FF4081");
        map.put("v", "#E040FB");
        map.put("w", "#7C4DFF");
        map.put("x", "#536DFE");
        map.put("y", "#448AFF");
        map.put("z", "#40C4FF");
        map.put("1", "#00838F");
        map.put("2", "#FBC02D");
        map.put("3", "#1abc9c");
        map.put("4", "#2ecc71");
        map.put("5", "#3498db");
        map.put("6", "#F57F17");
        map.put("7", "#9b59b6");
        map.put("8", "#2980b9");
        map.put("9", "#e67e22");
        map.put("0", "#2c3e50");
        return map;
    }


    /**
     * 字符串转小写
     */
    public static String toLowerString(String text) {
        int length = text.length();
        for (int i = 0; i < length; i++) {
            // Each one-character piece is lowercased with the default locale and spliced back only
            // when it changed, so "AbC" becomes "abC" at i=0 and "abc" at i=2.
            String begin = text.substring(i, i + 1);
            String last = text.substring(i, i + 1).toLowerCase();
            if (!begin.equals(last)) {
                text = text.substring(0, i) + last + text.substring(i + 1);
            }
        }
        return text;
    }


    /**
     * 判断网络是否可用
     *
     * @param showMessage boolean
     * @return boolean
     */
    public static boolean isNetWorkAvailable(boolean showMessage) {
        // The application context is used, so callers need no context of their own.
        ConnectivityManager connectivity = (ConnectivityManager) SCheckApplication.getInstance().getApplicationContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        boolean isFlag = false;
        NetworkInfo tempNetworkInfo = connectivity.getActiveNetworkInfo();
        // A network that is available but not yet connected still counts as usable here.
        if (tempNetworkInfo != null && tempNetworkInfo.isAvailable()) {
            isFlag = true;
        }
        if (!isFlag && showMessage) {
            // The toast is shown only when the network is unusable and the caller asked for a
            // message.
            ToastUtil.showMessage("网络连接不可用，请检查网络");
        }
        return isFlag;
    }

    /**
     * 显示选择器
     *
     * @param context  Context
     * @param view     View
     * @param datas    List
     * @param listener OnItemClickListener
     */
    public static void showListPopupWindow(final Context context, View view, List<String> datas, AdapterView.OnItemClickListener listener) {
        View textEntryView = View.inflate(context, R.layout.item_type_popupwindow, null);
        textEntryView.setBackgroundResource(R.color.transparent);
        ListView listView = textEntryView.findViewById(R.id.listView);
        listView.setOnItemClickListener(listener);
        listView.setBackgroundResource(R.drawable.shape_bg_listview);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context,
                R.layout.simple_list_item, R.id.text, datas);
        listView.setAdapter(arrayAdapter);
        // The width is fixed at 100 dp and the height wraps the list.
        popupWindow = new PopupWindow(textEntryView, dpToPx(context.getResources(), 100), ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Together with outside touch and focus, a background drawable lets a touch outside the
        // window or the back key close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                -1.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f);
        mHiddenAction.setInterpolator(new AccelerateInterpolator());
        mHiddenAction.setDuration(500);
        // The window opens under the anchor view with a 42-pixel downward offset; this is raw
        // pixels, not dp.
        popupWindow.showAsDropDown(view, 0, 42);
    }

    public static void popupWindowDismiss() {
        popupWindow.dismiss();
    }

    public static PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public static void setPopupWindowDismiss(PopupWindow.OnDismissListener listener) {
        popupWindow.setOnDismissListener(listener);
    }

    /**
     * 是否是今天
     *
     * @param time long
     * @return boolean
     */
    public static boolean isToday(long time) {
        try {
            Calendar c = Calendar.getInstance(); // 当时的日期和时间
            int hour;
            int min;
            int sec;
            int today;
            hour = c.get(Calendar.HOUR_OF_DAY); // 当前的小时数
            min = c.get(Calendar.MINUTE); // 当前的分钟数
            sec = c.get(Calendar.SECOND); // 当前的秒数
            // Milliseconds since local midnight, ignoring the current second's fraction. At
            // 09:30:15 this is (32400+1800+15)*1000 = 34215000, well inside the int range.
            today = ((hour * 3600) + (min * 60) + sec) * 1000;
            long now = c.getTimeInMillis();// 当前时间戳
            // True when time falls after today's midnight; a time later than now also gives true,
            // because the difference is negative.
            return now - time < today;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 格式化人员id
     *
     * @param list List
     * @return String
     */
    public static String getUserId(List<EnterpriseUserBean> list) {
        // Ids are joined with ';' and no trailing separator, so ids 3 and 7 give "3;7" and an
        // empty list gives "".
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            EnterpriseUserBean bean = list.get(i);
            if (i != list.size() - 1) {
                stringBuilder.append(bean.getId() + ";");
            } else {
                stringBuilder.append(bean.getId());
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 格式化人员名称
     *
     * @param list List
     * @return String
     */
    public static String getUserName(List<EnterpriseUserBean> list) {
        // This builds names the same way as the ids above, so a single user gives just that name.
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            EnterpriseUserBean bean = list.get(i);
            if (i != list.size() - 1) {
                stringBuilder.append(bean.getName() + ";");
            } else {
                stringBuilder.append(bean.getName());
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 格式化组id
     *
     * @param list List
     * @return String
     */
    public static String getGroupUserId(List<EnterpriseUserGroup> list) {
        // Group ids are joined with ';'; the last one gets no separator.
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            EnterpriseUserGroup bean = list.get(i);
            if (i != list.size() - 1) {
                stringBuilder.append(bean.getGroupId() + ";");
            } else {
                stringBuilder.append(bean.getGroupId());
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 格式化组名称
     *
     * @param list List
     * @return String
     */
    public static String getGroupUserName(List<EnterpriseUserGroup> list) {
        // Group names use the same ';' joining; an empty list gives "".
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            EnterpriseUserGroup bean = list.get(i);
            if (i != list.size() - 1) {
                stringBuilder.append(bean.getGroupName() + ";");
            } else {
                stringBuilder.append(bean.getGroupName());
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 隐藏键盘
     *
     * @param activity Activity
     */
    public static void hideSoftInput(Activity activity) {
        InputMethodManager manager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The decor view's window token targets the whole window. HIDE_NOT_ALWAYS leaves a
        // keyboard open if it was shown with SHOW_FORCED.
        manager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
