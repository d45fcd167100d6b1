package tortelin.com.yanghuaji.ui.plantingDiary;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.util.ActivityUtil;

/** TEMPORARY placeholder until [flower] lands (see stubs/pending-flower/README.md). */
public class ShareDiaryListPopupWindow extends PopupWindow {
    private ItemClickListener mListener;

    public interface ItemClickListener {
        void onItemClick(View view);
    }

    public ShareDiaryListPopupWindow(final Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_share_pending, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
        setOutsideTouchable(true);
        for (int id : new int[]{R.id.img_share_wechat, R.id.img_share_friends, R.id.img_share_qq,
                R.id.img_copy_link, R.id.tv_cancel}) {
            getContentView().findViewById(id).setOnClickListener(v -> {
                if (mListener != null) mListener.onItemClick(v);
            });
        }
        setOnDismissListener(() -> ActivityUtil.setBackgroundAlpha(activity, 1f));
    }

    public void setOnTtemClickListener(ItemClickListener listener) {
        mListener = listener;
    }
}
