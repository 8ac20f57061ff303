/*
 * Abstract unit of work whose body each subclass supplies by implementing run.
 */
package unnamed;

/**
 * 启动流水线中的一个任务
 */
public abstract class BaseTask implements Runnable {

    @Override
    public abstract void run();
}
