/*
 * Fetches topic data for a SpecialContract view from the remote API: the subject category list, a
 * topic list driven by a parameter map, and a topic list filtered by keyword. Each request is
 * built by Network.remote(), composed with RxSchedulers.io_main(), and consumed by an ObserverImpl
 * bound to the same view. That observer's onNext runs first on every response. Data reaches the
 * view only when isSuccess accepts the response. On error the loading indicator is hidden and the
 * throwable is logged as JSON.
 */
package tortelin.com.yanghuaji.presenter.flowerHouse;

import tortelin.com.yanghuaji.base.presenter.BasePresenter;
import tortelin.com.yanghuaji.model.BaseRspModel;
import tortelin.com.yanghuaji.model.SpecialListModel;
import tortelin.com.yanghuaji.model.SubjectModel;
import tortelin.com.yanghuaji.net.Network;
import tortelin.com.yanghuaji.net.ObserverImpl;
import tortelin.com.yanghuaji.net.RxSchedulers;
import tortelin.com.yanghuaji.util.LogUtil;

import com.google.gson.Gson;

import java.util.Map;

public class SpecialPresenter extends BasePresenter<SpecialContract.View>
        implements SpecialContract.Presenter{
    private static final String TAG = "SpecialPresenter";
    /**
     * Read back from getView() after super(view), so the callbacks below use the view that the
     * base presenter holds rather than the raw constructor argument.
     */
    private SpecialContract.View view;

    public SpecialPresenter(SpecialContract.View view) {
        super(view);
        this.view = getView();
    }

    @Override
    public void getSubjectCat() {
        Network.remote()
                .getSubjectCat()
                .compose(RxSchedulers.io_main())
                .subscribe(new ObserverImpl<BaseRspModel<SubjectModel>>(view) {
                    @Override
                    public void onNext(BaseRspModel<SubjectModel> subjectModelBaseRspModel) {
                        // The base observer's onNext runs before the success check on every
                        // response, including responses that isSuccess later rejects.
                        super.onNext(subjectModelBaseRspModel);
                        LogUtil.d(TAG, "communityCommon/subjectCat_get专题分类："
                                + new Gson().toJson(subjectModelBaseRspModel));
                        // A rejected response is only logged: the view gets no success callback
                        // and nothing in this method hides loading for it.
                        if (isSuccess(subjectModelBaseRspModel)) {
                            view.getSubjectCatSuccess(subjectModelBaseRspModel.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError is not called, so ObserverImpl's own error handling is
                        // skipped; hiding loading here keeps the view from being left in a loading
                        // state after a failed call.
                        view.hideLoading();
                        LogUtil.d(TAG, "communityCommon/subjectCat_get专题分类(onError)："
                                + new Gson().toJson(e));
                    }
                });
    }

    @Override
    public void getSpecialList(Map<String, Object> map) {
        // Logs the whole request map as JSON before the call, so the log shows exactly what was
        // sent.
        LogUtil.d(TAG, "communityCommon/subjectList_post入参:" + new Gson().toJson(map));
        Network.remote()
                .getSpecialList(map)
                .compose(RxSchedulers.io_main())
                .subscribe(new ObserverImpl<BaseRspModel<SpecialListModel>>(view) {
                    @Override
                    public void onNext(BaseRspModel<SpecialListModel> specialListModelBaseRspModel) {
                        super.onNext(specialListModelBaseRspModel);
                        LogUtil.d(TAG, "获取专题列表communityCommon/subjectList_post："
                                + new Gson().toJson(specialListModelBaseRspModel));
                        if (isSuccess(specialListModelBaseRspModel)) {
                            view.getSpecialListSuccess(specialListModelBaseRspModel.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        LogUtil.d(TAG, "获取专题列表communityCommon/subjectList_post onError:"
                                + new Gson().toJson(e));

                    }
                });
    }

    @Override
    public void querryKeywordSubject(String keyword) {
        LogUtil.d(TAG, "communityCommon/subjectList_post专题列表页根据特定关键字显示内容的入参："
                + keyword);
        Network.remote()
                .querryKeySubjectList(keyword)
                .compose(RxSchedulers.io_main())
                .subscribe(new ObserverImpl<BaseRspModel<SpecialListModel>>(view) {
                    @Override
                    public void onNext(BaseRspModel<SpecialListModel> specialListModelBaseRspModel) {
                        super.onNext(specialListModelBaseRspModel);
                        LogUtil.d(TAG, "根据特定关键字获取communityCommon/subjectList_post："
                                + new Gson().toJson(specialListModelBaseRspModel));
                        if (isSuccess(specialListModelBaseRspModel)) {
                            // Keyword results go to querryKeywordSubject, not
                            // getSpecialListSuccess, so the view can tell them apart even though
                            // both carry a SpecialListModel.
                            view.querryKeywordSubject(specialListModelBaseRspModel.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        LogUtil.d(TAG, "根据特定关键字获取communityCommon/subjectList_post 失败onError:"
                                + new Gson().toJson(e));
                    }
                });
    }
}
