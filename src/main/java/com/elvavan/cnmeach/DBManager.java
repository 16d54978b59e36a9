/*
 * Stores chat-bar data in SQLite using two tables. bar_message holds one row per message, tagged
 * with bar, owner jid, sender, unsent and read flags. item is a generic store keyed by (kind, id)
 * with a text value and a write time. Most public methods go through put, get and all on item, and
 * objects are converted to and from JSON with one Gson instance. Every write replaces the row with
 * the same key, and the helpers that touch the database are synchronized on this instance.
 */
package com.elvavan.cnmeach;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;

import net.dalrira.BarRoom;
import net.dalrira.BarUser;
import net.dalrira.ChatMessage;
import net.dalrira.CommonPhrase;
import net.dalrira.EvaluationItem;

/**
 * The chat bars' local store (App.dbManager, also reached as App.database, App.dataStore,
 * App.giftCache and App.giftManager): the bar messages and the ones not sent yet, the users met,
 * the gifts and red packets of the rooms, evaluations, the phrases the user saved, the scenes
 * bought or unlocked, and small per-user notes and counters. Objects are kept as JSON.
 */
public class DBManager extends SQLiteOpenHelper {

    private static final String DB_NAME = "chatbar.db";
    private static final int DB_VERSION = 1;

    /**
     * Values for item's kind column; each kind keeps its own ids, so the same id under two kinds
     * names two rows.
     */
    private static final String USER = "user";
    private static final String SPECIAL_USER = "special_user";
    private static final String GIFT = "gift";
    private static final String EVALUATION = "evaluation";
    private static final String PHRASE = "phrase";
    private static final String SCENE = "scene";
    private static final String EMOTICON = "emoticon";
    private static final String READ_FILE = "read_file";
    private static final String NOTE = "note";
    private static final String RELATION = "relation";
    private static final String CHAT_SCENE = "chat_scene";

    private final Gson gson = new Gson();

    public DBManager(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // owner is the signed-in profile's jid, so one device keeps each account's messages apart;
        // data is the whole message as JSON.
        db.execSQL("CREATE TABLE IF NOT EXISTS bar_message (id TEXT PRIMARY KEY, bar_id TEXT, owner TEXT,"
                + " sender TEXT, unsent INTEGER, readed INTEGER, time INTEGER, data TEXT)");
        // The composite key makes ("scene", "s1") and ("chat_scene", "s1") distinct rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS item (kind TEXT NOT NULL, id TEXT NOT NULL, v TEXT, time INTEGER,"
                + " PRIMARY KEY (kind, id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Re-runs the IF NOT EXISTS statements, so existing tables and their rows stay as they are
        // and only missing tables are created.
        onCreate(db);
    }

    private static String nullToEmpty(String s) {
        // A null id is stored and looked up as "", so null and empty ids address the same row.
        return s == null ? "" : s;
    }

    private synchronized void put(String kind, String id, String value) {
        ContentValues values = new ContentValues();
        values.put("kind", kind);
        values.put("id", nullToEmpty(id));
        values.put("v", value);
        // Refreshed on every write, so all() orders entries by their last write, not their first.
        values.put("time", System.currentTimeMillis());
        // REPLACE removes any row with the same (kind, id) before inserting, so put both creates
        // and overwrites.
        getWritableDatabase().insertWithOnConflict("item", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private synchronized String get(String kind, String id) {
        Cursor c = getReadableDatabase().query("item", new String[] { "v" }, "kind=? AND id=?",
                new String[] { kind, nullToEmpty(id) }, null, null, null);
        try {
            // The primary key allows at most one matching row.
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    private synchronized ArrayList<String> all(String kind) {
        ArrayList<String> list = new ArrayList<String>();
        Cursor c = getReadableDatabase().query("item", new String[] { "v" }, "kind=?", new String[] { kind },
                null, null, "time ASC");
        try {
            while (c.moveToNext()) {
                list.add(c.getString(0));
            }
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * Null JSON and JSON Gson cannot parse both yield null, so callers cannot tell a missing entry
     * from a corrupt one.
     */
    private <T> T object(String json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // ---- users ----

    public void saveUser(BarUser user) {
        if (user != null) {
            // Keyed by user id, else by jid; a user saved first with only a jid and later with a
            // user id ends up in two rows.
            put(USER, user.getUserId() != null ? user.getUserId() : user.getJid(), gson.toJson(user));
        }
    }

    /** A user the owner marked as special, or null. */
    public BarUser findSpecialUser(String userId) {
        return object(get(SPECIAL_USER, userId), BarUser.class);
    }

    /** How many relations (friend, follow) I have with the user. */
    public int getRelationCount(String userId) {
        String value = get(RELATION, userId);
        try {
            // The value is kept as decimal text; an absent or non-numeric value counts as 0.
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The friend flag of a user (0: not a friend). */
    public int getFriendFlag(Object uid) {
        // String.valueOf turns a null uid into "null", which is looked up as that literal id
        // rather than as "".
        return getRelationCount(String.valueOf(uid));
    }

    // ---- messages ----

    private synchronized void storeMessage(ChatMessage message, boolean unsent) {
        if (message == null) {
            return;
        }
        // Falls back from message id to id to nanoTime; a message with neither gets a new row on
        // every save instead of replacing the earlier one.
        String id = !TextUtils.isEmpty(message.getMessageId()) ? message.getMessageId()
                : !TextUtils.isEmpty(message.getId()) ? message.getId() : String.valueOf(System.nanoTime());
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("bar_id", nullToEmpty(message.getBarId()));
        // With no profile the owner is "", which a query passing a null ownerJid matches.
        values.put("owner", App.myProfile != null ? nullToEmpty(App.myProfile.getJid()) : "");
        values.put("sender", nullToEmpty(message.getFrom()));
        values.put("unsent", unsent ? 1 : 0);
        // Storing a message again resets it to unread.
        values.put("readed", 0);
        // Storage time, not the message's own time, so queryBarMessages returns messages in the
        // order they were saved.
        values.put("time", System.currentTimeMillis());
        values.put("data", gson.toJson(message));
        getWritableDatabase().insertWithOnConflict("bar_message", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void insertMessage(ChatMessage message) {
        storeMessage(message, false);
    }

    public void saveUnsentMessage(ChatMessage message) {
        storeMessage(message, true);
    }

    /** The messages of a bar kept for this user, oldest first. */
    public synchronized ArrayList<ChatMessage> queryBarMessages(String barId, String ownerJid) {
        ArrayList<ChatMessage> list = new ArrayList<ChatMessage>();
        Cursor c = getReadableDatabase().query("bar_message", new String[] { "data" }, "bar_id=? AND owner=?",
                new String[] { nullToEmpty(barId), nullToEmpty(ownerJid) }, null, null, "time ASC");
        try {
            while (c.moveToNext()) {
                // Rows whose JSON cannot be parsed are skipped.
                ChatMessage m = object(c.getString(0), ChatMessage.class);
                if (m != null) {
                    list.add(m);
                }
            }
        } finally {
            c.close();
        }
        return list;
    }

    /** Unread messages from a user. */
    public synchronized int countUnread(String senderJid) {
        // Counts over every bar and owner, not just the current ones.
        Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM bar_message WHERE sender=? AND readed=0",
                new String[] { nullToEmpty(senderJid) });
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    /** Whether the picture or voice with this file id was opened. */
    public boolean isMessageRead(String fileId) {
        // Only the presence of a read_file row matters; its value is ignored.
        return get(READ_FILE, fileId) != null;
    }

    // ---- gifts, evaluations ----

    public void insertGift(BarRoom room) {
        if (room != null) {
            // Rooms go under their id in the gift kind; getGiftByMessageId reads the same kind, so
            // room ids and message ids share one key space.
            put(GIFT, room.getId(), gson.toJson(room));
        }
    }

    public BarRoom getGift(String id) {
        return object(get(GIFT, id), BarRoom.class);
    }

    public BarRoom getGiftById(String id) {
        return getGift(id);
    }

    public BarRoom findGift(String id) {
        return getGift(id);
    }

    /** The gift a message carried (stored under the message's id). */
    public BarRoom getGiftByMessageId(String messageId) {
        return getGift(messageId);
    }

    public EvaluationItem getEvaluation(String messageId) {
        return object(get(EVALUATION, messageId), EvaluationItem.class);
    }

    // ---- phrases, scenes, emoticons ----

    public void savePhrase(CommonPhrase phrase) {
        if (phrase != null) {
            String json = gson.toJson(phrase);
            // The JSON is both key and value, so identical phrases collapse to one row while
            // phrases differing in any field are kept apart.
            put(PHRASE, json, json);
        }
    }

    /** Whether a saved phrase has this text. */
    public boolean hasPhrase(String text) {
        if (text == null) {
            return false;
        }
        // Matches when any top-level primitive field of any saved phrase equals text; nested
        // objects and arrays are not searched.
        for (String json : all(PHRASE)) {
            try {
                for (java.util.Map.Entry<String, com.google.gson.JsonElement> member
                        : gson.fromJson(json, com.google.gson.JsonObject.class).entrySet()) {
                    if (member.getValue().isJsonPrimitive() && text.equals(member.getValue().getAsString())) {
                        return true;
                    }
                }
            } catch (Exception e) {
                // An unparsable phrase is logged and skipped; the search goes on with the next
                // one.
                e.printStackTrace();
            }
        }
        return false;
    }

    public void saveBoughtScene(String sceneId) {
        // Shares the scene kind with unlockScene, so whichever of bought or unlocked was written
        // last replaces the other.
        put(SCENE, sceneId, "bought");
    }

    public void unlockScene(String sceneId) {
        put(SCENE, sceneId, "unlocked");
    }

    /** The scene a chat with jid is held in. */
    public void saveChatScene(String jid, String sceneId) {
        put(CHAT_SCENE, jid, sceneId);
    }

    public ArrayList getEmoticons() {
        // The raw JSON strings in write order, not parsed objects.
        return all(EMOTICON);
    }

    // ---- notes and counters of a user ----

    public void save(String key, String value) {
        put(NOTE, key, value);
    }

    /** How many entries are kept under key for the user. */
    public int count(String key, String userId) {
        // Reads id key + "|" + userId; for example count("visits", "42") looks up "visits|42",
        // which save fills only if given that exact key.
        String value = get(NOTE, key + "|" + userId);
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** How many messages are kept under key. */
    public int getMessageCount(String key) {
        String value = get(NOTE, key);
        // Returns 1 if any value is stored under key and 0 otherwise; the stored value itself is
        // not read as a number.
        return value == null ? 0 : 1;
    }
}
