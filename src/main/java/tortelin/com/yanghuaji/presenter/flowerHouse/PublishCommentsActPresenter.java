/*
 * Sends photo uploads, comments and replies for the comment screen to the remote API. Every method
 * shows loading first, then runs the call on an IO thread and delivers on the main thread. The
 * first three methods use hand-written observers that branch on "200", "9997" or other codes and
 * hide loading in onNext for each code. specialReply and specialComment instead use the
 * RxSchedulers.io_main transformer and ObserverImpl, adding only a success callback after the base
 * handling.
 */
package tortelin.com.yanghuaji.presenter.flowerHouse;

import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.base.Application;
import tortelin.com.yanghuaji.base.presenter.BasePresenter;
import tortelin.com.yanghuaji.model.BaseRspModel;
import tortelin.com.yanghuaji.model.ImageUploadRspModel;
import tortelin.com.yanghuaji.net.Network;
import tortelin.com.yanghuaji.net.ObserverImpl;
import tortelin.com.yanghuaji.net.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.RequestBody;

public class PublishCommentsActPresenter extends BasePresenter<PublishCommentsActContract.View> implements PublishCommentsActContract.Presenter {
    /**
     * Set once from getView() after super(view); the anonymous observers, including the
     * ObserverImpl subclasses, reach it through the outer instance.
     */
    private PublishCommentsActContract.View view = getView();

    public PublishCommentsActPresenter(PublishCommentsActContract.View view) {
        super(view);
    }

    @Override
    public void addPhotos(Map<String, RequestBody> map) {
        view.showLoading();
        Observable<BaseRspModel<ImageUploadRspModel>> observable = Network.remote().uploadImg(map);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseRspModel<ImageUploadRspModel>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseRspModel<ImageUploadRspModel> imageModelBaseRspModel) {
                if (imageModelBaseRspModel.getReturnCode().equals("200")) {
                    ImageUploadRspModel model = imageModelBaseRspModel.getData();
                    view.addPhotosSuccess(model);
                } else if (imageModelBaseRspModel.getReturnCode().equals("9997")) {
                    view.onConnectionConflict();
                } else {
                    Application.showToast(imageModelBaseRspModel.getMsg());
                }
                // Reached for every return code; when the stream then completes normally,
                // onComplete calls hideLoading again, so the view sees it twice per upload.
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                // onComplete does not run after an error, so showError is the only view call after
                // showLoading on this path.
                view.showError(R.string.net_error);

            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });

    }

    /**
     * 发布帖子的评论
     *
     * @param map
     */
    @Override
    public void publishComments(Map<String, Object> map) {
        // The indicator is cleared in onNext for each return code; onComplete here does nothing.
        view.showLoading();
        Network.remote().publishComments(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseRspModel>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseRspModel baseRspModel) {
                if (baseRspModel.getReturnCode().equals("200")) {
                    view.publishCommentsSuccess();
                } else if (baseRspModel.getReturnCode().equals("9997")) {
                    view.onConnectionConflict();
                } else {
                    Application.showToast(baseRspModel.getMsg());
                }
                view.hideLoading();

            }

            @Override
            public void onError(Throwable e) {
                view.showError(R.string.net_error);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 发布帖子的回复
     *
     * @param map
     */
    @Override
    public void publishReply(Map<String, Object> map) {
        view.showLoading();
        // Same flow as publishComments, differing only in the endpoint and the publishReplySuccess
        // callback.
        Network.remote().publishReply(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseRspModel>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseRspModel baseRspModel) {
                if (baseRspModel.getReturnCode().equals("200")) {
                    view.publishReplySuccess();
                } else if (baseRspModel.getReturnCode().equals("9997")) {
                    view.onConnectionConflict();
                } else {
                    Application.showToast(baseRspModel.getMsg());
                }
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                view.showError(R.string.net_error);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    public void specialReply(Map<String, Object> map) {
        view.showLoading();
        // compose applies the shared io_main transformer in place of explicit subscribeOn and
        // observeOn; since onError and onComplete are not overridden, ObserverImpl's own versions
        // handle those events.
        Network.remote().specialReply(map)
                .compose(RxSchedulers.<BaseRspModel>io_main())
                .subscribe(new ObserverImpl<BaseRspModel>(view) {
                    @Override
                    public void onNext(BaseRspModel baseRspModel) {
                        // super.onNext runs first so ObserverImpl's handling of the response
                        // happens before the success check; removing it skips that handling.
                        super.onNext(baseRspModel);
                        // isSuccess is inherited rather than defined here; specialReplySuccess
                        // runs only when it returns true, and otherwise this override adds
                        // nothing.
                        if (PublishCommentsActPresenter.this.isSuccess(baseRspModel)) {
                            // The outer qualifier makes this the presenter's view field, not any
                            // member of the same name in ObserverImpl.
                            PublishCommentsActPresenter.this.view.specialReplySuccess();
                        }
                    }
                });
    }

    @Override
    public void specialComment(Map<String, Object> map) {
        view.showLoading();
        // Mirrors specialReply, with the specialComment endpoint and the specialCommentSuccess
        // callback.
        Network.remote().specialComment(map)
                .compose(RxSchedulers.<BaseRspModel>io_main())
                .subscribe(new ObserverImpl<BaseRspModel>(view) {
                    @Override
                    public void onNext(BaseRspModel baseRspModel) {
                        super.onNext(baseRspModel);
                        if (PublishCommentsActPresenter.this.isSuccess(baseRspModel)) {
                            PublishCommentsActPresenter.this.view.specialCommentSuccess();
                        }
                    }
                });

    }
}
