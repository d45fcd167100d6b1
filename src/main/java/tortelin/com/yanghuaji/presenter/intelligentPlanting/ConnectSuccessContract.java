/*
 * Has the same shape as the photo contract used when adding equipment: the presenter fetches a
 * photo by token and equipment id, and the view receives the EquipmentPhotoModel on success.
 */
package tortelin.com.yanghuaji.presenter.intelligentPlanting;

import tortelin.com.yanghuaji.base.presenter.BaseContract;
import tortelin.com.yanghuaji.model.EquipmentPhotoModel;

public interface ConnectSuccessContract {
    public interface View extends BaseContract.View<Presenter>{
        void getEquipmentPhotoSuccess(EquipmentPhotoModel photoModel);
    }

    public interface Presenter extends BaseContract.Presenter{
        void getEquipmentPhoto(String token, String equId);
    }
}
