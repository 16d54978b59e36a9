/*
 * Drives the chat screens end to end against the local server that StandIn starts. In each test
 * alice is the app, logged in through StandIn, and bob is a raw socket speaking XMPP, so a test
 * can send stanzas as bob and read what reaches him. The helpers write on bob's socket, gather his
 * incoming text in one buffer, count bodies in the chat's message list and open a chat with bob.
 * Tests seed server answers before opening a screen. They then idle the main looper or poll with
 * StandIn.waitFor until asynchronous replies have landed, and only then assert.
 */
package com.elvavan.cnmeach.module.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.StandIn;
import com.elvavan.cnmeach.module.home.MainActivity;

import net.dalrira.DateRecords;
import net.dalrira.Message;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.time.Duration;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * One-to-one chat: alice (the app) writes to bob (another phone on the stand-in); a blank
 * input sends nothing, two typed lines reach bob and show in alice's chat, and bob's answer shows
 * there too (and bob is told it arrived). Each side sees the other typing; a reopened chat shows
 * each stored message once; the message tab shows bob's last line, and alice, whose card has no
 * nick yet, opens the chat from it; the chat takes the server's scenes and share text; bob's
 * voice message is fetched when tapped; the secretary's message shows on its open screen, in its
 * row of the message tab and on the screen the row opens, and a camera photo that cannot be read
 * sends it nothing; the waiter prompts a free flower once a day, and his ice-breaker does not count as it. The WeChat friends list shows
 * each friend's sex. The chat stays open when the text
 * input screen is left with Back, when a partner's exit or a gift comes without its record, and
 * when a scene chat with no partner yet takes the two-minute alarm. The server's gift recommendation
 * shows its prop's name and price; the speak button comes back when nobody talks any more; a
 * closed secretary screen takes no more messages.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMainTest {
    /**
     * Runs the server and alice's session; it is created fresh in logIn and stopped in stop for
     * every test.
     */
    private StandIn standIn;
    /**
     * Bob's own connection to the server's XMPP port, kept outside the app so the test plays his
     * phone by hand.
     */
    private Socket bob;
    /**
     * Holds all text read from bob's socket so far; readBobUntil only appends to it, so a later
     * wait can match text that arrived during an earlier one. JUnit builds a new instance for each
     * test, so it starts empty each time.
     */
    private final StringBuilder bobReceived = new StringBuilder();

    @Before
    public void logIn() throws Exception {
        // The server has to run before the accounts are made and before bob's socket can connect.
        standIn = StandIn.start();
        standIn.register("alice", "secret1");
        // bob's card carries his nick, which the chat's title shows
        standIn.seed("<query xmlns='jabber:iq:register'><username>bob</username><password>secret2</password><nick>Bob</nick></query>");
        standIn.login("alice", "secret1");
        // Connects to whatever XMPP port the server reports rather than a fixed one.
        bob = new Socket("127.0.0.1", standIn.server.getXmppPort());
        // Opens the stream, sends bob's jabber:iq:auth login and his presence in a single write;
        // the login carries id b1 so its answer can be awaited.
        send("<stream:stream to='mk' xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams' version='1.0'>"
                + "<iq type='set' id='b1'><query xmlns='jabber:iq:auth'><username>bob</username><password>secret2</password>"
                + "<logintype>0</logintype><resource>android</resource><version>1</version></query></iq><presence/>");
        // Blocks until text with id='b1' comes back, so bob is logged in before any test sends as
        // him or waits for messages to him.
        readBobUntil("id='b1'");
    }

    @After
    public void stop() throws Exception {
        // Bob's socket is closed before the server stops.
        bob.close();
        standIn.stop();
    }

    /**
     * Writes the XML as UTF-8 and flushes at once, with no framing, so callers must pass whole
     * stanzas.
     */
    private void send(String xml) throws Exception {
        OutputStream out = bob.getOutputStream();
        out.write(xml.getBytes("UTF-8"));
        out.flush();
    }

    /**
     * Reads chunks until the text appears anywhere in everything bob has received, then asserts it
     * is there. If the stream ends first, the loop breaks and the assertion fails, with the whole
     * transcript as its message.
     */
    private void readBobUntil(String text) throws Exception {
        InputStream in = bob.getInputStream();
        // The 10000 ms limit applies to each read, not to the whole wait; a read that times out
        // throws instead of reaching the assertion.
        bob.setSoTimeout(10000);
        byte[] buf = new byte[4096];
        while (bobReceived.indexOf(text) < 0) {
            int n = in.read(buf);
            if (n < 0) {
                break;
            }
            bobReceived.append(new String(buf, 0, n, "UTF-8"));
        }
        assertTrue(bobReceived.toString(), bobReceived.indexOf(text) >= 0);
    }

    /**
     * True when at least one message in the chat's full list has exactly this body.
     */
    private static boolean shows(ChatMain chat, String body) {
        return times(chat, body) > 0;
    }

    /**
     * Counts exact, case-sensitive body matches in totalMsgList, so a test can tell one copy from
     * two. Messages with a null body never match.
     */
    private static int times(ChatMain chat, String body) {
        int n = 0;
        for (Message m : chat.chatMsgUtil.totalMsgList) {
            if (body.equals(m.getBody())) {
                n++;
            }
        }
        return n;
    }

    /**
     * Builds the record the chat is given under the "info" extra: jid bob@mk, nick Bob, create
     * type 0. setup() takes the activity through creation to a visible, resumed screen.
     */
    private static ChatMain openChatWithBob() {
        DateRecords record = new DateRecords();
        record.setJid("bob@mk");
        record.setNick("Bob");
        record.setCreateType(0);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ChatMain.class);
        start.putExtra("info", record);
        return Robolectric.buildActivity(ChatMain.class, start).setup().get();
    }

    @Test
    public void textGoesBothWays() throws Exception {
        final ChatMain chat = openChatWithBob();
        EditText input = (EditText) chat.findViewById(R.id.chat_edit);

        // a blank line is not sent
        input.setText("   ");
        chat.findViewById(R.id.chat_send).performClick();
        // Runs the posted main-thread work, so a send of the blank line would have reached the
        // list before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shows(chat, "   "));

        // Two lines are sent back to back, with no idling in between.
        input.setText("hello bob");
        chat.findViewById(R.id.chat_send).performClick();
        input.setText("are you there?");
        chat.findViewById(R.id.chat_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Waiting for the second line first, then checking the first line's full body element,
        // shows both reached bob.
        readBobUntil("are you there?");
        assertTrue(bobReceived.indexOf("<body>hello bob</body>") >= 0);
        assertTrue(shows(chat, "hello bob"));
        assertTrue(shows(chat, "are you there?"));
        // The input field is empty after sending.
        assertEquals("", input.getText().toString());

        // Bob's reply carries id m1, so the receipt alice sends back can be matched to it.
        send("<message type='chat' id='m1' to='alice@mk' from='bob@mk' subtype='0'><body>yes, here</body></message>");
        // Polls until the reply shows in alice's chat list.
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shows(chat, "yes, here");
            }
        });
        // At least 3 stored rows for bob@mk: the two lines sent and the one received. The check is
        // >= rather than an exact count.
        assertTrue(App.dbUtil.getChatHistoryRecordMessageCountByJid("bob@mk") >= 3);
        // The app acknowledges m1 with a receipt in the urn:xmpp:receipts namespace that names the
        // message id.
        readBobUntil("<received xmlns='urn:xmpp:receipts' id='m1'");
    }

    @Test
    public void typingShowsOnBothSides() throws Exception {
        final ChatMain chat = openChatWithBob();
        // The title view shows the partner's nick, or the typing text while bob is composing.
        final TextView partner = (TextView) chat.findViewById(R.id.to_nick_textview);
        ((EditText) chat.findViewById(R.id.chat_edit)).setText("hel");
        // Lets the text change be handled on the main thread, so typing "hel" without sending must
        // put a composing chat state on the wire to bob.
        shadowOf(Looper.getMainLooper()).idle();
        readBobUntil("<composing xmlns='http://jabber.org/protocol/chatstates'");

        // Bob's composing state replaces the title with the typing string.
        send("<message type='chat' to='alice@mk' from='bob@mk'><composing xmlns='http://jabber.org/protocol/chatstates'/></message>");
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return chat.getString(R.string.chat_partner_typing).equals(partner.getText().toString());
            }
        });
        // Bob's active state brings back the nick "Bob" that the record carried.
        send("<message type='chat' to='alice@mk' from='bob@mk'><active xmlns='http://jabber.org/protocol/chatstates'/></message>");
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Bob".equals(partner.getText().toString());
            }
        });
    }

    @Test
    public void chatTakesTheServersScenesAndShareText() throws Exception {
        // Both answers are seeded before the chat opens; the attribute is named scenceName as the
        // server sends it.
        standIn.seed("<dating xmlns='jabber:iq:dating:backgrounds:list'><scene itemId='s9' scenceName='Garden'/></dating>");
        standIn.seed("<share xmlns='jabber:moblove:share:text'><text>Date me here</text><link>http://l.example/</link></share>");
        final ChatMain chat = openChatWithBob();
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Counts the Garden scenes, and the check below asks for exactly 1, so a list
                // holding the scene twice would fail.
                int garden = 0;
                for (net.dalrira.BaseScene scene : chat.allSceneList) {
                    garden += "Garden".equals(scene.getScenceName()) ? 1 : 0;
                }
                // Only the share text is checked; the link is not.
                return garden == 1 && "Date me here".equals(chat.shareText);
            }
        });
    }

    @Test
    public void weChatFriendsShowTheirSex() throws Exception {
        // One friend, carl, with sex 'male' and an empty avatar.
        standIn.seed("<favorites xmlns='jabber:iq:moblove:friends:weixin'><items><item username='carl' nick='Carl' sex='male'"
                + " avatar='' sig='' viplevel='0' age='24' lastlogin='0'/></items></favorites>");
        final WeChatFriendActivity screen = Robolectric.buildActivity(WeChatFriendActivity.class).setup().get();
        // Finds a ListView in the screen's view tree.
        final ListView list = StandIn.find(screen.getWindow().getDecorView(), ListView.class, null);
        // Waits for exactly one row in the list.
        StandIn.waitFor(() -> list.getAdapter().getCount() == 1);
        // Builds the row view straight from the adapter, so no layout pass is needed.
        View row = list.getAdapter().getView(0, null, list);
        ImageView gender = (ImageView) row.findViewById(R.id.genderIcon);
        assertEquals(View.VISIBLE, gender.getVisibility());
        // The icon must come from the small boy drawable, which is how the seeded sex 'male' is
        // shown.
        assertEquals(R.drawable.icon_boy_small, shadowOf(gender.getDrawable()).getCreatedFromResId());
    }

    /** Bob's phone puts a voice file on the stand-in's media server; its file id. */
    private String uploadVoice() throws Exception {
        // Posts to the media server's audio servlet on the HTTP port the server reports.
        java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:"
                + standIn.server.getHttpPort() + "/MediaServerMblove/servlet/Proxy/AudioServlet").openConnection();
        http.setDoOutput(true);
        // The boundary b0 matches the delimiters written in the body below.
        http.setRequestProperty("Content-Type", "multipart/form-data; boundary=b0");
        // One form part named "file", v.aac, whose content is the five bytes "voice", closed by
        // --b0--.
        http.getOutputStream().write(("--b0\r\nContent-Disposition: form-data; name=\"file\"; filename=\"v.aac\"\r\n\r\n"
                + "voice\r\n--b0--\r\n").getBytes("UTF-8"));
        // The \A delimiter makes next() return the whole reply as a single token.
        java.util.Scanner answer = new java.util.Scanner(http.getInputStream(), "UTF-8").useDelimiter("\\A");
        // The reply is a JSON object; its fileid names the uploaded file.
        return new org.json.JSONObject(answer.next()).getString("fileid");
    }

    @Test
    public void voiceFromBobDownloadsWhenTapped() throws Exception {
        final String fileId = uploadVoice();
        final ChatMain chat = openChatWithBob();
        // The message body is empty; the fileid ties the message to the file uploaded above.
        send("<message type='chat' id='v1' to='alice@mk' from='bob@mk' subtype='1'><body></body><fileid>" + fileId
                + "</fileid><reclen>3</reclen></message>");
        // A one-element array lets the anonymous callable record the row index. The last matching
        // row wins.
        final int[] row = {-1};
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter's items are scanned with instanceof, so rows that are not a Message
                // are passed over.
                for (int i = 0; i < chat.chatMsgUtil.mListView.getAdapter().getCount(); i++) {
                    Object item = chat.chatMsgUtil.mListView.getAdapter().getItem(i);
                    if (item instanceof Message && "v1".equals(((Message) item).getMsgId())) {
                        row[0] = i;
                    }
                }
                return row[0] >= 0;
            }
        });
        ListView rows = chat.chatMsgUtil.mListView;
        // Builds that row's view fresh and taps its voice view, which is the tap that should fetch
        // the file.
        rows.getAdapter().getView(row[0], null, rows).findViewById(R.id.chatVoice).performClick();
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Done once a local file for the id exists under AUDIO_PATH.
                return App.getLocalFileByFileId(App.AUDIO_PATH, fileId) != null;
            }
        });
    }

    @Test
    public void chatStaysOpenOnAnswersWithoutTheirData() throws Exception {
        ChatMain chat = openChatWithBob();
        // the text input screen left with Back returns no intent
        chat.onActivityResult(ChatMain.CHAT_TEXT_RESULT, android.app.Activity.RESULT_CANCELED, null);
        // a partner's exit and a gift given, each without its record
        chat.sendBroadcast(new Intent(com.elvavan.cnmeach.common.entity.Events.NOTIFY_UI_USER_EXIT_CHATROOM));
        // Both broadcasts carry only their action, with none of the extras that normally come with
        // them.
        chat.sendBroadcast(new Intent(com.elvavan.cnmeach.common.entity.Events.NOTIFY_UI_USER_GIVE_GIFTS));
        // Idling the main looper delivers the queued broadcasts to the chat's receivers.
        shadowOf(Looper.getMainLooper()).idle();
        // None of the three inputs made the chat close itself.
        assertFalse(chat.isFinishing());
    }

    @Test
    public void sceneChatWithoutPartnerTakesTheTwoMinuteAlarm() throws Exception {
        // The intent has no "info" record, only a scene id, so the chat has no partner.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ChatMain.class);
        start.putExtra("sceneid", "s1");
        ChatMain chat = Robolectric.buildActivity(ChatMain.class, start).setup().get();
        // The event is handed straight to the chat's main-thread handler.
        chat.onEventMainThread(new com.elvavan.cnmeach.common.base.EventType.BoomEvent());
        // Runs whatever the handler posted before checking that the screen is still open.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(chat.isFinishing());
    }

    @Test
    public void reopenedChatShowsEachMessageOnce() throws Exception {
        // Two stored messages in bob's thread, "first" from alice and "second" from bob. They are
        // saved before the chat opens, so the chat has to load them from the database.
        for (String[] m : new String[][] {{"s1", "alice@mk", "first"}, {"s2", "bob@mk", "second"}}) {
            Message stored = new Message();
            stored.setMsgId(m[0]);
            stored.setJid("bob@mk");
            stored.setFrom(m[1]);
            stored.setBody(m[2]);
            stored.setDate(new Date());
            App.dbUtil.saveDateRecordMessage(stored);
        }
        ChatMain chat = openChatWithBob();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one each, so a message loaded twice would fail.
        assertEquals(1, times(chat, "first"));
        assertEquals(1, times(chat, "second"));
    }

    /** The waiter's prompt to send a free flower comes once a day in a chat, not at each opening. */
    @Test
    public void freeFlowerPromptComesOnceADay() throws Exception {
        // The chat is opened twice within the same test, and so on the same day.
        for (int open = 0; open < 2; open++) {
            openChatWithBob();
            // the day's check runs on the tasks' thread; the prompt follows it after 35 s
            FutureTask<Object> checked = new FutureTask<Object>(() -> null);
            // The empty task runs only after the tasks queued before it on the serial executor, so
            // its completion means the day's check has run.
            AsyncTask.SERIAL_EXECUTOR.execute(checked);
            // Waits at most 10 s for that.
            checked.get(10, TimeUnit.SECONDS);
            // Moves the main looper's clock 36 s ahead, past the 35 s delay of the prompt.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(36));
        }
        int prompts = 0;
        // Looks at every broadcast the application sent and counts those whose "msg" has the
        // WHITER_SHOW_SEND_FREE_FLOWER waiter type.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            Message msg = (Message) sent.getSerializableExtra("msg");
            if (msg != null && String.valueOf(ChatMain.WHITER_SHOW_SEND_FREE_FLOWER).equals(msg.getWaiter_msg_type())) {
                prompts++;
            }
        }
        // 1 and not 2: the second opening on the same day brings no prompt.
        assertEquals(1, prompts);
    }

    /** A man's chat starts with the waiter's ice-breaker; that is not the day's free-flower prompt. */
    @Test
    public void iceBreakerLeavesTheFreeFlowerPromptDue() throws Exception {
        // Alice's own card is set to male before the chat opens.
        App.myVcard.setSex("male");
        openChatWithBob();
        shadowOf(Looper.getMainLooper()).idle();
        // The database does not mark bob's chat as having had its free flower.
        assertFalse(App.dbUtil.checkIsChatSendFreeFlowerByJid("bob@mk"));
    }

    @Test
    public void messageTabShowsLastText() throws Exception {
        // Bob writes to alice before the home screen exists.
        send("<message type='chat' id='m2' to='alice@mk' from='bob@mk' subtype='0'><body>see you</body></message>");
        // Waits until the message is stored, so the tab finds it when it loads.
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return App.dbUtil.getChatHistoryRecordMessageCountByJid("bob@mk") > 0;
            }
        });
        Intent intent = new Intent();
        intent.putExtra("first", true);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ((ViewGroup) home.findViewById(R.id.buttom_content_layout)).getChildAt(MainActivity.TAB_MESSAGE).performClick();
        // Runs the work posted by the tab switch so the message fragment has its view.
        shadowOf(Looper.getMainLooper()).idle();
        final View page = home.getSupportFragmentManager().findFragmentByTag("message").getView();
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list is looked up again on each poll, and every row is built and its
                // subtitle compared.
                ListView rows = (ListView) page.findViewById(R.id.chat_item).findViewById(R.id.chat_list);
                for (int i = 0; i < rows.getAdapter().getCount(); i++) {
                    View row = rows.getAdapter().getView(i, null, rows);
                    TextView line = row.findViewById(R.id.subtitle);
                    if (line != null && "see you".equals(line.getText().toString())) {
                        return true;
                    }
                }
                return false;
            }
        });

        // alice's card has no nick yet: her chat with bob opens from that row all the same
        ListView rows = (ListView) page.findViewById(R.id.chat_item).findViewById(R.id.chat_list);
        // Taps the list's first row with no view.
        rows.performItemClick(null, 0, rows.getAdapter().getItemId(0));
        // Takes the intent the home screen started for ChatMain and builds the chat from it, so
        // the chat runs exactly as the row launched it.
        final ChatMain chat = Robolectric.buildActivity(ChatMain.class, StandIn.waitForStarted(home, ChatMain.class))
                .setup().get();
        // The stored line appears in the chat opened from the row.
        StandIn.waitFor(() -> shows(chat, "see you"));
    }

    @Test
    public void secretaryMessageShowsInItsRowAndScreen() throws Exception {
        // The screen is already open when the message arrives, so it must take it live.
        final SecretaryActivity open = Robolectric.buildActivity(SecretaryActivity.class).setup().get();
        // the stand-in routes the secretary's message to alice as it routes any
        send("<message type='chat' id='a1' to='alice@mk' from='assistant.mk' subtype='32'><body>welcome aboard</body></message>");
        // Exactly one message, with this body.
        StandIn.waitFor(() -> open.messages.size() == 1 && "welcome aboard".equals(open.messages.get(0).getBody()));

        Intent intent = new Intent();
        intent.putExtra("first", true);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ((ViewGroup) home.findViewById(R.id.buttom_content_layout)).getChildAt(MainActivity.TAB_MESSAGE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final ListView rows = (ListView) home.getSupportFragmentManager().findFragmentByTag("message").getView()
                .findViewById(R.id.chat_item).findViewById(R.id.chat_list);
        final int[] row = {-1};
        // Looks for a row whose title is the secretary string and whose subtitle is the text. The
        // last match wins.
        StandIn.waitFor(() -> {
            for (int i = 0; i < rows.getAdapter().getCount(); i++) {
                View v = rows.getAdapter().getView(i, null, rows);
                TextView title = v.findViewById(R.id.title);
                if (title != null && home.getString(R.string.string_secretary).equals(title.getText().toString())
                        && "welcome aboard".equals(((TextView) v.findViewById(R.id.subtitle)).getText().toString())) {
                    row[0] = i;
                }
            }
            return row[0] >= 0;
        });
        // Opens that row.
        rows.performItemClick(null, row[0], rows.getAdapter().getItemId(row[0]));
        // A second secretary screen, built from the intent the row started, must also show the
        // message exactly once.
        final SecretaryActivity secretary = Robolectric.buildActivity(SecretaryActivity.class,
                StandIn.waitForStarted(home, SecretaryActivity.class)).setup().get();
        StandIn.waitFor(() -> secretary.messages.size() == 1 && "welcome aboard".equals(secretary.messages.get(0).getBody()));
    }

    @Test
    public void aCameraPhotoThatCannotBeReadSendsNothingToTheSecretary() throws Exception {
        // A temporary file that holds plain text, not image data.
        java.io.File photo = java.io.File.createTempFile("camera", ".jpg");
        java.nio.file.Files.write(photo.toPath(), "not a picture".getBytes("UTF-8"));
        // The screen reads the camera shot from this static uri, which now points at the bad file.
        com.elvavan.cnmeach.common.util.MediaHelper.tmpuri = android.net.Uri.fromFile(photo);
        // as on a phone, a file that is no picture decodes to nothing
        org.robolectric.shadows.ShadowBitmapFactory.setAllowInvalidImageData(false);
        SecretaryActivity secretary = Robolectric.buildActivity(SecretaryActivity.class).setup().get();
        // Delivers an OK result with request code 2 and no data intent, which leaves the file at
        // tmpuri as the screen's only input.
        secretary.onActivityResult(2, android.app.Activity.RESULT_OK, null);
        // Nothing was added to the screen's messages, and the screen did not close.
        assertTrue(secretary.messages.isEmpty());
        assertFalse(secretary.isFinishing());
    }

    @Test
    public void giftRecommendationShowsItsProp() throws Exception {
        // One recommended prop, Rose, priced 30 in gold.
        standIn.seed("<props xmlns='jabber:iq:moblove:props:chatgift:recommend'><prop props_id='p1' props_name='Rose'"
                + " fileid='f1' props_type='1' money_type='gold' money='30'/></props>");
        final ChatMain chat = openChatWithBob();
        final TextView name = (TextView) chat.findViewById(R.id.tv_send_gift_name_1);
        final TextView price = (TextView) chat.findViewById(R.id.tv_send_gift_price_1);
        // The price reads as the amount followed by the suffix in the expected text.
        StandIn.waitFor(() -> "Rose".equals(name.getText().toString()) && "30金币".equals(price.getText().toString()));
    }

    @Test
    public void speakButtonComesBackWhenNobodyTalks() throws Exception {
        ChatMain chat = openChatWithBob();
        View speak = chat.findViewById(R.id.chat_speak_button);
        Intent talking = new Intent(com.elvavan.cnmeach.common.entity.Events.NOTIFY_UI_USER_IS_TALKING);
        // A talking broadcast that names bob as the talker must disable the speak button.
        talking.putExtra("str_talker", "bob@mk");
        chat.sendBroadcast(talking);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(speak.isEnabled());
        // The same action without a talker means that nobody is talking, and the button must be
        // enabled again.
        chat.sendBroadcast(new Intent(com.elvavan.cnmeach.common.entity.Events.NOTIFY_UI_USER_IS_TALKING));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(speak.isEnabled());
    }

    @Test
    public void aClosedSecretaryScreenTakesNoMoreMessages() throws Exception {
        // The screen is set up and then destroyed at once.
        Robolectric.buildActivity(SecretaryActivity.class).setup().destroy();
        Intent message = new Intent(com.elvavan.cnmeach.common.entity.Events.NOTIFY_UI_RECEIVE_SECRETARY_NEW_MESSAGE);
        // No receiver in the whole application is left for this action, so any receiver still
        // registered for it would fail the test.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(message).isEmpty());
    }
}
