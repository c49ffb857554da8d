package com.solmelio.gansu.dao.logic;

import com.solmelio.gansu.common.http.request.RequestConfig;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradEditParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradListParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradSerchParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradUpLoadParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.GovDetailParams;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradListResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;

import portal.PortalStub;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BoardDaoTest {

    private PortalStub stub;
    private BoardDao dao;

    @Before
    public void setUp() throws Exception {
        stub = new PortalStub(0, Path.of("stubs/portal.json"));
        dao = new BoardDao(RuntimeEnvironment.getApplication(), new RequestConfig(stub.url()));
        for (String title : new String[] {"Broken lamp", "Bus timetable", "Road works"}) {
            assertTrue(dao.addBoard(new BoradEditParams("", title, title + " on Main Street", "1"))._success);
        }
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    private BoradListResponse list() {
        return dao.getBoardList(new BoradListParams(1, 10));
    }

    @Test
    public void addBoardRefusesEmptyTitle() {
        assertFalse(dao.addBoard(new BoradEditParams("", "", "text", "1"))._success);
        assertEquals("Road works", list().list.get(2).title);
    }

    @Test
    public void editBoard() {
        assertTrue(dao.editBoard(new BoradEditParams("2", "Bus stop", "Moved", "2"))._success);
        assertEquals("Moved", dao.getBoardDetail(new GovDetailParams("2")).content);
        assertFalse(dao.editBoard(new BoradEditParams("9", "Bus stop", "Moved", "2"))._success);
    }

    @Test
    public void deleteBoard() {
        assertTrue(dao.deleteBoard(new GovDetailParams("1"))._success);
        assertEquals("Bus timetable", list().list.get(0).title);
        assertFalse(dao.deleteBoard(new GovDetailParams("1"))._success);
    }

    @Test
    public void getBoardListPages() {
        BoradListResponse page = dao.getBoardList(new BoradListParams(2, 2));
        assertEquals(1, page.list.size());
        assertEquals("3", page.list.get(0).id);
    }

    @Test
    public void searchBoard() {
        assertEquals("Bus timetable", dao.searchBoard(new BoradSerchParams("timetable")).list.get(0).title);
        assertEquals(3, dao.searchBoard(new BoradSerchParams("Main Street")).list.size());
    }

    @Test
    public void getBoardDetail() {
        assertEquals("Road works", dao.getBoardDetail(new GovDetailParams("3")).title);
        assertFalse(dao.getBoardDetail(new GovDetailParams("9"))._success);
    }

    @Test
    public void uploadBoardImage() throws Exception {
        File image = File.createTempFile("photo", ".png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0, (byte) 0xff};
        Files.write(image.toPath(), bytes);
        String url = dao.uploadBoardImage(new BoradUpLoadParams(image)).url;
        assertArrayEquals(bytes, new URL(url).openStream().readAllBytes());
    }

    @Test
    public void boardOptions() {
        CommonParams params = new CommonParams();
        assertEquals("Education", dao.getBoardDomain(params).list.get(0).name);
        assertEquals("Suggestion", dao.getBoardTypes(params).list.get(1).name);
        assertEquals("Water Board", dao.getBoardDeptList(params).list.get(1).name);
        assertEquals("Mayor", dao.getBoardLeaderList(params).list.get(0).name);
    }

    @Test
    public void getBoardStatistics() {
        dao.deleteBoard(new GovDetailParams("2"));
        assertEquals(2, dao.getBoardStatistics(new CommonParams()).total);
    }
}
