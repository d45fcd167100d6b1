/*
 * Converts "HH:mm" strings into hours and minutes or into seconds, either as plain arithmetic or
 * through the local time zone, and turns second timestamps into date strings.
 */
package tortelin.com.yanghuaji.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具："HH:mm" 与秒数之间的换算
 */
public class DateUtils {

    /** 补零到两位 */
    public static String formatTime(int time) {
        // Example: 7 becomes "07" and 12 stays "12".
        return time < 10 ? "0" + time : String.valueOf(time);
    }

    /** "HH:mm" -> {时, 分} */
    public static int[] getHourAndMinute(String time) {
        String[] parts = time.split(":");
        // Spaces around each part are trimmed; a string without ':' has no second part and throws.
        return new int[]{Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim())};
    }

    /** "HH:mm" -> 当天的秒数，不计时区 */
    public static long getTimeSecondNoZone(String time) {
        int[] hm = getHourAndMinute(time);
        // Example: "08:30" gives 8*3600 + 30*60 = 30600.
        return hm[0] * 3600L + hm[1] * 60L;
    }

    /** "HH:mm" 按本地时区解析后的秒数 */
    public static long getTimeSecond(String time) {
        try {
            // With only hours and minutes, the date is 1 January 1970 local time. So at UTC+8,
            // "08:30" gives 1800. A parse failure returns 0.
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).parse(time).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    /** 秒级时间戳 -> "yyyy-MM-dd HH:mm" */
    public static String timedate(String timeline) {
        // Seconds are multiplied by 1000 for Date; a non-numeric string throws.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                .format(new Date(Long.parseLong(timeline) * 1000));
    }
}
