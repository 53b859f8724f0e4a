/*
 * Stand-in for the pay gateway (the billing service behind com.dorrafen.micropay), which is not rebuilt here.
 * It answers the SDK's services from its own in-memory records: partners and their security keys, trades it
 * created, cards bound per partner user, supported banks by card-number prefix, SMS codes it issued.
 * A trade stays WAIT_BUYER_PAY after a payment is submitted; only markPaid (called by a test) finishes it.
 */
package stub.gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

public class PayGatewayStandIn {

	/** prefix, bankCode, bankName, cardType, singleMaxAmount, dailyMaxAmount, dailyMaxCount */
	private static final String[][] BANKS = {
			{ "622202", "ICBC", "工商银行", "DEBIT_CARD", "50000", "100000", "10" },
			{ "622588", "CMB", "招商银行", "DEBIT_CARD", "50000", "200000", "10" },
			{ "436742", "CCB", "建设银行", "CREDIT_CARD", "20000", "50000", "5" } };
	private static final Map<String, BigDecimal> RATES = new HashMap<String, BigDecimal>();
	static {
		RATES.put("CNY", BigDecimal.ONE);
		RATES.put("USD", new BigDecimal("6.5"));
	}

	static class Trade {
		String tradeNo, partnerId, buyerId, sellerId, currency, memo, status = "WAIT_BUYER_PAY", paidCard;
		BigDecimal amount;
	}

	static class Card {
		String cardNo, mobileNo, payPassword;
		String[] bank;
	}

	private final Map<String, String> partners = new HashMap<String, String>();
	private final Map<String, Trade> trades = new HashMap<String, Trade>();
	private final Set<String> outBizNos = new HashSet<String>();
	private final Set<String> orderNos = new HashSet<String>();
	private final Map<String, Card> boundCards = new HashMap<String, Card>();
	private final Map<String, String> smsCodes = new HashMap<String, String>();
	private final Map<String, String> lastSms = new HashMap<String, String>();
	private final Random random = new Random();
	private int tradeSeq;
	private HttpServer server;

	public synchronized void start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				InputStream in = ex.getRequestBody();
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) != -1;)
					bos.write(buf, 0, n);
				Map<String, String> p = new TreeMap<String, String>();
				for (String kv : bos.toString("UTF-8").split("&")) {
					int i = kv.indexOf('=');
					if (i > 0)
						p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
				}
				byte[] out = toJson(answer(p)).getBytes("UTF-8");
				ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
				ex.sendResponseHeaders(200, out.length);
				OutputStream os = ex.getResponseBody();
				os.write(out);
				os.close();
			}
		});
		server.start();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/gateway";
	}

	public synchronized void stop() {
		if (server != null)
			server.stop(0);
		server = null;
	}

	// ---- calls a test makes to set up records or to act as bank / phone ----

	public synchronized void addPartner(String partnerId, String securityKey) {
		partners.put(partnerId, securityKey);
	}

	public synchronized String createTrade(String partnerId, String partnerUserId, String sellerId, String amount,
			String currency, String memo) {
		Trade t = new Trade();
		t.tradeNo = "T" + System.currentTimeMillis() + (++tradeSeq);
		t.partnerId = partnerId;
		t.buyerId = partnerUserId;
		t.sellerId = sellerId;
		t.amount = new BigDecimal(amount);
		t.currency = currency;
		t.memo = memo;
		trades.put(t.tradeNo, t);
		return t.tradeNo;
	}

	/** the bank's deduction came through: the trade becomes TRADE_FINISHED */
	public synchronized void markPaid(String tradeNo) {
		trades.get(tradeNo).status = "TRADE_FINISHED";
	}

	public synchronized String tradeStatus(String tradeNo) {
		Trade t = trades.get(tradeNo);
		return t == null ? null : t.status;
	}

	/** card number the payment was submitted with, null while none */
	public synchronized String paidCard(String tradeNo) {
		return trades.get(tradeNo).paidCard;
	}

	public synchronized void bindCard(String partnerId, String partnerUserId, String cardNo, String mobileNo, String payPassword) {
		Card c = new Card();
		c.cardNo = cardNo;
		c.mobileNo = mobileNo;
		c.payPassword = payPassword;
		c.bank = bankOf(cardNo);
		if (c.bank == null)
			throw new IllegalArgumentException("card not supported: " + cardNo);
		boundCards.put(partnerId + "/" + partnerUserId, c);
	}

	public synchronized boolean hasBoundCard(String partnerId, String partnerUserId) {
		return boundCards.containsKey(partnerId + "/" + partnerUserId);
	}

	/** the last SMS code sent to this mobile number */
	public synchronized String lastSmsCode(String mobileNo) {
		return lastSms.get(mobileNo);
	}

	// ---- the services ----

	synchronized Map<String, Object> answer(Map<String, String> p) {
		String service = p.get("service"), partnerId = p.get("partnerId");
		String key = partners.get(partnerId);
		if (key == null)
			return result("PARTNER_NOT_EXIST", "商户不存在");
		if (!sign(p, key).equals(p.get("sign")))
			return result("SIGN_ERROR", "签名错误");
		if (empty(p.get("orderNo")) || !orderNos.add(partnerId + "/" + p.get("orderNo")))
			return result("ORDER_NO_REPEAT", "请求订单号重复");
		if ("tradeCreate".equals(service))
			return tradeCreate(p);
		if ("querySupportBank".equals(service))
			return supportBank(p.get("cardNo"));
		Trade t = trades.get(p.get("tradeNo"));
		Card bound = null;
		if ("queryBindCard".equals(service)) {
			bound = boundCards.get(partnerId + "/" + p.get("partnerUserId"));
			if (bound == null)
				return result("CARD_NOT_BIND", "未绑定银行卡");
			Map<String, Object> r = result("EXECUTE_SUCCESS", "成功");
			r.put("bankAccountNo", bound.cardNo);
			r.put("mobileNo", bound.mobileNo);
			r.put("bankName", bound.bank[2]);
			r.put("cardType", bound.bank[3]);
			return r;
		}
		if (t == null || !t.partnerId.equals(partnerId))
			return result("TRADE_NOT_EXIST", "交易不存在");
		if ("queryTradeInfo".equals(service))
			return tradeInfo(t);
		if (!"WAIT_BUYER_PAY".equals(t.status))
			return result("TRADE_FINISHED".equals(t.status) ? "TRADE_ALREADY_FINISHED" : "TRADE_ALREADY_CLOSED", "交易状态不能付款");
		if ("getVerifyCode".equals(service)) {
			String mobile = p.get("mobileNo");
			if (mobile == null || !mobile.matches("\\d{11}"))
				return result("PARAM_ERROR", "手机号错误");
			String code = String.format("%06d", random.nextInt(1000000));
			smsCodes.put(t.tradeNo + "/" + mobile, code);
			lastSms.put(mobile, code);
			return result("EXECUTE_SUCCESS", "短信已发送");
		}
		String cardNo = p.get("cardNo"), mobile;
		String[] bank = bankOf(cardNo);
		if ("mobilePay".equals(service)) {
			mobile = p.get("mobileNo");
			if (bank == null)
				return result("CARD_NOT_SUPPORT", "不支持该银行卡");
			if (empty(p.get("realName")) || p.get("certNo") == null || !p.get("certNo").matches("\\d{17}[\\dXx]"))
				return result("REALNAME_VERIFY_FAIL", "实名认证失败");
			if ("true".equals(p.get("saveCard")) && (p.get("payPassword") == null || p.get("payPassword").length() < 6))
				return result("PARAM_ERROR", "支付密码至少6位");
		} else if ("mobileBindPay".equals(service)) {
			bound = boundCards.get(partnerId + "/" + t.buyerId);
			if (bound == null || !bound.cardNo.equals(cardNo))
				return result("CARD_NOT_BIND", "银行卡未绑定");
			if (!bound.payPassword.equals(p.get("payPassword")))
				return result("PAY_PASSWORD_ERROR", "支付密码错误");
			mobile = bound.mobileNo;
		} else {
			return result("SERVICE_NOT_EXIST", "服务不存在");
		}
		if (!"DEBIT_CARD".equals(bank[3]) && (p.get("validDate") == null || !p.get("validDate").matches("\\d{4}")
				|| p.get("cvv2") == null || !p.get("cvv2").matches("\\d{3}")))
			return result("PARAM_ERROR", "信用卡有效期或CVN2错误");
		String code = smsCodes.get(t.tradeNo + "/" + mobile);
		if (code == null || !code.equals(p.get("verifyCode")))
			return result("VERIFY_CODE_ERROR", "短信验证码错误");
		smsCodes.remove(t.tradeNo + "/" + mobile);
		t.paidCard = cardNo;
		if ("true".equals(p.get("saveCard")))
			bindCard(partnerId, t.buyerId, cardNo, mobile, p.get("payPassword"));
		return result("EXECUTE_SUCCESS", "付款已提交");
	}

	private Map<String, Object> tradeCreate(Map<String, String> p) {
		BigDecimal amount;
		try {
			amount = new BigDecimal(p.get("tradeAmount"));
		} catch (Exception e) {
			amount = BigDecimal.ZERO;
		}
		if (amount.signum() <= 0 || !RATES.containsKey(p.get("currency")) || empty(p.get("partnerUserId")))
			return result("PARAM_ERROR", "参数错误");
		if (!outBizNos.add(p.get("partnerId") + "/" + p.get("outBizNo")))
			return result("OUT_BIZ_NO_REPEAT", "外部订单号重复");
		Map<String, Object> r = result("EXECUTE_SUCCESS", "成功");
		r.put("tradeNo", createTrade(p.get("partnerId"), p.get("partnerUserId"), p.get("sellerUserId"),
				amount.toPlainString(), p.get("currency"), p.get("tradeMemo")));
		return r;
	}

	private Map<String, Object> tradeInfo(Trade t) {
		Map<String, Object> r = result("EXECUTE_SUCCESS", "成功");
		BigDecimal rate = RATES.get(t.currency);
		r.put("tradeNo", t.tradeNo);
		r.put("tradeName", t.memo);
		r.put("tradeType", "INSTANT");
		r.put("tradeStatus", t.status);
		r.put("tradeAmount", t.amount.multiply(rate));
		r.put("swapAmount", t.amount);
		r.put("swapCurrency", t.currency);
		r.put("rate", rate);
		r.put("buyerId", t.buyerId);
		r.put("sellerId", t.sellerId);
		r.put("sellerRealName", t.sellerId);
		return r;
	}

	private Map<String, Object> supportBank(String cardNo) {
		List<Object> banks = new ArrayList<Object>();
		for (String[] b : BANKS) {
			if (cardNo != null && !cardNo.startsWith(b[0]))
				continue;
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("bankCode", b[1]);
			m.put("bankName", b[2]);
			m.put("cardType", b[3]);
			m.put("singleMaxAmount", b[4]);
			m.put("dailyMaxAmount", b[5]);
			m.put("dailyMaxCount", b[6]);
			banks.add(m);
		}
		Map<String, Object> r = result("SUCCESS", banks.isEmpty() ? "不支持该银行卡" : "成功");
		r.put("banks", banks);
		return r;
	}

	private static String[] bankOf(String cardNo) {
		for (String[] b : BANKS)
			if (cardNo != null && cardNo.startsWith(b[0]) && cardNo.length() >= 16)
				return b;
		return null;
	}

	private static Map<String, Object> result(String code, String message) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		r.put("resultCode", code);
		r.put("resultMessage", message);
		return r;
	}

	private static boolean empty(String s) {
		return s == null || s.length() == 0;
	}

	/** MD5 of the sorted non-empty params except sign, k=v joined by &, followed by the partner's key */
	static String sign(Map<String, String> p, String key) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : new TreeMap<String, String>(p).entrySet()) {
			if ("sign".equals(e.getKey()) || empty(e.getValue()))
				continue;
			sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
		}
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest((sb + key).getBytes("UTF-8")))
				hex.append(String.format("%02x", b & 0xff));
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@SuppressWarnings("unchecked")
	private static String toJson(Object o) {
		if (o == null)
			return "null";
		if (o instanceof Number || o instanceof Boolean)
			return o.toString();
		StringBuilder sb = new StringBuilder();
		if (o instanceof Map) {
			for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet())
				sb.append(sb.length() > 0 ? "," : "").append(toJson(e.getKey())).append(':').append(toJson(e.getValue()));
			return "{" + sb + "}";
		}
		if (o instanceof List) {
			for (Object e : (List<Object>) o)
				sb.append(sb.length() > 0 ? "," : "").append(toJson(e));
			return "[" + sb + "]";
		}
		for (char c : o.toString().toCharArray())
			sb.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
		return "\"" + sb + "\"";
	}
}
