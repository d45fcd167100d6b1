/*
 * Sends feedback and uploads photos, each behind a loading indicator, and passes the results to
 * the view through a ResultObserver. Photos go up as multipart RequestBody parts, while feedback
 * takes a map of plain objects.
 */
package tortelin.com.yanghuaji.presenter.personalCenter;

import java.util.Map;

import okhttp3.RequestBody;
import tortelin.com.yanghuaji.base.presenter.BasePresenter;
import tortelin.com.yanghuaji.net.Network;
import tortelin.com.yanghuaji.net.ResultObserver;
import tortelin.com.yanghuaji.net.RxSchedulers;

/**
 * 意见反馈：先上传照片，再把文字和照片 id 一起提交
 */
public class FeedbackActPresenter extends BasePresenter<FeedbackActContract.View>
        implements FeedbackActContract.Presenter {
    private final FeedbackActContract.View view = getView();

    public FeedbackActPresenter(FeedbackActContract.View view) {
        super(view);
    }

    @Override
    public void feedback(Map<String, Object> params) {
        view.showLoading();
        Network.remote().feedback(params).compose(RxSchedulers.io_main())
                .subscribe(new ResultObserver<>(view, data -> view.feedbackSuccess()));
    }

    @Override
    public void addPhotos(Map<String, RequestBody> params) {
        view.showLoading();
        // The whole avatar list from the upload is passed on, unlike the portrait upload, which
        // keeps only the first entry.
        Network.remote().addPhotos(params).compose(RxSchedulers.io_main())
                .subscribe(new ResultObserver<>(view, data -> view.addPhotosSuccess(data.getAvatar())));
    }
}
