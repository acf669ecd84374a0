/*
 * Stand-in for the receipt printer (a device), not a printer: speaks only what this project's code
 * sends through ByCommPortEthernetNew (SOCKET:<host>). TCP 9100 records every byte except the firmware
 * query 1D 99 42 45 92 9A 35 (FirmwareUtil), answered with 26 bytes, version text from offset 17.
 * TCP 4000 answers 1B 76 with the 4 status bytes of ByCommPort.parseData4, then closes. Power off:
 * both ports accept and close at once (a refused status connection is not read as power off).
 */
package standin;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

public class StandInPrinter {
	static final byte[] FIRMWARE_QUERY = { 0x1D, (byte) 0x99, 0x42, 0x45, (byte) 0x92, (byte) 0x9A, 0x35 };
	static final byte[] STATUS_QUERY = { 0x1B, 0x76 };

	private ServerSocket printPort, statusPort;
	private Thread[] listeners;
	private final Set<Socket> connections = Collections.synchronizedSet(new HashSet<Socket>());
	private final ByteArrayOutputStream data = new ByteArrayOutputStream();
	private volatile boolean coverOpen, drawerOpen, powerOn = true;
	private volatile String paper = "ok", firmware = "1.000";
	// Set by main only: hex lines to stdout and the raw record file.
	private PrintStream log;
	private OutputStream recordFile;

	public static StandInPrinter start(String host) throws IOException {
		StandInPrinter printer = new StandInPrinter();
		printer.printPort = new ServerSocket(9100, 50, InetAddress.getByName(host));
		try {
			printer.statusPort = new ServerSocket(4000, 50, InetAddress.getByName(host));
		} catch (IOException e) {
			printer.close(printer.printPort);
			throw e;
		}
		printer.listeners = new Thread[] { daemon(() -> printer.serve(printer.printPort)),
				daemon(() -> printer.serve(printer.statusPort)) };
		return printer;
	}

	private static Thread daemon(Runnable r) {
		Thread t = new Thread(r, "stand-in printer");
		t.setDaemon(true);
		t.start();
		return t;
	}

	private void serve(ServerSocket server) {
		try {
			while (true) {
				Socket socket = server.accept();
				connections.add(socket);
				daemon(() -> {
					try {
						answer(socket, server == printPort);
					} catch (IOException e) { // connection dropped by either side
					} finally {
						close(socket);
					}
				});
			}
		} catch (IOException e) { // server socket closed
		}
	}

	// 9100: records the data and answers firmware queries. 4000: answers 1B 76, then closes.
	private void answer(Socket socket, boolean print) throws IOException {
		byte[] buffer = new byte[4096];
		for (int n; powerOn && (n = socket.getInputStream().read(buffer)) > 0;) {
			if (!print) {
				if (indexOf(buffer, n, STATUS_QUERY, 0) >= 0) {
					socket.getOutputStream().write(status());
					return;
				}
				continue;
			}
			int from = 0;
			for (int i; (i = indexOf(buffer, n, FIRMWARE_QUERY, from)) >= 0; from = i + FIRMWARE_QUERY.length) {
				record(buffer, from, i);
				byte[] reply = new byte[26];
				byte[] text = firmware.getBytes(StandardCharsets.US_ASCII);
				System.arraycopy(text, 0, reply, 17, Math.min(text.length, reply.length - 17));
				socket.getOutputStream().write(reply);
				if (log != null) {
					log.println("9100 firmware query -> " + hex(reply, 0, reply.length));
				}
			}
			record(buffer, from, n);
		}
	}

	private byte[] status() {
		int paperBits = paper.equals("near") ? 0x03 : paper.equals("empty") ? 0x0C : 0;
		return new byte[] { (byte) (0x10 | (coverOpen ? 0x20 : 0) | (drawerOpen ? 0 : 0x04)), 0, (byte) paperBits, 0 };
	}

	private void record(byte[] b, int from, int to) throws IOException {
		synchronized (data) {
			if (from == to) {
				return;
			}
			data.write(b, from, to - from);
			data.notifyAll();
			if (log != null) {
				log.println("9100 <- " + hex(b, from, to));
			}
			if (recordFile != null) {
				recordFile.write(b, from, to - from);
				recordFile.flush();
			}
		}
	}

	// ISO-8859-1 maps each byte to one char, so this string search is a byte search.
	private static int indexOf(byte[] b, int end, byte[] part, int from) {
		String s = new String(b, 0, end, StandardCharsets.ISO_8859_1);
		return s.indexOf(new String(part, StandardCharsets.ISO_8859_1), from);
	}

	private static String hex(byte[] b, int from, int to) {
		return HexFormat.ofDelimiter(" ").withUpperCase().formatHex(b, from, to);
	}

	/** All bytes received on 9100 so far, firmware queries excluded. */
	public byte[] received() {
		synchronized (data) {
			return data.toByteArray();
		}
	}

	public void clear() {
		synchronized (data) {
			data.reset();
		}
	}

	/** Waits until the received data contains bytes; false when millis pass without it. */
	public boolean waitFor(byte[] bytes, long millis) {
		long end = System.currentTimeMillis() + millis;
		synchronized (data) {
			while (indexOf(data.toByteArray(), data.size(), bytes, 0) < 0) {
				long left = end - System.currentTimeMillis();
				if (left <= 0) {
					return false;
				}
				try {
					data.wait(left);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					return false;
				}
			}
			return true;
		}
	}

	public void setCoverOpen(boolean open) {
		coverOpen = open;
	}

	/** "ok", "near" or "empty". */
	public void setPaper(String state) {
		if (!List.of("ok", "near", "empty").contains(state)) {
			throw new IllegalArgumentException("paper " + state);
		}
		paper = state;
	}

	public void setDrawerOpen(boolean open) {
		drawerOpen = open;
	}

	/** Off drops the open connections; until on again, new ones are closed unanswered. */
	public void setPower(boolean on) {
		powerOn = on;
		if (!on) {
			dropConnections();
		}
	}

	/** Version text put at offset 17 of the firmware reply, e.g. "1.234" (read as 1234). */
	public void setFirmware(String version) {
		firmware = version;
	}

	/**
	 * Stops listening and drops the connections; returns once both ports can be bound again (a
	 * listening socket is released when its accept ends).
	 */
	public void close() {
		close(printPort);
		close(statusPort);
		dropConnections();
		for (Thread listener : listeners) {
			try {
				listener.join(2000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	private void dropConnections() {
		for (Socket socket : connections.toArray(new Socket[0])) {
			close(socket);
		}
	}

	private void close(Closeable c) {
		try {
			c.close();
		} catch (IOException e) { // already closed
		}
		connections.remove(c);
	}

	/** args: host [recordFile]. Commands on stdin; at the end of stdin it serves until killed. */
	public static void main(String[] args) throws Exception {
		StandInPrinter printer = start(args[0]);
		printer.log = System.out;
		printer.recordFile = args.length > 1 ? new FileOutputStream(args[1], true) : null;
		System.out.println("listening on " + args[0] + " 9100 and 4000, status " + hex(printer.status(), 0, 4));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			String[] w = line.trim().split("\\s+");
			String v = w.length > 1 ? w[1] : "";
			try {
				switch (w[0]) {
				case "cover": printer.setCoverOpen(v.equals("open")); break;
				case "paper": printer.setPaper(v); break;
				case "drawer": printer.setDrawerOpen(v.equals("open")); break;
				case "power": printer.setPower(v.equals("on")); break;
				case "firmware": printer.setFirmware(v); break;
				case "quit": printer.close(); return;
				default: throw new IllegalArgumentException(line);
				}
			} catch (IllegalArgumentException e) {
				System.out.println("? " + e.getMessage());
				continue;
			}
			System.out.println("status " + hex(printer.status(), 0, 4) + (printer.powerOn ? "" : " (power off)")
					+ ", firmware " + printer.firmware);
		}
		Thread.currentThread().join();
	}
}
