/*
 * Holds a motion-detection area setting: a count and one region whose position and size are
 * percentages of the picture.
 */
package com.tuya.smart.camera.bean;

/**
 * 移动侦测区域：区域个数与第一块区域（百分比坐标）
 */
public class CameraMotionDesignatedScreenBean {
    private int num;
    /**
     * Only the first region is held, even if num is larger.
     */
    private Region region0;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public Region getRegion0() {
        return region0;
    }

    public void setRegion0(Region region0) {
        this.region0 = region0;
    }

    /** 左上角与宽高，画面的百分比 */
    public static class Region {
        private int x;
        private int y;
        /**
         * Width in percent: x=10 with xlen=50 spans from 10% to 60% of the picture width.
         */
        private int xlen;
        /**
         * Height in percent, measured down from y the same way.
         */
        private int ylen;

        public int getX() {
            return x;
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getY() {
            return y;
        }

        public void setY(int y) {
            this.y = y;
        }

        public int getXlen() {
            return xlen;
        }

        public void setXlen(int xlen) {
            this.xlen = xlen;
        }

        public int getYlen() {
            return ylen;
        }

        public void setYlen(int ylen) {
            this.ylen = ylen;
        }
    }
}
