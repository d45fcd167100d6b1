/*
 * Declares the calls a page uses to switch its placeholder between error, network-error, empty,
 * loaded and loading states, and to set empty text.
 */
package tortelin.com.yanghuaji.util.widget;

import androidx.annotation.StringRes;

/**
 * <p>
 * PlaceHolderView 定义各个页面触发事件使用接口
 * </p>
 */

public interface PlaceHolderView {
    void triggerError(@StringRes int res);

    void triggerNetError();

    void triggerOkOrEmpty(boolean hasData);

    void triggerEmpty();

    void triggerOk();

    void triggerLoading();

    void setEmptyText(int textId);
}
