package tortelin.com.yanghuaji.model;

/**
 * 日记详情：只作为 DiaryDetailContract 里的类型（没有界面用到它）
 */
public class DiaryDetailModel {
}
