/*
 * Pairs a presenter that submits feedback fields and uploads photos as named multipart bodies with
 * a view that is told when each call succeeds, the upload returning avatar beans.
 */
package tortelin.com.yanghuaji.presenter.personalCenter;

import tortelin.com.yanghuaji.base.presenter.BaseContract;
import tortelin.com.yanghuaji.model.ImageModel;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface FeedbackActContract {

    interface Presenter extends BaseContract.Presenter {

        void feedback(Map<String, Object> params);

        void addPhotos(Map<String, RequestBody> params);

    }

    interface View extends BaseContract.View<Presenter> {

        void feedbackSuccess();

        void addPhotosSuccess(List<ImageModel.AvatarBean> avatarList);
    }

}
