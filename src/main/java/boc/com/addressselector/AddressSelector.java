/*
 * A bottom-anchored dialog that walks the user through mLevelCount levels of choices. show() loads
 * level 0. Each list tap appends the tapped item to mSelected and then does one of two things. If
 * more levels remain, it loads the next level with that item's id as the parent id. If mSelected
 * now holds mLevelCount items, it dismisses the dialog and hands a copy of the chosen path to the
 * listener. The tab row is rebuilt on every load from mSelected, and tapping a tab reloads that
 * level. load calls the data provider without a null check, so one must be set before show().
 */
package boc.com.addressselector;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tortelin.com.yanghuaji.R;

/**
 * 底部弹出的地址选择器：逐级向 DataProvider 要数据，选到最后一级时交给 SelectedListener。
 * 顶部一排是已选的各级，点一级可重新选它。
 */
public class AddressSelector extends Dialog {
    private final int mLevelCount;
    /**
     * Chosen items in level order: index i holds the level-i choice, and the list's size is the
     * level currently being picked.
     */
    private final ArrayList<ISelectAble> mSelected = new ArrayList<>();
    /**
     * Items of the level on screen, filled in the same order as the adapter's names, so a click
     * position indexes this list directly.
     */
    private final List<ISelectAble> mItems = new ArrayList<>();
    private final LinearLayout mTabs;
    private final ArrayAdapter<String> mAdapter;
    private DataProvider mDataProvider;
    private SelectedListener mSelectedListener;

    public AddressSelector(Context context, int levelCount) {
        super(context);
        mLevelCount = levelCount;
        setContentView(R.layout.dialog_address_selector);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mTabs = findViewById(R.id.ll_address_tabs);
        ListView list = findViewById(R.id.list_address);
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(mAdapter);
        list.setOnItemClickListener((parent, view, position, id) -> select(mItems.get(position)));
    }

    public void setDataProvider(DataProvider dataProvider) {
        mDataProvider = dataProvider;
    }

    public void setSelectedListener(SelectedListener selectedListener) {
        mSelectedListener = selectedListener;
    }

    @Override
    public void show() {
        super.show();
        // Every show restarts at level 0, and load(0) empties mSelected first, so any earlier path
        // is dropped.
        load(0);
    }

    private void select(ISelectAble item) {
        mSelected.add(item);
        // Example with levelCount 3: after the first pick the size is 1, so level 1 loads under
        // that item's id; the third pick makes the size 3, so the dialog closes and the listener
        // gets all three items.
        if (mSelected.size() == mLevelCount) {
            dismiss();
            if (mSelectedListener != null) {
                // A copy is passed, so later trimming of mSelected by another show does not change
                // the listener's list.
                mSelectedListener.onAddressSelected(new ArrayList<>(mSelected));
            }
        } else {
            load(mSelected.size());
        }
    }

    /** 显示第 level 级：上一级选中项的 id 作为父 id */
    private void load(int level) {
        // Drops choices at and beyond the requested level; for example, tapping tab 0 after two
        // picks removes both before level 0 reloads.
        while (mSelected.size() > level) {
            mSelected.remove(mSelected.size() - 1);
        }
        // Level 0 has no parent choice and uses 0 as its parent id.
        int parentId = level == 0 ? 0 : mSelected.get(level - 1).getId();
        showTabs();
        mDataProvider.provideData(parentId, level, data -> {
            mItems.clear();
            mAdapter.clear();
            // A null list from the provider leaves this level empty instead of failing.
            if (data != null) {
                mItems.addAll(data);
                for (ISelectAble item : data) {
                    mAdapter.add(item.getName());
                }
            }
        });
    }

    private void showTabs() {
        mTabs.removeAllViews();
        // Runs up to size inclusive, giving one tab per chosen level plus a trailing prompt tab
        // for the level being picked; two choices give three tabs.
        for (int i = 0; i <= mSelected.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setPadding(24, 24, 24, 24);
            tab.setText(i < mSelected.size() ? mSelected.get(i).getName() : getContext().getString(R.string.please_select));
            // Copied into a final local so each tab's listener reloads its own level.
            final int level = i;
            tab.setOnClickListener(v -> load(level));
            mTabs.addView(tab);
        }
    }
}
