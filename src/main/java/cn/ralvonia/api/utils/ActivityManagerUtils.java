/*
 * Keeps a process-wide, lazily created list of live activities in the order they were added, so
 * the last element is the newest page. Base activities add themselves on create and remove
 * themselves on destroy; the pop methods walk from the end and both remove and finish activities,
 * so the later removeActivity call from onDestroy finds nothing to remove. Only getInstance is
 * synchronized; the list itself is a plain ArrayList.
 */
package cn.ralvonia.api.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 栈管理。JkApiBaseActivity 创建时入栈、销毁时出栈，栈顶为最后打开的页面。
 */
public class ActivityManagerUtils {

    private static ActivityManagerUtils instance;

    private final List<Activity> activityStack = new ArrayList<>();

    private ActivityManagerUtils() {
    }

    public static synchronized ActivityManagerUtils getInstance() {
        if (instance == null) {
            instance = new ActivityManagerUtils();
        }
        return instance;
    }

    /**
     * 入栈
     */
    public void pushActivity(Activity activity) {
        // Duplicate pushes are ignored, so each activity appears at most once.
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * 出栈（不 finish），页面销毁时调用
     */
    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 结束栈顶的 Activity
     */
    public void popActivity() {
        if (activityStack.isEmpty()) {
            return;
        }
        Activity activity = activityStack.remove(activityStack.size() - 1);
        activity.finish();
    }

    /**
     * 结束栈中所有该类的 Activity
     */
    public void popSpecialActivity(Class<?> cls) {
        // Iterating backwards keeps the remaining indices valid while entries are removed.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (activity.getClass().equals(cls)) {
                activityStack.remove(i);
                activity.finish();
            }
        }
    }

    /**
     * 从栈顶开始依次结束 Activity，直到类名（getSimpleName）为 simpleName 的 Activity 为止，该 Activity 保留
     */
    public void popUntilSpecialActivity(String simpleName) {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            // A match returns before removal; if no class matches, every activity in the stack is
            // finished.
            if (activity.getClass().getSimpleName().equals(simpleName)) {
                return;
            }
            activityStack.remove(i);
            activity.finish();
        }
    }

    /**
     * 结束栈中所有 Activity
     */
    public void popAllActivities() {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.remove(i);
            activity.finish();
        }
    }
}
