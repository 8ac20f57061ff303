/*
 * View contract with one callback, showSuc, signalling success.
 */
package com.tuya.smart.scene.house.view;

public interface IPhoneBuyView {
    void showSuc();
}
