/*
 * Wraps a list of diary entries that reuses DiaryListModel.ListBean, without any total count.
 */
package tortelin.com.yanghuaji.model;

import java.util.List;

/**
 * 一台设备（不指定设备时为全部设备）的日记卡片
 */
public class DiaryCardModel {
    private List<DiaryListModel.ListBean> List;

    public List<DiaryListModel.ListBean> getList() {
        return List;
    }
}
