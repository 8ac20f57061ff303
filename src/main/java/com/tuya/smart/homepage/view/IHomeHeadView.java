/*
 * Declares no methods, so it serves only as a type.
 */
package com.tuya.smart.homepage.view;

public interface IHomeHeadView {
}
