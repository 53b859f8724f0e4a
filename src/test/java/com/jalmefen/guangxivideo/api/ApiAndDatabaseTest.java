/*
 * Checks the API classes against the stub server started by AppHost, and the local records kept by
 * DBTools. Expected category names and program ids are read straight from stubs/data/gxtv.json
 * through data(), so the assertions follow the stub data and its row order. The offline test first
 * fetches while the server is reachable, so that replies are cached. It then points
 * Constant.DOMAIN at a closed port and restores the field in a finally block. The database tests
 * call DBTools directly, with no screen involved.
 */
package com.jalmefen.guangxivideo.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalmefen.guangxivideo.AppHost;
import com.jalmefen.guangxivideo.bean.CategoryBean;
import com.jalmefen.guangxivideo.bean.HistoryBean;
import com.jalmefen.guangxivideo.bean.ProgramBean;
import com.jalmefen.guangxivideo.bean.UserLoginResult;
import com.jalmefen.guangxivideo.db.DBTools;
import com.jalmefen.guangxivideo.utils.Constant;
import com.jalmefen.guangxivideo.view.ItemCategory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileReader;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 接口经 gxtv.server 到替身服务器，DBTools 的本地记录与接口缓存 */
@RunWith(RobolectricTestRunner.class)
public class ApiAndDatabaseTest {

	@BeforeClass
	public static void startServer() throws Exception {
		// Runs once for the class, before any test, so every API call below has a server to reach.
		AppHost.startServer();
	}

	private Context ctx() {
		return RuntimeEnvironment.getApplication();
	}

	/** 服务器数据中某表里 key 等于 value 的各行的 field */
	private static List<String> data(String table, String key, String value, String field) throws Exception {
		// The file is parsed again on every call, with a path relative to the working directory.
		// Every row of the table must carry both key and field, or Gson's getAsString fails on the
		// missing member. Example: data("categories", "parentId", "0", "categoryName") gives the
		// top-level category names in file order.
		JsonObject db = JsonParser.parseReader(new FileReader("stubs/data/gxtv.json")).getAsJsonObject();
		List<String> out = new ArrayList<String>();
		for (JsonElement e : db.getAsJsonArray(table)) {
			if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
				out.add(e.getAsJsonObject().get(field).getAsString());
			}
		}
		return out;
	}

	private static List<String> names(CategoryBean bean) {
		List<String> out = new ArrayList<String>();
		for (CategoryBean.Category c : bean.data) {
			out.add(c.categoryName);
		}
		return out;
	}

	private static List<String> ids(ProgramBean bean) {
		List<String> out = new ArrayList<String>();
		for (ProgramBean.Program p : bean.data) {
			out.add(p.programId);
		}
		return out;
	}

	@Test
	public void apiCallsReachTheServerAndLoginChecksThePassword() throws Exception {
		CategoryBean top = new CategoryApi(ctx()).getTopCategory();
		assertTrue(top.is_success);
		// Comparing whole lists means the API must return the categories in the same order as the
		// stub file.
		assertEquals(data("categories", "parentId", "0", "categoryName"), names(top));
		assertEquals(data("categories", "parentId", "0", "displayType").get(0), top.data.get(0).displayType);

		UserApi api = new UserApi(ctx());
		// nanoTime makes the account new on each run, so the first registration is not refused the
		// way a repeated account is refused below.
		String account = "api" + System.nanoTime();
		assertTrue(api.userRegister(account, "pw123", "您的出生地?", "南宁").is_success);
		assertTrue(api.userLogin(account, "pw123").is_success);
		UserLoginResult wrong = api.userLogin(account, "pw124");
		assertFalse(wrong.is_success);
		assertEquals("密码错误", wrong.message);
		// Registering an existing account must fail. The next login with the old password proves
		// that the failed attempt did not replace it.
		assertFalse(api.userRegister(account, "other", "q", "a").is_success);
		assertTrue(api.userLogin(account, "pw123").is_success);
	}

	@Test
	public void programsArePagedFromTheCount() throws Exception {
		List<String> all = data("programs", "categoryId", "21", "programId");
		// With 15 programs and a page size of 12, page 1 must hold indices 0–11 and page 2 must
		// hold only the remaining three, 12–14.
		assertEquals(15, all.size());
		ProgramApi api = new ProgramApi(ctx());
		// The count comes back as the string "15", not as a number.
		assertEquals("15", api.getLowerProgramCount("21").data);
		assertEquals(all.subList(0, 12), ids(api.getLowerProgramList("21", 1, 12)));
		assertEquals(all.subList(12, 15), ids(api.getLowerProgramList("21", 2, 12)));
	}

	@Test
	public void historyIsKeptOneRowPerNameAndDeleted() {
		DBTools db = new DBTools(ctx());
		// Starts empty because the history table may hold rows left by other tests.
		db.deleteAllRecords();
		db.addHistoryRecords("n1", "第1集", 0, "/media/1.mp4", "2024-01-01", "/img/1.png", "v1", "p1", "1");
		// Same name "n1" as the row above: the list still has two rows afterwards, so this call
		// replaces n1's row rather than adding one, and the row carries the second episode's
		// title, time and video id.
		db.addHistoryRecords("n1", "第2集", 30, "/media/2.mp4", "2024-01-02", "/img/2.png", "v2", "p1", "1");
		db.addHistoryRecords("n2", "其他", 5, "/media/3.mp4", "2024-01-03", "/img/3.png", "v3", "p2", "2");
		List<HistoryBean> list = db.getHistoryRecords();
		assertEquals(2, list.size());
		HistoryBean h = list.get(0);
		assertEquals(Arrays.asList("n1", "第2集", 30, "v2"),
				Arrays.<Object>asList(h.getHistoryName(), h.getHistoryTitle(), h.getHistoryPlayedTime(), h.getVideoId()));
		// Deletes by history name. Only the n2 row must remain.
		db.deleteHistoryRecords("n1");
		assertEquals("n2", db.getHistoryRecords().get(0).getHistoryName());
		assertEquals(1, db.getHistoryRecords().size());
		db.deleteAllRecords();
		assertTrue(db.getHistoryRecords().isEmpty());
	}

	@Test
	public void cachedRepliesAreReadBackWhenTheServerIsUnreachable() throws Exception {
		// These online calls fill the cache that the offline assertions below read back.
		CategoryBean top = new CategoryApi(ctx()).getTopCategory();
		ProgramApi programs = new ProgramApi(ctx());
		List<String> page1 = ids(programs.getLowerProgramList("21", 1, 12));
		List<String> page2 = ids(programs.getLowerProgramList("21", 2, 12));
		String domain = Constant.DOMAIN;
		// Port 0 asks the system for a free port. Closing the socket at once leaves a port with
		// nothing listening, so every request to the new DOMAIN fails to connect.
		ServerSocket socket = new ServerSocket(0);
		Constant.DOMAIN = "http://127.0.0.1:" + socket.getLocalPort() + "/gxtv-server/rest.xhtml";
		socket.close();
		try {
			// A null message shows that the login produced no server reply at all, unlike the
			// "密码错误" message a reachable server sends.
			assertNull(new UserApi(ctx()).userLogin("demo", "123456").message); // 服务器确实连不上
			assertEquals(names(top), names(new CategoryApi(ctx()).getTopCategory()));
			assertEquals(page1, ids(programs.getLowerProgramList("21", 1, 12)));
			assertEquals(page2, ids(programs.getLowerProgramList("21", 2, 12)));
		} finally {
			// DOMAIN is a static field read by every API class, so it must be put back even when
			// an assertion fails.
			Constant.DOMAIN = domain;
		}
	}

	@Test
	public void tabChoicesAreSavedPerScreen() {
		DBTools db = new DBTools(ctx());
		// The second save for the same screen replaces this list: only two entries remain
		// afterwards, in the order they were passed, and each one keeps its own isSelected flag.
		db.saveUserChoices(Arrays.asList(new ItemCategory("新闻", "21", "2", true)), "PlaceFragment");
		db.saveUserChoices(Arrays.asList(new ItemCategory("综艺", "22", "2", true), new ItemCategory("新闻", "21", "2", false)),
				"PlaceFragment");
		List<ItemCategory> saved = db.getUserChoices("PlaceFragment");
		assertEquals(2, saved.size());
		assertEquals(Arrays.<Object>asList("综艺", "22", true, "新闻", false), Arrays.<Object>asList(saved.get(0).categoryName,
				saved.get(0).categoryId, saved.get(0).isSelected, saved.get(1).categoryName, saved.get(1).isSelected));
		// A screen with nothing saved yields null, not an empty list.
		assertNull(db.getUserChoices("NoSuchScreen"));
	}
}
