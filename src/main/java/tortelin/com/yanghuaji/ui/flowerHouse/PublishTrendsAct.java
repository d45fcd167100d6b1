/*
 * Screen for publishing a post with text and images picked from the system gallery. Picked image
 * URIs collect in mPhotos, and a thumbnail is added for each. On publish, the images are uploaded
 * one at a time: uploadNext sends the next image, addPhotosSuccess records its returned id and
 * calls uploadNext again, and once every image has an id the post goes out with the ids. On
 * success, refresh events are posted and the screen closes.
 */
package tortelin.com.yanghuaji.ui.flowerHouse;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import boc.com.imgselector.GlideApp;
import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.base.Application;
import tortelin.com.yanghuaji.base.presenter.PresenterActivity;
import tortelin.com.yanghuaji.model.ImageUploadRspModel;
import tortelin.com.yanghuaji.model.MessageEvent;
import tortelin.com.yanghuaji.presenter.flowerHouse.PublishTrendsActContract;
import tortelin.com.yanghuaji.presenter.flowerHouse.PublishTrendsActPresenter;
import tortelin.com.yanghuaji.ui.flowerHouse.special.FlowerFragment;
import tortelin.com.yanghuaji.util.persistence.Account;

/**
 * 发表动态：文字和系统相册选的图片；图片逐张上传，全部传完后发表
 */
public class PublishTrendsAct extends PresenterActivity<PublishTrendsActContract.Presenter>
        implements PublishTrendsActContract.View {
    /**
     * Request code matched in onActivityResult to recognise the gallery result.
     */
    static final int REQUEST_PHOTO = 1;

    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_right)
    TextView mPublish;
    @BindView(R.id.et_content)
    EditText mContent;
    @BindView(R.id.ll_photos)
    LinearLayout mPhotoLayout;

    /**
     * Picked images in pick order. Images are only ever added, never removed.
     */
    private final List<Uri> mPhotos = new ArrayList<>();
    /**
     * Ids returned by uploads, in the same order as mPhotos. Its size is always the index of the
     * next image to upload.
     */
    private final List<String> mPhotoIds = new ArrayList<>();

    public static void show(Context context) {
        context.startActivity(new Intent(context, PublishTrendsAct.class));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_publish_trends;
    }

    @Override
    protected boolean canSwipe() {
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mTitle.setText(R.string.publish_trends);
        mPublish.setText(R.string.trends_publish);
        mPublish.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.img_back, R.id.tv_add_photo, R.id.tv_right})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_add_photo:
                // Asks for any image type and allows several to be picked at once.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                startActivityForResult(intent, REQUEST_PHOTO);
                break;
            case R.id.tv_right:
                if (TextUtils.isEmpty(mContent.getText().toString().trim())) {
                    Application.showToast(R.string.trends_content_empty);
                    return;
                }
                // Clearing the ids restarts uploading from the first image, so tapping publish
                // again re-uploads every image.
                mPhotoIds.clear();
                showLoading();
                uploadNext();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PHOTO || resultCode != RESULT_OK || data == null) {
            return;
        }
        // A multiple pick arrives as ClipData. A single pick may arrive only as getData.
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                addPhoto(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            addPhoto(data.getData());
        }
    }

    private void addPhoto(Uri uri) {
        mPhotos.add(uri);
        ImageView image = new ImageView(this);
        // The thumbnail is 72dp square with a right margin of a tenth of that. For example, at
        // density 3.0 this gives 216px with a 21px margin.
        int size = (int) (72 * getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.rightMargin = size / 10;
        image.setLayoutParams(params);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Inserted before the layout's last child, so that child stays at the end and thumbnails
        // keep their pick order.
        mPhotoLayout.addView(image, mPhotoLayout.getChildCount() - 1);
        GlideApp.with(this).load(uri).placeholder(R.mipmap.img_house_trends_empty).into(image);
    }

    /** 上传下一张图片；都传完了就发表 */
    private void uploadNext() {
        // Publishes once every image has an id. With no images picked, this happens on the first
        // call, with nothing to upload. Ids are sent comma-joined: with 3 images the calls upload
        // indexes 0, 1 and 2 and then publish "id0,id1,id2".
        if (mPhotoIds.size() >= mPhotos.size()) {
            Map<String, Object> map = new HashMap<>();
            map.put("Token", Account.getToken());
            map.put("Content", mContent.getText().toString().trim());
            map.put("PhotoIds", TextUtils.join(",", mPhotoIds));
            mPresenter.publishTrends(map);
            return;
        }
        byte[] bytes;
        // The next image is mPhotos at index mPhotoIds.size(). The whole stream is read into
        // memory.
        try (InputStream in = getContentResolver().openInputStream(mPhotos.get(mPhotoIds.size()))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            bytes = out.toByteArray();
        } catch (IOException | RuntimeException e) {
            hideLoading();
            Application.showToast(R.string.photo_read_error);
            return;
        }
        Map<String, RequestBody> map = new HashMap<>();
        map.put("Token", RequestBody.create(MediaType.parse("text/plain"), Account.getToken()));
        map.put("Photo\"; filename=\"photo.jpg", RequestBody.create(MediaType.parse("image/*"), bytes));
        mPresenter.addPhotos(map);
    }

    @Override
    public void addPhotosSuccess(ImageUploadRspModel imageUploadRspModel) {
        mPhotoIds.add(imageUploadRspModel.getPhotoId());
        uploadNext();
    }

    @Override
    public void publishTrendsSuccess() {
        Application.showToast(R.string.publish_success);
        // Posts two events on the default EventBus: one tells FlowerFragment to reload its list,
        // the other is the same details refresh used by comments.
        EventBus.getDefault().post(new MessageEvent(FlowerFragment.REFRESH_TRENDS));
        EventBus.getDefault().post(new MessageEvent("DETAILS_REFREASH"));
        finish();
    }

    @Override
    protected PublishTrendsActContract.Presenter initPresenter() {
        return new PublishTrendsActPresenter(this);
    }
}
