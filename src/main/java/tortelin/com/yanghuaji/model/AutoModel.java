/*
 * Wraps a list of name/value pairs; ParaBean has no accessors, so the pairs can only be passed on
 * whole.
 */
package tortelin.com.yanghuaji.model;

import java.util.List;

/**
 * 植物的智能参数（getAutoPara 返回），节水模式变化时原样下发给设备
 */
public class AutoModel {
    private List<ParaBean> Para;

    public List<ParaBean> getPara() {
        return Para;
    }

    public static class ParaBean {
        private String Name;
        private String Value;
    }
}
