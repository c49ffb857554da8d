/*
 * One message: id, title, content and typeId, all strings, plus the success flag.
 */
package com.solmelio.gansu.dao.model.response.sxpolitics;

import com.solmelio.gansu.common.base.CommonResponse;

public class GovDetailResponse extends CommonResponse {

    public String id;
    public String title;
    public String content;
    public String typeId;
}
