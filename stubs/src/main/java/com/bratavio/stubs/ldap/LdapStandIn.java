/*
 * Stand-in for the Active Directory domain controller that the AD settings test connects to
 * (/v1/activedir/userADTest: the domain name is the LDAP host, the user signs in as user@domain).
 * unboundid's in-memory directory on 127.0.0.1: its domain is "localhost:<port>", whose entry
 * is DC=localhost:<port>; a simple bind as user@domain is taken as a bind of the entry whose
 * userPrincipalName it is (as AD does), checked against its userPassword.
 * Settings (system property, else environment variable):
 *   ldap.standin.port / LDAP_STANDIN_PORT          port on 127.0.0.1, default 10389
 *   ldap.standin.users / LDAP_STANDIN_USERS        user=password,... default admin=secret
 */
package com.bratavio.stubs.ldap;

import static com.bratavio.stubs.StandInHttp.setting;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.listener.interceptor.InMemoryInterceptedSimpleBindRequest;
import com.unboundid.ldap.listener.interceptor.InMemoryOperationInterceptor;
import com.unboundid.ldap.sdk.Filter;
import com.unboundid.ldap.sdk.SearchResultEntry;
import com.unboundid.ldap.sdk.SearchScope;
import com.unboundid.ldap.sdk.SimpleBindRequest;

import java.net.InetAddress;
import java.net.ServerSocket;

public class LdapStandIn {

	public static void main(String[] args) throws Exception {
		InMemoryDirectoryServer server = start(Integer.parseInt(setting("ldap.standin.port", "10389")),
				setting("ldap.standin.users", "admin=secret").split(","));
		System.out.println("LDAP stand-in listening on 127.0.0.1:" + server.getListenPort() + ", domain " + domain(server));
		Thread.currentThread().join();
	}

	/** The domain name that the program is given for this directory. */
	public static String domain(InMemoryDirectoryServer server) {
		return "localhost:" + server.getListenPort();
	}

	/** Starts the directory on 127.0.0.1:port (0 picks a free port) with these user=password accounts. */
	public static InMemoryDirectoryServer start(int port, String... users) throws Exception {
		if (port == 0) {
			try (ServerSocket socket = new ServerSocket(0)) {
				port = socket.getLocalPort();
			}
		}
		String domain = "localhost:" + port, base = "DC=" + domain;
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(base);
		config.setSchema(null);
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getLoopbackAddress(), port, null));
		InMemoryDirectoryServer[] server = new InMemoryDirectoryServer[1];
		config.addInMemoryOperationInterceptor(new InMemoryOperationInterceptor() {
			@Override
			public void processSimpleBindRequest(InMemoryInterceptedSimpleBindRequest request) {
				SimpleBindRequest bind = request.getRequest();
				try {
					SearchResultEntry user = bind.getBindDN().contains("@") ? server[0].searchForEntry(base, SearchScope.SUB,
							Filter.createEqualityFilter("userPrincipalName", bind.getBindDN())) : null;
					if (user != null) {
						request.setRequest(new SimpleBindRequest(user.getDN(), bind.getPassword().getValue()));
					}
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}
		});
		server[0] = new InMemoryDirectoryServer(config);
		server[0].add("dn: " + base, "objectClass: domain", "dc: " + domain, "distinguishedName: " + base);
		for (String user : users) {
			String[] namePassword = user.split("=", 2);
			server[0].add("dn: CN=" + namePassword[0] + "," + base, "objectClass: person", "cn: " + namePassword[0], "sn: " + namePassword[0],
					"userPrincipalName: " + namePassword[0] + "@" + domain, "userPassword: " + namePassword[1]);
		}
		server[0].startListening();
		return server[0];
	}
}
