/*
 * Groups one home page module: its name and type strings, a HomePageModulesInfoBean of display
 * settings and a list of HomePageModulesDataBean entries. Unlike the settings bean, no field here
 * has an initializer, so each getter returns null until its setter runs.
 */
package com.syvovia.shoppingguide.page.index.home.bean;

import java.util.List;

public class HomePageModulesListBean {

    private String module_name;
    private HomePageModulesInfoBean module_info;
    private List<HomePageModulesDataBean> module_data;
    private String module_type;

    public String getModule_name() {
        return module_name;
    }

    public HomePageModulesInfoBean getModule_info() {
        return module_info;
    }

    public List<HomePageModulesDataBean> getModule_data() {
        return module_data;
    }

    public String getModule_type() {
        return module_type;
    }

    public void setModule_name(String module_name) {
        this.module_name = module_name;
    }

    public void setModule_info(HomePageModulesInfoBean module_info) {
        this.module_info = module_info;
    }

    public void setModule_data(List<HomePageModulesDataBean> module_data) {
        this.module_data = module_data;
    }

    public void setModule_type(String module_type) {
        this.module_type = module_type;
    }

}
