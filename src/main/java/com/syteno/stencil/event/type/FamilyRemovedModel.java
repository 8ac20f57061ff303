/*
 * Immutable payload holding the name of the family that was dropped from the list.
 */
package com.syteno.stencil.event.type;

/**
 * 被移出的家庭
 */
public class FamilyRemovedModel {
    private final String familyName;

    public FamilyRemovedModel(String familyName) {
        this.familyName = familyName;
    }

    public String getFamilyName() {
        return familyName;
    }
}
