/*
 * Pairing types with integer codes: EZ, AP and QC reuse the PairingMode codes, while GW and
 * GW_CHILD carry the fixed values 0x08 and 0x10.
 */
package unnamed;

/**
 * 配网方式：快连、热点、二维码（取值同 PairingMode），网关、网关子设备
 */
public enum ConfigType {
    EZ(PairingMode.EZ.getCode()), AP(PairingMode.AP.getCode()), QC(PairingMode.QC.getCode()), GW(0x08), GW_CHILD(0x10);

    private final int type;

    ConfigType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
