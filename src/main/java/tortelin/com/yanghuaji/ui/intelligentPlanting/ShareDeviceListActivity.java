/*
 * Lists the users tied to one device, in one of two modes chosen by the SHARE_ID extra. With "0",
 * the screen shows the users this device is shared with and offers adding one. With any other
 * value, it loads the list from getSharedList and offers removing the share. initData picks the
 * mode, hides the unused button and installs the matching adapter. onResume then requests the
 * matching list each time the screen comes back, and the presenter's answer arrives through
 * getShareListSuccess or getSharedListSuccess, which fill the adapter and switch the empty view. A
 * confirmed removal ends in deleteShareEquipmentSuccess, which posts refresh events and closes the
 * screen.
 */
package tortelin.com.yanghuaji.ui.intelligentPlanting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import boc.com.imgselector.GlideApp;

import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.base.Application;
import tortelin.com.yanghuaji.base.RecyclerAdapter;
import tortelin.com.yanghuaji.base.presenter.PresenterActivity;
import tortelin.com.yanghuaji.model.MessageEvent;
import tortelin.com.yanghuaji.model.ShareListModel;
import tortelin.com.yanghuaji.model.SharedModel;
import tortelin.com.yanghuaji.presenter.intelligentPlanting.ShareDeviceContract;
import tortelin.com.yanghuaji.presenter.intelligentPlanting.ShareDevicePresenter;
import tortelin.com.yanghuaji.util.LogUtil;
import tortelin.com.yanghuaji.util.UiTool;
import tortelin.com.yanghuaji.util.persistence.Account;
import tortelin.com.yanghuaji.util.widget.EmptyView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述：我的设备/我的分享 列表
 */
public class ShareDeviceListActivity extends PresenterActivity<ShareDeviceContract.Presenter>
        implements ShareDeviceContract.View{

    @BindView(R.id.emptyView_shareList)
    EmptyView mEmptySharView;    //空视图
    @BindView(R.id.rv_shareList)
    RecyclerView rv_shareList;   //分享列表

    @BindView(R.id.tv_shareTip)
    TextView tv_shareTip;        //提示

    @BindView(R.id.btn_addSharePhone)
    Button btn_addSharePhone;    //增加分享人按钮
    @BindView(R.id.btn_removeShareDevice)
    Button btn_removeShareDevice;   //删除分享

    /**
     * Device id from the SHARE_DEVID extra; it goes into every presenter request and into the
     * screens opened from rows.
     */
    private String equipID = "";
    /**
     * Mode switch from the SHARE_ID extra: "0" selects the share-list mode and any other value
     * selects the shared-list mode. In the shared-list mode this value is also the id sent when
     * removing.
     */
    private String shareID = "";
    private Dialog dialog;
    private String total = "";

    private static String TAG = "ShareDeviceActivity";
    private Dialog addUserDialog = null; //增加分享人对话框
    /**
     * Starts empty and is filled from shareID when the remove button is clicked.
     */
    private String curId = "";           //当前删除分享设备的id

    /**
     * Holds the list delivered to getSharedListSuccess; it starts as an empty list, so
     * deleteShareEquipmentSuccess can test its size even before any load.
     */
    private List<SharedModel.ListBean> shareList = new ArrayList<>();
    /**
     * 默认适配器(分享人适配器)
     */
    private RecyclerAdapter<ShareListModel.ShareList> mShareAdapter; //分享人适配器
    /**
     * 默认适配器(被分享人适配器)
     */
    private RecyclerAdapter<SharedModel.ListBean> mSharedAdapter; //被分享人适配器

    //点击增加分享人
    @OnClick(R.id.btn_addSharePhone)
    void onAddShareUserClick(){
        // Only reachable in mode "0", since initData hides this button otherwise.
        AddShareUserActivity.show(this,equipID);
    }

    //当点击删除分享设备
    @OnClick(R.id.btn_removeShareDevice)
    void removeShareDeviceClick(){
        // The remove button is shown only when shareID is not "0", so a visible click takes this
        // branch and curId becomes shareID.
        if (!shareID.equals("0")){
            curId = shareID;
        }
        //删除时候弹出对话框操作
        AlertDialog.Builder deleteDialog = new AlertDialog.Builder(this);
        deleteDialog.setMessage(Application.getStringText(R.string.delete_share_device_text));
        deleteDialog.setPositiveButton(getResources().getString(R.string.ensure),new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Runs only when the user confirms; the cancel button has a null listener and just
                // dismisses the dialog.
                mPresenter.deleteShareEquipment(Account.getToken(),curId);
            }
        });
        deleteDialog.setNegativeButton(getResources().getString(R.string.cancel),null);
        deleteDialog.show();
    }

    /**
     * 初始化presenter
     * @return :返回当前的presenter
     */
    @Override
    protected ShareDeviceContract.Presenter initPresenter() {
        // The presenter receives this activity as its view.
        return new ShareDevicePresenter(this);
    }

    /**
     * 初始化一些View的占位布局
     */
    @Override
    protected void initWidget() {
        super.initWidget(); //调用父类中的布局初始化
    }

    /**
     * 接受到Presenter的错误回送到View进行显示
     * @param strId 资源Id
     */
    @Override
    public void showError(int strId) {
        // Hides the loading indicator that onResume showed before the request, then shows the
        // error text as a toast.
        UiTool.hideLoading();
        Application.showToast(strId);
    }

    /**
     * 初始化参数Bundle
     * @param bundle
     * @return :成功一定要返回true，校验到参数可以上岗不通过，返回false即可
     */
    @Override
    protected boolean initArgs(Bundle bundle) {
        return super.initArgs(bundle);
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onConnectionConflict() {

    }

    /**
     * 静态方法(跳转到分享设备列表)
     * @param context 上下文
     * @param equipId 设备id
     * @param shareId  被分享人id
     */
    public static void show(Context context,String equipId,String shareId){
        // initData reads these two extras by the same keys; a shareId of "0" opens the share-list
        // mode.
        Intent shareDevIntent = new Intent(context,ShareDeviceListActivity.class);
        shareDevIntent.putExtra("SHARE_DEVID",equipId);
        shareDevIntent.putExtra("SHARE_ID",shareId);
        context.startActivity(shareDevIntent);
    }

    //初始化数据
    @Override
    protected void initData() {
        super.initData();
        //接收上一个界面传送数据
        equipID = getIntent().getStringExtra("SHARE_DEVID");
        shareID = getIntent().getStringExtra("SHARE_ID");
        LogUtil.d(TAG,"分享界面的devid===>："+equipID+"=shareID="+shareID);

        // Mode choice: show(ctx, id, "0") lands in this branch, while show(ctx, id, "12") lands in
        // the else branch.
        if (shareID.equals("0")){  //我的设备 -- 设备分享的人
            btn_removeShareDevice.setVisibility(View.GONE);
            tv_shareTip.setText(getResources().getString(R.string.share_device_list_tip_text));
            btn_addSharePhone.setVisibility(View.VISIBLE);

            //布局管理者
            rv_shareList.setLayoutManager(new LinearLayoutManager(this));
            //设置适配器
            rv_shareList.setAdapter(mShareAdapter = new RecyclerAdapter<ShareListModel.ShareList>() {
                @Override
                protected int getItemViewType(int position, ShareListModel.ShareList shareList) {
                    // Both modes use this one row layout, whose ids the two holder binding classes
                    // look up.
                    return R.layout.item_share_list;  //分享界面的item
                }

                @Override
                protected ViewHolder<ShareListModel.ShareList> onCreateViewHolder(View root, int viewType) {
                    // Holders in this mode open the detail screen on tap.
                    return new MyShareAdapter(root);
                }
            });

            //初始化占位布局
            mEmptySharView.bind(rv_shareList);
            mEmptySharView.setEmptyImg(R.mipmap.img_equipment_empty);
            mEmptySharView.setEmptyText(R.string.share_device_list_empty_text);

            // Registers the empty view with the base class as the placeholder that
            // triggerOkOrEmpty switches later.
            setPlaceHolderView(mEmptySharView);

        }else {  //我的分享
            //设置总种植信息
            tv_shareTip.setText(getResources().getString(R.string.share_device_total_plant_text));
            // The shared-list mode swaps the buttons, hiding add and showing remove.
            btn_addSharePhone.setVisibility(View.GONE);
            btn_removeShareDevice.setVisibility(View.VISIBLE);

            //布局管理者
            rv_shareList.setLayoutManager(new LinearLayoutManager(this));
            //设置适配器
            rv_shareList.setAdapter(mSharedAdapter = new RecyclerAdapter<SharedModel.ListBean>() {
                @Override
                protected int getItemViewType(int position, SharedModel.ListBean shareList) {
                    return R.layout.item_share_list;  //分享界面的item
                }

                @Override
                protected ViewHolder<SharedModel.ListBean> onCreateViewHolder(View root, int viewType) {
                    // Holders in this mode open the operation log on tap.
                    return new MySharedAdapter(root);
                }
            });

            //初始化占位布局
            mEmptySharView.bind(rv_shareList);
            mEmptySharView.setEmptyImg(R.mipmap.img_equipment_empty);
            mEmptySharView.setEmptyText(R.string.share_device_list_empty_text);

            setPlaceHolderView(mEmptySharView);
        }
    }

    //每次刷新界面时调用接口，重新刷新
    @Override
    protected void onResume() {
        // Loading is shown before each request and hidden by either success callback or by
        // showError. Because the request repeats on every resume, coming back from a row's screen
        // reloads the list.
        super.onResume();
        LogUtil.d(TAG,"开始调用share_list接口："+equipID);
        //重新调用接口，申请网络
        UiTool.showLoading(this);
        if (shareID.equals("0")){  //我的设备分享
            // Only the adapter built for this mode exists, so the matching callback must be the
            // one that answers.
            mPresenter.getShareList(Account.getToken(),equipID,"0","0");
        }else { //被分享列表分享的设备
            mPresenter.getSharedList(Account.getToken(),equipID,"0","0");
        }
    }

    /**
     * 设备被分享的适配器
     */
    class MySharedAdapter extends  RecyclerAdapter.ViewHolder<SharedModel.ListBean> {
        @BindView(R.id.tv_shareUserName)
        TextView tv_shareUserName; //分享人昵称
        @BindView(R.id.tv_shareUserPhone)
        TextView tv_shareUserPhone; //分享人手机
        @BindView(R.id.tv_shareState)
        TextView tv_shareState;  //分享人权限

        @BindView(R.id.iv_sharedIcon)
        ImageView iv_sharedIcon;   //分享人头像
        @BindView(R.id.ll_shareRoot)
        LinearLayout ll_shareRoot;   //root布局

        public MySharedAdapter(View itemView) {
            super(itemView);
        }
        @Override
        protected void onBind(final SharedModel.ListBean sharedList) {
            // A null or empty nickname shows a fixed "unnamed" label instead.
            String name = sharedList.getNickName();
            //判断当昵称为空时，显示 未命名
            if (TextUtils.isEmpty(name)){
                tv_shareUserName.setText("未命名");
            }else {
                tv_shareUserName.setText(sharedList.getNickName()); //昵称
            }
            // The phone is shown after an account label and a tab character.
            tv_shareUserPhone.setText("账号：\t"+sharedList.getSharePhone());//被分享人手机号

            // Status "1" gets the orange background and "2" to "4" get the hint color, each with
            // its own label. Any other value leaves the label's earlier text and color as they
            // were.
            String shareState = sharedList.getStatus();
            if (shareState.equals("1")){  //已取消
                tv_shareState.setText("已取消");
                tv_shareState.setBackgroundColor(getResources().getColor(R.color.orange_color));

            }else if (shareState.equals("2")){ //待确认
                tv_shareState.setText("待确认");
                tv_shareState.setBackgroundColor(getResources().getColor(R.color.share_hint_color));
            }else if (shareState.equals("3")) { //分享中
                tv_shareState.setText("分享中");
                tv_shareState.setBackgroundColor(getResources().getColor(R.color.share_hint_color));
            }else if (shareState.equals("4")){
                tv_shareState.setText("管理员");
                tv_shareState.setBackgroundColor(getResources().getColor(R.color.share_hint_color));
            }

            // Glide loads the photo cropped to fill the icon and shows the placeholder image while
            // loading.
            GlideApp.with(ShareDeviceListActivity.this)
                    .load(sharedList.getPhoto())
                    .centerCrop()
                    .placeholder(R.mipmap.img_main_empty)
                    .into(iv_sharedIcon);

            //跳转界面，操作界面
            ll_shareRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the operation log for this device and the row's phone number.
                    ShareOptLogActivity.show(ShareDeviceListActivity.this,equipID,sharedList.getSharePhone());
                }
            });
        }
    }

    /**
     * Row holder for mode "0". Its nickname, phone, status and photo handling match
     * MySharedAdapter; only the tap target differs.
     */
    class MyShareAdapter extends RecyclerAdapter.ViewHolder<ShareListModel.ShareList> {
        @BindView(R.id.tv_shareUserName)
        TextView tv_shareUserName; //分享人昵称
        @BindView(R.id.tv_shareUserPhone)
        TextView tv_shareUserPhone; //分享人手机
        @BindView(R.id.tv_shareState)
        TextView tv_shareState;  //分享人权限

        @BindView(R.id.iv_sharedIcon)
        ImageView iv_sharedIcon;   //分享人头像
        @BindView(R.id.ll_shareRoot)
        LinearLayout ll_shareRoot;   //root布局

        public MyShareAdapter(View itemView) {
            super(itemView);
        }
        @Override
        protected void onBind(final ShareListModel.ShareList shareList) {
            String name = shareList.getNickName();
            //判断当昵称为空时，显示 未命名
            if (TextUtils.isEmpty(name)){
                tv_shareUserName.setText("未命名");
            }else {
                tv_shareUserName.setText(shareList.getNickName()); //昵称
            }
            tv_shareUserPhone.setText("账号：\t"+shareList.getSharePhone());//被分享人手机号

            // Status "1" gets orange, "2" to "4" get the hint color, and other values are left
            // untouched.
            String shareState = shareList.getStatus();
            if (shareState.equals("1")){  //已取消
                tv_shareState.setText("已取消");
                tv_shareState.setBackgroundColor(getResources().getColor(R.color.orange_color));

            }else if (shareState.equals("2")){ //待确认
                tv_shareState.setText("待确认");
                tv_shareState.setBackgroundColor(getResources().getColor(R.color.share_hint_color));
            }else if (shareState.equals("3")) { //分享中
                tv_shareState.setText("分享中");
                tv_shareState.setBackgroundColor(getResources().getColor(R.color.share_hint_color));
            }else if (shareState.equals("4")){
                tv_shareState.setText("管理员");
                tv_shareState.setBackgroundColor(getResources().getColor(R.color.share_hint_color));
            }

            // The photo is center-cropped, with a placeholder shown until it arrives.
            GlideApp.with(ShareDeviceListActivity.this)
                    .load(shareList.getPhoto())
                    .centerCrop()
                    .placeholder(R.mipmap.img_main_empty)
                    .into(iv_sharedIcon);

            //跳转界面，分享人操作界面
            ll_shareRoot.setOnClickListener(new View.OnClickListener() {
                // Hands the row's id, photo, phone, nickname and status, plus the device id, to
                // the detail screen.
                @Override
                public void onClick(View v) {
                    //进入分享页面详情
                    DevicePerSetAndOptActivity.show(ShareDeviceListActivity.this,shareList.getId(),shareList.getPhoto(),
                            shareList.getSharePhone(),shareList.getNickName(),shareList.getStatus(),equipID);
                }
            });
        }
    }

    /**
     * 获取到分享设备的用户列表
     * @param shareLists 分享设备的用户列表
     */
    @Override
    public void getShareListSuccess(List<ShareListModel.ShareList> shareLists) {
        // Logs the whole list as JSON before showing it.
        LogUtil.d(TAG,"获取分享人列表成功："+new Gson().toJson(shareLists));
        UiTool.hideLoading();  //隐藏加载界面
        //刷新页面
        mShareAdapter.replace(shareLists);
        // Passes true for a non-empty list and false for an empty one, so the empty view switches
        // between the list and the empty state.
        if (shareLists.size()>0){
            mEmptySharView.triggerOkOrEmpty(true);
        }else {
            mEmptySharView.triggerOkOrEmpty(false);
        }
    }

    /**
     * 被分享设备列表成功(此设备被分享的人数列表)
     * @param sharedModel
     */
    @Override
    public void getSharedListSuccess(SharedModel sharedModel) {
        UiTool.hideLoading();  //隐藏loading
        // The server total is placed inside the tip sentence; a total of "3" appears between the
        // two fixed parts.
        String total = sharedModel.getTotal();
        tv_shareTip.setText("此设备共有"+total+"人一起培育植物");
        // The add button stays hidden in this mode, even though initData already hid it.
        btn_addSharePhone.setVisibility(View.GONE);
        // The field now holds the server list. deleteShareEquipmentSuccess tests this same list to
        // decide whether to clear it.
        shareList = sharedModel.getList();

        mSharedAdapter.replace(shareList);

        // A list of 0 items passes false and shows the empty view; one or more items passes true.
        if (shareList.size()>0){
            mEmptySharView.triggerOkOrEmpty(true);
        }else {
            mEmptySharView.triggerOkOrEmpty(false);
        }
    }

    /**
     * 删除设备成功
     */
    @Override
    public void deleteShareEquipmentSuccess() {
        // Clears the list only when the last shared list was non-empty; either way the home lists
        // are told to refresh and the screen closes.
        if (shareList!=null && shareList.size() >0){
            // A list of 2 entries is emptied, pushed to the adapter, and the empty view is
            // triggered with the tip blanked. An already empty list skips this block.
            shareList.clear();
            mSharedAdapter.replace(shareList);
            mEmptySharView.triggerOkOrEmpty(false);
            tv_shareTip.setText("");
        }
        //设备在首页移除
        EventBus.getDefault().post(new MessageEvent("HORIZONTALRECYLER_REFRESH"));
        // Both refresh keys are posted before finish, so EventBus subscribers for these keys
        // reload after the share is removed.
        EventBus.getDefault().post(new MessageEvent("VERTICAL_RECYLER_REFRESH"));
        finish();
    }

    //设置滑动后所有界面消失都可以手势右滑关闭
    @Override
    protected boolean canSwipe() {
        // Returning true enables the base class's swipe gesture to close this screen.
        return true;
    }

    //返回layout界面id
    @Override
    protected int getContentLayoutId(){
        // This layout must contain every id that ShareDeviceListActivity_ViewBinding looks up, or
        // binding throws.
        return R.layout.activity_share_device_list;
    }

    //返回按钮
    @OnClick(R.id.img_back)
    void onBackClick(){
        // The back image closes the screen without any request.
        finish();
    }

}
