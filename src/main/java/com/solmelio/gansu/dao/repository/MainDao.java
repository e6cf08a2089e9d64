/*
 * Groups the app's startup, configuration, channel, download, integral and statistics requests
 * behind blocking calls that return typed results. Each method creates a fresh HttpRequest with
 * the inherited config. Some pass relative API paths, others absolute URLs or paths taken from
 * their params. Methods that read a static JSON file instead of an API set the result's success
 * flag themselves from its content, such as a non-empty id or a nonzero version counter.
 * downloadFiles drives downloadFile once per URL, and both treat an existing local file as a
 * finished download.
 */
package com.solmelio.gansu.dao.repository;

import android.content.Context;
import android.text.TextUtils;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.network.dao.BaseDao;
import com.solmelio.gansu.common.network.download.FileDownloader.Callbacks.DownloadListener;
import com.solmelio.gansu.common.network.http.HttpConfig;
import com.solmelio.gansu.common.network.http.HttpRequest;
import com.solmelio.gansu.common.network.http.model.HttpMethod;
import com.solmelio.gansu.common.network.http.model.HttpParam;
import com.solmelio.gansu.common.util.LogUtil;
import com.solmelio.gansu.dao.config.AppInfoConfig;
import com.solmelio.gansu.dao.model.params.main.ChannelInfoParams;
import com.solmelio.gansu.dao.model.params.main.ChannelListParams;
import com.solmelio.gansu.dao.model.params.main.NewsVersionParams;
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
import com.solmelio.gansu.dao.model.response.main.NewsVersionResponse;
import com.solmelio.gansu.dao.model.response.main.RequestSiteInfoResult;
import com.solmelio.gansu.dao.model.response.main.RunTypeJsonResponse;
import com.solmelio.gansu.dao.model.response.main.SplashADResult;
import com.solmelio.gansu.dao.model.response.main.VersionUpdateResult;
import com.solmelio.gansu.dao.model.response.user.IntegralDetailBaseResponse;
import com.solmelio.gansu.dao.model.response.user.IntegralRuleResponse;
import com.solmelio.gansu.dao.model.response.user.PersonalIntegralResponse;
import com.solmelio.gansu.dao.parser.ResponseParser;

import java.io.File;
import java.util.List;

public class MainDao extends BaseDao {

    public MainDao(Context context, HttpConfig config) {
        super(context,config);
    }

    /**
     * 获取新版本信息
     */
    public VersionUpdateResult checkVersionUpdate(VersionUpdateParams param) {
        // The URL comes whole from params. The empty path and GET return raw text, which
        // ResponseParser turns into the result.
        HttpRequest httpRequest = new HttpRequest(param.getJsonUrl(),config);
        String result = httpRequest.requestString("", HttpMethod.GET);
        return  ResponseParser.parseVersionUpdate(result);
    }

    /**
     * 获取栏目列表
     */
    public ChannelListResult getChannelList(ChannelListParams param) {
        // TextUtils.isEmpty treats both null and "" as empty. Without a JSON path the list is
        // posted to the config API; otherwise the static JSON at that path is read with GET and no
        // params.
        if(TextUtils.isEmpty(param.getJsonPath())){
            HttpRequest httpRequest = new HttpRequest("configapi/api/config/channel/getChannelList",config);
            return httpRequest.request(ChannelListResult.class,HttpMethod.POST, param.getMap());
        }else{
            HttpRequest httpRequest = new HttpRequest(param.getJsonPath(),config);
            ChannelListResult result =  httpRequest.request(ChannelListResult.class,HttpMethod.GET,null);
            // Success is decided here, not by the response: a result whose id is null or empty
            // counts as failed, whatever flag it was parsed with.
            result.set_success(!TextUtils.isEmpty(result.getId()));
            return  result;
        }

    }

    /**
     * 获取app配置
     */
    public AppConfigBean getAppConfig() {
        HttpRequest httpRequest = new HttpRequest("configapi/api/config/appTpl/getClienttplData",config);
        // A fresh CommonParams supplies the request map, so this call needs no input from the
        // caller.
        return  httpRequest.request(AppConfigBean.class,HttpMethod.POST, new CommonParams().getMap());
    }

    /**
     * 获取开屏广告
     */
    public SplashADResult getSplashAd(RequestSplashADParam param) {
        HttpRequest httpRequest = new HttpRequest(param.getJsonUrl(),config);
        // Same pattern as checkVersionUpdate: raw text from the URL in params, parsed by
        // ResponseParser.
        String result = httpRequest.requestString("", HttpMethod.GET);
        return  ResponseParser.parseSplashAd(result);
    }

    /**
     * runType
     */
    public RunTypeJsonResponse getRunType() {
        // The base URL from AppInfoConfig is joined directly with "json/runType.json", so it must
        // end with "/" for the path to be well formed.
        String runTypeUrl = AppInfoConfig.getInstance().getConfig().getBaseUrl()+ "json/runType.json";
        HttpRequest httpRequest = new HttpRequest(runTypeUrl,config);
        RunTypeJsonResponse result =  httpRequest.request(RunTypeJsonResponse.class,HttpMethod.GET,null);
        // Only a runType of "high", in any letter case, marks success: "HIGH" gives true, while
        // "low" or null gives false.
        result._success = "high".equalsIgnoreCase(result.getRunType());
        return  result;
    }

    /**
     * downloadFile: 文件下载结果<br/>
     *
     */
    public boolean downloadFile(String filePath, String URL, DownloadListener listener) {
        try {
            if (filePath != null && URL != null) {
                File outFile = new File(filePath);
                // An existing file is taken as complete without checking its contents. The
                // listener gets 100 of 100 with true as its third argument, and no request is
                // made.
                if (outFile.exists()) {
                    if (listener != null) {
                        listener.onProgress(100,100,true);
                    }
                    return true;
                }
                String fileUrl = URL;
                if (fileUrl.endsWith("/")) {
                    fileUrl = fileUrl.substring(0, fileUrl.length() - 1);
                }
                HttpRequest httpRequest = new HttpRequest(fileUrl,config);
                // The target file and the listener travel as named params. The URL is already
                // complete, so execute gets an empty relative path.
                HttpParam params = httpRequest.createParam("file", outFile);
                HttpParam listenerParams = httpRequest.createParam("callback", listener);
                int result = httpRequest.execute("", HttpMethod.DOWNLOAD, params, listenerParams);
                // execute signals success with 0; every other code becomes false.
                return result == 0;

            } else {
                return false;
            }
        } catch (Exception e) {
            LogUtil.e("MainDao "+e.getMessage());
        }
        return false;
    }

    /**
     * 依次下载所有文件，遇到失败即停止
     */
    public boolean downloadFiles(String filePath, List<String> URLs, DownloadListener listener) {
        // Starts false, so a null or empty list returns false without any download.
        boolean result = false;
        if (URLs != null && URLs.size() > 0) {
            for (String url : URLs) {
                // The local name is the URL's last segment including its leading slash. For
                // ".../img/a.png" and filePath "/data/x", the target is "/data/x/a.png", so
                // filePath should not end with a slash.
                int index = url.lastIndexOf("/");
                result = downloadFile(filePath + url.substring(index), url, listener);
                // Stops at the first failed file and leaves later URLs untried. Files already
                // saved stay on disk, and the returned value is true only when every URL
                // succeeded.
                if (!result) {
                    break;
                }
            }
        }
        return result;
    }

    /**
     * @describe 获取 栏目信息
     */
    public ChannelInfoResponse getChannelInfo(ChannelInfoParams param) {
        HttpRequest httpRequest = new HttpRequest("configapi/api/config/channel/getChannelById",config);
        return httpRequest.request(ChannelInfoResponse.class,HttpMethod.POST, param.getMap());
    }


    /**
     * 获取子栏目列表
     */
    public ChannelListResult getChildChannelList(ChannelListParams param) {
        // Same choice between the API and static JSON as getChannelList, with the same id-based
        // success rule on the static branch.
        if(TextUtils.isEmpty(param.getJsonPath())){
            HttpRequest httpRequest = new HttpRequest("configapi/api/config/channel/getChildChannelListByCode",config);
            ChannelListResult result = httpRequest.request(ChannelListResult.class,HttpMethod.POST, param.getMap());

            // The API returns the subchannels under children. They are moved into list and
            // children is cleared, so the subchannels sit only in list; a null children leaves
            // list as parsed.
            if(result.getChildren() != null){
                result.setList(result.getChildren());
                result.setChildren(null);
            }

            return result;
        }else{
            HttpRequest httpRequest = new HttpRequest(param.getJsonPath(),config);
            ChannelListResult result =  httpRequest.request(ChannelListResult.class,HttpMethod.GET,null);
            result.set_success(!TextUtils.isEmpty(result.getId()));
            return  result;
        }
    }


    /**
     * With network false, the site info comes from the config API using a default CommonParams
     * map, and the response's own success flag is kept.
     */
    public RequestSiteInfoResult getSiteInfo(boolean network) {

        if(network){//通过静态json获取
            HttpRequest httpRequest = new HttpRequest("https://api.news.example/json/config/site.sitejson",config);
            RequestSiteInfoResult result =  httpRequest.request(RequestSiteInfoResult.class,HttpMethod.GET,null);
            // The static file's success is set from its id: an empty or null id means failure.
            result._success = !TextUtils.isEmpty(result.getId());
            return  result;
        }else{
            HttpRequest httpRequest = new HttpRequest("configapi/api/config/site/getSiteInfo",config);
            return httpRequest.request(RequestSiteInfoResult.class,HttpMethod.GET, new CommonParams().getMap());
        }

    }


    public CommonResponse subscribe(CommonParams param) {
        // Posts the caller's CommonParams to the member subscribe endpoint and returns only a
        // CommonResponse.
        HttpRequest httpRequest = new HttpRequest("memberapi/api/member/subscribe",config);
        return httpRequest.request(CommonResponse.class,HttpMethod.POST,param.getMap());
    }

    /**
     * 获取积分详情
     */
    public IntegralDetailBaseResponse getIntegralDetail(IntegralDetailParams param) {
        // The three integral calls all POST their params map to the integral API and differ only
        // in path and response type.
        HttpRequest httpRequest = new HttpRequest("integralapi/api/integral/detail/list",config);
        return httpRequest.request(IntegralDetailBaseResponse.class,HttpMethod.POST,param.getMap());
    }
    /**
     * 获取个人积分
     */
    public PersonalIntegralResponse getPersonalIntegral(PersonalIntegralParams param) {
        HttpRequest httpRequest = new HttpRequest("integralapi/api/integral/user/query",config);
        return httpRequest.request(PersonalIntegralResponse.class,HttpMethod.POST,param.getMap());
    }
    /**
     * 获取积分规则
     */
    public IntegralRuleResponse getIntegralRule(IntegralRuleParams param) {
        HttpRequest httpRequest = new HttpRequest("integralapi/api/integral/rule/display",config);
        return httpRequest.request(IntegralRuleResponse.class,HttpMethod.POST,param.getMap());
    }


    /**
     * 上报启动App
     */
    public CommonResponse reportOpenApp(OpenAppParams param) {
        // The open-app report is sent with GET, so its params map goes the same way as the GET
        // lookups rather than as a POST.
        HttpRequest httpRequest = new HttpRequest("operationapi/api/operation/statistics/openApp",config);
        return httpRequest.request(CommonResponse.class,HttpMethod.GET,param.getMap());
    }


    /**
     * 静态json数据获取新闻版本
     */
    public NewsVersionResponse getNewsVersion(NewsVersionParams param) {
        // The path comes from params alone, and no map is sent.
        HttpRequest httpRequest = new HttpRequest(param.getJsonPath(),config);
        NewsVersionResponse result = httpRequest.request(NewsVersionResponse.class,HttpMethod.GET,null);
        // Success needs at least one of the three counters to be nonzero: c=0, s=3, l=0 gives
        // true, and all zero gives false.
        result.set_success(result.getC() != 0 || result.getS() != 0 || result.getL() != 0);
        return result;
    }
}
