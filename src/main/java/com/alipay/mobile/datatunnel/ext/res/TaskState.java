/*
 * Download task states, each carrying a display label returned by getLabel, such as "Ready" for
 * READY.
 */
package com.alipay.mobile.datatunnel.ext.res;

/**
 * 
 * 下载任务状态
 * 
 */
public enum TaskState {

    READY("Ready"),
    RUNNING("Running"), 
    SUSPEND("Suspend"), 
    TERMINATED("Terminated"),
    FAILED("Failed"), CONSUMED("Consumed");

    private String label;

    TaskState(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

}
