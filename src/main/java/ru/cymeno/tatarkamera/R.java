package ru.cymeno.tatarkamera;

public final class R {

    private R() {}

    public static final class drawable {
        public static int ic_back                 = 0x7f070077;
        public static int ic_camera               = 0x7f07007e;
        public static int ic_gallery              = 0x7f07007f;
        public static int ic_info                 = 0x7f070080;
        public static int ic_launcher_background  = 0x7f070081;
        public static int ic_launcher_foreground  = 0x7f070082;
        public static int ic_launcher_monochrome  = 0x7f070083;
        public static int ic_live                 = 0x7f070084;
        public static int ic_refresh              = 0x7f070085;
        public static int ic_save                 = 0x7f070086;
        public static int ic_settings             = 0x7f070087;
        public static int ic_share                = 0x7f070088;
        public static int ic_trash                = 0x7f070089;

        private drawable() {}
    }

    public static final class font {
        public static int golos_400 = 0x7f080000;
        public static int golos_500 = 0x7f080001;
        public static int golos_700 = 0x7f080002;

        private font() {}
    }

    public static final class mipmap {
        public static int ic_launcher       = 0x7f0d0000;
        public static int ic_launcher_round = 0x7f0d0001;

        private mipmap() {}
    }

    public static final class xml {
        public static int paths = 0x7f120001;

        private xml() {}
    }
    public static final class string {
        public static int app_name = 0x7f0f001c;

        private string() {}
    }
}
