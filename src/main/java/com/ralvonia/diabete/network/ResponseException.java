/*
 * Unchecked exception carrying a BaseResponse.Status whose info becomes the message; a plain
 * string is wrapped in a new Status, so getStatus never returns null.
 */
package com.ralvonia.diabete.network;

import com.ralvonia.diabete.model.BaseResponse;

public class ResponseException extends IllegalStateException {
    private BaseResponse.Status status;

    public ResponseException(BaseResponse.Status status) {
        super(status.getInfo());
        this.status = status;
    }

    public ResponseException(String info) {
        super(info);
        this.status = new BaseResponse.Status(info);
    }

    public BaseResponse.Status getStatus() {
        return status;
    }
}
