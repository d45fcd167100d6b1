/*
 * Single string status field, read through its getter.
 */
package tortelin.com.yanghuaji.model;

/**
 * setCheckBox 返回的开关状态，"1" 为开
 */
public class CheckboxStatusModel {
    private String MoistureMode;

    public String getMoistureMode() {
        return MoistureMode;
    }
}
