/*
 * Keeps the app's local state in one SQLite database made of four tables: kv holds single values
 * and counters keyed by kind and key, chat_history holds one JSON record per bare partner jid with
 * its last message time, message holds each chat or notice message with the columns its queries
 * filter on, and item holds JSON lists grouped by kind and ordered by a sort column. Public
 * methods turn app objects into rows through Gson and leave the SQL to private helpers such as
 * putKv/getKv, putItem/getItems, putList, queryMessages, count and markRead. Jids lose any
 * resource part before they become keys, so one chat or user maps to one row. Most access goes
 * through methods or blocks synchronized on this instance, so those calls run one at a time.
 */
package com.elvavan.cnmeach;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.elvavan.cnmeach.module.personalinfo.User;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import net.dalrira.ALCelebrity;
import net.dalrira.Account;
import net.dalrira.AdInfo;
import com.elvavan.cnmeach.module.throwball.Ball;
import net.dalrira.BaseScene;
import net.dalrira.ChatFace;
import net.dalrira.ChatScene;
import net.dalrira.DateRecords;
import net.dalrira.GiftCategory;
import net.dalrira.Gifts;
import net.dalrira.LookUser;
import net.dalrira.Message;
import net.dalrira.MyApproachedTerms;
import net.dalrira.Praise;
import net.dalrira.Prop;
import net.dalrira.Props;
import net.dalrira.RechargeInfo;
import net.dalrira.Skill;

/**
 * The app's local database (App.dbUtil): the signed-in account, the chat list (one DateRecords a
 * partner), the messages of every chat and notice list, and the lists the screens keep between
 * runs (gifts, props, scenes, faces, skills, favourites, hall of fame, ads, ...). Objects are kept
 * as JSON beside the columns the queries select on.
 */
public class DBUtil extends SQLiteOpenHelper {

    /**
     * File name of the database that SQLiteOpenHelper opens in the app's database directory.
     */
    private static final String DB_NAME = "cnmeach.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on the next open. That only creates
     * missing tables, so tables that already exist keep their old columns.
     */
    private static final int DB_VERSION = 1;

    // kinds of the item table
    private static final String GIFT = "gift";
    /**
     * Each of these strings is written into the kind column, so rows saved under one text are not
     * found under another; they must stay distinct from each other.
     */
    private static final String GIFT_CATEGORY = "gift_category";
    private static final String PROPS = "props";
    private static final String CHAT_SCENE = "chat_scene";
    private static final String SCENE = "scene";
    private static final String DYNAMIC = "dynamic";
    private static final String CHAT_FACE = "chat_face";
    private static final String SKILL = "skill";
    private static final String HALL_OF_FAME = "hall_of_fame";
    private static final String HOME_AD = "home_ad";
    private static final String LOOK_USER = "look_user";
    private static final String APPROACHED_TERMS = "approached_terms";
    private static final String LIKE_GIFT = "like_gift";
    private static final String LIKE_PRAISE = "like_praise";
    private static final String RECHARGE = "recharge";
    private static final String BALL_HISTORY = "ball_history";
    private static final String FAVORITE_FOR_MY = "favorite_for_my";
    private static final String FAVORITE_TO_USER = "favorite_to_user";
    private static final String PLAZA_TWEET = "plaza_tweet";
    private static final String SCENE_OF_USER = "scene_of_user";
    /**
     * Used as a kind of the kv table, not of the item table.
     */
    private static final String SCENE_HAVE = "scene_have";
    private static final String WEIXIN_FRIEND = "weixin_friend";

    /** The secretary's chat. */
    public static final String SECRETARY_JID = "assistant.mk";
    /** Message types of pictures and voices (they count as read once opened). */
    private static final int TYPE_IMAGE = 1;
    /**
     * Compared with the message.type column in the markRead queries below, so these must match the
     * values Message.getType returns.
     */
    private static final int TYPE_AUDIO = 2;
    /** Messages a list page loads at a time. */
    private static final int PAGE_SIZE = 20;

    /**
     * One Gson instance serves every read and write of JSON in this class.
     */
    private final Gson gson = new Gson();

    public DBUtil(Context context) {
        // The database is not opened here; SQLiteOpenHelper opens or creates it on the first
        // getReadableDatabase or getWritableDatabase call.
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite key lets one key name exist under several kinds. Every value is stored as
        // text, so booleans and numbers are written with String.valueOf and parsed again on read.
        db.execSQL("CREATE TABLE IF NOT EXISTS kv (kind TEXT NOT NULL, k TEXT NOT NULL, v TEXT,"
                + " PRIMARY KEY (kind, k))");
        // jid is the primary key, so there is at most one chat record per partner, and last_time
        // orders the chat list.
        db.execSQL("CREATE TABLE IF NOT EXISTS chat_history (jid TEXT PRIMARY KEY, last_time INTEGER,"
                + " data TEXT)");
        // msgid as primary key makes a second save of the same id replace the row. readed is 0 or
        // 1, and outgoing marks messages whose sender is the signed-in user.
        db.execSQL("CREATE TABLE IF NOT EXISTS message (msgid TEXT PRIMARY KEY, jid TEXT, category TEXT,"
                + " type INTEGER, outgoing INTEGER, readed INTEGER, time INTEGER, data TEXT)");
        // Speeds the per-chat queries, counts and deletes that filter on jid.
        db.execSQL("CREATE INDEX IF NOT EXISTS message_jid ON message (jid)");
        // sort holds a list position or a timestamp, depending on the caller, and getItems returns
        // rows in ascending sort order.
        db.execSQL("CREATE TABLE IF NOT EXISTS item (kind TEXT NOT NULL, id TEXT NOT NULL, sort INTEGER,"
                + " data TEXT, PRIMARY KEY (kind, id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only creates tables that do not exist yet; rows already stored are left in place.
        onCreate(db);
        // the splash sends the user to UpgradeDataActivity before any other screen
        App.isDatabaseUpdate = true;
    }

    // ---------------------------------------------------------------- helpers

    private String toJson(Object object) {
        // Returns null when Gson throws. The null is stored as the column value and reads back as
        // a missing object.
        try {
            return gson.toJson(object);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private <T> T fromJson(String json, Type type) {
        // A null column means nothing usable was stored, so callers see null rather than an
        // exception.
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String nullToEmpty(String s) {
        // Key columns are NOT NULL, so a null key is stored as the empty string, and all null keys
        // of one kind share a single row.
        return s == null ? "" : s;
    }

    /**
     * Strips the resource after the first slash, so "alice@host/phone" becomes "alice@host"; a
     * null jid becomes "".
     */
    private static String bare(String jid) {
        if (jid == null) {
            return "";
        }
        int slash = jid.indexOf('/');
        return slash >= 0 ? jid.substring(0, slash) : jid;
    }

    /**
     * CONFLICT_REPLACE overwrites any earlier value for the same kind and key. value itself may be
     * null.
     */
    private synchronized void putKv(String kind, String key, String value) {
        ContentValues values = new ContentValues();
        values.put("kind", kind);
        values.put("k", nullToEmpty(key));
        values.put("v", value);
        getWritableDatabase().insertWithOnConflict("kv", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Returns null both when no row exists and when the stored value is null.
     */
    private synchronized String getKv(String kind, String key) {
        Cursor c = getReadableDatabase().query("kv", new String[] { "v" }, "kind=? AND k=?",
                new String[] { kind, nullToEmpty(key) }, null, null, null);
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    private synchronized void deleteKv(String kind, String key) {
        getWritableDatabase().delete("kv", "kind=? AND k=?", new String[] { kind, nullToEmpty(key) });
    }

    /**
     * Replaces any row with the same kind and id, so saving an object twice leaves one row holding
     * the newer JSON and sort.
     */
    private synchronized void putItem(String kind, String id, long sort, Object object) {
        ContentValues values = new ContentValues();
        values.put("kind", kind);
        values.put("id", nullToEmpty(id));
        values.put("sort", sort);
        values.put("data", toJson(object));
        getWritableDatabase().insertWithOnConflict("item", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Returns null when the row is missing or its JSON cannot be parsed into clazz.
     */
    private synchronized <T> T getItem(String kind, String id, Class<T> clazz) {
        Cursor c = getReadableDatabase().query("item", new String[] { "data" }, "kind=? AND id=?",
                new String[] { kind, nullToEmpty(id) }, null, null, null);
        try {
            return c.moveToFirst() ? this.<T>fromJson(c.getString(0), clazz) : null;
        } finally {
            c.close();
        }
    }

    /**
     * Rows whose JSON fails to parse are skipped, so the list can be shorter than countItems
     * reports.
     */
    private synchronized <T> ArrayList<T> getItems(String kind, Class<T> clazz) {
        ArrayList<T> list = new ArrayList<T>();
        Cursor c = getReadableDatabase().query("item", new String[] { "data" }, "kind=?",
                new String[] { kind }, null, null, "sort ASC");
        try {
            while (c.moveToNext()) {
                T t = this.<T>fromJson(c.getString(0), clazz);
                if (t != null) {
                    list.add(t);
                }
            }
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * Counts rows whatever their JSON holds, including rows getItems would skip.
     */
    private synchronized int countItems(String kind) {
        Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM item WHERE kind=?", new String[] { kind });
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    private synchronized void deleteItems(String kind) {
        getWritableDatabase().delete("item", "kind=?", new String[] { kind });
    }

    private synchronized void deleteItem(String kind, String id) {
        getWritableDatabase().delete("item", "kind=? AND id=?", new String[] { kind, nullToEmpty(id) });
    }

    /**
     * Replaces the whole kind in one transaction; putItem's writes use the same connection, so
     * they commit or roll back together with the delete. The list index becomes the sort, so
     * getItems returns the list in its original order. For a list [a, b, c] with no idOf, the ids
     * are "0", "1", "2" and the sorts are 0, 1, 2. If idOf yields the same id twice, the later
     * element replaces the earlier one. A null list simply empties the kind.
     */
    private synchronized void putList(String kind, List<?> list, IdOf idOf) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("item", "kind=?", new String[] { kind });
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    Object o = list.get(i);
                    // A null idOf, or an id of null, falls back to the element's index as its id.
                    String id = idOf == null ? String.valueOf(i) : idOf.id(o);
                    putItem(kind, id == null ? String.valueOf(i) : id, i, o);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Gives the key under which putList stores each element.
     */
    private interface IdOf {
        String id(Object o);
    }

    // ---------------------------------------------------------------- account and settings

    public synchronized Account loadMyAccount() {
        // Never returns null: a missing or unparseable account yields a new empty Account.
        Account account = fromJson(getKv("account", "me"), Account.class);
        return account != null ? account : new Account();
    }

    public void saveMyAccount(Account account) {
        putKv("account", "me", toJson(account));
    }

    /** Whether the user logged off (read back with the settings at start). */
    public void saveSystemSetting(boolean isUserLogoff) {
        // Stored as the text "true" or "false" under the setting kind.
        putKv("setting", "isUserLogoff", String.valueOf(isUserLogoff));
    }

    /**
     * Tells "never set" apart from "set to false", which loadInterrationSwitch cannot do.
     */
    public boolean isInterrationSwitchExsit(String jid) {
        return getKv("interaction_switch", bare(jid)) != null;
    }

    public boolean loadInterrationSwitch(String jid) {
        // Boolean.parseBoolean(null) is false, so a switch that was never saved reads as off.
        return Boolean.parseBoolean(getKv("interaction_switch", bare(jid)));
    }

    public void saveInteraationSwitch(String jid, boolean on) {
        putKv("interaction_switch", bare(jid), String.valueOf(on));
    }

    public boolean loadPlazaLightSwitch(String jid) {
        // Unset reads as false, as with the interaction switch.
        return Boolean.parseBoolean(getKv("plaza_light_switch", bare(jid)));
    }

    public void savePlazaLightSwitch(String jid, boolean nightMode) {
        putKv("plaza_light_switch", bare(jid), String.valueOf(nightMode));
    }

    /** The versions of the mutual and followed lists and the fans' count, as the server last sent. */
    public void insertFansAndFriendsSum(String xiangHuVersion, String guanZhuVersion, String fansSum) {
        // Three separate writes, each replacing the previous value; they are not in one
        // transaction.
        putKv("friends_sum", "xianghu_version", xiangHuVersion);
        putKv("friends_sum", "guanzhu_version", guanZhuVersion);
        putKv("friends_sum", "fans_sum", fansSum);
    }

    /** The count of new items of a kind (e.g. "apprentice" requests). */
    public int loadNewCount(String type) {
        // A missing or non-numeric value counts as 0.
        String value = getKv("new_count", type);
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setViewUserInfoCountByJid(String jid, int count) {
        // Keyed by bare jid, so each user has one count, and a later call overwrites the earlier
        // one.
        putKv("view_user_info_count", bare(jid), String.valueOf(count));
    }

    public void saveUserRefuseHistory(String myJid, String otherJid) {
        // The key joins both bare jids with "|", so each ordered pair is counted on its own;
        // swapping the two jids addresses a different row.
        String key = bare(myJid) + "|" + bare(otherJid);
        // Reads the current count and writes it back plus one. For example, the first refusal
        // reads 0 and stores "1".
        putKv("user_refuse", key, String.valueOf(getUserRefuseHistory(myJid, otherJid) + 1));
    }

    /** How often otherJid has refused myJid. */
    public int getUserRefuseHistory(String myJid, String otherJid) {
        // Missing or non-numeric counts read as 0.
        String value = getKv("user_refuse", bare(myJid) + "|" + bare(otherJid));
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- chat list

    /** Makes sure the chat tables exist (after a data upgrade). */
    public void createChatHistory() {
        // Reruns the CREATE IF NOT EXISTS statements; on an existing database, tables and rows
        // stay as they are.
        onCreate(getWritableDatabase());
    }

    public void saveDateRecord(DateRecords record) {
        // A record without a jid is dropped without a write.
        if (record == null || record.getJid() == null) {
            return;
        }
        synchronized (this) {
            ContentValues values = new ContentValues();
            // Keyed by bare jid, so a record for "a@b/x" replaces the one for "a@b".
            values.put("jid", bare(record.getJid()));
            // last_time drives the newest-first order of the chat list.
            values.put("last_time", record.getLastMsgTime());
            values.put("data", toJson(record));
            getWritableDatabase().insertWithOnConflict("chat_history", null, values,
                    SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    public void insertChatHistoryItem(DateRecords record) {
        // Same as saveDateRecord: inserts the record or replaces the existing one.
        saveDateRecord(record);
    }

    public synchronized DateRecords getDateRecordByJid(String jid) {
        // Looks up by bare jid; null when no chat exists or its JSON fails to parse.
        Cursor c = getReadableDatabase().query("chat_history", new String[] { "data" }, "jid=?",
                new String[] { bare(jid) }, null, null, null);
        try {
            return c.moveToFirst() ? this.<DateRecords>fromJson(c.getString(0), DateRecords.class) : null;
        } finally {
            c.close();
        }
    }

    public synchronized ArrayList<DateRecords> loadAllChatHistory() {
        // -1 tells queryChatHistory to apply no limit.
        return queryChatHistory(-1);
    }

    /** A page of the chat list, newest first, from offset on. */
    public synchronized ArrayList<DateRecords> loadAllChatHistoryByOffset(int offset) {
        // Negative offsets are clamped to 0.
        return queryChatHistory(Math.max(offset, 0));
    }

    /**
     * A negative offset returns every chat; otherwise the limit uses SQLite's "offset,count" form.
     * For example, offset 40 gives "40,20", which returns rows 41 to 60 by last_time descending.
     */
    private ArrayList<DateRecords> queryChatHistory(int offset) {
        ArrayList<DateRecords> list = new ArrayList<DateRecords>();
        String limit = offset < 0 ? null : offset + "," + PAGE_SIZE;
        Cursor c = getReadableDatabase().query("chat_history", new String[] { "data" }, null, null, null, null,
                "last_time DESC", limit);
        try {
            while (c.moveToNext()) {
                DateRecords record = fromJson(c.getString(0), DateRecords.class);
                if (record != null) {
                    list.add(record);
                }
            }
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * Counts rows, including any whose JSON would fail to parse.
     */
    public synchronized int getChatHistoryCount() {
        Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM chat_history", null);
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    /** Removes a chat from the list together with its messages. */
    public synchronized void deleteChatHistoryItemByJid(String jid) {
        // The two deletes are separate statements. Messages are matched by their jid column, not
        // by category.
        getWritableDatabase().delete("chat_history", "jid=?", new String[] { bare(jid) });
        getWritableDatabase().delete("message", "jid=?", new String[] { bare(jid) });
    }

    /**
     * A change that changeRecord applies to a loaded chat record before saving it again.
     */
    private interface RecordChange {
        void apply(DateRecords record);
    }

    /**
     * Reads, changes and rewrites the record while holding the lock. No record for the jid means
     * nothing happens; no record is created.
     */
    private synchronized void changeRecord(String jid, RecordChange change) {
        DateRecords record = getDateRecordByJid(jid);
        if (record != null) {
            change.apply(record);
            saveDateRecord(record);
        }
    }

    public void setDateRecordAvatar(String jid, final String avatar) {
        changeRecord(jid, new RecordChange() {
            public void apply(DateRecords record) {
                record.setImageFileId(avatar);
            }
        });
    }

    public void setDateRecordNick(String jid, final String nick) {
        changeRecord(jid, new RecordChange() {
            public void apply(DateRecords record) {
                record.setNick(nick);
            }
        });
    }

    public void setDateRecordDistanceFromMe(String jid, final String distance) {
        changeRecord(jid, new RecordChange() {
            public void apply(DateRecords record) {
                record.setDistance(distance);
            }
        });
    }

    /** Marks whether the chat has unread messages. */
    public void setDateRecordMsgStatus(String jid, final boolean unread) {
        changeRecord(jid, new RecordChange() {
            public void apply(DateRecords record) {
                record.setIsExistUnreadMsg(unread);
            }
        });
    }

    public void updateChatHistoryItemBlackState(String jid, final boolean blackMe, final boolean inBlackList) {
        changeRecord(jid, new RecordChange() {
            public void apply(DateRecords record) {
                // Both flags are public fields of the record and are set directly.
                record.blackme = blackMe;
                record.inblacklist = inBlackList;
            }
        });
    }

    /** Every chat is marked read. */
    public synchronized void setChatHistoryAllMessageReaded() {
        // Each chat's flag and count are cleared and rewritten, and then every message row is set
        // to read.
        for (DateRecords record : loadAllChatHistory()) {
            record.setIsExistUnreadMsg(false);
            record.unreadMsgCount = 0;
            saveDateRecord(record);
        }
        updateAllRecordMessageReaded();
    }

    /** Rewrites every chat (after the messages were read in bulk). */
    public synchronized void updateAllChatHistory() {
        for (DateRecords record : loadAllChatHistory()) {
            // Recounts from the message table rather than trusting the stored count. For example,
            // three rows with readed=0 give unreadMsgCount 3 and the unread flag true.
            record.unreadMsgCount = countUnread(record.getJid());
            record.setIsExistUnreadMsg(record.unreadMsgCount > 0);
            saveDateRecord(record);
        }
    }

    /** The custom scene of a chat partner kept (loadSceneWithUserByJid reads it back). */
    public void saveSceneWithUser(String jid, BaseScene scene) {
        if (scene != null) {
            // One scene per partner, because the id is the bare jid; the timestamp only sets its
            // sort.
            putItem(SCENE_OF_USER, bare(jid), System.currentTimeMillis(), scene);
        }
    }

    /** The custom scene a chat partner uses. */
    public synchronized BaseScene loadSceneWithUserByJid(String jid) {
        // Null when no scene was saved for that bare jid.
        return getItem(SCENE_OF_USER, bare(jid), BaseScene.class);
    }

    // ---------------------------------------------------------------- messages

    /** The list a message belongs to: its chat partner, or the notice list it came with. */
    private static String categoryOf(Message message) {
        // A bare jid of "org" files the message under "orgmsg"; any other message's category
        // equals its bare jid.
        String jid = bare(message.getJid());
        return "org".equals(jid) ? "orgmsg" : jid;
    }

    private static boolean isOutgoing(Message message) {
        // A message counts as outgoing only when the current vcard is known and the sender's bare
        // jid equals it. Without a vcard, every message is stored as incoming.
        return App.myVcard != null && message.getFrom() != null && App.myVcard.getJid() != null
                && bare(message.getFrom()).equals(bare(App.myVcard.getJid()));
    }

    /** Saves (or replaces) a message of a chat or notice list. */
    public void saveDateRecordMessage(Message message) {
        if (message == null) {
            return;
        }
        // A message without an id gets one from nanoTime. Because the Message is changed in place,
        // saving the same object again replaces that row instead of adding another.
        if (TextUtils.isEmpty(message.getMsgId())) {
            message.setMsgId(String.valueOf(System.nanoTime()));
        }
        // The time falls back from getTime to getDate and then, below, to the current time.
        Date time = message.getTime() != null ? message.getTime() : message.getDate();
        synchronized (this) {
            ContentValues values = new ContentValues();
            values.put("msgid", message.getMsgId());
            values.put("jid", bare(message.getJid()));
            values.put("category", categoryOf(message));
            values.put("type", message.getType());
            values.put("outgoing", isOutgoing(message) ? 1 : 0);
            // Outgoing messages start read and incoming ones unread. Because the insert replaces
            // the whole row, saving an existing incoming message again resets it to unread;
            // updateMessage avoids that.
            values.put("readed", isOutgoing(message) ? 1 : 0);
            values.put("time", time == null ? System.currentTimeMillis() : time.getTime());
            values.put("data", toJson(message));
            getWritableDatabase().insertWithOnConflict("message", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /** Keeps the chat record and then its last message. */
    public void saveDateRecordMessage(DateRecords record) {
        // Saves only the chat record itself.
        saveDateRecord(record);
    }

    public void saveSecretaryChatHistoryMsg(Message message) {
        // A message with an empty jid is filed into the secretary's chat.
        if (message != null && TextUtils.isEmpty(message.getJid())) {
            message.setJid(SECRETARY_JID);
        }
        saveDateRecordMessage(message);
    }

    /** Saves the message again, keeping its read state. */
    public synchronized void updateMessage(Message message) {
        if (message == null || message.getMsgId() == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("data", toJson(message));
        values.put("type", message.getType());
        // Only data and type are rewritten, so readed, time, jid and category keep their stored
        // values. Zero rows means the id was never stored, and the message is then inserted as
        // new.
        int rows = getWritableDatabase().update("message", values, "msgid=?", new String[] { message.getMsgId() });
        if (rows == 0) {
            saveDateRecordMessage(message);
        }
    }

    /**
     * Returns the parsed data column of matching rows in the given order and limit, skipping rows
     * that fail to parse.
     */
    private synchronized ArrayList<Message> queryMessages(String selection, String[] args, String order, String limit) {
        ArrayList<Message> list = new ArrayList<Message>();
        Cursor c = getReadableDatabase().query("message", new String[] { "data" }, selection, args, null, null,
                order, limit);
        try {
            while (c.moveToNext()) {
                Message m = fromJson(c.getString(0), Message.class);
                if (m != null) {
                    list.add(m);
                }
            }
        } finally {
            c.close();
        }
        return list;
    }

    private synchronized int count(String selection, String[] args) {
        // selection is concatenated into the SQL text; the callers below pass fixed text with ?
        // placeholders and put the values in args.
        Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM message WHERE " + selection, args);
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    public Message getRecordMessageByMsgId(String msgId) {
        // Null id matches "" and normally finds nothing.
        ArrayList<Message> list = queryMessages("msgid=?", new String[] { nullToEmpty(msgId) }, null, null);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The notice list a message was stored in ("praise", "visit", ...). */
    public synchronized String getLeaveMessageTypeById(String msgId) {
        // Returns the stored category column, which categoryOf derived from the jid when the
        // message was saved.
        Cursor c = getReadableDatabase().query("message", new String[] { "category" }, "msgid=?",
                new String[] { nullToEmpty(msgId) }, null, null, null);
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    /** The newest message of a chat, or null. */
    public Message getLatesedChatHistoryRecordMessageListByJid(String jid) {
        // Newest by the time column, limited to one row.
        ArrayList<Message> list = queryMessages("jid=?", new String[] { bare(jid) }, "time DESC", "1");
        return list.isEmpty() ? null : list.get(0);
    }

    /** The number of messages of a chat. */
    public int getChatHistoryRecordMessageListByJid(String jid) {
        // Despite its name, this returns the same count as getChatHistoryRecordMessageCountByJid.
        return count("jid=?", new String[] { bare(jid) });
    }

    public int getChatHistoryRecordMessageCountByJid(String jid) {
        return count("jid=?", new String[] { bare(jid) });
    }

    /** The number of messages I sent in a chat. */
    public int getSendMessageCountByJid(String jid) {
        return count("jid=? AND outgoing=1", new String[] { bare(jid) });
    }

    /** The number of messages I sent anywhere (myJid is my own jid). */
    public int getUserHistoryCountByJid(String myJid) {
        // Counts outgoing rows in every chat and notice list; the query does not use myJid.
        return count("outgoing=1", new String[0]);
    }

    /** The number of chats held in a scene. */
    public synchronized int getUserHistoryCountByJidAndScene(String myJid, String sceneId) {
        // Loads the whole chat list and counts records whose scene or custom scene equals sceneId;
        // a null sceneId gives 0.
        int n = 0;
        for (DateRecords record : loadAllChatHistory()) {
            if (sceneId != null && (sceneId.equals(record.getScene()) || sceneId.equals(record.getCustomScene()))) {
                n++;
            }
        }
        return n;
    }

    /** All unread messages of every chat and notice list (the message tab's red dot). */
    public int getAllUnreadMessageCount() {
        // Includes notice lists as well as chats, since it filters on readed only.
        return count("readed=0", new String[0]);
    }

    private int countUnread(String jid) {
        // Counts unread rows of one bare jid; updateAllChatHistory uses it to rebuild the chat
        // counts.
        return count("jid=? AND readed=0", new String[] { bare(jid) });
    }

    /** A page of a notice list, newest first. */
    public ArrayList<Message> loadMessageRecord(String category, int offset) {
        // offset is the number of rows already shown; a negative one is clamped to 0.
        return queryMessages("category=?", new String[] { nullToEmpty(category) }, "time DESC",
                Math.max(offset, 0) + "," + PAGE_SIZE);
    }

    /**
     * One page (PAGE_SIZE) of a chat's messages: the newest first from offset (the number already
     * shown), returned oldest first.
     */
    public ArrayList<Message> loadChatMessageListByJid(String jid, int offset) {
        // Offset 0 takes the newest 20 rows, and offset 20 the 20 before them. The reverse puts
        // the oldest of the page first, so the page reads top to bottom.
        ArrayList<Message> page = queryMessages("jid=?", new String[] { bare(jid) }, "time DESC",
                Math.max(offset, 0) + "," + PAGE_SIZE);
        Collections.reverse(page);
        return page;
    }

    public ArrayList<Message> getPetMsgList(int offset) {
        // A pet notice list page, selected by category like any notice list.
        return loadMessageRecord(DateRecords.PET_CHAT_HISTORY_JID, offset);
    }

    public ArrayList<Message> getYueBaMsgList(int offset) {
        return loadMessageRecord(DateRecords.YUEBA_CHAT_HISTORY_JID, offset);
    }

    /** Unread praise notices. */
    public int loadNumMessageRecordByPraiseActivity() {
        // Counted by category, so this relies on categoryOf mapping the praise notices' jid to
        // this constant.
        return count("category=? AND readed=0", new String[] { DateRecords.PRAISE_CHAT_HISTORY_JID });
    }

    /** Unread visit notices. */
    public int loadNumMessageRecordByVisitActivity() {
        return count("category=? AND readed=0", new String[] { DateRecords.VISIT_CHAT_HISTORY_JID });
    }

    /**
     * Returns how many rows went from unread to read.
     */
    private synchronized int markRead(String selection, String[] args) {
        ContentValues values = new ContentValues();
        values.put("readed", 1);
        return getWritableDatabase().update("message", values, selection, args);
    }

    /** Marks a notice list read. */
    public void updateMessageByType(String category) {
        // Only rows still unread are touched, so the update count reflects real changes.
        markRead("category=? AND readed=0", new String[] { nullToEmpty(category) });
    }

    public void updatePetMessageByType() {
        updateMessageByType(DateRecords.PET_CHAT_HISTORY_JID);
    }

    public void updateYuebaMessageByType() {
        updateMessageByType(DateRecords.YUEBA_CHAT_HISTORY_JID);
    }

    public void updateSystemMessageByType() {
        updateMessageByType(DateRecords.SYSTEM_CHAT_HISTORY_JID);
    }

    public void updateAllRecordMessageReaded() {
        // Marks every chat and every notice list read.
        markRead("readed=0", new String[0]);
    }

    /** Pictures and voices of a chat count as read; returns how many changed. */
    public int setAllMessageReadedByJidForImageAndAudio(String jid) {
        // The two placeholders take the image and audio type values, so text messages of the chat
        // stay unread.
        return markRead("jid=? AND readed=0 AND type IN (?,?)",
                new String[] { bare(jid), String.valueOf(TYPE_IMAGE), String.valueOf(TYPE_AUDIO) });
    }

    public int setAllSecretaryMessageReadedForImage() {
        // Limited to the secretary's jid and the image type.
        return markRead("jid=? AND readed=0 AND type=?", new String[] { SECRETARY_JID, String.valueOf(TYPE_IMAGE) });
    }

    public int setSecretaryChatHistoryAllMessageReadedForImage() {
        return setAllSecretaryMessageReadedForImage();
    }

    /** Whether the picture or voice with this file id is on the device. */
    public boolean isFileidDownloaded(String fileId) {
        // Looks in the audio directory first, then the image directory.
        return App.getLocalFileByFileId(App.AUDIO_PATH, fileId) != null
                || App.getLocalFileByFileId(App.IMAGE_PATH, fileId) != null;
    }

    public void deletMessageRecordByMsgId(String msgId) {
        synchronized (this) {
            // Removes only the message row; the chat record and its unread flag are left as
            // stored.
            getWritableDatabase().delete("message", "msgid=?", new String[] { nullToEmpty(msgId) });
        }
    }

    public void deleteChatHistoryByMessage(Message message) {
        if (message != null) {
            deletMessageRecordByMsgId(message.getMsgId());
        }
    }

    public synchronized void deleteAllMessageRecord(String category) {
        // Clears a whole notice list, or a chat, since a chat's category is its bare jid.
        getWritableDatabase().delete("message", "category=?", new String[] { nullToEmpty(category) });
    }

    /**
     * A change that changeLatest applies to a message before it is written back.
     */
    private interface MessageChange {
        void apply(Message message);
    }

    /** Changes the newest message of a chat that carries the given state. */
    private void changeLatest(String jid, MessageChange change) {
        // Only the newest message by time is changed, and nothing happens when the chat has no
        // messages. updateMessage keeps its read state.
        Message message = getLatesedChatHistoryRecordMessageListByJid(jid);
        if (message != null) {
            change.apply(message);
            updateMessage(message);
        }
    }

    public void setChatHistoryBaishiRequestState(final String state, String jid) {
        changeLatest(jid, new MessageChange() {
            public void apply(Message message) {
                message.setBaishirequest_state(state);
            }
        });
    }

    public void setChatHistoryGiveCoinsState(final String state, String jid) {
        changeLatest(jid, new MessageChange() {
            public void apply(Message message) {
                message.setGivecoins_state(state);
            }
        });
    }

    public void setChatHistoryInviteApprenceState(final String state, String jid) {
        changeLatest(jid, new MessageChange() {
            public void apply(Message message) {
                message.setInviteapprence_state(state);
            }
        });
    }

    /** Whether the chat was asked today to send a free flower (the waiter's prompt). */
    public Boolean checkIsChatSendFreeFlowerByJid(String jid) {
        // The day is counted in whole UTC days since the epoch, so the day changes at UTC
        // midnight, not local midnight. For example, 172800000 ms gives "2".
        String day = String.valueOf(System.currentTimeMillis() / (24L * 3600 * 1000));
        return day.equals(getKv("free_flower", bare(jid)));
    }

    public void saveChatSendFreeFlowerByJid(String jid) {
        // Stores today's day number; checkIsChatSendFreeFlowerByJid compares it with the current
        // day.
        putKv("free_flower", bare(jid), String.valueOf(System.currentTimeMillis() / (24L * 3600 * 1000)));
    }

    // ---------------------------------------------------------------- gifts and props

    public Gifts loadCurGiftById(String id) {
        // Looks up by gift id, the key saveGiftsList stores gifts under.
        return getItem(GIFT, id, Gifts.class);
    }

    public ArrayList<Gifts> loadCurGiftsListByCategory() {
        // Sorts by category id as text. Collections.sort is stable, so gifts of one category keep
        // their stored order.
        ArrayList<Gifts> list = getItems(GIFT, Gifts.class);
        Collections.sort(list, new Comparator<Gifts>() {
            public int compare(Gifts a, Gifts b) {
                return nullToEmpty(a.getCategoryId()).compareTo(nullToEmpty(b.getCategoryId()));
            }
        });
        return list;
    }

    /**
     * Parses through double and truncates, so "12.9" becomes 12 and " 5 " becomes 5. Null or
     * unparseable text becomes 0.
     */
    private static long number(String s) {
        try {
            return s == null ? 0 : (long) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A null categoryId returns every gift; otherwise only exact matches are returned.
     */
    private ArrayList<Gifts> giftsOf(String categoryId) {
        ArrayList<Gifts> list = new ArrayList<Gifts>();
        for (Gifts gift : getItems(GIFT, Gifts.class)) {
            if (categoryId == null || categoryId.equals(gift.getCategoryId())) {
                list.add(gift);
            }
        }
        return list;
    }

    /**
     * Compares b to a, so the best-selling gifts come first.
     */
    private static ArrayList<Gifts> bySell(ArrayList<Gifts> list) {
        Collections.sort(list, new Comparator<Gifts>() {
            public int compare(Gifts a, Gifts b) {
                return Long.compare(number(b.getSumCount()), number(a.getSumCount()));
            }
        });
        return list;
    }

    /**
     * Ascending puts the cheapest gifts first; otherwise the order is negated.
     */
    private static ArrayList<Gifts> byValue(ArrayList<Gifts> list, final boolean ascending) {
        Collections.sort(list, new Comparator<Gifts>() {
            public int compare(Gifts a, Gifts b) {
                int r = Long.compare(number(a.getPrice()), number(b.getPrice()));
                return ascending ? r : -r;
            }
        });
        return list;
    }

    public ArrayList<Gifts> loadCurGiftsListBySell() {
        return bySell(giftsOf(null));
    }

    public ArrayList<Gifts> loadCurGiftsListBySellWithCategoryId(String categoryId) {
        return bySell(giftsOf(categoryId));
    }

    public ArrayList<Gifts> loadCurGiftsListByValue(boolean ascending) {
        return byValue(giftsOf(null), ascending);
    }

    public ArrayList<Gifts> loadCurGiftsListByValueWithCategoryId(String categoryId, boolean ascending) {
        return byValue(giftsOf(categoryId), ascending);
    }

    /** The hot gifts of a category first, then the others, each by sales. */
    public ArrayList<Gifts> loadCurGiftsListByHotWithCategoryId(String categoryId) {
        // The hot gifts and the rest each keep the sales order of the sorted list, and the hot
        // ones come first.
        ArrayList<Gifts> list = bySell(giftsOf(categoryId));
        ArrayList<Gifts> hot = new ArrayList<Gifts>();
        ArrayList<Gifts> rest = new ArrayList<Gifts>();
        for (Gifts gift : list) {
            (gift.isHot() ? hot : rest).add(gift);
        }
        hot.addAll(rest);
        return hot;
    }

    /** Keeps the gift catalogue (its categories and gifts, by id), replacing the one kept before. */
    public void saveGiftsList(List<?> categories, List<?> gifts) {
        // Categories and gifts are replaced in two separate transactions, keyed by their ids.
        putList(GIFT_CATEGORY, categories, new IdOf() {
            public String id(Object o) {
                return ((GiftCategory) o).getId();
            }
        });
        putList(GIFT, gifts, new IdOf() {
            public String id(Object o) {
                return ((Gifts) o).getId();
            }
        });
    }

    public ArrayList<GiftCategory> getAllGiftCategory() {
        // Returned in the order saveGiftsList received them.
        return getItems(GIFT_CATEGORY, GiftCategory.class);
    }

    /** Keeps the props mall's list (the groups of props), replacing the one kept before. */
    public void savePropsList(ArrayList<Props> list) {
        // Keyed by list position, so the groups come back in the order saved.
        putList(PROPS, list, null);
    }

    public ArrayList<Props> getAllPropsList() {
        return getItems(PROPS, Props.class);
    }

    /** The prop named prop, looked up in every props group. */
    public Prop getPropByProp(String prop) {
        // Returns the first match in group order; a null prop, or groups without items, yield
        // null.
        for (Props props : getAllPropsList()) {
            if (props.getPropitems() == null) {
                continue;
            }
            for (Prop item : props.getPropitems()) {
                if (item != null && prop != null && prop.equals(item.getProp())) {
                    return item;
                }
            }
        }
        return null;
    }

    /** Keeps a gift received in a chat, by its message id. */
    public void saveMyLikeGift(Gifts gift) {
        if (gift != null) {
            // Keyed by message id when there is one, so the same message's gift replaces its
            // earlier row.
            putItem(LIKE_GIFT, gift.getMsgId() != null ? gift.getMsgId() : gift.getId(), System.currentTimeMillis(), gift);
        }
    }

    /** Keeps a gift that came from jid (for the chat list's gift tab). */
    public void saveMyLikeGift(Gifts gift, String jid) {
        if (gift != null) {
            // Keyed by sender and gift id, so a repeated gift of the same kind from one sender
            // keeps one row.
            putItem(LIKE_GIFT, bare(jid) + "|" + gift.getId(), System.currentTimeMillis(), gift);
        }
    }

    public Gifts getLikeGiftByid(String msgId) {
        // Looks up by the key saveMyLikeGift(Gifts) used, normally the message id.
        return getItem(LIKE_GIFT, msgId, Gifts.class);
    }

    public Praise getLikePraiseByid(String msgId) {
        return getItem(LIKE_PRAISE, msgId, Praise.class);
    }

    public void saveRechargeRecord(RechargeInfo info) {
        if (info != null) {
            // Keyed by order number; without one, a timestamp key makes each save a new row.
            putItem(RECHARGE, info.getOrderNumber() != null ? info.getOrderNumber()
                    : String.valueOf(System.currentTimeMillis()), System.currentTimeMillis(), info);
        }
    }

    // ---------------------------------------------------------------- scenes, faces, skills

    public ArrayList<ChatScene> getAllChatScene() {
        return getItems(CHAT_SCENE, ChatScene.class);
    }

    /** Keeps the chat scenes the server lists (by item id), replacing the ones kept before. */
    public void saveChatScenes(List<ChatScene> scenes) {
        // Keyed by item id; an element without one falls back to its list position.
        putList(CHAT_SCENE, scenes, new IdOf() {
            public String id(Object o) {
                return ((ChatScene) o).getItemId();
            }
        });
    }

    public ArrayList<BaseScene> getAllScene() {
        return getItems(SCENE, BaseScene.class);
    }

    /** A scene the server lists for chats (its item id is its key). */
    public void saveScene(BaseScene scene) {
        // Scenes without an item id are not kept, since the id is their key.
        if (scene != null && scene.getItemId() != null) {
            putItem(SCENE, scene.getItemId(), System.currentTimeMillis(), scene);
        }
    }

    public BaseScene loadSceneById(String id) {
        // Falls back to the downloaded scenes when the listed ones have no such id.
        BaseScene scene = getItem(SCENE, id, BaseScene.class);
        return scene != null ? scene : getItem(DYNAMIC, id, BaseScene.class);
    }

    public void saveDynamic(BaseScene scene) {
        if (scene != null) {
            // Keyed by item id; saving the same scene again replaces it and moves it to the end of
            // the list.
            putItem(DYNAMIC, scene.getItemId(), System.currentTimeMillis(), scene);
        }
    }

    /** A downloaded (dynamic) scene removed. */
    public void deleteDynamic(String itemId) {
        deleteItem(DYNAMIC, itemId);
    }

    public ArrayList<BaseScene> loadAllDynamic() {
        return getItems(DYNAMIC, BaseScene.class);
    }

    /** A scene was bought. */
    public void updateSceneHave(String sceneId) {
        // The kv flag is set even when the scene is not in the stored list. A listed scene is
        // marked purchased, and its new timestamp sort moves it to the end of getAllScene.
        putKv(SCENE_HAVE, sceneId, "1");
        BaseScene scene = getItem(SCENE, sceneId, BaseScene.class);
        if (scene != null) {
            scene.setPurchased(1);
            putItem(SCENE, sceneId, System.currentTimeMillis(), scene);
        }
    }

    /** The scene the chats are held in now. */
    public void updateDatingScene(String sceneId) {
        // A single setting row; each call replaces the previous scene id.
        putKv("setting", "dating_scene", sceneId);
    }

    public ArrayList<ChatFace> getAllChatFace() {
        return getItems(CHAT_FACE, ChatFace.class);
    }

    public void saveSkill(Skill skill) {
        if (skill != null) {
            // Keyed by skill id, so saving the same skill again replaces it.
            putItem(SKILL, skill.getSkid(), System.currentTimeMillis(), skill);
        }
    }

    public List<Skill> loadAllSkill() {
        return getItems(SKILL, Skill.class);
    }

    // ---------------------------------------------------------------- words the user often sends

    public void saveApproachedTerms(MyApproachedTerms terms) {
        if (terms == null) {
            return;
        }
        // An id of 0 marks a new phrase. The assigned time is both its key and its sort, which
        // gives the oldest-first order below.
        if (terms.getId() == 0) {
            terms.setId(System.currentTimeMillis());
        }
        putItem(APPROACHED_TERMS, String.valueOf(terms.getId()), terms.getId(), terms);
    }

    public void deleteApproachedTerms(long id) {
        // Deletes by the same text form of the id that saveApproachedTerms used.
        deleteItem(APPROACHED_TERMS, String.valueOf(id));
    }

    /** Every saved phrase, oldest first. */
    public ArrayList<MyApproachedTerms> getAllApproachedTerms() {
        return getItems(APPROACHED_TERMS, MyApproachedTerms.class);
    }

    public boolean getApproachedTermsIsExist(String body) {
        // Scans every saved phrase for an exact, case-sensitive match; a null body never matches.
        for (MyApproachedTerms terms : getItems(APPROACHED_TERMS, MyApproachedTerms.class)) {
            if (body != null && body.equals(terms.getBody())) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- discover, hall of fame

    public void saveHomeADS(ArrayList<AdInfo> ads) {
        // Keyed by list position, so the ads come back in the order given.
        putList(HOME_AD, ads, null);
    }

    public ArrayList<AdInfo> getHomeAds() {
        return getItems(HOME_AD, AdInfo.class);
    }

    public void deleteHomeADS() {
        // Empties the kind; getHomeAds then returns an empty list.
        deleteItems(HOME_AD);
    }

    public void savaFaxianLookUser(ArrayList<LookUser> users) {
        // Replaces the stored list, keyed by position.
        putList(LOOK_USER, users, null);
    }

    public ArrayList<LookUser> getFaxianLookUsers() {
        return getItems(LOOK_USER, LookUser.class);
    }

    public void deleteFaxianLookUser() {
        deleteItems(LOOK_USER);
    }

    public void saveHallofFame(ArrayList list) {
        // Replaces the list, keyed by position; getHallofFame parses each element back as
        // ALCelebrity.
        putList(HALL_OF_FAME, list, null);
    }

    public ArrayList<ALCelebrity> getHallofFame() {
        return getItems(HALL_OF_FAME, ALCelebrity.class);
    }

    public void deleteHallofFame() {
        deleteItems(HALL_OF_FAME);
    }

    /** How many celebrities stand at each fame level (index 0 to 3). */
    public int[] getHallofFameLevelnum() {
        int[] counts = new int[4];
        for (ALCelebrity celebrity : getHallofFame()) {
            // The level text is parsed by number, so "2" and "2.0" both count at index 2; values
            // outside 0 to 3 and unparseable ones are skipped.
            int level = (int) number(celebrity.getFamouslevel());
            if (level >= 0 && level < counts.length) {
                counts[level]++;
            }
        }
        return counts;
    }

    public void batchInsertPlazaTweetList(ArrayList tweets) {
        // Replaces the stored tweets, keyed by position.
        putList(PLAZA_TWEET, tweets, null);
    }

    public void saveMyDatingBallHistory(Ball ball) {
        if (ball != null) {
            // The nanoTime key makes each ball a new row instead of replacing an earlier one.
            putItem(BALL_HISTORY, String.valueOf(System.nanoTime()), System.currentTimeMillis(), ball);
        }
    }

    // ---------------------------------------------------------------- favourites

    private static final IdOf USER_JID = new IdOf() {
        public String id(Object o) {
            return bare(((User) o).getJid());
        }
    };

    /** Replaces the users who follow me; returns the jids that are new. */
    public synchronized ArrayList<String> updateFavoriteForMyList(ArrayList users) {
        // Compares with the stored list before replacing it. For example, with {a} stored and {a,
        // b} arriving, it returns [b] and then keeps {a, b}.
        ArrayList<String> newJids = new ArrayList<String>();
        if (users == null) {
            return newJids;
        }
        for (Object o : users) {
            String jid = bare(((User) o).getJid());
            // Each user is checked with one lookup before the whole list is rewritten.
            if (getItem(FAVORITE_FOR_MY, jid, User.class) == null) {
                newJids.add(jid);
            }
        }
        putList(FAVORITE_FOR_MY, users, USER_JID);
        return newJids;
    }

    public User getFavoriteForMyByJid(String jid) {
        return getItem(FAVORITE_FOR_MY, bare(jid), User.class);
    }

    public int getFavotiteForMyCount() {
        // Counts rows of the kind.
        return countItems(FAVORITE_FOR_MY);
    }

    public ArrayList<User> SearchFavoriteForMyList(String keyword) {
        ArrayList<User> result = new ArrayList<User>();
        for (User user : getItems(FAVORITE_FOR_MY, User.class)) {
            // A null keyword returns everyone; otherwise it is a case-sensitive substring match on
            // nick or jid.
            if (keyword == null || nullToEmpty(user.getNick()).contains(keyword) || nullToEmpty(user.getJid()).contains(keyword)) {
                result.add(user);
            }
        }
        return result;
    }

    public void delFavotiteHistory() {
        // Clears both directions of following.
        deleteItems(FAVORITE_FOR_MY);
        deleteItems(FAVORITE_TO_USER);
    }

    /** A user I follow. */
    public void updateFavoriteToUser(User user) {
        if (user != null) {
            // The timestamp sort puts the newest followed user last in the stored order, so a
            // reversed list shows them first.
            putItem(FAVORITE_TO_USER, bare(user.getJid()), System.currentTimeMillis(), user);
        }
    }

    /** The users I follow, newest first. */
    public ArrayList<User> loadFavoriteToUserList() {
        ArrayList<User> users = getItems(FAVORITE_TO_USER, User.class);
        // Reverses the ascending sort, so the most recently saved user comes first.
        Collections.reverse(users);
        return users;
    }

    public int getFavotiteToUserCount() {
        return countItems(FAVORITE_TO_USER);
    }

    /** The WeChat friends kept (none unless stored). */
    public int getWeixinFriendCount() {
        // Counts rows of that kind.
        return countItems(WEIXIN_FRIEND);
    }

    /** A user who follows me, updated. */
    public void updateFavoriteUser(User user) {
        // Only updates a follower already stored; an unknown user is not added.
        if (user != null && getItem(FAVORITE_FOR_MY, bare(user.getJid()), User.class) != null) {
            putItem(FAVORITE_FOR_MY, bare(user.getJid()), System.currentTimeMillis(), user);
        }
    }

    /**
     * Overwrites nick, avatar and age even when they are null, and moves the user's sort to now.
     * Users not already stored are left alone.
     */
    private void updateUserInfo(String kind, String jid, String nick, String avatar, String age) {
        User user = getItem(kind, bare(jid), User.class);
        if (user != null) {
            user.setNick(nick);
            user.setAvatar(avatar);
            user.setAge(age);
            putItem(kind, bare(jid), System.currentTimeMillis(), user);
        }
    }

    public void updateFansFromChatmain(String jid, String nick, String avatar, String age) {
        updateUserInfo(FAVORITE_FOR_MY, jid, nick, avatar, age);
    }

    public void updateFavoiteFromChatmain(String jid, String nick, String avatar, String age) {
        updateUserInfo(FAVORITE_TO_USER, jid, nick, avatar, age);
    }

    /** When coins were last given to a followed user. */
    public void updateFavoriteForCoinsState(String jid, String time) {
        // Stored as given, replacing the previous value for that bare jid.
        putKv("give_coins", bare(jid), time);
    }
}
