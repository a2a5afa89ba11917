/*
 * Serializable record of a download's name, file path and DownloadStatus, set through plain
 * setters; status has a setter but no getter here.
 */
package com.alipay.mobile.datatunnel.ext.download;

import com.alipay.mobile.datatunnel.ext.res.DownloadStatus;

import java.io.Serializable;

/**
 * 下载记录
 * 
 */
public class DownloadRecord implements Serializable {

    private String name;

    private String path;

    private DownloadStatus status;

    public String getName() {
        return name;
    }

    public void setStatus(DownloadStatus status) {
        this.status = status;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
