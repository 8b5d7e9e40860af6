package com.syvovia.shoppingguide.page.index.home.bean;

/**
 * One data item of a home page module; no caller reads a member of it.
 */
public class HomePageModulesDataBean {
}
