/*
 * Fields for a board message: id, title, content and typeId on top of siteId; null arguments stay
 * as null entries.
 */
package com.solmelio.gansu.dao.model.params.sxpolitics;

import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;

public class BoradEditParams extends CommonParams {

    public BoradEditParams(String id, String title, String content, String typeId) {
        getMap().put("id", id);
        getMap().put("title", title);
        getMap().put("content", content);
        getMap().put("typeId", typeId);
    }
}
