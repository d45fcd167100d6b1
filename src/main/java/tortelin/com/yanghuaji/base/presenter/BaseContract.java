/*
 * MVP contract: a View shows loading, errors and login conflicts on other devices, and is given
 * exactly one Presenter, whose only required method is destroy for teardown.
 */
package tortelin.com.yanghuaji.base.presenter;

import androidx.annotation.StringRes;

/**
 * MVP的契约
 */

public interface BaseContract {
	interface View<T extends Presenter> {

		// 进度条，开始显示
		void showLoading();

		// 失败时调用，显示error
		void showError(@StringRes int str);

		// 结束时，停止显示
		void hideLoading();

		// 给View设置唯一的Presenter
		void setPresenter(T presenter);

		//当账号在其他设备登录时
		void onConnectionConflict();

	}

	interface Presenter {
		// 只需要定义开始的常用方法
		void destroy();
	}
}
