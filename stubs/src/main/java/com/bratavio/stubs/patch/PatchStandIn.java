/*
 * Stand-in for an on-prem patch management (PM) server, which the program adds as a patch server
 * and calls over HTTPS at https://<serverIPOrHostname>:<port>/pmsvc/pminterface.svc/<api>
 * (PatchManagementApiServiceImpl, PatchServerServiceImpl, PatchRestServiceImpl). It keeps one PM
 * server's state: its GUID, the EPS it is bound to, its admin settings, its sync filters and anchor,
 * whether a sync runs, and the EULA statuses it was sent. Answers (JSON; Status 0 is success):
 *   GET  GetVersionInfo          {PMVersionInfo, EPSVersionInfo of the EPS it is bound to, or null}
 *   POST GetServerSettings       takes the EPS's version info; its settings and SyncConfig (catalogue
 *                                with IsSelected from the filters, Anchor)
 *   POST SetAdminPMSettings      keeps the settings; 1030 when ServicePort is outside 1..65535
 *   GET  RemoveOldPort           0
 *   POST SetEPSLicenseInfo       binds the EPS (EPSServerID) with its expiry; 101 without EPSServerID
 *   POST RemoveClientInfo        unbinds the EPS; 101 when EPSServerGuid is not the bound one
 *   POST IsOnline                IsOnline when PMServerID is this server and EPSServerID the bound EPS
 *   POST SetPatchSyncFilters     keeps the filters and moves the anchor; 101 for an id not in the catalogue
 *   POST UpdateSettings          keeps the parent named in Settings
 *   GET  GetPatchSyncSettings?anchor=  the catalogue with IsSelected and the anchor
 *   GET  GetPatchSyncHistory?anchor=   last sync times as /Date(ms)/ (0: never); IsNewFilterAvailable
 *                                when the anchor differs
 *   GET  StartPatchSync          starts a sync: 133 when no EPS licence is bound, 132 when it is
 *                                expired, 2004 when one runs
 *   GET  StopPatchSync           ends the running sync as succeeded; 1307 when none runs
 *   POST GetEulaInformation      [{revisionNumber, updateID}] -> [{UpdateId, RevisionNumber, EulaURL,
 *                                ErrorCode 100000}]; an update id not of the form KB<digits> gets 404
 *                                and no URL
 *   POST UpdateEulaStatus        [{UpdateId:{...}, IsEulaAccepted}]: keeps them; true
 *   GET  /eula/<updateId>/<rev>  the EULA text of that update (the EulaURL handed out)
 *   GET  /state                  what it keeps
 * Its certificate is self-signed for 127.0.0.1; the program must trust the key store (trustStore()).
 * Settings (system property, else environment variable):
 *   patch.standin.port / PATCH_STANDIN_PORT           port on 127.0.0.1, default 9095
 *   patch.standin.guid / PATCH_STANDIN_GUID           the PM server GUID, default one made from the port
 *   patch.standin.keystore / PATCH_STANDIN_KEYSTORE   PKCS12 key store (password changeit), made with
 *                                                     keytool when absent; default in the temp folder
 */
package com.bratavio.stubs.patch;

import static com.bratavio.stubs.StandInHttp.JSON;
import static com.bratavio.stubs.StandInHttp.query;
import static com.bratavio.stubs.StandInHttp.sendJson;
import static com.bratavio.stubs.StandInHttp.sendText;
import static com.bratavio.stubs.StandInHttp.setting;

import com.bratavio.stubs.StandInHttp;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import javax.net.ssl.SSLContext;

public class PatchStandIn {

	private static final String ROOT = "00000000-0000-0000-0000-000000000000";
	private static final String[][] CATEGORIES = { { "CAT-SECURITY", "Security Updates" }, { "CAT-CRITICAL", "Critical Updates" } };
	private static final String[][] PRODUCTS = { { "PROD-WINDOWS", "Windows", ROOT, "ProductFamily" },
			{ "PROD-WIN10", "Windows 10", "PROD-WINDOWS", "Product" }, { "PROD-OFFICE", "Office", ROOT, "ProductFamily" } };
	private static final String[][] LANGUAGES = { { "1", "English" }, { "2", "German" } };

	private final String guid;
	private final int port;
	private final ObjectNode state = JSON.createObjectNode();

	PatchStandIn(String guid, int port) {
		this.guid = guid;
		this.port = port;
		state.put("PMServerGuid", guid).put("Anchor", 1).put("Syncing", false).putNull("EPS").putNull("License");
		state.putObject("Settings").put("DownloadAboveSeverity", 2).put("ParentServerType", 0).put("ParentServerGUID", "MICROSOFT");
		ObjectNode filters = state.putObject("Filters");
		filters.putArray("Categories").add("CAT-SECURITY");
		filters.putArray("Languages").add(1);
		filters.putArray("Products").add("PROD-WIN10");
		state.putArray("EulaStatuses");
		state.put("LastSucceedSync", 0L);
	}

	public static void main(String[] args) throws Exception {
		HttpsServer server = start(Integer.parseInt(setting("patch.standin.port", "9095")));
		System.out.println("Patch management server stand-in listening on https://" + server.getAddress()
				+ "; trust store " + trustStore() + " (password changeit)");
	}

	/** Starts the stand-in on 127.0.0.1:port over HTTPS (0 picks a free port, see getAddress). */
	public static HttpsServer start(int port) throws Exception {
		HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls()));
		int bound = server.getAddress().getPort();
		PatchStandIn pm = new PatchStandIn(setting("patch.standin.guid",
				UUID.nameUUIDFromBytes(("pm-server-" + bound).getBytes(StandardCharsets.UTF_8)).toString().toUpperCase()), bound);
		server.createContext("/", pm::handle);
		server.start();
		return server;
	}

	/** The key store holding the stand-in's certificate, made on first use; the program trusts it. */
	public static synchronized String trustStore() throws IOException, InterruptedException {
		File store = new File(setting("patch.standin.keystore",
				new File(System.getProperty("java.io.tmpdir"), "patch-standin.p12").getPath()));
		if (!store.exists()) {
			Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
					"-alias", "pm", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=127.0.0.1",
					"-ext", "SAN=ip:127.0.0.1,dns:localhost", "-storetype", "PKCS12", "-keystore", store.getPath(),
					"-storepass", "changeit", "-keypass", "changeit").inheritIO().start();
			if (keytool.waitFor() != 0) {
				throw new IOException("keytool failed to make " + store);
			}
		}
		return store.getPath();
	}

	static SSLContext tls() throws Exception {
		return StandInHttp.tls(new File(trustStore()), "changeit".toCharArray());
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String api = path.substring(path.lastIndexOf('/') + 1);
		if (path.equals("/state")) {
			sendJson(exchange, 200, state);
			return;
		}
		if (path.startsWith("/eula/")) {
			String[] parts = path.split("/");
			sendText(exchange, 200, "text/plain", "End user licence agreement of update " + parts[2] + ", revision " + parts[3]);
			return;
		}
		JsonNode body = JSON.createObjectNode();
		byte[] raw = exchange.getRequestBody().readAllBytes();
		if (raw.length > 0) {
			body = JSON.readTree(raw);
		}
		System.out.println("Patch server stand-in " + api + " " + body);
		ObjectNode answer = JSON.createObjectNode().put("Status", 0).putNull("Desc");
		switch (api) {
		case "GetVersionInfo":
			answer = JSON.createObjectNode();
			answer.putObject("PMVersionInfo").put("PMServerGuid", guid).put("LanguageId", 1).put("MajorVer", 8)
					.put("MinorVer", 0).put("RebrandingId", 1);
			answer.set("EPSVersionInfo", state.get("EPS"));
			break;
		case "GetServerSettings":
			if (state.get("EPS").isNull()) {
				state.set("EPS", body);
			}
			answer = JSON.createObjectNode();
			JsonNode settings = state.get("Settings");
			answer.put("DownloadAboveSeverity", settings.get("DownloadAboveSeverity").asInt()).put("EnableScheduler", true)
					.put("PMServerGUID", guid).put("ParentPMServerGUID", settings.get("ParentServerGUID").asText())
					.put("ParentServerType", settings.get("ParentServerType").asInt()).put("PrivateIPOrHost", "")
					.put("ProxyEnabled", settings.path("ProxyEnabled").asBoolean(false));
			answer.set("SyncConfig", syncConfig());
			break;
		case "SetAdminPMSettings":
			long servicePort = body.path("ServicePort").asLong();
			if (servicePort < 1 || servicePort > 65535) {
				answer.put("Status", 1030).put("Desc", "port " + servicePort + " cannot be used");
			} else {
				state.set("Settings", body);
			}
			break;
		case "SetEPSLicenseInfo":
			if (body.path("EPSServerID").asText("").isEmpty()) {
				answer.put("Status", 101).put("Desc", "EPSServerID is missing");
			} else {
				if (state.get("EPS").isNull() || !state.get("EPS").path("EPSServerGuid").asText().equalsIgnoreCase(body.get("EPSServerID").asText())) {
					state.putObject("EPS").put("EPSServerGuid", body.get("EPSServerID").asText());
				}
				state.set("License", body);
			}
			break;
		case "RemoveClientInfo":
			if (state.get("EPS").isNull() || !state.get("EPS").path("EPSServerGuid").asText().equalsIgnoreCase(body.path("EPSServerGuid").asText())) {
				answer.put("Status", 101).put("Desc", "not bound to this EPS");
			} else {
				state.putNull("EPS").putNull("License");
			}
			break;
		case "IsOnline":
			answer.put("IsOnline", guid.equalsIgnoreCase(body.path("PMServerID").asText()) && !state.get("EPS").isNull()
					&& state.get("EPS").path("EPSServerGuid").asText().equalsIgnoreCase(body.path("EPSServerID").asText()));
			break;
		case "SetPatchSyncFilters":
			if (!known(body.path("Categories"), CATEGORIES) || !known(body.path("Products"), PRODUCTS) || !known(body.path("Languages"), LANGUAGES)) {
				answer.put("Status", 101).put("Desc", "unknown filter id");
			} else {
				state.set("Filters", body);
				state.put("Anchor", state.get("Anchor").asLong() + 1);
			}
			break;
		case "UpdateSettings":
			JsonNode parent = JSON.readTree(body.path("Settings").asText("{}"));
			((ObjectNode) state.get("Settings")).put("ParentServerType", parent.path("ParentServerType").asInt())
					.put("ParentServerGUID", parent.path("ParentServerGUID").asText());
			break;
		case "GetPatchSyncSettings":
			answer = syncConfig();
			break;
		case "GetPatchSyncHistory":
			answer.put("FailedErrorCode", 0).put("IsLastSyncFailed", false)
					.put("IsLastSyncSucceeded", state.get("LastSucceedSync").asLong() != 0)
					.put("IsNewFilterAvailable", !query(exchange).getOrDefault("anchor", "").equals(state.get("Anchor").asText()))
					.put("LastFailSyncTime", "/Date(0)/").put("LastSucceedSyncTime", "/Date(" + state.get("LastSucceedSync").asLong() + ")/");
			break;
		case "StartPatchSync":
			JsonNode license = state.get("License");
			if (license.isNull()) {
				answer.put("Status", 133);
			} else if (license.path("IsExpired").asBoolean()) {
				answer.put("Status", 132);
			} else if (state.get("Syncing").asBoolean()) {
				answer.put("Status", 2004);
			} else {
				state.put("Syncing", true);
			}
			break;
		case "StopPatchSync":
			if (!state.get("Syncing").asBoolean()) {
				answer.put("Status", 1307);
			} else {
				state.put("Syncing", false).put("LastSucceedSync", System.currentTimeMillis());
			}
			break;
		case "GetEulaInformation":
			ArrayNode eulas = JSON.createArrayNode();
			for (JsonNode update : body) {
				String updateId = update.path("updateID").asText();
				boolean known = updateId.matches("KB\\d+");
				eulas.addObject().put("UpdateId", updateId).put("RevisionNumber", update.path("revisionNumber").asInt())
						.put("EulaURL", known ? "https://127.0.0.1:" + port + "/eula/" + updateId + "/" + update.path("revisionNumber").asInt() : "")
						.put("ErrorCode", known ? 100000 : 404);
			}
			sendJson(exchange, 200, eulas);
			return;
		case "UpdateEulaStatus":
			((ArrayNode) state.get("EulaStatuses")).addAll((ArrayNode) body);
			sendJson(exchange, 200, true);
			return;
		default:
			if (!api.equals("RemoveOldPort")) {
				sendText(exchange, 404, "text/plain", "no such API: " + api);
				return;
			}
		}
		sendJson(exchange, 200, answer);
	}

	private ObjectNode syncConfig() {
		JsonNode filters = state.get("Filters");
		ObjectNode config = JSON.createObjectNode().put("Anchor", state.get("Anchor").asLong());
		for (String[] c : CATEGORIES) {
			config.withArray("Categories").addObject().put("CatID", c[0]).put("CatName", c[1]).put("IsSelected", selected(filters.path("Categories"), c[0]));
		}
		for (String[] l : LANGUAGES) {
			config.withArray("Languages").addObject().put("LangID", Integer.parseInt(l[0])).put("LangName", l[1]).put("IsSelected", selected(filters.path("Languages"), l[0]));
		}
		for (String[] p : PRODUCTS) {
			config.withArray("Products").addObject().put("ProdID", p[0]).put("ProdName", p[1]).put("ParentID", p[2])
					.put("ProdType", p[3]).put("IsSelected", selected(filters.path("Products"), p[0]));
		}
		return config;
	}

	private static boolean selected(JsonNode ids, String id) {
		for (JsonNode each : ids) {
			if (each.asText().equals(id)) {
				return true;
			}
		}
		return false;
	}

	private static boolean known(JsonNode ids, String[][] catalogue) {
		for (JsonNode id : ids) {
			boolean found = false;
			for (String[] entry : catalogue) {
				found |= entry[0].equals(id.asText());
			}
			if (!found) {
				return false;
			}
		}
		return true;
	}
}
