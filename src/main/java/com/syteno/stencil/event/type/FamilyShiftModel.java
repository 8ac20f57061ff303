/*
 * Immutable payload naming the new current family. FamilyManager posts it with id 0 and a null
 * name when the family list is empty.
 */
package com.syteno.stencil.event.type;

/**
 * 当前家庭切换为 familyId（0 表示没有家庭）
 */
public class FamilyShiftModel {
    private final long familyId;
    private final String familyName;

    public FamilyShiftModel(long familyId, String familyName) {
        this.familyId = familyId;
        this.familyName = familyName;
    }

    public long getFamilyId() {
        return familyId;
    }

    public String getFamilyName() {
        return familyName;
    }
}
