/*
 * Runs a sample sequence of DAO calls against a local MockWebServer driven by
 * NewsBackEndDispatcher and prints each result as JSON. The config keeps a base URL on another
 * host but routes every request to the local server through the host URL. The dispatcher serves
 * files under the data folder as they are and echoes every other request's method and fields back
 * as data.
 */
package com.solmelio.gansu.dao;

import backend.NewsBackEndDispatcher;

import com.google.gson.Gson;
import com.solmelio.gansu.common.network.http.HttpConfig;
import com.solmelio.gansu.dao.config.AppInfoConfig;
import com.solmelio.gansu.dao.model.params.main.ChannelListParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.*;
import com.solmelio.gansu.dao.repository.GovBoardDao;
import com.solmelio.gansu.dao.repository.MainDao;

import java.io.File;
import java.nio.file.Files;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DaoExample {
    @Test
    public void run() throws Exception {
        // The data folder defaults to stubs/data and can be moved with the stub.data system
        // property.
        File data = new File(System.getProperty("stub.data", "stubs/data"));
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new NewsBackEndDispatcher(data));
        server.start();
        HttpConfig config = new HttpConfig();
        config.setBaseUrl("https://api.news.example/");
        // The host URL sends every request, including ones with absolute URLs, to the local
        // server's scheme, host and port.
        config.setHostUrl(server.url("/").toString());
        // Also published through the AppInfoConfig singleton, as the test fixture does.
        AppInfoConfig.getInstance().setConfig(config);
        MainDao main = new MainDao(RuntimeEnvironment.getApplication(), config);
        GovBoardDao board = new GovBoardDao(RuntimeEnvironment.getApplication(), config);

        print("getRunType", main.getRunType());
        // true selects the static site JSON, per MainDaoTest, so the dispatcher serves it from the
        // data folder if that file exists.
        print("getSiteInfo", main.getSiteInfo(true));
        ChannelListParams channels = new ChannelListParams();
        // With a JSON path the channel list is fetched by GET as a static file from the data
        // folder.
        channels.setJsonPath("json/channel/channelList.json");
        print("getChannelList", main.getChannelList(channels));
        BoradEditParams message = new BoradEditParams();
        message.getMap().put("title", "Street lights out on Binhe Road");
        // The title goes in a form body, and the dispatcher echoes it back inside data.
        print("addBoard", board.addBoard(message));
        BoradListParams list = new BoradListParams();
        list.getMap().put("page", 1);
        print("getBoardList", board.getBoardList(list));
        BoradUpLoadParams upload = new BoradUpLoadParams();
        upload.setFile(new File(data, "files/logo.png"));
        // The logo is read from the data folder; for the file part, the echo shows the field name,
        // the file name and the byte count.
        print("uploadBoardImage", board.uploadBoardImage(upload));
        File target = new File(Files.createTempDirectory("dao").toFile(), "logo.png");
        // The listener may be null because FileDownloader skips progress calls in that case; the
        // absolute URL is still redirected by the host URL.
        print("downloadFile", main.downloadFile(target.getPath(), "https://api.news.example/files/logo.png", null));
        server.shutdown();
    }

    private static void print(String job, Object result) {
        System.out.println(job + ": " + new Gson().toJson(result));
    }
}
