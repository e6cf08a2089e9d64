/*
 * Wraps the message-board endpoints of the government service as blocking, typed calls. Each
 * method builds a new HttpRequest for one absolute URL with the config inherited from BaseDao. It
 * passes the params object's map and returns the body as the named response class. No state is
 * kept between calls, so the methods can run in any order. Reads use GET except the domain and
 * search calls, which use POST like every write, and the image upload uses POSTFILE.
 */
package com.solmelio.gansu.dao.repository;

import android.content.Context;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.network.dao.BaseDao;
import com.solmelio.gansu.common.network.http.HttpConfig;
import com.solmelio.gansu.common.network.http.HttpRequest;
import com.solmelio.gansu.common.network.http.model.HttpMethod;
import com.solmelio.gansu.common.network.http.model.HttpParam;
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

/**
 * Holds no fields of its own. Every request reads the inherited config field, which is why a DAO
 * must be built through the constructor before any call.
 */
public class GovBoardDao extends BaseDao {

    public GovBoardDao(Context context, HttpConfig config) {
        super(context, config);
    }
    /**
     * 上传文件
     */
    public BoradUpLoadResponse uploadBoardImage(BoradUpLoadParams param) {
        HttpRequest httpRequest = new HttpRequest("https://api.news.example/govapi/api/app/image/upload",config);
        // The file is wrapped in its own HttpParam under the key "file" and passed beside the
        // params map, so POSTFILE receives the binary part and the plain values as separate
        // arguments.
        HttpParam params = httpRequest.createParam("file", param.getFile());
        return httpRequest.request(BoradUpLoadResponse.class,HttpMethod.POSTFILE, param.getMap(),params);
    }

    /**
     * 获取留言详情
     */
    public GovDetailResponse getBoardDetail(GovDetailParams param) {
        HttpRequest httpRequest = new HttpRequest("https://api.news.example/govapi/api/getAppMessageBoradContent",config);
        // The detail lookup is a GET driven entirely by the params map. The same GovDetailParams
        // type is later reused by deleteBoard.
        return httpRequest.request(GovDetailResponse.class,HttpMethod.GET,param.getMap());
    }

    /**
     * 获取留言板类目
     */
    public BoardDomainResponse getBoardDomain(CommonParams param) {
        HttpRequest httpRequest = new HttpRequest("https://api.news.example/govapi/api/getAppMessageBoradDomain",config);
        // Unlike the other category lookups in this class, which use GET, the domain list is
        // requested with POST.
        return httpRequest.request(BoardDomainResponse.class,HttpMethod.POST,param.getMap());
    }

    /**
     * 获取领导列表
     */
    public BoradLeaderResponse getBoardLeaderList(CommonParams param) {
        HttpRequest httpRequest = new HttpRequest("https://api.news.example/govapi/api/getAppMessageBoradLeaderList",config);
        // The leader, statistics, department and type lookups share one shape: a GET with the
        // caller's CommonParams map, each parsed into its own response class.
        return httpRequest.request(BoradLeaderResponse.class,HttpMethod.GET,param.getMap());
    }

    /**
     * 留言板统计
     */
    public BoradStatisticsResponse getBoardStatistics(CommonParams param) {
        HttpRequest httpRequest = new HttpRequest("https://api.news.example/govapi/api/appMessageBoradStatistics",config);
        return httpRequest.request(BoradStatisticsResponse.class,HttpMethod.GET,param.getMap());
    }

    /**
     * 获取问政局类目
     */
    public BoradDeptResponse getBoardDeptList(CommonParams param) {
        HttpRequest httpRequest = new HttpRequest("https://api.news.example/govapi/api/getAppMessageBoradDeptList",config);
        return httpRequest.request(BoradDeptResponse.class,HttpMethod.GET,param.getMap());
    }
    /**
     * 获取类型
     */
    public BoardTypeResponse getBoardType(CommonParams param) {
        HttpRequest httpRequest = new HttpRequest("https://api.news.example/govapi/api/getAppMessageBoardType",config);
        return httpRequest.request(BoardTypeResponse.class,HttpMethod.GET,param.getMap());
    }


    /**
     * Shares BoradEditParams with addBoard. The two differ only in the endpoint they post to, so
     * the same params object can be sent to either.
     */
    public CommonResponse editBoard(BoradEditParams param) {
        HttpRequest httpRequest = new HttpRequest("https://api.news.example/govapi/api/editAppMessageBorad",config);
        // Returns a plain CommonResponse rather than a board-specific type, so no edited record
        // comes back.
        return httpRequest.request(CommonResponse.class,HttpMethod.POST,param.getMap());
    }

    /**
     * 获取列表
     */
    public BoradListResponse getBoardList(BoradListParams param) {
        HttpRequest httpRequest = new HttpRequest("https://api.news.example/govapi/api/getAppMessageBoradList",config);
        // The list is fetched with GET, while searchBoard below posts its map even though it also
        // returns a list of messages.
        return httpRequest.request(BoradListResponse.class,HttpMethod.GET,param.getMap());
    }
    /**
     * 根据选择检索类型、留言标题，留言内容，留言人和回复内容搜索留言信息
     */
    public BoradSerchResponse searchBoard(BoradSerchParams param) {
        HttpRequest httpRequest = new HttpRequest("https://api.news.example/govapi/api/getAppMessageBoradSearchList",config);
        // The search criteria (search type, title, content, author or reply text) all travel in
        // the params map.
        return httpRequest.request(BoradSerchResponse.class,HttpMethod.POST,param.getMap());
    }

    /**
     * Same params type and response as editBoard, posted to the add endpoint instead.
     */
    public CommonResponse addBoard(BoradEditParams param) {
        HttpRequest httpRequest = new HttpRequest("https://api.news.example/govapi/api/addAppMessageBorad",config);
        return httpRequest.request(CommonResponse.class,HttpMethod.POST,param.getMap());
    }
    /**
     * Takes GovDetailParams, the type getBoardDetail reads, and posts to a URL built from its id.
     */
    public CommonResponse deleteBoard(GovDetailParams params) {
        // The id is appended as its own path segment after "deleteAppMessageBorad". The id is
        // also sent again in the params map.
        String url = "https://api.news.example/govapi/api/deleteAppMessageBorad/" + params.getId();
        // A null id is concatenated as the text "null", so the path segment is only meaningful
        // when an id is set.
        HttpRequest httpRequest = new HttpRequest(url,config);
        return httpRequest.request(CommonResponse.class,HttpMethod.POST,params.getMap());
    }
}
