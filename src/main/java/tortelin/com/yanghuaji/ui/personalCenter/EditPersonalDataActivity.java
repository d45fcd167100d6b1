/*
 * Profile editor that loads the stored User into the form, lets the user change each field, and
 * sends the whole form through the presenter on save. A picked avatar is read into memory and
 * uploaded at once. Only its returned path and thumbnail are kept until save. The province and
 * city list is fetched once in initData and feeds a two-level selector. A successful save stores
 * the returned user in Account and closes the screen.
 */
package tortelin.com.yanghuaji.ui.personalCenter;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import boc.com.addressselector.AddressSelector;
import boc.com.addressselector.ISelectAble;
import boc.com.imgselector.GlideApp;
import butterknife.BindView;
import butterknife.OnClick;
import de.hdodenhof.circleimageview.CircleImageView;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.base.Application;
import tortelin.com.yanghuaji.base.presenter.PresenterActivity;
import tortelin.com.yanghuaji.model.AddressModel;
import tortelin.com.yanghuaji.model.ImageModel;
import tortelin.com.yanghuaji.model.db.User;
import tortelin.com.yanghuaji.presenter.personalCenter.EditPersonalDataContract;
import tortelin.com.yanghuaji.presenter.personalCenter.EditPersonalDataPresenter;
import tortelin.com.yanghuaji.util.persistence.Account;

/**
 * 编辑资料：头像、昵称、性别、生日、简介、省市
 */
public class EditPersonalDataActivity extends PresenterActivity<EditPersonalDataContract.Presenter>
        implements EditPersonalDataContract.View {
    /**
     * Request code matched in onActivityResult.
     */
    static final int REQUEST_PORTRAIT = 1;
    /**
     * Index 0 is the blank label for an unset or unknown value. Indexes 1 and 2 match the sex
     * codes "1" and "2".
     */
    private static final String[] SEX = {"", "男", "女"};

    @BindView(R.id.ll_root)
    LinearLayout mRootLayout;
    @BindView(R.id.img_add_portrait)
    CircleImageView mPortrait;
    @BindView(R.id.tv_sex)
    TextView mSex;
    @BindView(R.id.tv_birthday)
    TextView mBirthday;
    @BindView(R.id.et_input_name)
    EditText mName;
    @BindView(R.id.edt_personal_profile)
    EditText edtPersonalProfile;
    @BindView(R.id.tv_current)
    TextView tvCurrent;
    @BindView(R.id.tv_province_city)
    TextView tvProvinceCity;

    private final EditPersonalDataHelper mHelper = new EditPersonalDataHelper();
    private List<AddressModel> mAddressList;
    /**
     * Sex code sent on save: "1", "2", or whatever the stored user had.
     */
    private String mSexValue;
    private String mProvince;
    private String mCity;
    /**
     * The avatar path and thumbnail come from the stored user or the last upload, and are only
     * sent to the server on save.
     */
    private String mRelativePath;
    private String mSmallThumbnail;

    public static void show(Context context) {
        context.startActivity(new Intent(context, EditPersonalDataActivity.class));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_edit_personal_data;
    }

    @Override
    protected boolean canSwipe() {
        return true;
    }

    @Override
    protected EditPersonalDataContract.Presenter initPresenter() {
        return new EditPersonalDataPresenter(this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Keeps the intro length counter in step with each edit.
        edtPersonalProfile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvCurrent.setText(getString(R.string.intro_count, s.length()));
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Fills every field from the stored user.
        User user = Account.getUser();
        mName.setText(user.getNickName());
        mSexValue = user.getSex();
        mSex.setText(sexName(mSexValue));
        mBirthday.setText(user.getBirthday());
        edtPersonalProfile.setText(user.getIntro());
        tvCurrent.setText(getString(R.string.intro_count, edtPersonalProfile.length()));
        mProvince = user.getProvince();
        mCity = user.getCity();
        // Shows "province city", or nothing when no province is stored.
        tvProvinceCity.setText(TextUtils.isEmpty(mProvince) ? "" : mProvince + " " + mCity);
        mRelativePath = user.getRelativePath();
        mSmallThumbnail = user.getSmallThumbnail();
        showPortrait();
        // The list arrives later through getAddressSuccess.
        mPresenter.getAddress();
    }

    /**
     * Maps "1" and "2" to their labels. Any other value, null included, maps to the blank label.
     */
    private static String sexName(String sex) {
        return "1".equals(sex) ? SEX[1] : "2".equals(sex) ? SEX[2] : SEX[0];
    }

    private void showPortrait() {
        GlideApp.with(this).load(mSmallThumbnail).placeholder(R.mipmap.img_default_portrait)
                .dontAnimate().into(mPortrait);
    }

    @OnClick(R.id.img_add_portrait)
    void onPortraitClick() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PORTRAIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled pick and a result without a Uri.
        if (requestCode != REQUEST_PORTRAIT || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        byte[] bytes = readAll(this, data.getData());
        if (bytes == null) {
            Application.showToast(R.string.read_photo_failed);
            return;
        }
        // Multipart fields for the upload: the token as text and the image bytes.
        Map<String, RequestBody> params = new HashMap<>();
        params.put("Token", RequestBody.create(MediaType.parse("text/plain"), Account.getToken()));
        // The key closes the name's quotes and appends a filename. A form-data header written as
        // name="key" then reads name="Photo"; filename="portrait.png".
        params.put("Photo\"; filename=\"portrait.png", RequestBody.create(MediaType.parse("image/*"), bytes));
        mPresenter.uploadPortrait(params);
    }

    /** 读出系统图库选中的图片 */
    static byte[] readAll(Context context, Uri uri) {
        // try-with-resources closes the stream on every path. It returns null when the resolver
        // yields no stream, or on an I/O or permission failure.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Copies the whole image into memory in chunks of 8192 bytes until read reports the
            // end.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    /**
     * Only updates the preview and the values that save will send. The server profile is unchanged
     * until onSaveSubmit.
     */
    @Override
    public void uploadPortraitSuccess(ImageModel.AvatarBean avatar) {
        mRelativePath = avatar.getRelativePath();
        mSmallThumbnail = avatar.getSmallThumbnail();
        showPortrait();
    }

    @OnClick(R.id.tv_sex)
    void onSexClick() {
        new AlertDialog.Builder(this)
                .setItems(new String[]{SEX[1], SEX[2]}, (dialog, which) -> {
                    // The dialog lists only the two labels, so which=0 gives "1" and which=1 gives
                    // "2".
                    mSexValue = String.valueOf(which + 1);
                    mSex.setText(sexName(mSexValue));
                })
                .show();
    }

    @OnClick(R.id.tv_birthday)
    void onBirthdayClick() {
        Calendar calendar = Calendar.getInstance();
        // The picker opens on today's date. Its month is zero-based, so month 0 is written as
        // "01". The fixed locale keeps the digits the same on every device.
        new DatePickerDialog(this, (view, year, month, day) ->
                mBirthday.setText(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, day)),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
                .show();
    }

    /** img_back 关闭；tv_province_city 选择省市 */
    @OnClick({R.id.img_back, R.id.tv_province_city})
    void onBackOrProvinceCityClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_province_city:
                // While the address list has not arrived, a tap only requests it again. The user
                // must tap once more after it loads.
                if (mAddressList == null) {
                    mPresenter.getAddress();
                    break;
                }
                AddressSelector selector = new AddressSelector(this, 2);
                // Level 0 lists the provinces. At the next level, the chosen id is used as an
                // index into mAddressList to list that province's cities.
                selector.setDataProvider((id, currentLevel, receiver) -> receiver.send(currentLevel == 0
                        ? mHelper.switchiSelectAblesProvince(mAddressList)
                        : mHelper.switchiSelectAblesCity(mAddressList.get(id).getCity())));
                selector.setSelectedListener(this::onAddressSelected);
                selector.show();
                break;
        }
    }

    /**
     * Reads the first two selected items as province and city.
     */
    private void onAddressSelected(ArrayList<ISelectAble> items) {
        mProvince = items.get(0).getName();
        mCity = items.get(1).getName();
        tvProvinceCity.setText(mProvince + " " + mCity);
    }

    @Override
    public void getAddressSuccess(List<AddressModel> addressList) {
        mAddressList = addressList;
    }

    @OnClick(R.id.bt_save)
    void onSaveSubmit() {
        // Sends every field, with nulls turned into empty strings. The nickname is trimmed, and
        // the birthday is taken from its label as displayed.
        Map<String, String> params = new HashMap<>();
        params.put("Token", Account.getToken());
        params.put("NickName", mName.getText().toString().trim());
        params.put("Sex", mSexValue == null ? "" : mSexValue);
        params.put("Birthday", mBirthday.getText().toString());
        params.put("Intro", edtPersonalProfile.getText().toString());
        params.put("Province", mProvince == null ? "" : mProvince);
        params.put("City", mCity == null ? "" : mCity);
        params.put("RelativePath", mRelativePath == null ? "" : mRelativePath);
        params.put("SmallThumbnail", mSmallThumbnail == null ? "" : mSmallThumbnail);
        mPresenter.modifyPersonalData(params);
    }

    @Override
    public void modifyPersonalDataSuccess(User user) {
        // Hands the returned user to Account.login. MainActivity reads Account.getUser again in
        // onResume, so the drawer picks up the change.
        Account.login(user);
        Application.showToast(R.string.save_success);
        finish();
    }
}
