/*
 * Drives MainDao and BoardDao under Robolectric against a PortalStub HTTP server on a local port,
 * fed from stubs/portal.json. setUp starts a new server and seeds three board messages, and
 * tearDown stops it, so no board state carries over between tests. Each test checks successful
 * replies and the _success false replies for unknown ids, empty fields or missing files.
 */
package com.solmelio.gansu.dao.logic;

import com.solmelio.gansu.common.http.request.RequestConfig;
import com.solmelio.gansu.dao.model.params.main.*;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.*;
import com.solmelio.gansu.dao.model.params.user.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.File;
import java.net.URL;
import java.nio.file.*;
import java.util.*;

import portal.PortalStub;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class DaoTest {

    private PortalStub stub;
    private String url;
    private MainDao main;
    private BoardDao board;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick a free port, which url() then reports; the data file path is
        // relative to the working directory.
        stub = new PortalStub(0, Path.of("stubs/portal.json"));
        url = stub.url();
        main = new MainDao(RuntimeEnvironment.getApplication(), new RequestConfig(url));
        board = new BoardDao(RuntimeEnvironment.getApplication(), new RequestConfig(url));
        // A fresh server starts lastId at 0, so Lamp, Bus and Road get ids 1, 2 and 3; the empty
        // id argument is ignored when adding.
        for (String title : List.of("Lamp", "Bus", "Road")) {
            board.addBoard(new BoradEditParams("", title, title + " on Main St", "1"));
        }
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    @Test
    public void addBoardRefusedAndStatistics() {
        // An empty title makes PortalStub refuse the message, so the count stays at the three from
        // setUp.
        assertFalse(board.addBoard(new BoradEditParams("", "", "text", "1"))._success);
        assertEquals(3, board.getBoardStatistics(new CommonParams()).total);
    }

    @Test
    public void editBoardAndDetail() {
        assertTrue(board.editBoard(new BoradEditParams("2", "Bus", "Moved", "2"))._success);
        assertEquals("Moved", board.getBoardDetail(new GovDetailParams("2")).content);
        // Id 9 was never issued, so both the edit lookup and the detail lookup fail.
        assertFalse(board.editBoard(new BoradEditParams("9", "Bus", "Moved", "2"))._success);
        assertFalse(board.getBoardDetail(new GovDetailParams("9"))._success);
    }

    @Test
    public void deleteListAndSearchBoard() {
        assertTrue(board.deleteBoard(new GovDetailParams("1"))._success);
        // After id 1 is deleted the list is Bus, Road; page 2 with size 1 skips one entry and
        // leaves Road.
        assertEquals("Road", board.getBoardList(new BoradListParams(2, 1)).list.get(0).title);
        assertEquals("Bus", board.searchBoard(new BoradSerchParams("Bus")).list.get(0).title);
    }

    @Test
    public void uploadBoardImage() throws Exception {
        // Any readable file can serve as the image; the bytes fetched from the returned URL must
        // match it exactly.
        File image = new File("stubs/portal.json");
        String imageUrl = board.uploadBoardImage(new BoradUpLoadParams(image)).url;
        assertArrayEquals(Files.readAllBytes(image.toPath()), new URL(imageUrl).openStream().readAllBytes());
    }

    @Test
    public void boardOptions() {
        CommonParams params = new CommonParams();
        assertEquals("Education", board.getBoardDomain(params).list.get(0).name);
        assertEquals("Complaint", board.getBoardTypes(params).list.get(0).name);
        assertEquals("Water", board.getBoardDeptList(params).list.get(0).name);
        assertEquals("Mayor", board.getBoardLeaderList(params).list.get(0).name);
    }

    @Test
    public void versionAndSplash() {
        assertEquals("1.7", main.checkVersionUpdate(new VersionUpdateParams(url + "version.json")).versionName);
        // PortalStub answers 404 for a path with no stored file or reply.
        assertFalse(main.checkVersionUpdate(new VersionUpdateParams(url + "none"))._success);
        assertEquals("news/1", main.getSplashAd(new RequestSplashADParam(url + "splash.json")).linkUrl);
    }

    @Test
    public void channels() {
        assertEquals("Local News", main.getChannelList(new ChannelListParams("", null)).list.get(0).children.get(0).name);
        assertTrue(main.getChannelList(new ChannelListParams("channel.json", null))._success);
        assertFalse(main.getChildChannelList(new ChannelListParams("noid.json", null))._success);
        assertEquals("World News", main.getChildChannelList(new ChannelListParams("", "news")).list.get(1).name);
        assertNull(main.getChildChannelList(new ChannelListParams("", "news")).children);
        // These ids and codes must exist among the channels in stubs/portal.json; 99 does not, so
        // its lookup fails.
        assertEquals("local", main.getChannelInfo(new ChannelInfoParams("11")).code);
        assertFalse(main.getChannelInfo(new ChannelInfoParams("99"))._success);
    }

    @Test
    public void configSiteAndOpenApp() {
        assertEquals("classic", main.getAppConfig().tplName);
        // AppSettings is static, so s1 stays set for later tests in this JVM; params built before
        // this line keep their earlier siteId.
        com.solmelio.gansu.dao.config.AppSettings.setSiteId("s1");
        assertEquals("Local Site", main.getSiteInfo(true).name);
        assertEquals("City Portal", main.getSiteInfo(false).name);
        assertTrue(main.reportOpenApp(new OpenAppParams())._success);
    }

    @Test
    public void download() throws Exception {
        List<String> progress = new ArrayList<>();
        String dir = Files.createTempDirectory("download").toString();
        for (String from : new String[] {"splash.json/", "none"}) {
            // The lambda records each call as now/total followed by done, e.g. 44/44false.
            assertTrue(main.downloadFile(dir + "/a", url + from, (now, total, done) -> progress.add(now + "/" + total + done)));
        }
        assertEquals("[44/44false, 44/44true, 100/100true]", progress.toString());
        assertEquals(44, new File(dir, "a").length());
        assertFalse(main.downloadFiles(dir, List.of(url + "version.json", url + "none", url + "splash.json"), null));
        // Only version.json was added, so downloadFiles stops at the failing URL and never reaches
        // splash.json.
        assertEquals("[a, version.json]", new TreeSet<>(List.of(new File(dir).list())).toString());
        assertFalse(main.downloadFiles(dir, List.of(), null));
    }

    @Test
    public void subscribe() {
        CommonParams params = new CommonParams();
        // The same map is reused; the second put replaces channelId 12 with 99.
        params.getMap().put("channelId", "12");
        assertTrue(main.subscribe(params)._success);
        params.getMap().put("channelId", "99");
        assertFalse(main.subscribe(params)._success);
    }

    @Test
    public void points() {
        assertEquals("Share", main.getIntegralDetail(new IntegralDetailParams("u1")).list.get(1).name);
        // PortalStub sums the points of every u1 record, so 8 is their total in stubs/portal.json.
        assertEquals(8, main.getPersonalIntegral(new PersonalIntegralParams("u1")).total);
        assertEquals(5, main.getIntegralRule(new IntegralRuleParams()).list.get(0).points);
    }
}
