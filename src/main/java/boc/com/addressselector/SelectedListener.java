package boc.com.addressselector;

import java.util.ArrayList;

/**
 * a listener,called when a target address selected(target level node is selected)
 */
public interface SelectedListener {
    /**
     * Called with the chosen items once the target level is selected.
     */
    void onAddressSelected(ArrayList<ISelectAble> itemArrayList);
}
