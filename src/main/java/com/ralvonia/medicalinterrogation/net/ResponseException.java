/*
 * Carries a service Status so that error handlers can show its info text.
 */
package com.ralvonia.medicalinterrogation.net;

import com.ralvonia.medicalinterrogation.net.model.BaseResponse;

public class ResponseException extends IllegalStateException {

    private BaseResponse.Status status;

    public ResponseException(BaseResponse.Status status) {
        super(status.getInfo());
        this.status = status;
    }

    /**
     * Builds a Status holding only the message, so getStatus never returns null.
     */
    public ResponseException(String message) {
        super(message);
        status = new BaseResponse.Status();
        status.setInfo(message);
    }

    public BaseResponse.Status getStatus() {
        return status;
    }
}
