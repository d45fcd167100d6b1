/*
 * Declares a presenter that loads diary detail from a single string argument and deletes one diary
 * item by record id, plus the view callbacks for each success.
 */
package tortelin.com.yanghuaji.presenter.plantingDiary;

import tortelin.com.yanghuaji.base.presenter.BaseContract;
import tortelin.com.yanghuaji.model.DiaryDetailModel;

public interface DiaryDetailContract {

    interface Presenter extends BaseContract.Presenter {
        void getDiaryDetail(String token);

        void deleteDiaryItem(String recordId);
    }

    interface View extends BaseContract.View<Presenter> {
        void getDiaryDetailSuccess(DiaryDetailModel diaryDetail);

        void deleteDiaryItemSuccess();
    }

}
