/*
 * Holds an immutable description of one download, consumed by DownloadClient. The first public
 * constructor keeps the old destination, never deleting it, and lets the caller choose range. The
 * second takes an explicit temp path and always sets range, so resuming then depends only on
 * isResume. Both file getters build a new File on each call, so they reflect nothing cached.
 */
package com.norletia.im.http.download;

import com.norletia.im.http.HttpMethod;

import java.io.File;

/**
 * 下载到 destFilePath。先写临时文件（destFileTmpPath，默认为目标路径加 .tmp），完成后改名；
 * isRange/isResume 时从临时文件已有长度处续传，deleteOld 时先删除已存在的目标文件。
 */
public class DownloadRequest {
    private final String url;
    private final HttpMethod method;
    private final String destFilePath;
    private final String destFileTmpPath;
    private final boolean range;
    private final boolean deleteOld;
    private final boolean resume;

    public DownloadRequest(String url, HttpMethod method, String destFilePath, boolean isRange, boolean isResume) {
        // The temp path is the destination plus ".tmp", for example app.apk becomes app.apk.tmp.
        // deleteOld is false, so an existing destination is returned as is.
        this(url, method, destFilePath, destFilePath + ".tmp", isRange, false, isResume);
    }

    public DownloadRequest(String url, HttpMethod method, String destFilePath, String destFileTmpPath, boolean deleteOld, boolean isResume) {
        // Range is forced to true here, so a resumable download needs only isResume and an
        // existing temp file.
        this(url, method, destFilePath, destFileTmpPath, true, deleteOld, isResume);
    }

    private DownloadRequest(String url, HttpMethod method, String destFilePath, String destFileTmpPath, boolean range, boolean deleteOld, boolean resume) {
        this.url = url;
        this.method = method;
        this.destFilePath = destFilePath;
        this.destFileTmpPath = destFileTmpPath;
        this.range = range;
        this.deleteOld = deleteOld;
        this.resume = resume;
    }

    public String url() {
        return url;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public File getDestFile() {
        return new File(destFilePath);
    }

    public File getTmpFile() {
        return new File(destFileTmpPath);
    }

    public boolean isRange() {
        return range;
    }

    public boolean isDeleteOld() {
        return deleteOld;
    }

    public boolean isResume() {
        return resume;
    }
}
