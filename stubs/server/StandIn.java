/* Stand-in for the app's own back end (reports.example and app.example, HTTPS port 4889), which can't be had here.
 * Run: java stubs/server/StandIn.java <data folder> <keystore> <requests folder>
 * /mobile/mtrx1.aspx answers reports from users.txt and ledger.txt in the data folder;
 * /mobile/idsup3.aspx stores ID requests, with their three pictures, in the requests folder. */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandIn {
	static Path data, requests;

	public static void main(String[] args) throws Exception {
		data = Path.of(args[0]);
		requests = Path.of(args[2]);
		KeyStore keys = KeyStore.getInstance("PKCS12");
		keys.load(new FileInputStream(args[1]), "standin".toCharArray());
		KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
		kmf.init(keys, "standin".toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 4889), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/mobile/mtrx1.aspx", x -> answer(x, report(form(x))));
		server.createContext("/mobile/idsup3.aspx", x -> answer(x, idRequest(form(x))));
		server.start();
		System.out.println("stand-in listening on 127.0.0.1:4889");
	}

	/** A form body: fields split on '&', names on the first '=', values URL-decoded (a '+' is a space). */
	static Map<String, String> form(HttpExchange x) throws java.io.IOException {
		Map<String, String> f = new HashMap<>();
		for (String pair : new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				f.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return f;
	}

	static void answer(HttpExchange x, String text) throws java.io.IOException {
		byte[] body = text.getBytes(StandardCharsets.UTF_8);
		x.sendResponseHeaders(200, body.length);
		try (OutputStream out = x.getResponseBody()) {
			out.write(body);
		}
	}

	static List<String[]> rows(String file) throws java.io.IOException {
		List<String[]> rows = new ArrayList<>();
		for (String line : Files.readAllLines(data.resolve(file)))
			if (!line.isBlank() && !line.startsWith("#"))
				rows.add(line.split(";", -1));
		return rows;
	}

	static String password(String user) throws java.io.IOException {
		for (String[] u : rows("users.txt"))
			if (u[0].equals(user))
				return u[1];
		return null;
	}

	static String md5(String s) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
			hex.append(String.format("%02x", b & 0xff));
		return hex.toString();
	}

	/** pss is MD5(user, a number 1-99, password, day of month, hour), in this minute's hour or the last one's. */
	static boolean reportAuth(String user, String pss) throws Exception {
		String password = password(user);
		if (password == null || pss == null)
			return false;
		for (LocalDateTime t : new LocalDateTime[] {LocalDateTime.now(), LocalDateTime.now().minusMinutes(1)})
			for (int n = 1; n < 100; n++)
				if (md5(user + n + password + t.getDayOfMonth() + t.getHour()).equalsIgnoreCase(pss))
					return true;
		return false;
	}

	static String amount(long value) {
		return String.format("%,d", value);
	}

	static String report(Map<String, String> f) {
		try {
			String user = f.get("unm");
			if (!reportAuth(user, f.get("pss")))
				return "error: wrong user name or password";
			LocalDate from = date(f.get("d1")), to = date(f.get("d2"));
			StringBuilder sales = new StringBuilder(), purchases = new StringBuilder(), analysis = new StringBuilder();
			long sold = 0, bought = 0;
			Map<String, Long> byService = new LinkedHashMap<>();
			for (String[] r : rows("ledger.txt")) {
				LocalDate day = LocalDate.parse(r[2]);
				if (!r[0].equals(user) || day.isBefore(from) || day.isAfter(to))
					continue;
				long value = Long.parseLong(r[5]);
				if (r[1].equals("sale")) {
					sales.append('(').append(r[2]).append(';').append(r[3]).append(';').append(r[4]).append(';').append(amount(value));
					sold += value;
					byService.merge(r[3], value, Long::sum);
				} else {
					purchases.append('(').append(amount(value)).append(';').append(r[2]);
					bought += value;
				}
			}
			byService.forEach((service, value) -> analysis.append('(').append(service).append(';').append(amount(value)));
			return sales + "]" + purchases + "](" + amount(sold) + ";" + amount(bought) + ";" + amount(bought - sold) + "]" + analysis;
		} catch (Exception e) {
			return "error: " + e.getMessage();
		}
	}

	/** d1 and d2 come as year-month-day, without leading zeros. */
	static LocalDate date(String text) {
		String[] p = text.split("-");
		return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
	}

	static final String[] NEW_LINE = {"numberserial", "ptype", "psub", "psim", "pname", "padd", "birth", "idissue", "contractid", "f1", "f2", "f3"};
	static final String[] REPLACEMENT = {"numberserial", "ptype", "psub", "psim", "mobile", "f1", "f2", "f3"};

	/** pss is MD5(user, password, time stamp) in capitals, then @@ and that time stamp. */
	static synchronized String idRequest(Map<String, String> f) {
		try {
			String user = f.get("unm"), password = password(user), pss = f.getOrDefault("pss", "");
			int at = pss.indexOf("@@");
			if (password == null || at < 0 || !md5(user + password + pss.substring(at + 2)).toUpperCase().equals(pss.substring(0, at)))
				return "error: wrong user name or password";
			String[] fields = "1".equals(f.get("x")) ? NEW_LINE : "2".equals(f.get("x")) ? REPLACEMENT : null;
			if (fields == null)
				return "error: unknown request type x";
			List<String> missing = new ArrayList<>();
			for (String name : fields)
				if (f.getOrDefault(name, "").isBlank())
					missing.add(name);
			if (!missing.isEmpty())
				return "missing: " + String.join(", ", missing);
			Files.createDirectories(requests);
			Path folder = requests.resolve(String.valueOf(Files.list(requests).count() + 1));
			Files.createDirectories(folder);
			StringBuilder text = new StringBuilder("x=" + f.get("x") + "\nunm=" + user + "\n");
			for (String name : fields)
				if (name.matches("f\\d"))
					Files.write(folder.resolve(name + ".jpg"), Base64.getDecoder().decode(f.get(name)));
				else
					text.append(name).append('=').append(f.get(name)).append('\n');
			Files.writeString(folder.resolve("fields.txt"), text);
			return "success " + folder.getFileName();
		} catch (Exception e) {
			return "error: " + e.getMessage();
		}
	}
}
