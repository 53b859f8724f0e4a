/*
 * Builds signed parameter maps for each payment gateway service and sends them. Each request or
 * create method starts from base, which puts the service name, partner id and a new order number
 * into a key-sorted TreeMap. The method then adds its own fields and passes the map to signed,
 * which adds signType and an MD5 sign over the sorted non-empty fields plus SECURITY_KEY. post
 * form-encodes such a map and sends it on a pooled thread, then hands the status, the parsed JSON
 * or the error back on the main looper. PARTNER_ID_VAL and SECURITY_KEY are read on every build,
 * so they must be set before the first request is made.
 */
package com.dorrafen.micropay.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * 支付网关客户端：组装请求参数(服务名、商户ID、订单号、签名)，在工作线程POST，应答回到UI线程
 */
public class SdkClient {

	public static Context mContext;
	/**
	 * Copied into every request by base. When it is null, the partnerId entry is null and is left
	 * out of both the signature and the posted body.
	 */
	public static String PARTNER_ID_VAL;
	/**
	 * Appended to the signing string by signed; a null key counts as an empty string.
	 */
	public static String SECURITY_KEY;

	/**
	 * Per-process counter that supplies the last four digits of each order number.
	 */
	private static final AtomicInteger SEQ = new AtomicInteger();
	/**
	 * Each post runs its HTTP call on a thread from this pool, so several calls can overlap.
	 */
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	/** 唯一订单号：时间戳 + 进程内序号 */
	public static String genOrderNo() {
		// Gives a 17-digit local timestamp to the millisecond; two calls in the same millisecond
		// differ only by the counter suffix.
		String time = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
		// Takes the counter modulo 10000 and zero-pads it, so the 12th and the 10012th call both
		// end in "0012". Each order number is 21 characters.
		return time + String.format(Locale.US, "%04d", SEQ.incrementAndGet() % 10000);
	}

	private static Map<String, String> base(String service) {
		// The TreeMap keeps keys sorted, so encode also posts the fields in alphabetical order.
		Map<String, String> p = new TreeMap<String, String>();
		p.put("service", service);
		p.put("partnerId", PARTNER_ID_VAL);
		p.put("orderNo", genOrderNo());
		return p;
	}

	/** 签名：按键排序的非空参数 k=v&k=v 后接安全码，取MD5 */
	public static String sign(Map<String, String> params, String key) {
		StringBuilder sb = new StringBuilder();
		// Copies into a TreeMap so the string is built in key order whatever map the caller
		// passes. For example, {b=2, a=1, c=""} with key K gives "a=1&b=2K".
		for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
			// The sign entry and any null or empty values are skipped, so absent optional fields
			// do not change the signature.
			if ("sign".equals(e.getKey()) || e.getValue() == null || e.getValue().length() == 0)
				continue;
			if (sb.length() > 0)
				sb.append('&');
			sb.append(e.getKey()).append('=').append(e.getValue());
		}
		// The key follows the last pair directly, with no separator.
		sb.append(key == null ? "" : key);
		try {
			// Takes the MD5 of the UTF-8 bytes, which the loop below renders as 32 lowercase hex
			// characters.
			byte[] d = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : d)
				hex.append(String.format("%02x", b & 0xff));
			return hex.toString();
		} catch (Exception e) {
			// Wraps the checked exceptions from the digest lookup and from UTF-8 encoding.
			throw new IllegalStateException(e);
		}
	}

	private static Map<String, String> signed(Map<String, String> p) {
		// signType is put before sign is computed, so it is part of the signed string.
		p.put("signType", "MD5");
		p.put("sign", sign(p, SECURITY_KEY));
		return p;
	}

	public static Map<String, String> createTradeCreateParam(String outBizNo, String sellerUserId, String partnerId,
			String amount, String memo, String currency, String partnerUserId) {
		Map<String, String> p = base("tradeCreate");
		// Replaces the partner id that base took from PARTNER_ID_VAL with the caller's value, so
		// the signature covers the caller's value.
		p.put("partnerId", partnerId);
		p.put("outBizNo", outBizNo);
		p.put("sellerUserId", sellerUserId);
		p.put("tradeAmount", amount);
		p.put("tradeMemo", memo);
		p.put("currency", currency);
		p.put("partnerUserId", partnerUserId);
		return signed(p);
	}

	public static Map<String, String> requestTradeInfo(String tradeNo) {
		Map<String, String> p = base("queryTradeInfo");
		p.put("tradeNo", tradeNo);
		return signed(p);
	}

	public static Map<String, String> requestQueryBindCardInfo(String partnerUserId, String deviceId) {
		Map<String, String> p = base("queryBindCard");
		p.put("partnerUserId", partnerUserId);
		p.put("deviceId", deviceId);
		return signed(p);
	}

	/** cardNo为null时查询全部支持的银行 */
	public static Map<String, String> requestBankInfo(String cardNo) {
		Map<String, String> p = base("querySupportBank");
		// A null cardNo drops out of both the signature and the body.
		p.put("cardNo", cardNo);
		return signed(p);
	}

	public static Map<String, String> requestResendCode(String mobileNo, String tradeNo) {
		Map<String, String> p = base("getVerifyCode");
		p.put("mobileNo", mobileNo);
		p.put("tradeNo", tradeNo);
		return signed(p);
	}

	public static Map<String, String> requestPayNow(String tradeNo, String currency, String realName, String mobileNo,
			String certNo, String cardNo, String bankCode, String cardType, String validDate, String cvv,
			boolean saveCard, String payPwd, String verifyCode) {
		Map<String, String> p = base("mobilePay");
		p.put("tradeNo", tradeNo);
		p.put("currency", currency);
		p.put("realName", realName);
		p.put("mobileNo", mobileNo);
		p.put("certType", "ID");
		p.put("certNo", certNo);
		p.put("cardNo", cardNo);
		p.put("bankCode", bankCode);
		p.put("cardType", cardType);
		p.put("validDate", validDate);
		p.put("cvv2", cvv);
		// Sent as the text "true" or "false".
		p.put("saveCard", String.valueOf(saveCard));
		// When saveCard is false the password entry is null, so it is neither signed nor posted.
		p.put("payPassword", saveCard ? payPwd : null);
		p.put("verifyCode", verifyCode);
		return signed(p);
	}

	public static Map<String, String> requestBindPay(String payPwd, String tradeNo, String cardNo, String validDate,
			String cvv, String verifyCode) {
		Map<String, String> p = base("mobileBindPay");
		p.put("payPassword", payPwd);
		p.put("tradeNo", tradeNo);
		p.put("cardNo", cardNo);
		p.put("validDate", validDate);
		p.put("cvv2", cvv);
		p.put("verifyCode", verifyCode);
		return signed(p);
	}

	/** 异步POST到网关(系统属性micropay.gateway)，应答连同服务名在UI线程交给handler */
	public static void post(final Map<String, String> params, final HttpsResponseHandler handler) {
		// Read on the caller's thread and passed back with the response, so the handler knows
		// which service answered.
		final String service = params.get("service");
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				// Stays 0 when no HTTP status is obtained, for example when no gateway is set or
				// the connection fails.
				int status = 0;
				JSONObject json = null;
				Throwable error = null;
				HttpURLConnection conn = null;
				try {
					String gateway = Constant.getGatewayUrl();
					if (gateway == null || gateway.length() == 0)
						throw new IOException("未设置支付网关地址(" + Constant.GATEWAY_PROPERTY + ")");
					conn = (HttpURLConnection) new URL(gateway).openConnection();
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(30000);
					conn.setDoOutput(true);
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					OutputStream os = conn.getOutputStream();
					os.write(encode(params).getBytes("UTF-8"));
					os.close();
					status = conn.getResponseCode();
					// A status of 400 or above reads the error stream; getErrorStream can return
					// null, which is read as an empty body.
					InputStream is = status < 400 ? conn.getInputStream() : conn.getErrorStream();
					String body = is == null ? "" : read(is);
					// Only status 200 is parsed, and any other status leaves json null. A 200 body
					// that is not valid JSON sets error while status stays 200.
					if (status == 200)
						json = new JSONObject(body);
				} catch (Throwable e) {
					error = e;
				} finally {
					// The connection is released whether the call succeeded or threw.
					if (conn != null)
						conn.disconnect();
				}
				final int st = status;
				final JSONObject js = json;
				final Throwable err = error;
				// Delivers on the main looper, so handResponse may update views directly.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						handler.handResponse(st, service, js, err);
					}
				});
			}
		});
	}

	private static String encode(Map<String, String> params) throws IOException {
		StringBuilder sb = new StringBuilder();
		// Entries go out in the map's iteration order. Null values are skipped as in sign, but
		// empty strings are still sent as "key=".
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (e.getValue() == null)
				continue;
			if (sb.length() > 0)
				sb.append('&');
			// Key and value are URL-encoded as UTF-8, so a value such as "a&b" becomes "a%26b" and
			// cannot split the form.
			sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
		}
		return sb.toString();
	}

	private static String read(InputStream is) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		// Copies the stream in 4 KB chunks until it ends, closes it, then decodes the whole body
		// as UTF-8.
		while ((n = is.read(buf)) != -1)
			bos.write(buf, 0, n);
		is.close();
		return bos.toString("UTF-8");
	}
}
