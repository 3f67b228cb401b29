package com.example.liangmutian.mypicker;

public final class R {
    public static final class anim {
        public static final int slide_in_bottom = 2130771990;
        public static final int slide_out_bottom = 2130771991;
    }

    public static final class array {
        public static final int pnw_date_time_range = 2130903046;
    }

    public static final class id {
        public static final int day_layout = 2131296424;
        public static final int loop_area = 2131296652;
        public static final int loop_city = 2131296654;
        public static final int loop_data = 2131296655;
        public static final int loop_day = 2131296656;
        public static final int loop_hour = 2131296657;
        public static final int loop_min = 2131296658;
        public static final int loop_month = 2131296659;
        public static final int loop_year = 2131296660;
        public static final int tv_cancel = 2131296943;
        public static final int tx_finish = 2131297058;
        public static final int tx_title = 2131297060;
        public static final int tx_unit = 2131297061;
    }

    public static final class layout {
        public static final int layout_picker_data = 2131427527;
        public static final int layout_picker_date = 2131427528;
        public static final int layout_picker_region = 2131427529;
        public static final int layout_picker_time = 2131427530;
    }

    public static final class string {
        public static final int app_name = 2131689717;
        public static final int timepicker_day = 2131689938;
        public static final int timepicker_finish = 2131689939;
        public static final int timepicker_hour = 2131689940;
        public static final int timepicker_min = 2131689941;
        public static final int timepicker_month = 2131689942;
        public static final int timepicker_title = 2131689943;
        public static final int timepicker_title_default = 2131689944;
        public static final int timepicker_year = 2131689945;
    }

    public static final class style {
        public static final int Animation_Bottom_Rising = 2131755014;
        public static final int Theme_Light_NoTitle_Dialog = 2131755335;
        public static final int Theme_Light_NoTitle_NoShadow_Dialog = 2131755336;
    }
}
