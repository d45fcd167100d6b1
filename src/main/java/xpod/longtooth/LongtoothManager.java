/*
 * Runs a node's networking: a register connection over TCP, a data connection over TCP and a UDP
 * socket, all served by one selector thread, with each complete received frame queued for a
 * separate decode thread. start() launches the decode loop and the selector thread and begins
 * connecting to the register server. sendLogin builds the login frame for that server, and
 * onRegisterV2Ack closes the register connection and connects the TCP channel to the address it
 * reads. Outgoing data goes through sendPacket, which routes by address and priority to a
 * channel's queues for the selector thread to write. Frames on every channel share one layout: a
 * length field equal to the frame size minus two at offset 0, header bytes from offset 2, and
 * three type bytes at offsets 18 to 20. keepalive(), called from the selector loop, closes and so
 * reconnects the TCP channel when one of its states lasts too long.
 */
package xpod.longtooth;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.UnknownHostException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Receive packet from Register port or Peer port
 */
final class LongtoothManager {
    /**
     * The thread that owns the selector; sendPacket and both TCP channels reach it through this
     * field, so it must be set before registerChannel.connect() runs, as start() does.
     */
    static SelectorThread selectorThread;
    /**
     * Connection to the register server; onRegisterV2Ack sets its state to 2 before closing it so
     * that the close does not reconnect.
     */
    static RegisterChannel registerChannel;
    /**
     * Data connection whose state timers keepalive() checks; its address comes from
     * onRegisterV2Ack.
     */
    static TcpChannel tcpChannel;
    /**
     * Null means RegisterChannel.connect() falls back to its built-in host name.
     */
    static String registerHost = null;
    /**
     * Port for the register connection; setServer falls back to this default for any out-of-range
     * port.
     */
    static int registerPort = 53199;
    /**
     * Frames completed on any channel are added here by the selector thread and taken by
     * ReceiveLoop, so decoding never runs on the selector thread.
     */
    static LinkedBlockingQueue<Datagram> packetQueue =
            new LinkedBlockingQueue();
    /**
     * Time of the last full keepalive() check; zero means none has run yet, which lets the first
     * call through at once.
     */
    private static long lastKeepaliveMillis = 0L;

    /**
     * Delegates to the selector thread, whose sendPacket picks the UDP, register or TCP channel
     * from the address and priority.
     */
    static void sendPacket(PacketSender packetSender, int priority, byte[] data, int offset, int length, SocketAddress socketAddress) {
        selectorThread.sendPacket(packetSender, priority, data, offset, length, socketAddress);
    }

    /**
     * Puts the TCP channel back into state 50, which restarts the 90000 ms timer before
     * keepalive() sends its next probe and leaves state 60, so its 10000 ms limit no longer
     * applies.
     */
    static void sendKeepaliveAck() {
        tcpChannel.setState(50);
        LongToothCore.logInfo("lt_keepalive_ack");
    }

    /**
     * The selector loop calls this on each pass. elapsedInState returns -1 unless the channel is
     * in the state asked for, so only the branch for the current state can fire. Example: in state
     * 50 entered 95000 ms ago, the tests for 20 and 40 see -1, and the test for 50 sees 95000 >
     * 90000 and sends a probe.
     */
    static void keepalive() {
        Packet self;
        // The throttle: a call within 10000 ms of the last full check only logs and leaves the
        // timestamp unchanged.
        if (lastKeepaliveMillis != 0L && System.currentTimeMillis() - lastKeepaliveMillis < 10000L) {
            LongToothCore.logInfo("lt_keepalive_skip");
        }
        else {
            LongToothCore.logInfo("lt_keepalive");
            // Still connecting after 30000 ms: close() drops the socket and starts connect()
            // again.
            if (tcpChannel.elapsedInState(20) > 30000L) {
                LongToothCore.logMessage("LTXCHANNEL.close in keepalive LTXSOCKET_CONNECTING");
                tcpChannel.close();
            }
            else {
                // Connected but not yet acknowledged (state 40, set by onConnected) for more than
                // 15000 ms: mark the channel as state 70 and reconnect.
                if (tcpChannel.elapsedInState(40) > 15000L) {
                    tcpChannel.setState(70);
                    LongToothCore.logMessage("LTXCHANNEL.close in keepalive LTXSOCKET_DOCKING");
                    tcpChannel.close();
                }
                else if (tcpChannel.elapsedInState(50) > 90000L) {
                    self = LongToothCore.getSelfInfo();
                    byte[] probe = new byte[29];
                    // The length field holds 27, the frame size minus the two length bytes, so a
                    // reader's length + 2 gives back 29.
                    ByteUtil.writeInt(25 + 2, probe, 0);
                    ByteUtil.writeLong(0L, probe, 2);
                    ByteUtil.writePacket(self, probe, 8);
                    // Type bytes 2, 3, 1 at offsets 18 to 20, the positions ReceiveLoop hands to
                    // PacketDecoder.decode.
                    probe[18] = 2;
                    probe[19] = 3;
                    probe[20] = 1;
                    // Priority 0 with no address puts the probe on the TCP channel's urgent queue.
                    tcpChannel.sendPacket(null, 0, probe, 0, 29, null);
                    tcpChannel.setState(60);
                    LongToothCore.logInfo("lt_keepalive");
                }
                else if (tcpChannel.elapsedInState(60) > 10000L) {
                    tcpChannel.setState(10);
                    LongToothCore.logMessage("LTXCHANNEL.close in keepalive LTXSOCKET_KEEPALIVE");
                    tcpChannel.close();
                }
                else {
                    LongToothCore.logInfo("lt_keepalive");
                }
            }
            // Set only after a full check, so skipped calls do not push the next check further
            // out.
            lastKeepaliveMillis = System.currentTimeMillis();
        }
    }

    /**
     * Builds a login frame and queues it on the register channel. An inner identity buffer holds
     * the 12-byte local node key, the current time and a 16-byte stamp of that time followed by
     * the machine hash; the outer buffer holds registerKey, version, the first word of the local
     * id and the encoded identity as one entry. The frame is 21 header bytes plus the outer
     * buffer's encoded size.
     */
    static void sendLogin(int registerKey, int version) {
        NodeKey localId = LongToothCore.getLocalId();
        PacketBuffer identity = new PacketBuffer();
        PacketBuffer.initialize(identity);
        byte[] keyBytes = new byte[12];
        ByteUtil.writeNodeKey(localId, keyBytes, 0);
        PacketBuffer.writeEntry(identity, 5, 0L, keyBytes, 12);
        long now = ByteUtil.currentMillis();
        PacketBuffer.writeEntry(identity, 2, now, null, 0);
        byte[] stamp = new byte[16];
        ByteUtil.writeLong(now, stamp, 0);
        ByteUtil.writeLong(LongToothCore.getMachineHash(), stamp, 8);
        byte[] stampCopy = new byte[16];
        ByteUtil.copyBlock(stamp, stampCopy, 0);
        PacketBuffer.writeEntry(identity, 5, 0L, stampCopy, 16);
        PacketBuffer login = new PacketBuffer();
        PacketBuffer.initialize(login);
        PacketBuffer.writeEntry(login, 1, registerKey, null, 0);
        PacketBuffer.writeEntry(login, 1, version, null, 0);
        PacketBuffer.writeEntry(login, 1, localId.word0, null, 0);
        // The identity buffer is encoded to bytes first so it can be nested in the login buffer as
        // a single type 5 entry.
        byte[] encoded = new byte[PacketBuffer.getEncodedSize(identity)];
        PacketBuffer.copyTo(identity, encoded, 0);
        PacketBuffer.writeEntry(login, 5, 0L, encoded, encoded.length);
        // Example: an outer buffer that encodes to 60 bytes gives an 81-byte frame whose length
        // field holds 79.
        int i = 21 + PacketBuffer.getEncodedSize(login);
        byte[] bytes = new byte[i];
        ByteUtil.writeInt(i - 2, bytes, 0);
        // The local node key goes into the header from offset 2.
        ByteUtil.writeNodeKey(localId, bytes, 2);
        // Type bytes 1, 2, 2 at offsets 18 to 20.
        bytes[18] = 1;
        bytes[19] = 2;
        bytes[20] = 2;
        PacketBuffer.copyTo(login, bytes, 21);
        // Priority -1 is the same value SelectorThread.sendPacket uses to pick the register
        // channel.
        registerChannel.sendPacket(null, -1, bytes, 0, i, null);
    }

    /**
     * Reads entries 0 to 3 of the acknowledgement with one reused reader: the client sequence, the
     * registration id, an IPv4 address packed in an int and a port. It then closes the register
     * connection and connects the TCP channel to that address.
     */
    static void onRegisterV2Ack(PacketBuffer ack) {
        TlvReader tlv = new TlvReader();
        PacketBuffer.clearValue(tlv);
        PacketBuffer.readEntry(ack, 0, tlv);
        tcpChannel.clientSeq = (int)tlv.value;
        PacketBuffer.readEntry(ack, 1, tlv);
        tcpChannel.registration.regId = (int)tlv.value;
        PacketBuffer.readEntry(ack, 2, tlv);
        int ip = (int)tlv.value;
        PacketBuffer.readEntry(ack, 3, tlv);
        int port = (int)tlv.value;
        byte[] address = new byte[4];
        // The int becomes the four address bytes in the order ByteUtil.writeInt writes them.
        ByteUtil.writeInt(ip, address, 0);
        try {
            InetAddress inetAddress = Inet4Address.getByAddress(address);
            // State 2 makes RegisterChannel.close() reset its state to 0 instead of reconnecting,
            // so the register connection stays down after the hand-off.
            registerChannel.state = 2;
            registerChannel.close();
            // Must be set before connect(), whose thread reads remoteAddress when it opens the
            // socket.
            tcpChannel.remoteAddress = new InetSocketAddress(inetAddress, port);
            LongToothCore.logMessage("LTXCHANNEL.connect in ltr_registerV2_ack");
            tcpChannel.connect();
        } catch (UnknownHostException e) {
            // The exception comes before state 2 is set, so in that case the register channel
            // stays open and no TCP connection starts.
            LongToothCore.logMessage(String.format("ltr_registerV2_ack: %s", e.getMessage()));
        }
    }

    /**
     * Reads entries 0 to 2: the client sequence, the registration key and the third word of the
     * local id. It sets sessionId to 1 and the state to 50, which starts keepalive()'s 90000 ms
     * probe timer, then enqueues event 131074 with the local id.
     */
    static void onRegisterAck(PacketBuffer ack) {
        TlvReader tlv = new TlvReader();
        PacketBuffer.clearValue(tlv);
        PacketBuffer.readEntry(ack, 0, tlv);
        tcpChannel.clientSeq = (int)tlv.value;
        // onConnected sends sessionId first, so a handshake after this ack carries 1 instead of
        // the initial 0.
        tcpChannel.sessionId = 1;
        PacketBuffer.readEntry(ack, 1, tlv);
        tcpChannel.registration.regKey = (int)tlv.value;
        PacketBuffer.readEntry(ack, 2, tlv);
        LongToothCore.getLocalId().word2 = (int)tlv.value;
        tcpChannel.setState(50);
        LongToothCore.enqueueEvent(131074, null, LongToothCore.getLocalId(), null);
    }

    /**
     * Ports 1 to 65534 are kept; any other value, such as 0, a negative number or 65535, selects
     * 53199. A null address keeps the current host, so the port can be changed alone. Both values
     * are read on the next register connect attempt.
     */
    static void setServer(String address, int port) {
        if (port > 0 && port < 65535) {
            registerPort = port;
        }
        else {
            registerPort = 53199;
        }
        if (null != address) {
            registerHost = address;
        }
    }

    /**
     * Returns the channel's own object, so callers see later changes to regKey and regId.
     */
    static Packet getRegistration() {
        return tcpChannel.registration;
    }

    /**
     * Starts the decode thread first so that frames queued later are drained. SelectorThread must
     * exist before registerChannel.connect(), whose thread passes the channel to
     * selectorThread.addTask; the selector thread starts last and registers the queued channel on
     * its first pass. Any exception is only printed, and the fields after the failing step stay
     * null.
     */
    static void start() {
        new Thread(new ReceiveLoop(), "#3").start();
        try {
            selectorThread = new SelectorThread();
            registerChannel = new RegisterChannel();
            tcpChannel = new TcpChannel();
            registerChannel.connect();
            selectorThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The contract the selector thread drives: register() attaches the channel to its selector,
     * onConnected() runs when a pending connect completes, read() and write() run on readable and
     * writable events with the thread's shared buffers, and close() drops the socket.
     */
    static interface Channel extends PacketSender {
        void close();

        void onConnected();

        void register(Selector selector) throws ClosedChannelException;

        void read(ByteBuffer buffer, byte[] bytes);

        void write(ByteBuffer buffer);
    }

    /**
     * connect(), read(), write(), register(Selector)
     */
    final static class TcpChannel
            implements Channel
    {
        /**
         * Connection stage: 0 at first, 20 connecting, 40 connected and awaiting the ack, 50
         * registered, 60 probe sent, and 70 or 10 just before a keepalive close. It should change
         * through setState so that lastStateTimeMillis follows.
         */
        public int state;
        SocketAddress remoteAddress;
        SocketChannel channel;
        /**
         * Registration data kept across reconnects: onRegisterAck sets regKey, onRegisterV2Ack
         * sets regId, and onConnected sends regKey.
         */
        Packet registration;
        /**
         * Set by both acks and sent in every handshake; sessionId stays 0 until onRegisterAck sets
         * it to 1.
         */
        int clientSeq;
        int sessionId;
        /**
         * When the state last changed; elapsedInState measures from here.
         */
        private long lastStateTimeMillis;
        /**
         * The tail of earlier reads that did not make a whole frame; it is put in front of the
         * next read's data, and pendingLength is its size.
         */
        private byte[] pendingBytes;
        private int pendingLength;
        /**
         * One batch copied from the four queues; outOffset is where its unwritten part starts and
         * outLength how long that part is, so a partial socket write resumes at the right byte.
         */
        private byte[] outBuffer;
        private int outLength;
        private int outOffset;
        /**
         * Queues for priority 0, 1, 2 and any other value, drained in that order by write(). They
         * are concurrent because sendPacket runs on caller threads while write() runs on the
         * selector thread.
         */
        private ConcurrentLinkedQueue<Datagram> urgentQueue;
        private ConcurrentLinkedQueue<Datagram> highQueue;
        private ConcurrentLinkedQueue<Datagram> mediumQueue;
        private ConcurrentLinkedQueue<Datagram> lowQueue;
        private Selector selector;
        private SelectionKey selectionKey;

        private TcpChannel() {
            // 94208 = 4 × (22080 + 1472): each queue's drain stops once it passes 22080 bytes, so
            // with frames of at most 1472 bytes the four queues together cannot overfill this
            // buffer.
            outBuffer = new byte[94208];
            outLength = 0;
            outOffset = 0;
            urgentQueue = new ConcurrentLinkedQueue();
            highQueue = new ConcurrentLinkedQueue();
            mediumQueue = new ConcurrentLinkedQueue();
            lowQueue = new ConcurrentLinkedQueue();
            registration = new Packet();
            clientSeq = 0;
            sessionId = 0;
            new ReentrantLock();
        }

        /**
         * new Thread("#200"), connect to remote ip address
         */
        public final void connect() {
            // Does nothing while a socket is set; close() clears the socket first so that a
            // reconnect can start.
            if (channel == null) {
                try {
                    final TcpChannel self = this;
                    Thread thread = new Thread("#200") {
                        @Override
                        public final void run() {
                            while (true) {
                                // Waits one second before each attempt unless the state is still
                                // 0, so a failing address is retried about once a second.
                                if (self.state != 0) {
                                    try {
                                        Thread.sleep(1000L);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                try {
                                    // The connect is non-blocking; the selector thread finishes it
                                    // on OP_CONNECT and then calls onConnected().
                                    self.channel = SocketChannel.open();
                                    self.channel.configureBlocking(false);
                                    self.channel.connect(self.remoteAddress);
                                    // State 20 starts keepalive()'s 30000 ms limit for connecting.
                                    self.setState(20);
                                    LongToothCore.logInfo("setStatus(LTXSOCKET_CONNECTING);");
                                    // Registration is left to the selector thread, which picks the
                                    // channel up on its next pass.
                                    LongtoothManager.selectorThread.addTask(self);
                                    LongToothCore.logInfo("_ltsocket_selector.register(LTXChannel.this);");
                                    return;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // On failure the half-opened socket is closed and the loop
                                    // tries again.
                                    LongToothCore.logMessage(
                                            "Disconnect with "
                                                    + self.remoteAddress);
                                    if (self.channel != null) {
                                        try {
                                            self.channel.close();
                                        } catch (Exception e1) {}
                                    }
                                }
                            }
                        }
                    };
                    thread.start();
                } catch (Throwable t) {}
            }
        }

        public final void setState(int state) {
            this.state = state;
            lastStateTimeMillis = ByteUtil.currentMillis();
        }

        /**
         * Returns the milliseconds spent in the given state, or -1 when the channel is in another
         * state, so a check such as elapsedInState(50) > 90000 is false in any other state.
         */
        public final long elapsedInState(int state) {
            long result = -1L;
            if (this.state == state) {
                result = ByteUtil.currentMillis() - lastStateTimeMillis;
            }
            return result;
        }

        @Override
        public final void close() {
            // An unfinished frame tail is logged byte by byte and discarded, since it cannot
            // continue on a new connection.
            if (pendingLength > 0) {
                String dataString = "";
                for (int n = 0; n < pendingLength; n++) {
                    dataString += " " + pendingBytes[n];
                }
                LongToothCore.logError(
                        "_tempbuf while close , length " + pendingLength
                                + ", content" + dataString);
                pendingLength = 0;
                pendingBytes = new byte[0];
            }
            // The unsent rest of a batch belongs to the old connection; the new one starts at a
            // frame boundary.
            outLength = 0;
            outOffset = 0;
            // Event 163844 is enqueued only when a socket was open.
            if (channel != null) {
                LongToothCore.enqueueEvent(163844, null,
                        LongToothCore.getLocalId(), null);
                try {
                    channel.close();
                    // Cleared only if the close succeeds; a socket still set keeps connect() from
                    // starting a new thread.
                    channel = null;
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            // Both branches reconnect; the state only changes the log line.
            if (state == 70) {
                LongToothCore.logMessage(
                        "LTXCHANNEL.connect in LTXCHANNEL.close [LTXSOCKET_CLOSED]");
                connect();
            }
            else {
                LongToothCore.logMessage("LTXCHANNEL.connect in LTXCHANNEL.close [" + state + "]");
                connect();
            }
        }

        @Override
        public final void onConnected() {
            // State 40 starts keepalive()'s 15000 ms limit for the ack.
            setState(40);
            // The handshake body: sessionId as a type 3 entry, then clientSeq and regKey, then the
            // current time and a 16-byte stamp of that time and the machine hash.
            PacketBuffer packetBuffer = new PacketBuffer();
            PacketBuffer.initialize(packetBuffer);
            PacketBuffer.writeEntry(packetBuffer, 3, sessionId, null, 0);
            PacketBuffer.writeEntry(packetBuffer, 1, clientSeq, null, 0);
            PacketBuffer.writeEntry(packetBuffer, 1,
                    registration.regKey, null, 0);
            long now = ByteUtil.currentMillis();
            PacketBuffer.writeEntry(packetBuffer, 2, now, null, 0);
            byte[] stamp = new byte[16];
            ByteUtil.writeLong(now, stamp, 0);
            ByteUtil.writeLong(LongToothCore.getMachineHash(), stamp, 8);
            byte[] stampCopy = new byte[16];
            ByteUtil.copyBlock(stamp, stampCopy, 0);
            PacketBuffer.writeEntry(packetBuffer, 5, 0L, stampCopy, 16);
            // The length field is the frame size minus 2; the header bytes from offset 2 are
            // zeroed, then the type bytes are 2, 1, 2.
            int i = 21 + PacketBuffer.getEncodedSize(packetBuffer);
            byte[] bytes = new byte[i];
            ByteUtil.writeInt(i - 2, bytes, 0);
            ByteUtil.writeLong(0L, bytes, 2);
            ByteUtil.writeLong(0L, bytes, 8 + 2);
            bytes[18] = 2;
            bytes[19] = 1;
            bytes[20] = 2;
            PacketBuffer.copyTo(packetBuffer, bytes, 21);
            // Priority 0, so the handshake goes ahead of anything already waiting in the lower
            // queues.
            sendPacket(null, 0, bytes, 0, i, null);
        }

        @Override
        public final void register(Selector selector)
                throws ClosedChannelException {
            // Moving to a different selector cancels the old key first, so the socket is not left
            // registered with both.
            if (this.selector != null && !this.selector.equals(selector)) {
                selectionKey.cancel();
            }
            this.selector = selector;
            // Interest 8 is OP_CONNECT; the attachment is this channel, which the selector thread
            // casts back to Channel.
            selectionKey = channel.register(selector, 8, this);
        }

        @Override
        public final void read(ByteBuffer buf, byte[] bytes) {
            try {
                ((Buffer) buf).clear();
                // channel.read returns -1 at end of stream, which reaches the else branch below
                // and closes the channel.
                int len = channel.read(buf);
                ((Buffer) buf).flip();
                if (len > 0) {
                    // A tail longer than 1472 bytes cannot belong to a valid frame, so it is
                    // dropped; otherwise it is copied to the front of bytes and the new data goes
                    // after it.
                    if (pendingLength > 1472) {
                        pendingLength = 0;
                    }
                    else if (pendingLength > 0) {
                        ByteUtil.copyBytes(bytes, 0, pendingBytes, 0, pendingLength);
                        pendingBytes = null;
                    }
                    // readBuffer holds at most 92736 bytes and a kept tail at most 1472, and 92736
                    // + 1472 = 94208, the size of bytes.
                    buf.get(bytes, pendingLength, len);
                    len += pendingLength;
                    int offset = 0;
                    pendingLength = 0;
                    // split the stream into length-prefixed packets; keep an incomplete tail for the next read
                    while (len > 19) {
                        // Example: 100 bytes whose first length field is 58 give a 60-byte frame;
                        // 40 bytes remain, and if their field is 78 the 80-byte frame is
                        // incomplete, so the loop breaks and those 40 bytes become the new tail.
                        int frameLength = (ByteUtil.readShort(bytes, offset) & 0xffff) + 2;
                        // A frame above 1472 bytes means the stream is out of step; setting len to
                        // 0 ends the loop and discards the rest of this read.
                        if (frameLength < 1473) {
                            if (len >= frameLength) {
                                // Each frame gets its own array, so the shared bytes buffer can be
                                // reused on the next read.
                                byte[] data = new byte[frameLength];
                                ByteUtil.copyBytes(data, 0, bytes, offset, frameLength);
                                offset += frameLength;
                                len -= frameLength;
                                Datagram packet = new Datagram();
                                packet.data = data;
                                packet.length = frameLength;
                                LongtoothManager.packetQueue.add(packet);
                            }
                            else {
                                break;
                            }
                        }
                        else {
                            len = 0;
                        }
                    }
                    // A remainder of 19 bytes or fewer, too short for a full header, is kept here
                    // as well.
                    if (len > 0) {
                        pendingLength = len;
                        pendingBytes = new byte[len];
                        ByteUtil.copyBytes(pendingBytes, 0, bytes, offset, len);
                    }
                }
                else {
                    LongToothCore.logError(
                            "LTXCHANNEL.close in read of LTXChannel (rev_len<=0)");
                    // close() starts a reconnect; cancelling the key stops further events for the
                    // closed socket.
                    close();
                    selectionKey.cancel();
                }
            } catch (Throwable e) {
                LongToothCore.logError(
                        "LTXCHANNEL.close in read of LTXChannel (Throwable)");
                close();
                selectionKey.cancel();
                // With no message, the whole stack trace is logged line by line instead.
                String errorStr = e.getMessage();
                if (null == errorStr || errorStr.trim().isEmpty()) {
                    StackTraceElement[] stackTraceElements = e.getStackTrace();
                    int length = stackTraceElements.length;
                    for (int i = 0; i < length; i++) {
                        LongToothCore.logError(
                                "LTXChanell.read:"
                                        + stackTraceElements[i].toString());
                    }
                }
                else {
                    LongToothCore.logError("LTXChanell.read:" + errorStr);
                }
            }
        }

        // copies queued packets into target until the queue is empty or more than 22080 bytes were taken
        private static int drainQueue(
                ConcurrentLinkedQueue<Datagram> queue, byte[] target, int offset) {
            int total = 0;

            while (true) {
                Datagram packet = queue.poll();

                if (packet != null) {
                    ByteUtil.copyBytes(target, offset + total, packet.data, packet.offset, packet.length);
                    total += packet.length;
                    // The check comes after the copy, so the packet that crosses 22080 bytes is
                    // still taken; with frames of at most 1472 bytes one queue adds at most 23552
                    // bytes.
                    if (total <= 22080) {
                        continue;
                    }
                }
                return total;
            }
        }

        @Override
        public final void write(ByteBuffer buf) {
            // A new batch is built only after the previous one is fully written, so frames are not
            // interleaved or reordered on the stream.
            if (outLength == 0) {
                outLength = drainQueue(urgentQueue, outBuffer, 0);
                outLength += drainQueue(highQueue, outBuffer, outLength);
                outLength += drainQueue(mediumQueue, outBuffer, outLength);
                outLength += drainQueue(lowQueue, outBuffer, outLength);
                outOffset = 0;
                // With nothing queued, interest goes back to OP_READ alone, so the selector stops
                // waking for writability, unless a sender queued a packet meanwhile.
                if (outLength == 0) {
                    selectionKey.interestOps(1);
                    if (!urgentQueue.isEmpty() || !highQueue.isEmpty() || !mediumQueue.isEmpty() || !lowQueue.isEmpty()) {
                        selectionKey.interestOps(5);
                    }
                }
            }
            if (outLength > 0) {
                ((Buffer) buf).clear();
                // Example: a 3000-byte batch of which the write takes 1200 leaves outOffset at
                // 1200 and outLength at 1800, and the next call puts bytes 1200 to 2999.
                buf.put(outBuffer, outOffset, outLength);
                ((Buffer) buf).flip();
                try {
                    // If the write throws, outOffset and outLength keep their values and the same
                    // bytes are tried on the next writable event.
                    outOffset += channel.write(buf);
                    outLength = buf.remaining();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public final void sendPacket(PacketSender packetSender, int priority, byte[] data, int offset, int length, SocketAddress address) {
            // The caller's array is queued by reference along with its offset and length.
            Datagram packet = new Datagram();
            packet.data = data;
            packet.length = length;
            packet.offset = offset;
            // Any priority other than 0, 1 or 2 goes to the low queue.
            switch (priority) {
                case 0:
                    urgentQueue.add(packet);
                    break;
                case 1:
                    highQueue.add(packet);
                    break;
                case 2:
                    mediumQueue.add(packet);
                    break;
                default:
                    lowQueue.add(packet);
            }
            // Before registration there is no key, so the packet waits in its queue; onConnected's
            // own sendPacket later sets write interest and it goes out with that batch.
            if (selectionKey != null && selectionKey.isValid()) {
                // OP_READ | OP_WRITE (5) lets the selector call write(); OP_CONNECT stays set while
                // the socket is still connecting. The wakeup ends a select() that is already
                // blocking, so the packet goes out without waiting up to 1000 ms.
                selectionKey.interestOps(selectionKey.interestOps() | 5);
                selector.wakeup();
            }
        }
    }

    /**
     * write(ByteBuffer), read(ByteBuffer, byte[]), connect(), register(Selector)
     */
    final static class RegisterChannel
            implements Channel {
        SocketChannel channel;
        /**
         * 1 while connecting, 2 once onRegisterV2Ack hands off, and 0 after a close in state 2;
         * close() reconnects unless the state is 2.
         */
        int state;
        /**
         * A plain list guarded by sendLock, which also makes write()'s empty check and interest
         * reset atomic against sendPacket's add and interest set.
         */
        private LinkedList<Datagram> sendQueue;
        private ReentrantLock sendLock;
        private Selector selector;
        private SelectionKey selectionKey;
        /**
         * The tail of earlier reads that did not make a whole frame, with pendingLength as its
         * size.
         */
        private byte[] pendingBytes;
        private int pendingLength;
        /**
         * A packet the socket took only part of; write() finishes it before polling the queue.
         */
        private Datagram pendingPacket;

        public RegisterChannel() {
            sendQueue = new LinkedList();
            sendLock = new ReentrantLock();
        }

        /**
         * The same retry loop as the TCP channel, but the host and port are read from
         * LongtoothManager on every attempt, so setServer takes effect on the next one.
         */
        public final void connect() {
            if (channel == null) {
                final RegisterChannel self = this;
                Thread thread = new Thread() {
                    @Override
                    public final void run() {
                        while (true) {
                            // State 1 means an attempt was already made, so each retry waits one
                            // second first.
                            if (self.state == 1) {
                                try {
                                    Thread.sleep(1000L);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            self.state = 1;
                            String server = LongtoothManager.registerHost;
                            if (server == null) {
                                // The built-in default when setServer gave no host.
                                server = "register.relay.example";
                            }
                            try {
                                // Name resolution happens here, and a failure falls to the catch
                                // and the loop retries.
                                SocketAddress registerAddress = new InetSocketAddress(server, LongtoothManager.registerPort);
                                self.channel = SocketChannel.open();
                                self.channel.configureBlocking(false);
                                self.channel.connect(registerAddress);
                                LongtoothManager.selectorThread.addTask(self);
                                return;
                            } catch (Exception e) {
                                LongToothCore.logMessage(
                                        String.format("LTRChannel.connect: %s", e.getStackTrace()));
                                if (self.channel != null) {
                                    try {
                                        self.channel.close();
                                    } catch (Exception e1) {}
                                }
                            }
                        }
                    }
                };
                thread.start();
            }
        }

        @Override
        public final void onConnected() {
            // A header-only frame: length field 19, zeros from offset 2 since the array starts
            // zeroed, and type bytes 1, 1, 2. This channel ignores the priority.
            byte[] bytes = new byte[21];
            ByteUtil.writeInt(-2 + 21, bytes, 0);
            ByteUtil.writeLong(0L, bytes, 2);
            bytes[18] = 1;
            bytes[19] = 1;
            bytes[20] = 2;
            sendPacket(null, 0, bytes, 0, 21, null);
        }

        @Override
        public final void close() {
            if (channel != null) {
                try {
                    channel.close();
                    channel = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Stream state of the old connection is dropped, so a reconnect starts at a frame
            // boundary both ways.
            pendingLength = 0;
            pendingPacket = null;
            // State 2 means onRegisterV2Ack handed off and closed the channel; the state goes back
            // to 0 and no reconnect starts.
            if (state != 2) {
                connect();
            }
            else {
                state = 0;
            }
        }

        @Override
        public final void register(Selector selector)
                throws ClosedChannelException {
            if (this.selector != null && !this.selector.equals(selector)) {
                selectionKey.cancel();
            }
            this.selector = selector;
            // Starts with OP_CONNECT only, like the TCP channel.
            selectionKey = channel.register(selector, 8, this);
        }

        @Override
        public final void read(ByteBuffer buf, byte[] bytes) {
            try {
                ((Buffer) buf).clear();
                int len = 0;
                // A read error is swallowed, leaving len at 0 so it is handled like end of stream
                // below.
                try {
                    len = channel.read(buf);
                } catch (Exception e) {
                }
                ((Buffer) buf).flip();
                if (len > 0) {
                    // The same framing as TcpChannel.read: frames of at most 1472 bytes, size
                    // taken as the length field plus 2, and the tail kept for the next read.
                    if (pendingLength > 1472) {
                        pendingLength = 0;
                    }
                    else if (pendingLength > 0) {
                        ByteUtil.copyBytes(bytes, 0, pendingBytes, 0, pendingLength);
                        pendingBytes = null;
                    }
                    buf.get(bytes, pendingLength, len);
                    len += pendingLength;
                    int offset = 0;
                    pendingLength = 0;
                    // split the stream into length-prefixed packets; keep an incomplete tail for the next read
                    while (len > 19) {
                        int frameLength = (ByteUtil.readShort(bytes, offset) & 0xffff) + 2;
                        if (frameLength < 1473) {
                            if (len >= frameLength) {
                                byte[] data = new byte[frameLength];
                                ByteUtil.copyBytes(data, 0, bytes, offset, frameLength);
                                offset += frameLength;
                                len -= frameLength;
                                Datagram packet = new Datagram();
                                packet.data = data;
                                packet.length = frameLength;
                                LongtoothManager.packetQueue.add(packet);
                            }
                            else {
                                break;
                            }
                        }
                        else {
                            len = 0;
                        }
                    }
                    if (len > 0) {
                        pendingLength = len;
                        pendingBytes = new byte[len];
                        ByteUtil.copyBytes(pendingBytes, 0, bytes, offset, len);
                    }
                }
                else {
                    // Unless the state is 2, close() starts a reconnect.
                    close();
                    selectionKey.cancel();
                }
            } catch (Throwable e) {
                close();
                selectionKey.cancel();
                e.printStackTrace();
            }
        }

        @Override
        public final void write(ByteBuffer buf) {
            Datagram packet;
            // A half-written packet goes first, so bytes of two packets are never mixed on the
            // stream.
            if (this.pendingPacket != null) {
                packet = pendingPacket;
            }
            else {
                sendLock.lock();
                try {
                    packet = sendQueue.poll();
                    // Read-only interest is set under the lock that sendPacket holds while it adds
                    // a packet and sets write interest, so a packet added in between is not left
                    // unsent.
                    if (packet == null) {
                        selectionKey.interestOps(1);
                    }
                } finally {
                    sendLock.unlock();
                }
            }
            if (packet != null) {
                ((Buffer) buf).clear();
                buf.put(packet.data, packet.offset, packet.length);
                ((Buffer) buf).flip();
                try {
                    int written = channel.write(buf);
                    // Example: a 61-byte packet of which 40 bytes go out stays pending with its
                    // offset moved by 40 and its length cut to 21.
                    if (written < packet.length) {
                        packet.offset += written;
                        packet.length -= written;
                        pendingPacket = packet;
                    }
                    else {
                        pendingPacket = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public final void sendPacket(PacketSender packetSender, int priority, byte[] data, int offset, int length, SocketAddress address) {
            Datagram packet = new Datagram();
            packet.data = data;
            packet.length = length;
            packet.offset = offset;
            packet.address = address;
            sendLock.lock();
            try {
                sendQueue.add(packet);
                // Sets interest to read and write (5) under the same lock that write() takes.
                selectionKey.interestOps(5);
            } finally {
                sendLock.unlock();
            }
            // wakeup makes a blocked select() return at once instead of after up to 1000 ms.
            selector.wakeup();
        }
    }

    /**
     * A UDP socket with broadcast enabled; each received datagram must be exactly one frame, and
     * sends go one datagram per writable event to each packet's address.
     */
    final static class UdpChannel implements Channel {
        private DatagramChannel channel;
        private ConcurrentLinkedQueue<Datagram> sendQueue;
        private Selector selector;
        private SelectionKey selectionKey;

        public UdpChannel() throws IOException {
            sendQueue = new ConcurrentLinkedQueue();
            channel = DatagramChannel.open();
            channel.configureBlocking(false);
            // bind to the first free port from 30500 upwards
            for (int attempt = 0; attempt < 100; attempt++) {
                try {
                    // Ports 30500 to 30599 are tried in turn; the first successful bind also
                    // enqueues event 131073, and if none succeeds no event is sent.
                    channel.socket().bind(new InetSocketAddress(30500 + attempt));
                    channel.socket().setBroadcast(true);
                    LongToothCore.enqueueEvent(131073,
                            null, LongToothCore.getLocalId(), null);
                    LongToothCore.logMessage(
                            "LTP bind at "
                                    + channel.socket().getLocalSocketAddress());
                    break;
                } catch (Exception e1) {}
            }
        }

        /**
         * This channel has no connection to close or finish, so close and onConnected do nothing.
         */
        @Override
        public final void close() {
        }

        @Override
        public final void onConnected() {
        }

        @Override
        public final void register(Selector selector)
                throws ClosedChannelException {
            if (this.selector != null && !this.selector.equals(selector)) {
                selectionKey.cancel();
            }
            this.selector = selector;
            // Interest 1 is OP_READ; a datagram socket needs no connect step.
            selectionKey = channel.register(selector, 1, this);
        }

        @Override
        public final void read(ByteBuffer byteBuffer, byte[] data) {
            SocketAddress address = null;
            int length = 0;
            try {
                ((Buffer) byteBuffer).clear();
                // receive returns the sender's address, or null when nothing was waiting, in which
                // case length ends up 0 and nothing is queued.
                address = channel.receive(byteBuffer);
                ((Buffer) byteBuffer).flip();
                length = byteBuffer.remaining();
                byteBuffer.get(data, 0, length);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (length > 0) {
                // A datagram is accepted only if its length field plus 2 equals its size. Example:
                // 61 bytes with a field of 59 are queued, while a field of 58 means the datagram
                // is printed and dropped.
                int messageLength = (ByteUtil.readShort(data, 0) & 0xffff) + 2;
                if (messageLength == length) {
                    byte[] actualData = new byte[messageLength];
                    ByteUtil.copyBytes(actualData, 0, data, 0, messageLength);
                    Datagram packet = new Datagram();
                    packet.data = actualData;
                    packet.length = messageLength;
                    packet.address = address;
                    try {
                        // put blocks only on a full queue, and packetQueue was created without a
                        // capacity bound.
                        LongtoothManager.packetQueue.put(packet);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                else {
                    String dataString = "";
                    for (int n = 0; n < length; n++) {
                        dataString += " " + data[n];
                    }
                    System.out.println(
                            "invalid ltdata from " + address + ", length "
                                    + length + ", content" + dataString);
                }
            }
        }

        @Override
        public final void write(ByteBuffer buf) {
            // One datagram is sent per writable event. The interest falls back to OP_READ only
            // when a poll finds the queue empty, and goes back to read|write if a sender added a
            // packet meanwhile.
            Datagram packet = sendQueue.poll();
            if (packet != null) {
                ((Buffer) buf).clear();
                buf.put(packet.data, packet.offset, packet.length);
                ((Buffer) buf).flip();
                try {
                    // packet.address picks the destination; broadcast addresses are allowed since
                    // broadcast was enabled at bind.
                    channel.send(buf, packet.address);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            else {
                selectionKey.interestOps(1);
                if (!sendQueue.isEmpty()) {
                    selectionKey.interestOps(5);
                }
            }
        }

        @Override
        public final void sendPacket(PacketSender packetSender, int priority, byte[] data, int offset, int length, SocketAddress address) {
            Datagram packet = new Datagram();
            packet.data = data;
            packet.length = length;
            packet.offset = offset;
            packet.address = address;
            // The queue is concurrent because callers add from their own threads while write()
            // polls on the selector thread.
            sendQueue.add(packet);
            // Every add sets read|write interest and wakes the selector, so a packet is never
            // left behind a write() that found the queue empty just before.
            selectionKey.interestOps(5);
            selector.wakeup();
        }
    }

    /**
     * Runs on thread "#3", taking one frame at a time from packetQueue and passing the type bytes
     * at offsets 18 and 19, the byte at 20 when the frame is longer than 20 bytes, and the frame
     * and its sender to PacketDecoder.decode.
     */
    final static class ReceiveLoop implements Runnable {
        @Override
        public final void run() {
            while (true) {
                Datagram packet = null;
                try {
                // take() blocks until a frame arrives, so the thread waits without spinning.
                packet = LongtoothManager.packetQueue.take();
                if (packet != null) {
                    PacketDecoder.decode(packet.data[18], packet.data[19],
                            packet.length > 20 ? (int) packet.data[20] : 0,
                                    packet.data, packet.length, packet.address);
                }
                } catch (Throwable t) {
                    // Any failure, a decode error included, is logged with the frame's bytes, and
                    // the loop goes on with the next frame.
                    if (packet != null) {
                        String dataString = "";
                        for (int n = 0; n < packet.length; n++) {
                            dataString += " " + packet.data[n];
                        }
                        String errorString = "ltdata from "
                                + packet.address + ", length "
                                + packet.length + ", content" + dataString;
                        System.out.println(errorString);
                        LongToothCore.logError(errorString);
                    }
                    t.printStackTrace();
                }
            }
        }
    }

    /**
     * Thread "#1", owning the selector; every socket read and write runs here, and channels
     * created on other threads reach it through addTask.
     */
    final static class SelectorThread extends Thread {
        /**
         * Channels waiting for registration, filled by the connect threads and drained at the top
         * of each selector pass.
         */
        private ConcurrentLinkedQueue<Channel> pendingTasks;
        private Selector selector;
        private UdpChannel udpChannel;

        public SelectorThread()
                throws IOException {
            setName("#1");
            pendingTasks = new ConcurrentLinkedQueue<>();
            selector = Selector.open();
            // The UDP socket is opened and bound when this thread is constructed, before any TCP
            // work starts.
            udpChannel = new UdpChannel();
        }

        /**
         * Callable from any thread; the channel is registered on the next pass of run().
         */
        public final void addTask(Channel channel) {
            pendingTasks.add(channel);
        }

        /**
         * A non-null address always means UDP; with no address, priority -1 picks the register
         * channel and any other priority the TCP channel's queues.
         */
        public final void sendPacket(PacketSender packetSender, int priority, byte[] data, int offset, int length, SocketAddress addr) {
            if (addr != null) {
                udpChannel.sendPacket(packetSender, priority, data, offset, length, addr);
            }
            else if (priority == -1) {
                LongtoothManager.registerChannel.sendPacket(packetSender, priority, data, offset, length, addr);
            }
            else {
                LongtoothManager.tcpChannel.sendPacket(packetSender, priority, data, offset, length, addr);
            }
        }

        @Override
        public final void run() {
            byte readBytes[] = null;
            ByteBuffer readBuffer = null;
            ByteBuffer writeBuffer = null;
            try {
                udpChannel.register(selector);
                // 92736 + 1472 = 94208, so a full read plus the largest kept tail fits readBytes;
                // writeBuffer matches TcpChannel's outBuffer, so a whole batch fits.
                readBuffer = ByteBuffer.allocate(92736);
                readBytes = new byte[94208];
                writeBuffer = ByteBuffer.allocate(94208);
                while (true) {
                    try {
                        Iterator<SelectionKey> iterator;
                        // run keepalive, register queued channels, then wait for ready keys
                        while (true) {
                            // keepalive() runs on every pass, also under steady traffic; it skips
                            // its checks when the last ones ran less than 10000 ms ago.
                            LongtoothManager.keepalive();
                            Channel channel = pendingTasks.poll();
                            if (channel != null) {
                                LongToothCore.logInfo("Before ltchannel.setSelector(selector);");
                                // After each registration the loop runs keepalive and polls again,
                                // so all queued channels are registered before the thread waits.
                                channel.register(selector);
                                LongToothCore.logInfo("After ltchannel.setSelector(selector);");
                                continue;
                            }
                            // select() waits at most 1000 ms, so keepalive() runs at least that
                            // often.
                            int count = selector.select(1000L);
                            // A count of 0 after the timeout loops back to keepalive and the task
                            // queue.
                            if (count > 0) {
                                LongToothCore.logMessage("LTSocketSelector.run:c=" + count);
                                LongToothCore.logMessage("LTSocketSelector.run:selectorKeys=" + selector.selectedKeys().size());
                                iterator = selector.selectedKeys().iterator();
                                break;
                            }
                        }
                        while (iterator.hasNext()) {
                            SelectionKey key = iterator.next();
                            try {
                                // A connectable key is handled alone; its read and write readiness
                                // wait for later passes.
                                if (key.isConnectable()) {
                                    LongToothCore.logMessage("LTSocketSelector.run:key.isConnectable");
                                    SocketChannel socketChannel = (SocketChannel)key.channel();
                                    LongToothCore.logMessage(socketChannel.toString());
                                    if (socketChannel.isConnectionPending()) {
                                        LongToothCore.logMessage("LTSocketSelector.run:key.isConnectionPending");
                                        try {
                                            // finishConnect throws if the connection failed, and
                                            // the channel's close() then reconnects.
                                            socketChannel.finishConnect();
                                            if (socketChannel.isConnected()) {
                                                ((Channel)key.attachment()).onConnected();
                                            }
                                        }
                                        catch (Exception ex) {
                                            LongToothCore.logInfo(String.format(
                                                    "LTSocket$LTSocketSelector.run chanel isConnected: %s", ex
                                                            .getMessage()));
                                            LongToothCore.logInfo("LTXCHANNEL.close in run of LTSocketSelector (isConnectionPending Exception)");
                                            ((Channel)key.attachment()).close();
                                        }
                                    }
                                }
                                else {
                                    LongToothCore.logMessage(
                                            "LTSocketSelector.run:key.is not Connectable");
                                    if (key.isReadable()) {
                                        LongToothCore.logMessage(
                                                "LTSocketSelector.run:key.isReadable");
                                        ((Channel)key.attachment()).read(readBuffer,
                                                readBytes);
                                    }
                                    // read() may have closed the channel and cancelled the key, so
                                    // validity is checked before asking for writability.
                                    if (key.isValid() && key
                                            .isWritable()) {
                                        LongToothCore.logMessage(
                                                "LTSocketSelector.run:key.isWritable");
                                        ((Channel)key.attachment()).write(
                                                writeBuffer);
                                    }
                                }
                            } catch (Exception ex) {
                                String msg = ex.getMessage();
                                if (msg == null
                                        || msg.trim().isEmpty()) {
                                    StackTraceElement[] stes = ex.getStackTrace();
                                    int l = stes.length;
                                    for (int m = 0; m < l; m++) {
                                        LongToothCore
                                                .logError("LTXCHANNEL.close [" + stes[m].toString() + "]");
                                    }
                                }
                                else {
                                    LongToothCore
                                            .logError("LTXCHANNEL.close [" + msg + "]");
                                }
                                // An error on one key closes only that key's channel and cancels
                                // the key, so the other channels keep being served.
                                Object activeChannel = key
                                        .attachment();
                                if (activeChannel != null && activeChannel instanceof LongtoothManager.Channel) {
                                    LongToothCore
                                            .logError("LTXCHANNEL.close in run of LTSocketSelector (Exception)");
                                    ((Channel) activeChannel).close();
                                    key.cancel();
                                }
                            }
                            // The selector never removes keys from its selected set, so without
                            // this the key would be handled again on the next pass.
                            iterator.remove();
                        }
                    } catch (Exception e) {
                        // An error outside the per-key handling is logged and the selector loop
                        // starts over.
                        LongToothCore.logError(
                                "LTSocketSelector:" + e
                                        .getMessage() + " in while");
                    }
                }
            } catch (Exception e) {
                // Reached only when setup before the loop fails, such as registering the UDP
                // socket; the thread then ends.
                LongToothCore.logMessage(
                        "LTSocketSelector:" + e
                                .getMessage() + " out while");
            }
        }
    }
}
