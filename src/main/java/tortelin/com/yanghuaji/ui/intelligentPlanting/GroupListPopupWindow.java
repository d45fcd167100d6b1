/*
 * Popup listing device groups so the user can pick one. The constructor inflates the layout,
 * connects a RecyclerView to a private adapter, and makes the window focusable and closable by a
 * touch outside it. addData replaces the rows and shows or hides the empty text. A click on a row
 * hands the group to the SelectListener set through setOnSelectListener and closes the window.
 * Every dismissal sets the activity's background alpha back to 1.
 */
package tortelin.com.yanghuaji.ui.intelligentPlanting;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.base.RecyclerAdapter;
import tortelin.com.yanghuaji.model.GroupRspModel;
import tortelin.com.yanghuaji.util.ActivityUtil;

/**
 * 选择设备分组的弹窗；关闭时恢复窗口的亮度（打开前调用者把窗口调暗）
 */
public class GroupListPopupWindow extends PopupWindow {
    private final Adapter mAdapter = new Adapter();
    private final TextView mEmpty;
    private SelectListener mListener;

    public GroupListPopupWindow(final Activity activity) {
        // Width fills the parent, height wraps the content, and the final true makes the popup
        // focusable.
        super(LayoutInflater.from(activity).inflate(R.layout.dialog_group_list, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View root = getContentView();
        mEmpty = root.findViewById(R.id.tv_group_empty);
        RecyclerView recycler = root.findViewById(R.id.recycler_group);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        recycler.setAdapter(mAdapter);
        // A background drawable is set together with setOutsideTouchable so that a touch outside
        // closes the popup; being transparent, it leaves the layout's own look unchanged.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        mAdapter.setListener(new RecyclerAdapter.AdapterListenerImpl<GroupRspModel.ListBean>() {
            @Override
            public void onItemClick(RecyclerAdapter.ViewHolder holder, GroupRspModel.ListBean card) {
                // The listener may never have been set; the click still closes the popup in that
                // case.
                if (mListener != null) {
                    mListener.selected(card);
                }
                dismiss();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every kind of dismissal (row click, outside touch, back key), so the
                // caller's dimming is always undone.
                ActivityUtil.setBackgroundAlpha(activity, 1f);
            }
        });
    }

    public void addData(List<GroupRspModel.ListBean> groups) {
        mAdapter.replace(groups);
        // Checked after replace so that the count reflects the new list; an empty list shows
        // tv_group_empty.
        mEmpty.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    public void setOnSelectListener(SelectListener listener) {
        mListener = listener;
    }

    public interface SelectListener {
        void selected(GroupRspModel.ListBean card);
    }

    /**
     * Single row type: the layout id doubles as the view type, and the row's root view is itself
     * the TextView showing the group name.
     */
    private static class Adapter extends RecyclerAdapter<GroupRspModel.ListBean> {
        @Override
        protected int getItemViewType(int position, GroupRspModel.ListBean card) {
            return R.layout.item_group_select;
        }

        @Override
        protected ViewHolder<GroupRspModel.ListBean> onCreateViewHolder(View root, int viewType) {
            return new ViewHolder<GroupRspModel.ListBean>(root) {
                @Override
                protected void onBind(GroupRspModel.ListBean card) {
                    ((TextView) itemView).setText(card.getGroupName());
                }
            };
        }
    }
}
