package com.torvevan.smartphone.elements;

/**
 * Android resources.
 */
public final class R {
    private R() {}

    public static final class style {
        public static final int AppBaseTheme = 0x7f0e0005;
        public static final int AppTheme = 0x7f0e0006;

        private style() {}
    }

    public static final class string {
        public static final int app_name = 0x7f0d08c0;

        private string() {}
    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f0b0000;

        private mipmap() {}
    }

    public static final class drawable {
        public static final int ic_launcher = 0x7f06013e;

        private drawable() {}
    }
}
