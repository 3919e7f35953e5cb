/*
 * Turns a finished connect call into a result. onComplete casts the returned message entity to
 * ConnectResp and hands it to a(ConnectResp), which wraps it in a ResolveResult marked successful.
 * The a(ApiClient) override lets the call run only when a client is present.
 */
package com.huawei.hms.support.api.a;

import com.huawei.hms.core.aidl.IMessageEntity;
import com.huawei.hms.support.api.ResolveResult;
import com.huawei.hms.support.api.c;
import com.huawei.hms.support.api.client.ApiClient;
import com.huawei.hms.support.api.client.Result;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.entity.core.ConnectResp;

final class b extends c
{
    b(final ApiClient apiClient, final String sdkName,
        final IMessageEntity iMessageEntity)
    {
        super(apiClient, sdkName, iMessageEntity);
    }

    @Override
    public Result onComplete(final IMessageEntity iMessageEntity)
    {
        // If the message entity is any type other than ConnectResp, this cast throws
        // ClassCastException.
        final ConnectResp connectResp = (ConnectResp)iMessageEntity;
        return a(connectResp);
    }

    public ResolveResult<ConnectResp> a(final ConnectResp connectResp)
    {
        final ResolveResult<ConnectResp> resolveResult = new ResolveResult<ConnectResp>(connectResp);
        // The status is set to SUCCESS whatever the response holds, because no field of
        // connectResp is checked.
        resolveResult.setStatus(Status.SUCCESS);
        return resolveResult;
    }

    /**
     * 仅当apiClient不为空时可执行
     */
    @Override
    protected boolean a(final ApiClient apiClient)
    {
        return null != apiClient;
    }
}
