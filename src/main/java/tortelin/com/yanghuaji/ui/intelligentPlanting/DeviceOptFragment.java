/*
 * Shows the operation log of one shared device as a list. initArgs takes the device id and phone
 * number from the fragment arguments, initWidget builds the adapter and the empty view, and
 * initData sends the query to the presenter. The presenter reports back through
 * querryOptLogSuccess, which refills the list and switches the placeholder between the list and
 * the empty state. The ids must be read before initData runs, and mAdapter must exist before a
 * result arrives. showLoading and hideLoading put a modal dialog around the request.
 */
package tortelin.com.yanghuaji.ui.intelligentPlanting;

import android.app.Dialog;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.base.Application;
import tortelin.com.yanghuaji.base.RecyclerAdapter;
import tortelin.com.yanghuaji.base.presenter.PrensterFragment;
import tortelin.com.yanghuaji.model.ShareOpLogModel;
import tortelin.com.yanghuaji.presenter.intelligentPlanting.ShareOptLogContact;
import tortelin.com.yanghuaji.presenter.intelligentPlanting.ShareOptLogPresenter;
import tortelin.com.yanghuaji.util.DateUtils;
import tortelin.com.yanghuaji.util.LogUtil;
import tortelin.com.yanghuaji.util.UiTool;
import tortelin.com.yanghuaji.util.persistence.Account;
import tortelin.com.yanghuaji.util.widget.EmptyView;

import butterknife.BindView;

import com.google.gson.Gson;

import java.util.List;

public class DeviceOptFragment extends PrensterFragment<ShareOptLogContact.Presenter> implements ShareOptLogContact.View {


    private static final String TAG = "DeviceOptFragment";
    private static String FRESH_TAG = "RECYCLER_FRESH_TAG";
    @BindView(R.id.empty_opt)
    EmptyView empty_opt;

    private int page = 1;
    @BindView(R.id.rv_opt)
    RecyclerView rv_opt;

    private RecyclerAdapter<ShareOpLogModel.ListBean> mAdapter;
    private List<ShareOpLogModel.ListBean> shareOpLogModels = null;

    /**
     * Stays empty when no arguments are given, so the query is then sent with empty strings.
     */
    private String equipId = "";

    private String sharePhone = "";

    private Dialog dialog = null;

    public static DeviceOptFragment newInstance() {
        return new DeviceOptFragment();
    }

    @Override
    public void querryOptLogSuccess(List<ShareOpLogModel.ListBean> shareOpLogModels) {

        this.shareOpLogModels = shareOpLogModels;
        LogUtil.d(TAG, "querryOptLogSuccess:" + new Gson().toJson(shareOpLogModels));
        mAdapter.replace(shareOpLogModels);
        // The list is shown when at least one row exists; otherwise the empty image and text set
        // in initWidget are shown.
        mPlaceHolderView.triggerOkOrEmpty(mAdapter.getItemCount() > 0);

    }

    @Override
    protected ShareOptLogContact.Presenter initPresenter() {

        return new ShareOptLogPresenter(this);
    }

    @Override
    protected void initArgs(Bundle bundle) {
        super.initArgs(bundle);

        // With no arguments, both ids keep their empty defaults.
        if (bundle == null) {
            LogUtil.d(TAG, "bundle:" + new Gson().toJson(bundle));

            Application.showToast("null  null null");
        } else {

            // Bundle.getString returns null for a missing key, so the caller must use exactly
            // these keys or the query gets null ids.
            equipId = bundle.getString("EQUIP_ID");
            sharePhone = bundle.getString("PHONE_NUMBER");
            LogUtil.d(TAG, "initArgs:" + equipId + "==" + sharePhone);
        }
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);


        rv_opt.setLayoutManager(new LinearLayoutManager(getContext()));
        // Every row uses item_opt_log and OptViewHolder, so onCreateViewHolder ignores viewType.
        rv_opt.setAdapter(mAdapter = new RecyclerAdapter<ShareOpLogModel.ListBean>() {
            @Override
            protected int getItemViewType(int position, ShareOpLogModel.ListBean datas) {
                return R.layout.item_opt_log;
            }

            @Override
            protected ViewHolder<ShareOpLogModel.ListBean> onCreateViewHolder(
                    View root, int viewType) {
                return new OptViewHolder(root);
            }
        });

        empty_opt.bind(rv_opt);
        empty_opt.setEmptyImg(R.mipmap.img_equipment_empty);
        empty_opt.setEmptyText(R.string.share_device_list_empty_text);
        // Registering empty_opt here lets querryOptLogSuccess switch it through mPlaceHolderView.
        setPlaceHolderView(empty_opt);

    }

    @Override
    protected void initData() {
        super.initData();
        page = 0;
        // Sends the account token together with the ids read in initArgs; the result arrives in
        // querryOptLogSuccess.
        mPresenter.querryOptLog(Account.getToken(), "0", "0", equipId, sharePhone);
    }


    @Override
    public void showLoading() {

        dialog = UiTool.createLoadingDialog(getContext());
        // A touch outside the dialog does not close it, so the dialog stays up until hideLoading
        // runs.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void showError(int strId) {
        super.showError(strId);

    }

    @Override
    public void hideLoading() {
        // The null check covers hideLoading being called before any showLoading.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fg_share_op_log;
    }

    /**
     * As an inner class it can reach the fragment, and its three views are filled by the matching
     * binding class from the row view.
     */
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
        protected void onBind(ShareOpLogModel.ListBean optData) {

            tv_opt_userName.setText(optData.getNickName());
            tv_opt_details.setText(optData.getMsg());
            // The raw timeline value is turned into readable text by DateUtils.timedate before
            // display.
            tv_opt_time.setText(DateUtils.timedate(optData.getTimeline()));

        }
    }
}
