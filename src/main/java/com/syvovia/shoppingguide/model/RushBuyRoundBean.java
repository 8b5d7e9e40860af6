package com.syvovia.shoppingguide.model;

import java.io.Serializable;

/**
 * One ddq round: its start time, its label and its state (0 ended, 1 running, 2 coming).
 */
public class RushBuyRoundBean implements Serializable {
    private String time;
    private String round_show;
    private int status;

    public String getTime() {
        return time;
    }

    public String getRound_show() {
        return round_show;
    }

    public int getStatus() {
        return status;
    }
}
