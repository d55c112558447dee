/*
 * Runs the apps grid under Robolectric against a local HttpServer that answers each path from the
 * responses map, so every test picks the JSON the app sees. With io swapped for trampoline,
 * requests run in line, and idling the main Looper delivers their results. DeviceRun then reads
 * the grid back as rows.
 */
package com.calvivik.m.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calvivik.junbaoge.R;
import com.calvivik.m.ApiClient;
import com.calvivik.m.AppContext;
import com.calvivik.m.data.bean.CardInfo;
import com.calvivik.m.data.bean.User;
import com.sun.net.httpserver.HttpServer;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AppsViewTest {
    /**
     * Keyed by request path; a path with no entry gets 500, which is how a test makes a request
     * fail.
     */
    private final Map<String, byte[]> responses = new HashMap<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private ActApps activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; backlog 0 takes the default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().getPath());
            byte[] body = responses.get(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(body == null ? 500 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        // Also drops the cached Api, so the app talks to this server.
        ApiClient.setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        // Trampoline runs subscribeOn(io) work at once on the calling thread, so requests finish
        // during Activity setup. MAIN does not come from io, so results still wait for the Looper.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        server.stop(0);
    }

    /** Serves the counts and the modules, each given as "id,type,name,status[,iconUrl]". */
    private void serve(String counts, String... modules) {
        // Example: "5,1,展业B,2" gives id 5, type 1, name 展业B, status 2 and a test-host moduleUrl
        // with path 5; %1$s reuses the id.
        String json = Arrays.stream(modules).map(m -> m.split(",")).map(f -> String.format(
                "{\"id\":%s,\"moduleType\":%s,\"moduleName\":\"%s\",\"status\":%s,\"moduleUrl\":\"http://h5.test/%1$s?a=1\"%s}",
                f[0], f[1], f[2], f[3], f.length > 4 ? ",\"iconUrl\":\"" + f[4] + "\"" : "")).collect(Collectors.joining(","));
        responses.put("/modules", ("{\"data\":{\"modules\":[" + json + "]}}").getBytes());
        responses.put("/moduleCount", ("{\"data\":" + counts + "}").getBytes());
    }

    private List<View> launch() {
        // setup runs create through resume, so ActApps calls update and the requests go out.
        activity = Robolectric.buildActivity(ActApps.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return DeviceRun.rows(appsView());
    }

    private AppsView appsView() {
        return (AppsView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void launcherShowsSectionsInTheGridWithCounts() {
        // Count 5 is for module 2, moduleId 9 matches no module, module 5 has count 0, and type 3
        // should get no section.
        serve("[{\"moduleId\":2,\"count\":5},{\"moduleId\":9,\"count\":1},{\"moduleId\":5,\"count\":0}]",
                "1,2,服务A,2", "2,1,展业A,2", "3,3,其他,2", "4,4,招募A,2", "5,1,展业B,2");
        List<View> rows = launch();
        // Sections come as types 1, 2, 4 whatever the server order, tiles keep server order, and
        // only 展业A shows a count.
        assertEquals(Arrays.asList("== 展业应用", "展业A (5)", "展业B", "== 服务查询", "服务A", "== 招募工具", "招募A"), rows.stream().map(DeviceRun::describe).collect(Collectors.toList()));
        // Count 0 hides the badge with INVISIBLE, keeping its space.
        assertEquals(View.INVISIBLE, ((AppsViewItem) rows.get(2)).badgeView.getVisibility());
        int width = appsView().getWidth();
        // Titles span the width and tiles take a quarter, so four fit per row and the two type-1
        // tiles share one.
        assertEquals(width, rows.get(0).getWidth());
        assertEquals(width / 4, rows.get(1).getWidth(), 1);
        assertEquals(width / 4, rows.get(6).getWidth(), 1);
        assertEquals(rows.get(1).getTop(), rows.get(2).getTop());
    }

    @Test
    public void failedLoadTellsTheUserAndEndsLoadingWithoutCounts() {
        // No serve call, so every path gets 500: no rows, a toast, the spinner stopped, and no
        // /moduleCount request.
        assertTrue(launch().isEmpty());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("加载失败"));
        assertFalse(((SwipeRefreshLayout) appsView().getChildAt(0)).isRefreshing());
        assertEquals(Arrays.asList("/modules"), requests);
    }

    @Test
    public void refreshReplacesTheSectionsAndCountErrorsAreIgnored() {
        serve("[]", "1,1,展业A,2", "2,2,服务A,2");
        // Counts now fail; the sections must still show, without badges.
        responses.remove("/moduleCount");
        launch();
        // A second presenter on the same view; loading twice must replace the rows, not add to
        // them.
        AppsPresenter presenter = new AppsPresenter(activity, appsView());
        presenter.loadNew();
        presenter.refresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("== 展业应用", "展业A", "== 服务查询", "服务A"), DeviceRun.rows(appsView()).stream().map(DeviceRun::describe).collect(Collectors.toList()));
    }

    @Test
    public void tileIconComesFromItsUrlOrItsLocalId() throws Exception {
        // A relative path, so the test must run from the project root.
        responses.put("/icon.png", Files.readAllBytes(Paths.get("stubs/data/icon.png")));
        serve("[]", "1,1,甲,2,http://127.0.0.1:" + server.getAddress().getPort() + "/icon.png", "2,1,乙,2");
        List<View> rows = launch();
        ImageView fromUrl = ((AppsViewItem) rows.get(1)).img;
        // Polls for up to five seconds, idling the main Looper every 10 ms so the posted bitmap
        // lands.
        for (long end = System.currentTimeMillis() + 5000; fromUrl.getDrawable() == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(fromUrl.getDrawable() instanceof BitmapDrawable);
        // The tile with no iconUrl shows ic_module, set by resource id.
        assertEquals(R.drawable.ic_module, shadowOf(((AppsViewItem) rows.get(2)).img.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void unbinderClearsTheTileOnceOnly() {
        AppsViewItem item = new AppsViewItem(Robolectric.setupActivity(ActApps.class));
        // Binds the views to the fields; unbind then sets each to null.
        Unbinder unbinder = ButterKnife.bind(item);
        unbinder.unbind();
        assertNull(item.img);
        assertNull(item.txt);
        assertNull(item.badgeView);
        assertThrows(IllegalStateException.class, unbinder::unbind);
    }

    /** Signs in user 7 with that card, shows the tiles once and taps the named one. */
    private Intent tap(CardInfo cardInfo, String name) {
        // AppContext is static, so each tap sets the user anew; id 7 appears as agentId.
        AppContext.setCurrentUser(new User(7, cardInfo));
        // JUnit makes a new instance per test, so the grid loads once per test.
        if (activity == null) {
            // Status 1 on 等待, type 2 on 在线客服 and 服务A, and type 1 for the rest.
            serve("[]", "1,1,等待,1", "2,1,计划书,2", "3,1,寿险百科,2", "4,2,在线客服,2", "5,1,展业A,2", "6,2,服务A,2");
            launch();
        }
        return DeviceRun.tap(activity, name);
    }

    private String lastEvent() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Analytics");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void tilesOpenTheirPagesAndLogTheirEvents() throws Exception {
        // Status 1: no Activity starts, only the str_wait toast.
        assertNull(tap(null, "等待"));
        assertEquals(activity.getString(R.string.str_wait), ShadowToast.getTextOfLatestToast());
        // Title from its name; its event has no label, unlike 展业A.
        assertEquals("ActProposalList \"计划书\", action bar shown", DeviceRun.opened(tap(null, "计划书")));
        assertEquals("app_proposal_v270 {agentId=7} null", lastEvent());
        // A type-1 tile opens its moduleUrl with an empty title and logs its name.
        assertEquals("WebBaseActivity \"\", action bar shown, http://h5.test/5?a=1", DeviceRun.opened(tap(null, "展业A")));
        assertEquals("app_zhanye_v270 {agentId=7} 展业A", lastEvent());
        tap(null, "服务A");
        assertEquals("app_service_v270 {agentId=7} 服务A", lastEvent());
        // 寿险百科 ignores its moduleUrl: it opens a fixed wiki link with the action bar hidden.
        assertEquals("WebBaseActivity \"寿险百科\", action bar hidden, http://app.example/vue/#/wiki?isBack=true",
                DeviceRun.opened(tap(null, "寿险百科")));
        assertEquals("app_wiki_v270 {agentId=7} null", lastEvent());
        // With a card, sex, certif_type and certif follow the link's own query after &, with the
        // card's values encoded.
        Intent intent = tap(new CardInfo("男", "123"), "在线客服");
        assertEquals("http://h5.test/4?a=1&sex=%E7%94%B7&certif_type=%E6%89%A7%E4%B8%9A%E8%AF%81&certif=123", intent.getStringExtra("web_type_link"));
        assertEquals("", intent.getStringExtra("web_type_title"));
        assertTrue(intent.getBooleanExtra("web_type_hide_toolbar", false));
        assertEquals("http://h5.test/4?a=1", tap(null, "在线客服").getStringExtra("web_type_link"));
    }
}
