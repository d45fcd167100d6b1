/*
 * Screen for sharing one device with another user, found by phone number. show() starts it with
 * the device id as an extra, and initData() reads that id back. The search button checks the
 * number and asks the presenter for the user, which answers through searchUserInfoSuccess(). That
 * callback fills the user card and sets isSearchPhone, which onAddShareUserClick() needs before it
 * calls shareDevice(). shareDeviceSuccess() then opens a bottom dialog whose copy-link and share
 * icons work through the shared shareLink and bottomDialog fields. shareListener dismisses the
 * dialog when a share succeeds.
 */
package tortelin.com.yanghuaji.ui.intelligentPlanting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import boc.com.imgselector.GlideApp;

import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.base.Application;
import tortelin.com.yanghuaji.base.presenter.PresenterActivity;
import tortelin.com.yanghuaji.model.AddShareModel;
import tortelin.com.yanghuaji.model.ShareUserPhoneModel;
import tortelin.com.yanghuaji.presenter.intelligentPlanting.AddShareUserContract;
import tortelin.com.yanghuaji.presenter.intelligentPlanting.AddShareUserPresenter;
import tortelin.com.yanghuaji.util.LogUtil;
import tortelin.com.yanghuaji.util.UiTool;
import tortelin.com.yanghuaji.util.persistence.Account;
import tortelin.com.yanghuaji.util.widget.PhoneUtil;
import tortelin.com.yanghuaji.view.ClearEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享用户界面
 */

public class AddShareUserActivity extends PresenterActivity<AddShareUserContract.Presenter> implements AddShareUserContract.View {
    /**
     * Tag for the logs written for the share link and the share callbacks.
     */
    private static final String TAG = "AddShareUserActivity";
    @BindView(R.id.iv_searchSharePhone)
    ImageView iv_searchSharePhone;
    @BindView(R.id.et_shareUserPhone)
    ClearEditText et_shareUserPhone;
    @BindView(R.id.ll_shareUserLayout)
    LinearLayout ll_shareUserLayout;
    @BindView(R.id.iv_shareUserIcon)
    ImageView iv_shareUserIcon;
    @BindView(R.id.tv_shareUserNickName)
    TextView tv_shareUserNickName;
    @BindView(R.id.tv_shareUserPhone)
    TextView tv_shareUserPhone;
    @BindView(R.id.btn_searchPhoneInfo)
    Button btn_searchPhone;
    /**
     * Replaced in initData() by the "SHARE_DEVID" extra, and passed as the third argument to
     * shareDevice(); if the activity is started without that extra, the value becomes null.
     */
    private String equipID = "";
    /**
     * Set to true only by a non-null search result and back to false when the phone field changes;
     * sharing is refused until it is true.
     */
    private boolean isSearchPhone = false;

    /**
     * Filled only by the copy-link icon; the share icon refuses to share while this is empty.
     */
    private String shareLink = "";
    private String shareContent = "";
    /**
     * Set by shareDeviceSuccess(), and set back to null when the close icon or a successful share
     * dismisses the dialog.
     */
    private Dialog bottomDialog = null;
    @OnClick(R.id.img_back)
    void onBackClick() {
        finish();
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    /**
     * 打开分享用户界面
     * @param context 上下文环境
     * @param equipId 设备的ID id
     */
    public static void show(Context context,String equipId) {
        Intent shareUserIntent = new Intent(context, AddShareUserActivity.class);
        // The key must match the one initData() reads, or equipID ends up null.
        shareUserIntent.putExtra("SHARE_DEVID",equipId);
        context.startActivity(shareUserIntent);
    }
    /**
     * Tapping the phone field hides the previous lookup result; isSearchPhone is reset only when
     * the number itself changes.
     */
    @OnClick(R.id.et_shareUserPhone)
    void onClearEditTextClick() {
        ll_shareUserLayout.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.btn_searchPhoneInfo)
    void onSearchPhone() {
        // Trimming means surrounding spaces do not make a valid number fail
        // PhoneUtil.isMobiPhoneNum().
        String sharePhoneStr = et_shareUserPhone.getText().toString().trim();
        if (TextUtils.isEmpty(sharePhoneStr)) {
            Application.showToast("请输入手机号码");
        } else {
            if (PhoneUtil.isMobiPhoneNum(sharePhoneStr)) {
                // The loading indicator shown here is hidden in searchUserInfoSuccess(), the only
                // shown place that hides it.
                UiTool.showLoading(this);
                // The answer comes back through searchUserInfoSuccess(), where isSearchPhone is
                // set.
                mPresenter.searchUserInfo(Account.getToken(), sharePhoneStr);
            } else {
                Application.showToast("不合法的手机号码");
            }
        }
    }

    /**
     * Runs the same checks as the search, and also needs a successful lookup of the number now in
     * the field.
     */
    @OnClick(R.id.btn_shareDevice)
    void onAddShareUserClick() {
        String sharePhoneStr = et_shareUserPhone.getText().toString().trim();
        if (TextUtils.isEmpty(sharePhoneStr)) {
            Application.showToast("请输入手机号码");
        } else {
            if (PhoneUtil.isMobiPhoneNum(sharePhoneStr)) {
                if(isSearchPhone) {
                    // On success the presenter calls shareDeviceSuccess() with the share content
                    // and download URL.
                    mPresenter.shareDevice(Account.getToken(), sharePhoneStr, equipID);
                } else {
                    Application.showToast("请先查询用户信息，再进行分享");
                }
            } else {
                Application.showToast("不合法的手机号码");
            }
        }
    }

    /**
     * Resets the lookup state, resets it again whenever the phone field changes, and reads the
     * device id passed by show().
     */
    @Override
    protected void initData() {
        super.initData();
        isSearchPhone = false;
        et_shareUserPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs on every edit, so even retyping the same number needs a new search
                // before sharing.
                isSearchPhone = false;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        ll_shareUserLayout.setVisibility(View.INVISIBLE);
        equipID = getIntent().getStringExtra("SHARE_DEVID");
    }

    /**
     * Each success builds a new dialog and overwrites the bottomDialog reference.
     */
    @Override
    public void shareDeviceSuccess(final AddShareModel addShareModel) {
        LogUtil.d(TAG,"分享成功的链接地址："+addShareModel.getContent()+",url:"+addShareModel.getDownload_url());
        bottomDialog = new Dialog(this, R.style.BottomDialog);
        // The back key can still cancel the dialog, but a tap outside it cannot.
        bottomDialog.setCanceledOnTouchOutside(false);
        bottomDialog.setCancelable(true);
        View shareView = LayoutInflater.from(this).inflate(R.layout.dialog_share_wx, null);
        ImageView iv_closeShare = shareView.findViewById(R.id.iv_closeShareWxDialog);
        ImageView iv_copyLink = shareView.findViewById(R.id.iv_shareUrl);
        ImageView iv_shareWx = shareView.findViewById(R.id.iv_share_wx);
        iv_closeShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check is needed because a successful share may already have dismissed
                // the dialog and set the field to null.
                if(bottomDialog != null && bottomDialog.isShowing()) {
                    bottomDialog.dismiss();
                    bottomDialog = null;
                }
            }
        });
        iv_copyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the download URL in shareLink, which is what lets the share icon go
                // ahead.
                shareLink  = addShareModel.getDownload_url();
                Application.showToast("复制链接成功");
            }
        });
        iv_shareWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(shareLink)) {
                    Application.showToast("请先复制分享链接");
                } else {
                    shareContent = addShareModel.getContent();
                    // The text is the content, a label, then the link, sent to the WEIXIN
                    // platform; the result is reported to shareListener.
                    new ShareAction(AddShareUserActivity.this).withText(shareContent+"分享链接地址："+shareLink).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).share();
                }
            }
        });
        // setContentView must come first, since the view was inflated with a null root and has no
        // layout params until the dialog adds it.
        bottomDialog.setContentView(shareView);
        ViewGroup.LayoutParams layoutParams = shareView.getLayoutParams();
        // Stretches the panel to the full screen width so that it spans the bottom edge.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        shareView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
    }
    /**
     * Only onResult closes the dialog; errors and cancels are just logged, so the dialog stays
     * open for another try.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            LogUtil.d(TAG, "onStart:" + share_media.toString());

        }
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            LogUtil.d(TAG, "onResult:" + share_media.toString());
            if(bottomDialog != null && bottomDialog.isShowing()) {
                bottomDialog.dismiss();
                bottomDialog = null;
            }
        }      @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // Gson turns the throwable into JSON so that its fields show up in the log line.
            LogUtil.d(TAG, "onResult:" + share_media.toString()+",throwable:"+new Gson().toJson(throwable));
        }
        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            LogUtil.d(TAG, "onCancel:" + share_media.toString());
        }
    };
    @Override
    public void searchUserInfoSuccess(ShareUserPhoneModel shareUserPhoneModel) {
        // The loading indicator is hidden first, so it also goes away when no user is found.
        UiTool.hideLoading();
        if(shareUserPhoneModel != null) {
            ll_shareUserLayout.setVisibility(View.VISIBLE);
            // The placeholder image shows while the photo loads.
            GlideApp.with(this).load(shareUserPhoneModel.getPhoto()).centerCrop().placeholder(R.mipmap.img_main_empty).into(iv_shareUserIcon);
            tv_shareUserNickName.setText(shareUserPhoneModel.getNickName());
            tv_shareUserPhone.setText(shareUserPhoneModel.getPhone());
            isSearchPhone = true;
        } else {
            // A null result clears the flag and hides the card, so sharing stays blocked.
            isSearchPhone = false;
            ll_shareUserLayout.setVisibility(View.INVISIBLE);
        }
    }
    @Override
    protected AddShareUserContract.Presenter initPresenter() {
        // The presenter gets this activity as its view, which is how the callbacks above are
        // reached.
        return new AddShareUserPresenter(this);
    }

    @Override
    protected boolean canSwipe() {
        return true;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_share_usere;
    }
}
