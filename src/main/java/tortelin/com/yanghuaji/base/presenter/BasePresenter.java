/*
 * Base presenter that holds its view from construction until destroy() clears it. After destroy,
 * getView() returns null, so subclasses must check the result in late callbacks.
 */
package tortelin.com.yanghuaji.base.presenter;

import tortelin.com.yanghuaji.model.BaseRspModel;

/**
 * Presenter 基类：构造时保存 View（子类在字段初始化时就读 getView()）
 */
public class BasePresenter<T extends BaseContract.View> implements BaseContract.Presenter {
    private T mView;

    public BasePresenter(T view) {
        mView = view;
    }

    protected T getView() {
        return mView;
    }

    /** 返回码 "200" 为成功 */
    protected boolean isSuccess(BaseRspModel rspModel) {
        return "200".equals(rspModel.getReturnCode());
    }

    @Override
    public void destroy() {
        mView = null;
    }
}
