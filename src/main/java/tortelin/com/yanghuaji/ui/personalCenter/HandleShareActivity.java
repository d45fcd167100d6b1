/*
 * Lists the devices other users have shared with the signed-in account and lets the user accept or
 * refuse each one. initData asks the activity presenter for the list, and querryShareListSuccess
 * puts it in the adapter and switches the empty view. Each row holder owns its own item presenter.
 * A tap sends the row's id with TYPE_ACCEPT or TYPE_REFUSE. On success the holder posts
 * MAIN_ACTIVITY_REFRESH on EventBus and asks the activity presenter to reload the whole list.
 * Loading, error and connection-conflict calls from the item presenters are forwarded to the
 * activity, so every row shares one indicator.
 */
package tortelin.com.yanghuaji.ui.personalCenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.base.RecyclerAdapter;
import tortelin.com.yanghuaji.base.presenter.PresenterActivity;
import tortelin.com.yanghuaji.model.MessageEvent;
import tortelin.com.yanghuaji.model.ShareModel;
import tortelin.com.yanghuaji.presenter.personalCenter.HandleShareContract;
import tortelin.com.yanghuaji.presenter.personalCenter.HandleShareItemContract;
import tortelin.com.yanghuaji.presenter.personalCenter.HandleShareItemPresenter;
import tortelin.com.yanghuaji.presenter.personalCenter.HandleSharePresenter;
import tortelin.com.yanghuaji.util.persistence.Account;
import tortelin.com.yanghuaji.util.widget.EmptyView;

/**
 * 设备分享邀请：别人分享给我的设备，逐条接受或拒绝（每条有自己的 HandleShareItemPresenter）
 */
public class HandleShareActivity extends PresenterActivity<HandleShareContract.Presenter>
        implements HandleShareContract.View {
    /** handleInvite 的 type：接受 / 拒绝 */
    public static final String TYPE_ACCEPT = "1";
    public static final String TYPE_REFUSE = "2";

    /**
     * Looked up by id in initWidget rather than bound by annotation, so both stay null until
     * initWidget has run.
     */
    EmptyView mEmpty;
    RecyclerView mRecycler;
    /**
     * There is a single row type: getItemViewType returns the layout id item_invitation, and
     * onCreateViewHolder always builds an InvitationHolder for it.
     */
    private final RecyclerAdapter<ShareModel.ListBean> mAdapter = new RecyclerAdapter<ShareModel.ListBean>() {
        @Override
        protected int getItemViewType(int position, ShareModel.ListBean bean) {
            return R.layout.item_invitation;
        }

        @Override
        protected ViewHolder<ShareModel.ListBean> onCreateViewHolder(View root, int viewType) {
            return new InvitationHolder(root);
        }
    };

    public static void show(Context context) {
        context.startActivity(new Intent(context, HandleShareActivity.class));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_handle_share;
    }

    @Override
    protected HandleShareContract.Presenter initPresenter() {
        return new HandleSharePresenter(this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.invitation_title);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        mEmpty = findViewById(R.id.empty_invitation);
        mRecycler = findViewById(R.id.recycler_invitation);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);
        // The empty view is tied to the recycler so that triggerOkOrEmpty can swap between the
        // list and the empty text.
        mEmpty.bind(mRecycler);
        mEmpty.setEmptyText(R.string.invitation_empty);
    }

    @Override
    protected void initData() {
        super.initData();
        // handleInviteSuccess repeats this same query, so a reload after accept or refuse fetches
        // exactly this list again.
        mPresenter.querryShareList(Account.getToken(), "0", "0");
    }

    @Override
    public void querryShareListSuccess(List<ShareModel.ListBean> shareListBeanList) {
        // replace swaps the whole list and the count is read after it, so an empty reply shows the
        // invitation_empty text instead of the recycler.
        mAdapter.replace(shareListBeanList);
        mEmpty.triggerOkOrEmpty(mAdapter.getItemCount() > 0);
    }

    @Override
    protected boolean canSwipe() {
        return true;
    }

    /** 一条邀请：谁分享了哪台设备，接受 / 拒绝 */
    class InvitationHolder extends RecyclerAdapter.ViewHolder<ShareModel.ListBean>
            implements HandleShareItemContract.View {
        /**
         * Each holder gets its own presenter, created with the holder as its view. Since
         * RecyclerView reuses holders, one presenter serves whatever rows its holder shows over
         * time.
         */
        private HandleShareItemContract.Presenter mItemPresenter = new HandleShareItemPresenter(this);
        /**
         * Set in onBind and read by the click listeners, so each tap acts on the row currently
         * shown, not on the one the holder was first created for.
         */
        private ShareModel.ListBean mBean;

        InvitationHolder(View itemView) {
            super(itemView);
            // Listeners are set once here, not in onBind, and read mBean only at click time.
            itemView.findViewById(R.id.tv_accept).setOnClickListener(v ->
                    mItemPresenter.handleInvite(Account.getToken(), mBean.getId(), TYPE_ACCEPT));
            itemView.findViewById(R.id.tv_refuse).setOnClickListener(v ->
                    mItemPresenter.handleInvite(Account.getToken(), mBean.getId(), TYPE_REFUSE));
        }

        @Override
        protected void onBind(ShareModel.ListBean bean) {
            mBean = bean;
            ((TextView) itemView.findViewById(R.id.tv_equipment_name)).setText(bean.getEquipName());
            ((TextView) itemView.findViewById(R.id.tv_invite_from)).setText(
                    getString(R.string.invitation_from, bean.getPhone(), bean.getShareTime()));
        }

        @Override
        public void handleInviteSuccess() {
            // 接受的设备出现在首页和抽屉里
            EventBus.getDefault().post(new MessageEvent("MAIN_ACTIVITY_REFRESH"));
            // Reloads through the activity presenter, not the item presenter, so the whole adapter
            // is replaced with the server's current list.
            mPresenter.querryShareList(Account.getToken(), "0", "0");
        }

        @Override
        public void showLoading() {
            // These calls are forwarded to the enclosing activity, so every row uses the
            // activity's single loading, error and conflict handling.
            HandleShareActivity.this.showLoading();
        }

        @Override
        public void showError(int str) {
            HandleShareActivity.this.showError(str);
        }

        @Override
        public void hideLoading() {
            HandleShareActivity.this.hideLoading();
        }

        @Override
        public void setPresenter(HandleShareItemContract.Presenter presenter) {
            // Replaces the presenter built when the field was initialized; later clicks go to
            // whichever presenter was set last.
            mItemPresenter = presenter;
        }

        @Override
        public void onConnectionConflict() {
            HandleShareActivity.this.onConnectionConflict();
        }
    }
}
