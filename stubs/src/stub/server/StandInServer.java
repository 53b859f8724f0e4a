// Stand-in for the video service's servers (the gxtv-server REST interface, the live TV servlet, the shop's
// comment interface and the portal/register pages), which cannot be reached from here. The app is pointed at it
// with the system property gxtv.server (see utils/Constant.host). It answers from its own data file
// (stubs/data/gxtv.json, or the file named by the system property gxtv.data) and keeps users, comments, scores and
// votes in memory while it runs.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.LockSupport;

import javax.imageio.ImageIO;

public class StandInServer {

	private static final String[] CATEGORY_KEYS = {"categoryId", "categoryName", "categoryDescribe", "categorySort",
			"categoryStatus", "creationDate", "displayType", "subContentType", "categoryPicturePath"};
	private static final String[] PROGRAM_KEYS = {"programId", "programName", "programStatus", "programTitle",
			"creationDate", "programPicturePath", "creationDateStr", "anthologyType", "programType", "paramCategoryId",
			"recommend", "productPath"};
	private static final String[] TV_PROGRAM_KEYS = {"programId", "programName", "programTitle", "programPicturePath",
			"anthologyType"};
	private static final String[] ACT_PROGRAM_KEYS = {"programId", "programName", "programDescribe",
			"programPicturePath", "anthologyType"};
	private static final String[] ACT_KEYS = {"actId", "actTitle", "actDesc", "actImgUrl"};
	private static final String[] VIDEO_KEYS = {"videoId", "videoName", "videoTitle", "videoDescribe",
			"videoSourcePath", "videoImgPath", "videoType", "programId", "productPath", "imageList"};
	private static final String[] PRODUCT_KEYS = {"creationDate", "videoId", "productImgPath", "productId",
			"productName", "productPath", "productDescribe"};
	private static final String[] PRODUCT_COMMENT_KEYS = {"buyer_id", "evaluate_score", "geval_addtime",
			"geval_content", "reply", "reply_time"};
	private static final String[] AD_KEYS = {"adId", "adName", "adTime", "adType", "adSource", "adLinkId",
			"adLinkType", "creationDate", "createdBy", "lastUpdateDate", "lastUpdatedBy", "anthologyType", "playOrder"};
	private static final String[] COMMENT_KEYS = {"commentId", "creationDate", "userName", "userId", "comments",
			"videoId"};

	private static StandInServer shared;

	private final HttpServer server;
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final JsonObject db;
	private final Map<String, JsonObject> users = new LinkedHashMap<String, JsonObject>();
	private final List<JsonObject> comments = new ArrayList<JsonObject>();
	private final List<JsonObject> scores = new ArrayList<JsonObject>();
	private final Map<String, Integer> votes = new HashMap<String, Integer>();
	private final Map<String, byte[]> images = new HashMap<String, byte[]>();
	private volatile String versionName;
	private volatile boolean offline;

	private StandInServer(int port, JsonObject db) throws IOException {
		this.db = db;
		for (JsonElement p : db.getAsJsonArray("programs")) {
			JsonObject o = p.getAsJsonObject();
			o.addProperty("paramCategoryId", str(o, "categoryId"));
			o.addProperty("creationDateStr", str(o, "creationDate").length() >= 10 ? str(o, "creationDate").substring(0, 10) : "");
			o.addProperty("programStatus", "1");
			o.addProperty("programDescribe", str(o, "programTitle"));
		}
		for (JsonElement v : db.getAsJsonArray("videos")) {
			JsonObject o = v.getAsJsonObject();
			JsonArray imageList = new JsonArray();
			if (o.has("images")) {
				for (JsonElement img : o.getAsJsonArray("images")) {
					JsonObject i = new JsonObject();
					i.add("showImagePath", img);
					imageList.add(i);
				}
			}
			o.add("imageList", imageList);
		}
		for (JsonElement u : db.getAsJsonArray("users")) {
			users.put(str(u.getAsJsonObject(), "account"), u.getAsJsonObject());
		}
		versionName = str(db.getAsJsonObject("version"), "versionName");
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.setExecutor(executor);
		server.start();
	}

	/** 在 127.0.0.1 上启动（port 为 0 时取空闲端口） */
	public static StandInServer start(int port) throws IOException {
		String file = System.getProperty("gxtv.data", "stubs/data/gxtv.json");
		try (Reader reader = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
			return new StandInServer(port, JsonParser.parseReader(reader).getAsJsonObject());
		}
	}

	/**
	 * 本 JVM 共用的一个服务器：utils/Constant 只在加载时读一次 gxtv.server，所以各测试应共用同一个地址。
	 * gxtv.server 未设置时设为本服务器地址。
	 */
	public static synchronized StandInServer shared() throws IOException {
		if (shared == null) {
			shared = start(0);
			if (System.getProperty("gxtv.server") == null) {
				System.setProperty("gxtv.server", shared.baseUrl());
			}
		}
		return shared;
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	/** 改变 gxtv.version.query 返回的最新版本号（如测试升级提示） */
	public void setVersion(String versionName) {
		this.versionName = versionName;
	}

	/** 为 true 时一律答 503，如同服务器不可达（测试无网络与重试） */
	public void setOffline(boolean offline) {
		this.offline = offline;
	}

	public static void main(String[] args) throws Exception {
		StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println(s.baseUrl());
		System.out.println("run the app with -Dgxtv.server=" + s.baseUrl());
	}

	// ---------------------------------------------------------------- dispatch

	private void handle(HttpExchange ex) throws IOException {
		try {
			if (offline) {
				send(ex, 503, "text/plain; charset=UTF-8", "offline".getBytes(StandardCharsets.UTF_8));
				return;
			}
			String path = ex.getRequestURI().getPath();
			Map<String, String> params = params(ex);
			String base = "http://" + (ex.getRequestHeaders().getFirst("Host") != null
					? ex.getRequestHeaders().getFirst("Host") : "127.0.0.1:" + server.getAddress().getPort());
			if (path.equals("/gxtv-server/rest.xhtml")) {
				String data = params.get("data");
				JsonObject p = data == null || data.trim().isEmpty() ? new JsonObject()
						: JsonParser.parseString(data).getAsJsonObject();
				sendJson(ex, resolve(rest(params.get("method"), p), base));
			} else if (path.startsWith("/api/")) {
				sendJson(ex, resolve(shop(params), base));
			} else if (path.equals("/Sun/servlet/GetAllChannelGroup")) {
				sendJson(ex, resolve(channelGroups(), base));
			} else if (path.equals("/Sun/servlet/GetCurrentChannel")) {
				sendJson(ex, guide(params.get("channelId"), params.get("curdate")));
			} else if (path.equals("/portal/app/index.html")) {
				send(ex, 200, "text/html; charset=UTF-8", personPage(base).getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/video/video/register.html")) {
				send(ex, 200, "text/html; charset=UTF-8", registerPage().getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/live/") && channelByPath(path) != null) {
				String m3u8 = "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10,\n" + base + "/media/live"
						+ str(channelByPath(path), "id") + ".mp4\n";
				send(ex, 200, "application/vnd.apple.mpegurl", m3u8.getBytes(StandardCharsets.UTF_8));
			} else if ((path.startsWith("/media/") || path.startsWith("/update/")) && isMedia(path)) {
				sendMedia(ex, path);
			} else if (path.startsWith("/img/") && path.endsWith(".png")) {
				send(ex, 200, "image/png", image(path));
			} else {
				send(ex, 404, "text/plain; charset=UTF-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private synchronized JsonObject rest(String method, JsonObject p) {
		if (method == null) {
			return fail("缺少 method");
		}
		switch (method) {
		case "gxtv.topcategory.list":
			return ok(pick(children("0"), CATEGORY_KEYS));
		case "gxtv.categorysubcategory.list":
			return ok(pick(children(str(p, "category_id")), CATEGORY_KEYS));
		case "gxtv.categorysubprogram.count":
			return count(programsIn(str(p, "category_id")));
		case "gxtv.categorysubprogram.list":
			return ok(pick(page(programsIn(str(p, "category_id")), p), PROGRAM_KEYS));
		case "gxtv.recommendprogram.count":
			return count(recommended());
		case "gxtv.recommendprogram.list":
			return ok(pick(page(recommended(), p), PROGRAM_KEYS));
		case "gxtv.recommendprogram.type.list": {
			Map<String, JsonArray> groups = new LinkedHashMap<String, JsonArray>();
			for (JsonObject prog : recommended()) {
				if (!groups.containsKey(str(prog, "categoryId"))) {
					groups.put(str(prog, "categoryId"), new JsonArray());
				}
				groups.get(str(prog, "categoryId")).add(pick(prog, PROGRAM_KEYS));
			}
			JsonArray data = new JsonArray();
			for (JsonArray group : page(new ArrayList<JsonArray>(groups.values()), p)) {
				data.add(group);
			}
			return ok(data);
		}
		case "gxtv.program.getCategoryList": {
			List<JsonObject> cats = children(str(p, "category_id"));
			if (cats.isEmpty() && find("categories", "categoryId", str(p, "category_id")) != null) {
				cats.add(find("categories", "categoryId", str(p, "category_id")));
			}
			JsonArray data = new JsonArray();
			for (JsonObject cat : cats) {
				JsonObject item = new JsonObject();
				item.add("categoryName", cat.get("categoryName"));
				item.add("programList", pick(programsIn(str(cat, "categoryId")), TV_PROGRAM_KEYS));
				data.add(item);
			}
			return ok(data);
		}
		case "gxtv.act.getList": {
			List<JsonObject> acts = list("acts");
			JsonObject data = new JsonObject();
			data.add("actList", pick(page(acts, p), ACT_KEYS));
			return paged(data, p, acts.size());
		}
		case "gxtv.act.getProgramList": {
			JsonObject act = find("acts", "actId", str(p, "act_id"));
			List<JsonObject> progs = new ArrayList<JsonObject>();
			if (act != null) {
				for (JsonElement id : act.getAsJsonArray("programIds")) {
					progs.add(find("programs", "programId", id.getAsString()));
				}
			}
			JsonObject data = new JsonObject();
			data.add("actList", pick(page(progs, p), ACT_PROGRAM_KEYS));
			return paged(data, p, progs.size());
		}
		case "gxtv.act.addVote": {
			String id = str(p, "video_id");
			if (find("videos", "videoId", id) == null && find("programs", "programId", id) == null) {
				return fail("投票对象不存在");
			}
			votes.put(id, votes.containsKey(id) ? votes.get(id) + 1 : 1);
			return message(true, "投票成功，当前票数" + votes.get(id));
		}
		case "gxtv.videorelatevideo.count":
			return count(related(str(p, "video_id")));
		case "gxtv.videorelatevideo.list":
			return ok(pick(page(related(str(p, "video_id")), p), VIDEO_KEYS));
		case "gxtv.videoScore.add": {
			if (find("videos", "videoId", str(p, "video_id")) == null || !str(p, "score").matches("\\d+")) {
				return message(false, "评分失败");
			}
			JsonObject score = new JsonObject();
			score.addProperty("videoId", str(p, "video_id"));
			score.addProperty("userId", str(p, "user_id"));
			score.addProperty("score", str(p, "score"));
			score.addProperty("creationDate", now());
			scores.add(score);
			return message(true, "评分成功");
		}
		case "gxtv.videoScore.count":
			return count(filter(scores, "videoId", str(p, "video_id")));
		case "gxtv.videoScore.list":
			return ok(pick(page(filter(scores, "videoId", str(p, "video_id")), p), "videoId", "userId", "score", "creationDate"));
		case "gxtv.videoComment.add": {
			// 客户端以 message 非空判断成功
			if (find("videos", "videoId", str(p, "video_id")) == null || str(p, "comments").trim().isEmpty()) {
				return message(false, "");
			}
			JsonObject comment = new JsonObject();
			comment.addProperty("commentId", String.valueOf(comments.size() + 1));
			comment.addProperty("creationDate", now());
			comment.addProperty("userName", str(p, "user_id").isEmpty() ? "游客" : str(p, "user_id"));
			comment.addProperty("userId", str(p, "user_id"));
			comment.addProperty("comments", str(p, "comments"));
			comment.addProperty("videoId", str(p, "video_id"));
			comments.add(0, comment);
			return message(true, "评论成功");
		}
		case "gxtv.videoComment.count":
			return count(filter(comments, "videoId", str(p, "video_id")));
		case "gxtv.videoComment.list":
			return commentList(filter(comments, "videoId", str(p, "video_id")), p);
		case "gxtv.videoComment.out.list": {
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject product : filter(list("products"), "videoId", str(p, "video_id"))) {
				for (JsonObject c : filter(list("productComments"), "itemId", str(product, "productId"))) {
					JsonObject comment = new JsonObject();
					comment.addProperty("commentId", str(product, "productId") + "-" + (out.size() + 1));
					comment.add("creationDate", c.get("geval_addtime"));
					comment.add("userName", c.get("buyer_id"));
					comment.add("userId", c.get("buyer_id"));
					comment.add("comments", c.get("geval_content"));
					comment.addProperty("videoId", str(p, "video_id"));
					out.add(comment);
				}
			}
			return commentList(out, p);
		}
		case "gxtv.categorysubvideo.count":
			return count(videosIn(str(p, "category_id")));
		case "gxtv.categorysubvideo.list":
			return ok(pick(page(videosIn(str(p, "category_id")), p), VIDEO_KEYS));
		case "gxtv.programsubvideo.count":
			return count(filter(list("videos"), "programId", str(p, "program_id")));
		case "gxtv.programsubvideo.list":
			return ok(pick(page(filter(list("videos"), "programId", str(p, "program_id")), p), VIDEO_KEYS));
		case "gxtv.keyword.count":
			return count(search(str(p, "keyword")));
		case "gxtv.keyword.query":
			return ok(pick(page(search(str(p, "keyword")), p), PROGRAM_KEYS));
		case "gxtv.product.count":
			return count(filter(list("products"), "videoId", str(p, "video_id")));
		case "gxtv.product.query":
			return ok(pick(page(filter(list("products"), "videoId", str(p, "video_id")), p), PRODUCT_KEYS));
		case "gxtv.search.hotvideo": {
			List<JsonObject> hot = list("videos");
			hot.sort((a, b) -> b.get("plays").getAsInt() - a.get("plays").getAsInt());
			return ok(pick(page(hot, p), VIDEO_KEYS));
		}
		case "gxtv.user.register": {
			String account = str(p, "account");
			if (account.isEmpty() || str(p, "password").isEmpty()) {
				return message(false, "账号和密码不能为空");
			}
			if (users.containsKey(account)) {
				return message(false, "该账号已被注册");
			}
			JsonObject user = new JsonObject();
			for (String key : new String[] {"account", "password", "question", "answer"}) {
				user.addProperty(key, str(p, key));
			}
			users.put(account, user);
			return message(true, "注册成功");
		}
		case "gxtv.user.login": {
			JsonObject user = users.get(str(p, "account"));
			if (user == null) {
				return message(false, "账号不存在");
			}
			if (!str(user, "password").equals(str(p, "password"))) {
				return message(false, "密码错误");
			}
			return message(true, "登录成功");
		}
		case "gxtv.user.findquestion": {
			JsonObject user = users.get(str(p, "account"));
			if (user == null) {
				return fail("账号不存在");
			}
			JsonObject data = new JsonObject();
			data.add("question", user.get("question"));
			return ok(data);
		}
		case "gxtv.user.findpassword": {
			JsonObject user = users.get(str(p, "account"));
			if (user == null) {
				return message(false, "账号不存在");
			}
			if (!str(user, "answer").equals(str(p, "answer")) || str(p, "password").isEmpty()) {
				return message(false, "密码问题答案不正确");
			}
			user.addProperty("password", str(p, "password"));
			return message(true, "密码修改成功");
		}
		case "gxtv.version.query": {
			JsonObject data = new JsonObject();
			data.addProperty("versionName", versionName);
			data.add("updatePath", db.getAsJsonObject("version").get("updatePath"));
			return ok(data);
		}
		case "gxtv.loginad.query":
			// 同名的 getVideoPlayCount 带 video_id
			if (!str(p, "video_id").isEmpty()) {
				JsonObject video = find("videos", "videoId", str(p, "video_id"));
				return video == null ? fail("视频不存在") : message(true, video.get("plays").getAsString());
			}
			return ok(pick(filter(list("ads"), "place", "login"), AD_KEYS));
		case "gxtv.homepagead.query":
			return ok(pick(filter(list("ads"), "place", "home"), AD_KEYS));
		case "gxtv.videoad.query":
			return ok(pick(filter(list("ads"), "place", "video"), AD_KEYS));
		case "gxtv.broadcastmessage.list": {
			String since = str(p, "last_update_date").replace('_', ' ');
			JsonArray data = new JsonArray();
			for (JsonObject m : list("messages")) {
				if (str(m, "creationDate").compareTo(since) > 0) {
					data.add(m);
				}
			}
			return ok(data);
		}
		case "gxtv.video.tvlive": {
			JsonObject data = new JsonObject();
			data.add("gxtvLive", new JsonObject());
			data.add("gxtvLiveMenu", new JsonArray());
			data.add("othertvLive", new JsonArray());
			return ok(data);
		}
		default:
			return fail("未知的接口 " + method);
		}
	}

	// 商城接口：/api/?method=item.comment.list&item_id=..&page_no=..&page_size=..
	private synchronized JsonObject shop(Map<String, String> params) {
		if (!"item.comment.list".equals(params.get("method"))) {
			return fail("未知的接口 " + params.get("method"));
		}
		JsonObject p = new JsonObject();
		p.addProperty("page_no", params.get("page_no"));
		p.addProperty("page_size", params.get("page_size"));
		List<JsonObject> all = filter(list("productComments"), "itemId", params.get("item_id"));
		int good = 0, medium = 0, bad = 0, sum = 0;
		for (JsonObject c : all) {
			int score = Integer.parseInt(str(c, "evaluate_score"));
			sum += score;
			if (score >= 4) {
				good++;
			} else if (score == 3) {
				medium++;
			} else {
				bad++;
			}
		}
		JsonObject data = new JsonObject();
		data.add("comments", pick(page(all, p), PRODUCT_COMMENT_KEYS));
		data.addProperty("good_review", String.valueOf(good));
		data.addProperty("medium_review", String.valueOf(medium));
		data.addProperty("bad_review", String.valueOf(bad));
		data.addProperty("avg_score", all.isEmpty() ? "0" : String.format("%.1f", (double) sum / all.size()));
		return ok(data);
	}

	// 直播频道分组：[{"channels":[{"id","name","addresshlsurl"}]}]
	private JsonArray channelGroups() {
		JsonArray groups = new JsonArray();
		for (JsonObject g : list("channelGroups")) {
			JsonObject group = new JsonObject();
			group.add("channels", pick(list(g.getAsJsonArray("channels")), "id", "name", "addresshlsurl"));
			groups.add(group);
		}
		return groups;
	}

	// 节目单：从 curdate（缺省为今天）零点起循环排满一整天，时间在请求时计算
	private JsonArray guide(String channelId, String curdate) {
		JsonArray out = new JsonArray();
		JsonObject guides = db.getAsJsonObject("guides");
		if (channelId == null || !guides.has(channelId)) {
			return out;
		}
		Calendar day = Calendar.getInstance();
		for (String format : new String[] {"yyyy-MM-dd", "yyyyMMdd"}) {
			try {
				if (curdate != null) {
					day.setTime(new SimpleDateFormat(format).parse(curdate));
					break;
				}
			} catch (ParseException e) {
				// 试下一种格式
			}
		}
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		int today = day.get(Calendar.DAY_OF_YEAR);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		JsonArray items = guides.getAsJsonArray(channelId);
		for (int i = 0; day.get(Calendar.DAY_OF_YEAR) == today; i++) {
			JsonObject item = items.get(i % items.size()).getAsJsonObject();
			JsonObject entry = new JsonObject();
			entry.add("name", item.get("name"));
			entry.addProperty("starttime", format.format(day.getTime()));
			day.add(Calendar.MINUTE, item.get("minutes").getAsInt());
			entry.addProperty("endtime", format.format(day.getTime()));
			out.add(entry);
		}
		return out;
	}

	private String personPage(String base) {
		StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>个人中心</title>"
				+ "</head><body><h1>个人中心</h1><p>已注册用户 ");
		synchronized (this) {
			html.append(users.size());
		}
		html.append(" 人</p><h2>聚惠商品</h2><ul>");
		for (JsonObject product : list("products")) {
			html.append("<li id=\"item-").append(str(product, "productId")).append("\"><img src=\"").append(base)
					.append(str(product, "productImgPath")).append("\"> ").append(str(product, "productName"))
					.append(" - ").append(str(product, "productDescribe")).append("</li>");
		}
		return html.append("</ul></body></html>").toString();
	}

	private String registerPage() {
		StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>用户注册协议</title>"
				+ "</head><body><h1>用户注册协议</h1><ol>");
		for (JsonElement line : db.getAsJsonArray("registerProtocol")) {
			html.append("<li>").append(line.getAsString()).append("</li>");
		}
		return html.append("</ol></body></html>").toString();
	}

	// ---------------------------------------------------------------- queries over the data

	private List<JsonObject> list(String name) {
		return list(db.getAsJsonArray(name));
	}

	private static List<JsonObject> list(JsonArray array) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : array) {
			out.add(e.getAsJsonObject());
		}
		return out;
	}

	private static List<JsonObject> filter(List<JsonObject> all, String key, String value) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject o : all) {
			if (str(o, key).equals(value)) {
				out.add(o);
			}
		}
		return out;
	}

	private JsonObject find(String name, String key, String value) {
		List<JsonObject> found = filter(list(name), key, value);
		return found.isEmpty() ? null : found.get(0);
	}

	private List<JsonObject> children(String parentId) {
		List<JsonObject> out = filter(list("categories"), "parentId", parentId);
		out.sort((a, b) -> a.get("categorySort").getAsInt() - b.get("categorySort").getAsInt());
		return out;
	}

	// 栏目及其子栏目下的节目
	private List<JsonObject> programsIn(String categoryId) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject prog : list("programs")) {
			JsonObject cat = find("categories", "categoryId", str(prog, "categoryId"));
			if (str(prog, "categoryId").equals(categoryId) || (cat != null && str(cat, "parentId").equals(categoryId))) {
				out.add(prog);
			}
		}
		return out;
	}

	private List<JsonObject> videosIn(String categoryId) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject prog : programsIn(categoryId)) {
			out.addAll(filter(list("videos"), "programId", str(prog, "programId")));
		}
		return out;
	}

	private List<JsonObject> recommended() {
		return filter(list("programs"), "recommend", "1");
	}

	// 同栏目的其他视频
	private List<JsonObject> related(String videoId) {
		JsonObject video = find("videos", "videoId", videoId);
		JsonObject prog = video == null ? null : find("programs", "programId", str(video, "programId"));
		List<JsonObject> out = prog == null ? new ArrayList<JsonObject>() : videosIn(str(prog, "categoryId"));
		out.remove(video);
		return out;
	}

	// 节目名、标题或其视频名含关键字的节目
	private List<JsonObject> search(String keyword) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		if (keyword.trim().isEmpty()) {
			return out;
		}
		for (JsonObject prog : list("programs")) {
			boolean match = str(prog, "programName").contains(keyword) || str(prog, "programTitle").contains(keyword);
			for (JsonObject video : filter(list("videos"), "programId", str(prog, "programId"))) {
				match |= str(video, "videoName").contains(keyword);
			}
			if (match) {
				out.add(prog);
			}
		}
		return out;
	}

	private JsonObject channelByPath(String path) {
		for (JsonObject g : list("channelGroups")) {
			for (JsonObject c : list(g.getAsJsonArray("channels"))) {
				if (str(c, "addresshlsurl").equals(path)) {
					return c;
				}
			}
		}
		return null;
	}

	// 数据中出现的视频文件、升级包和直播流
	private boolean isMedia(String path) {
		if (path.equals(str(db.getAsJsonObject("version"), "updatePath"))) {
			return true;
		}
		for (JsonObject video : list("videos")) {
			if (path.equals(str(video, "videoSourcePath"))) {
				return true;
			}
		}
		for (JsonObject g : list("channelGroups")) {
			for (JsonObject c : list(g.getAsJsonArray("channels"))) {
				if (path.equals("/media/live" + str(c, "id") + ".mp4")) {
					return true;
				}
			}
		}
		return false;
	}

	// ---------------------------------------------------------------- replies

	private static <T> List<T> page(List<T> all, JsonObject p) {
		int size = num(p, "page_size");
		if (size <= 0) {
			return all;
		}
		int from = Math.min((Math.max(num(p, "page_no"), 1) - 1) * size, all.size());
		return new ArrayList<T>(all.subList(from, Math.min(from + size, all.size())));
	}

	private static JsonObject message(boolean success, String message) {
		JsonObject r = new JsonObject();
		r.addProperty("is_success", success);
		r.addProperty("message", message);
		return r;
	}

	private static JsonObject ok(JsonElement data) {
		JsonObject r = message(true, "");
		r.add("data", data);
		return r;
	}

	private static JsonObject fail(String message) {
		return message(false, message);
	}

	private static JsonObject count(List<?> all) {
		return ok(new JsonPrimitive(String.valueOf(all.size())));
	}

	// 活动接口的分页字段在最外层
	private static JsonObject paged(JsonObject data, JsonObject p, int total) {
		JsonObject r = ok(data);
		r.addProperty("pageNo", num(p, "page_no"));
		r.addProperty("totalSize", total);
		return r;
	}

	private static JsonObject commentList(List<JsonObject> all, JsonObject p) {
		JsonObject data = new JsonObject();
		data.add("comments", pick(page(all, p), COMMENT_KEYS));
		data.addProperty("totalNum", String.valueOf(all.size()));
		return ok(data);
	}

	// 只返回 bean 里有的字段（Jackson 遇到未知字段会失败）
	private static JsonObject pick(JsonObject src, String... keys) {
		JsonObject out = new JsonObject();
		for (String key : keys) {
			if (src.has(key) && !src.get(key).isJsonNull()) {
				out.add(key, src.get(key).deepCopy());
			}
		}
		return out;
	}

	private static JsonArray pick(List<JsonObject> all, String... keys) {
		JsonArray out = new JsonArray();
		for (JsonObject o : all) {
			out.add(pick(o, keys));
		}
		return out;
	}

	// 以 / 开头的路径加上本服务器地址
	private static JsonElement resolve(JsonElement e, String base) {
		if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/")) {
			return new JsonPrimitive(base + e.getAsString());
		}
		if (e.isJsonArray()) {
			JsonArray out = new JsonArray();
			for (JsonElement item : e.getAsJsonArray()) {
				out.add(resolve(item, base));
			}
			return out;
		}
		if (e.isJsonObject()) {
			JsonObject out = new JsonObject();
			for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
				out.add(entry.getKey(), resolve(entry.getValue(), base));
			}
			return out;
		}
		return e;
	}

	private static String str(JsonObject o, String key) {
		return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
	}

	private static int num(JsonObject o, String key) {
		try {
			return Integer.parseInt(str(o, key).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	// ---------------------------------------------------------------- HTTP

	private static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		parseForm(ex.getRequestURI().getRawQuery(), params);
		byte[] body = readAll(ex.getRequestBody());
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (body.length > 0 && (type == null || type.contains("x-www-form-urlencoded"))) {
			parseForm(new String(body, StandardCharsets.UTF_8), params);
		}
		return params;
	}

	private static void parseForm(String form, Map<String, String> params) throws IOException {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private static void sendJson(HttpExchange ex, JsonElement json) throws IOException {
		send(ex, 200, "application/json; charset=UTF-8", new Gson().toJson(json).getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		boolean head = "HEAD".equals(ex.getRequestMethod());
		ex.sendResponseHeaders(status, head ? -1 : body.length == 0 ? -1 : body.length);
		if (!head) {
			ex.getResponseBody().write(body);
		}
	}

	// 生成的视频字节（非真实可解码的 mp4），支持 Range 以便断点续传
	private void sendMedia(HttpExchange ex, String path) throws IOException {
		long size = db.get("mediaSize").getAsLong();
		long from = 0, to = size - 1;
		String range = ex.getRequestHeaders().getFirst("Range");
		int status = 200;
		if (range != null && range.matches("bytes=\\d*-\\d*") && !range.equals("bytes=-")) {
			String[] r = range.substring(6).split("-", -1);
			if (r[0].isEmpty()) {
				from = Math.max(0, size - Long.parseLong(r[1]));
			} else {
				from = Long.parseLong(r[0]);
				to = r[1].isEmpty() ? size - 1 : Math.min(Long.parseLong(r[1]), size - 1);
			}
			if (from >= size || from > to) {
				ex.getResponseHeaders().set("Content-Range", "bytes */" + size);
				ex.sendResponseHeaders(416, -1);
				return;
			}
			status = 206;
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + size);
		}
		ex.getResponseHeaders().set("Content-Type", path.endsWith(".apk") ? "application/vnd.android.package-archive" : "video/mp4");
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		if ("HEAD".equals(ex.getRequestMethod())) {
			ex.getResponseHeaders().set("Content-Length", String.valueOf(to - from + 1));
			ex.sendResponseHeaders(status, -1);
			return;
		}
		ex.sendResponseHeaders(status, to - from + 1);
		byte[] header = "\0\0\0\u0018ftypisom\0\0\0\0isommp41".getBytes(StandardCharsets.ISO_8859_1);
		int seed = path.hashCode();
		OutputStream out = ex.getResponseBody();
		byte[] buf = new byte[8192];
		try {
			for (long pos = from; pos <= to;) {
				int n = (int) Math.min(buf.length, to - pos + 1);
				for (int i = 0; i < n; i++) {
					long at = pos + i;
					buf[i] = at < header.length ? header[(int) at] : (byte) (at * 31 + seed);
				}
				out.write(buf, 0, n);
				pos += n;
				// 像真实网络一样需要时间（gxtv.json 的 mediaChunkMillis：每 8 KB 的毫秒数），下载才能中途暂停
				LockSupport.parkNanos(db.has("mediaChunkMillis") ? db.get("mediaChunkMillis").getAsLong() * 1000000L : 0);
			}
		} catch (IOException e) {
			// 客户端中断下载
		}
	}

	private synchronized byte[] image(String path) throws IOException {
		if (!images.containsKey(path)) {
			BufferedImage img = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
			int rgb = new Color(path.hashCode()).getRGB();
			for (int y = 0; y < img.getHeight(); y++) {
				for (int x = 0; x < img.getWidth(); x++) {
					img.setRGB(x, y, rgb);
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			images.put(path, out.toByteArray());
		}
		return images.get(path);
	}
}
