/*
 * Unchecked exception carrying the server's response status, whose info text also serves as the
 * message; the String constructor builds a status that holds only that message.
 */
package com.jk.mall.utils;

import com.jk.mall.model.BaseResponse;

public class ResponseException extends IllegalStateException{
	/** 返回的status */
	private BaseResponse.Status status;

	public ResponseException(BaseResponse.Status status) {
		super(status.getInfo());
		this.status = status;
	}
	
	public ResponseException(String message) {
		super(message);
		this.status = new BaseResponse.Status();
		this.status.setInfo(message);
	}

	public BaseResponse.Status getStatus() {
		return status;
	}
}
