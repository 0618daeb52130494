/*
 * Static helpers shared across screens: dp to pixel conversion, screen and status bar sizes, the
 * app's versionCode, and display text for server timestamps. The private parse gives null for null
 * or unparsable text; both relative-time methods then return the input unchanged, or "" for null.
 * calculateShowCheckAllText estimates the wrapped line count from the screen width to decide
 * whether a post is folded.
 */
package com.belmera.kumababy.kumautils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.TypedValue;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 常用工具: 尺寸换算、屏幕尺寸、时间显示、版本号。服务器时间为 "yyyy-MM-dd HH:mm:ss"。
 */

public class KuMaUtils {

    private static final String SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds to nearest before the int cast truncates. For example, 10dp at density
        // 2.625 is 26.25 + 0.5 = 26.75, which gives 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 状态栏高度(px), 没有该资源时为0
     */
    public static int calcStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists, which is why the result is checked
        // against > 0.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * 本地版本号(versionCode), 与服务器的 versionId 比较
     */
    public static int getLocalVersionCode(Context context) {
        try {
            // If the app's own package is not found, 0 is returned, which is lower than any real
            // version.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * "yyyy-MM-dd HH:mm:ss"(或 "yyyy-MM-dd") 转为 "yyyy-MM-dd", 无法解析时返回""
     */
    public static String dateFormat(String date) {
        // Parsing with the short pattern stops after the day field and ignores a trailing time, so
        // a full server timestamp keeps only its yyyy-MM-dd part. A null date also lands in the
        // catch.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return sdf.format(sdf.parse(date));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A new SimpleDateFormat per call avoids sharing a formatter, which is not thread-safe. The
     * device's default time zone applies.
     */
    private static Date parse(String date) {
        if (date == null) return null;
        try {
            return new SimpleDateFormat(SERVER_PATTERN).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 按日历天显示: 今天为"刚刚"/"N分钟前"/"N小时前", 然后"昨天"、"前天"、"N天前"(十天内), 更早为日期。
     * 无法解析时原样返回。
     */
    public static String friendly_time(String time) {
        Date date = parse(time);
        if (date == null) return time == null ? "" : time;
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar now = Calendar.getInstance();
        // today becomes midnight at the start of the current day. It separates same-day times,
        // which get minute or hour labels, from earlier ones, which get day labels.
        Calendar today = (Calendar) now.clone();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        // Future times also take this branch: minutes comes out negative, which is below 1, so
        // they show 刚刚.
        if (!then.before(today)) {
            long minutes = (now.getTimeInMillis() - then.getTimeInMillis()) / 60000;
            if (minutes < 1) return "刚刚";
            if (minutes < 60) return minutes + "分钟前";
            // For example, 150 minutes gives 150 / 60 = 2, so 2小时前.
            return minutes / 60 + "小时前";
        }
        // Days are counted back from today's midnight, plus one. 23:00 yesterday is 1 hour before
        // midnight: 0 + 1 = 1, so 昨天. 10:00 two days back is 38 hours before: 1 + 1 = 2, so 前天.
        int days = (int) ((today.getTimeInMillis() - then.getTimeInMillis()) / (24 * 3600 * 1000L)) + 1;
        if (days == 1) return "昨天";
        if (days == 2) return "前天";
        // Counts from 3 to 10 are printed as N天前; 11 or more fall through to a plain date.
        if (days <= 10) return days + "天前";
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * 朋友圈时间: 按经过的时间显示"刚刚"/"N分钟前"/"N小时前"/"N天前"(一周内), 更早为"yyyy-MM-dd HH:mm"
     */
    public static String timeLogic(String time) {
        Date date = parse(time);
        if (date == null) return time == null ? "" : time;
        // Counts elapsed seconds, not calendar days. 30 hours ago is 108000 s, and 108000 / 86400
        // = 1 gives 1天前 even when friendly_time would say 前天.
        long seconds = (System.currentTimeMillis() - date.getTime()) / 1000;
        if (seconds < 60) return "刚刚";
        if (seconds < 3600) return seconds / 60 + "分钟前";
        if (seconds < 24 * 3600) return seconds / 3600 + "小时前";
        // Below 604800 s, so at most 6天前 is shown; 7 full days switches to the date.
        if (seconds < 7 * 24 * 3600) return seconds / (24 * 3600) + "天前";
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }

    /**
     * 正文是否超过四行(需显示"全文"): 按屏宽减去头像与边距(70dp)、15sp字号估算行数,
     * 汉字按一个字宽、其他字符按半个字宽计算, 换行另起一行。
     */
    public static boolean calculateShowCheckAllText(Context context, String content) {
        // Pixels available to the text: screen width minus 70dp.
        float lineWidth = getDisplayWidth(context) - dp2px(context, 70);
        float charWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, context.getResources().getDisplayMetrics());
        int lines = 0;
        // The -1 limit keeps trailing empty strings, so a final newline still costs one extra
        // line.
        for (String paragraph : content.split("\n", -1)) {
            float width = 0;
            for (int i = 0; i < paragraph.length(); i++) {
                // Characters above 0xFF, such as CJK, count as a full 15sp; Latin letters and
                // digits count as half. At 1080px and density 3 with font scale 1, lineWidth is
                // 1080 - 210 = 870 and charWidth is 45. 20 Chinese characters then measure 900,
                // and ceil(900 / 870) gives 2 lines.
                width += paragraph.charAt(i) > 0xFF ? charWidth : charWidth / 2;
            }
            lines += Math.max(1, (int) Math.ceil(width / lineWidth));
            // Returns as soon as a fifth line is reached; exactly four lines returns false.
            if (lines > 4) return true;
        }
        return false;
    }
}
