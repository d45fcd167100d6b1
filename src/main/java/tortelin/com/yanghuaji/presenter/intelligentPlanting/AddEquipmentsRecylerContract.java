/*
 * Pairs a view and presenter for fetching an equipment photo: the presenter takes a token and an
 * equipment id, and the view receives the resulting EquipmentPhotoModel on success.
 */
package tortelin.com.yanghuaji.presenter.intelligentPlanting;

import tortelin.com.yanghuaji.base.presenter.BaseContract;
import tortelin.com.yanghuaji.model.EquipmentPhotoModel;

public interface AddEquipmentsRecylerContract {
    public interface View extends BaseContract.View<Presenter>{
        void getEquipmentPhotoSuccess(EquipmentPhotoModel photoModel);
    }


    public interface Presenter extends BaseContract.Presenter{
        void getEquipmentPhoto(String token, String equId);
    }
}
