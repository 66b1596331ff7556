/*
 * Holds named int constants in the nested Ids class; each is a literal, and no two values are
 * equal. In this document only ThemePresets reads them: getThemes passes five of them as the first
 * argument of its ThemeEntry objects.
 */
package com.lanmevio.hebrewclock.util;

public final class Resources
{
    /**
     * All fields are public static final with literal initializers, so Java copies each value into
     * the code that reads it when that code is compiled. A changed value reaches a caller only
     * after the caller is recompiled as well.
     */
    public static final class Ids
    {
        /**
         * The leading underscore is needed because default is a Java keyword. _default, blue,
         * dark, gold and simple label the presets built by createBaseTheme, createBlueTheme,
         * createDarkTheme, createGoldTheme and createSimpleTheme, in that list order.
         */
        public static final int _default = 2131361881;

        public static final int blue = 2131361887;
        public static final int dark = 2131361888;
        public static final int gold = 2131361896;

        public static final int simple = 2131361906;

        public static final int abc_action_bar_home_description = 2131361792;
        public static final int abc_action_bar_home_description_format = 2131361793;
        public static final int abc_action_bar_home_subtitle_description_format = 2131361794;
        public static final int abc_action_bar_up_description = 2131361795;
        public static final int abc_action_menu_overflow_description = 2131361796;
        public static final int abc_action_mode_done = 2131361797;
        public static final int abc_activity_chooser_view_see_all = 2131361798;
        public static final int abc_activitychooserview_choose_application = 2131361799;
        public static final int abc_capital_off = 2131361800;
        public static final int abc_capital_on = 2131361801;
        public static final int abc_search_hint = 2131361802;
        public static final int abc_searchview_description_clear = 2131361803;
        public static final int abc_searchview_description_query = 2131361804;
        public static final int abc_searchview_description_search = 2131361805;
        public static final int abc_searchview_description_submit = 2131361806;
        public static final int abc_searchview_description_voice = 2131361807;
        public static final int abc_shareactionprovider_share_with = 2131361808;
        public static final int abc_shareactionprovider_share_with_application = 2131361809;
        public static final int abc_toolbar_collapse_description = 2131361810;
        public static final int search_menu_title = 2131361836;
        public static final int status_bar_notification_info_overflow = 2131361837;
        public static final int app_name = 2131361875;
        public static final int color = 2131361876;

        public static final int color_picker_default_title = 2131361877;
        public static final int color_swatch_description = 2131361878;
        public static final int color_swatch_description_selected = 2131361879;

        public static final int customize = 2131361880;
        public static final int about = 2131361882;
        public static final int about_lanmevio = 2131361883;
        public static final int advanced = 2131361884;
        public static final int background = 2131361885;
        public static final int battery = 2131361886;
        public static final int day_of_month = 2131361889;
        public static final int day_of_week = 2131361890;
        public static final int enable = 2131361891;
        /**
         * ThemePresets.parseSize switches on strings with the same names as extra_small through
         * extra_large, but it compares strings and never reads these fields, so changing a value
         * here does not change a size.
         */
        public static final int extra_large = 2131361892;
        public static final int extra_small = 2131361893;
        /**
         * Likewise, parseBackgroundImage matches the string names flag_of_israel and star_of_david
         * and returns R.drawable ids, not these fields.
         */
        public static final int flag_of_israel = 2131361894;
        public static final int font = 2131361895;

        public static final int hour_hand = 2131361897;
        public static final int how_can_i_support_thomas = 2131361898;
        public static final int how_can_i_support_thomas_summary = 2131361899;
        public static final int image = 2131361900;

        public static final int large = 2131361901;

        public static final int medium = 2131361902;
        public static final int minute_hand = 2131361903;
        public static final int none = 2131361904;
        public static final int other = 2131361905;

        public static final int small = 2131361907;
        public static final int special_thanks = 2131361908;
        public static final int star_of_david = 2131361909;
        public static final int themes = 2131361910;
        public static final int thickness = 2131361911;

        public static final int what_is_lanmevio = 2131361912;
        public static final int what_is_lanmevio_summary = 2131361913;
        public static final int who_is_thomas = 2131361914;
        public static final int who_is_thomas_summary = 2131361915;

        public static final int background_color_summary = 2131361916;
        public static final int center_circle = 2131361917;
        public static final int indicators = 2131361918;
        public static final int letters = 2131361919;
        public static final int number_of_indicators = 2131361920;
        public static final int reversed_layout = 2131361921;
        public static final int rotate_with_circle = 2131361922;
        public static final int second_hand = 2131361923;

        public static final int title_no_device_connected = 2131361924;

        public static final int abc_font_family_body_1_material = 2131361925;
        public static final int abc_font_family_body_2_material = 2131361926;
        public static final int abc_font_family_button_material = 2131361927;
        public static final int abc_font_family_caption_material = 2131361928;
        public static final int abc_font_family_display_1_material = 2131361929;
        public static final int abc_font_family_display_2_material = 2131361930;
        public static final int abc_font_family_display_3_material = 2131361931;
        public static final int abc_font_family_display_4_material = 2131361932;
        public static final int abc_font_family_headline_material = 2131361933;
        public static final int abc_font_family_menu_material = 2131361934;
        public static final int abc_font_family_subhead_material = 2131361935;
        public static final int abc_font_family_title_material = 2131361936;
        public static final int cancel = 2131361938;
        public static final int color_hint = 2131361939;

        public static final int ok = 2131361947;

        public static final int premium_message = 2131361948;
        public static final int special_thanks_message = 2131361949;
    }
}
