/*
 * Plain holder for one saved album file, with getters and setters only.
 */
package com.tuya.smart.camera.local.bean;

/**
 * 相册里的一个文件：照片(1)或录像(2)
 */
public class MediaBean {
    private String id;
    /**
     * Type code, as listed above.
     */
    private int type;
    private String dir;
    private String path;
    /**
     * Path of the file's thumbnail, kept apart from the file path.
     */
    private String iconPath;
    private long createTime;
    /**
     * Toggled by the album fragments in select mode and cleared whenever that mode is switched.
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
