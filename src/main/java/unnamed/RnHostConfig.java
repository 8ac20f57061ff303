/*
 * Holds the bundle name, debug flag and camera flag that the RnHost classes read. Setters return
 * this, so values chain after create().
 */
package unnamed;

public class RnHostConfig {
    private String bundleName;
    private boolean debugEnabled;
    private boolean cameraEnabled;

    /**
     * Outside the package, instances come only from create(). Both flags default to false and the
     * bundle name to null.
     */
    RnHostConfig() {

    }

    public RnHostConfig setBundleName(String bundleName) {
        this.bundleName = bundleName;
        return this;
    }

    public RnHostConfig setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
        return this;
    }

    public RnHostConfig setCameraEnabled(boolean cameraEnabled) {
        this.cameraEnabled = cameraEnabled;
        return this;
    }

    public String getBundleName() {
        return bundleName;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public boolean isCameraEnabled() {
        return cameraEnabled;
    }

    public static RnHostConfig create() {
        return new RnHostConfig();
    }
}
