/*
 * Application subclass whose only behaviour comes from MultiDexApplication's setup.
 */
package com.jk.mall;

import android.support.multidex.MultiDexApplication;

public class MallApplication extends MultiDexApplication {

}
