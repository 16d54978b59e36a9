// Stand-in for the app's server (test and local-run use only): the XMPP side. It accepts the client's stream, registers
// and logs in accounts, routes <message> stanzas between logged-in users, keeps chat-bar rooms (who is in, what was
// said, red packets sent) and pushes their events to the others in the room, and answers every IQ from what was sent.
package server;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The XMPP side on 127.0.0.1, speaking the wire format the app's client uses (described in net.calnovan.TalreraService):
 * a plain XML stream, no TLS, no SASL.
 * <ul>
 * <li>Stream: the client's {@code <stream:stream to='mk' ...>} gets {@code <stream:stream from='mk' id='S' ...>}.</li>
 * <li>Registration: {@code <iq type='set'><query xmlns='jabber:iq:register'><username>U</username><password>P</password>
 * </query></iq>} creates account U (a &lt;nick&gt; and &lt;sex&gt; sent with it start U's card); a taken or empty name
 * gets the error answer with code 409.</li>
 * <li>Login: {@code <iq type='set'><query xmlns='jabber:iq:auth'><username>U</username><password>P</password>...}
 * gets {@code <iq type='result'><query xmlns='jabber:iq:auth'><jid>U@mk</jid><registertime>T</registertime></query></iq>}
 * (T: when U was registered, in seconds of the server's clock) when U was registered with P, else {@code <iq type='error'><query xmlns='jabber:iq:auth'><error code='401' desc='...'/></query></iq>}.</li>
 * <li>{@code <message to='JID'>} from a logged-in user goes unchanged to every logged-in session of JID's user; one
 * for a registered user who is not logged in waits and is delivered after that user's next login.</li>
 * <li>Chat-bar rooms (element 'chatbar', logged-in users; the room is the request's &lt;barid&gt;):
 * <ul>
 * <li>set chatbar:enter puts the session in the room and is answered with its own child and a
 * {@code <user jid username nick/>} for each of the others there; they get the push chatbar:join with
 * {@code <user jid='U@mk' username='U' nick car/>} (nick and car as U's card holds them, when it does). set
 * chatbar:exit (or the session ending) takes it out; the others get chatbar:leave with
 * {@code <username>U</username><barid>B</barid><type>member</type>}.</li>
 * <li>set chatbar:send keeps the message under the next message id of the room and is answered with its
 * {@code <packetid>} and {@code <messageid>}; the others in the room get chatbar:message with {@code <msg .../>}, the
 * sent fields under ChatMessage's names (barId packetId messageId from body type stick atUsers time fileId key
 * voiceLength; from is the sender's name and time the server's clock in seconds when none was sent).</li>
 * <li>get chatbar:history (barid, startid, count): the room's kept messages older than startid (all when startid is
 * not a message id), the last count of them oldest first as {@code <msg .../>}, and {@code <startid>} the oldest one's
 * id.</li>
 * <li>set chatbar:send:redpacket is answered with its own child and counted for the room; everyone in the room gets
 * the push chatbar:redpacket:count and the packet as a message of the room, chatbar:redpacket with
 * {@code <msg barId msgId type='43' from packetOwnerNick body time/>} (body the tip). get chatbar:effect:packet:num
 * answers {@code <count>N</count>}, the red packets sent to the room. The packet is kept (count, amount, moneytype,
 * tip) under an id: get chatbar:redpacket:leave (barid) answers the oldest one of the room with shares the user
 * hasn't taken as {@code <msg msgId packetOwnerNick body/>} (else error 101); chatbar:redpacket:grab (msgid) takes
 * the user's share (amount / count, the last share what is left) and answers {@code <flag>1</flag>} and the
 * packet's {@code <detail .../>} (RedPacketDetail's names, amount the user's share); get
 * chatbar:send:redpacket:record (msgid, type) answers the detail, a {@code <record .../>} (GrabInfo's names) per
 * share taken and the type back; get chatbar:send:redpacket:history and
 * chatbar:grab:redpacket:history answer the user's sent packets or taken shares as records with {@code <total>},
 * {@code <gold>} and {@code <silver>} (jindou) sums.</li>
 * <li>set chatbar:notice:set (barid, notice) is answered with its own child; everyone in the room gets the push
 * chatbar:notice with {@code <barid>} and {@code <notice>}.</li>
 * </ul>
 * Pushes are {@code <iq type='set' id='pN'><chatbar xmlns='chatbar:NAME'>...</chatbar></iq>}.</li>
 * <li>The account: set jabber:iq:password:change (logged in; &lt;orgPwd&gt; the old password when sent, &lt;pwd&gt;
 * the new) and set jabber:iq:registercheck:phoneresetpasswd (&lt;phone&gt; and &lt;newpasswd&gt; DES-encrypted as the
 * client sends them; the account named by the phone's digits) change the account's password; a wrong old password
 * gets 401, an unknown phone 404. Each account has a card: a logged-in user's set in jabber:iq:moblove:vcard:edit,
 * :vcard:intro or :vauth:submit puts each child's text in his card under the child's name (a certification sent
 * also marks the card vauthed='2', being verified); a get in
 * jabber:iq:moblove:uservcard1, :uservcard2 or :minivcard for user U (&lt;username&gt; or &lt;jid&gt;, else the
 * asker) answers {@code <vcard username='U' jid='U@mk' .../>} with U's card as attributes, inside the request's
 * element; a card set on the server by another client answers for users who never set theirs.</li>
 * <li>Show rooms (namespaces jabber:moblove:showinfo:NAME, logged-in users; the room is the request's &lt;room&gt;):
 * login puts the session in the room, leave or logout takes it out; roomname (name) and timelabel (label) are kept
 * for the room and push {@code <query xmlns='jabber:moblove:showinfo:refresh'><room>R</room></query>} to the others
 * in it; get roomdata answers {@code <show roomId liveState='-1' roomName timeLabel/>} with what was kept, once
 * something was; a text (&lt;body&gt;) or danmu (&lt;danmu&gt;) is pushed to everyone in the session's room as
 * {@code <query xmlns='jabber:moblove:showinfo:message'><msg id senderJid text type='text' time/></query>}, the
 * sender of a text getting its {@code <msg/>} in the answer instead (a danmu is answered with its own child); get
 * history (type, start) adds to its plain answer the {@code <msg/>}s of that type said in the session's room since
 * start (seconds), oldest first.
 * Besides, login, leave, logout, roomname and timelabel get the plain answer below.</li>
 * <li>Every other IQ of type get or set (logged in or not) gets a result with the same id, whose child has the
 * request's child's name and namespace. A set stores that child under its namespace and is answered with it; a
 * get in a namespace where something was set gets the stored child, else its own child back.</li>
 * <li>A sworn invite (set jabber:moblove:intimate:invite, one &lt;jid&gt; per invited user) is kept and answered
 * with the group added: {@code <intimate id='iN' launch='INVITER@mk'/>} and {@code <fellow username='JID'/>} per
 * &lt;jid&gt;.</li>
 * <li>An organization created (set jabber:iq:organizations:create, logged in) is kept under a new id, and answered
 * with its own children and {@code <id>ID</id>}; a get jabber:iq:organizations:specific:query for that &lt;id&gt;
 * answers {@code <org id='ID' .../>}, the create's children as attributes.</li>
 * <li>A gift given over HTTP (sendgift: from, to, propId) is kept for its receiver. A receiver's get
 * jabber:moblove:gift:receive:list answers a {@code <gift id sumCount .../>} per gift received (with the attributes of
 * that gift in the catalogue a client set, jabber:moblove:gift:list), and :receive:detail (&lt;giftid&gt;) the gift
 * with a {@code <sender jid nick count/>} per giver (nick from the giver's card, else his name). A user who has
 * received none gets the plain answer below.</li>
 * <li>Plaza: a logged-in user's set jabber:iq:plaza:publish (answered plainly) keeps a post
 * {@code <tweet id username type='0' body color group time nick sex avatar/>} (a voice post with audioUrl and
 * audioLen from {@code <voice len>}) in the plaza of its &lt;org&gt; (none: the public one) and pushes
 * {@code <plaza xmlns='jabber:iq:plaza:newmessage'><orgid>ORG</orgid><tweet .../></plaza>} to every other logged-in
 * session; the list get in jabber:iq:plaza:newmessage adds to its plain answer the plaza's (&lt;orgid&gt;) newest
 * posts older than its &lt;page msgid count/&gt;, oldest first.</li>
 * <li>Marriage: a proposal (set jabber:moblove:marriage:request:send, &lt;jid&gt; the proposed user) is kept and
 * answered with {@code <marry marryId applicant loverJid state='1'/>}; both users' cards then hold it as
 * {@code <relation marStatus marryId applicant loverJid/>} (the lover the other one), and get
 * jabber:moblove:marriage:request:info (jid, marjid) answers the proposal between the two with
 * {@code <user .../>} (the proposer), {@code <other .../>} and the marriage.</li>
 * <li>Balls (jabber:moblove:ball:NAME, logged-in users): a throw (set ball:throw) is kept as
 * {@code <ball ballid lat lng ball_addr throw_time fromJid fromNick unread_num='0'/>} (the request's ball_lat, ball_lng
 * and ball_address; the nick from the thrower's card, else his name) and answered with it and {@code <free_num>}, the
 * thrower's free throws left: the total_num of the {@code <freeball/>} in the pool a client set (ballpool:get) less the
 * balls he threw. Get ballpool:get answers the pool a client set (its freeball's remain_num the asker's free throws
 * left) with the kept balls in {@code <pool_user_balls>}; throwball:get the asker's own balls; ball:receive
 * (&lt;ball_id&gt;) that ball as {@code <userball .../>}.</li>
 * <li>A master's set jabber:iq:apprentice:graduate (its &lt;jid&gt; the apprentice) is pushed to the apprentice as
 * {@code <iq type='set' id='pN'><apprentice xmlns='jabber:iq:apprentice:graduate:notify'><jid>MASTER@mk</jid></apprentice></iq>}.</li>
 * </ul>
 * Error answers: {@code <iq type='error' id='ID'><ELEMENT xmlns='NS'><error code='N' desc='TEXT'/></ELEMENT></iq>}.
 */
final class XmppSide {
    static final String DOMAIN = "mk";

    private final Map<String, String> accounts = new HashMap<String, String>();
    private final Map<String, Long> registered = new HashMap<String, Long>();
    private final Map<String, List<Session>> online = new HashMap<String, List<Session>>();
    private final Map<String, List<String>> offline = new HashMap<String, List<String>>();
    private final Map<String, Xml> stored = new HashMap<String, Xml>();
    private final List<Session> sessions = new ArrayList<Session>();
    private final Map<String, List<Session>> bars = new HashMap<String, List<Session>>();
    private final Map<String, List<Xml>> barMessages = new HashMap<String, List<Xml>>();
    private final Map<String, Integer> barPackets = new HashMap<String, Integer>();
    /** Each account's card: what its user set about himself, by the card's attribute names. */
    private final Map<String, Map<String, String>> cards = new HashMap<String, Map<String, String>>();
    private final List<RedPacket> redPackets = new ArrayList<RedPacket>();
    private static final String SHOW = "jabber:moblove:showinfo:";
    private final Map<String, List<Session>> showRooms = new HashMap<String, List<Session>>();
    private final Map<String, Xml> showDetails = new HashMap<String, Xml>();
    /** What was said in each show room, oldest first, as {@code <msg .../>}. */
    private final Map<String, List<Xml>> showMessages = new HashMap<String, List<Xml>>();
    /** The organizations created, by id, as {@code <org id .../>} with what their create sent. */
    private final Map<String, Xml> organizations = new HashMap<String, Xml>();
    /** Each user's received gifts, oldest first: {gift id, giver}. */
    private final Map<String, List<String[]>> giftsReceived = new HashMap<String, List<String[]>>();
    /** The plazas' posts as {@code <tweet .../>}, oldest first, by organization id ("" for the public plaza). */
    private final Map<String, List<Xml>> plazas = new HashMap<String, List<Xml>>();
    /** The proposals made, as {@code <marry marryId applicant loverJid state/>}. */
    private final List<Xml> marriages = new ArrayList<Xml>();
    /** The balls thrown, oldest first, as {@code <ball ballid lat lng ball_addr throw_time fromJid fromNick unread_num/>}. */
    private final List<Xml> balls = new ArrayList<Xml>();
    private final AtomicInteger ids = new AtomicInteger();
    private ServerSocket socket;

    int start(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!socket.isClosed()) {
                    try {
                        final Session session = new Session(socket.accept());
                        synchronized (XmppSide.this) {
                            sessions.add(session);
                        }
                        Thread c = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                session.run();
                            }
                        }, "standin-xmpp-session");
                        c.setDaemon(true);
                        c.start();
                    } catch (IOException e) {
                        // closed
                    }
                }
            }
        }, "standin-xmpp");
        t.setDaemon(true);
        t.start();
        return socket.getLocalPort();
    }

    /** Drops every client connection (as a server restart does); the server goes on accepting new ones. */
    void dropConnections() {
        List<Session> all;
        synchronized (this) {
            all = new ArrayList<Session>(sessions);
        }
        for (Session s : all) {
            s.close();
        }
    }

    void stop() throws IOException {
        socket.close();
        List<Session> all;
        synchronized (this) {
            all = new ArrayList<Session>(sessions);
        }
        for (Session s : all) {
            s.close();
        }
    }

    /** One client connection. */
    private final class Session {
        private final Socket s;
        private OutputStream out;
        private String user;      // bare name once logged in
        private List<String> pending;

        Session(Socket s) {
            this.s = s;
        }

        void run() {
            try {
                out = s.getOutputStream();
                Reader in = new InputStreamReader(s.getInputStream(), "UTF-8");
                StanzaReader reader = new StanzaReader(in);
                String item;
                while ((item = reader.next()) != null) {
                    if (item.startsWith("<stream:stream")) {
                        write("<stream:stream from='" + DOMAIN + "' id='s" + ids.incrementAndGet()
                                + "' xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams' version='1.0'>");
                    } else if (item.startsWith("</stream")) {
                        break;
                    } else {
                        handle(Xml.parse(item));
                    }
                }
            } catch (Exception e) {
                // connection dropped or bad XML: end the session
            } finally {
                close();
            }
        }

        void close() {
            List<String> left = new ArrayList<String>();
            synchronized (XmppSide.this) {
                sessions.remove(this);
                if (user != null && online.containsKey(user)) {
                    online.get(user).remove(this);
                }
                for (List<Session> in : showRooms.values()) {
                    in.remove(this);
                }
                for (Map.Entry<String, List<Session>> bar : bars.entrySet()) {
                    if (bar.getValue().remove(this)) {
                        left.add(bar.getKey());
                    }
                }
            }
            for (String barId : left) {
                leaveBar(barId);
            }
            try {
                s.close();
            } catch (IOException e) {
                // already closed
            }
        }

        synchronized void write(String text) throws IOException {
            out.write(text.getBytes("UTF-8"));
            out.flush();
        }

        void handle(Xml x) throws IOException {
            String n = Xml.localName(x.name);
            if (n.equals("message")) {
                message(x);
            } else if (n.equals("iq")) {
                iq(x);
            }
        }

        /** Checks the password; on success this session belongs to the user and gets waiting messages. */
        boolean login(String name, String password) throws IOException {
            name = bare(name);
            List<String> waiting;
            synchronized (XmppSide.this) {
                String known = accounts.get(name);
                if (known == null || !known.equals(password)) {
                    return false;
                }
                user = name;
                if (!online.containsKey(name)) {
                    online.put(name, new ArrayList<Session>());
                }
                if (!online.get(name).contains(this)) {
                    online.get(name).add(this);
                }
                waiting = offline.remove(name);
            }
            pending = waiting;
            return true;
        }

        /** Sends the messages that waited for this user, after the login answer. */
        void flushPending() throws IOException {
            if (pending != null) {
                for (String m : pending) {
                    write(m);
                }
                pending = null;
            }
        }

        void message(Xml x) throws IOException {
            String to = x.attr("to");
            if (user == null || to == null) {
                return;
            }
            String target = bare(to);
            String text = x.toString();
            List<Session> targets;
            synchronized (XmppSide.this) {
                targets = online.containsKey(target) ? new ArrayList<Session>(online.get(target)) : null;
                if (targets == null || targets.isEmpty()) {
                    if (accounts.containsKey(target)) {
                        if (!offline.containsKey(target)) {
                            offline.put(target, new ArrayList<String>());
                        }
                        offline.get(target).add(text);
                    }
                    return;
                }
            }
            for (Session other : targets) {
                try {
                    other.write(text);
                } catch (IOException e) {
                    other.close();
                }
            }
        }

        void iq(Xml x) throws IOException {
            String type = x.attr("type");
            if (!"get".equals(type) && !"set".equals(type)) {
                return;
            }
            Xml query = x.firstChild();
            Xml reply = new Xml("iq").attr("type", "result").attr("id", x.attr("id"));
            if (query == null) {
                write(reply.toString());
                return;
            }
            String ns = query.attr("xmlns");
            if ("jabber:iq:register".equals(ns) && "set".equals(type)) {
                String name = bare(query.childText("username"));
                String pass = query.childText("password");
                boolean created = false;
                synchronized (XmppSide.this) {
                    if (name.length() > 0 && pass != null && !accounts.containsKey(name)) {
                        accounts.put(name, pass);
                        registered.put(name, System.currentTimeMillis() / 1000);
                        created = true;
                        for (String field : new String[]{"nick", "sex"}) {
                            if (query.childText(field) != null) {
                                card(name).put(field, query.childText(field));
                            }
                        }
                    }
                }
                write((created ? reply.add(query) : error(reply, query, "409", "account exists")).toString());
                return;
            }
            if ("jabber:iq:auth".equals(ns) && "set".equals(type)) {
                if (!login(String.valueOf(query.childText("username")), query.childText("password"))) {
                    write(error(reply, query, "401", "bad password").toString());
                    return;
                }
                Long since;
                synchronized (XmppSide.this) {
                    since = registered.get(user);
                }
                reply.add(new Xml(query.name).attr("xmlns", ns).add(new Xml("jid").add(user + "@" + DOMAIN))
                        .add(new Xml("registertime").add(String.valueOf(since))));
                write(reply.toString());
                flushPending();
                return;
            }
            if (user != null && ns != null && ns.startsWith(SHOW) && showRoom(ns, query, reply)) {
                return;
            }
            if (user != null && ns != null && ns.startsWith("chatbar:") && redPacket(ns, query, reply)) {
                return;
            }
            if (user != null && ns != null && ns.startsWith("chatbar:") && chatBar(type, ns, query, reply)) {
                return;
            }
            if (user != null && ns != null && organizationsAndGifts(type, ns, query, reply)) {
                return;
            }
            if (user != null && ns != null && ns.startsWith("jabber:moblove:ball:") && ball(type, ns, query, reply)) {
                return;
            }
            if (user != null && "set".equals(type) && "jabber:moblove:intimate:invite".equals(ns)) {
                // a sworn invite makes a group of the inviter and the invited
                query = query.copy();
                query.add(new Xml("intimate").attr("id", "i" + ids.incrementAndGet()).attr("launch", user + "@" + DOMAIN));
                for (Object c : new ArrayList<Object>(query.children)) {
                    if (c instanceof Xml && "jid".equals(Xml.localName(((Xml) c).name))) {
                        query.add(new Xml("fellow").attr("username", ((Xml) c).text()));
                    }
                }
            }
            if (user != null && ns != null && ns.startsWith("jabber:moblove:marriage:request:")
                    && marriage(type, ns, query, reply)) {
                return;
            }
            if (ns != null && account(type, ns, query, reply)) {
                return;
            }
            Xml answer;
            synchronized (XmppSide.this) {
                if ("set".equals(type)) {
                    stored.put(ns, query.copy());
                    answer = query;
                } else {
                    Xml kept = stored.get(ns);
                    answer = kept == null ? query : kept.copy();
                    if ("jabber:iq:plaza:newmessage".equals(ns)) {
                        plazaPage(query, answer);
                    }
                }
            }
            write(reply.add(answer).toString());
            if (user != null && "set".equals(type) && "jabber:iq:plaza:publish".equals(ns)) {
                publish(query);
            }
            if (user != null && "set".equals(type) && "jabber:iq:apprentice:graduate".equals(ns)) {
                // the master let the apprentice graduate: the apprentice hears it
                pushTo(bare(String.valueOf(query.childText("jid"))), new Xml("apprentice")
                        .attr("xmlns", "jabber:iq:apprentice:graduate:notify")
                        .add(new Xml("jid").add(user + "@" + DOMAIN)));
            }
        }

        /**
         * The account's own requests (see the class comment): a password change or a reset by phone, an edit of
         * the user's own card, and a card asked for by user; false for the others.
         */
        boolean account(String type, String ns, Xml query, Xml reply) throws IOException {
            boolean set = "set".equals(type);
            if (set && user != null && ns.equals("jabber:iq:password:change")) {
                String old = query.childText("orgPwd");
                String pwd = query.childText("pwd");
                boolean changed = false;
                synchronized (XmppSide.this) {
                    if (pwd != null && pwd.length() > 0 && (old == null || old.length() == 0
                            || old.equals(accounts.get(user)))) {
                        accounts.put(user, pwd);
                        changed = true;
                    }
                }
                write((changed ? reply.add(query) : error(reply, query, "401", "wrong password")).toString());
            } else if (set && ns.equals("jabber:iq:registercheck:phoneresetpasswd")) {
                String name = decrypt(query.childText("phone")).replaceAll("[^0-9]", "");
                String pwd = decrypt(query.childText("newpasswd"));
                boolean changed = false;
                synchronized (XmppSide.this) {
                    if (accounts.containsKey(name) && pwd.length() > 0) {
                        accounts.put(name, pwd);
                        changed = true;
                    }
                }
                write((changed ? reply.add(query) : error(reply, query, "404", "no account with this phone")).toString());
            } else if (set && user != null && CARD_EDITS.contains(ns)) {
                synchronized (XmppSide.this) {
                    Map<String, String> card = card(user);
                    for (Object c : query.children) {
                        if (c instanceof Xml) {
                            card.put(Xml.localName(((Xml) c).name), ((Xml) c).text().trim());
                        }
                    }
                    if (ns.equals("jabber:iq:moblove:vauth:submit")) {
                        card.put("vauthed", "2");
                    }
                }
                write(reply.add(query).toString());
            } else if (!set && CARDS.contains(ns)) {
                String named = query.childText("username");
                String who = bare(named != null && named.length() > 0 ? named : query.childText("jid"));
                if (who.length() == 0) {
                    who = user == null ? "" : user;
                }
                Xml vcard = new Xml("vcard");
                synchronized (XmppSide.this) {
                    // a card set on the server by another client (not by a user about himself) still answers
                    // those who never set theirs
                    if (!cards.containsKey(who) && (stored.containsKey(ns) || !accounts.containsKey(who))) {
                        return false;
                    }
                    vcard.attr("username", who).attr("jid", who + "@" + DOMAIN);
                    Map<String, String> card = cards.containsKey(who) ? cards.get(who) : new HashMap<String, String>();
                    for (Map.Entry<String, String> field : card.entrySet()) {
                        vcard.attr(field.getKey(), field.getValue());
                    }
                    Xml marry = marriageOf(who, null);
                    if (marry != null) {
                        // the user's proposal, made or received: the other side is the lover
                        String me = who + "@" + DOMAIN;
                        vcard.add(new Xml("relation").attr("marStatus", marry.attr("state"))
                                .attr("marryId", marry.attr("marryId")).attr("applicant", marry.attr("applicant"))
                                .attr("loverJid", me.equals(marry.attr("applicant")) ? marry.attr("loverJid")
                                        : marry.attr("applicant")));
                    }
                }
                write(reply.add(new Xml(query.name).attr("xmlns", ns).add(vcard)).toString());
            } else {
                return false;
            }
            return true;
        }

        /**
         * A proposal (set marriage:request:send, its &lt;jid&gt; the proposed user) is kept and answered with the
         * marriage it makes; get marriage:request:info (jid, marjid) answers the proposal between the two with
         * {@code <user .../>} (the one who proposed), {@code <other .../>} and the marriage. False for the others.
         */
        boolean marriage(String type, String ns, Xml query, Xml reply) throws IOException {
            Xml answer = new Xml(query.name).attr("xmlns", ns);
            synchronized (XmppSide.this) {
                if ("set".equals(type) && ns.endsWith(":send")) {
                    Xml marry = new Xml("marry").attr("marryId", "m" + ids.incrementAndGet())
                            .attr("applicant", user + "@" + DOMAIN)
                            .attr("loverJid", bare(query.childText("jid")) + "@" + DOMAIN).attr("state", "1");
                    marriages.add(marry);
                    answer.add(marry.copy());
                } else if (!"set".equals(type) && ns.endsWith(":info")
                        && marriageOf(bare(query.childText("jid")), bare(query.childText("marjid"))) != null) {
                    Xml marry = marriageOf(bare(query.childText("jid")), bare(query.childText("marjid")));
                    answer.add(person("user", bare(marry.attr("applicant"))))
                            .add(person("other", bare(marry.attr("loverJid")))).add(marry.copy());
                } else {
                    return false;
                }
            }
            write(reply.add(answer).toString());
            return true;
        }

        /**
         * The balls (see the class comment): a throw kept and answered with the ball and the thrower's free throws
         * left, the pool, the thrower's list and a ball received; false for the others.
         */
        boolean ball(String type, String ns, Xml query, Xml reply) throws IOException {
            boolean set = "set".equals(type);
            Xml answer = new Xml(query.name).attr("xmlns", ns);
            synchronized (XmppSide.this) {
                List<Xml> received = thrown(null, String.valueOf(query.childText("ball_id")));
                if (set && ns.equals("jabber:moblove:ball:throw")) {
                    Xml ball = new Xml("ball").attr("ballid", "b" + ids.incrementAndGet())
                            .attr("lat", query.childText("ball_lat")).attr("lng", query.childText("ball_lng"))
                            .attr("ball_addr", query.childText("ball_address"))
                            .attr("throw_time", String.valueOf(System.currentTimeMillis() / 1000))
                            .attr("fromJid", user + "@" + DOMAIN).attr("fromNick", nickOf(user))
                            .attr("unread_num", "0");
                    balls.add(ball);
                    answer.add(ball.copy()).add(new Xml("free_num").add(String.valueOf(freeThrows(user))));
                } else if (!set && ns.equals("jabber:moblove:ball:ballpool:get")) {
                    answer = stored.containsKey(ns) ? stored.get(ns).copy() : answer;
                    if (answer.child("freeball") != null) {
                        answer.child("freeball").attr("remain_num", String.valueOf(freeThrows(user)));
                    }
                    Xml pool = new Xml("pool_user_balls");
                    for (Xml ball : balls) {
                        pool.add(ball.copy());
                    }
                    answer.add(pool);
                } else if (!set && ns.equals("jabber:moblove:ball:throwball:get")) {
                    for (Xml ball : thrown(user, null)) {
                        answer.add(ball.copy());
                    }
                } else if (!set && ns.equals("jabber:moblove:ball:receive") && !received.isEmpty()) {
                    Xml userball = new Xml("userball");
                    userball.attrs.putAll(received.get(0).attrs);
                    answer.add(userball);
                } else {
                    return false;
                }
            }
            write(reply.add(answer).toString());
            return true;
        }

        /** A post to the plaza joins its plaza's posts and goes to every other logged-in session as the plaza push. */
        void publish(Xml query) {
            String org = query.childText("org") == null ? "" : query.childText("org");
            Xml voice = query.child("voice");
            Xml tweet = new Xml("tweet").attr("id", String.valueOf(ids.incrementAndGet()))
                    .attr("username", user + "@" + DOMAIN).attr("type", "0").attr("body", query.childText("text"))
                    .attr("color", query.childText("color")).attr("group", query.childText("group"))
                    .attr("time", String.valueOf(System.currentTimeMillis() / 1000));
            if (voice != null) {
                tweet.attr("audioUrl", voice.text().trim()).attr("audioLen", voice.attr("len"));
            }
            List<Session> others = new ArrayList<Session>();
            synchronized (XmppSide.this) {
                Map<String, String> card = cards.containsKey(user) ? cards.get(user) : new HashMap<String, String>();
                tweet.attr("nick", card.get("nick")).attr("sex", card.get("sex")).attr("avatar", card.get("avatar"));
                if (!plazas.containsKey(org)) {
                    plazas.put(org, new ArrayList<Xml>());
                }
                plazas.get(org).add(tweet);
                for (List<Session> in : online.values()) {
                    others.addAll(in);
                }
            }
            pushEach(others, this, new Xml("plaza").attr("xmlns", "jabber:iq:plaza:newmessage")
                    .add(new Xml("orgid").add(org)).add(tweet.copy()));
        }

        /** The chat-bar requests that rooms answer (see the class comment); false for the others. */
        boolean chatBar(String type, String ns, Xml query, Xml reply) throws IOException {
            String barId = query.childText("barid");
            if (barId == null || barId.length() == 0) {
                return false;
            }
            boolean set = "set".equals(type);
            if (set && ns.equals("chatbar:enter")) {
                boolean joined;
                Xml answer = query.copy();
                synchronized (XmppSide.this) {
                    if (!bars.containsKey(barId)) {
                        bars.put(barId, new ArrayList<Session>());
                    }
                    for (Session other : bars.get(barId)) {
                        if (other != this) {
                            answer.add(new Xml("user").attr("jid", other.user + "@" + DOMAIN).attr("username", other.user)
                                    .attr("nick", other.user));
                        }
                    }
                    joined = !bars.get(barId).contains(this);
                    if (joined) {
                        bars.get(barId).add(this);
                    }
                }
                write(reply.add(answer).toString());
                if (joined) {
                    Xml joiner = new Xml("user").attr("jid", user + "@" + DOMAIN).attr("username", user);
                    synchronized (XmppSide.this) {
                        if (cards.containsKey(user)) {
                            joiner.attr("nick", cards.get(user).get("nick")).attr("car", cards.get(user).get("car"));
                        }
                    }
                    push(barId, "chatbar:join", joiner);
                }
            } else if (set && ns.equals("chatbar:exit")) {
                boolean left;
                synchronized (XmppSide.this) {
                    left = bars.containsKey(barId) && bars.get(barId).remove(this);
                }
                write(reply.add(query).toString());
                if (left) {
                    leaveBar(barId);
                }
            } else if (set && ns.equals("chatbar:send")) {
                Xml msg = new Xml("msg");
                for (String[] name : MESSAGE_FIELDS) {
                    msg.attr(name[1], query.childText(name[0]));
                }
                if (msg.attr("from") == null || msg.attr("from").length() == 0) {
                    msg.attr("from", user);
                }
                if (msg.attr("time") == null || msg.attr("time").length() == 0) {
                    msg.attr("time", String.valueOf(System.currentTimeMillis() / 1000));
                }
                synchronized (XmppSide.this) {
                    if (!barMessages.containsKey(barId)) {
                        barMessages.put(barId, new ArrayList<Xml>());
                    }
                    List<Xml> kept = barMessages.get(barId);
                    msg.attr("messageId", String.valueOf(kept.size() + 1));
                    kept.add(msg);
                }
                write(reply.add(new Xml(query.name).attr("xmlns", ns)
                        .add(new Xml("packetid").add(String.valueOf(msg.attr("packetId"))))
                        .add(new Xml("messageid").add(msg.attr("messageId")))).toString());
                push(barId, "chatbar:message", msg);
            } else if (!set && ns.equals("chatbar:history")) {
                Xml answer = new Xml(query.name).attr("xmlns", ns);
                int before = number(query.childText("startid"), Integer.MAX_VALUE);
                int count = number(query.childText("count"), 20);
                List<Xml> page = new ArrayList<Xml>();
                synchronized (XmppSide.this) {
                    List<Xml> kept = barMessages.containsKey(barId) ? barMessages.get(barId) : new ArrayList<Xml>();
                    int end = Math.min(kept.size(), before <= 0 ? kept.size() : before - 1);
                    for (int i = Math.max(0, end - count); i < end; i++) {
                        page.add(kept.get(i).copy());
                    }
                }
                for (Xml m : page) {
                    answer.add(m);
                }
                if (!page.isEmpty()) {
                    answer.add(new Xml("startid").add(page.get(0).attr("messageId")));
                }
                write(reply.add(answer).toString());
            } else if (set && ns.equals("chatbar:send:redpacket")) {
                RedPacket sent = new RedPacket("rp" + ids.incrementAndGet(), barId, user, query);
                synchronized (XmppSide.this) {
                    barPackets.put(barId, packets(barId) + 1);
                    redPackets.add(sent);
                }
                write(reply.add(query).toString());
                pushAll(barId, "chatbar:redpacket:count", null, null);
                pushAll(barId, "chatbar:redpacket", null, new Xml[] {new Xml("msg").attr("barId", barId)
                        .attr("msgId", sent.id).attr("type", "43").attr("from", user).attr("packetOwnerNick", user)
                        .attr("body", sent.tip).attr("time", sent.time)});
            } else if (set && ns.equals("chatbar:notice:set")) {
                write(reply.add(query).toString());
                pushAll(barId, "chatbar:notice", null, new Xml[] {new Xml("barid").add(barId),
                        new Xml("notice").add(String.valueOf(query.childText("notice")))});
            } else if (!set && ns.equals("chatbar:effect:packet:num")) {
                int count;
                synchronized (XmppSide.this) {
                    count = packets(barId);
                }
                write(reply.add(new Xml(query.name).attr("xmlns", ns).add(new Xml("count").add(String.valueOf(count))))
                        .toString());
            } else {
                return false;
            }
            return true;
        }

        /**
         * The show rooms (see the class comment): true when answered here, false when the request still gets the
         * plain answer.
         */
        boolean showRoom(String ns, Xml query, Xml reply) throws IOException {
            String name = ns.substring(SHOW.length());
            String room = query.childText("room");
            List<Session> others = new ArrayList<Session>();
            if (name.equals("text") || name.equals("danmu")) {
                showMessage(name, ns, query, reply);
                return true;
            }
            synchronized (XmppSide.this) {
                if (name.equals("login") || name.equals("leave") || name.equals("logout")) {
                    for (List<Session> in : showRooms.values()) {
                        in.remove(this);
                    }
                    if (name.equals("login") && room != null) {
                        if (!showRooms.containsKey(room)) {
                            showRooms.put(room, new ArrayList<Session>());
                        }
                        showRooms.get(room).add(this);
                    }
                    return false;
                }
                if (name.equals("history")) {
                    Xml answer = query.copy();
                    for (Map.Entry<String, List<Session>> in : showRooms.entrySet()) {
                        if (in.getValue().contains(this) && showMessages.containsKey(in.getKey())) {
                            for (Xml m : showMessages.get(in.getKey())) {
                                if (m.attr("type").equals(query.childText("type"))
                                        && number(m.attr("time"), 0) >= number(query.childText("start"), 0)) {
                                    answer.add(m.copy());
                                }
                            }
                        }
                    }
                    write(reply.add(answer).toString());
                    return true;
                }
                if (room != null && name.equals("roomdata") && showDetails.containsKey(room)) {
                    write(reply.add(new Xml(query.name).attr("xmlns", ns).add(showDetails.get(room).copy())).toString());
                    return true;
                }
                if (room == null || !name.equals("roomname") && !name.equals("timelabel")) {
                    return false;
                }
                if (!showDetails.containsKey(room)) {
                    // liveState -1: the live state is not changed
                    showDetails.put(room, new Xml("show").attr("roomId", room).attr("liveState", "-1"));
                }
                showDetails.get(room).attr(name.equals("roomname") ? "roomName" : "timeLabel",
                        query.childText(name.equals("roomname") ? "name" : "label"));
                if (showRooms.containsKey(room)) {
                    others.addAll(showRooms.get(room));
                }
            }
            pushEach(others, this, new Xml("query").attr("xmlns", SHOW + "refresh").add(new Xml("room").add(room)));
            return false;
        }

        /**
         * A text or danmu said in the show room the session is in: a room message
         * {@code <msg id senderJid text type='text' time/>} pushed to everyone there as showinfo:message (the
         * sender of a text gets it in its answer instead; a danmu's answer is its own child).
         */
        void showMessage(String name, String ns, Xml query, Xml reply) throws IOException {
            Xml msg = new Xml("msg").attr("id", "s" + ids.incrementAndGet()).attr("senderJid", user + "@" + DOMAIN)
                    .attr("text", query.childText(name.equals("text") ? "body" : "danmu")).attr("type", "text")
                    .attr("time", String.valueOf(System.currentTimeMillis() / 1000));
            List<Session> room = new ArrayList<Session>();
            synchronized (XmppSide.this) {
                for (Map.Entry<String, List<Session>> in : showRooms.entrySet()) {
                    if (in.getValue().contains(this)) {
                        room.addAll(in.getValue());
                        if (!showMessages.containsKey(in.getKey())) {
                            showMessages.put(in.getKey(), new ArrayList<Xml>());
                        }
                        showMessages.get(in.getKey()).add(msg.copy());
                    }
                }
            }
            write(reply.add(name.equals("text") ? new Xml(query.name).attr("xmlns", ns).add(msg.copy()) : query)
                    .toString());
            pushEach(room, name.equals("danmu") ? null : this, new Xml("query").attr("xmlns", SHOW + "message").add(msg));
        }

        /** The red-packet requests (see the class comment); false for the others. */
        boolean redPacket(String ns, Xml query, Xml reply) throws IOException {
            Xml answer = new Xml(query.name).attr("xmlns", ns);
            synchronized (XmppSide.this) {
                if (ns.equals("chatbar:send:redpacket:history") || ns.equals("chatbar:grab:redpacket:history")) {
                    boolean sent = ns.startsWith("chatbar:send");
                    int total = 0;
                    int[] sums = new int[2];
                    for (RedPacket p : redPackets) {
                        for (String[] g : sent ? java.util.Collections.singletonList(p.sent()) : p.grabs) {
                            if (g[0].equals(user)) {
                                answer.add(p.record(g));
                                total++;
                                sums["gold".equals(p.moneyType) ? 0 : 1] += number(g[1], 0);
                            }
                        }
                    }
                    answer.add(new Xml("total").add(String.valueOf(total)))
                            .add(new Xml("gold").add(String.valueOf(sums[0])))
                            .add(new Xml("silver").add(String.valueOf(sums[1])));
                } else if (ns.equals("chatbar:send:redpacket:record") || ns.equals("chatbar:redpacket:grab")) {
                    RedPacket p = keptPacket(query.childText("msgid"));
                    if (p == null) {
                        write(error(reply, query, ns.endsWith("grab") ? "101" : "102", "no such red packet").toString());
                        return true;
                    }
                    if (ns.endsWith("grab")) {
                        p.grab(user);
                        answer.add(new Xml("flag").add("1"));
                    } else {
                        for (String[] g : p.grabs) {
                            answer.add(p.record(g));
                        }
                        answer.add(new Xml("type").add(String.valueOf(query.childText("type"))));
                    }
                    answer.add(p.detail(user));
                } else if (ns.equals("chatbar:redpacket:leave")) {
                    RedPacket left = null;
                    for (RedPacket p : redPackets) {
                        if (left == null && p.barId.equals(query.childText("barid")) && p.grabs.size() < p.count
                                && p.grabbed(user) == null) {
                            left = p;
                        }
                    }
                    if (left == null) {
                        write(error(reply, query, "101", "no red packet left").toString());
                        return true;
                    }
                    answer.add(new Xml("msg").attr("msgId", left.id).attr("packetId", left.id).attr("barId", left.barId)
                            .attr("packetOwnerNick", left.sender).attr("from", left.sender).attr("body", left.tip));
                } else {
                    return false;
                }
            }
            write(reply.add(answer).toString());
            return true;
        }

        /** Tells the others in the room that this session's user left it. */
        void leaveBar(String barId) {
            push(barId, "chatbar:leave", new Xml("username").add(user), new Xml("barid").add(barId),
                    new Xml("type").add("member"));
        }

        /** A push to everyone in the room but this session. */
        void push(String barId, String ns, Xml... payload) {
            pushAll(barId, ns, this, payload);
        }

        /**
         * An organization's create and its detail, and the received gifts' list and a gift's detail (see the class
         * comment); false for the others, and for gifts of a user who has received none.
         */
        boolean organizationsAndGifts(String type, String ns, Xml query, Xml reply) throws IOException {
            boolean set = "set".equals(type);
            Xml answer = new Xml(query.name).attr("xmlns", ns);
            synchronized (XmppSide.this) {
                List<String[]> gifts = giftsReceived.get(user);
                if (set && ns.equals("jabber:iq:organizations:create")) {
                    String id = String.valueOf(ids.incrementAndGet());
                    Xml org = new Xml("org").attr("id", id);
                    for (Object c : query.children) {
                        if (c instanceof Xml) {
                            org.attr(Xml.localName(((Xml) c).name), ((Xml) c).text().trim());
                            answer.add(((Xml) c).copy());
                        }
                    }
                    organizations.put(id, org);
                    answer.add(new Xml("id").add(id));
                } else if (!set && ns.equals("jabber:iq:organizations:specific:query")
                        && organizations.containsKey(query.childText("id"))) {
                    answer.add(organizations.get(query.childText("id")).copy());
                } else if (!set && ns.equals("jabber:moblove:gift:receive:list") && gifts != null) {
                    Map<String, Xml> byId = new java.util.LinkedHashMap<String, Xml>();
                    for (String[] g : gifts) {
                        if (!byId.containsKey(g[0])) {
                            byId.put(g[0], catalogued(g[0]));
                        }
                        Xml gift = byId.get(g[0]);
                        gift.attr("sumCount", String.valueOf(number(gift.attr("sumCount"), 0) + 1));
                    }
                    for (Xml gift : byId.values()) {
                        answer.add(gift);
                    }
                } else if (!set && ns.equals("jabber:moblove:gift:receive:detail") && gifts != null) {
                    String id = String.valueOf(query.childText("giftid"));
                    Map<String, Integer> givers = new java.util.LinkedHashMap<String, Integer>();
                    for (String[] g : gifts) {
                        if (g[0].equals(id)) {
                            givers.put(g[1], givers.containsKey(g[1]) ? givers.get(g[1]) + 1 : 1);
                        }
                    }
                    Xml gift = catalogued(id);
                    for (Map.Entry<String, Integer> giver : givers.entrySet()) {
                        gift.add(new Xml("sender").attr("jid", giver.getKey() + "@" + DOMAIN)
                                .attr("nick", nickOf(giver.getKey()))
                                .attr("count", String.valueOf(giver.getValue())));
                    }
                    answer.add(gift);
                } else {
                    return false;
                }
            }
            write(reply.add(answer).toString());
            return true;
        }

        Xml error(Xml reply, Xml query, String code, String desc) {
            return reply.attr("type", "error").add(new Xml(query.name).attr("xmlns", query.attr("xmlns"))
                    .add(new Xml("error").attr("code", code).attr("desc", desc)));
        }
    }

    /** A gift given over HTTP (sendgift): kept for its receiver with its giver. */
    synchronized void giftGiven(String giver, String receiver, String giftId) {
        if (!giftsReceived.containsKey(bare(receiver))) {
            giftsReceived.put(bare(receiver), new ArrayList<String[]>());
        }
        giftsReceived.get(bare(receiver)).add(new String[] {giftId, bare(giver)});
    }

    /**
     * The gift of the id as the gift catalogue that a client set (jabber:moblove:gift:list) describes it, else only
     * its id (call holding the lock).
     */
    private Xml catalogued(String id) {
        Xml gift = new Xml("gift");
        Xml catalogue = stored.get("jabber:moblove:gift:list");
        for (Object c : catalogue == null ? new ArrayList<Object>() : catalogue.children) {
            if (c instanceof Xml && "gift".equals(Xml.localName(((Xml) c).name)) && id.equals(((Xml) c).attr("id"))) {
                gift.attrs.putAll(((Xml) c).attrs);
            }
        }
        return gift.attr("id", id);
    }

    /**
     * Adds to the plaza list's answer the kept posts of the asked plaza (&lt;orgid&gt;) for its &lt;page msgid
     * count/&gt;: the newest count posts older than msgid (any post for -1), oldest first (call holding the lock).
     */
    private void plazaPage(Xml query, Xml answer) {
        String org = query.childText("orgid") == null ? "" : query.childText("orgid");
        Xml page = query.child("page");
        int before = page == null ? -1 : number(page.attr("msgid"), -1);
        int count = page == null ? 50 : number(page.attr("count"), 50);
        List<Xml> older = new ArrayList<Xml>();
        for (Xml tweet : plazas.containsKey(org) ? plazas.get(org) : new ArrayList<Xml>()) {
            if (before < 0 || number(tweet.attr("id"), 0) < before) {
                older.add(tweet);
            }
        }
        for (Xml tweet : older.subList(Math.max(0, older.size() - count), older.size())) {
            answer.add(tweet.copy());
        }
    }

    /** The newest proposal the user made or received, with the other one when named (call holding the lock). */
    private Xml marriageOf(String name, String other) {
        Xml found = null;
        for (Xml marry : marriages) {
            String a = bare(marry.attr("applicant"));
            String b = bare(marry.attr("loverJid"));
            if ((a.equals(name) || b.equals(name)) && (other == null || a.equals(other) || b.equals(other))) {
                found = marry;
            }
        }
        return found;
    }

    /** The kept balls thrown by the user or of the id (either null for any), oldest first (call holding the lock). */
    private List<Xml> thrown(String name, String id) {
        List<Xml> found = new ArrayList<Xml>();
        for (Xml ball : balls) {
            if ((name == null || ball.attr("fromJid").equals(name + "@" + DOMAIN))
                    && (id == null || ball.attr("ballid").equals(id))) {
                found.add(ball);
            }
        }
        return found;
    }

    /**
     * The user's free throws left: those of the pool a client set (its freeball's total_num) less the balls he
     * threw, none below 0 (call holding the lock).
     */
    private int freeThrows(String name) {
        Xml free = stored.containsKey("jabber:moblove:ball:ballpool:get")
                ? stored.get("jabber:moblove:ball:ballpool:get").child("freeball") : null;
        return Math.max(0, (free == null ? 0 : number(free.attr("total_num"), 0)) - thrown(name, null).size());
    }

    /** The nick the user's card holds, else his name (call holding the lock). */
    private String nickOf(String name) {
        String nick = cards.containsKey(name) ? cards.get(name).get("nick") : null;
        return nick == null ? name : nick;
    }

    /** The user as the element: jid, username and what the user's card holds (call holding the lock). */
    private Xml person(String element, String name) {
        Xml x = new Xml(element).attr("jid", name + "@" + DOMAIN).attr("username", name);
        for (Map.Entry<String, String> field : (cards.containsKey(name) ? cards.get(name)
                : new HashMap<String, String>()).entrySet()) {
            x.attr(field.getKey(), field.getValue());
        }
        return x;
    }

    /** The sent chat-bar message's children and ChatMessage's names for them. */
    private static final String[][] MESSAGE_FIELDS = {{"barid", "barId"}, {"packetid", "packetId"}, {"from", "from"},
            {"body", "body"}, {"type", "type"}, {"stick", "stick"}, {"atusers", "atUsers"}, {"time", "time"},
            {"fileid", "fileId"}, {"key", "key"}, {"voicelength", "voiceLength"}};

    /** The sets by which a user changes his own card. */
    private static final List<String> CARD_EDITS = java.util.Arrays.asList("jabber:iq:moblove:vcard:edit",
            "jabber:iq:moblove:vcard:intro", "jabber:iq:moblove:vauth:submit");
    /** The gets of a user's card (by username or jid; without either, the asker's own). */
    private static final List<String> CARDS = java.util.Arrays.asList("jabber:iq:moblove:uservcard1",
            "jabber:iq:moblove:uservcard2", "jabber:iq:moblove:minivcard");

    /** The user's card (call holding the lock). */
    private Map<String, String> card(String name) {
        if (!cards.containsKey(name)) {
            cards.put(name, new java.util.LinkedHashMap<String, String>());
        }
        return cards.get(name);
    }

    /**
     * A value the app's client sent DES-encrypted (its phone numbers and passwords): DES/CBC/PKCS5Padding, Base64,
     * key and IV the client's fixed key. "" when it can't be read.
     */
    static String decrypt(String text) {
        try {
            byte[] key = "tlr8key1".getBytes("UTF-8");
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key, "DES"),
                    new javax.crypto.spec.IvParameterSpec(key));
            return new String(cipher.doFinal(java.util.Base64.getMimeDecoder().decode(text)), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /** A red packet kept as sent, with its grabs (user, amount, time), oldest first. */
    private static final class RedPacket {
        final String id;
        final String barId;
        final String sender;
        final String moneyType;
        final String tip;
        final int count;
        final int amount;
        final String time = String.valueOf(System.currentTimeMillis() / 1000);
        final List<String[]> grabs = new ArrayList<String[]>();

        RedPacket(String id, String barId, String sender, Xml query) {
            this.id = id;
            this.barId = barId;
            this.sender = sender;
            this.moneyType = String.valueOf(query.childText("moneytype"));
            this.tip = String.valueOf(query.childText("tip"));
            this.count = number(query.childText("count"), 1);
            this.amount = number(query.childText("amount"), 0);
        }

        /** The sending as a record row. */
        String[] sent() {
            return new String[] {sender, String.valueOf(amount), time};
        }

        String[] grabbed(String user) {
            for (String[] g : grabs) {
                if (g[0].equals(user)) {
                    return g;
                }
            }
            return null;
        }

        /** The user takes a share once while any are left; the last share takes what is left. */
        void grab(String user) {
            if (grabbed(user) != null || grabs.size() >= count) {
                return;
            }
            int share = grabs.size() == count - 1 ? amount - picked() : amount / count;
            grabs.add(new String[] {user, String.valueOf(share), String.valueOf(System.currentTimeMillis() / 1000)});
        }

        int picked() {
            int sum = 0;
            for (String[] g : grabs) {
                sum += number(g[1], 0);
            }
            return sum;
        }

        Xml record(String[] g) {
            return new Xml("record").attr("jid", g[0] + "@" + DOMAIN).attr("nick", g[0]).attr("amount", g[1])
                    .attr("time", g[2]).attr("currencyType", moneyType);
        }

        /** The packet as the user sees it: amount is the user's own share. */
        Xml detail(String user) {
            String[] mine = grabbed(user);
            String best = null;
            int most = -1;
            for (String[] g : grabs) {
                if (number(g[1], 0) > most) {
                    most = number(g[1], 0);
                    best = g[0] + "@" + DOMAIN;
                }
            }
            return new Xml("detail").attr("senderJid", sender + "@" + DOMAIN).attr("senderName", sender)
                    .attr("greeting", tip).attr("currencyType", moneyType).attr("amount", mine == null ? "0" : mine[1])
                    .attr("totalCount", String.valueOf(count)).attr("pickedCount", String.valueOf(grabs.size()))
                    .attr("grabbedCount", String.valueOf(grabs.size())).attr("pickedAmount", String.valueOf(picked()))
                    .attr("myGrabCount", mine == null ? "0" : "1").attr("bestLuck", best);
        }
    }

    /** The kept red packet of the id, or null (call holding the lock). */
    private RedPacket keptPacket(String id) {
        for (RedPacket p : redPackets) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    /** Red packets sent to the room (call holding the lock). */
    private int packets(String barId) {
        Integer n = barPackets.get(barId);
        return n == null ? 0 : n;
    }

    /** Sends the push chatbar NS with the payload to every session in the room but skip. */
    private void pushAll(String barId, String ns, Session skip, Xml[] payload) {
        List<Session> targets;
        synchronized (this) {
            targets = bars.containsKey(barId) ? new ArrayList<Session>(bars.get(barId)) : new ArrayList<Session>();
        }
        Xml child = new Xml("chatbar").attr("xmlns", ns);
        if (payload != null) {
            for (Xml x : payload) {
                child.add(x.copy());
            }
        }
        pushEach(targets, skip, child);
    }

    /** Sends the push (an iq set holding child) to every logged-in session of the user. */
    private void pushTo(String target, Xml child) {
        List<Session> targets;
        synchronized (this) {
            targets = online.containsKey(target) ? new ArrayList<Session>(online.get(target)) : new ArrayList<Session>();
        }
        pushEach(targets, null, child);
    }

    /** Sends the push (an iq set holding child) to each of the sessions but skip. */
    private void pushEach(List<Session> targets, Session skip, Xml child) {
        String text = new Xml("iq").attr("type", "set").attr("id", "p" + ids.incrementAndGet()).add(child).toString();
        for (Session other : targets) {
            if (other == skip) {
                continue;
            }
            try {
                other.write(text);
            } catch (IOException e) {
                other.close();
            }
        }
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return otherwise;
        }
    }

    static String bare(String jid) {
        if (jid == null) {
            return "";
        }
        int at = jid.indexOf('@');
        int slash = jid.indexOf('/');
        return at >= 0 ? jid.substring(0, at) : (slash >= 0 ? jid.substring(0, slash) : jid);
    }

    /**
     * Splits the stream into items: the stream header, its end, and each complete top-level element as text.
     */
    static final class StanzaReader {
        private final Reader in;

        StanzaReader(Reader in) {
            this.in = in;
        }

        String next() throws IOException {
            StringBuilder sb = new StringBuilder();
            int depth = 0;
            int c;
            while ((c = in.read()) != -1) {
                if (c != '<') {
                    if (depth > 0) {
                        sb.append((char) c);
                    }
                    continue;
                }
                String tag = readTag();
                if (tag == null) {
                    return null;
                }
                if (tag.startsWith("<?") || tag.startsWith("<!--")) {
                    continue;
                }
                if (depth == 0 && (tag.startsWith("<stream:stream") || tag.startsWith("</stream"))) {
                    return tag;
                }
                sb.append(tag);
                if (tag.startsWith("<![CDATA[")) {
                    continue;
                }
                if (tag.startsWith("</")) {
                    depth--;
                } else if (!tag.endsWith("/>")) {
                    depth++;
                }
                if (depth == 0) {
                    return sb.toString();
                }
            }
            return null;
        }

        /** Reads from just after '<' to the matching '>' (quotes, comments and CDATA respected). */
        private String readTag() throws IOException {
            StringBuilder sb = new StringBuilder("<");
            char quote = 0;
            int c;
            while ((c = in.read()) != -1) {
                sb.append((char) c);
                if (sb.length() == 9 && sb.toString().equals("<![CDATA[")) {
                    return readUntil(sb, "]]>");
                }
                if (sb.length() == 4 && sb.toString().equals("<!--")) {
                    return readUntil(sb, "-->");
                }
                if (quote != 0) {
                    if (c == quote) {
                        quote = 0;
                    }
                } else if (c == '"' || c == '\'') {
                    quote = (char) c;
                } else if (c == '>') {
                    return sb.toString();
                }
            }
            return null;
        }

        private String readUntil(StringBuilder sb, String end) throws IOException {
            int c;
            while ((c = in.read()) != -1) {
                sb.append((char) c);
                if (sb.length() >= end.length() && sb.substring(sb.length() - end.length()).equals(end)) {
                    return sb.toString();
                }
            }
            return null;
        }
    }
}
