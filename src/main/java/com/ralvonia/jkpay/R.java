package com.ralvonia.jkpay;

public final class R {
    public static final class color {
        public static final int colorAccent = 0x7f060085;
        public static final int colorPrimary = 0x7f060086;
        public static final int colorPrimaryDark = 0x7f060087;
    }
    public static final class string {
        public static final int app_name= 0x7f100058;
    }
    public static final class mipmap {
        public static final int ic_launcher= 0x7f0d0049;
        public static final int ic_launcher_round= 0x7f0d004a;
        public static final int pay_ali_logo= 0x7f0d00ec;
        public static final int pay_wx_logo= 0x7f0d00ee;
    }

}
