package com.solmelio.gansu.dao.logic;

import com.solmelio.gansu.common.http.request.RequestConfig;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import portal.PortalStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainDaoTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PortalStub stub;
    private MainDao dao;

    @Before
    public void setUp() throws Exception {
        stub = new PortalStub(0, Path.of("stubs/portal.json"));
        dao = new MainDao(RuntimeEnvironment.getApplication(), new RequestConfig(stub.url()));
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    @Test
    public void checkVersionUpdate() {
        assertEquals("1.7", dao.checkVersionUpdate(new VersionUpdateParams(stub.url() + "json/version.json")).versionName);
        assertFalse(dao.checkVersionUpdate(new VersionUpdateParams(stub.url() + "json/none.json"))._success);
    }

    @Test
    public void getSplashAd() {
        assertEquals("img/splash.png", dao.getSplashAd(new RequestSplashADParam(stub.url() + "json/splash.json")).imageUrl);
    }

    @Test
    public void getChannelList() {
        ChannelListResult result = dao.getChannelList(new ChannelListParams("", null));
        assertEquals("Local News", result.list.get(0).children.get(0).name);
        assertEquals("Notices", dao.getChannelList(new ChannelListParams("json/channel.json", null)).list.get(0).name);
        assertFalse(dao.getChannelList(new ChannelListParams("json/channel-noid.json", null))._success);
    }

    @Test
    public void getChildChannelList() {
        ChannelListResult result = dao.getChildChannelList(new ChannelListParams("", "news"));
        assertEquals("World News", result.list.get(1).name);
        assertNull(result.children);
        assertTrue(dao.getChildChannelList(new ChannelListParams("json/channel.json", null))._success);
    }

    @Test
    public void getChannelInfo() {
        assertEquals("local", dao.getChannelInfo(new ChannelInfoParams("11")).code);
        assertFalse(dao.getChannelInfo(new ChannelInfoParams("99"))._success);
    }

    @Test
    public void getAppConfig() {
        assertEquals("classic", dao.getAppConfig().tplName);
    }

    @Test
    public void getSiteInfo() {
        assertEquals("Local Site", dao.getSiteInfo(true).name);
        assertEquals("City Portal", dao.getSiteInfo(false).name);
    }

    @Test
    public void downloadFile() throws Exception {
        List<String> progress = new ArrayList<>();
        String path = folder.getRoot() + "/a.txt";
        assertTrue(dao.downloadFile(path, stub.url() + "files/a.txt/", (current, total, done) -> progress.add(current + "/" + total + done)));
        assertEquals("first file", Files.readString(Path.of(path)));
        assertEquals("10/10true", progress.get(progress.size() - 1));
        assertTrue(dao.downloadFile(path, stub.url() + "files/none.txt", (current, total, done) -> progress.add(current + "/" + total + done)));
        assertEquals("100/100true", progress.get(progress.size() - 1));
        assertFalse(dao.downloadFile(path + ".none", stub.url() + "files/none.txt", null));
        assertFalse(new File(path + ".none").exists());
    }

    @Test
    public void downloadFiles() {
        String prefix = folder.getRoot().getPath();
        assertFalse(dao.downloadFiles(prefix, List.of(stub.url() + "files/a.txt", stub.url() + "files/none.txt", stub.url() + "files/b.txt"), null));
        assertTrue(new File(prefix, "a.txt").exists());
        assertFalse(new File(prefix, "b.txt").exists());
        assertTrue(dao.downloadFiles(prefix, List.of(stub.url() + "files/b.txt"), null));
        assertFalse(dao.downloadFiles(prefix, List.of(), null));
    }

    @Test
    public void subscribe() {
        CommonParams params = new CommonParams();
        params.getMap().put("channelId", "12");
        assertTrue(dao.subscribe(params)._success);
        params.getMap().put("channelId", "99");
        assertFalse(dao.subscribe(params)._success);
    }

    @Test
    public void points() {
        assertEquals("Share", dao.getIntegralDetail(new IntegralDetailParams("u1")).list.get(1).name);
        assertEquals(8, dao.getPersonalIntegral(new PersonalIntegralParams("u1")).total);
        assertEquals(5, dao.getIntegralRule(new IntegralRuleParams()).list.get(0).points);
    }

    @Test
    public void reportOpenApp() {
        assertTrue(dao.reportOpenApp(new OpenAppParams())._success);
    }
}
