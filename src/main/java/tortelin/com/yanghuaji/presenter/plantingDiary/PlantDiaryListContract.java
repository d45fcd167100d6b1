/*
 * Declares one paged diary-list request, keyed by user id and farm device id with page and
 * interval as strings, and its success callback.
 */
package tortelin.com.yanghuaji.presenter.plantingDiary;

import tortelin.com.yanghuaji.base.presenter.BaseContract;
import tortelin.com.yanghuaji.model.DiaryListModel;

public interface PlantDiaryListContract {

    interface Presenter extends BaseContract.Presenter {
        void getDiaryList(String userId, String page, String interval, String farmDeviceId);
    }

    interface View extends BaseContract.View<Presenter> {
        void getDiaryListSuccess(DiaryListModel plantingList);
    }

}
