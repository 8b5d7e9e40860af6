/*
 * Holds the display settings of one home page module: a title and subtitle with an int visibility
 * flag, background colour and image, four margins and four paddings, a width unit with module
 * width and height, a row count, close button values, a logo and a button interval. Each field has
 * a plain getter and setter with no checks, no derived values and no link between fields.
 */
package com.syvovia.shoppingguide.page.index.home.bean;

public class HomePageModulesInfoBean {

    /**
     * String fields start as empty strings, so a getter returns "" rather than null until a setter
     * runs; passing null to a setter does store null.
     */
    private String title="";
    private String subtitle="";
    /**
     * Kept as an int rather than a boolean; the bean accepts any value, so which numbers count as
     * visible is left to the code that reads it.
     */
    private int title_visible=0;
    private String bg_color="";
    private String bg_image="";
    /**
     * The margin, padding and size fields are plain ints with no unit or sign check, so a negative
     * value such as -4 is stored and returned unchanged.
     */
    private int margin_top=0;
    private int margin_bottom=0;
    private int margin_left=0;
    private int margin_right=0;
    private int padding_left=0;
    private int padding_right=0;
    private int padding_top=0;
    private int padding_bottom=0;
    private int width_unit=0;
    private int module_width=0;
    private int module_height=0;
    private int row_quantity=0;
    /**
     * close_btn, after_close and btn_interval have no initializer, but as int fields they still
     * start at 0, the same as the fields set to 0 explicitly.
     */
    private int close_btn;
    private int after_close;
    /**
     * Unlike the int fields beside it, logo needs its explicit empty string, because a String
     * field would otherwise start as null.
     */
    private String logo="";
    private int btn_interval;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getTitle_visible() {
        return title_visible;
    }

    public String getBg_color() {
        return bg_color;
    }

    public String getBg_image() {
        return bg_image;
    }

    public int getMargin_top() {
        return margin_top;
    }

    public int getMargin_bottom() {
        return margin_bottom;
    }

    public int getMargin_left() {
        return margin_left;
    }

    public int getMargin_right() {
        return margin_right;
    }

    public int getPadding_left() {
        return padding_left;
    }

    public int getPadding_right() {
        return padding_right;
    }

    public int getPadding_top() {
        return padding_top;
    }

    public int getPadding_bottom() {
        return padding_bottom;
    }

    public int getWidth_unit() {
        return width_unit;
    }

    public int getModule_width() {
        return module_width;
    }

    public int getModule_height() {
        return module_height;
    }

    public int getRow_quantity() {
        return row_quantity;
    }

    public int getClose_btn() {
        return close_btn;
    }

    public int getAfter_close() {
        return after_close;
    }

    public String getLogo() {
        return logo;
    }

    public int getBtn_interval() {
        return btn_interval;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle_visible(int title_visible) {
        this.title_visible = title_visible;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public void setBg_image(String bg_image) {
        this.bg_image = bg_image;
    }

    public void setMargin_top(int margin_top) {
        this.margin_top = margin_top;
    }

    public void setMargin_bottom(int margin_bottom) {
        this.margin_bottom = margin_bottom;
    }

    public void setMargin_left(int margin_left) {
        this.margin_left = margin_left;
    }

    public void setMargin_right(int margin_right) {
        this.margin_right = margin_right;
    }

    public void setPadding_left(int padding_left) {
        this.padding_left = padding_left;
    }

    public void setPadding_right(int padding_right) {
        this.padding_right = padding_right;
    }

    public void setPadding_top(int padding_top) {
        this.padding_top = padding_top;
    }

    public void setPadding_bottom(int padding_bottom) {
        this.padding_bottom = padding_bottom;
    }

    public void setWidth_unit(int width_unit) {
        this.width_unit = width_unit;
    }

    public void setModule_width(int module_width) {
        this.module_width = module_width;
    }

    public void setModule_height(int module_height) {
        this.module_height = module_height;
    }

    public void setRow_quantity(int row_quantity) {
        this.row_quantity = row_quantity;
    }

    public void setClose_btn(int close_btn) {
        this.close_btn = close_btn;
    }

    public void setAfter_close(int after_close) {
        this.after_close = after_close;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setBtn_interval(int btn_interval) {
        this.btn_interval = btn_interval;
    }
}
