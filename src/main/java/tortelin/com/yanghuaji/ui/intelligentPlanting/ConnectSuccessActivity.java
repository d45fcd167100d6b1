/*
 * Shows the result of binding a device. The EquipmentCard passed in the intent supplies the name
 * and MAC. The device photo is requested through the presenter with the account token and device
 * id, and is loaded into the image when it arrives. The next button opens first-time setup with
 * the device's id, name and plant name and finishes this screen, and swipe-back is turned off
 * here, unlike on the earlier screens.
 */
package tortelin.com.yanghuaji.ui.intelligentPlanting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import butterknife.BindView;
import butterknife.OnClick;
import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.base.presenter.PresenterActivity;
import tortelin.com.yanghuaji.model.EquipmentCard;
import tortelin.com.yanghuaji.model.EquipmentPhotoModel;
import tortelin.com.yanghuaji.presenter.intelligentPlanting.ConnectSuccessContract;
import tortelin.com.yanghuaji.presenter.intelligentPlanting.ConnectSuccessPresenter;
import tortelin.com.yanghuaji.util.persistence.Account;

/**
 * 设备绑定成功：显示设备名称、MAC 和图片，下一步进入首次设置
 */
public class ConnectSuccessActivity extends PresenterActivity<ConnectSuccessContract.Presenter>
        implements ConnectSuccessContract.View {
    private static final String KEY_EQUIPMENT = "KEY_EQUIPMENT";

    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.tv_equipment_name)
    TextView mName;
    @BindView(R.id.tv_mac)
    TextView mMac;
    @BindView(R.id.tv_next)
    TextView mNext;
    @BindView(R.id.img_photo)
    ImageView mPhoto;

    private EquipmentCard mEquipment;

    public static void show(Context context, EquipmentCard card) {
        Intent intent = new Intent(context, ConnectSuccessActivity.class);
        // Passed as a Serializable extra and read back with getSerializable in initArgs.
        intent.putExtra(KEY_EQUIPMENT, card);
        context.startActivity(intent);
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        mEquipment = (EquipmentCard) bundle.getSerializable(KEY_EQUIPMENT);
        // False when the extra is missing.
        return mEquipment != null;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_connect_success;
    }

    @Override
    protected ConnectSuccessContract.Presenter initPresenter() {
        return new ConnectSuccessPresenter(this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mTitle.setText(R.string.add_device_connect_success);
        mName.setText(mEquipment.getEquipName());
        // The MAC is filled into a format string resource.
        mMac.setText(getString(R.string.add_device_mac, mEquipment.getMac()));
        mNext.setOnClickListener(v -> {
            FirstSettingActivity.show(this, mEquipment.getId(), mEquipment.getEquipName(), mEquipment.getPlantName());
            // Finishing here means going back from first-time setup does not return to this
            // screen.
            finish();
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The photo loads asynchronously; until getEquipmentPhotoSuccess runs, the image shows
        // whatever the layout sets.
        mPresenter.getEquipmentPhoto(Account.getToken(), mEquipment.getId());
    }

    @OnClick(R.id.img_back)
    void onBackClick() {
        finish();
    }

    @Override
    public void getEquipmentPhotoSuccess(EquipmentPhotoModel photoModel) {
        // Glide.with(this) ties the request to this activity's lifecycle.
        Glide.with(this).load(photoModel.getPhoto()).into(mPhoto);
    }

    @Override
    protected boolean canSwipe() {
        return false;
    }
}
