/*
 * Contract for a task that can run and can be handed a TaskCallback; AppProvider's two factories
 * return implementations.
 */
package com.tuya.smart.common;

public interface TaskHandler {

    public void run();

    public void handle(TaskCallback callback);

}
