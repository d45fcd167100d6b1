/*
 * Form for a new planting diary: a name, a cover image, the device it belongs to, and a planting
 * date fixed to today. The cover comes from the system content picker and is read in full into
 * mCoverData. The device is chosen in a dialog built from the presenter's device list and kept as
 * mEquipmentId. onSaveClick sends all of these with the account token; on success a
 * DIARY_LIST_REFRESH event is posted and the screen closes.
 */
package tortelin.com.yanghuaji.ui.plantingDiary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.base.Application;
import tortelin.com.yanghuaji.base.presenter.PresenterActivity;
import tortelin.com.yanghuaji.model.EquipmentRspModel;
import tortelin.com.yanghuaji.model.MessageEvent;
import tortelin.com.yanghuaji.presenter.plantingDiary.AddDiaryContract;
import tortelin.com.yanghuaji.presenter.plantingDiary.AddDiaryPresenter;
import tortelin.com.yanghuaji.util.persistence.Account;
import tortelin.com.yanghuaji.util.widget.RoundAngleImageView;

/**
 * 添加种植日记：名称、封面（系统图片选择）、所属设备、种植时间（当天）
 */
public class AddDiaryActivity extends PresenterActivity<AddDiaryContract.Presenter> implements AddDiaryContract.View {
    /**
     * Request code for the picker; onActivityResult ignores any result that carries another code.
     */
    static final int REQUEST_COVER = 1;

    ScrollView mRoot;
    TextView mTitle;
    TextView mSave;
    ImageView mImgBack;
    EditText mEditInputDiaryName;
    RoundAngleImageView mCover;
    TextView mEquipmentName;
    ImageView imgRight;
    ImageView imgRightSecond;
    Toolbar toolbar;
    TextView tvPlantingTime;

    /**
     * Stays empty until a device is picked in the dialog, and is sent as is when saving without
     * one.
     */
    private String mEquipmentId = "";
    /**
     * Null until a cover has been read; it then holds the whole picked file in memory.
     */
    private byte[] mCoverData;

    public static void show(Context context) {
        context.startActivity(new Intent(context, AddDiaryActivity.class));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_add_diary;
    }

    @Override
    protected AddDiaryContract.Presenter initPresenter() {
        return new AddDiaryPresenter(this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mTitle.setText(R.string.add_diary);
        mSave.setText(R.string.save);
        mSave.setVisibility(View.VISIBLE);
        // Today's date as a four-digit year, month and day joined by hyphens. The save step reads
        // this text back as the planting time.
        tvPlantingTime.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()));
    }

    void onSaveClick() {
        // Only the name is trimmed. The date string is taken from the text view, not computed
        // again.
        mPresenter.addDiary(Account.getToken(), mEditInputDiaryName.getText().toString().trim(), mEquipmentId,
                tvPlantingTime.getText().toString(), mCoverData);
    }

    void onBackClick() {
        finish();
    }

    void onAddCoverClick() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_COVER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a foreign request code or a result without a URI leaves the current
        // cover untouched.
        if (requestCode != REQUEST_COVER || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // try-with-resources closes the stream whether the copy finishes or throws.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies in 8192-byte chunks until read stops returning bytes; for example, a
            // 20000-byte file can take three reads of 8192, 8192 and 3616 bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Assigned only after the full read, so an IOException partway through keeps the
            // previous cover bytes.
            mCoverData = out.toByteArray();
            mCover.setImageBitmap(BitmapFactory.decodeByteArray(mCoverData, 0, mCoverData.length));
        } catch (IOException e) {
            // A failed read shows a toast and leaves both the preview and the stored bytes as they
            // were.
            Application.showToast(R.string.cover_read_failed);
        }
    }

    void onEquipmentNameClick() {
        mPresenter.getEquipments(Account.getToken());
    }

    @Override
    public void getEquipmentsSuccess(final List<EquipmentRspModel.ListBean> equipments) {
        // A null or empty list only shows a toast and opens no dialog.
        if (equipments == null || equipments.isEmpty()) {
            Application.showToast(R.string.no_equipment);
            return;
        }
        // names runs parallel to equipments, so the dialog index picks both the label and the id;
        // for example, tapping the second name gives which = 1 and equipments.get(1).getId().
        String[] names = new String[equipments.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = equipments.get(i).getEquipName();
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.choose_equipment)
                .setItems(names, (dialog, which) -> {
                    mEquipmentId = equipments.get(which).getId();
                    mEquipmentName.setText(names[which]);
                })
                .show();
    }

    @Override
    public void addDiarySuccess() {
        Application.showToast(R.string.diary_added);
        // Posted before finish, so the diary list can reload with the new entry.
        EventBus.getDefault().post(new MessageEvent(PlantingDiaryFragment.DIARY_LIST_REFRESH));
        finish();
    }

    @Override
    protected boolean canSwipe() {
        return true;
    }
}
