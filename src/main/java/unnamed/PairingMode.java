package unnamed;

public enum PairingMode {
    /**
     * 0b01        0X01  快联
     * 0b10        0X02  wifi热点
     * 0b100        0X04   邀请二维码
     */
    EZ(0x01),AP(0x02),QC(0x04);
    /**
     * Each code is a separate bit (1, 2, 4), so modes can be combined in one int mask.
     */
    int code;

    PairingMode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
