/*
 * Sends the app's message-board requests to a remote API: image upload, detail, domains, leaders,
 * statistics, departments, types, list, search, add, edit and delete. Each method builds a new
 * RequestBuilder for one fixed endpoint with the inherited config, passes the fields from the
 * params object's getMap, and returns the reply parsed into the response class it names. Calls
 * therefore block until their request finishes. No state is shared between calls apart from that
 * config, and no method depends on another being called first. Params classes are reused across
 * endpoints: CommonParams for the lookup lists, BoradEditParams for both add and edit, and
 * GovDetailParams for detail and delete.
 */
package com.solmelio.gansu.dao.logic;

import android.content.Context;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.http.request.RequestBuilder;
import com.solmelio.gansu.common.http.request.RequestConfig;
import com.solmelio.gansu.common.http.request.core.HttpMethod;
import com.solmelio.gansu.common.http.request.core.RequestParam;
import com.solmelio.gansu.common.http.base.BaseDao;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradEditParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradListParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradSerchParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradUpLoadParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.GovDetailParams;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoardDomainResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoardTypeResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradDeptResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradLeaderResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradListResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradSerchResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradStatisticsResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradUpLoadResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.GovDetailResponse;

public class BoardDao extends BaseDao {

    /**
     * Hands the context and request config to BaseDao; every endpoint method below reads the
     * inherited config when it builds its request.
     */
    public BoardDao(Context context, RequestConfig config) {
        super(context, config);
    }

    /**
     * 上传图片
     */
    public BoradUpLoadResponse uploadBoardImage(BoradUpLoadParams params) {
        RequestBuilder builder = new RequestBuilder("https://api.portal.example/govapi/api/app/image/upload", config);
        // The file travels in its own parameter named "file", separate from the form fields in
        // getMap, and the POSTFILE call sends both together.
        RequestParam requestParam = builder.createParam("file", params.getFile());
        return builder.requestWithParams(BoradUpLoadResponse.class, HttpMethod.POSTFILE, params.getMap(), requestParam);
    }

    /**
     * 获取信访详情
     */
    public GovDetailResponse getBoardDetail(GovDetailParams params) {
        RequestBuilder builder = new RequestBuilder("https://api.portal.example/govapi/api/getAppMessageBoradContent", config);
        // Shares GovDetailParams with deleteBoard, so the same params object, which carries the
        // id, can load an entry and later delete it.
        return builder.request(GovDetailResponse.class, HttpMethod.GET, params.getMap());
    }

    /**
     * 获取领域信息
     */
    public BoardDomainResponse getBoardDomain(CommonParams params) {
        RequestBuilder builder = new RequestBuilder("https://api.portal.example/govapi/api/getAppMessageBoradDomain", config);
        // Unlike the other lookup lists here, which use GET, the domain list is requested with
        // POST; the same CommonParams map is sent either way.
        return builder.request(BoardDomainResponse.class, HttpMethod.POST, params.getMap());
    }

    /**
     * 获取领导人员信息列表
     */
    public BoradLeaderResponse getBoardLeaderList(CommonParams params) {
        RequestBuilder builder = new RequestBuilder("https://api.portal.example/govapi/api/getAppMessageBoradLeaderList", config);
        return builder.request(BoradLeaderResponse.class, HttpMethod.GET, params.getMap());
    }

    /**
     * 统计信息
     */
    public BoradStatisticsResponse getBoardStatistics(CommonParams params) {
        RequestBuilder builder = new RequestBuilder("https://api.portal.example/govapi/api/appMessageBoradStatistics", config);
        return builder.request(BoradStatisticsResponse.class, HttpMethod.GET, params.getMap());
    }

    /**
     * 部门信息列表
     */
    public BoradDeptResponse getBoardDeptList(CommonParams params) {
        RequestBuilder builder = new RequestBuilder("https://api.portal.example/govapi/api/getAppMessageBoradDeptList", config);
        return builder.request(BoradDeptResponse.class, HttpMethod.GET, params.getMap());
    }

    /**
     * 获取短信息类型
     */
    public BoardTypeResponse getBoardTypes(CommonParams params) {
        RequestBuilder builder = new RequestBuilder("https://api.portal.example/govapi/api/getAppMessageBoardType", config);
        return builder.request(BoardTypeResponse.class, HttpMethod.GET, params.getMap());
    }


    /**
     * 编辑短信息
     */
    public CommonResponse editBoard(BoradEditParams params) {
        RequestBuilder builder = new RequestBuilder("https://api.portal.example/govapi/api/editAppMessageBorad", config);
        // editBoard and addBoard take the same BoradEditParams and differ only in endpoint, so the
        // caller picks create or update by the method it calls; both return only the generic
        // CommonResponse.
        return builder.request(CommonResponse.class, HttpMethod.POST, params.getMap());
    }

    /**
     * 获取短信息列表
     */
    public BoradListResponse getBoardList(BoradListParams params) {
        RequestBuilder builder = new RequestBuilder("https://api.portal.example/govapi/api/getAppMessageBoradList", config);
        // The list is fetched with GET and BoradListParams, while searchBoard filters through POST
        // with its own params type.
        return builder.request(BoradListResponse.class, HttpMethod.GET, params.getMap());
    }

    /**
     * 根据条件搜索信息
     */
    public BoradSerchResponse searchBoard(BoradSerchParams params) {
        RequestBuilder builder = new RequestBuilder("https://api.portal.example/govapi/api/getAppMessageBoradSearchList", config);
        return builder.request(BoradSerchResponse.class, HttpMethod.POST, params.getMap());
    }

    /**
     * 添加短信息
     */
    public CommonResponse addBoard(BoradEditParams params) {
        RequestBuilder builder = new RequestBuilder("https://api.portal.example/govapi/api/addAppMessageBorad", config);
        return builder.request(CommonResponse.class, HttpMethod.POST, params.getMap());
    }

    /**
     * 根据id删除短信息
     */
    public CommonResponse deleteBoard(GovDetailParams params) {
        // The id is the last path segment. A null id would add the literal text "null".
        String url = "https://api.portal.example/govapi/api/deleteAppMessageBorad/" + params.getId();
        RequestBuilder builder = new RequestBuilder(url, config);
        // The params map is still sent with the POST in addition to the id placed in the path.
        return builder.request(CommonResponse.class, HttpMethod.POST, params.getMap());
    }

}
