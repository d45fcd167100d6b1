/*
 * List of operation log lines, each holding a nickname, a message and a timeline value as strings.
 */
package tortelin.com.yanghuaji.model;

import java.util.List;

/**
 * 被分享人的操作日志（share/share_operate），Timeline 为秒级时间戳
 */
public class ShareOpLogModel {
    private List<ListBean> List;

    public List<ListBean> getList() {
        return List;
    }

    public static class ListBean {
        private String NickName;
        private String Msg;
        /**
         * Given in seconds, so multiply by 1000 before building a java.util.Date; for example, 60
         * seconds becomes 60000 ms.
         */
        private String Timeline;

        public String getNickName() {
            return NickName;
        }

        public String getMsg() {
            return Msg;
        }

        public String getTimeline() {
            return Timeline;
        }
    }
}
