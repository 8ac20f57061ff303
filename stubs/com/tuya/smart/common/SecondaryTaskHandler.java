/* Stand-in for the Tuya SDK's secondary internal task (com.tuya.smart.common.AppProvider.createTaskB): it keeps its listener; the SDK's work it would do is not rebuilt. */
package com.tuya.smart.common;

public class SecondaryTaskHandler implements TaskHandler {
    private final TaskListener listener;

    public SecondaryTaskHandler(TaskListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
    }

    @Override
    public void handle(TaskCallback callback) {
    }
}
