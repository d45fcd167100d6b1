/*
 * Returns true only for a 1, then a digit from 3 to 9, then nine more digits, eleven in all; null
 * gives false.
 */
package tortelin.com.yanghuaji.util.widget;

/**
 * 手机号校验：11 位大陆手机号
 */
public class PhoneUtil {
    public static boolean isMobiPhoneNum(String phone) {
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }
}
