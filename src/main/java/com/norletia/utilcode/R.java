package com.norletia.utilcode;

public final class R {
    public static final class style{
        public static final int ActivityTranslucent = 2131820547;
    }

}
