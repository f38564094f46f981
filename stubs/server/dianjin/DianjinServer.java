package dianjin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the coin offer wall's server (com.nd.dianjin), not the real service: it runs in the
 * test JVM on 127.0.0.1 and speaks the client's wire protocol. The first handshake gets its own RSA
 * key (status 1001), the next one a session id; then it pages the offers in offers.json beside it,
 * serves an icon and an install file for each offer, answers activation and reward with no body,
 * and keeps one coin balance, 0 until a test calls setBalance (spending more answers 6002).
 */
public final class DianjinServer implements HttpHandler {

	private final HttpServer server;
	private final KeyPair keys;
	private final JSONArray offers;
	private final String base;
	private final Map<String, String> sessions = new HashMap<String, String>();
	private final Set<String> activated = new HashSet<String>();
	private final Set<String> rewarded = new HashSet<String>();
	private float balance = 0;

	private DianjinServer() throws Exception {
		offers = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/server/dianjin/offers.json")), StandardCharsets.UTF_8));
		keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this);
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** Starts a stand-in and points the setting dianjin.server at it. */
	public static DianjinServer start() throws Exception {
		DianjinServer stub = new DianjinServer();
		System.setProperty("dianjin.server", stub.base + "/index.php/server");
		return stub;
	}

	public void stop() {
		server.stop(0);
	}

	public void setBalance(float coins) {
		balance = coins;
	}

	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] reply;
		try {
			if (path.startsWith("/icon/")) {
				reply = icon(path.hashCode());
			} else if (path.startsWith("/apk/")) {
				reply = ("stand-in install file of " + path.substring(5)).getBytes(StandardCharsets.UTF_8);
			} else {
				reply = answer(new DataInputStream(exchange.getRequestBody()));
			}
		} catch (Exception e) {
			throw new IOException(e);
		}
		exchange.sendResponseHeaders(200, reply.length);
		exchange.getResponseBody().write(reply);
		exchange.close();
	}

	// Request: version (2), flag (1), type (2), payload length (4), session id (32), 23 zero bytes.
	private synchronized byte[] answer(DataInputStream in) throws Exception {
		in.readShort();
		in.readByte();
		short type = in.readShort();
		byte[] payload = new byte[in.readInt()];
		byte[] session = new byte[32];
		in.readFully(session);
		in.readFully(new byte[23]);
		in.readFully(payload);
		if (type == 1) {
			return handshake(new JSONObject(new String(payload, StandardCharsets.UTF_8)));
		}
		String key = sessions.get(new String(session, StandardCharsets.US_ASCII).trim());
		if (key == null) {
			return reply(type, 2, null);
		}
		JSONObject request = new JSONObject(decrypt(key, new String(payload, StandardCharsets.US_ASCII)));
		String device = request.optString("imei") + "/";
		switch (type) {
		case 2:
			JSONArray list = new JSONArray();
			int start = request.getInt("start");
			for (int i = start; i < Math.min(start + request.getInt("len"), offers.length()); i++) {
				JSONObject offer = new JSONObject(offers.getJSONObject(i).toString());
				offer.put("app_icon", base + "/icon/" + offer.get("app_id") + ".png");
				offer.put("app_package", base + "/apk/" + offer.get("app_key") + ".apk");
				list.put(offer);
			}
			return reply(type, 0, new JSONObject().put("count", offers.length()).put("list", list));
		case 3:
			String app = null;
			for (int i = 0; i < offers.length(); i++) {
				if (offers.getJSONObject(i).getInt("app_id") == request.optInt("app_id")) {
					app = device + offers.getJSONObject(i).getString("app_key");
				}
			}
			return reply(type, app == null ? 3001 : activated.add(app) ? 0 : 3000, null);
		case 4:
			app = device + request.optString("key");
			return reply(type, !activated.contains(app) ? 4001 : rewarded.add(app) ? 0 : 4000, null);
		case 5:
			return reply(type, 0, new JSONObject().put("balance", balance));
		case 6:
			float amount = (float) request.getDouble("amount");
			if (amount > balance) {
				return reply(type, 6002, null);
			}
			balance -= amount;
			return reply(type, 0, new JSONObject().put("action", request.getInt("action")));
		default:
			return reply(type, 1, null);
		}
	}

	// A client that has not got this server's key is sent it (1001); else the session key is signed with it.
	private byte[] handshake(JSONObject request) throws Exception {
		String modulus = ((RSAPublicKey) keys.getPublic()).getModulus().toString(16);
		if (!modulus.equalsIgnoreCase(request.optString("publickey"))) {
			return reply(1, 1001, new JSONObject().put("publickey", modulus));
		}
		Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		rsa.init(Cipher.DECRYPT_MODE, keys.getPrivate());
		String key = new String(rsa.doFinal(Base64.getDecoder().decode(request.getString("sign"))), StandardCharsets.US_ASCII);
		new JSONObject(decrypt(key, request.getString("body")));
		String id = UUID.randomUUID().toString().replace("-", "");
		sessions.put(id, key);
		return reply(1, 0, new JSONObject().put("sessionid", id));
	}

	// 3DES/CBC/PKCS5 with the key's ASCII bytes, IV = its first 8 bytes, on Base64 text.
	private static String decrypt(String key, String text) throws Exception {
		byte[] bytes = key.getBytes(StandardCharsets.US_ASCII);
		Cipher des = Cipher.getInstance("DESede/CBC/PKCS5Padding");
		des.init(Cipher.DECRYPT_MODE, new SecretKeySpec(bytes, "DESede"), new IvParameterSpec(bytes, 0, 8));
		return new String(des.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
	}

	// Response: gzip flag (1), type (2), status (4), body length (4; 0 = no body), 21 reserved, body.
	private static byte[] reply(int type, int status, JSONObject body) throws IOException {
		byte[] data = body == null ? new byte[0] : body.toString().getBytes(StandardCharsets.UTF_8);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(0);
		out.writeShort(type);
		out.writeInt(status);
		out.writeInt(data.length);
		out.write(new byte[21]);
		out.write(data);
		return bytes.toByteArray();
	}

	// An icon is one filled circle, its colour taken from the path.
	private static byte[] icon(int colour) throws IOException {
		BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_ARGB);
		Graphics graphics = image.getGraphics();
		graphics.setColor(new Color(colour | 0xff000000, true));
		graphics.fillOval(0, 0, 48, 48);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
