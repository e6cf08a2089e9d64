/*
 * Checks GovBoardDao's requests against a mock server: the verb and path each method uses, whether
 * params go in the query or the body, and that each OK answer gives success with id 7.
 */
package com.solmelio.gansu.dao.repository;

import static org.junit.Assert.*;

import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;

public class GovBoardDaoTest extends DaoTestCase {
    private GovBoardDao dao;

    @Before
    public void createDao() {
        dao = new GovBoardDao(context, config);
    }

    @Test
    public void uploadBoardImageSendsFilePartAndFields() throws Exception {
        File image = File.createTempFile("board", ".png");
        // Three bytes, so the file part should report Content-Length: 3.
        Files.write(image.toPath(), new byte[] {1, 2, 3});
        BoradUpLoadParams params = new BoradUpLoadParams();
        params.setFile(image);
        params.getMap().put("type", "1");
        answer(OK);
        assertOk(dao.uploadBoardImage(params));
        String body = taken("POST /govapi/api/app/image/upload");
        // Multipart parts carry their own Content-Length and CRLF line endings, so the field
        // "type" with value "1" has length 1.
        assertTrue(body.contains("name=\"type\"\r\nContent-Length: 1\r\n\r\n1\r\n"));
        assertTrue(body.contains("name=\"file\"; filename=\"" + image.getName() + "\"\r\nContent-Length: 3\r\n"));
    }

    @Test
    public void getAndDeleteBoardSendTheId() throws Exception {
        GovDetailParams detail = new GovDetailParams();
        // setId also puts the id into the map, and that map entry is what gets sent.
        detail.setId("7");
        answer(OK, OK);
        assertOk(dao.getBoardDetail(detail));
        assertOk(dao.deleteBoard(detail));
        // The detail call sends the id in the query, while delete sends it both in the path and as
        // a form field.
        taken("GET /govapi/api/getAppMessageBoradContent?id=7");
        assertEquals("id=7", taken("POST /govapi/api/deleteAppMessageBorad/7"));
    }

    @Test
    public void lookUpsUseTheirEndpoints() throws Exception {
        CommonParams params = new CommonParams();
        params.getMap().put("siteId", "62");
        // Five answers for five calls; the recorded requests are then checked in the same order.
        answer(OK, OK, OK, OK, OK);
        assertOk(dao.getBoardDomain(params));
        assertOk(dao.getBoardLeaderList(params));
        assertOk(dao.getBoardStatistics(params));
        assertOk(dao.getBoardDeptList(params));
        assertOk(dao.getBoardType(params));
        // Only the domain lookup is a form POST; the other four send siteId in the query string.
        assertEquals("siteId=62", taken("POST /govapi/api/getAppMessageBoradDomain"));
        taken("GET /govapi/api/getAppMessageBoradLeaderList?siteId=62");
        taken("GET /govapi/api/appMessageBoradStatistics?siteId=62");
        taken("GET /govapi/api/getAppMessageBoradDeptList?siteId=62");
        taken("GET /govapi/api/getAppMessageBoardType?siteId=62");
    }

    @Test
    public void messagesAreAddedEditedListedAndSearched() throws Exception {
        BoradEditParams message = new BoradEditParams();
        message.getMap().put("title", "Road repair");
        BoradListParams list = new BoradListParams();
        list.getMap().put("page", 2);
        BoradSerchParams search = new BoradSerchParams();
        search.getMap().put("keyword", "water");
        answer(OK, OK, OK, OK);
        assertOk(dao.addBoard(message));
        assertOk(dao.editBoard(message));
        assertOk(dao.getBoardList(list));
        assertOk(dao.searchBoard(search));
        // The form body encodes the space in the title as %20.
        assertEquals("title=Road%20repair", taken("POST /govapi/api/addAppMessageBorad"));
        assertEquals("title=Road%20repair", taken("POST /govapi/api/editAppMessageBorad"));
        // The Integer 2 is sent as the text "2" in the query.
        taken("GET /govapi/api/getAppMessageBoradList?page=2");
        // Search is a form POST, unlike the list call, which uses GET.
        assertEquals("keyword=water", taken("POST /govapi/api/getAppMessageBoradSearchList"));
    }
}
