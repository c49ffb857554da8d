package com.solmelio.gansu.dao.model.response.user;

public class IntegralItem {

    public String name;
    public int points;
    public String time;
}
