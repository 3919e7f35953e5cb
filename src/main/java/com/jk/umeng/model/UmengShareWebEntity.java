/*
 * Packs a web page's title, description, URL and thumbnail image into the UMWeb object that
 * ShareAction sends.
 */
package com.jk.umeng.model;

import com.umeng.socialize.media.UMWeb;

/**
 * Description : 分享web的实体
 */
public class UmengShareWebEntity {
    private String title;
    private String description;
    private String url;
    private ShareImage image;

    public UmengShareWebEntity(String title, String description, String url, ShareImage image) {
        this.title = title;
        this.description = description;
        this.url = url;
        this.image = image;
    }

    public UMWeb createWeb() {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        // The image must be non-null, and createImage throws when it holds no source.
        web.setThumb(image.createImage());
        web.setDescription(description);
        return web;
    }

}
