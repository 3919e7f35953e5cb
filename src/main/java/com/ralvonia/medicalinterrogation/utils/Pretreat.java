/*
 * Unwraps a BaseResponse: returns its data when the response message reports success, otherwise
 * throws a ResponseException that carries that message.
 */
package com.ralvonia.medicalinterrogation.utils;

import com.ralvonia.medicalinterrogation.net.ResponseException;
import com.ralvonia.medicalinterrogation.net.model.BaseResponse;

public class Pretreat {
    public static <R> R pretreat(BaseResponse<R> response) {
        if (!response.getMsg().isSuccess()) {
            throw new ResponseException(response.getMsg());
        } else {
            return response.getData();
        }
    }
}
