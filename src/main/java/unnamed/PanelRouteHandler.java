/*
 * A singly linked chain: handle runs this node's route and passes on only on 2. A node returning 2
 * followed by one returning 1 yields 1, and 2 at the last node yields 3.
 */
package unnamed;

/**
 * 打开面板的责任链节点
 * route 返回：0 等待（就绪后自己再 handle），1 已打开，2 交给下一个，3 没有下一个，4 终止
 */
public abstract class PanelRouteHandler<T> {
    private PanelRouteHandler<T> next;

    abstract int route(T t);

    abstract void release();

    public PanelRouteHandler<T> setNext(PanelRouteHandler<T> next) {
        // Returns the argument, so calls can be chained.
        this.next = next;
        return next;
    }

    public PanelRouteHandler<T> getNext() {
        return next;
    }

    public int handle(T t) {
        int result = route(t);
        if (result != 2) {
            return result;
        }
        return next != null ? next.handle(t) : 3;
    }

    /**
     * 释放本节点及其后所有节点
     */
    public void releaseAll() {
        release();
        if (next != null) {
            next.releaseAll();
        }
    }
}
