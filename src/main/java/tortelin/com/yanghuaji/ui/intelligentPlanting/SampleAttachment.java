/*
 * Implements LongToothAttachment by returning the argument array unchanged from handleAttachment,
 * and stores a ckHex flag that only its getter and setter touch.
 */
package tortelin.com.yanghuaji.ui.intelligentPlanting;

import xpod.longtooth.LongToothAttachment;

public class SampleAttachment implements LongToothAttachment {

    private boolean ckHex = false;

    @Override
    public Object handleAttachment(Object... objects) {
        return objects;
    }

    public void setCkHex(boolean ckHex) {
        this.ckHex = ckHex;
    }

    public boolean getCkHex() {
        return this.ckHex;
    }
}
