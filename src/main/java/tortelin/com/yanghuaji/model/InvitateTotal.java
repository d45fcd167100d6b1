/*
 * Holds a single int count, Total, which is zero until set.
 */
package tortelin.com.yanghuaji.model;

public class InvitateTotal {
    public int getTotal() {
        return Total;
    }

    public void setTotal(int total) {
        Total = total;
    }

    private int Total;
}
