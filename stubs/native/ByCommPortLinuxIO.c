/*
 * Stand-in for the vendor's native port libraries ByCommPortLinuxUSBIO, ByCommPortLinuxSerialIO and
 * ByCommPortLinuxParallelIO: not a driver, it touches no device. It serves only the native methods of
 * comm/ByCommPortLinux{USB,Serial,Parallel} (built once per class, -DPORT=USB|Serial|Parallel) and
 * relays every port to the stand-in printer (stubs/java/standin/StandInPrinter) at the address in the
 * system property bycomm.standin.host (127.x only, default 127.0.0.1): print data and the firmware
 * reply on TCP 9100, status 1B 76 -> 4 bytes on TCP 4000 (a failed status read is power off).
 * A USB port whose portSettings are a USB id (digits, as SearchUSB and AddPrinter give) opens only when
 * the id equals the system property bycomm.standin.usbid; other settings (the logo store's "ns") take
 * the one stand-in printer.
 */
#include <jni.h>
#include <arpa/inet.h>
#include <errno.h>
#include <pthread.h>
#include <stdio.h>
#include <string.h>
#include <sys/socket.h>
#include <sys/time.h>
#include <unistd.h>

#define CAT(a, b) a##b
#define XCAT(a, b) CAT(a, b)
#define JNI(m) JNICALL XCAT(XCAT(XCAT(Java_com_alratia_jpos192_comm_ByCommPortLinux, PORT), _), m)

/* One open port per port name: the Java side never sets portIndex, so the name tells ports apart. */
static struct port { char name[64], host[64]; int fd, power; } ports[8];
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static void text(JNIEnv *env, jstring s, char *buf, size_t n) {
	const char *c = s ? (*env)->GetStringUTFChars(env, s, NULL) : NULL;
	snprintf(buf, n, "%s", c ? c : "");
	if (c)
		(*env)->ReleaseStringUTFChars(env, s, c);
}

static void property(JNIEnv *env, const char *key, const char *def, char *buf, size_t n) {
	jclass sys = (*env)->FindClass(env, "java/lang/System");
	jmethodID get = (*env)->GetStaticMethodID(env, sys, "getProperty",
			"(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
	text(env, (*env)->CallStaticObjectMethod(env, sys, get, (*env)->NewStringUTF(env, key),
			(*env)->NewStringUTF(env, def)), buf, n);
}

/* The port of this Java object, found by its portName field; with create, a free slot is taken. */
static struct port *find(JNIEnv *env, jobject self, int create) {
	jfieldID f = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, self), "portName", "Ljava/lang/String;");
	char name[64];
	struct port *p, *found = NULL;
	text(env, (*env)->GetObjectField(env, self, f), name, sizeof name);
	pthread_mutex_lock(&lock);
	for (p = ports; p < ports + 8 && !found; p++)
		if (strcmp(p->name, name) == 0)
			found = p;
	for (p = ports; p < ports + 8 && create && !found; p++)
		if (!p->name[0]) {
			found = p;
			strcpy(p->name, name);
			p->fd = -1;
		}
	pthread_mutex_unlock(&lock);
	return found;
}

static int dial(const char *host, int port) {
	struct sockaddr_in a = { .sin_family = AF_INET, .sin_port = htons(port) };
	struct timeval t = { 3, 0 };
	int fd;
	if (strncmp(host, "127.", 4) != 0 || inet_pton(AF_INET, host, &a.sin_addr) != 1)
		return -1;
	fd = socket(AF_INET, SOCK_STREAM, 0);
	if (connect(fd, (struct sockaddr *) &a, sizeof a) != 0) {
		close(fd);
		return -1;
	}
	setsockopt(fd, SOL_SOCKET, SO_RCVTIMEO, &t, sizeof t);
	setsockopt(fd, SOL_SOCKET, SO_SNDTIMEO, &t, sizeof t);
	return fd;
}

static int readn(int fd, jbyte *b, int n) {
	int got = 0, r;
	while (got < n && (r = recv(fd, b + got, n - got, 0)) > 0)
		got += r;
	return got;
}

JNIEXPORT jboolean JNI(openPortJni)(JNIEnv *env, jobject self, jstring name, jstring settings) {
	char host[64];
	struct port *p;
#ifdef PORT_USB
	char id[32], want[32];
	text(env, settings, id, sizeof id);
	property(env, "bycomm.standin.usbid", "", want, sizeof want);
	if (id[0] && strspn(id, "0123456789") == strlen(id) && strcmp(id, want) != 0)
		return JNI_FALSE;
#endif
	property(env, "bycomm.standin.host", "127.0.0.1", host, sizeof host);
	p = find(env, self, 1);
	if (!p)
		return JNI_FALSE;
	if (p->fd >= 0)
		close(p->fd);
	strcpy(p->host, host);
	p->fd = dial(host, 9100);
	p->power = p->fd >= 0;
	if (p->fd < 0)
		p->name[0] = 0;
	return p->power;
}

JNIEXPORT void JNI(closePortJni)(JNIEnv *env, jobject self, jint index) {
	struct port *p = find(env, self, 0);
	if (p) {
		close(p->fd);
		p->name[0] = 0;
	}
}

/* Print data on the kept 9100 connection; one the printer dropped (power cycle) is dialled again. */
JNIEXPORT jboolean JNI(writeToPortJni)(JNIEnv *env, jobject self, jint index, jbyteArray data, jint length,
		jint timeout) {
	struct port *p = find(env, self, 0);
	jbyte *b, rest[64];
	int n = 0, ok;
	if (!p)
		return JNI_FALSE;
	/* bytes left of an earlier reply are dropped; then end of stream or an error means the link is gone */
	while (p->fd >= 0 && (n = recv(p->fd, rest, sizeof rest, MSG_DONTWAIT)) > 0)
		;
	if (p->fd < 0 || n == 0 || (errno != EAGAIN && errno != EWOULDBLOCK)) {
		close(p->fd);
		p->fd = dial(p->host, 9100);
	}
	b = (*env)->GetByteArrayElements(env, data, NULL);
	ok = p->fd >= 0 && send(p->fd, b, length, MSG_NOSIGNAL) == length;
	(*env)->ReleaseByteArrayElements(env, data, b, JNI_ABORT);
	return ok;
}

/* Status: a new 4000 connection per poll, 1B 76 out, 4 bytes back (ByCommPort.parseData4). */
JNIEXPORT jboolean JNI(readFromPortJni)(JNIEnv *env, jobject self, jint index, jbyteArray data, jint length) {
	struct port *p = find(env, self, 0);
	jbyte b[4];
	int fd;
	if (!p)
		return JNI_FALSE;
	fd = dial(p->host, 4000);
	p->power = fd >= 0 && send(fd, "\x1b\x76", 2, MSG_NOSIGNAL) == 2 && readn(fd, b, 4) == 4;
	if (fd >= 0)
		close(fd);
	if (p->power)
		(*env)->SetByteArrayRegion(env, data, 0, 4, b);
	return p->power;
}

/* A reply to data written before (FirmwareUtil's version query), read from the 9100 connection. */
JNIEXPORT jboolean JNI(readFromPortJni2)(JNIEnv *env, jobject self, jint index, jbyteArray data, jint length) {
	struct port *p = find(env, self, 0);
	jbyte b[256];
	if (!p || length > 256 || readn(p->fd, b, length) != length)
		return JNI_FALSE;
	(*env)->SetByteArrayRegion(env, data, 0, length, b);
	return JNI_TRUE;
}

/* Power as the last status read found it. ByCommPortLinuxSerial reads it from state[2] == 65. */
JNIEXPORT jint JNI(getPowerStatusJni)(JNIEnv *env, jobject self, jint index, jbyteArray state) {
	struct port *p = find(env, self, 0);
	jbyte on = 65;
	if (p && p->power)
		(*env)->SetByteArrayRegion(env, state, 2, 1, &on);
	return p && p->power;
}

/* The relay keeps no status of its own: the Java copy of the initial status is all there is. */
JNIEXPORT void JNI(setIniStatusJni)(JNIEnv *env, jobject self, jint index, jbyteArray status, jint length) {
}

#ifndef PORT_Serial
/* Firmware data goes out as print data; the relay has no update mode to switch. */
JNIEXPORT void JNI(setFlagUpdateFirmwareJni)(JNIEnv *env, jobject self, jint index, jboolean flag) {
}
#endif
