/*
 * Shows the account's system notices in a list with an empty state. initData asks the presenter
 * for the notices. When they arrive they replace the adapter contents, the empty view switches on
 * an empty list, and a REFRESH_NOTICE_STATUS event is posted so PersonalCenterFragment refetches
 * its unread marker. The views and the back click are bound by
 * SystemNotificationActivity_ViewBinding.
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

import butterknife.BindView;
import butterknife.OnClick;
import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.base.RecyclerAdapter;
import tortelin.com.yanghuaji.base.presenter.PresenterActivity;
import tortelin.com.yanghuaji.model.MessageEvent;
import tortelin.com.yanghuaji.model.SystemNotificationModel;
import tortelin.com.yanghuaji.presenter.personalCenter.SystemNotificationContract;
import tortelin.com.yanghuaji.presenter.personalCenter.SystemNotificationPresenter;
import tortelin.com.yanghuaji.util.persistence.Account;
import tortelin.com.yanghuaji.util.widget.EmptyView;

/**
 * 系统通知：取回列表后通知已读，各处的未读标记随之刷新
 */
public class SystemNotificationActivity extends PresenterActivity<SystemNotificationContract.Presenter>
        implements SystemNotificationContract.View {
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.empty)
    EmptyView mEmptyView;
    @BindView(R.id.recycler_notification)
    RecyclerView mRecycler;

    /**
     * Lives as long as the activity. Adapter is a static nested class, so it holds no reference to
     * the activity.
     */
    private final Adapter mAdapter = new Adapter();

    public static void show(Context context) {
        context.startActivity(new Intent(context, SystemNotificationActivity.class));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_system_notification;
    }

    @Override
    protected boolean canSwipe() {
        return true;
    }

    @Override
    protected SystemNotificationContract.Presenter initPresenter() {
        return new SystemNotificationPresenter(this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mTitle.setText(R.string.system_notification);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);
        // Bound first so that triggerOkOrEmpty can switch between the list and the empty view; the
        // same view is also handed to the base class as its placeholder.
        mEmptyView.bind(mRecycler);
        setPlaceHolderView(mEmptyView);
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.getNotifications(Account.getToken());
    }

    @OnClick(R.id.img_back)
    void onBackClick() {
        finish();
    }

    @Override
    public void getNotificationsSuccess(List<SystemNotificationModel> notifications) {
        mAdapter.replace(notifications);
        // The check runs on the incoming list, which must be non-null, and an empty list shows the
        // empty view. The read event just below is posted on every successful load, even an empty
        // one, and PersonalCenterFragment answers it by asking for the notice status again.
        mEmptyView.triggerOkOrEmpty(!notifications.isEmpty());
        // 已读：刷新各处的未读标记
        EventBus.getDefault().post(new MessageEvent("REFRESH_NOTICE_STATUS"));
    }

    /**
     * Every item uses one row layout. Each bind looks up the three text views again by id rather
     * than caching them in the holder.
     */
    static class Adapter extends RecyclerAdapter<SystemNotificationModel> {
        @Override
        protected int getItemViewType(int position, SystemNotificationModel model) {
            return R.layout.item_system_notification;
        }

        @Override
        protected ViewHolder<SystemNotificationModel> onCreateViewHolder(View root, int viewType) {
            return new ViewHolder<SystemNotificationModel>(root) {
                @Override
                protected void onBind(SystemNotificationModel model) {
                    ((TextView) itemView.findViewById(R.id.tv_notification_title)).setText(model.getTitle());
                    ((TextView) itemView.findViewById(R.id.tv_notification_content)).setText(model.getContent());
                    ((TextView) itemView.findViewById(R.id.tv_notification_time)).setText(model.getTime());
                }
            };
        }
    }
}
