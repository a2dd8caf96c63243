package com.kwai.kanas;

public final class R {
    private R() {}

    public static final class id {
        private id() {}

        public static final int kanas_debug_layout_page_info = 2131230860;
    }
}
