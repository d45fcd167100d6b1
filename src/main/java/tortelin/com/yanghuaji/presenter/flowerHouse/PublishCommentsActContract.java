/*
 * Contract for the comment and reply screen: the presenter uploads photos as a map of request
 * bodies and posts comments, replies and their special variants from parameter maps, and the view
 * gets one success callback per action, with the upload result model for photos.
 */
package tortelin.com.yanghuaji.presenter.flowerHouse;

import tortelin.com.yanghuaji.base.presenter.BaseContract;
import tortelin.com.yanghuaji.model.ImageUploadRspModel;

import java.util.Map;

import okhttp3.RequestBody;

public interface PublishCommentsActContract {
    interface View extends BaseContract.View<Presenter> {

        void addPhotosSuccess(ImageUploadRspModel model);

        void publishCommentsSuccess();

        void publishReplySuccess();

        void specialReplySuccess();

        void specialCommentSuccess();

    }

    interface Presenter extends BaseContract.Presenter {

        void addPhotos(Map<String, RequestBody> partMap);

        void publishComments(Map<String, Object> map);

        void publishReply(Map<String, Object> map);

        void specialReply(Map<String, Object> map);

        void specialComment(Map<String, Object> map);
    }
}
