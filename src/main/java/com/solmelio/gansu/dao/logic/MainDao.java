/*
 * Makes the app-level requests for startup and account features: version check, splash ad, app
 * template config, site info, channel lists, channel subscription, points detail, balance and
 * rules, open-app statistics, and file downloads. Each call builds its own RequestBuilder with the
 * inherited config and returns synchronously. Endpoints are either relative API paths or full URLs
 * taken from params or built from AppSettings. Version and splash replies are fetched as raw
 * strings and parsed by ResponseParser, while the static-JSON branches of the channel and site
 * lookups set the success flag themselves from whether an id came back. downloadFiles drives
 * downloadFile once per URL.
 */
package com.solmelio.gansu.dao.logic;

import android.content.Context;
import android.text.TextUtils;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.http.request.RequestBuilder;
import com.solmelio.gansu.common.http.request.RequestConfig;
import com.solmelio.gansu.common.http.request.core.HttpMethod;
import com.solmelio.gansu.common.http.request.core.RequestParam;
import com.solmelio.gansu.common.http.base.BaseDao;
import com.solmelio.gansu.common.http.download.task.listener.ProgressCallback;
import com.solmelio.gansu.common.utils.Logger;
import com.solmelio.gansu.dao.config.AppSettings;
import com.solmelio.gansu.dao.parser.ResponseParser;
import com.solmelio.gansu.dao.model.params.main.ChannelInfoParams;
import com.solmelio.gansu.dao.model.params.main.ChannelListParams;
import com.solmelio.gansu.dao.model.params.main.OpenAppParams;
import com.solmelio.gansu.dao.model.params.main.RequestSplashADParam;
import com.solmelio.gansu.dao.model.params.main.VersionUpdateParams;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.user.IntegralDetailParams;
import com.solmelio.gansu.dao.model.params.user.IntegralRuleParams;
import com.solmelio.gansu.dao.model.params.user.PersonalIntegralParams;
import com.solmelio.gansu.dao.model.response.ChannelListResult;
import com.solmelio.gansu.dao.model.response.config.AppConfigBean;
import com.solmelio.gansu.dao.model.response.main.ChannelInfoResponse;
import com.solmelio.gansu.dao.model.response.main.RequestSiteInfoResult;
import com.solmelio.gansu.dao.model.response.main.SplashADResult;
import com.solmelio.gansu.dao.model.response.main.VersionUpdateResult;
import com.solmelio.gansu.dao.model.response.user.IntegralDetailBaseResponse;
import com.solmelio.gansu.dao.model.response.user.IntegralRuleResponse;
import com.solmelio.gansu.dao.model.response.user.PersonalIntegralResponse;

import java.io.File;
import java.util.List;

public class MainDao extends BaseDao {

    public MainDao(Context context, RequestConfig config) {
        super(context, config);
    }

    /**
     * APP版本更新
     * @param params 版本
     * @return 版本信息
     */
    public VersionUpdateResult checkVersionUpdate(VersionUpdateParams params) {
        RequestBuilder builder = new RequestBuilder(params.getJsonUrl(), config);
        // The builder already holds the full URL from params, so the reply is read as a raw string
        // with an empty first argument and parsed by ResponseParser rather than mapped straight to
        // a class.
        String responseStr = builder.requestString("", HttpMethod.GET);
        return ResponseParser.parseVersionUpdate(responseStr);
    }

    /**
     * 获取频道列表
     * jsonPath为空时请求后台接口，否则直接读取json文件
     * @param params 参数
     * @return 频道列表
     */
    public ChannelListResult getChannelList(ChannelListParams params) {
        // TextUtils.isEmpty treats null and "" alike, so either one sends the request to the
        // backend endpoint; any other value is fetched as a JSON file URL with GET and no params
        // map.
        if (TextUtils.isEmpty(params.getJsonPath())) {
            RequestBuilder builder = new RequestBuilder("configapi/api/config/channel/getChannelList", config);
            return builder.request(ChannelListResult.class, HttpMethod.POST, params.getMap());
        } else {
            RequestBuilder builder = new RequestBuilder(params.getJsonPath(), config);
            ChannelListResult result = builder.request(ChannelListResult.class, HttpMethod.GET, null);
            // Success is derived from the id: a file with an empty or missing id yields false, and
            // any non-empty id yields true.
            result.set_success(!TextUtils.isEmpty(result.getId()));
            return result;
        }
    }

    public AppConfigBean getAppConfig() {
        RequestBuilder builder = new RequestBuilder("configapi/api/config/appTpl/getClienttplData", config);
        // Builds a fresh CommonParams itself, so only what getMap supplies by default is sent.
        CommonParams params = new CommonParams();
        return builder.request(AppConfigBean.class, HttpMethod.POST, params.getMap());
    }

    /**
     * 获取开屏广告配置
     * @param param 参数
     * @return 结果
     */
    public SplashADResult getSplashAd(RequestSplashADParam param) {
        RequestBuilder builder = new RequestBuilder(param.getJsonUrl(), config);

        String responseStr = builder.requestString("", HttpMethod.GET);
        return ResponseParser.parseSplashAd(responseStr);
    }

    public boolean downloadFile(String filePath, String url, ProgressCallback callback) {
        // A null path or URL fails at once with false, without calling the callback.
        if (filePath == null || url == null) {
            return false;
        }
        try {
            File file = new File(filePath);
            // An existing file counts as done: the callback gets 100 of 100 with the finished
            // flag, and no request is made.
            if (file.exists()) {
                if (callback != null) {
                    callback.onProgress(100L, 100L, true);
                }
                return true;
            }
            // Only one trailing slash is removed; for example "a/b/" becomes "a/b".
            if (url.endsWith("/")) {
                url = url.substring(0, url.length() - 1);
            }
            RequestBuilder builder = new RequestBuilder(url, config);
            RequestParam fileParam = builder.createParam("file", file);
            RequestParam callbackParam = builder.createParam("callback", callback);
            // The target File and the callback travel as named params, and the download counts as
            // successful only when execute returns 0.
            int code = builder.execute("", HttpMethod.DOWNLOAD, fileParam, callbackParam);
            return code == 0;
        } catch (Exception e) {
            Logger.error("MainDao " + e.getMessage());
            return false;
        }
    }

    public boolean downloadFiles(String filePathPrefix, List<String> urls, ProgressCallback callback) {
        // A null or empty list returns false rather than success.
        if (urls == null || urls.isEmpty()) {
            return  false;
        }

        for (String url : urls) {
            // The name keeps its leading slash: "x/img/a.png" gives "/a.png", so the prefix
            // "cache" makes the path "cache/a.png".
            String fileName = url.substring(url.lastIndexOf("/"));
            // The first failure stops the loop with false, and files already saved stay on disk;
            // because downloadFile skips existing paths, a later call with the same list carries
            // on after them.
            boolean result = downloadFile(filePathPrefix + fileName, url, callback);
            if (!result) {
                return false;
            }
        }
        return true;
    }

    public ChannelInfoResponse getChannelInfo(ChannelInfoParams params) {
        RequestBuilder builder = new RequestBuilder("configapi/api/config/channel/getChannelById", config);
        return builder.request(ChannelInfoResponse.class, HttpMethod.POST, params.getMap());
    }

    public ChannelListResult getChildChannelList(ChannelListParams params) {
        if (TextUtils.isEmpty(params.getJsonPath())) {
            RequestBuilder builder = new RequestBuilder("configapi/api/config/channel/getChildChannelListByCode", config);
            ChannelListResult result = builder.request(ChannelListResult.class, HttpMethod.POST, params.getMap());
            // The backend endpoint returns entries under children; they are moved into list and
            // children is cleared, so callers read the result the same way as getChannelList's.
            if (result.getChildren() != null) {
                result.setList(result.getChildren());
                result.setChildren(null);
            }
            return result;
        } else {
            RequestBuilder builder = new RequestBuilder(params.getJsonPath(), config);
            ChannelListResult result = builder.request(ChannelListResult.class, HttpMethod.GET, null);
            result.set_success(!TextUtils.isEmpty(result.getId()));
            return result;
        }
    }

    public RequestSiteInfoResult getSiteInfo(boolean isLocalSite) {
        // The flag picks either a static site JSON keyed by AppSettings.getSiteId() or the config
        // API; only the API branch sends the CommonParams map.
        if (isLocalSite) {
            // The local site reads its JSON file at a full URL, unlike the relative path used
            // in the other branch.
            String pathUrl = "https://api.portal.example/json/config/" + AppSettings.getSiteId() + "/site.sitejson";
            RequestBuilder builder = new RequestBuilder(pathUrl, config);
            RequestSiteInfoResult result = builder.request(RequestSiteInfoResult.class, HttpMethod.GET, null);
            // The success field is written directly here, with the same non-empty-id rule as the
            // channel lookups.
            result._success = !TextUtils.isEmpty(result.getId());
            return result;
        }
        else {
            RequestBuilder builder = new RequestBuilder("configapi/api/config/site/getSiteInfo", config);
            return builder.request(RequestSiteInfoResult.class, HttpMethod.GET, new CommonParams().getMap());
        }
    }

    /**
     * 订阅频道
     */
    public CommonResponse subscribe(CommonParams params) {
        RequestBuilder builder = new RequestBuilder("memberapi/api/member/subscribe", config);
        return builder.request(CommonResponse.class, HttpMethod.POST, params.getMap());
    }


    /**
     * 获取积分明细
     */
    public IntegralDetailBaseResponse getIntegralDetail(IntegralDetailParams params) {
        RequestBuilder builder = new RequestBuilder("integralapi/api/integral/detail/list", config);
        // The three points calls (detail list, user balance, rules) all POST their params map to
        // the integral API and differ only in path and response type.
        return builder.request(IntegralDetailBaseResponse.class, HttpMethod.POST, params.getMap());
    }


    /**
     * 获取个人积分
     */
    public PersonalIntegralResponse getPersonalIntegral(PersonalIntegralParams params) {
        RequestBuilder builder = new RequestBuilder("integralapi/api/integral/user/query", config);
        return builder.request(PersonalIntegralResponse.class, HttpMethod.POST, params.getMap());
    }


    /**
     * 获取积分规则
     */
    public IntegralRuleResponse getIntegralRule(IntegralRuleParams params) {
        RequestBuilder builder = new RequestBuilder("integralapi/api/integral/rule/display", config);
        return builder.request(IntegralRuleResponse.class, HttpMethod.POST, params.getMap());
    }

    /**
     * 统计app访问量
     * @param params 参数
     * @return 结果
     */
    public CommonResponse reportOpenApp(OpenAppParams params) {
        RequestBuilder builder = new RequestBuilder("operationapi/api/operation/statistics/openApp", config);
        // The open-app statistic is sent with GET rather than POST, and its reply is only the
        // generic CommonResponse.
        return builder.request(CommonResponse.class, HttpMethod.GET, params.getMap());
    }


}
