/*
 * Stand-in for the SIEM's syslog receiver that SIEM integration sends endpoint events to
 * (/v1/siemintegration: simIpAddrs, simPrtno, simProtcol UDP or TCP). Listens on 127.0.0.1 for UDP
 * datagrams and for TCP connections on the same port number, keeps each message that arrives (a
 * datagram, or a line of a TCP stream) in order with the transport it came by, and prints it.
 * Settings (system property, else environment variable):
 *   syslog.standin.port / SYSLOG_STANDIN_PORT   port on 127.0.0.1, default 9514
 */
package com.bratavio.stubs.syslog;

import static com.bratavio.stubs.StandInHttp.setting;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SyslogStandIn {

	private final List<String> received = Collections.synchronizedList(new ArrayList<>());
	private final DatagramSocket udp;
	private final ServerSocket tcp;

	public static void main(String[] args) throws IOException, InterruptedException {
		SyslogStandIn syslog = start(Integer.parseInt(setting("syslog.standin.port", "9514")));
		System.out.println("Syslog stand-in listening on UDP and TCP 127.0.0.1:" + syslog.port());
		Thread.currentThread().join();
	}

	/** Starts the stand-in on 127.0.0.1:port (0 picks a free port, see port()). */
	public static SyslogStandIn start(int port) throws IOException {
		return new SyslogStandIn(port);
	}

	private SyslogStandIn(int port) throws IOException {
		InetAddress loopback = InetAddress.getLoopbackAddress();
		tcp = new ServerSocket();
		tcp.bind(new InetSocketAddress(loopback, port));
		udp = new DatagramSocket(new InetSocketAddress(loopback, tcp.getLocalPort()));
		daemon(this::readUdp);
		daemon(this::acceptTcp);
	}

	public int port() {
		return tcp.getLocalPort();
	}

	/** The messages kept so far, each as "UDP message" or "TCP message". */
	public List<String> received() {
		synchronized (received) {
			return new ArrayList<>(received);
		}
	}

	public void stop() throws IOException {
		udp.close();
		tcp.close();
	}

	private void keep(String transport, String message) {
		received.add(transport + " " + message);
		System.out.println("syslog " + transport + ": " + message);
	}

	private void readUdp() {
		byte[] buffer = new byte[65535];
		while (!udp.isClosed()) {
			DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
			try {
				udp.receive(packet);
				keep("UDP", new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8).trim());
			} catch (IOException e) {
				return;
			}
		}
	}

	private void acceptTcp() {
		while (!tcp.isClosed()) {
			try {
				Socket socket = tcp.accept();
				daemon(() -> readTcp(socket));
			} catch (IOException e) {
				return;
			}
		}
	}

	private void readTcp(Socket socket) {
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
			// TCP messages are split only at line breaks. The octet-counted framing of RFC 6587 is
			// not parsed, so its length prefix stays in the kept message, and frames sent without
			// a newline run together into one message.
			for (String line; (line = reader.readLine()) != null;) {
				if (!line.isBlank()) {
					keep("TCP", line.trim());
				}
			}
		} catch (IOException e) {
			// the sender closed the connection
		}
	}

	private static void daemon(Runnable task) {
		Thread thread = new Thread(task, "syslog-standin");
		thread.setDaemon(true);
		thread.start();
	}
}
