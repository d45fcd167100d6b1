/*
 * Shared string keys for image-selector options, plus one integer result code.
 */
package boc.com.imgselector.constant;

public interface Constants {
    String IS_SINGLE = "is_single";
    String MAX_SELECT_COUNT = "max_select_count";
    String IS_CONFIRM = "is_confirm";
    String POSITION = "position";

    int RESULT_CODE = 18;
}
