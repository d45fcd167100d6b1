/*
 * Declares the presenter requests and view callbacks for editing the personal profile: loading the
 * address list, uploading a portrait as multipart parts and saving the profile fields. Each
 * request has one matching success callback, and no failure callback is declared.
 */
package tortelin.com.yanghuaji.presenter.personalCenter;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import tortelin.com.yanghuaji.base.presenter.BaseContract;
import tortelin.com.yanghuaji.model.AddressModel;
import tortelin.com.yanghuaji.model.ImageModel;
import tortelin.com.yanghuaji.model.db.User;

/**
 * 编辑资料：省市列表、上传头像、保存资料
 */
public interface EditPersonalDataContract {

    interface Presenter extends BaseContract.Presenter {
        void getAddress();

        void uploadPortrait(Map<String, RequestBody> params);

        void modifyPersonalData(Map<String, String> params);
    }

    interface View extends BaseContract.View<Presenter> {
        void getAddressSuccess(List<AddressModel> addressList);

        void uploadPortraitSuccess(ImageModel.AvatarBean avatar);

        void modifyPersonalDataSuccess(User user);
    }
}
