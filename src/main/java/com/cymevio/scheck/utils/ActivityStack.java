/*
 * Keeps one shared stack of BaseActivity screens, with the newest on top, and lets callers read
 * the top, remove entries, finish entries by class or all at once, and test whether any is still
 * running. The stack field is static and is created on the first push, so every caller sees the
 * same list no matter how it reaches the methods. Every method except finishActivity treats a null
 * stack as empty. Removing an entry does not finish it, and most finishing methods leave the entry
 * on the stack.
 */
package com.cymevio.scheck.utils;

import android.app.Activity;

import com.cymevio.scheck.base.BaseActivity;

import java.util.Stack;

/**
 * Activity堆栈
 */
public class ActivityStack {

    /**
     * Only getInstance reads or sets this field; the stack below is static and kept apart from it.
     */
    private static ActivityStack instance = null;
    public static Stack<BaseActivity> stack = null;

    /**
     * 获取ActivityStack的单例对象
     *
     * @return ActivityStack
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                // This second check, inside the lock, stops two threads that both passed the first
                // check from each creating an instance.
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    /**
     * 入栈
     *
     * @param activity activity
     */
    public static void pushActivity(BaseActivity activity) {
        if (stack == null) {
            stack = new Stack<>();
        }
        // add appends at the end, and lastElement treats the end as the top.
        stack.add(activity);
    }

    /**
     * 删除Activity
     *
     * @param activity activity
     */
    public void popActivity(BaseActivity activity) {
        if (activity != null && stack != null && stack.size() > 0) {
            // remove drops only the first equal entry and does not finish the activity.
            stack.remove(activity);
        }
    }

    /**
     * 删除最上面的Activity
     */
    public void popActivity() {
        if (stack != null && stack.size() > 0) {
            BaseActivity activity = stack.lastElement();
            if (activity != null) {
                // The top is finished but stays on the stack until popActivity(activity) is called
                // for it.
                activity.finish();
            }
        }
    }

    /**
     * 获得最上面的Activity
     *
     * @return BaseActivity
     */
    public BaseActivity currentActivity() {
        if (stack != null && stack.size() > 0) {
            return stack.lastElement();
        } else {
            return null;
        }
    }

    /**
     * 关闭所有的Activity，除了参数指定的Activity
     *
     * @param cls Class<?>
     */
    public void popAllActivityExceptOne(Class cls) {
        while (true) {
            BaseActivity activity = currentActivity();
            if (activity == null) {
                break;
            }
            // Stops at the first entry from the top whose exact class matches, so a subclass does
            // not match; entries below it are kept without being finished.
            if (activity.getClass().equals(cls)) {
                break;
            }
            popActivity(activity);
        }
    }

    /**
     * 关闭全部Activity
     */
    public void popAllActivity() {
        while (true) {
            BaseActivity activity = currentActivity();
            if (activity == null) {
                break;
            }
            // Each pass removes the current top, so the loop ends once the stack is empty.
            popActivity(activity);
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {
        if (stack != null && stack.size() > 0) {
            for (Activity activity : stack) {
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * 判断程序是否在后台
     *
     * @return boolean
     */
    public boolean isBackground() {
        try {
            if (stack != null && stack.size() > 0) {
                for (Activity activity : stack) {
                    if (activity != null) {
                        // A single entry that is not finishing means the app is in the foreground.
                        // A null or empty stack, all entries finishing, or any exception all give
                        // true.
                        if (!activity.isFinishing()) {
                            return false;
                        }
                    }
                }
            }
        } catch (Exception ee) {
        }
        return true;
    }

    /**
     * 根据指定类名，关闭Activity
     *
     * @param cls Class<?>
     */
    public void finishActivity(Class<?> cls) {
        // Needs at least one earlier push, because the stack is used without a null check. Only
        // the first match from the bottom is finished and removed. Breaking right after the
        // removal keeps the iterator from seeing the changed stack.
        for (BaseActivity activity : stack) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
                popActivity(activity);
                break;
            }
        }
    }

}
