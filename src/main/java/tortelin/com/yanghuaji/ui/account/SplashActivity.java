/*
 * Shows a splash advert with a countdown, then moves on to the login screen. With no network it
 * goes straight to LoginActivity. Otherwise it asks the presenter for advert items.
 * loadImageSuccess either leaves at once on an empty list, or starts a one-second Timer, shows the
 * countdown and loads an advert image whose click opens AdsDetailsActivity. mTimer is shared by
 * the exit paths: each cancels it and sets it to null. The skip click and the countdown expiry act
 * only while it is non-null, so they do not navigate twice.
 */
package tortelin.com.yanghuaji.ui.account;

import android.content.Intent;
import androidx.appcompat.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import boc.com.imgselector.GlideApp;

import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.base.presenter.PresenterActivity;
import tortelin.com.yanghuaji.model.SplashModel;
import tortelin.com.yanghuaji.presenter.account.BaseTimerTask;
import tortelin.com.yanghuaji.presenter.account.ITimerListener;
import tortelin.com.yanghuaji.presenter.account.SplashContract;
import tortelin.com.yanghuaji.presenter.account.SplashPresenter;
import tortelin.com.yanghuaji.util.LogUtil;
import tortelin.com.yanghuaji.util.WifiUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.util.List;
import java.util.Timer;

public class SplashActivity extends PresenterActivity<SplashContract.Presenter>
        implements SplashContract.View, ITimerListener {
    private static final String TAG="SplashActivity";
    @BindView(R.id.iv_splash)
    ImageView iv_splash;
    @BindView(R.id.tv_launcher_timer)
    AppCompatTextView mTvTimer;
    private Timer mTimer = null;
    /**
     * Shown, then decremented on each tick: from 5 the label runs 5 down to 0, and the sixth tick,
     * about five seconds after the first, moves to login.
     */
    private int mCount = 5;//倒计时读秒
    /**
     * Position of the last item that had both an image and a link; the advert click handler reads
     * it.
     */
    private int index;

    @OnClick(R.id.tv_launcher_timer)
    void onClickTimerView() {
        // mTimer is null before adverts load and after another path has left, so the skip click
        // does nothing then.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            startActivity(new Intent(SplashActivity.this, LoginActivity.class));
            finish();
        }
    }
    private String adsTitle="";
    @Override
    public void loadImageSuccess(final List<SplashModel.ListBean> listBeans) {

        LogUtil.d(TAG,"加载首页图片成功："+new Gson().toJson(listBeans));
        // An empty list leaves at once, and no timer is started.
        if (listBeans.size() == 0) {
            startActivity(new Intent(SplashActivity.this, LoginActivity.class));
            finish();
        }else{
            // The countdown starts even if no item passes the checks below; then no advert is
            // shown and the timer alone leads to login.
            initTimer();
            mTvTimer.setVisibility(View.VISIBLE);
            for (int i = 0; i < listBeans.size(); i++) {
                String  imgUrl = listBeans.get(i).getThumb();
                String linkUrl = listBeans.get(i).getLink();
                // An item is used only if it has both an image and a link.
                if(TextUtils.isEmpty(imgUrl)){
                    continue;
                }
                if(TextUtils.isEmpty(linkUrl)){
                    continue;
                }
                // The click handler reads index when clicked, so it sees the last valid item,
                // which matches linkUrl.
                index = i;
                // Every valid item loads into the same view and replaces its click listener, so
                // the last valid item is the one that stays.
                GlideApp.with(this).load(imgUrl).centerCrop().placeholder(R.mipmap.default_ads).into(iv_splash);
                iv_splash.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adsTitle=listBeans.get(index).getTitle();
                        // Cancelling before finish stops a later tick from also starting
                        // LoginActivity.
                        if (mTimer != null) {
                            mTimer.cancel();
                            mTimer = null;
                        }
                        finish();
                        AdsDetailsActivity.show(SplashActivity.this, linkUrl,adsTitle);
                    }
                });
            }
        }
    }

    @Override
    protected SplashContract.Presenter initPresenter() {
        return new SplashPresenter(this);
    }

    @Override
    protected boolean canSwipe() {
        return false;
    }

    @Override
    protected void initData() {
        super.initData();

        int state = WifiUtils.NetworkDetector(this);
        // 0 means no network connection
        if (state == 0){
            startActivity(new Intent(SplashActivity.this, LoginActivity.class));
            finish();
        }else{
            // The countdown stays hidden until advert items arrive; results come back through
            // loadImageSuccess or showError.
            mTvTimer.setVisibility(View.INVISIBLE);
            mPresenter.loadImage();
        }
    }

    private void initTimer() {
        mTimer = new Timer();
        BaseTimerTask task = new BaseTimerTask(this);
        // Runs the task at once and then every 1000 ms on the Timer's own thread, with this
        // activity as its listener.
        mTimer.schedule(task, 0, 1000);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void showError(int str) {
        super.showError(str);
    }

    @Override
    public void onTimer() {
        // Ticks arrive on the Timer thread, so the label update and any navigation are posted to
        // the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 这里可以进行任何的UI操作
                if (mTvTimer != null) {
                    mTvTimer.setText(mCount + "s跳过");
                    mCount--;

                    // After the tick that shows 0, mCount becomes -1 and this branch cancels the
                    // timer and leaves.
                    if (mCount < 0) {
                        if (mTimer != null) {
                            mTimer.cancel();
                            mTimer = null;
                            startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                            finish();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks so onTimer is not called after the activity is gone.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

}
