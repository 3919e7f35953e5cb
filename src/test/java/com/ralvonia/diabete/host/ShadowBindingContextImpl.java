/*
 * Makes bindService on Robolectric deliver a working binder for services the app's manifest
 * declares, and leaves every other binding to the stock shadow. The connection is called later on
 * the main looper, so a test sees it only after that looper runs.
 */
package com.ralvonia.diabete.host;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * The host's part for bound services: Robolectric hands no binder to bindService by itself. For a
 * service that the app's manifest declares, this does what the device does: creates the service and
 * hands its binder to the connection on the main thread.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class ShadowBindingContextImpl extends ShadowContextImpl {

    @Implementation
    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        ComponentName component = intent.getComponent();
        try {
            // The lookup only checks whether the package declares the component. A
            // NameNotFoundException, or a NullPointerException from the lookup, sends the call to
            // the stock behaviour.
            RuntimeEnvironment.getApplication().getPackageManager().getServiceInfo(component, 0);
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            return super.bindService(intent, connection, flags);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                // The controller's get returns the service without running its lifecycle, which is
                // why onCreate is called explicitly before onBind.
                Service service = Robolectric.buildService(
                        Class.forName(component.getClassName()).asSubclass(Service.class), intent).get();
                service.onCreate();
                connection.onServiceConnected(component, service.onBind(intent));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
        return true;
    }
}
