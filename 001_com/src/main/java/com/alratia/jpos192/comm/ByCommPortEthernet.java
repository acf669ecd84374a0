/*
 * Talks to a device over TCP with NIO SocketChannels, opening a new connection for each operation
 * and closing it before returning. The constructor checks that the device answers on port 9100 and
 * throws if it does not; it also tries port 4000 but goes on whether or not that works.
 * writeToPort copies the caller's bytes, connects to 9100 and writes them within a timeout.
 * readFromPort connects to 4000, sends a two-byte request and reads four bytes back into the
 * caller's array. Each read records a status value in powerStatusData, and getPowerStatus later
 * reads that value.
 */
package com.alratia.jpos192.comm;

import com.alratia.jpos192.logger.JposLogger;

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
import java.util.ArrayList;
import java.util.List;

/**
 * 采用NIO通讯
 */
@Deprecated
public class ByCommPortEthernet extends ByCommPort implements ByICommPort {

	/** logger */
	static JposLogger logger = (JposLogger) JposLogger
			.getLogger(ByCommPortEthernet.class.getName());

	/** 写用Socket */
	SocketChannel outputSocket;

	/** 读用Socket */
	SocketChannel inputSocket;

	/** 电源状态 */
	private int powerStatusData;

	/**
	 * コンストラクタ
	 * 
	 * @param portName
	 *            ポート名称
	 * @param portSettings
	 *            ポート設定
	 * @exception BySharedPortException
	 *                エラー
	 */
	public ByCommPortEthernet(String portName, String portSettings)
			throws BySharedPortException {

		// The superclass keeps portName, and every later connection uses it as the host name or IP
		// address.
		super(portName, portSettings);
		List<Object> list = new ArrayList<Object>();
		list.add(portName);
		list.add(portSettings);
		// The argument list exists only for the logger's method-entry trace; the same pattern
		// repeats in most methods below.
		logger.methodBegin(list);

		// TODO portSettings当前未使用

		// 测试用
		outputSocket = writeConnect(portName, 9100, 3000);
		// Null means no connection was made within 3000 ms or connecting threw, so construction
		// fails with code 3 and no instance exists for an unreachable host.
		if (outputSocket == null) {
			logger.error("BySharedPortException.CAN_NOT_OPEN_DEVICE, "
					+ "Could not connect");
			throw new BySharedPortException("Could not connect", 3);
		} else {
			// 写模式的句柄进行关闭
			writeSocketClose(outputSocket);
			// The probe connection is not kept, and the field is reset so the first writeToPort
			// starts from a null socket.
			outputSocket = null;
		}

		// 测试读用
		inputSocket = writeConnect(portName, 4000, 3000);
		// Failing to reach port 4000 is not fatal; the constructor returns normally and reads will
		// then fail one at a time.
		if (inputSocket == null) {
			// 连接不上的场合
			logger.methodEnd();
			return;
		} else {
			// The read probe is closed at once, like the write probe.
			readSocketClose(inputSocket);
			inputSocket = null;
		}

		// 通常句柄的生成的socket这里不生成
		logger.methodEnd();
	}

	/**
	 * 获取逻辑电源状态
	 * 
	 * @return 始终为0x00
	 * @exception BySharedPortException
	 *                エラー
	 */
	public synchronized int getPowerStatus() throws BySharedPortException {

		// powerStatusData is 0x00 after a failed connect or short read and 0xf0 after a full
		// four-byte read. Zero passes false to setPowerStatus and any other value passes true.
		// Both branches return 0x00, so the result is in the inherited power flag, not the return
		// value.
		int retPower = getPowerStatusData();
		if (retPower == 0x00) {
			// 获取电源状态为OFF时设OFF并返回
			setPowerStatus(false);
			return 0x00;
		} else {
			// 获取电源状态为ON时设ON并返回
			setPowerStatus(true);
			return 0x00;
		}
	}

	/**
	 * 写入数据
	 * 
	 * @param byteData
	 *            写入データへの参照
	 * @param length
	 *            写入结束（写入データの長さ）
	 * @param timeout
	 *            写入时间
	 * @return 操作结果
	 * @exception BySharedPortException
	 *                エラー
	 */
	public synchronized boolean writeToPort(byte[] byteData, int length,
			int timeout) throws BySharedPortException {

		List<Object> list = new ArrayList<Object>();
		list.add(byteData);
		list.add(length);
		list.add(timeout);
		logger.methodBegin(list);

		// 写入数据格纳用
		byte[] tmp = new byte[length];

		// Copies exactly length bytes. If length exceeds byteData.length this throws
		// ArrayIndexOutOfBoundsException. If length is 0 the copy is empty, and writeData still
		// connects and returns true.
		for (int i = 0; i < length; i++) {
			tmp[i] = byteData[i];
		}

		// 写入OpenSocket
		outputSocket = writeConnect(portName, 9100, 3000);

		// 写入SOCKET初始化错误的场合
		if (outputSocket == null) {
			// The 3000 ms here bounds only the connect; the caller's timeout bounds the write
			// itself.
			logger.error("BySharedPortException.CAN_NOT_OPEN_DEVICE, "
					+ "Could not connect");
			throw new BySharedPortException("Could not connect", 3);
		}

		// The socket is closed and the field nulled on both the failure and success paths, so no
		// connection stays open between calls.
		if (!writeData(outputSocket, tmp, length, timeout)) {
			// 写数据发生错误的场合
			// Socket关闭
			writeSocketClose(outputSocket);
			outputSocket = null;
			logger.methodEnd(false);
			return false;
		}

		// Socket关闭
		writeSocketClose(outputSocket);
		outputSocket = null;
		logger.methodEnd(true);
		return true;
	}

	/**
	 * 读取数据
	 * 
	 * @param byteData
	 *            读取数据存储区域
	 * @param length
	 *            读取数据长度
	 * @return 电源状态和错误详细
	 * @exception BySharedPortException
	 *                エラー
	 */
	public synchronized boolean readFromPort(byte[] byteData, int length)
			throws BySharedPortException {

		// 读取OpenSocket
		inputSocket = readConnect(portName, 4000, 3000);

		// 读社Socket初始化异常
		if (inputSocket == null) {
			// A failed connect records status 0x00, so a later getPowerStatus reports power off.
			setPowerStatusData(0x00);
			return false;
		}

		// 读取数据
		try {
			// readData fills byteData and sets powerStatusData; parseData then runs only on a full
			// read.
			if (!readData(inputSocket, byteData)) {
				// 读数据发生错误
				// 读用Socket关闭
				readSocketClose(inputSocket);
				inputSocket = null;
				return false;
			}
		} catch (InterruptedException e) {
			// Thread.sleep inside readData's read loop is where this exception comes from.
			logger.error("InterruptedException: " + e);
			// 读用Socket关闭
			readSocketClose(inputSocket);
			inputSocket = null;
			return false;
		}

		// 分析数据
		parseData(byteData);

		// 读用Socket关闭
		readSocketClose(inputSocket);
		// As with writes, the read connection is closed after every call.
		inputSocket = null;
		return true;

	}

	/**
	 * 关闭端口
	 * 
	 * @exception BySharedPortException
	 *                エラー
	 */
	public synchronized void close() throws BySharedPortException {
		// Closes only sockets still held in the fields.
		logger.methodBegin(null);

		// Socket关闭
		if (outputSocket == null) {
			// 写用OPEN初始化异常
			logger.methodEnd();
			// After normal operations both fields are already null, so the method returns here
			// without closing anything.
			return;
		}
		writeSocketClose(outputSocket);
		if (inputSocket == null) {
			// 读用OPEN初始化异常
			logger.methodEnd();
			return;
		}
		readSocketClose(inputSocket);
		logger.methodEnd();
	}

	/**
	 * 客户端建立socket连接
	 * 
	 * @param hostName
	 *            服务器名称
	 *            <DL>
	 *            <DT>IPアドレス</DT>
	 *            <DD>XXX.XXX.XXX.XXX形式のIPアドレスを設定します</DD>
	 *            <DT>ホスト名</DT>
	 *            <DD>コントロールパネル->ネットワークの接続で設定したホスト名 . WORKGROUP等を設定します</DD>
	 *            </DL>
	 * @param host
	 *            服务器端口
	 * @param timeout
	 *            链接时间
	 * @return socket对象Socket连接，客户端建立失败的场合null
	 */
	private SocketChannel writeConnect(String hostName, int host, int timeout) {

		List<Object> list = new ArrayList<Object>();
		list.add(hostName);
		list.add(host);
		list.add(timeout);
		logger.methodBegin(list);

		SocketChannel socket = null;
		boolean connectResult = false;
		// The host name is resolved here. An unresolvable name makes connect throw
		// UnresolvedAddressException, and a port outside 0 to 65535 throws
		// IllegalArgumentException before the try block.
		InetSocketAddress sa = new InetSocketAddress(hostName, host);

		try {
			// Socket Open
			socket = SocketChannel.open();

			// 非阻塞模式
			socket.configureBlocking(false);

			// Socket连接
			connectResult = socket.connect(sa);

			// A non-blocking connect returns true only when the connection completes at once.
			// Otherwise finishConnect is polled until the deadline. For example, timeout 3000 at
			// start time T gives a deadline of T+3000.
			if (!connectResult) {
				// 连接指令已发送
				long tick = System.currentTimeMillis();
				long totulTick = tick + timeout;

				// The loop polls without sleeping. A refused connection makes finishConnect throw
				// IOException, which is caught below.
				while (totulTick > tick && !socket.finishConnect()) {
					// 现实连接等待中并还没超时
					tick = System.currentTimeMillis();
				}
			}

			// 到达此处为正常通讯
			if (!socket.isConnected()) {
				// 连接异常
				writeSocketClose(socket);
				// The socket field is set to null before logging, so the logged result is null.
				socket = null;
				logger.methodEnd(socket);
				return socket;
			}

		} catch (UnresolvedAddressException e) {
			// 地址解析异常(客户端指定的服务器名称无效)
			logger.error("UnresolvedAddressException: " + e);
			// Each catch logs and falls through, so the channel may be open but unconnected; the
			// check after the try closes it.
			System.out.println("UnresolvedAddressException");
		} catch (UnsupportedAddressTypeException e) {
			// 地址解析异常(客户端指定的服务器名称无效)
			logger.error("UnsupportedAddressTypeException: " + e);
			System.out.println("UnresolvedAddressException");
		} catch (SecurityException e) {
			// 安全设置异常
			logger.error("SecurityException: " + e);
			System.out.println("UnresolvedAddressException");
		} catch (ClosedByInterruptException e) {
			// 写入操作被中断时
			logger.error("ClosedByInterruptException: " + e);
			System.out.println("UnresolvedAddressException");
		} catch (AsynchronousCloseException e) {
			// 写入操作被中断时
			logger.error("AsynchronousCloseException: " + e);
			System.out.println("UnresolvedAddressException");
		} catch (AlreadyConnectedException e) {
			// 在连接状态下再连接时
			logger.error("AlreadyConnectedException: " + e);
			System.out.println("UnresolvedAddressException");
		} catch (IOException e) {
			// IO异常(Socket连接错误)
			logger.error("IOException: " + e);
			System.out.println("UnresolvedAddressException");
		}
		// This check also covers the exception paths. Any channel returned is connected and still
		// non-blocking.
		if (socket != null && !socket.isConnected()) {
			writeSocketClose(socket);
			socket = null;
		}
		logger.methodEnd(socket);
		return socket;
	}

	/**
	 * 读用Socket连接
	 * 
	 * @param hostName
	 *            服务器名称
	 *            <DL>
	 *            <DT>IPアドレス</DT>
	 *            <DD>XXX.XXX.XXX.XXX形式のIPアドレスを設定します</DD>
	 *            <DT>ホスト名</DT>
	 *            <DD>コントロールパネル->ネットワークの接続で設定したホスト名 . WORKGROUP等を設定します</DD>
	 *            </DL>
	 * @param host
	 *            端口
	 * @param timeout
	 *            Socket连接時間
	 * @return socket对象Socket连接，客户端建立失败的场合null
	 */
	public SocketChannel readConnect(String hostName, int host, int timeout) {
		// Same steps as writeConnect, but cleanup goes through readSocketClose. Unlike
		// writeConnect it is public.
		List<Object> list = new ArrayList<Object>();
		list.add(hostName);
		list.add(host);
		list.add(timeout);
		logger.methodBegin(list);

		SocketChannel socket = null;
		boolean connectResult = false;
		InetSocketAddress sa = new InetSocketAddress(hostName, host);

		try {
			// Socket Open
			socket = SocketChannel.open();

			// 非阻塞模式
			socket.configureBlocking(false);

			// Socket连接
			connectResult = socket.connect(sa);

			// Same polling as writeConnect: it waits until connected or until timeout milliseconds
			// pass.
			if (!connectResult) {
				// 连接指令已发送
				long tick = System.currentTimeMillis();
				long totulTick = tick + timeout;

				while (totulTick > tick && !socket.finishConnect()) {
					// 现实连接等待中并还没超时
					tick = System.currentTimeMillis();
				}
			}

			// 到达此处为正常通讯
			if (!socket.isConnected()) {
				// 连接异常
				readSocketClose(socket);
				socket = null;
				logger.methodEnd(socket);
				return socket;
			}

		} catch (UnresolvedAddressException e) {
			// 地址解析异常(客户端指定的服务器名称无效)
			logger.error("UnresolvedAddressException: " + e);
			System.out.println("UnresolvedAddressException");
		} catch (UnsupportedAddressTypeException e) {
			// 地址解析异常(客户端指定的服务器名称无效)
			logger.error("UnsupportedAddressTypeException: " + e);
			System.out.println("UnresolvedAddressException");
		} catch (SecurityException e) {
			// 安全设置异常
			logger.error("SecurityException: " + e);
			System.out.println("UnresolvedAddressException");
		} catch (ClosedByInterruptException e) {
			// 写入操作被中断时
			logger.error("ClosedByInterruptException: " + e);
			System.out.println("UnresolvedAddressException");
		} catch (AsynchronousCloseException e) {
			// 写入操作被中断时
			logger.error("AsynchronousCloseException: " + e);
			System.out.println("UnresolvedAddressException");
		} catch (AlreadyConnectedException e) {
			// 在连接状态下再连接时
			logger.error("AlreadyConnectedException: " + e);
			System.out.println("UnresolvedAddressException");
		} catch (IOException e) {
			// IO异常(Socket连接错误)
			logger.error("IOException: " + e);
			System.out.println("UnresolvedAddressException");
		}
		// A channel left unconnected after an exception is closed here, and the method returns
		// null.
		if (socket != null && !socket.isConnected()) {
			readSocketClose(socket);
			socket = null;
		}
		logger.methodEnd(socket);
		return socket;
	}

	/**
	 * 发送数据
	 * 
	 * @param socket
	 *            NIO用Socket链接对象
	 * @param byteData
	 *            写入的数据
	 * @param length
	 *            写入的数据长度
	 * @param timeout
	 *            写入时间
	 * @return 发送控制代码返回(true:成功 false:失败)
	 */
	private boolean writeData(SocketChannel socket, byte[] byteData,
			int length, int timeout) {

		List<Object> list = new ArrayList<Object>();
		list.add(socket);
		list.add(byteData);
		list.add(length);
		list.add(timeout);
		logger.methodBegin(list);

		// The buffer holds exactly length bytes. put of a longer array would throw
		// BufferOverflowException, which is why writeToPort passes a copy of exact length. rewind
		// moves the position back to 0 and keeps the limit at length.
		ByteBuffer outputBuffer = ByteBuffer.allocate(length);

		// 置换写模式缓冲
		outputBuffer.clear();

		// 格纳发送数据到部缓冲
		outputBuffer.put(byteData);

		// 位置还原为起始位置
		outputBuffer.rewind();

		try {

			// 写入数据
			long tick = System.currentTimeMillis();
			long totulTick = tick + timeout;

			// On a non-blocking channel a write may send only part of the bytes, or none. The loop
			// retries until the buffer is empty or the deadline passes. For example, with timeout
			// 500 and 10 bytes still pending at T+501, the loop breaks.
			while (outputBuffer.hasRemaining()) {
				// 循环写入数据尚未写完并还没超时则继续写入数据
				tick = System.currentTimeMillis();
				if (totulTick < tick)
					break;
				socket.write(outputBuffer);
			}

			// Bytes still left after the loop mean the time ran out, and the result is false.
			if (outputBuffer.hasRemaining()) {
				// 超时并异常断开
				logger.methodEnd(false);
				return false;
			}
		} catch (IOException e) {
			// IO异常
			logger.error("IOException: " + e);
			e.printStackTrace();
			logger.methodEnd(false);
			return false;
		}
		logger.methodEnd(true);
		return true;
	}

	/**
	 * DEVICE读取数据
	 * 
	 * @param socket
	 *            NIO用Socket链接对象
	 * @param byteData
	 *            存储数据的数组
	 * @return 取得成功情况(true:成功;false:失败)
	 */
	private boolean readData(SocketChannel socket, byte[] byteData)
			throws InterruptedException {

		List<Object> list = new ArrayList<Object>();
		list.add(socket);
		list.add(byteData);
		logger.methodBegin(list);

		// Holds the running total of bytes read across the polling loop.
		long lengthRead = 0;
		// 输出流串输出共通
		ByteBuffer inputBuffer = ByteBuffer.allocate(2);

		// 数据格纳用
		byte[] data = new byte[2];
		// Two fixed request bytes are sent before any reply is read.
		data[0] = 0x1B;
		data[1] = 0x76;

		// 置换读模式缓冲
		inputBuffer.clear();

		// 格纳读指令到部缓冲缓冲
		inputBuffer.put(data);

		// 位置还原为起始位置
		inputBuffer.rewind();

		// A single write on the non-blocking channel; the method does not check how many of the
		// two bytes it sent.
		try {

			// 写入读指令
			socket.write(inputBuffer);
		} catch (IOException e) {
			// IO异常
			logger.error("IOException: " + e);
			e.printStackTrace();
			logger.methodEnd(false);
			return false;
		}

		// 写入读指令后先等待100毫秒
		try {
			// Waits 100 ms so the device has time to reply. An interrupt here is only logged.
			Thread.sleep(100);
		} catch (InterruptedException e) {
			logger.error("InterruptedException: " + e);
			e.printStackTrace();
		}

		// 读数据时先申请4个byte
		ByteBuffer readBuffer = ByteBuffer.allocate(4);

		// 读数据

		try {
			// The read loop polls for up to 3000 ms, sleeping 100 ms between reads, which gives
			// about 30 tries. An interrupt during this sleep propagates to readFromPort.
			long Time = System.currentTimeMillis();
			long totualTime = Time + 3000;

			while (totualTime > Time) {
				// 循环读数据尚未读完并还没超时则继续读取数据
				Time = System.currentTimeMillis();
				lengthRead += socket.read(readBuffer);
				// The buffer's capacity is 4, so a full buffer ends the loop with exactly 4 bytes.
				if (lengthRead >= 4)
					break;
				Thread.sleep(100);
			}
		} catch (IOException e) {
			logger.error("IOException: " + e);
			e.printStackTrace();
			logger.methodEnd(false);
			return false;
		}

		// A short reply records status 0x00, the same as a failed connect.
		if (lengthRead < 4) {
			// 指定数据取不到的场合
			setPowerStatusData(0x00);
			logger.methodEnd(false);
			return false;
		}

		// 设置读标志
		setPowerStatusData(0xf0);

		// 缓冲转换为读出模式
		readBuffer.flip();

		// Before this step a full reply records 0xf0 and flip makes the four bytes readable. This
		// get copies them into byteData[0..3]. A byteData shorter than 4 throws
		// IndexOutOfBoundsException, which is not caught here.
		try {
			// 读出
			readBuffer.get(byteData, 0, 4);
		} catch (BufferUnderflowException e) {
			logger.error("BufferUnderflowException: " + e);
			logger.methodEnd(false);
			return false;
		}

		logger.methodEnd(true);
		return true;
	}

	/**
	 * 写用Socket关闭
	 * 
	 * @param socket
	 *            メソッド名呼び出し用引数
	 */
	private void writeSocketClose(SocketChannel socket) {

		List<Object> list = new ArrayList<Object>();
		list.add(socket);
		logger.methodBegin(list);

		// A null argument is accepted and only logged.
		if (socket == null) {
			// 已经是关闭状态的话则不关闭
			logger.methodEnd();
			return;
		}

		// Close errors are logged and swallowed, so callers can continue their cleanup or return.
		try {
			socket.close();
		} catch (Exception e) {
			logger.error("写Socket关闭发生例外" + e);
			System.out.println("写Socket关闭发生例外");
		}
		socket = null;
		logger.methodEnd();
	}

	/**
	 * 读用Socket关闭
	 * 
	 * @param socket
	 *            メソッド名呼び出し用引数
	 */
	private void readSocketClose(SocketChannel socket) {

		List<Object> list = new ArrayList<Object>();
		list.add(socket);
		logger.methodBegin(list);

		if (socket == null) {
			// 已经是关闭状态的话则不关闭
			logger.methodEnd();
			return;
		}

		try {
			socket.close();
		} catch (Exception e) {
			logger.error("读Socket关闭发生例外" + e);
			System.out.println("读Socket关闭发生例外");
		}
		socket = null;
		logger.methodEnd();
	}

	/**
	 * 电源状态get
	 * 
	 * @return 电源状态
	 */
	public int getPowerStatusData() {
		// This getter does no I/O; it reports what the last read attempt recorded.
		logger.methodBegin(null);
		logger.methodEnd(powerStatusData);
		return this.powerStatusData;
	}

	/**
	 * 电源状态set
	 * 
	 * @param powerStatusData
	 *            电源状态
	 */
	public void setPowerStatusData(int powerStatusData) {
		List<Object> list = new ArrayList<Object>();
		list.add(powerStatusData);
		logger.methodBegin(list);
		// Callers in this class store 0x00 for no or short data and 0xf0 for a full read.
		this.powerStatusData = powerStatusData;
		logger.methodEnd();
	}

    /**
     * Returns false without doing any I/O.
     */
    @Override
    public boolean readFromPort2(byte[] byteData, int length) throws BySharedPortException {

        return false;
    }

    /**
     * Returns false and opens nothing; connections are made inside each write and read call.
     */
    @Override
    public boolean open() throws BySharedPortException {

        return false;
    }

    /**
     * Does nothing; the flag is ignored.
     */
    @Override
    public void setFlagUpdateFirmwareJni(boolean flagUpdateFirmware)
            throws BySharedPortException {

    }

    /**
     * Also ignores its flag.
     */
    @Override
    public void setFlagUpdateFirmware(boolean flagUpdateFirmware)
            throws BySharedPortException {

    }

    /**
     * Ignores the given status bytes and stores nothing.
     */
    @Override
    public void setIniStatus(byte[] iniStatus) throws BySharedPortException 
    {

    }

	/**
	 * Returns false without reading; only the two-argument readFromPort does real I/O.
	 */
	@Override
	public boolean readFromPort() throws BySharedPortException 
	{
		return false;
	}

}
