package tortelin.com.yanghuaji.ui.personalCenter;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.base.Activity;

/**
 * 系统通知（[personal] 写完整的列表；这里只有打开它所需的部分）
 */
public class SystemNotificationActivity extends Activity {

    public static void show(Context context) {
        context.startActivity(new Intent(context, SystemNotificationActivity.class));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_h5_normal;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.flower_notice_title);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
    }

    @Override
    protected boolean canSwipe() {
        return true;
    }
}
