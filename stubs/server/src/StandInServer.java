/*
 * StandInServer - a stand-in game server for the MIDlet client in this project.
 *
 * It is NOT the real game server: it is a small program written for this
 * reconstruction so that the client can be run and tested on one machine.
 * It speaks the client's framing (NetworkClient.writePacket / MessageReader)
 * and answers with the messages the client's PacketDispatcher reads
 * (ids and layouts: see PacketDispatcher and ../shared/PROTOCOL.md).
 * All state (accounts, characters, positions, bag, gold) is kept in memory.
 *
 * Run:  javac -d stubs/server/out stubs/server/src/StandInServer.java
 *       java -cp stubs/server/out StandInServer [port]      (default 7777, loopback only)
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class StandInServer implements Runnable {

    // server -> client ids (PacketDispatcher)
    static final byte CHAR_LIST = 1, TEXT = 2, PLAYER = 13, ENTER_LEVEL = 12, OBJECT = 4, AVATAR = 5,
            REMOVE = 6, CHAT = 27, WORLD_CHAT = -18, PRIVATE_CHAT = -5, PARTY = 49, PROMPT = -32,
            REQUEST = -11, UNIT_LIST = 8, PLAYER_ITEMS = 97;
    // battle and ground objects (PacketDispatcher): 98 actor data (answer to 2), 54 damage, 64 a monster hits,
    // 52 a unit's hp, 7 objects on the ground
    static final byte UNIT_DATA = 9, UNIT_MOVE = 99, ACTOR_DATA = 98, DAMAGE = 54, UNIT_ACTION = 64, UNIT_UPDATE = 52, GROUND = 7;
    static final int MONSTER_HP = 60, HIT = 20, MONSTER_HIT = 25, POTION = 50;
    /** The monsters' row, away from the start (5, 5) and its idle player, so that they don't take the target there. */
    static final int MONSTER_ROW = 15;
    /** NPC type of the map's NPC (its menu asks the server with 23) and the items a new character starts with (1 energy, 4 health potions). */
    static final int NPC_TYPE = 10;
    /** 100: the kinds of the counted items (GameScreen.tiles); their number, the length of the counts (97 mode 0). */
    static final byte ITEM_KINDS_ID = 100, REMOVE_OBJECT = 73;
    static final int ITEM_KINDS = 128;
    /** An item's element (Item2.elementIndex, 0..4: the item texts' element names) is its id modulo this. */
    static final int ELEMENTS = 5;
    static final short[] START_ITEMS = {1, 1, 4, 4};
    static final byte LIST = 62, NOTICE = 90, PLAYER_VIEW = 101;
    /** The player's mode (102: b, the create screen's 0/1 choice). */
    static final byte PLAYER_MODE = 102;
    /** The list with three actions (MenuScreen6, answered by -66 [action][index]). */
    static final byte ENTRIES = 25;
    /** The lucky box (SlotScreen) and a box of it opened. */
    static final int LUCKY_BOX = 91, LUCKY_BOX_OPENED = 126;

    /** STANDIN_TRACE set: every request's id is printed. */
    static final boolean TRACE = System.getenv("STANDIN_TRACE") != null;
    static final int START_LEVEL = 1;
    /** The crafting NPCs of the map (tile x, tile y, type 2 and 28), away from the other NPC and the idle player;
     *  the map's NPCs give their services (123), so these open their built-in menus (combine, upgrade, paid services). */
    static final int[] CRAFT_NPCS = {12, 3, 2, 15, 3, 28};
    static final byte SERVICES = 123;
    /** 124: the item definitions (GameAssets.itemTables): the items of the bag and the shop (ids 1-4), each
     *  {id, category, kind, weight, attack, defense}: two weapons (kinds 3, 4), an armour (kind 0), a potion (kind 9). */
    static final byte ITEM_DEFS = 124;
    /** 125 the player's material records, 127 their kinds: {typeId, heightCode, quantity}: upgrade materials (heightCode 0)
     *  of the three groups the upgrade screen fills its slots from (InventoryScreen.isKeyGroupThree 8-11, One 0-4, Two 5-7). */
    static final byte RECORDS = 125, RECORD_KINDS = 127;
    static final int[][] MATERIALS = {{8, 0, 5}, {0, 0, 3}, {5, 0, 2}};
    /** What a player wears (101 with its own id: its unit list, read by the paid services' costs, BattleUnit.sumStat). */
    static final short[] WORN = {1, 3};
    static final int[][] ITEMS = {{1, 3, 3, 100, 12, 0}, {2, 4, 4, 150, 20, 0}, {3, 1, 0, 80, 0, 10}, {4, 0, 9, 10, 0, 0}};
    static final int MAP_W = 20, MAP_H = 20;
    static final short[] SHOP_ITEMS = {1, 2, 3};
    static final int[] SHOP_PRICES = {10, 25, 50};
    /** The lucky wheel (22: kind 0 the wheels, kind 1 a spin's prizes; a spin is 87 [wheel]) and a web page offered (94). */
    static final byte WHEEL = 22, OPEN_URL = 94, WHEELS = 3;
    /** A list of values to edit (112: b n, n ids), the map NPC's fifth offer. */
    static final byte VALUES = 112;
    /** The map the start map's gate leads to (GameScreen2.tryMoveTo goes straight only to the maps of its blockedIds). */
    static final int TOWN = 23;
    /** The quest list (-64, answer to -64 [op][quest][extra]) and its two quests (QUEST, QUEST + 1), counters of QUEST_COUNT. */
    static final byte QUESTS = -64;
    static final int QUEST = 1, QUEST_COUNT = 3;
    /** The trade (65 asks, 83 the asked asks back, 44 answers, 84 opens the trade page, -36 ends it, 85 closes it),
     *  the party request (57, answered by 43), an item's details (106, answer to 21) and the team (107; -61 saves it). */
    static final byte TRADE_ASK = 83, TRADE_OPEN = 84, TRADE_END = 85, PARTY_ASK = 57, ITEM_DETAILS = 106, TEAM = 107;
    /** The team's units: all within 5 of level TEAM_LEVEL, the first of the leader's kind (1). */
    static final int TEAM_LEVEL = 32, TEAM_UNITS = 6;
    /** The materials a placed team takes (108, the map NPC's sixth offer): at least TEAM_MATERIALS. */
    static final byte TEAM_CHOICE = 108, TEAM_MATERIALS = 2;
    /** The travel NPC (tile x, tile y, type 3) above the start: its list (GameAssets.menuLabels) asks 23 [3][index] for
     *  one of the places {map, tile x, tile y}: the town, or the fields (a map in services mode like the start map, so
     *  with a travel NPC too). The client loads a map only when it changes: a place on the player's map is refused. */
    static final int FIELDS = 2;
    static final int[] TRAVEL_NPC = {5, 2, 3};
    static final int[][] PLACES = {{TOWN, 5, 5}, {FIELDS, 5, 5}};
    /** The clan list (-19, answer to -19 [5][page]), the clan mail (-17, answer to -17 [1]) and the player's clan (121). */
    static final byte CLAN_LIST = -19, CLAN_MAIL = -17, CLAN = 121;

    final Hashtable accounts = new Hashtable();   // user -> Account
    /** The player market's listings (Listing); the idle player's are made at the start. */
    final Vector listings = new Vector();
    /** Kept when started for the tests (start): the requests received, in order, each {Byte id, byte[] body}. */
    public Vector requests;
    final Vector sessions = new Vector();
    /** Clan 1 is led by the idle player; clan 2 has no one, and who joins it leads it. */
    final Clan[] clans = {new Clan(1, "stand-in clan"), new Clan(2, "free clan")};
    short nextCharId = 100;
    final ServerSocket serverSocket;

    public StandInServer(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        // straight below the start, nearer than the map NPC at 6,6: the first target of a new player
        addIdlePlayer("Idler", 5 * 16 + 8, 7 * 16);
        joinClan(clans[0], sessionNamed("Idler").player);
        // five potions at 10 each, and a weapon for a price range (60 to 40)
        listings.addElement(new Listing("Idler", 4, 5, 10, 0));
        listings.addElement(new Listing("Idler", 2, 1, 60, 40));
    }

    /**
     * A stand-in player with no client, standing on the start map, so that one client has another
     * player to meet (player menu, private lines, requests, friends). It is a session without a socket:
     * what is sent to it is dropped; a request made to it is asked back of the one who made it.
     */
    void addIdlePlayer(String name, int x, int y) {
        Session s = new Session(this, null);
        s.idle = true;
        s.out = new OutputStream() {
            public void write(int b) {
            }
        };
        Character c = new Character();
        c.id = nextCharId++;
        c.name = name;
        c.wear(WORN);
        c.x = (short) x;
        c.y = (short) y;
        s.player = c;
        sessions.addElement(s);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 7777;
        if (port > 32767) {
            throw new IllegalArgumentException("the client keeps the port in a short: use a port <= 32767");
        }
        StandInServer server = new StandInServer(port);
        System.out.println("stand-in server on 127.0.0.1:" + port);
        server.run();
    }

    /** Starts a server on a background thread (for tests); returns it. */
    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(port);
        server.requests = new Vector();
        Thread t = new Thread(server);
        t.setDaemon(true);
        t.start();
        return server;
    }

    public void stop() throws IOException {
        serverSocket.close();
    }

    public void run() {
        try {
            while (true) {
                Socket s = serverSocket.accept();
                Session session = new Session(this, s);
                Thread t = new Thread(session);
                t.setDaemon(true);
                t.start();
            }
        } catch (IOException e) {
        }
    }

    // ---- state -------------------------------------------------------

    static class Account {
        String user;
        String password;
        Vector chars = new Vector();
    }

    static class Character {
        short id;
        String name;
        byte status = 1;      // 1 usable, 0 marked for deletion
        short level = 1;
        byte cls;
        byte look;
        byte side;
        byte mode;
        short level2 = 1;
        int hp = 100;
        int maxHp = 100;
        short energy = 50;
        short maxEnergy = 50;
        /** Level of each of the 11 skills; -1 not learned (the basic attack, skill 0, is, at level 1: GameScreen2.processTurn chases a monster only above 0). */
        byte[] skills = {1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
        long gold = 100;
        long earnings;               // what its market listings have sold for, not yet taken (62/5)
        short map = START_LEVEL;
        short x = 5 * 16 + 8;
        short y = 5 * 16 + 8;
        Vector bag = new Vector();   // short item ids
        int points = 5;              // free stat points (op 34)
        int[] stats = new int[4];
        short clan = -1;             // no clan
        Vector friends = new Vector();   // names
        Session partyLeader;
        Vector worn = new Vector();      // short item ids it wears (101)
        byte[] entries = new byte[4];   // the list with three actions: each entry's flags (0, or 2 after action 2)

        void wear(short[] items) {
            for (int i = 0; i < items.length; i++) {
                worn.addElement(Short.valueOf(items[i]));
            }
        }

        /** 101: what it wears (s id, b frame, s offsetX, s offsetY, b flags, b n, n items (s itemId, s power, s quantity, b level, b element)). */
        Msg wornMsg() {
            Msg m = new Msg().s(id).b(0).s(0).s(0).b(0).b(worn.size());
            for (int i = 0; i < worn.size(); i++) {
                short item = ((Short) worn.elementAt(i)).shortValue();
                m.s(item).s(item).s(1).b(1).b(item % ELEMENTS);
            }
            return m;
        }
    }

    /** A clan: its members (the leader first), the gold given to it, its notice and its mail ({Integer index, from, text}). */
    static class Clan {
        final short id;
        final String name;
        Character leader;
        final Vector members = new Vector();
        long fund;
        String notice = "";
        final Vector mail = new Vector();
        int letters;

        Clan(int id, String name) {
            this.id = (short) id;
            this.name = name;
        }

        void post(String from, String text) {
            mail.addElement(new Object[]{Integer.valueOf(letters++), from, text});
        }

        /** The rank the client reads in 121: 0 the leader (the leader's menu), 2 a member. */
        byte rank(Character c) {
            return (byte) (leader == c ? 0 : 2);
        }
    }

    Clan clanOf(int id) {
        return id >= 1 && id <= clans.length ? clans[id - 1] : null;
    }

    /** Who joins a clan without a leader leads it. */
    synchronized void joinClan(Clan clan, Character c) {
        if (clan.leader == null) {
            clan.leader = c;
        }
        clan.members.addElement(c);
        c.clan = clan.id;
        clan.post(c.name, "joined the clan");
    }

    synchronized Account login(String user, String password) {
        Account a = (Account) accounts.get(user);
        if (a == null) {
            a = new Account();
            a.user = user;
            a.password = password;
            accounts.put(user, a);
        }
        return a.password.equals(password) ? a : null;
    }

    synchronized Character createChar(Account a, String name, byte cls, byte look, byte side, byte mode) {
        Character c = new Character();
        c.id = nextCharId++;
        c.name = name;
        c.wear(WORN);
        c.cls = cls;
        c.look = look;
        c.side = side;
        c.mode = mode;
        a.chars.addElement(c);
        for (int i = 0; i < START_ITEMS.length; i++) {
            c.bag.addElement(Short.valueOf(START_ITEMS[i]));
        }
        return c;
    }

    synchronized boolean nameTaken(String name) {
        for (Enumeration e = accounts.elements(); e.hasMoreElements();) {
            Account a = (Account) e.nextElement();
            for (int i = 0; i < a.chars.size(); i++) {
                if (((Character) a.chars.elementAt(i)).name.equalsIgnoreCase(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    Session[] sessionsOn(int map) {
        Vector v = new Vector();
        synchronized (sessions) {
            for (int i = 0; i < sessions.size(); i++) {
                Session s = (Session) sessions.elementAt(i);
                if (s.player != null && s.inWorld && s.player.map == map) {
                    v.addElement(s);
                }
            }
        }
        Session[] out = new Session[v.size()];
        v.copyInto(out);
        return out;
    }

    Session sessionOf(int charId) {
        synchronized (sessions) {
            for (int i = 0; i < sessions.size(); i++) {
                Session s = (Session) sessions.elementAt(i);
                if (s.player != null && s.player.id == charId) {
                    return s;
                }
            }
        }
        return null;
    }

    Session sessionNamed(String name) {
        synchronized (sessions) {
            for (int i = 0; i < sessions.size(); i++) {
                Session s = (Session) sessions.elementAt(i);
                if (s.player != null && s.player.name.equalsIgnoreCase(name)) {
                    return s;
                }
            }
        }
        return null;
    }

    /** The map sent in ENTER_LEVEL, in LevelMap.loadLevel's format. */
    static byte[] buildMap(int level) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        b.write(MAP_W);
        b.write(MAP_H);
        for (int y = 0; y < MAP_H; y++) {
            for (int x = 0; x < MAP_W; x++) {
                b.write(255);                // no tile: the client's tileset and its flags are its own resources
            }
        }
        b.write(0xFF);                       // no overlay blocks
        b.write(0xFF);                       // no single overlay tiles
        b.write(0xFF);                       // no spawn points
        b.write(0);                          // no overlay layer
        b.write(1);                          // one gate cell
        b.write(MAP_W - 2);                  // x
        b.write(MAP_H / 2);                  // y
        int target = level == START_LEVEL ? TOWN : START_LEVEL;
        b.write(target & 0xFF);              // target map, 16-bit little endian
        b.write((target >> 8) & 0xFF);
        b.write(0);                          // info
        b.write(0);                          // extra
        b.write(2 + CRAFT_NPCS.length / 3);  // the NPCs in the map data: tile x, tile y, NPC type
        b.write(9);                          // four tiles right of the start, out of the box the client
        b.write(5);                          // searches for a target while the player faces down or up
        b.write(NPC_TYPE);
        for (int i = 0; i < CRAFT_NPCS.length; i++) {
            b.write(CRAFT_NPCS[i]);
        }
        for (int i = 0; i < TRAVEL_NPC.length; i++) {
            b.write(TRAVEL_NPC[i]);
        }
        return b.toByteArray();
    }

    // ---- one client ----------------------------------------------------

    static class Session implements Runnable {
        final StandInServer server;
        final Socket socket;
        DataInputStream in;
        OutputStream out;
        byte[] key;
        int rx;
        int tx;
        Account account;
        Character player;
        boolean inWorld;
        boolean idle;                // the stand-in's idle player (no socket)
        Vector party = new Vector();
        Session tradeWith;
        Hashtable monsterHp = new Hashtable();   // monster id -> hp left (each player fights his own copies)
        Hashtable groundItems = new Hashtable(); // ground object id -> {kind, item or gold}
        Vector found = new Vector();             // the market listings the last search found (list type 1)

        Session(StandInServer server, Socket socket) {
            this.server = server;
            this.socket = socket;
        }

        public void run() {
            try {
                in = new DataInputStream(socket.getInputStream());
                out = socket.getOutputStream();
                synchronized (server.sessions) {
                    server.sessions.addElement(this);
                }
                while (true) {
                    int cmd = dec(in.readUnsignedByte());
                    int len = (dec(in.readUnsignedByte()) << 8) | dec(in.readUnsignedByte());
                    byte[] body = new byte[len];
                    in.readFully(body);
                    for (int i = 0; i < len; i++) {
                        body[i] = (byte) dec(body[i] & 0xFF);
                    }
                    if (server.requests != null) {
                        server.requests.addElement(new Object[]{Byte.valueOf((byte) cmd), body});
                    }
                    handle((byte) cmd, new DataInputStream(new java.io.ByteArrayInputStream(body)));
                }
            } catch (IOException e) {
            } finally {
                leave();
            }
        }

        void leave() {
            synchronized (server.sessions) {
                server.sessions.removeElement(this);
            }
            if (player != null && inWorld) {
                Session[] others = server.sessionsOn(player.map);
                for (int i = 0; i < others.length; i++) {
                    others[i].sendRemove(player.id);
                }
            }
            try {
                socket.close();
            } catch (IOException e) {
            }
        }

        int dec(int b) {
            if (key == null) {
                return b;
            }
            int v = (b ^ key[rx]) & 0xFF;
            rx = (rx + 1) % key.length;
            return v;
        }

        int enc(int b) {
            if (key == null) {
                return b & 0xFF;
            }
            int v = (b ^ key[tx]) & 0xFF;
            tx = (tx + 1) % key.length;
            return v;
        }

        synchronized void send(int cmd, byte[] body) {
            try {
                byte[] frame = new byte[3 + body.length];
                frame[0] = (byte) enc(cmd);
                frame[1] = (byte) enc(body.length >> 8);
                frame[2] = (byte) enc(body.length);
                for (int i = 0; i < body.length; i++) {
                    frame[3 + i] = (byte) enc(body[i]);
                }
                out.write(frame);
                out.flush();
            } catch (IOException e) {
            }
        }

        void send(int cmd, Msg m) {
            send(cmd, m.bytes());
        }

        void text(String s) {
            send(TEXT, new Msg().utf(s));
        }

        // -- requests --

        void handle(byte cmd, DataInputStream d) throws IOException {
            if (TRACE) {
                System.out.println("request " + cmd + " (" + d.available() + " bytes)");
            }
            switch (cmd) {
                case -40: {
                    // one-byte key {0}: XOR with 0 keeps the bytes the client may already have
                    // queued in plain text readable; the client switches to its key after this
                    send(-40, new Msg().b(1).b(0));
                    key = new byte[]{0};
                    rx = 0;
                    tx = 0;
                    return;
                }
                case 1: {
                    String user = d.readUTF().trim().toLowerCase();
                    String pass = d.readUTF();
                    account = server.login(user, pass);
                    if (account == null) {
                        text("wrong password");
                        return;
                    }
                    sendCharList();
                    return;
                }
                case 39: {
                    String user = d.readUTF().trim().toLowerCase();
                    String pass = d.readUTF();
                    account = server.login(user, pass);
                    if (account == null) {
                        text("name in use");
                        return;
                    }
                    sendCharList();
                    return;
                }
                case 14: {
                    if (account == null) {
                        return;
                    }
                    String name = d.readUTF();
                    byte cls = d.readByte();
                    byte look = d.readByte();
                    byte side = d.readByte();
                    byte mode = d.readByte();
                    if (account.chars.size() >= 3) {
                        text("no free slot");
                        return;
                    }
                    if (server.nameTaken(name)) {
                        text("name in use");
                        return;
                    }
                    server.createChar(account, name, cls, look, side, mode);
                    sendCharList();
                    return;
                }
                case 13: {
                    byte op = d.readByte();
                    int id = d.readInt();
                    Character c = charOf(id);
                    if (c == null) {
                        text("no such character");
                        return;
                    }
                    if (op == 1) {
                        enterWorld(c);
                    } else if (op == 2) {
                        account.chars.removeElement(c);
                        sendCharList();
                    } else if (op == 3) {
                        c.status = 1;
                        sendCharList();
                    }
                    return;
                }
                case 9: {
                    short slot = d.readShort();
                    if (inWorld) {
                        attackMonster(slot);
                        return;
                    }
                    if (account != null && slot >= 0 && slot < account.chars.size()) {
                        enterWorld((Character) account.chars.elementAt(slot));
                    }
                    return;
                }
                case 12: {
                    short level = d.readShort();
                    short x = d.readShort();
                    short y = d.readShort();
                    if (player == null) {
                        return;
                    }
                    if (level == -500) {
                        mapLoaded();
                    } else {
                        changeMap(level, x, y);
                    }
                    return;
                }
                case 4: {
                    if (player == null) {
                        return;
                    }
                    player.x = d.readShort();
                    player.y = d.readShort();
                    broadcastOthers(AVATAR, avatarOf(player));
                    return;
                }
                case 27: {
                    if (player == null) {
                        return;
                    }
                    String line = player.name + ": " + d.readUTF();
                    Session[] all = server.sessionsOn(player.map);
                    for (int i = 0; i < all.length; i++) {
                        all[i].send(CHAT, new Msg().utf(line));
                    }
                    return;
                }
                case -18: {
                    if (player == null) {
                        return;
                    }
                    String line = player.name + ": " + d.readUTF();
                    synchronized (server.sessions) {
                        for (int i = 0; i < server.sessions.size(); i++) {
                            Session s = (Session) server.sessions.elementAt(i);
                            if (s.inWorld) {
                                s.send(WORLD_CHAT, new Msg().utf(line));
                            }
                        }
                    }
                    return;
                }
                case -5: {
                    if (player == null) {
                        return;
                    }
                    String to = d.readUTF();
                    String line = d.readUTF();
                    Session target = server.sessionNamed(to);
                    if (target == null) {
                        text("not online");
                        return;
                    }
                    target.send(PRIVATE_CHAT, new Msg().utf(player.name).utf(line));
                    if (target.idle) {
                        // the sender shows its own line; the idle player says the line back
                        send(PRIVATE_CHAT, new Msg().utf(to).utf(line));
                    }
                    return;
                }
                case 22: {
                    // buy from the shop list by index (ItemUseTask)
                    int index = d.readByte();
                    if (player == null || index < 0 || index >= SHOP_ITEMS.length) {
                        return;
                    }
                    if (player.gold < SHOP_PRICES[index]) {
                        text("not enough gold");
                        return;
                    }
                    player.gold -= SHOP_PRICES[index];
                    player.bag.addElement(Short.valueOf(SHOP_ITEMS[index]));
                    sendBag();
                    text("bought, gold " + player.gold);
                    return;
                }
                case 29:
                case 61:
                case 75:
                case 28: {
                    // use / select / drop an item by its id: it leaves the bag
                    short item = d.readShort();
                    if (player == null) {
                        return;
                    }
                    for (int i = 0; i < player.bag.size(); i++) {
                        if (((Short) player.bag.elementAt(i)).shortValue() == item) {
                            player.bag.removeElementAt(i);
                            break;
                        }
                    }
                    sendBag();
                    return;
                }
                case 23: {
                    // talk to an NPC: its first offer (-32), the shop (21) on yes
                    if (player == null) {
                        return;
                    }
                    int npc = d.readByte();
                    if ((npc == 3 || npc == 27) && d.available() > 0) {
                        travel(d.readByte());
                        return;
                    }
                    if (npc == 2) {
                        sendZones();
                        return;
                    }
                    send(PROMPT, new Msg().s(npc).b(0).utf("npc " + npc));
                    return;
                }
                case -30: {
                    short npc = d.readShort();
                    byte menu = d.readByte();
                    byte option = d.readByte();
                    send(PROMPT, new Msg().s(npc).b(menu).utf("menu " + npc + "/" + menu + "/" + option));
                    return;
                }
                case -31: {
                    short npc = d.readShort();
                    byte menu = d.readByte();
                    String s = d.readUTF();
                    text(s);
                    return;
                }
                case -32: {
                    short code = d.readShort();
                    byte flag = d.readByte();
                    String s = d.readUTF();
                    byte yes = d.readByte();
                    if (flag == -1 && player != null) {
                        revive(false);
                        return;
                    }
                    if (code == NPC_TYPE && flag > 0 && player != null) {
                        npcMenu(flag, yes == 1);
                        return;
                    }
                    if (code == NPC_TYPE && yes == 0 && player != null) {
                        // the shop declined: the NPC's next offer
                        send(PROMPT, new Msg().s(NPC_TYPE).b(1).utf("spin the lucky wheel?"));
                        return;
                    }
                    if (yes == 1 && player != null) {
                        sendShopList();
                    }
                    return;
                }
                case -11:
                    request(d.readByte(), d.readShort(), d);
                    return;
                case 87: {
                    // a wheel spun (SettingsMenu, 87 [wheel]): its prizes (22 kind 1), indexes into the wheel list; the gold (97)
                    byte wheel = d.readByte();
                    if (player == null || wheel < 0 || wheel >= WHEELS) {
                        return;
                    }
                    int prize = (int) (System.currentTimeMillis() % WHEELS);
                    player.gold += 10 * (prize + 1);
                    send(WHEEL, new Msg().b(1).b(1).b(prize));
                    sendBag();
                    text("wheel " + (wheel + 1) + ": prize " + (prize + 1) + ", gold " + player.gold);
                    return;
                }
                case 20:
                    // the game menu's last panel row (2->8): a lucky box of five (91)
                    if (player != null) {
                        send(LUCKY_BOX, new Msg().b(5).b(2).utf("lucky box").utf("pick one of five"));
                    }
                    return;
                case 64: {
                    // a box chosen in the lucky box (64 [1][index]): it opens with a prize of gold (97 tells the client)
                    byte op = d.readByte();
                    byte index = d.readByte();
                    if (player == null || op != 1 || index < 0 || index >= 5) {
                        return;
                    }
                    int prize = 10 * (index + 1);
                    player.gold += prize;
                    send(LUCKY_BOX_OPENED, new Msg().b(index).utf(prize + " gold").b(1).utf("gold " + player.gold));
                    sendBag();
                    return;
                }
                case -64: {
                    // a quest answered (DialogSequence: op 0 accepted, op 1 finished): the list again
                    byte op = d.readByte();
                    short quest = d.readShort();
                    d.readByte();
                    if (player != null) {
                        text("quest " + quest + (op == 0 ? " accepted" : " done"));
                        sendQuests();
                    }
                    return;
                }
                case -66: {
                    // an action on an entry of the list (MenuScreen6): 1 its text, 2 marks it, 3 clears it
                    byte action = d.readByte();
                    byte index = d.readByte();
                    if (player == null || index < 0 || index >= player.entries.length) {
                        return;
                    }
                    if (action == 1) {
                        // as a text message: the list's own answer (25 kind 1) is split by a hidden delimiter
                        // (Trig.split with "" never ends)
                        text("entry " + (index + 1) + ": flags " + player.entries[index]);
                    } else if (action == 2) {
                        player.entries[index] = 2;
                        sendEntries();
                    } else if (action == 3) {
                        player.entries[index] = 0;
                        text("entry " + (index + 1) + " cleared");
                        sendEntries();
                    }
                    return;
                }
                case -53:
                case -12:
                case -67:
                case -17:
                case -20:
                case -13:
                case -35:
                case 26:
                    synchronized (server) {
                        clanRequest(cmd, d);
                    }
                    return;
                case 34:
                case -24:
                case -19:
                case -63:
                case 25:
                    panelRequest(cmd, d);
                    return;
                case -6: {
                    // remove a friend by name (the friends list, RemoveItemAction)
                    if (player != null) {
                        player.friends.removeElement(d.readUTF());
                    }
                    return;
                }
                case 101: {
                    // view another player (ShowPlayerAction): what it wears
                    Session other = server.sessionOf(d.readShort());
                    if (other != null && player != null) {
                        send(PLAYER_VIEW, other.player.wornMsg());
                    }
                    return;
                }
                case 49: {
                    byte op = d.readByte();
                    short id = d.readShort();
                    party(op, id);
                    return;
                }
                case 43: {
                    // the answer to a party request (57): yes, the two are a party (49 kind 3, the members)
                    Session other = server.sessionOf(d.readShort());
                    boolean yes = d.readByte() == 1;
                    if (player == null || other == null) {
                        return;
                    }
                    if (!yes) {
                        text(other.player.name + ": no party");
                        return;
                    }
                    party = new Vector();
                    party.addElement(this);
                    party.addElement(other);
                    Msg list = new Msg().b(3);
                    for (int i = 0; i < party.size(); i++) {
                        Character c = ((Session) party.elementAt(i)).player;
                        list.s(c.id).utf(c.name).b(0).b(0);
                    }
                    send(PARTY, list);
                    text("party with " + other.player.name);
                    return;
                }
                case 65: {
                    // a trade asked of a player (the player menu, ShowNextAction): it asks back (83); the idle player at once
                    Session other = server.sessionOf(d.readShort());
                    if (player == null || other == null || other == this) {
                        return;
                    }
                    if (other.idle) {
                        send(TRADE_ASK, new Msg().s(other.player.id));
                    } else {
                        other.send(TRADE_ASK, new Msg().s(player.id));
                    }
                    return;
                }
                case 44: {
                    // the answer to a trade asked (ClearFlagAction 1, CancelListener 0): yes opens the trade page (84)
                    Session other = server.sessionOf(d.readShort());
                    boolean yes = d.readByte() == 1;
                    if (player == null || other == null) {
                        return;
                    }
                    if (!yes) {
                        text("no trade with " + other.player.name);
                        return;
                    }
                    tradeWith = other;
                    send(TRADE_OPEN, new Msg().s(other.player.id));
                    if (!other.idle) {
                        other.tradeWith = this;
                        other.send(TRADE_OPEN, new Msg().s(player.id));
                    }
                    return;
                }
                case -36: {
                    // the trade's end: 1 the offer (b n, n stacks by kind) confirmed, 0 cancelled; 85 closes its page
                    byte type = d.readByte();
                    StringBuffer offer = new StringBuffer();
                    for (int i = 0, n = type == 1 ? d.readByte() : 0; i < n; i++) {
                        offer.append(' ').append(d.readShort());
                    }
                    if (player == null || tradeWith == null) {
                        return;
                    }
                    send(TRADE_END, new Msg().s(tradeWith.player.id));
                    text(type == 1 ? "traded to " + tradeWith.player.name + ":" + offer : "trade cancelled");
                    tradeWith = null;
                    return;
                }
                case 21: {
                    // an item's details (ClickAction: s power, s player): its kind and its attack and defense
                    short item = d.readShort();
                    d.readShort();
                    for (int i = 0; i < ITEMS.length; i++) {
                        if (ITEMS[i][0] == item) {
                            send(ITEM_DETAILS, new Msg().s(item).b(ITEMS[i][2]).i(ITEMS[i][3]).b(2).s(ITEMS[i][4]).s(ITEMS[i][5]));
                        }
                    }
                    return;
                }
                case 50:
                case 79: {
                    // the bag's item commands 50 [b 12][s item] and 79 [b 15][s item]: named only
                    byte op = d.readByte();
                    short item = d.readShort();
                    text("item " + item + " (" + cmd + "/" + op + ")");
                    return;
                }
                case -61: {
                    // the team saved (SaveLayoutAction, SubmitItemsAction): b n, n units (the leader first), 6 material
                    // counts by grade
                    StringBuffer team = new StringBuffer();
                    for (int i = 0, n = d.readByte(); i < n; i++) {
                        team.append(' ').append(d.readShort());
                    }
                    team.append(" with materials");
                    for (int i = 0; i < 6; i++) {
                        team.append(' ').append(d.readByte());
                    }
                    if (player != null) {
                        text("team saved:" + team);
                        sendTeam();
                    }
                    return;
                }
                case 62:
                    if (player != null && inWorld) {
                        market(d.readByte(), d);
                    }
                    return;
                case 108: {
                    if (d.readByte() == 2) {
                        socket.close();
                    }
                    return;
                }
                case 2: {
                    // actor data of a unit of kind 0 (GameScreen2.updateObject asks for it)
                    short id = d.readShort();
                    Session other = server.sessionOf(id);
                    if (other != null) {
                        Character c = other.player;
                        send(ACTOR_DATA, new Msg().s(c.id).utf(c.name).s(c.level).i(c.hp).i(c.maxHp));
                    } else if (id >= 1000 && id < 1000 + UNITS) {
                        send(ACTOR_DATA, new Msg().s(id).utf("unit " + id).s(1).i(100).i(100));
                    }
                    return;
                }
                case 6: {
                    // attack a unit of kind 0: it shows the damage
                    short id = d.readShort();
                    if (player != null) {
                        send(DAMAGE, new Msg().s(id).b(0).b(0).s(HIT).b(7).b(2));
                    }
                    return;
                }
                case -1: {
                    // a quick potion: item kind 1 fills energy, 4 health
                    byte kind = d.readByte();
                    if (player == null || !player.bag.removeElement(Short.valueOf(kind))) {
                        return;
                    }
                    if (kind == 1) {
                        player.energy = (short) Math.min(player.maxEnergy, player.energy + POTION);
                    } else {
                        player.hp = Math.min(player.maxHp, player.hp + POTION);
                    }
                    sendBag();
                    sendHp();
                    return;
                }
                case -52: {
                    // pick up a ground object (kind 3 item, 4 gold)
                    byte kind = d.readByte();
                    short id = d.readShort();
                    if (kind >= 10 && kind <= 14) {
                        panelItem(kind, id);
                        return;
                    }
                    int[] obj = (int[]) groundItems.remove(Short.valueOf(id));
                    if (player == null || obj == null) {
                        return;
                    }
                    if (obj[0] == 4) {
                        player.gold += obj[1];
                    } else {
                        player.bag.addElement(Short.valueOf((short) obj[1]));
                    }
                    // the object leaves the ground (73: GameScreen2.removeItemByKind)
                    send(REMOVE_OBJECT, new Msg().s(id).b(obj[0]));
                    sendBag();
                    return;
                }
                case 100: {
                    // a monster kind's template (Wanderer.setSpriteIndex): GameScreen2.readUnitData
                    d.readByte();
                    short kind = d.readShort();
                    send(UNIT_DATA, new Msg().b(0).s(kind).b(9).b(0).b(1).b(1).b(16).b(16).b(8).b(16).b(4).b(4)
                            .utf("monster " + kind).b(0).i(0).b(0).b(0).b(0));
                    return;
                }
                case 3: {
                    // a monster's place and hp (GameScreen2.handleMonsterMove)
                    short id = d.readShort();
                    if (player == null || id < 2000 || id >= 2003) {
                        return;
                    }
                    Integer left = (Integer) monsterHp.get(Short.valueOf(id));
                    int hp = left == null ? MONSTER_HP : left.intValue();
                    send(UNIT_MOVE, new Msg().s(id).s((8 + (id - 2000) * 2) * 16 + 8).s(MONSTER_ROW * 16 + 8).b(0).i(500).i(hp).i(MONSTER_HP)
                            .i(0).s(10 + id - 2000));
                    return;
                }
                case -68: {
                    // combine (4) or upgrade an item (StartCommand, MenuController): b op, s item, s, b
                    byte op = d.readByte();
                    short item = d.readShort();
                    text((op == 4 ? "combined item " : "upgraded item ") + item);
                    return;
                }
                case 41:
                case 72:
                case 52: {
                    // the crafting NPC's paid services (PayCostAction, RefreshCommand4, DeductCostAction): b the worn items they cover,
                    // paid with gold as the client reckons it (BattleUnit.sumStat: a tenth of the weight; 0 armour, 1 weapons, 2 both:
                    // 41 [s 0] is sent after the weapons' cost, 72 after the armour's, 52 with 2)
                    byte which = cmd == 41 ? (byte) (d.readShort() == 0 ? 1 : -1) : d.readByte();
                    if (cmd == 72) {
                        which = 0;
                    }
                    if (player == null || which < 0) {
                        return;
                    }
                    int cost = 0;
                    for (int i = 0; i < WORN.length; i++) {
                        for (int j = 0; j < ITEMS.length; j++) {
                            boolean weapon = ITEMS[j][2] >= 3 && ITEMS[j][2] <= 7;
                            if (ITEMS[j][0] == WORN[i] && (which == 2 || (which == 1) == weapon)) {
                                cost += ITEMS[j][3] / 10;
                            }
                        }
                    }
                    if (player.gold < cost) {
                        text("not enough gold");
                        return;
                    }
                    player.gold -= cost;
                    sendBag();
                    text("paid " + cost + ", gold " + player.gold);
                    return;
                }
                case -69: {
                    // upgrade an item with materials (PollingThread): s item, b wanted level, b n, n (s material kind, b stored), b -1
                    short item = d.readShort();
                    byte level = d.readByte();
                    int n = d.readByte();
                    StringBuffer used = new StringBuffer();
                    for (int i = 0; i < n; i++) {
                        used.append(' ').append(d.readShort());
                        d.readByte();
                    }
                    text("upgraded item " + item + " to " + level + " with" + used);
                    return;
                }
                case 15:
                    // revive in town (ResetAction3)
                    if (player != null) {
                        revive(true);
                    }
                    return;
                default:
                    return;
            }
        }

        static final int UNITS = 2;

        /** 9 [s monster][b skill]: the player's hit, and the monster's answer; at 0 hp the monster falls and drops gold. */
        void attackMonster(short id) {
            Integer left = (Integer) monsterHp.get(Short.valueOf(id));
            int hp = (left == null ? MONSTER_HP : left.intValue()) - HIT;
            if (hp + HIT <= 0) {
                return;
            }
            monsterHp.put(Short.valueOf(id), Integer.valueOf(hp));
            send(DAMAGE, new Msg().s(id).b(1).b(0).s(HIT).b(0).b(-1));
            if (hp <= 0) {
                int x = 0;
                int y = MONSTER_ROW * 16 + 8;
                x = (8 + (id - 2000) * 2) * 16 + 8;
                send(OBJECT, new Msg().b(1).s(10 + id - 2000).s(id).s(x).s(y).b(0).i(0).b(0).b(-1).bool(false));
                short drop = (short) (3000 + id - 2000);
                groundItems.put(Short.valueOf(drop), new int[]{4, 10, x, y + 16});
                send(GROUND, new Msg().b(1).b(4).s(10).s(drop).s(x).s(y + 16));
                return;
            }
            if (player.hp > 0) {
                player.hp = Math.max(0, player.hp - MONSTER_HIT);
                send(UNIT_ACTION, new Msg().s(id).s(player.id).i(MONSTER_HIT).i(player.hp));
            }
        }

        /** The player's hp and level (GameScreen2.onUnitUpdate). */
        void sendHp() {
            send(UNIT_UPDATE, new Msg().s(player.id).i(player.hp).i(player.maxHp).s(player.level).i(player.hp));
        }

        /** Back to life: in town (the start map, through the loading screen) or where the player fell. */
        void revive(boolean town) {
            player.hp = player.maxHp;
            if (town) {
                changeMap((short) START_LEVEL, (short) 5, (short) 5);
            }
            sendHp();
        }

        /** The character panel's and the game menu's requests: item commands, stat points, news, lists, zones, clan. */
        void panelRequest(byte cmd, DataInputStream d) throws IOException {
            if (player == null) {
                return;
            }
            switch (cmd) {
                case 34: {
                    byte stat = d.readByte();
                    short amount = d.readShort();
                    if (stat < 0 || stat >= player.stats.length || amount <= 0 || amount > player.points) {
                        text("not enough points");
                        return;
                    }
                    player.points -= amount;
                    player.stats[stat] += amount;
                    if (stat == 0) {
                        player.maxHp += 10 * amount;
                    } else if (stat == 1) {
                        player.maxEnergy += 5 * amount;
                    }
                    sendPlayerStats();
                    return;
                }
                case -24:
                    send(-24, new Msg().utf("news: welcome to the stand-in server"));
                    return;
                case -19: {
                    // the lists of the game menu: 3, 4, 7 rankings (all characters by level), 5 the clans
                    byte kind = d.readByte();
                    if (kind == 5) {
                        sendClans();
                        return;
                    }
                    Vector all = new Vector();
                    for (Enumeration e = server.accounts.elements(); e.hasMoreElements();) {
                        Account a = (Account) e.nextElement();
                        for (int i = 0; i < a.chars.size(); i++) {
                            all.addElement(a.chars.elementAt(i));
                        }
                    }
                    Msg m = new Msg().b(kind).utf("ranking").s(all.size());
                    for (int i = 0; i < all.size(); i++) {
                        Character c = (Character) all.elementAt(i);
                        m.utf(c.name).b(c.cls).b(0).b(0).s(c.level).b(c.side);
                        if (kind == 3 || kind == 4 || kind == 7 || kind == 8) {
                            m.l(0L).i(c.level).b(0);
                            if (kind == 7) {
                                m.i(0).i(0);
                            }
                        }
                    }
                    send(62, m);
                    return;
                }
                case -63: {
                    byte zone = d.readByte();
                    text("zone " + zone);       // one map: the zone is only named
                    return;
                }
                case 25:
                    text("no clan");
                    return;
            }
        }

        /** A place of the travel NPC's list (23 [3][index]). */
        void travel(int index) {
            if (index >= 0 && index < PLACES.length && PLACES[index][0] != player.map) {
                changeMap((short) PLACES[index][0], (short) PLACES[index][1], (short) PLACES[index][2]);
            }
        }

        /** The clan list (-19): title, s n, n clans (s id, UTF name, b level, b icon -1, UTF leader, l fund, i members). */
        void sendClans() {
            Msg m = new Msg().utf("clans").s(server.clans.length);
            for (int i = 0; i < server.clans.length; i++) {
                Clan c = server.clans[i];
                m.s(c.id).utf(c.name).b(1).b(-1).utf(c.leader == null ? "" : c.leader.name).l(c.fund).i(c.members.size());
            }
            send(CLAN_LIST, m);
        }

        /** The members (62 list type 1, MenuScreen3 mode 1): each row's short is the leader's id, which the client
         *  compares with the player's (the leader sets the notice and removes members), its byte the rank. */
        void sendMembers(Clan clan) {
            Msg m = new Msg().b(1).utf(clan.notice.length() == 0 ? clan.name : clan.name + ": " + clan.notice).s(clan.members.size());
            for (int i = 0; i < clan.members.size(); i++) {
                Character c = (Character) clan.members.elementAt(i);
                m.utf(c.name).b(c.cls).b(0).b(0).s(clan.leader.id).b(clan.rank(c));
            }
            send(LIST, m);
        }

        /** A member out of the clan (left, removed, or the clan disbanded): 121 with no clan where it plays. */
        void leaveClan(Clan clan, Character c, String why) {
            clan.members.removeElement(c);
            c.clan = -1;
            clan.post(c.name, why);
            Session s = server.sessionOf(c.id);
            if (s != null && !s.idle) {
                s.send(CLAN, new Msg().s(-1).b(0));
                s.text(why + ": " + clan.name);
            }
        }

        /**
         * The clan's requests: -53 join (the clan list's command), -12 a clan's view, -67 the members (the menu's
         * clan, page 0), -17 the notice (0, text), the mail (1) and a letter deleted (2, index), -20 gold given,
         * -13 a member removed by the leader, -35 [0] leave, 26 the leader disbands the clan.
         */
        void clanRequest(byte cmd, DataInputStream d) throws IOException {
            if (player == null) {
                return;
            }
            Clan clan = server.clanOf(player.clan);
            if (cmd == -53 || cmd == -12) {
                Clan c = server.clanOf(d.readShort());
                if (c == null) {
                    return;
                } else if (cmd == -12) {
                    text(c.name + ": leader " + (c.leader == null ? "none" : c.leader.name) + ", " + c.members.size()
                            + " members, fund " + c.fund + ", notice " + c.notice);
                } else if (clan != null) {
                    text("already in " + clan.name);
                } else {
                    server.joinClan(c, player);
                    send(CLAN, new Msg().s(c.id).b(c.rank(player)));
                    text("joined " + c.name);
                }
                return;
            }
            if (cmd == -67) {
                // (the items panel asks -67 for an item kind: only the player's clan is answered)
                if (clan != null && d.readShort() == clan.id) {
                    sendMembers(clan);
                }
                return;
            }
            if (cmd == -35 && d.readByte() != 0) {
                return;                  // 1: a panel's go on (ContinueAction3), not the clan's
            }
            if (clan == null) {
                text("no clan");
                return;
            }
            switch (cmd) {
                case -17: {
                    byte type = d.readByte();
                    if (type == 0 && clan.leader == player) {
                        clan.notice = d.readUTF();
                        text("notice: " + clan.notice);
                    } else if (type == 0) {
                        text("only the leader sets the notice");
                    } else if (type == 1 && clan.mail.isEmpty()) {
                        text("no mail");
                    } else if (type == 1) {
                        Msg m = new Msg().utf(clan.name + " mail").b(clan.mail.size());
                        for (int i = 0; i < clan.mail.size(); i++) {
                            Object[] letter = (Object[]) clan.mail.elementAt(i);
                            m.i(((Integer) letter[0]).intValue()).utf((String) letter[1]).utf((String) letter[2]);
                        }
                        send(CLAN_MAIL, m);
                    } else if (type == 2) {
                        int index = d.readInt();
                        for (int i = 0; i < clan.mail.size(); i++) {
                            if (((Integer) ((Object[]) clan.mail.elementAt(i))[0]).intValue() == index) {
                                clan.mail.removeElementAt(i);
                                break;
                            }
                        }
                    }
                    return;
                }
                case -20: {
                    int amount = d.readInt();
                    if (amount <= 0 || amount > player.gold) {
                        text("not enough gold: " + player.gold);
                        return;
                    }
                    player.gold -= amount;
                    clan.fund += amount;
                    clan.post(player.name, "gave " + amount + " gold");
                    sendBag();
                    text("gave " + amount + " gold, clan fund " + clan.fund);
                    return;
                }
                case -13: {
                    String name = d.readUTF();
                    for (int i = 1; clan.leader == player && i < clan.members.size(); i++) {
                        Character c = (Character) clan.members.elementAt(i);
                        if (c.name.equals(name)) {
                            leaveClan(clan, c, "removed from the clan");
                            text(name + " removed");
                            return;
                        }
                    }
                    text("not removed: " + name);
                    return;
                }
                case -35:
                    if (clan.leader == player) {
                        text("the leader disbands the clan");
                    } else {
                        leaveClan(clan, player, "left the clan");
                    }
                    return;
                case 26:
                    if (clan.leader != player) {
                        text("only the leader disbands the clan");
                        return;
                    }
                    while (!clan.members.isEmpty()) {
                        leaveClan(clan, (Character) clan.members.lastElement(), "the clan is disbanded");
                    }
                    clan.leader = null;
                    clan.fund = 0;
                    clan.notice = "";
                    clan.mail.removeAllElements();
                    return;
            }
        }

        /**
         * The map NPC's offers after its shop (23 asks the first, -32 answers each): 1 the lucky wheel (22 kind 0,
         * its wheels), 2 a web page (94: the text and the address the client opens), 3 the market, 4 a list of values
         * to edit (112), 5 the materials of the placed team (108); no to one asks the next.
         */
        void npcMenu(byte step, boolean yes) {
            if (step == 1 && yes) {
                Msg m = new Msg().b(0).b(0).b(WHEELS);
                for (int i = 0; i < WHEELS; i++) {
                    // kind 4 (a counted item kind, GameScreen.tiles), its id, label, lines; type 1 the wheel can spin
                    m.b(4).s(i).utf("wheel " + (i + 1)).b(1).utf("prize: gold").b(1);
                }
                send(WHEEL, m);
            } else if (step == 1) {
                send(PROMPT, new Msg().s(NPC_TYPE).b(2).utf("visit the web page?"));
            } else if (step == 2 && yes) {
                send(OPEN_URL, new Msg().utf("open http://127.0.0.1/ ?").utf("http://127.0.0.1/"));
            } else if (step == 2) {
                send(PROMPT, new Msg().s(NPC_TYPE).b(3).utf("open the market?"));
            } else if (step == 3 && yes) {
                sendMarket();
            } else if (step == 3) {
                send(PROMPT, new Msg().s(NPC_TYPE).b(4).utf("edit the value list?"));
            } else if (step == 4 && yes) {
                // the list of values to edit (112): its ids, those of the item definitions
                Msg m = new Msg().b(ITEMS.length);
                for (int i = 0; i < ITEMS.length; i++) {
                    m.s(ITEMS[i][0]);
                }
                send(VALUES, m);
            } else if (step == 4) {
                send(PROMPT, new Msg().s(NPC_TYPE).b(5).utf("choose the team's materials?"));
            } else if (step == 5 && yes) {
                // the materials the placed team takes (108): one candidate, the material kinds 0-5 (the choice shows
                // those of grade 4 to 6), at least TEAM_MATERIALS of them, from copies of the carried and stored
                // records (2: the stand-in keeps its materials); -61 sends the team with them
                send(TEAM_CHOICE, new Msg().utf("team").s(NPC_TYPE).b(1).utf("material").s(0).b(5).b(TEAM_MATERIALS).b(2));
            }
        }

        /** The player market (the Board): its lists (8 types 0, 4 and 3), then 8 type -1 opens it. */
        void sendMarket() {
            sendListings();
            send(UNIT_LIST, new Msg().b(-1));
        }

        /** The market's lists (GameScreen2.readUnitList): 0 others' listings at a fixed price (the Board's tab 0),
         *  1 those the last search found (tab 1), 4 those for a price range (tab 5), 3 the player's own with what
         *  they sold for (tab 4). */
        void sendListings() {
            send(UNIT_LIST, listingsMsg(0, listed(false, false)));
            send(UNIT_LIST, listingsMsg(1, found));
            send(UNIT_LIST, listingsMsg(4, listed(false, true)));
            Vector own = listed(true, false);
            own.addAll(listed(true, true));
            send(UNIT_LIST, listingsMsg(3, own));
        }

        Vector listed(boolean own, boolean range) {
            Vector v = new Vector();
            synchronized (server.listings) {
                for (int i = 0; i < server.listings.size(); i++) {
                    Listing l = (Listing) server.listings.elementAt(i);
                    if (l.seller.equals(player.name) == own && (l.price2 != 0) == range) {
                        v.addElement(l);
                    }
                }
            }
            return v;
        }

        /** 8: b type, b n, n listings, [type 3: l earnings], s the list's capacity. */
        Msg listingsMsg(int type, Vector v) {
            Msg m = new Msg().b(type).b(v.size());
            for (int i = 0; i < v.size(); i++) {
                Listing l = (Listing) v.elementAt(i);
                m.b(0).s(l.item).b(1).b(0).s(l.item).s(l.count).b(0).b(0).b(0).b(0).b(0).b(0).b(1).b(l.count > 1 ? 1 : 0)
                        .utf("").utf(l.seller).utf("item " + l.item).i(l.price).i(l.price2).l(0L).utf("").b(0);
            }
            if (type == 3) {
                m.l(player.earnings);
            }
            return m.s(20);
        }

        /**
         * 62 the market (the Board): 0 sell (s item, i price, i the range's other end or 0), 2 search by five filters
         * (b amount, b item category, b, b, b: only the category is looked at), 7 search by name (UTF), 3 buy a listing (b list: 0 tab 0, 1 found, 2 tab 5;
         * s index), 6 buy a part of it (b list, s index, i amount), 4 take an own listing back (b index), 5 take
         * what the own listings sold for. A sale at a fixed price is bought at once by the idle player.
         */
        void market(byte op, DataInputStream d) throws IOException {
            if (op == 0) {
                short item = d.readShort();
                int price = d.readInt();
                int price2 = d.readInt();
                if (!player.bag.removeElement(Short.valueOf(item))) {
                    return;
                }
                if (price2 == 0) {
                    player.earnings += price;
                    text("item " + item + " sold for " + price);
                } else {
                    server.listings.addElement(new Listing(player.name, item, 1, price, price2));
                    text("item " + item + " listed for " + price + " to " + price2);
                }
                sendBag();
            } else if (op == 2 || op == 7) {
                byte category = -1;
                String name = null;
                if (op == 2) {
                    d.readByte();
                    category = d.readByte();
                } else {
                    name = d.readUTF().trim().toLowerCase();
                }
                found = new Vector();
                Vector all = listed(false, false);
                all.addAll(listed(false, true));
                for (int i = 0; i < all.size(); i++) {
                    Listing l = (Listing) all.elementAt(i);
                    if (op == 2 ? categoryOf(l.item) == category : ("item " + l.item).indexOf(name) >= 0) {
                        found.addElement(l);
                    }
                }
                send(UNIT_LIST, listingsMsg(1, found));
                return;
            } else if (op == 3 || op == 6) {
                byte list = d.readByte();
                short index = d.readShort();
                Vector v = list == 1 ? found : listed(false, list == 2);
                if (index < 0 || index >= v.size()) {
                    return;
                }
                Listing l = (Listing) v.elementAt(index);
                int amount = op == 3 ? l.count : d.readInt();
                if (amount <= 0 || amount > l.count) {
                    text("only " + l.count + " to buy");
                    return;
                }
                if (player.gold < (long) l.price * amount) {
                    text("not enough gold");
                    return;
                }
                player.gold -= (long) l.price * amount;
                l.count -= amount;
                if (l.count == 0) {
                    server.listings.removeElement(l);
                    found.removeElement(l);
                }
                for (int i = 0; i < amount; i++) {
                    player.bag.addElement(Short.valueOf(l.item));
                }
                text("bought " + amount + " of item " + l.item + ", gold " + player.gold);
                sendBag();
            } else if (op == 4) {
                Vector own = listed(true, false);
                own.addAll(listed(true, true));
                byte index = d.readByte();
                if (index < 0 || index >= own.size()) {
                    return;
                }
                Listing l = (Listing) own.elementAt(index);
                server.listings.removeElement(l);
                player.bag.addElement(Short.valueOf(l.item));
                text("item " + l.item + " taken back");
                sendBag();
            } else if (op == 5) {
                player.gold += player.earnings;
                text("took " + player.earnings + ", gold " + player.gold);
                player.earnings = 0;
                sendBag();
            } else {
                return;
            }
            sendListings();
        }

        static int categoryOf(short item) {
            for (int i = 0; i < ITEMS.length; i++) {
                if (ITEMS[i][0] == item) {
                    return ITEMS[i][1];
                }
            }
            return -1;
        }

        /** Item commands of the panel (-52 with 10..14): the item, by its power, leaves the bag; 14 takes a worn item
         *  off, or puts it on (items are known by their id: a worn one is taken off); the bag and 101 are sent again. */
        void panelItem(byte op, short item) {
            Short it = Short.valueOf(item);
            if (op == 14 && (player.bag.contains(it) || player.worn.contains(it))) {
                boolean on = !player.worn.removeElement(it);
                if (on) {
                    player.bag.removeElement(it);
                    player.worn.addElement(it);
                } else {
                    player.bag.addElement(it);
                }
                sendBag();
                send(PLAYER_VIEW, player.wornMsg());
                text("item " + item + (on ? " put on" : " taken off"));
                return;
            }
            for (int i = 0; i < player.bag.size(); i++) {
                if (((Short) player.bag.elementAt(i)).shortValue() == item) {
                    player.bag.removeElementAt(i);
                    text("item " + item + " (" + op + ")");
                    break;
                }
            }
            sendBag();
        }

        /** The free stat points (120) and the player's figures (13). */
        void sendPlayerStats() {
            Msg m = new Msg().s(player.id).utf(player.name).s(player.level).i(player.hp).i(player.maxHp).s(player.energy).s(player.maxEnergy).b(player.skills.length);
            for (int i = 0; i < player.skills.length; i++) {
                m.b(player.skills[i]);
            }
            send(PLAYER, m);
            send(120, new Msg().s(player.points));
        }

        /** The guide's tabs (26, read by ItemMenuScreen.loadGroups): tab names only, since the client splits
         *  each entry's text at a hidden (empty) separator, which never ends. */
        void sendGuide() {
            send(26, new Msg().b(2).utf("moving: 2 4 6 8").b(0).utf("menu: left soft key").b(0));
        }

        /** The zones (-63): numbers 1..5; one is answered with -63 [b zone]. */
        void sendZones() {
            send(-63, new Msg().b(5).b(1).b(2).b(3).b(4).b(5));
        }

        Character charOf(int id) {
            if (account == null) {
                return null;
            }
            for (int i = 0; i < account.chars.size(); i++) {
                Character c = (Character) account.chars.elementAt(i);
                if (c.id == id) {
                    return c;
                }
            }
            return null;
        }

        void sendCharList() {
            Msg m = new Msg().b(account.chars.size());
            for (int i = 0; i < account.chars.size(); i++) {
                Character c = (Character) account.chars.elementAt(i);
                m.s(c.id).utf(c.name).b(c.status).s(c.level).b(1).s(0).b(-1).s(c.look).s(c.cls).s(c.side);
            }
            send(CHAR_LIST, m);
        }

        void enterWorld(Character c) {
            player = c;
            inWorld = false;
            Msg m = new Msg().s(c.id).utf(c.name).s(c.level).i(c.hp).i(c.maxHp).s(c.energy).s(c.maxEnergy).b(c.skills.length);
            for (int i = 0; i < c.skills.length; i++) {
                m.b(c.skills[i]);
            }
            send(PLAYER, m);
            // the mode chosen when it was made (the NPC shop sells only to mode 1)
            send(PLAYER_MODE, new Msg().b(c.mode));
            sendItemDefs();
            // the kinds of the counted items, as many as the counts of 97 mode 0: each used item runs a second
            Msg kinds = new Msg().s(ITEM_KINDS);
            for (int i = 0; i < ITEM_KINDS; i++) {
                kinds.utf("item " + i).utf("").i(i).i(i).l(1000L).i(99);
            }
            send(ITEM_KINDS_ID, kinds);
            sendEnterLevel();
        }

        /** Items of kind 0-7 (weapons, armour) are pieces one can forge and combine (97: item kind 1). */
        static boolean forgeable(short item) {
            for (int i = 0; i < ITEMS.length; i++) {
                if (ITEMS[i][0] == item) {
                    return ITEMS[i][2] < 8;
                }
            }
            return false;
        }

        /** The item definitions (124, read by PacketDispatcher into GameAssets.itemTables). */
        void sendItemDefs() {
            Msg m = new Msg().s(ITEMS.length);
            for (int i = 0; i < ITEMS.length; i++) {
                int[] it = ITEMS[i];
                m.i(it[0]).utf("item " + it[0]).b(it[1]).b(1).b(it[2]).b(0).s(it[4]).s(it[5]).s(0).s(0).s(1).s(10 * it[0]).s(1).s(10)
                        .s(0).s(it[3]).s(0).i(0).b(0).s(-1).s(0);
                for (int j = 0; j < 10; j++) {
                    m.s(j == 1 ? it[4] : j == 2 ? it[5] : 0);
                }
            }
            send(ITEM_DEFS, m);
            Msg kinds = new Msg().s(MATERIALS.length);
            Msg records = new Msg().s(MATERIALS.length);
            for (int i = 0; i < MATERIALS.length; i++) {
                // a title ends in the material's grade (1-6, kinds 0-5 of a group of six), by which -61 counts it
                kinds.s(MATERIALS[i][0]).utf("material " + MATERIALS[i][0] + " grade " + (MATERIALS[i][0] % 6 + 1)).utf("").b(MATERIALS[i][1]).s(0).b(1);
                records.s(i + 1).s(MATERIALS[i][0]).s(MATERIALS[i][2]);
            }
            send(RECORD_KINDS, kinds);
            send(RECORDS, records.b(0));
        }

        void sendEnterLevel() {
            byte[] map = buildMap(player.map);
            send(ENTER_LEVEL, new Msg().s(player.map).s(player.x / 16).s(player.y / 16).s(player.map)
                    .utf("").s(map.length).raw(map));
        }

        void changeMap(short level, short x, short y) {
            leaveMap();
            player.map = level;
            if (x > 0 && y > 0 && x < MAP_W && y < MAP_H) {
                player.x = (short) (x * 16 + 8);
                player.y = (short) (y * 16 + 8);
            } else {
                player.x = 5 * 16 + 8;
                player.y = 5 * 16 + 8;
            }
            sendEnterLevel();
        }

        void leaveMap() {
            if (!inWorld) {
                return;
            }
            inWorld = false;
            Session[] others = server.sessionsOn(player.map);
            for (int i = 0; i < others.length; i++) {
                others[i].sendRemove(player.id);
            }
        }

        /** Answer to 12 (-500): the units and NPCs of the map, and the player to the others. */
        void mapLoaded() {
            inWorld = true;
            sendIdlePlayers();
            monsterHp.clear();
            groundItems.clear();
            // two units of kind 0 (characters the server moves: Npc; their names come with the actor data, 98)
            // and three monsters (kind 1); the NPC with a menu is in the map data
            // (in the map's top corners, away from the start and its idle player)
            for (int i = 0; i < 2; i++) {
                send(OBJECT, new Msg().b(0).s(i + 1).s(1000 + i).s((1 + i * 17) * 16 + 8).s(1 * 16 + 8).b(0).i(0).b(0).b(-1).bool(true));
            }
            for (int i = 0; i < 3; i++) {
                send(OBJECT, new Msg().b(1).s(10 + i).s(2000 + i).s((8 + i * 2) * 16 + 8).s(MONSTER_ROW * 16 + 8).b(0).i(100).b(0).b(-1).bool(true));
            }
            Session[] others = server.sessionsOn(player.map);
            for (int i = 0; i < others.length; i++) {
                if (others[i] != this) {
                    send(AVATAR, avatarOf(others[i].player));
                    others[i].send(AVATAR, avatarOf(player));
                }
            }
            // the town (the gate's map) is not in services mode: its NPC offers the quests of the quest list
            send(SERVICES, new Msg().b(player.map == TOWN ? 0 : 1));
            if (player.map == TOWN) {
                sendQuests();
            }
            send(PLAYER_VIEW, player.wornMsg());
            sendBag();
            sendTeam();
            send(120, new Msg().s(player.points));
            Clan clan = server.clanOf(player.clan);
            send(CLAN, new Msg().s(player.clan).b(clan == null ? 0 : clan.rank(player)));
            sendGuide();
            sendEntries();
        }

        /**
         * The quest list (-64, GameScreen2.loadNpcEntries): b position 2 (a quest under way), b n, n x (s quest,
         * b promptType 0 and 1 (the left and the centre entry), UTF label, b phase 4 (a counter), UTF text, b the NPC
         * type that speaks it, b maxLabelId, UTF suffix, s limit, s count). Quests offered (position 0/1) are not sent:
         * their lines are split on a hidden delimiter, the empty text, which Trig.split never finishes.
         */
        void sendQuests() {
            send(QUESTS, new Msg().b(2).b(2).s(QUEST).b(0).utf("quest " + QUEST).b(4).utf("bring " + QUEST_COUNT + " potions")
                    .b(NPC_TYPE).b(0).utf("under way").s(QUEST_COUNT).s(0)
                    .s(QUEST + 1).b(1).utf("quest " + (QUEST + 1)).b(4).utf("beat " + QUEST_COUNT + " monsters")
                    .b(NPC_TYPE).b(0).utf("under way").s(QUEST_COUNT).s(0));
        }

        /** The list with three actions (25 kind 0): title, n, n entries (caption, b icon, b flags). */
        void sendEntries() {
            Msg m = new Msg().b(0).utf("entries").b(player.entries.length);
            for (int i = 0; i < player.entries.length; i++) {
                m.utf("entry " + (i + 1)).b(player.entries[i] == 0 ? 0 : 1).b(player.entries[i]);
            }
            send(ENTRIES, m);
        }

        /** The idle players of this map, as characters (object kind 0), and a notice of the arrival to all on it. */
        void sendIdlePlayers() {
            synchronized (server.sessions) {
                for (int i = 0; i < server.sessions.size(); i++) {
                    Session s = (Session) server.sessions.elementAt(i);
                    if (s.idle && s.player.map == player.map) {
                        send(OBJECT, new Msg().b(0).s(0).s(s.player.id).s(s.player.x).s(s.player.y).b(0).i(0).b(0).b(-1).bool(true));
                    }
                }
            }
            Session[] all = server.sessionsOn(player.map);
            for (int i = 0; i < all.length; i++) {
                all[i].send(NOTICE, new Msg().utf(player.name + " came to map " + player.map));
            }
        }

        /**
         * -11: op 0 asks player id (a friend request); the asked answers op 1 with the asker's id and yes/no,
         * and a yes makes the two friends. The idle player asks the same back.
         */
        void request(byte op, short id, DataInputStream d) throws IOException {
            Session other = server.sessionOf(id);
            if (player == null || other == null || other == this) {
                return;
            }
            if (op == 0) {
                if (other.idle) {
                    send(REQUEST, new Msg().utf(other.player.name).s(other.player.id));
                } else {
                    other.send(REQUEST, new Msg().utf(player.name).s(player.id));
                }
                return;
            }
            boolean yes = d.readBoolean();
            if (!other.idle) {
                other.text(player.name + (yes ? " said yes" : " said no"));
            }
            if (!yes) {
                return;
            }
            if (!player.friends.contains(other.player.name)) {
                player.friends.addElement(other.player.name);
            }
            if (!other.player.friends.contains(player.name)) {
                other.player.friends.addElement(player.name);
            }
            sendFriends();
            other.sendFriends();
        }

        /** The friends list, read by GameScreen2.readItemList as list type 0 (MenuScreen3.spareItems). */
        void sendFriends() {
            Msg m = new Msg().b(0).utf("friends").s(player.friends.size());
            for (int i = 0; i < player.friends.size(); i++) {
                String name = (String) player.friends.elementAt(i);
                m.utf(name).b(0).b(server.sessionNamed(name) != null ? 1 : 0).b(0).s(0).b(0);
            }
            send(LIST, m);
        }

        static Msg avatarOf(Character c) {
            return new Msg().utf(c.name).s(c.id).s(c.level).s(c.x).s(c.y).s(c.hp).s(c.maxHp).b(0).b(0);
        }

        void broadcastOthers(int cmd, Msg m) {
            Session[] others = server.sessionsOn(player.map);
            byte[] body = m.bytes();
            for (int i = 0; i < others.length; i++) {
                if (others[i] != this) {
                    others[i].send(cmd, body);
                }
            }
        }

        void sendRemove(short id) {
            send(REMOVE, new Msg().s(id).s(id).b(2));
        }

        /** The bag for the character panel (97 mode 1), and the gold and the counts by item kind (97 mode 0). */
        void sendBag() {
            Msg items = new Msg().b(1).b(player.bag.size());
            int[] counts = new int[ITEM_KINDS];
            for (int i = 0; i < player.bag.size(); i++) {
                short item = ((Short) player.bag.elementAt(i)).shortValue();
                items.s(item).s(item).s(1).b(1).b(item % ELEMENTS).b(forgeable(item) ? 1 : 0);
                counts[item & 127]++;
            }
            send(PLAYER_ITEMS, items);
            Msg m0 = new Msg().b(0).l(player.gold).s(counts.length);
            for (int i = 0; i < counts.length; i++) {
                m0.i(counts[i]);
            }
            send(PLAYER_ITEMS, m0);
        }

        /** The team's units (107) for the panel's team page: b level, s owner, b the leader's kind, b n,
         *  n units (s itemId, s power, s quantity, b level, b element, s owner, b kind); the item ids are drawn as items 1-4. */
        void sendTeam() {
            Msg m = new Msg().b(TEAM_LEVEL).s(player.id).b(1).b(TEAM_UNITS);
            for (int i = 0; i < TEAM_UNITS; i++) {
                m.s(1 + i % 4).s(501 + i).s(1).b(TEAM_LEVEL - 2 + i).b((1 + i % 4) % ELEMENTS).s(player.id).b(i == 0 ? 1 : 0);
            }
            send(TEAM, m);
        }

        /** The shop's goods for the panel's shop page (id 21: b n, n x (b count on offer, b price level));
         *  the client's price table is not filled, so no level (-1): the gold is checked here (22). */
        void sendShopList() {
            Msg m = new Msg().b(SHOP_ITEMS.length);
            for (int i = 0; i < SHOP_ITEMS.length; i++) {
                m.b(99).b(-1);
            }
            send(21, m);
        }

        void party(byte op, short id) {
            if (player == null) {
                return;
            }
            if (op == 3) {
                Session target = server.sessionOf(id);
                // the player menu sends the asked player's group (UiComponent.targetId, -1 for none), not its id:
                // a request that names no player goes to this map's idle player, which asks back (57)
                synchronized (server.sessions) {
                    for (int i = 0; target == null && i < server.sessions.size(); i++) {
                        Session s = (Session) server.sessions.elementAt(i);
                        if (s.idle && s.player.map == player.map) {
                            target = s;
                        }
                    }
                }
                if (target != null && target.idle) {
                    send(PARTY_ASK, new Msg().b(0).utf(target.player.name).s(target.player.id));
                    return;
                }
                if (target == null || target == this) {
                    text("not online");
                    return;
                }
                Msg m = new Msg().b(0).s(player.id).s(target.player.id).utf(player.name).b(0).s(0).b(0);
                for (int i = 0; i < party.size(); i++) {
                    Character c = ((Session) party.elementAt(i)).player;
                    m.s(c.id).utf(c.name).b(0).b(0);
                }
                target.send(PARTY, m);
            } else if (op == 1) {
                Session leader = server.sessionOf(id);
                if (leader == null) {
                    return;
                }
                if (!leader.party.contains(leader)) {
                    leader.party.addElement(leader);
                }
                leader.party.addElement(this);
                party = leader.party;
                for (int i = 0; i < party.size(); i++) {
                    Session s = (Session) party.elementAt(i);
                    if (s != this) {
                        s.send(PARTY, new Msg().b(1).s(player.id).utf(player.name).b(0).b(0));
                    }
                }
                Msg list = new Msg().b(3);
                for (int i = 0; i < party.size(); i++) {
                    Character c = ((Session) party.elementAt(i)).player;
                    list.s(c.id).utf(c.name).b(0).b(0);
                }
                send(PARTY, list);
            } else if (op == 2) {
                Session leader = server.sessionOf(id);
                if (leader != null) {
                    leader.send(PARTY, new Msg().b(2).utf(player.name));
                }
            }
        }
    }

    /** A listing of the player market: the seller, the item, how many, the price of one and, sold for a price
     *  range, the range's other end (0 for a fixed price). */
    static class Listing {
        final String seller;
        final short item;
        short count;
        final int price;
        final int price2;

        Listing(String seller, int item, int count, int price, int price2) {
            this.seller = seller;
            this.item = (short) item;
            this.count = (short) count;
            this.price = price;
            this.price2 = price2;
        }
    }

    /** A message body, written in the client's DataInput order. */
    static class Msg {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final DataOutputStream out = new DataOutputStream(bytes);

        Msg b(int v) {
            try { out.writeByte(v); } catch (IOException e) { }
            return this;
        }

        Msg s(int v) {
            try { out.writeShort(v); } catch (IOException e) { }
            return this;
        }

        Msg i(int v) {
            try { out.writeInt(v); } catch (IOException e) { }
            return this;
        }

        Msg l(long v) {
            try { out.writeLong(v); } catch (IOException e) { }
            return this;
        }

        Msg bool(boolean v) {
            try { out.writeBoolean(v); } catch (IOException e) { }
            return this;
        }

        Msg utf(String v) {
            try { out.writeUTF(v); } catch (IOException e) { }
            return this;
        }

        Msg raw(byte[] v) {
            try { out.write(v); } catch (IOException e) { }
            return this;
        }

        byte[] bytes() {
            return bytes.toByteArray();
        }
    }
}
