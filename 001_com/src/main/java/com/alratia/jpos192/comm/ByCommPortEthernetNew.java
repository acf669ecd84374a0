/*
 * Drives a printer over TCP using two kinds of connection to the host given as portName. A
 * long-lived channel to port 9100 carries print data. A short-lived channel to port 4000 is opened
 * for each status read and closed again. The constructor calls open, which must connect to 9100 or
 * throw, and only probes 4000. Writes go through writeData on the 9100 channel, with up to three
 * reconnecting attempts. Status reads store 240 or 0 in powerStatusData, which getPowerStatus
 * turns into 1 or 0 without any I/O of its own.
 */
package com.alratia.jpos192.comm;

import com.alratia.jpos.util.ByCommandSet;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.channels.AlreadyConnectedException;
import java.nio.channels.AsynchronousCloseException;
import java.nio.channels.ClosedByInterruptException;
import java.nio.channels.SocketChannel;
import java.nio.channels.UnresolvedAddressException;
import java.nio.channels.UnsupportedAddressTypeException;

public class ByCommPortEthernetNew extends ByCommPort implements ByICommPort {
	/**
	 * Channel to port 9100, kept open between writes and reused by writeToPort9100AndRead; after a
	 * failed reconnect it may be null or unconnected.
	 */
	SocketChannel outputSocket;
	/**
	 * Holds a port-4000 channel only during open's probe or a status read; each of those sets it
	 * back to null when done.
	 */
	SocketChannel inputSocket;
	/**
	 * 240 after a complete 4-byte status read, 0 after a failed status connection or a short read;
	 * it starts at 0, so nothing reads as powered until a status read succeeds.
	 */
	private int powerStatusData;

	/**
	 * 创建网口通讯对象并打开端口
	 * 
	 * @param portName
	 *            （IP）
	 * @param portSettings
	 * @throws BySharedPortException
	 */
	public ByCommPortEthernetNew(String portName, String portSettings) throws BySharedPortException {
		super(portName, portSettings);
		open();
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.alratia.jpos192.comm.ByICommPort#getPowerStatus()
	 */
	@Override
	public synchronized int getPowerStatus() throws BySharedPortException {
		// Answers from the value the last status read stored, so no network traffic happens here;
		// 240 gives 1 and 0 gives 0.
		int retPower = getPowerStatusData();
		if (retPower == 0) {
			setPowerStatus(false);
			return 0;
		}
		setPowerStatus(true);
		return 1;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.alratia.jpos192.comm.ByICommPort#writeToPort(byte[], int, int)
	 */
	@Override
	public synchronized boolean writeToPort(byte[] byteData, int length, int timeout) throws BySharedPortException {

		// Copies exactly length bytes before any I/O; a length above byteData.length throws
		// ArrayIndexOutOfBoundsException here.
		byte[] tmp = new byte[length];
		for (int i = 0; i < length; i++) {
			tmp[i] = byteData[i];
		}
		// Up to three attempts. A missing connection, one the printer has closed, or a failed write
		// triggers a reconnect before the next try.
		for (int i = 0; i < 3; i++) {
			// isConnected stays true after the printer closes its side, so peerOpen is the check
			// that catches that case before writing.
			if (outputSocket != null && outputSocket.isConnected() && peerOpen(outputSocket)) {
				if (writeData(outputSocket, tmp, length, timeout)) {
					return true;
				}
			}
			// Close and reconnect also run after the third failed attempt, so the next call starts
			// with a fresh channel or with none.
			writeSocketClose(outputSocket);
			reOpenPortForwrite(portName, 9100, 3000);
		}
		/*
		 * 重试后仍无连接时，通过上抛异常的方式告知上层打印失败
		 */
		if (outputSocket == null)
			throw new BySharedPortException("Could not connect", 3);
		/* 将 写入是否成功 的判断 交予 上层处理 */
		return false;

	}

	/**
	 * Replaces outputSocket with a new channel to portName; the argument named host carries the
	 * port number. It polls finishConnect for up to timeout milliseconds. Whatever this attempt
	 * leaves is stored: a connected channel, a closed one or null. Unless
	 * AlreadyConnectedException was caught, openPort3000 then runs and tries openPortForwrite once
	 * more when that channel is not connected. Connect errors are swallowed, so failure shows only
	 * in outputSocket.
	 */
	private void reOpenPortForwrite(String portName, int host, int timeout) {

		boolean alreadyConnectedFlag = false;
		InetSocketAddress inetSocketAddress = new InetSocketAddress(portName, host);
		SocketChannel socket = null;
		try {
			socket = SocketChannel.open();
			socket.configureBlocking(false);
			if (!socket.connect(inetSocketAddress)) {
				long tick = System.currentTimeMillis();
				long totulTick = tick + timeout;
				// Busy-waits without sleeping: with timeout 3000 it stops 3000 ms after the start,
				// or as soon as finishConnect reports the connection complete.
				while (totulTick > tick && !socket.finishConnect()) {
					tick = System.currentTimeMillis();
				}
			}
			if (!socket.isConnected()) {
				writeSocketClose(socket);
			}
		} catch (UnresolvedAddressException | UnsupportedAddressTypeException | SecurityException
				| ClosedByInterruptException e) {

		} catch (AsynchronousCloseException e) {

		} catch (AlreadyConnectedException e) {
			alreadyConnectedFlag = true;
			System.out.println("AlreadyConnectedException");
		} catch (IOException e) {

		}
		outputSocket = socket;
		if (!alreadyConnectedFlag) {
			openPort3000();
		}

	}

	/**
	 * 输出连接不可用时，关闭并重新连接 9100 端口
	 */
	private void openPort3000() {
		if (outputSocket == null || !outputSocket.isConnected()) {
			writeSocketClose(outputSocket);
			outputSocket = openPortForwrite(portName, 9100, 3000);
		}
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.alratia.jpos192.comm.ByICommPort#readFromPort()
	 */
	@Override
	public synchronized boolean readFromPort() throws BySharedPortException {
		// Each call opens a fresh channel to port 4000 and waits up to 3000 ms for it.
		inputSocket = readConnect(portName, 4000, 3000);
		// readData copies 4 bytes into this buffer, so the stored initial status must be at least
		// 4 bytes long.
		int length = getIniASBStatus().length;
		byte[] byteData = new byte[length];
		if (inputSocket != null) {
			try {
				if (!readData(inputSocket, byteData)) {
					readSocketClose(inputSocket);
					inputSocket = null;
					return false;
				}
			} catch (InterruptedException e) {
				readSocketClose(inputSocket);
				inputSocket = null;
				return false;
			}
			// parseData runs only after a full 4-byte read, and the channel is closed on every
			// path out of this method.
			parseData(byteData);
			readSocketClose(inputSocket);
			inputSocket = null;
			return true;
		} else {
			/* 连接读API失败 可以理解为 断电 ，设置电源连接的状态为不可用 */
			setPowerStatusData(0);
			return false;
		}
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.alratia.jpos192.comm.ByICommPort#close()
	 */
	@Override
	public synchronized void close() throws BySharedPortException {
		// Without an output channel this returns before looking at inputSocket; otherwise the
		// input channel is closed only if a read left one set.
		if (outputSocket == null) {
			return;
		}
		writeSocketClose(outputSocket);
		if (inputSocket == null) {
			return;
		}
		readSocketClose(inputSocket);
	}

	/**
	 * Returns the connected channel, or null on timeout or a failed (e.g. refused) connection.
	 */
	private SocketChannel openPortForwrite(String portName, int host, int timeout) {
		// Unlike reOpenPortForwrite, this returns the channel instead of storing it and never
		// returns an unconnected one. A timeout closes the channel with writeSocketClose, an
		// exception closes it with readSocketClose.
		SocketChannel socket = null;
		boolean connectResult = false;
		InetSocketAddress sa = new InetSocketAddress(portName, host);
		try {
			socket = SocketChannel.open();
			// In non-blocking mode connect returns at once, so the polling loop bounds the wait;
			// it also lets peerOpen's later read return 0 instead of waiting.
			socket.configureBlocking(false);
			connectResult = socket.connect(sa);
			if (!connectResult) {
				long tick = System.currentTimeMillis();
				long totulTick = tick + timeout;
				while (totulTick > tick && !socket.finishConnect()) {
					tick = System.currentTimeMillis();
				}
			}
			if (socket.isConnected()) {
				return socket;
			} else {
				writeSocketClose(socket);
				return null;
			}
		} catch (UnresolvedAddressException | UnsupportedAddressTypeException | SecurityException
				| ClosedByInterruptException e) {

		} catch (AlreadyConnectedException e) {

		} catch (IOException e) {
		}
		readSocketClose(socket);
		return null;
	}

	/**
	 * 在超时时间内建立连接，连接失败时返回 null
	 * 
	 * @param portName
	 * @param host
	 * @param timeout
	 * @return
	 */
	public SocketChannel readConnect(String portName, int host, int timeout) {
		// Follows the same connect-and-poll steps as openPortForwrite, with every exception type
		// caught and printed. The returned channel stays non-blocking, so readData and readData2
		// poll it with read against a deadline.
		SocketChannel socket = null;
		boolean connectResult = false;
		InetSocketAddress sa = new InetSocketAddress(portName, host);
		try {
			socket = SocketChannel.open();
			socket.configureBlocking(false);
			connectResult = socket.connect(sa);
			if (!connectResult) {
				long tick = System.currentTimeMillis();
				long totulTick = tick + timeout;
				while (totulTick > tick && !socket.finishConnect()) {
					tick = System.currentTimeMillis();
				}
			}
			if (socket.isConnected()) {
				return socket;
			} else {
				readSocketClose(socket);
				return null;
			}
		} catch (UnresolvedAddressException e) {
			System.out.println("UnresolvedAddressException");

		} catch (UnsupportedAddressTypeException e) {
			System.out.println("UnresolvedAddressException");

		} catch (SecurityException e) {
			System.out.println("UnresolvedAddressException");
		} catch (ClosedByInterruptException e) {
			System.out.println("UnresolvedAddressException");

		} catch (AsynchronousCloseException e) {
			System.out.println("UnresolvedAddressException");

		} catch (AlreadyConnectedException e) {
			System.out.println("UnresolvedAddressException");

		} catch (IOException e) {
			System.out.println("UnresolvedAddressException");

		}
		readSocketClose(socket);
		return null;
	}

	/**
	 * False once the printer has closed the connection: a write to it would still succeed here and
	 * the data be lost. A byte the printer sent unasked is dropped.
	 */
	private boolean peerOpen(SocketChannel socket) {
		try {
			// On a non-blocking channel, read returns -1 at end of stream, 0 when nothing is
			// waiting and 1 when a byte arrived, so only -1 or an I/O error counts as closed.
			return socket.read(ByteBuffer.allocate(1)) >= 0;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * 在超时时间内（至少 5000 毫秒）将数据写入 socket，全部写完返回 true
	 *
	 * @param socket
	 * @param byteData
	 * @param length
	 * @param timeout
	 * @return
	 */

	private boolean writeData(SocketChannel socket, byte[] byteData, int length, int timeout) {
		// The buffer is length bytes long; writing then loops without sleeping until the buffer is
		// drained or the deadline passes.
		ByteBuffer outputBuffer = ByteBuffer.allocate(length);
		outputBuffer.clear();
		outputBuffer.put(byteData, 0, Math.min(length, byteData.length));
		outputBuffer.rewind();
		try {
			long tick = System.currentTimeMillis();
			// Example: a timeout of 3000 becomes 5000, so writing may go on for 5 s; 8000 is kept
			// as given.
			if (timeout < 5000)
				timeout = 5000;
			long totulTick = tick + timeout;
			while (outputBuffer.hasRemaining()) {
				tick = System.currentTimeMillis();
				if (totulTick < tick) {
					break;
				}
				// A non-blocking write may take only part of the remaining bytes, or none, so it
				// repeats until nothing is left.
				socket.write(outputBuffer);
			}
			if (outputBuffer.hasRemaining()) {
				return false;
			} else {
				return true;
			}
		} catch (IOException e) {
			return false;
		}
	}

	/*
	 * 发送状态查询指令，并在 3000 毫秒内读取 4 字节状态
	 */
	private boolean readData(SocketChannel socket, byte[] buf) throws InterruptedException {
		// The query is written once with no retry, and a 100 ms pause comes before the first read.
		// An interrupt during that pause is only printed. One during the 100 ms sleeps of the read
		// loop propagates to the caller.
		long lengthRead = 0;
		// The query buffer holds 2 bytes, so ByCommandSet._1B_76 must fit in 2 bytes for the put
		// to succeed.
		ByteBuffer inputBuffer = ByteBuffer.allocate(2);
		byte[] data = ByCommandSet._1B_76;
		inputBuffer.clear();
		inputBuffer.put(data);
		inputBuffer.rewind();
		try {
			socket.write(inputBuffer);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		ByteBuffer readBuffer = ByteBuffer.allocate(4);
		try {
			long Time = System.currentTimeMillis();
			long totualTime = Time + 3000;
			while (totualTime > Time) {
				Time = System.currentTimeMillis();
				// Byte counts add up across reads, and the 4-byte buffer caps the total, so a
				// complete reply ends the loop at exactly 4.
				lengthRead += socket.read(readBuffer);
				if (lengthRead >= 4) {
					break;
				}
				Thread.sleep(100);
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		// Example: 3 bytes within 3 s store power data 0 and give false; 4 bytes store 240 and
		// copy them into buf.
		if (lengthRead < 4) {

			/* 读取状态失败 可以理解为 断电 ，设置电源连接的状态为不可用 */
			setPowerStatusData(0);
			return false;
		} else {
			setPowerStatusData(240);
		}
		readBuffer.flip();
		try {
			readBuffer.get(buf, 0, 4);
			return true;
		} catch (BufferUnderflowException e) {
			return false;
		}
	}

	/**
	 * Shuts down both directions before closing; if a shutdown throws, for instance on an
	 * unconnected channel, the channel is still closed. A null argument is ignored.
	 */
	private void writeSocketClose(SocketChannel socket) {
		if (socket == null)
			return;
		try {
			socket.socket().shutdownInput();
			socket.socket().shutdownOutput();
			socket.close();
		} catch (Exception e) {

			System.out.println("写Socket关闭发生例外");
			try {
				socket.close();
			} catch (IOException closeException) {
				// 关闭失败时无需进一步处理
			}
		}
		socket = null;
	}

	/**
	 * Closes without shutting down first; a failure is printed and otherwise ignored.
	 */
	private void readSocketClose(SocketChannel socket) {
		if (socket == null)
			return;
		try {
			socket.close();
		} catch (Exception e) {
			System.out.println("读Socket关闭发生例外");
		}
		socket = null;
	}

	public int getPowerStatusData() {
		return powerStatusData;
	}

	public void setPowerStatusData(int powerStatusData) {
		this.powerStatusData = powerStatusData;
	}

	/**
	 * Writes on the existing 9100 channel and then, only if every byte went out, reads exactly
	 * readLength bytes back on that channel within 3 s. It never reconnects. It returns false for
	 * null or empty data, a missing or unconnected channel, or a failed write or read.
	 */
	public synchronized boolean writeToPort9100AndRead(byte[] writeByte, int writeLength, int write_timeout, byte[] readByte,
			int readLength) {
		if (writeByte == null || writeByte.length == 0) {
			return false;
		}
		if (outputSocket == null)
			return false;
		boolean b = false;
		if (outputSocket.isConnected()) {
			b = writeData(outputSocket, writeByte, writeLength, write_timeout);
		}
		/** 写数据之后，接着尝试读取数据 */
		if (b) {
			try {
				b = readData2(outputSocket, readByte, readLength);
			} catch (InterruptedException e) {
				logger.error(e);
				return false;
			}
		}
		return b;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.alratia.jpos192.comm.ByICommPort#readFromPort2(byte[], int)
	 */
	@Override
	public synchronized boolean readFromPort2(byte[] byteData, int length) throws BySharedPortException {
		// Opens a new port-4000 channel per call; only a failed connection stores power data 0, as
		// readData2 never touches it.
		inputSocket = readConnect(portName, 4000, 3000);
		if (inputSocket != null) {
			boolean b = false;
			try {
				b = readData2(inputSocket, byteData, length);
			} catch (InterruptedException e) {
				logger.error(e);
				readSocketClose(inputSocket);
				inputSocket = null;
				return false;
			}
			readSocketClose(inputSocket);
			inputSocket = null;
			return b;
		} else {
			setPowerStatusData(0);
			return false;
		}

	}

	/**
	 * Polls read without pausing for up to 3 s, adding counts until length bytes have arrived. It
	 * sends nothing first, so it only gets bytes the printer sends on that channel. Example:
	 * length 3 with reads of 1, 0 and 2 bytes reaches 3 and copies them out.
	 */
	private boolean readData2(SocketChannel socket, byte[] byteData, int length) throws InterruptedException {
		ByteBuffer readBuffer;
		long lengthRead = 0;
		readBuffer = ByteBuffer.allocate(length);
		try {
			long Time = System.currentTimeMillis();
			long totualTime = Time + 3000;
			while (totualTime > Time) {
				Time = System.currentTimeMillis();
				lengthRead += socket.read(readBuffer);
				if (lengthRead < length) {
					continue;
				} else {
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		if (lengthRead < length) {
			return false;
		}
		readBuffer.flip();
		try {
			readBuffer.get(byteData, 0, length);
			return true;
		} catch (BufferUnderflowException e) {
			return false;
		}

	}

	@Override
	public boolean open() throws BySharedPortException {
		boolean result = false;
		// Port 9100 must connect within 3000 ms, or BySharedPortException code 3 is thrown before
		// initPrintStatus runs.
		outputSocket = openPortForwrite(portName, 9100, 3000);
		if (outputSocket == null) {
			throw new BySharedPortException("Could not connect", 3);
		}
		initPrintStatus();
		// Port 4000 is only probed, and the probe is closed at once. A false result means the
		// probe failed while the 9100 channel stays open.
		inputSocket = openPortForwrite(portName, 4000, 3000);
		if (inputSocket != null) {
			readSocketClose(inputSocket);
			inputSocket = null;
			result = true;
		}
		return result;
	}

	@Override
	public void setIniStatus(byte[] iniStatus) throws BySharedPortException {
		// Stores the status locally without I/O; its length sets the buffer size readFromPort
		// uses.
		setIniASBStatus(iniStatus);
	}
}
