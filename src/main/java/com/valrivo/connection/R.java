package com.valrivo.connection;

public final class R {
    public static final class string {
        public static final int app_name=0x7f0500a6;
    }

    public static final class layout {
        public static final int splash_lock_window=0x7f030009;
    }

    public static final class id {
        public static final int imageSplash=0x7f09003e;
        public static final int hint=0x7f09003f;
    }
}
