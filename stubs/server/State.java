// Stand-in IM server's state, kept in memory.
package server;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

class State {
    static final String[] QUESTIONS = {"", "您母亲的姓名是？", "您的出生地是？", "您小学班主任的名字是？"};
    static final String CONTACT = "客服邮箱 service@wind.im";
    static final String DISCLAIMER = "<h3>用户协议和隐私政策</h3><p>使用本软件即表示您同意遵守本协议。我们只为提供服务收集必要的信息，不会向第三方出售您的个人信息。</p>";

    int enableInviteCode = 1;
    int enableCheckPhone = 1;
    int enableCheckInviteCode = 0;

    final Map<Long, User> users = new HashMap<>();
    final Map<String, User> sessions = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Set<String> verifiedPhones = new HashSet<>();
    final Map<String, byte[]> files = new HashMap<>();
    final List<FriendRequest> friendRequests = new ArrayList<>();
    final List<Message> messages = new ArrayList<>();
    // Each user's queue of events to pull: {seq, kind, data}.
    final Map<Long, List<Map<String, Object>>> queues = new HashMap<>();
    long nextEventSeq = 1;
    long nextEmotionId = 1;
    final Map<Long, GroupHandlers.Group> groups = new LinkedHashMap<>();
    long friendVersion;
    long nextFriendGroupId = 1;
    private final SecureRandom random = new SecureRandom();
    // The discover settings: the sites (name, address), whether a lone site opens full screen, the custom web tab.
    final String[][] discoverSites = {{"新闻", "https://example.com/news"}, {"天气", "https://example.org/weather"}};
    int singleWebIsFullScreen;
    String customWebName = "推荐";
    String customWebUrl = "https://example.net/";
    final List<String> reports = Collections.synchronizedList(new ArrayList<>());
    final List<byte[]> debugLogs = Collections.synchronizedList(new ArrayList<>());
    private long nextUserId = 10000;
    // Moments, oldest first, with their likes and comments.
    final List<Moment> moments = new ArrayList<>();
    long nextMomentId = 1;
    long nextCommentId = 1;

    synchronized User find(Predicate<User> test) {
        for (User user : users.values()) {
            if (test.test(user)) {
                return user;
            }
        }
        return null;
    }

    User findAccount(String account) {
        return account == null ? null : find(user -> account.equals(user.account));
    }

    synchronized User addUser(String account, String password, String name) {
        User user = new User();
        user.id = nextUserId++;
        user.account = account == null ? "wx" + user.id : account;
        user.password = password;
        user.name = name;
        user.inviteCode = randomCode("ABCDEFGHJKLMNPQRSTUVWXYZ23456789");
        users.put(user.id, user);
        return user;
    }

    /**
     * Sends an SMS code: it is generated for the phone and purpose, and written to the log in place of a text message.
     */
    synchronized void sendSmsCode(String purpose, String phone) {
        String code = randomCode("0123456789");
        smsCodes.put(purpose + phone, code);
        WindServer.LOG.info("SMS code for " + phone + ": " + code);
    }

    /**
     * Checks an SMS code once: a right code is used up.
     */
    synchronized boolean useSmsCode(String purpose, String phone, String code) {
        return code != null && smsCodes.remove(purpose + phone, code);
    }

    private String randomCode(String alphabet) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            code.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return code.toString();
    }

    synchronized String storeFile(String type, byte[] bytes, String baseUrl) {
        String name = type + "-" + UUID.randomUUID() + ".png";
        files.put(name, bytes);
        return baseUrl + "files/" + name;
    }

    /**
     * Queues an event of the kind for the user, who pulls it.
     */
    synchronized void queue(long userId, String kind, Object data) {
        Map<String, Object> event = new HashMap<>();
        event.put("seq", nextEventSeq++);
        event.put("kind", kind);
        event.put("data", data);
        queues.computeIfAbsent(userId, id -> new ArrayList<>()).add(event);
        notifyAll();
    }

    synchronized Message message(String messageId) {
        for (Message message : messages) {
            if (message.messageId.equals(messageId)) {
                return message;
            }
        }
        return null;
    }

    /**
     * Opens a session for the user; the answer is what the app's ApiLoginResponse reads.
     */
    synchronized Map<String, Object> login(User user, String password) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, user);
        user.lastLogin = System.currentTimeMillis();
        Map<String, Object> session = user.profile();
        session.put("token", token);
        session.put("password", password);
        return session;
    }

    static class User {
        long id;
        String account;
        String password;
        String name;
        String avatar;
        int sex = 1;
        int age;
        String signature;
        String phone;
        String openid;
        String inviteCode;
        int questionId;
        String answer;
        final Set<String> signInDays = new HashSet<>();
        long lastLogin;
        final Map<Long, Relation> relations = new HashMap<>();
        final Map<Long, String> friendGroups = new LinkedHashMap<>();
        String payPassword;
        // the wallet's money in cents; an account opens with 1000.00
        long balance = 100000;
        final List<JsonObject> emotions = new ArrayList<>();
        String momentCover;

        /**
         * The user's security question, as a list: empty while none is set.
         */
        List<Map<String, Object>> questions() {
            List<Map<String, Object>> questions = new ArrayList<>();
            if (questionId > 0) {
                Map<String, Object> question = new HashMap<>();
                question.put("questionId", questionId);
                question.put("question", QUESTIONS[questionId]);
                questions.add(question);
            }
            return questions;
        }

        Map<String, Object> profile() {
            Map<String, Object> map = new HashMap<>();
            map.put("id", id);
            map.put("account", account);
            map.put("name", name);
            map.put("avatar", avatar);
            map.put("sex", sex);
            map.put("age", age);
            map.put("signature", signature);
            map.put("inviteCode", inviteCode);
            map.put("momentCover", momentCover);
            return map;
        }
    }

    /**
     * What a user holds about another: relation 2 friend or 3 blacklisted; a user holding none is a stranger (1).
     */
    static class Relation {
        int relation = 1;
        String alias = "";
        String longAlias = "";
        long friendTagId;
        boolean top;
        boolean mute;
        long createTime = System.currentTimeMillis();
        long version;
    }

    static class FriendRequest {
        long fromId;
        long toId;
        String message;
        String alias;
        long friendTagId;
        long createTime = System.currentTimeMillis();
        boolean passed;
    }

    /**
     * A chat message from a user to another, or to a group; the sender makes its id, content is the JSON of its body.
     */
    static class Message {
        String messageId;
        long fromId;
        long toId;
        boolean isGroup;
        String type;
        String content;
        long time;
        String replyMessageId;
        String messageShow;
        boolean read;
        // who has read a group's message: its sender and the members who have
        final transient Set<Long> readers = new HashSet<>();
    }

    static class Moment {
        long id;
        long userId;
        String content;
        String image;
        String video;
        long createTime = System.currentTimeMillis();
        final Set<Long> likes = new LinkedHashSet<>();
        final List<Comment> comments = new ArrayList<>();
    }

    /**
     * A comment on a moment; commentId is the comment it replies to, 0 for none.
     */
    static class Comment {
        long id;
        long userId;
        long commentId;
        String content;
    }
}
