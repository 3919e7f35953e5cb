/*
 * Serializable result of an update check: version name, release notes, package URL and its md5,
 * plus two flags that decide whether and how the user is asked to update.
 */
package com.ralvonia.diabete.model;

import java.io.Serializable;

/**
 * 版本信息：两个标记任一为 true 时提示更新，fourceUpGradeFlag 为强制更新。
 */
public class Version implements Serializable {

    private String versionName; // 版本名
    private String description; // 更新说明
    private String url; // 安装包地址
    /**
     * When passed to UpdateService as its "md5" extra, this value is compared case-insensitively
     * with the downloaded file's hex digest, and an empty value skips the check.
     */
    private String md5file; // 安装包md5
    /**
     * Field names are part of the Serializable form, so renaming either flag breaks the reading of
     * previously serialized instances.
     */
    private boolean fourceUpGradeFlag; // 强制更新
    private boolean promtUpGradeFlag; // 提示更新

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMd5file() {
        return md5file;
    }

    public void setMd5file(String md5file) {
        this.md5file = md5file;
    }

    public boolean isFourceUpGradeFlag() {
        return fourceUpGradeFlag;
    }

    public void setFourceUpGradeFlag(boolean fourceUpGradeFlag) {
        this.fourceUpGradeFlag = fourceUpGradeFlag;
    }

    public boolean isPromtUpGradeFlag() {
        return promtUpGradeFlag;
    }

    public void setPromtUpGradeFlag(boolean promtUpGradeFlag) {
        this.promtUpGradeFlag = promtUpGradeFlag;
    }
}
