/*
 * Asset file names of four Product Sans font files, passed to Typeface.createFromAsset by the
 * custom widgets. Each name has no folder, so its file must sit at the assets root.
 */
package com.belteto.digitalsignage.util.custom_ui;

public class CustomFonts {
    public static final String PRODUCT_SANS_REGULAR = "product_sans_regular.ttf";
    public static final String PRODUCT_SANS_ITALIC = "product_sans_italic.ttf";
    public static final String PRODUCT_SANS_BOLD = "product_sans_bold.ttf";
    public static final String PRODUCT_SANS_BOLD_ITALIC = "product_sans_bold_italic.ttf";
}
