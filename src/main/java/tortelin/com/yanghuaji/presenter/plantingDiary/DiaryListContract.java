/*
 * Pairs a presenter that loads diary card data for a device id and deletes a diary with view
 * callbacks that receive the card model or a bare deletion signal.
 */
package tortelin.com.yanghuaji.presenter.plantingDiary;

import tortelin.com.yanghuaji.base.presenter.BaseContract;
import tortelin.com.yanghuaji.model.DiaryCardModel;

public interface DiaryListContract {

    interface Presenter extends BaseContract.Presenter {
        void getDiaryData(String deviceId);

        /**
         * Deletes the diary identified by diaryId.
         */
        void deleteDiary(String diaryId);
    }

    interface View extends BaseContract.View<Presenter> {
        void getDiaryDataSuccess(DiaryCardModel diary);

        void deleteDiarySuccess();
    }

}
