/* Stand-in for the Tuya SDK's primary internal task (com.tuya.smart.common.AppProvider.createTaskA): it keeps its listener; the SDK's work it would do is not rebuilt. */
package com.tuya.smart.common;

public class PrimaryTaskHandler implements TaskHandler {
    private final TaskListener listener;

    public PrimaryTaskHandler(TaskListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
    }

    @Override
    public void handle(TaskCallback callback) {
    }
}
