package boc.com.addressselector;

import java.util.List;

/**
 * The interface used by application to provide data(target address node) to framework
 */
public interface DataProvider {
    /**
     * Receives the items for one address level; the list is passed once per request.
     */
    interface DataReceiver{
        void send(List<ISelectAble> data);
    }

    /**
     * provideData
     * @param id Parent id of requested address
     * @param currentLevel The current selected level
     * @param receiver a receiver
     */
    void provideData(int id, int currentLevel, DataReceiver receiver);
}
