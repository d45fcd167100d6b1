/*
 * Feedback form: text plus any number of photos. Each photo picked from the gallery is read into
 * memory with EditPersonalDataActivity.readAll and uploaded at once. The returned image records
 * are kept in order and shown as thumbnails. Submit sends the trimmed text and the ids of all
 * uploaded photos, then closes on success.
 */
package tortelin.com.yanghuaji.ui.personalCenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import boc.com.imgselector.GlideApp;
import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.base.Application;
import tortelin.com.yanghuaji.base.presenter.PresenterActivity;
import tortelin.com.yanghuaji.model.ImageModel;
import tortelin.com.yanghuaji.presenter.personalCenter.FeedbackActContract;
import tortelin.com.yanghuaji.presenter.personalCenter.FeedbackActPresenter;
import tortelin.com.yanghuaji.util.persistence.Account;

/**
 * 意见反馈：文字和照片
 */
public class FeedbackAct extends PresenterActivity<FeedbackActContract.Presenter>
        implements FeedbackActContract.View {
    /**
     * Request code matched in onActivityResult.
     */
    static final int REQUEST_PHOTO = 2;

    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.et_feedback)
    EditText mContent;
    @BindView(R.id.ll_photos)
    LinearLayout mPhotos;

    /**
     * Every photo uploaded so far, in order. Their ids make up PhotoIds on submit.
     */
    private final List<ImageModel.AvatarBean> mPhotoList = new ArrayList<>();

    public static void show(Context context) {
        context.startActivity(new Intent(context, FeedbackAct.class));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected boolean canSwipe() {
        return true;
    }

    @Override
    protected FeedbackActContract.Presenter initPresenter() {
        return new FeedbackActPresenter(this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mTitle.setText(R.string.question_feedback);
    }

    @OnClick(R.id.img_back)
    void onBackClick() {
        finish();
    }

    /**
     * Opens the system picker for any image type. The result comes back to onActivityResult.
     */
    @OnClick(R.id.img_add_photo)
    void onAddPhotoClick() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // Same read, null checks and multipart shape as the avatar upload, but with the filename
        // feedback.png.
        byte[] bytes = EditPersonalDataActivity.readAll(this, data.getData());
        if (bytes == null) {
            Application.showToast(R.string.read_photo_failed);
            return;
        }
        Map<String, RequestBody> params = new HashMap<>();
        params.put("Token", RequestBody.create(MediaType.parse("text/plain"), Account.getToken()));
        params.put("Photo\"; filename=\"feedback.png", RequestBody.create(MediaType.parse("image/*"), bytes));
        mPresenter.addPhotos(params);
    }

    @Override
    public void addPhotosSuccess(List<ImageModel.AvatarBean> avatarList) {
        // Thumbnails are 80dp square. Example: at density 2.0 this is 160 pixels.
        int size = (int) (80 * getResources().getDisplayMetrics().density);
        for (ImageModel.AvatarBean avatar : avatarList) {
            mPhotoList.add(avatar);
            ImageView photo = new ImageView(this);
            photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Inserted before the last child, so that child stays at the end of the row as more
            // photos are added.
            mPhotos.addView(photo, mPhotos.getChildCount() - 1, new ViewGroup.LayoutParams(size, size));
            GlideApp.with(this).load(avatar.getSmallThumbnail()).into(photo);
        }
    }

    @OnClick(R.id.bt_submit)
    void onSubmitClick() {
        List<String> ids = new ArrayList<>();
        for (ImageModel.AvatarBean avatar : mPhotoList) {
            ids.add(avatar.getId());
        }
        Map<String, Object> params = new HashMap<>();
        params.put("Token", Account.getToken());
        params.put("Content", mContent.getText().toString().trim());
        // Ids joined with commas. Example: "a" and "b" give "a,b", and no photos gives an empty
        // string.
        params.put("PhotoIds", TextUtils.join(",", ids));
        mPresenter.feedback(params);
    }

    /**
     * Shows a toast and closes the screen once the presenter reports success.
     */
    @Override
    public void feedbackSuccess() {
        Application.showToast(R.string.feedback_success);
        finish();
    }
}
