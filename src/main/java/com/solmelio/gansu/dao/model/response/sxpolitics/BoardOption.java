package com.solmelio.gansu.dao.model.response.sxpolitics;

public class BoardOption {

    public String id;
    public String name;
}
