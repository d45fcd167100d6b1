/*
 * Contract for publishing a trend post: the presenter uploads photos from a map of request bodies
 * and publishes from a parameter map, and the view receives the upload model or a success signal.
 */
package tortelin.com.yanghuaji.presenter.flowerHouse;

import tortelin.com.yanghuaji.base.presenter.BaseContract;
import tortelin.com.yanghuaji.model.ImageUploadRspModel;

import java.util.Map;

import okhttp3.RequestBody;

public interface PublishTrendsActContract {
    interface View extends BaseContract.View<Presenter>{
     void addPhotosSuccess(ImageUploadRspModel imageUploadRspModel);
     void publishTrendsSuccess();
    }
    interface Presenter extends BaseContract.Presenter{
        void addPhotos(Map<String,RequestBody> map);
        void publishTrends(Map<String, Object> map);
    }
}
