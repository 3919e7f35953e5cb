/*
 * Unchecked exception carrying the server Status that caused it; the String constructor builds a
 * Status holding only that text, so its code is 0 and success is false.
 */
package com.jk.imlib.net;

import com.jk.imlib.net.entity.BaseResponse;

public class ResponseException extends IllegalStateException {
    private BaseResponse.Status status;

    public ResponseException(BaseResponse.Status status) {
        super(status.getInfo());
        this.status = status;
    }

    public ResponseException(String info) {
        super(info);
        status = new BaseResponse.Status();
        status.setInfo(info);
    }

    public BaseResponse.Status getStatus() {
        return status;
    }
}
