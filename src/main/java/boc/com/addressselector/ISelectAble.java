package boc.com.addressselector;

/**
 * the interface of a data item, application provided data(target address node) should implementation this interface
 */
public interface ISelectAble {
    /**
     * Passed back as the parent id when the next level is requested.
     */
    int getId();

    String getName();

    Object getArg();
}
