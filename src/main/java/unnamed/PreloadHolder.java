/*
 * Pairs a preloaded React Native host with the version it was created for, plus a ready flag.
 */
package unnamed;

public class PreloadHolder {
    final int version;
    /**
     * 是否已准备好
     */
    volatile boolean ready;
    /**
     * 核心的reactNativeHost对象
     */
    final PreloadRnHost host;

    public PreloadHolder(int version, PreloadRnHost host) {
        this.version = version;
        this.host = host;

    }


    public int getVersion() {
        return version;
    }

    public PreloadRnHost getHost() {
        return host;
    }

    /**
     * Ready is volatile, so a value written on one thread is visible to readers on other threads.
     */
    public void setReady(boolean ready) {
        this.ready = ready;
    }
}
