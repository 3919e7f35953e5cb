// Stand-in for the IM server, which can't be had: a small TCP server on 127.0.0.1 speaking the app's packet format (ABCMessageParse on BytePacketUtils).
// Each packet travels as a 4-byte big-endian length and the packet: an 8-byte header (seq int, cmd byte, version byte, 2 spare bytes) and
// the body of its command. A client logs in by token (AUTH_TOKEN -> AUTH_STATUS 0, or 1 for an unknown token), pulls what it missed with
// SYNC (SYNC_BEGIN, the stored IMs, SYNC_END with the new sync key; SYNC_KEY from the client drops them), and sends IMs that the server
// stores in the receiver's inbox, relays at once when the receiver is online (the receiver ACKs them) and ACKs to the sender. Call
// signalling (VOIP_CONTROL) is relayed to an online receiver. The app finds it through the system properties diabete.server (host) and
// diabete.im.port (port).
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Keeps all its state in memory: the online connections, each receiver's inbox and its last
 * message id (counting from 1 per receiver), the log and every accepted IM, all guarded by the
 * ImServer instance's monitor. Each accepted socket gets its own daemon thread that reads frames
 * until the socket fails. A second login by the same user closes that user's earlier connection.
 * Peer speaks the same frame format from the client side.
 */
public class ImServer {
    static final int HEAD_SIZE = 8;
    static final int ID_LENGTH = 36;
    static final int VERSION = 2;

    static final int MSG_AUTH_STATUS = 3;
    static final int MSG_IM = 4;
    static final int MSG_ACK = 5;
    static final int MSG_GROUP_IM = 8;
    static final int MSG_PING = 13;
    static final int MSG_PONG = 14;
    static final int MSG_AUTH_TOKEN = 15;
    static final int MSG_SYNC = 26;
    static final int MSG_SYNC_BEGIN = 27;
    static final int MSG_SYNC_END = 28;
    static final int MSG_SYNC_GROUP = 30;
    static final int MSG_SYNC_GROUP_BEGIN = 31;
    static final int MSG_SYNC_GROUP_END = 32;
    static final int MSG_SYNC_KEY = 34;
    static final int MSG_GROUP_SYNC_KEY = 35;
    static final int MSG_VOIP_CONTROL = 64;
    static final int MSG_GET_AGORA_APP = 65;

    /** Tokens this server handed out (token -> user id), for users that have no app account, e.g. doctors. */
    private static final Map<String, String> ISSUED_TOKENS = new ConcurrentHashMap<>();

    private static volatile ImServer current;

    /** One IM: what the client packed, as stored and relayed. */
    public static final class Message {
        public final String sender;
        public final String receiver;
        public final long timestamp;
        public final String uuid;
        public final String objName;
        public final String raw;
        public final boolean group;
        long id;

        Message(String sender, String receiver, long timestamp, String uuid, String objName, String raw, boolean group) {
            this.sender = sender;
            this.receiver = receiver;
            this.timestamp = timestamp;
            this.uuid = uuid;
            this.objName = objName;
            this.raw = raw;
            this.group = group;
        }
    }

    private final ServerSocket serverSocket;
    private final Map<String, Connection> online = new HashMap<>();
    private final Map<String, LinkedHashMap<Long, Message>> inboxes = new HashMap<>();
    private final Map<String, Long> lastIds = new HashMap<>();
    private final List<Message> relayed = new ArrayList<>();
    private final List<String> log = new ArrayList<>();

    private ImServer(ServerSocket serverSocket) {
        this.serverSocket = serverSocket;
    }

    public static ImServer start(int port) throws IOException {
        ServerSocket socket = new ServerSocket();
        socket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        final ImServer server = new ImServer(socket);
        current = server;
        Thread acceptor = new Thread(() -> server.acceptLoop(), "ImServer-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        return server;
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    public void stop() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        synchronized (this) {
            for (Connection connection : new ArrayList<>(online.values())) {
                connection.close();
            }
            online.clear();
        }
        if (current == this) {
            current = null;
        }
    }

    /** The login token of a user id; the same token each time. */
    public static String token(String userId) {
        for (Map.Entry<String, String> entry : ISSUED_TOKENS.entrySet()) {
            if (entry.getValue().equals(userId)) {
                return entry.getKey();
            }
        }
        String token = "im-" + UUID.randomUUID();
        ISSUED_TOKENS.put(token, userId);
        return token;
    }

    /** The user a token logs in: a token this server issued, else an app account's token (AccountRoutes). */
    public static String userOfToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        String bare = token.startsWith("Bearer ") ? token.substring(7).trim() : token;
        String userId = ISSUED_TOKENS.get(bare);
        if (userId == null) {
            AccountRoutes.Account account = AccountRoutes.byToken(bare);
            userId = account != null ? account.userId : null;
        }
        return userId;
    }

    /** The running server, for other areas that send server-side messages (e.g. a consultation's status change). */
    public static ImServer current() {
        return current;
    }

    public synchronized boolean isOnline(String userId) {
        return online.containsKey(userId);
    }

    /** Messages not yet delivered to a user, oldest first. */
    public synchronized List<Message> pending(String userId) {
        LinkedHashMap<Long, Message> inbox = inboxes.get(userId);
        return inbox == null ? new ArrayList<Message>() : new ArrayList<>(inbox.values());
    }

    /** Every IM the server accepted, in order. */
    public synchronized List<Message> relayed() {
        return new ArrayList<>(relayed);
    }

    public synchronized List<String> log() {
        return new ArrayList<>(log);
    }

    /** Sends an IM from the server side (no client connection of the sender needed). */
    public void send(String from, String to, String objName, String raw) {
        deliver(new Message(from, to, System.currentTimeMillis(), UUID.randomUUID().toString(), objName, raw, false));
    }

    private synchronized void log(String line) {
        log.add(line);
        System.out.println("[im-server] " + line);
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                Connection connection = new Connection(socket);
                Thread thread = new Thread(connection::readLoop, "ImServer-conn");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Stores the message in the receiver's inbox and relays it if the receiver is online. */
    private void deliver(Message message) {
        Connection target;
        synchronized (this) {
            long id = lastIds.containsKey(message.receiver) ? lastIds.get(message.receiver) + 1 : 1;
            lastIds.put(message.receiver, id);
            message.id = id;
            LinkedHashMap<Long, Message> inbox = inboxes.get(message.receiver);
            if (inbox == null) {
                inbox = new LinkedHashMap<>();
                inboxes.put(message.receiver, inbox);
            }
            inbox.put(id, message);
            relayed.add(message);
            target = online.get(message.receiver);
        }
        log("im " + message.objName + " " + message.sender + " -> " + message.receiver + " #" + message.id
                + (target != null ? " relayed" : " stored"));
        if (target != null) {
            target.write(MSG_IM, (int) message.id, encodeIm(message, (int) message.id));
        } else {
            push(message);
        }
    }

    /** An offline receiver with a bound push token gets what a push gateway would carry; the server logs it. */
    private void push(Message message) {
        Map<String, String> device = ImRoutes.deviceOf(message.receiver);
        if (device == null) {
            return;
        }
        JSONObject content = null;
        try {
            content = JSON.parseObject(message.raw);
        } catch (Exception ignored) {
        }
        JSONObject push = new JSONObject(true);
        push.put("conversationId", message.group ? message.receiver : message.sender);
        push.put("conversationType", message.group ? "GROUP" : "PRIVATE");
        push.put("objectName", message.objName);
        push.put("senderId", message.sender);
        JSONObject user = content != null ? content.getJSONObject("userInfo") : null;
        if (user != null) {
            push.put("senderName", user.getString("name"));
            push.put("senderPortrait", user.getString("portrait"));
        }
        if (content != null) {
            push.put("pushTitle", content.getString("pushTitle"));
            push.put("pushContent", content.getString("pushContent"));
            push.put("extra", content.getString("extra"));
            push.put("target", content.getString("target"));
        }
        log("push " + device + " " + push.toJSONString());
    }

    private synchronized void acked(String userId, long id) {
        LinkedHashMap<Long, Message> inbox = inboxes.get(userId);
        if (inbox != null) {
            inbox.remove(id);
        }
    }

    private synchronized void dropUpTo(String userId, long syncKey) {
        LinkedHashMap<Long, Message> inbox = inboxes.get(userId);
        if (inbox != null) {
            for (Iterator<Long> it = inbox.keySet().iterator(); it.hasNext(); ) {
                if (it.next() <= syncKey) {
                    it.remove();
                }
            }
        }
    }

    // ------------------------------------------------------------------ packets

    static byte[] packet(int cmd, int seq, byte[] body) {
        ByteBuffer buffer = ByteBuffer.allocate(HEAD_SIZE + body.length);
        buffer.putInt(seq);
        buffer.put((byte) cmd);
        buffer.put((byte) VERSION);
        buffer.put(new byte[2]);
        buffer.put(body);
        return buffer.array();
    }

    static void putId(ByteBuffer buffer, String id) {
        StringBuilder padded = new StringBuilder(id == null ? "" : id);
        while (padded.length() < ID_LENGTH) {
            padded.append(' ');
        }
        byte[] bytes = new byte[ID_LENGTH];
        byte[] text = padded.toString().getBytes(StandardCharsets.UTF_8);
        System.arraycopy(text, 0, bytes, 0, Math.min(text.length, ID_LENGTH));
        buffer.put(bytes);
    }

    static String getId(ByteBuffer buffer) {
        byte[] bytes = new byte[ID_LENGTH];
        buffer.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8).trim();
    }

    static byte[] longBody(long value) {
        return ByteBuffer.allocate(8).putLong(value).array();
    }

    static byte[] intBody(int value) {
        return ByteBuffer.allocate(4).putInt(value).array();
    }

    static byte[] encodeIm(Message message, int messageId) {
        byte[] uuid = message.uuid.getBytes(StandardCharsets.UTF_8);
        byte[] objName = message.objName.getBytes(StandardCharsets.UTF_8);
        byte[] raw = message.raw.getBytes(StandardCharsets.UTF_8);
        ByteBuffer buffer = ByteBuffer.allocate(2 * ID_LENGTH + 8 + 4 + 2 + 2 + uuid.length + objName.length + raw.length);
        putId(buffer, message.sender);
        putId(buffer, message.receiver);
        buffer.putLong(message.timestamp);
        buffer.putInt(messageId);
        buffer.putShort((short) objName.length);
        buffer.putShort((short) uuid.length);
        buffer.put(uuid);
        buffer.put(objName);
        buffer.put(raw);
        return buffer.array();
    }

    static Message decodeIm(ByteBuffer body, boolean group) {
        String sender = getId(body);
        String receiver = getId(body);
        long timestamp = body.getLong();
        body.getInt();
        int objNameLength = body.getShort();
        int uuidLength = body.getShort();
        byte[] uuid = new byte[uuidLength];
        body.get(uuid);
        byte[] objName = new byte[objNameLength];
        body.get(objName);
        byte[] raw = new byte[body.remaining()];
        body.get(raw);
        return new Message(sender, receiver, timestamp, new String(uuid, StandardCharsets.UTF_8),
                new String(objName, StandardCharsets.UTF_8), new String(raw, StandardCharsets.UTF_8), group);
    }

    static Message decodeVoip(ByteBuffer body) {
        String sender = getId(body);
        String receiver = getId(body);
        byte[] objName = new byte[body.getShort()];
        body.get(objName);
        byte[] raw = new byte[body.remaining()];
        body.get(raw);
        return new Message(sender, receiver, System.currentTimeMillis(), "", new String(objName, StandardCharsets.UTF_8),
                new String(raw, StandardCharsets.UTF_8), false);
    }

    static byte[] readFrame(DataInputStream in) throws IOException {
        int length = in.readInt();
        if (length < HEAD_SIZE || length > 64 * 1024) {
            throw new IOException("bad packet length " + length);
        }
        byte[] data = new byte[length];
        in.readFully(data);
        return data;
    }

    static void writeFrame(OutputStream out, byte[] packet) throws IOException {
        out.write(ByteBuffer.allocate(4).putInt(packet.length).array());
        out.write(packet);
        out.flush();
    }

    // ------------------------------------------------------------------ one client connection

    private final class Connection {
        private final Socket socket;
        private final OutputStream out;
        private String userId;

        Connection(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        synchronized void write(int cmd, int seq, byte[] body) {
            try {
                writeFrame(out, packet(cmd, seq, body));
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }

        void readLoop() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    handle(ByteBuffer.wrap(readFrame(in)));
                }
            } catch (IOException e) {
                // closed
            } finally {
                close();
                synchronized (ImServer.this) {
                    if (userId != null && online.get(userId) == this) {
                        online.remove(userId);
                    }
                }
                if (userId != null) {
                    log("logout " + userId);
                }
            }
        }

        private void handle(ByteBuffer packet) throws IOException {
            int seq = packet.getInt();
            int cmd = packet.get();
            packet.position(HEAD_SIZE);
            if (cmd == MSG_AUTH_TOKEN) {
                login(seq, packet);
                return;
            }
            if (userId == null) {
                throw new IOException("not logged in");
            }
            switch (cmd) {
                case MSG_PING:
                    write(MSG_PONG, seq, new byte[0]);
                    break;
                case MSG_IM:
                case MSG_GROUP_IM: {
                    Message received = decodeIm(packet, cmd == MSG_GROUP_IM);
                    // The server knows the sender by its login, whatever the packet says.
                    deliver(new Message(userId, received.receiver, received.timestamp, received.uuid,
                            received.objName, received.raw, received.group));
                    write(MSG_ACK, 0, intBody(seq));
                    break;
                }
                case MSG_ACK:
                    acked(userId, packet.getInt());
                    break;
                case MSG_SYNC:
                    sync(packet.getLong());
                    break;
                case MSG_SYNC_KEY:
                    dropUpTo(userId, packet.getLong());
                    break;
                case MSG_SYNC_GROUP:
                case MSG_GROUP_SYNC_KEY: {
                    String groupId = getId(packet);
                    long key = packet.getLong();
                    if (cmd == MSG_SYNC_GROUP) {
                        ByteBuffer body = ByteBuffer.allocate(ID_LENGTH + 8);
                        putId(body, groupId);
                        body.putLong(key);
                        write(MSG_SYNC_GROUP_BEGIN, 0, body.array());
                        write(MSG_SYNC_GROUP_END, 0, body.array());
                    }
                    break;
                }
                case MSG_VOIP_CONTROL:
                    relayVoip(seq, packet);
                    break;
                case MSG_GET_AGORA_APP:
                    write(MSG_GET_AGORA_APP, seq, "stub-rtc-app".getBytes(StandardCharsets.UTF_8));
                    break;
                default:
                    log("unhandled cmd " + cmd + " from " + userId);
                    break;
            }
        }

        private void login(int seq, ByteBuffer packet) {
            packet.get();
            byte[] token = new byte[packet.get() & 0xff];
            packet.get(token);
            String user = userOfToken(new String(token, StandardCharsets.UTF_8));
            if (user == null) {
                log("login refused: unknown token");
                write(MSG_AUTH_STATUS, seq, intBody(1));
                close();
                return;
            }
            Connection previous;
            synchronized (ImServer.this) {
                userId = user;
                previous = online.put(user, this);
            }
            if (previous != null && previous != this) {
                previous.close();
            }
            log("login " + user);
            write(MSG_AUTH_STATUS, seq, intBody(0));
        }

        private void sync(long syncKey) {
            List<Message> missed = new ArrayList<>();
            long newKey = syncKey;
            synchronized (ImServer.this) {
                LinkedHashMap<Long, Message> inbox = inboxes.get(userId);
                if (inbox != null) {
                    for (Message message : inbox.values()) {
                        if (message.id > syncKey) {
                            missed.add(message);
                            newKey = Math.max(newKey, message.id);
                        }
                    }
                }
            }
            write(MSG_SYNC_BEGIN, 0, longBody(syncKey));
            for (Message message : missed) {
                write(MSG_IM, (int) message.id, encodeIm(message, (int) message.id));
            }
            write(MSG_SYNC_END, 0, longBody(newKey));
            log("sync " + userId + " from " + syncKey + ": " + missed.size() + " message(s)");
        }

        private void relayVoip(int seq, ByteBuffer packet) {
            getId(packet);
            String receiver = getId(packet);
            byte[] rest = new byte[packet.remaining()];
            packet.get(rest);
            ByteBuffer body = ByteBuffer.allocate(2 * ID_LENGTH + rest.length);
            putId(body, userId);
            putId(body, receiver);
            body.put(rest);
            Connection target;
            synchronized (ImServer.this) {
                target = online.get(receiver);
            }
            log("voip " + userId + " -> " + receiver + (target != null ? " relayed" : " dropped (offline)"));
            if (target != null) {
                target.write(MSG_VOIP_CONTROL, seq, body.array());
            }
        }
    }

    // ------------------------------------------------------------------ a peer speaking the same format

    /**
     * A user of the IM server outside the app (e.g. the doctor on the other end): logs in with a token, syncs what it missed,
     * sends IMs and keeps the ones it receives, ACKing each the way the app does; sends and keeps call signals too.
     */
    public static final class Peer {
        private final Socket socket;
        private final OutputStream out;
        private final AtomicInteger seq = new AtomicInteger();
        private final LinkedBlockingQueue<Message> received = new LinkedBlockingQueue<>();
        private final LinkedBlockingQueue<Message> signals = new LinkedBlockingQueue<>();
        private final Map<Integer, Boolean> acks = new ConcurrentHashMap<>();
        private volatile boolean loggedIn;
        private volatile boolean syncing;

        public Peer(int port, String token) throws IOException {
            socket = new Socket("127.0.0.1", port);
            out = socket.getOutputStream();
            ByteArrayOutputStream auth = new ByteArrayOutputStream();
            byte[] tokenBytes = token.getBytes(StandardCharsets.UTF_8);
            auth.write(2);
            auth.write(tokenBytes.length);
            auth.write(tokenBytes, 0, tokenBytes.length);
            auth.write(0);
            write(MSG_AUTH_TOKEN, auth.toByteArray());
            Thread reader = new Thread(this::readLoop, "ImServer-peer");
            reader.setDaemon(true);
            reader.start();
        }

        private synchronized int write(int cmd, byte[] body) throws IOException {
            int s = seq.incrementAndGet();
            writeFrame(out, packet(cmd, s, body));
            return s;
        }

        private void readLoop() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    ByteBuffer packet = ByteBuffer.wrap(readFrame(in));
                    int s = packet.getInt();
                    int cmd = packet.get();
                    packet.position(HEAD_SIZE);
                    if (cmd == MSG_AUTH_STATUS) {
                        loggedIn = packet.getInt() == 0;
                        if (loggedIn) {
                            write(MSG_SYNC, longBody(0));
                        }
                    } else if (cmd == MSG_ACK) {
                        acks.put(packet.getInt(), true);
                    } else if (cmd == MSG_SYNC_BEGIN) {
                        syncing = true;
                    } else if (cmd == MSG_SYNC_END) {
                        syncing = false;
                        write(MSG_SYNC_KEY, longBody(packet.getLong()));
                    } else if (cmd == MSG_IM || cmd == MSG_GROUP_IM) {
                        received.add(decodeIm(packet, cmd == MSG_GROUP_IM));
                        if (!syncing) {
                            write(MSG_ACK, intBody(s));
                        }
                    } else if (cmd == MSG_VOIP_CONTROL) {
                        signals.add(decodeVoip(packet));
                    }
                }
            } catch (IOException e) {
                // closed
            }
        }

        public boolean isLoggedIn() {
            return loggedIn;
        }

        /** Sends an IM and waits up to 5 s for the server's ACK; returns whether it came. */
        public boolean send(String to, String objName, String raw) throws IOException, InterruptedException {
            Message message = new Message("", to, System.currentTimeMillis(), UUID.randomUUID().toString(), objName, raw, false);
            int s = write(MSG_IM, encodeIm(message, 0));
            for (int i = 0; i < 50 && !acks.containsKey(s); i++) {
                Thread.sleep(100);
            }
            return acks.containsKey(s);
        }

        /** Sends a call signal (VOIP_CONTROL: objName and its JSON), relayed only while the receiver is online. */
        public void signal(String to, String objName, String raw) throws IOException {
            byte[] name = objName.getBytes(StandardCharsets.UTF_8);
            byte[] body = raw.getBytes(StandardCharsets.UTF_8);
            ByteBuffer buffer = ByteBuffer.allocate(2 * ID_LENGTH + 2 + name.length + body.length);
            putId(buffer, "");
            putId(buffer, to);
            buffer.putShort((short) name.length);
            buffer.put(name);
            buffer.put(body);
            write(MSG_VOIP_CONTROL, buffer.array());
        }

        /** The next call signal received, waiting up to timeoutMillis; null if none came. */
        public Message nextSignal(long timeoutMillis) throws InterruptedException {
            return signals.poll(timeoutMillis, TimeUnit.MILLISECONDS);
        }

        /** The next IM received, waiting up to timeoutMillis; null if none came. */
        public Message next(long timeoutMillis) throws InterruptedException {
            return received.poll(timeoutMillis, TimeUnit.MILLISECONDS);
        }

        public void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static void main(String[] args) throws Exception {
        ImServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 23000);
        System.out.println("im server on 127.0.0.1:" + server.port());
    }
}
