/*
 * Holds one replaceable ABCRecordImageModel reference; ABCRecordPage20 sets it to null when
 * clearing its elements.
 */
package com.norletia.livemeeting.sdk.wbui.sketch.viewutil;

import com.norletia.livemeeting.sdk.ABCRecordImageModel;

public class ABCBitmapTexture {

    private ABCRecordImageModel mImage;

    public ABCBitmapTexture(ABCRecordImageModel image){

        this.mImage = image;
    }

    public void setImage(ABCRecordImageModel image){
        this.mImage = image;
    }

    public ABCRecordImageModel getImage() {
        return mImage;
    }
}
