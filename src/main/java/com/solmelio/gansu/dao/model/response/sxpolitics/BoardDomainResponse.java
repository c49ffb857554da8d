/*
 * Reply holding a list of id/name options; subclasses reuse this shape for other option lists.
 */
package com.solmelio.gansu.dao.model.response.sxpolitics;

import com.solmelio.gansu.common.base.CommonResponse;

import java.util.List;

public class BoardDomainResponse extends CommonResponse {

    public List<Option> list;

    public static class Option {
        public String id;
        public String name;
    }
}
