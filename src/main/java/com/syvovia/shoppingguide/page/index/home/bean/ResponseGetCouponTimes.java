/*
 * Carries a response that wraps coupon saving data: an int status, the paging counts page, size
 * and total, a cac_id string, a server time as a long, and a DataBean. The DataBean holds a list
 * of TotalSavingBean entries, each pairing a time with a coupon count. No field is initialized, so
 * a reader walks getData, then getTotal_saving, then each entry, and any step can be null before
 * its setter runs.
 */
package com.syvovia.shoppingguide.page.index.home.bean;

import java.util.List;

public class ResponseGetCouponTimes {

    private int status;
    private DataBean data;
    private int page;
    private int size;
    private int total;
    private String cac_id;
    private long server_time;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public int getPage() {
        return page;
    }

    public int getSize() {
        return size;
    }

    public int getTotal() {
        return total;
    }

    public String getCac_id() {
        return cac_id;
    }

    public long getServer_time() {
        return server_time;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setCac_id(String cac_id) {
        this.cac_id = cac_id;
    }

    public void setServer_time(long server_time) {
        this.server_time = server_time;
    }

    /**
     * Static nested classes, so the data holder and the saving entries can be created without an
     * outer response instance.
     */
    public static class DataBean {
        private List<TotalSavingBean> total_saving;

        public List<TotalSavingBean> getTotal_saving() {
            return total_saving;
        }

        public void setTotal_saving(List<TotalSavingBean> total_saving) {
            this.total_saving = total_saving;
        }

        public static class TotalSavingBean {

            /**
             * Both are longs, so large times or counts fit without int overflow; each starts at 0.
             */
            private long time;
            private long coupon_num;

            public long getTime() {
                return time;
            }

            public long getCoupon_num() {
                return coupon_num;
            }

            public void setTime(long time) {
                this.time = time;
            }

            public void setCoupon_num(long coupon_num) {
                this.coupon_num = coupon_num;
            }
        }
    }
}
