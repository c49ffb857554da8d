/*
 * One channel node; children recurse to any depth, so one reply can hold a whole tree.
 */
package com.solmelio.gansu.dao.model.response.main;

import com.solmelio.gansu.common.base.CommonResponse;

import java.util.List;

public class ChannelInfoResponse extends CommonResponse {

    public String id;
    public String name;
    public String code;
    public List<ChannelInfoResponse> children;
}
