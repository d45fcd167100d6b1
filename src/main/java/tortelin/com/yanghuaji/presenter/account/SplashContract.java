/*
 * Contract for the splash screen: the presenter loads image entries, and the view receives them as
 * a list of SplashModel.ListBean items.
 */
package tortelin.com.yanghuaji.presenter.account;

import tortelin.com.yanghuaji.base.presenter.BaseContract;
import tortelin.com.yanghuaji.model.SplashModel;

import java.util.List;

public interface SplashContract {
    interface View extends BaseContract.View<Presenter>{
        void loadImageSuccess(List<SplashModel.ListBean> listBeans);
    }
    interface Presenter extends BaseContract.Presenter {
        void loadImage();
    }
}
