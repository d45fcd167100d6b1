/*
 * An immutable value holding a name, an id and an extra object, each returned as given by the
 * ISelectAble getters; the selector shows the name and uses the id as the next level's parent id.
 */
package boc.com.addressselector;

/**
 * 地址选择器里的一项：名称、在本级中的 id、附带的数据
 */
public class ISelectAbleImpl implements ISelectAble {
    private final String name;
    private final int id;
    private final Object arg;

    public ISelectAbleImpl(String name, int id, Object arg) {
        this.name = name;
        this.id = id;
        this.arg = arg;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Object getArg() {
        return arg;
    }
}
