/*
 * Channel list reply: an id plus list and children, each a list of ChannelInfoResponse nodes;
 * fields missing from the JSON stay null.
 */
package com.solmelio.gansu.dao.model.response;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.dao.model.response.main.ChannelInfoResponse;

import java.util.List;

public class ChannelListResult extends CommonResponse {

    /**
     * Gson fills these fields directly, not through the setters below.
     */
    public String id;
    public List<ChannelInfoResponse> list;
    public List<ChannelInfoResponse> children;

    public String getId() {
        return id;
    }

    public List<ChannelInfoResponse> getChildren() {
        return children;
    }

    public void setList(List<ChannelInfoResponse> list) {
        this.list = list;
    }

    public void setChildren(List<ChannelInfoResponse> children) {
        this.children = children;
    }
}
