package tortelin.com.yanghuaji.ui.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import boc.com.imgselector.GlideApp;
import butterknife.BindView;
import de.hdodenhof.circleimageview.CircleImageView;
import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.base.Activity;
import tortelin.com.yanghuaji.model.db.User;
import tortelin.com.yanghuaji.util.persistence.Account;

/**
 * 首页：底部导航切换四个模块，左侧抽屉显示用户和设备
 */
public class MainActivity extends Activity {
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.frame_left)
    FrameLayout mFrameLeft;
    @BindView(R.id.frame_container)
    FrameLayout mFrameLayout;
    @BindView(R.id.img_portrait)
    CircleImageView mPortrait;
    @BindView(R.id.tv_name)
    TextView mName;
    @BindView(R.id.recycler_default_equipment)
    RecyclerView mRecyclerDefault;
    @BindView(R.id.view_all_equipments)
    View mDivideAllEquipments;
    @BindView(R.id.cb_default_equipments)
    CheckBox mCbDefaultEquipments;
    @BindView(R.id.recycler_group)
    RecyclerView mRecyclerGroup;

    public static void show(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // 先绑定本界面，再添加导航（个人中心复用了 tv_name 等 id）
        if (getSupportFragmentManager().findFragmentById(R.id.frame_navigation) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_navigation, new NavigationFragment())
                    .commitNow();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        showUser();
    }

    /** 抽屉里的头像和昵称 */
    private void showUser() {
        User user = Account.getUser();
        if (user == null) {
            return;
        }
        mName.setText(user.getNickName());
        GlideApp.with(this).load(user.getSmallThumbnail()).placeholder(R.mipmap.img_default_portrait)
                .dontAnimate().into(mPortrait);
    }

    public void openDrawer() {
        mDrawerLayout.openDrawer(mFrameLeft);
    }

    void onSwitchClick() {
    }

    void onEditPersonalClick() {
        tortelin.com.yanghuaji.ui.personalCenter.EditPersonalDataActivity.show(this);
    }

    void onGroupManagerClick() {
    }

    @Override
    protected boolean canSwipe() {
        return false;
    }
}
