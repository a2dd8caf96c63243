package com.kwai.opensdk.share;

public final class R {

    private R() {
    }

    public static final class style {
        private style() {
        }
        public static final int dialog_style = 0x7f0f0201;
        public static final int NoTitleTranslucent = 0x7f0f00d0;
    }

    public static final class string {
        private string() {
        }
        public static final int loading = 0x7f0e0166;
        public static final int loading_activity_handler = 0x7f0e0167;
    }

    public static final class layout {
        private layout() {
        }
        public static final int activity_loading = 0x7f0b0025;
    }

    public static final class id {
        private id() {
        }
        public static final int progress = 0x7f080200;
        public static final int label = 0x7f08015f;
        public static final int loading = 0x7f08018c;
    }

    public static final class drawable {
        private drawable() {
        }
        public static final int kwai_circle_loading = 0x7f070124;
        public static final int kwai_loading01 = 0x7f070145;
        public static final int kwai_loading02 = 0x7f070146;
        public static final int kwai_loading03 = 0x7f070147;
        public static final int kwai_loading04 = 0x7f070148;
        public static final int kwai_loading05 = 0x7f070149;
        public static final int kwai_loading06 = 0x7f07014a;
        public static final int kwai_loading07 = 0x7f07014b;
        public static final int kwai_loading08 = 0x7f07014c;
        public static final int kwai_loading09 = 0x7f07014d;
        public static final int kwai_loading10 = 0x7f07014e;
        public static final int kwai_loading11 = 0x7f07014f;
        public static final int kwai_loading12 = 0x7f070150;
        public static final int kwai_loading_background = 0x7f070151;
    }
 }
