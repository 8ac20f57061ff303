/* Stand-in for React Native's developer error screen handler. */
package com.facebook.react.devsupport.interfaces;

/**
 * Declares none of the methods of React Native's RedBoxHandler, such as handleRedbox.
 */
public interface RedBoxHandler {
}
