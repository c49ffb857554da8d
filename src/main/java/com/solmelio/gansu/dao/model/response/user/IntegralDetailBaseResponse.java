/*
 * Points reply with a list of items, each a name, an integer points value and a time string.
 */
package com.solmelio.gansu.dao.model.response.user;

import com.solmelio.gansu.common.base.CommonResponse;

import java.util.List;

public class IntegralDetailBaseResponse extends CommonResponse {

    public List<Item> list;

    public static class Item {
        public String name;
        public int points;
        public String time;
    }
}
