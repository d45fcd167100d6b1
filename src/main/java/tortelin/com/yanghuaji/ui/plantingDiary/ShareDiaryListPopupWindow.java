/*
 * Full-width share popup whose five buttons all report to one listener, which tells the options
 * apart by the clicked view's id. Clicks that come before a listener is set are ignored.
 * Dismissing the popup puts the activity window's alpha back to 1f.
 */
package tortelin.com.yanghuaji.ui.plantingDiary;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.util.ActivityUtil;

/**
 * 分享弹窗：微信、QQ、朋友圈、复制链接、取消；点击交给调用方，关闭时恢复窗口亮度
 */
public class ShareDiaryListPopupWindow extends PopupWindow implements View.OnClickListener {
    private ItemClickListener mListener;

    public ShareDiaryListPopupWindow(final Activity activity) {
        // The final true makes the popup focusable, so it takes key events such as back while it
        // is open.
        super(LayoutInflater.from(activity).inflate(R.layout.layout_share_popup, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View root = getContentView();
        for (int id : new int[]{R.id.img_share_wechat, R.id.img_share_qq, R.id.img_share_friends,
                R.id.img_copy_link, R.id.tv_cancel}) {
            root.findViewById(id).setOnClickListener(this);
        }
        // A background drawable, even a transparent one, together with outside touch lets a tap
        // outside the popup dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity whatever alpha the window had been given while the popup
                // was open.
                ActivityUtil.setBackgroundAlpha(activity, 1f);
            }
        });
    }

    public void setOnTtemClickListener(ItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Clicks before setOnTtemClickListener are dropped.
        if (mListener != null) {
            mListener.onItemClick(v);
        }
    }

    public interface ItemClickListener {
        void onItemClick(View v);
    }
}
