/*
 * Shows the operation log of a shared device. show() starts the screen with the device id and
 * phone number as extras, initWidget reads them and builds the list with an empty-state view, and
 * initData asks the presenter for the log using the stored account token. The presenter answers
 * through querryOptLogSuccess, which fills the adapter, and through showLoading and hideLoading,
 * which drive a modal dialog. The adapter field is set only in initWidget and must exist before a
 * success callback arrives.
 */
package tortelin.com.yanghuaji.ui.intelligentPlanting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.base.Application;
import tortelin.com.yanghuaji.base.RecyclerAdapter;
import tortelin.com.yanghuaji.base.presenter.PresenterActivity;
import tortelin.com.yanghuaji.model.ShareOpLogModel;
import tortelin.com.yanghuaji.presenter.intelligentPlanting.ShareOptLogContact;
import tortelin.com.yanghuaji.presenter.intelligentPlanting.ShareOptLogPresenter;
import tortelin.com.yanghuaji.util.DateUtils;
import tortelin.com.yanghuaji.util.LogUtil;
import tortelin.com.yanghuaji.util.UiTool;
import tortelin.com.yanghuaji.util.persistence.Account;
import tortelin.com.yanghuaji.util.widget.EmptyView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

/**
 * 分享的操作日志展示
 */
public class ShareOptLogActivity extends PresenterActivity<ShareOptLogContact.Presenter> implements ShareOptLogContact.View {
    private static final String TAG = "ShareOptLogActivity";
    private static String FRESH_TAG = "RECYCLER_FRESH_TAG";
    @BindView(R.id.empty_opt)
    EmptyView empty_opt;
    @BindView(R.id.rv_opt)
    RecyclerView rv_opt;//展示操作日志

    private RecyclerAdapter<ShareOpLogModel.ListBean> mAdapter;

    private int page = 1;
    private List<ShareOpLogModel.ListBean> shareOpLogModels = null;

    private String equipId = "";//展示的设备id
    private String sharePhone = "";//分享的手机号
    @Override
    public void querryOptLogSuccess(List<ShareOpLogModel.ListBean> shareOpLogModels) {
        // The adapter replaces any rows shown before rather than appending, so a repeated query
        // shows only the newest result.
        this.shareOpLogModels = shareOpLogModels;
        mAdapter.replace(shareOpLogModels);
        // With at least one row the placeholder switches to the list; an empty list shows the
        // empty image and text set in initWidget.
        mPlaceHolderView.triggerOkOrEmpty(mAdapter.getItemCount() > 0);
    }


    @Override
    protected ShareOptLogContact.Presenter initPresenter() {
        return new ShareOptLogPresenter(this);
    }




    /**
     * These two extra keys must match the ones read in initWidget; a null or empty equipment id
     * leads to the toast branch there.
     */
    public static void show(Context mContext, String equipmentID, String sharePhone) {
        Intent mIntent = new Intent(mContext, ShareOptLogActivity.class);
        mIntent.putExtra("OP_LOG_EID", equipmentID);
        mIntent.putExtra("SHARE_PHONE", sharePhone);
        mContext.startActivity(mIntent);
    }
    @OnClick(R.id.img_back)
    void onBackClick() {
        finish();
    }
    @Override
    protected void initWidget() {
        super.initWidget();

        equipId = getIntent().getStringExtra("OP_LOG_EID");
        sharePhone = getIntent().getStringExtra("SHARE_PHONE");
        LogUtil.d(TAG,"equipmentID:"+equipId + "=sharePhone=" + sharePhone);
        // Without a device id only the toast is shown; the layout manager, adapter and empty view
        // stay unset.
        if(TextUtils.isEmpty(equipId)){
            Application.showToast("设备ID为空，请稍后重试");
        }else{
            rv_opt.setLayoutManager(new LinearLayoutManager(this));
            // Every row returns the same layout id as its view type, so the adapter creates only
            // OptViewHolder instances.
            rv_opt.setAdapter(mAdapter = new RecyclerAdapter<ShareOpLogModel.ListBean>() {
                @Override
                protected int getItemViewType(int position, ShareOpLogModel.ListBean listBean) {
                    return R.layout.item_opt_log;
                }

                @Override
                protected ViewHolder<ShareOpLogModel.ListBean> onCreateViewHolder(View root, int viewType) {
                    return new OptViewHolder(root);
                }
            });

            // The empty view is tied to the recycler and registered as the placeholder that
            // querryOptLogSuccess toggles.
            empty_opt.bind(rv_opt);
            empty_opt.setEmptyImg(R.mipmap.img_equipment_empty);
            empty_opt.setEmptyText(R.string.share_device_list_empty_text);
            setPlaceHolderView(empty_opt);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The query sends the saved account token, two fixed string arguments, and the device id
        // and phone read from the intent.
        mPresenter.querryOptLog(Account.getToken(),"0","0",equipId,sharePhone);
    }

    @Override
    protected boolean canSwipe() {
        return true;
    }

    class OptViewHolder extends RecyclerAdapter.ViewHolder<ShareOpLogModel.ListBean> {
        @BindView(R.id.tv_opt_userName)
        TextView tv_opt_userName;
        @BindView(R.id.tv_opt_details)
        TextView tv_opt_details;
        @BindView(R.id.tv_opt_time)
        TextView tv_opt_time;

        public OptViewHolder(View itemView) {
            super(itemView);

        }

        @Override
        protected void onBind(ShareOpLogModel.ListBean listBean) {
            tv_opt_userName.setText(listBean.getNickName());
            tv_opt_details.setText(listBean.getMsg());
            // The raw timeline value is turned into display text by DateUtils.timedate before it
            // is shown.
            tv_opt_time.setText(DateUtils.timedate(listBean.getTimeline()));
        }
    }

    private Dialog dialog = null;
    @Override
    public void showLoading() {
        // A new dialog is created on each call and the field keeps only the latest, so hideLoading
        // dismisses that one; touching outside it does not close it.
        dialog = UiTool.createLoadingDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void showError(int strId) {
        super.showError(strId);
    }

    @Override
    public void hideLoading() {
        // The null and isShowing checks let hideLoading run before any showLoading, or twice in a
        // row, without error.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_share_op_log;
    }
}
