/*
 * Checks MainDao against a mock server: the endpoints and verbs each call uses, how static JSON is
 * parsed, which answers count as success, and how downloads report progress and stop at a failure.
 */
package com.solmelio.gansu.dao.repository;

import static org.junit.Assert.*;

import com.solmelio.gansu.common.network.download.FileDownloader.Callbacks.DownloadListener;
import com.solmelio.gansu.dao.model.params.main.*;
import com.solmelio.gansu.dao.model.params.user.*;
import com.solmelio.gansu.dao.model.response.ChannelListResult;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainDaoTest extends DaoTestCase {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final List<String> progress = new ArrayList<>();
    /**
     * Records each progress call as "current/total done", so the download test can compare the
     * whole sequence.
     */
    private final DownloadListener listener = (current, total, done) -> progress.add(current + "/" + total + " " + done);
    private MainDao dao;

    @Before
    public void createDao() {
        dao = new MainDao(context, config);
    }

    /**
     * The code entry in the map is what the API calls send; the JSON path decides between the API
     * and a static file.
     */
    private ChannelListParams channels(String jsonPath) {
        ChannelListParams params = new ChannelListParams();
        params.setJsonPath(jsonPath);
        params.getMap().put("code", "news");
        return params;
    }

    @Test
    public void versionAndSplashJsonIsParsedIntoData() throws Exception {
        VersionUpdateParams version = new VersionUpdateParams();
        version.setJsonUrl("json/versionUpdate.json");
        RequestSplashADParam splash = new RequestSplashADParam();
        splash.setJsonUrl("https://api.news.example/json/splash.json");
        // Two valid objects, then an empty body and a cut-off object, both of which parse to no
        // data.
        answer(ID, ID, "", "{\"id\":");
        // The version path is relative and is appended to the base URL, while the splash URL is
        // absolute; both reach /json/... on the mock server.
        assertOk(dao.checkVersionUpdate(version));
        assertOk(dao.getSplashAd(splash));
        taken("GET /json/versionUpdate.json");
        taken("GET /json/splash.json");
        // The empty body and the malformed JSON both leave success false instead of throwing.
        assertFalse(dao.getSplashAd(splash)._success);
        assertFalse(dao.getSplashAd(splash)._success);
    }

    @Test
    public void channelListsComeFromConfigApiOrStaticJsonWithId() throws Exception {
        // Six answers in call order: the API list, a child list with two children, two static
        // files with ids, then one with an empty id and one with none.
        answer(OK, "{\"success\":true,\"children\":[{},{}]}", ID, ID, "{\"id\":\"\"}", "{}");
        assertOk(dao.getChannelList(channels(null)));
        // An empty path is treated like no path, so the child list comes from the API, as the
        // later POST check shows.
        ChannelListResult child = dao.getChildChannelList(channels(""));
        // The two parsed children end up in list, and children is left null.
        assertEquals(2, child.getList().size());
        assertNull(child.getChildren());
        // Static files count as success when they carry a non-empty id; the next two, with an
        // empty and a missing id, fail.
        assertTrue(dao.getChannelList(channels("json/a.json"))._success);
        assertTrue(dao.getChildChannelList(channels("json/b.json"))._success);
        assertFalse(dao.getChannelList(channels("json/a.json"))._success);
        assertFalse(dao.getChildChannelList(channels("json/b.json"))._success);
        // API calls are form POSTs of the map, while static files are plain GETs.
        assertEquals("code=news", taken("POST /configapi/api/config/channel/getChannelList"));
        assertEquals("code=news", taken("POST /configapi/api/config/channel/getChildChannelListByCode"));
        taken("GET /json/a.json");
        taken("GET /json/b.json");
    }

    @Test
    public void getSiteInfoFromStaticJsonWithIdOrConfigApi() throws Exception {
        // Answers in order: site JSON with an id, an API OK answer, then an object without an id.
        answer(ID, OK, "{}");
        // true reads the static site JSON by GET, and false calls the config API.
        assertTrue(dao.getSiteInfo(true)._success);
        assertOk(dao.getSiteInfo(false));
        assertFalse(dao.getSiteInfo(true)._success);
        taken("GET /json/config/site.sitejson");
        taken("GET /configapi/api/config/site/getSiteInfo");
    }

    @Test
    public void postCallsSendTheirParams() throws Exception {
        ChannelInfoParams channel = new ChannelInfoParams();
        channel.getMap().put("id", "11");
        answer(OK, OK, OK, OK, OK, OK);
        assertOk(dao.getChannelInfo(channel));
        // getAppConfig takes no params, so only its path is checked below.
        assertOk(dao.getAppConfig());
        assertOk(dao.subscribe(channel));
        assertOk(dao.getIntegralDetail(new IntegralDetailParams()));
        assertOk(dao.getPersonalIntegral(new PersonalIntegralParams()));
        assertOk(dao.getIntegralRule(new IntegralRuleParams()));
        assertEquals("id=11", taken("POST /configapi/api/config/channel/getChannelById"));
        taken("POST /configapi/api/config/appTpl/getClienttplData");
        assertEquals("id=11", taken("POST /memberapi/api/member/subscribe"));
        taken("POST /integralapi/api/integral/detail/list");
        taken("POST /integralapi/api/integral/user/query");
        taken("POST /integralapi/api/integral/rule/display");
    }

    @Test
    public void reportOpenAppSendsQueryAndFailuresGiveNull() throws Exception {
        OpenAppParams params = new OpenAppParams();
        params.getMap().put("deviceId", "d1");
        answer(OK);
        // A 500 status with a valid body still fails, because call returns null for any non-2xx
        // answer.
        server.enqueue(new MockResponse().setResponseCode(500).setBody(OK));
        // HTML is not JSON, so parsing fails; the test expects null.
        answer("<html>");
        assertOk(dao.reportOpenApp(params));
        taken("GET /operationapi/api/operation/statistics/openApp?deviceId=d1");
        // Both the 500 and the HTML answer give null rather than a response with success false.
        assertNull(dao.reportOpenApp(params));
        assertNull(dao.reportOpenApp(params));
    }

    @Test
    public void getRunTypeIsSuccessfulOnlyForHigh() throws Exception {
        // Only the "HIGH" answer succeeds; "low" and a missing runType both fail.
        answer("{\"runType\":\"HIGH\"}", "{\"runType\":\"low\"}", "{}");
        assertTrue(dao.getRunType()._success);
        taken("GET /json/runType.json");
        assertFalse(dao.getRunType()._success);
        assertFalse(dao.getRunType()._success);
    }

    @Test
    public void getNewsVersionNeedsOneNonZeroPart() throws Exception {
        NewsVersionParams params = new NewsVersionParams();
        params.setJsonPath("json/newsVersion.json");
        // Only l is non-zero in the first answer, which is enough for success, while all zeros
        // means failure.
        answer("{\"c\":0,\"s\":0,\"l\":5}", "{\"c\":0,\"s\":0,\"l\":0}");
        assertTrue(dao.getNewsVersion(params)._success);
        taken("GET /json/newsVersion.json");
        assertFalse(dao.getNewsVersion(params)._success);
    }

    @Test
    public void downloadFileWritesNewFileOnly() throws Exception {
        File out = new File(folder.getRoot(), "a.txt");
        answer("hello");
        // The 404 is queued for b.txt; the existing a.txt must not use it.
        server.enqueue(new MockResponse().setResponseCode(404));
        // The test expects the trailing slash to be dropped, so /files/a.txt is requested and its
        // 5-byte body is written.
        assertTrue(dao.downloadFile(out.getPath(), "https://api.news.example/files/a.txt/", listener));
        taken("GET /files/a.txt");
        assertEquals("hello", new String(Files.readAllBytes(out.toPath()), "UTF-8"));
        // The target now exists, so this call returns true without a request, yet the listener
        // still gets 100/100 true.
        assertTrue(dao.downloadFile(out.getPath(), "https://api.news.example/files/a.txt", listener));
        // One chunk of the 5-byte body gives 5/5 false, then the final 5/5 true, and the
        // existing-file call adds 100/100 true.
        assertEquals(Arrays.asList("5/5 false", "5/5 true", "100/100 true"), progress);
        // b.txt is new, so it is requested, and the queued 404 makes the call fail.
        assertFalse(dao.downloadFile(folder.getRoot() + "/b.txt", "https://api.news.example/files/b.txt", null));
        // Two requests in total show that the existing file was not fetched again.
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void downloadFilesStopsAtFirstFailure() throws Exception {
        String dir = folder.getRoot().getPath();
        String url = "https://api.news.example/img/";
        // "one" and "two" serve 1.png and 2.png, and the 404 serves 3.png.
        answer("one", "two");
        server.enqueue(new MockResponse().setResponseCode(404));
        assertTrue(dao.downloadFiles(dir, Arrays.asList(url + "1.png", url + "2.png"), null));
        assertEquals("two", new String(Files.readAllBytes(new File(dir, "2.png").toPath()), "UTF-8"));
        // 3.png fails, so 4.png is never requested, which the count of three confirms.
        assertFalse(dao.downloadFiles(dir, Arrays.asList(url + "3.png", url + "4.png"), null));
        assertEquals(3, server.getRequestCount());
        // An empty list gives false.
        assertFalse(dao.downloadFiles(dir, Collections.<String>emptyList(), null));
    }
}
