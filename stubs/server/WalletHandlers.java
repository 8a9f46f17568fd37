// Stand-in IM server: the wallet (balances, red packs to a user or a group, transfers, each paid by its transaction
// with the pay password), the POI search the AMap stand-in asks (places in stubs/server/pois.txt) and the upload of a
// form's file (a map snapshot).
package server;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import server.WindServer.ApiError;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Pattern;

class WalletHandlers {

    /**
     * A payment asked for: a red pack to a user or a group (kind is its message's type), or a transfer.
     */
    static class Transaction {
        final String id = UUID.randomUUID().toString();
        long userId;
        String kind;
        long toId;
        long money;
        int count = 1;
        String comment;
        boolean paid;
    }

    /**
     * A paid group red pack: the shares still to take, and who took how much.
     */
    static class RedPack {
        long id;
        Transaction paid;
        final List<Long> shares = new ArrayList<>();
        final Map<Long, Long> receives = new LinkedHashMap<>();
    }

    static void register(WindServer server) {
        State state = server.state;
        Map<String, Transaction> transactions = new HashMap<>();
        Map<Long, RedPack> redPacks = new HashMap<>();
        Random random = new Random();

        server.route("/api/wallet/redpack/user", r -> ask(state, transactions, r, "UserRedPack", user(state, r, "toUserId").id, 1));

        server.route("/api/wallet/transfer", r -> ask(state, transactions, r, "Transfer", user(state, r, "toUserId").id, 1));

        server.route("/api/wallet/redpack/group", r -> {
            int count = r.integer("count");
            if (count < 1) {
                throw new ApiError(400, "请输入红包个数");
            }
            group(state, r.integer("groupId"), r.user().id);
            return ask(state, transactions, r, r.integer("redType") == 2 ? "GroupRandomRedPack" : "GroupFixRedPack", r.integer("groupId"), count);
        });

        // Pays with the pay password; the money leaves the payer, and the red pack or the transfer reaches the chat.
        server.route("/api/wallet/pay", r -> {
            State.User me = r.user();
            synchronized (state) {
                Transaction t = transactions.get(r.str("transactionId"));
                if (t == null || t.userId != me.id || t.paid) {
                    throw new ApiError(400, "交易不存在");
                }
                if (me.payPassword == null) {
                    throw new ApiError(400, "请先设置支付密码");
                }
                if (!me.payPassword.equals(r.str("paymentPassword"))) {
                    throw new ApiError(400, "支付密码错误");
                }
                if (me.balance < t.money) {
                    throw new ApiError(400, "余额不足");
                }
                me.balance -= t.money;
                t.paid = true;
                Map<String, Object> body = new HashMap<>();
                if (t.kind.equals("Transfer")) {
                    state.users.get(t.toId).balance += t.money;
                    body.put("money", t.money);
                    body.put("comment", t.comment);
                } else {
                    RedPack pack = new RedPack();
                    pack.id = redPacks.size() + 1;
                    pack.paid = t;
                    pack.shares.addAll(shares(t.money, t.count, t.kind.equals("GroupRandomRedPack"), random));
                    redPacks.put(pack.id, pack);
                    body.put(t.kind.equals("UserRedPack") ? "userRedPackId" : "groupRedPackId", pack.id);
                }
                deliver(state, t, WindServer.GSON.toJson(body));
            }
            return null;
        });

        // A member opens a group red pack: the first time, while shares are left, the next share is theirs. A user's
        // red pack is opened by its sender and its receiver, and only the receiver takes it.
        server.route("/api/wallet/redpack/group/open", r -> {
            long me = r.user().id;
            synchronized (state) {
                RedPack pack = redPacks.get((long) r.integer("redPackId"));
                boolean toUser = pack != null && pack.paid.kind.equals("UserRedPack");
                if (pack == null || toUser && me != pack.paid.userId && me != pack.paid.toId) {
                    throw new ApiError(400, "红包不存在");
                }
                if (!toUser) {
                    group(state, pack.paid.toId, me);
                }
                boolean mayTake = !toUser || me == pack.paid.toId;
                if (mayTake && !pack.receives.containsKey(me) && !pack.shares.isEmpty()) {
                    long share = pack.shares.remove(0);
                    pack.receives.put(me, share);
                    state.users.get(me).balance += share;
                }
                Transaction t = pack.paid;
                Map<String, Object> info = new HashMap<>();
                info.put("id", pack.id);
                info.put("fromUserId", t.userId);
                info.put("money", t.money);
                info.put("count", t.count);
                info.put("comment", t.comment);
                // 2: none was left for the one who opens it, who might have taken one
                info.put("status", mayTake && !pack.receives.containsKey(me) && pack.shares.isEmpty() ? 2 : 1);
                List<Map<String, Object>> receives = new ArrayList<>();
                pack.receives.forEach((uid, money) -> {
                    State.User user = state.users.get(uid);
                    Map<String, Object> receive = new HashMap<>();
                    receive.put("userId", uid);
                    receive.put("name", user.name);
                    receive.put("avatar", user.avatar);
                    receive.put("money", money);
                    receives.add(receive);
                });
                Map<String, Object> open = new HashMap<>();
                open.put("groupRedPack", info);
                open.put("groupRedPackReceives", receives);
                return open;
            }
        });

        server.route("/api/wallet/balance", r -> r.user().balance);

        // The places of the type list, with the keyword in their name or address, within the bound (radius 0: 3000 m)
        // and nearest first where one is given; a page of them.
        server.route("/api/poi/search", r -> {
            List<String> types = Arrays.asList(r.str("types").split("\\|"));
            String keyword = r.str("keyword");
            String city = r.str("city");
            boolean bound = r.str("radius") != null;
            LatLng center = bound ? new LatLng(Double.parseDouble(r.str("lat")), Double.parseDouble(r.str("lng"))) : null;
            int radius = bound && r.integer("radius") > 0 ? r.integer("radius") : 3000;
            List<String[]> found = new ArrayList<>();
            Map<String[], Float> distances = new HashMap<>();
            for (String line : lines()) {
                String[] f = line.split("\t");
                distances.put(f, bound ? AMapUtils.calculateLineDistance(center, new LatLng(Double.parseDouble(f[3]), Double.parseDouble(f[4]))) : 0);
                if (types.contains(f[2]) && (f[1] + f[10]).contains(keyword) && (city.isEmpty() || city.equals(f[7])) && distances.get(f) <= radius) {
                    found.add(f);
                }
            }
            found.sort(Comparator.comparing(distances::get));
            int size = r.integer("pageSize");
            List<Map<String, Object>> pois = new ArrayList<>();
            for (String[] f : found.subList(Math.min(found.size(), r.integer("pageNum") * size), Math.min(found.size(), (r.integer("pageNum") + 1) * size))) {
                Map<String, Object> poi = new HashMap<>();
                String[] names = {"poiId", "title", "typeCode", "", "", "provinceName", "provinceCode", "cityName", "cityCode", "adName", "snippet"};
                for (int i = 0; i < names.length; i++) {
                    poi.put(names[i].isEmpty() ? "latLonPoint" : names[i], f[i]);
                }
                poi.put("latLonPoint", new LatLng(Double.parseDouble(f[3]), Double.parseDouble(f[4])));
                pois.add(poi);
            }
            return pois;
        });

        // A multipart form: the part srcFile is stored, named after the part pathName.
        server.route("/api/file/uploadFile", r -> {
            String body = new String(r.bytes, StandardCharsets.ISO_8859_1);
            String type = "file";
            byte[] file = null;
            for (String part : body.split(Pattern.quote(body.substring(0, Math.max(0, body.indexOf("\r\n")))))) {
                int head = part.indexOf("\r\n\r\n");
                String value = head < 0 ? "" : part.substring(head + 4, part.length() - 2);
                if (part.contains("name=\"pathName\"")) {
                    type = value;
                } else if (part.contains("name=\"srcFile\"")) {
                    file = value.getBytes(StandardCharsets.ISO_8859_1);
                }
            }
            if (file == null) {
                throw new ApiError(400, "文件为空");
            }
            return state.storeFile(type, file, r.baseUrl);
        });
    }

    /**
     * Asks for a payment of the user's to a user or group; answers its transaction and the user's balance.
     */
    private static Map<String, Object> ask(State state, Map<String, Transaction> transactions, WindServer.Request r, String kind, long toId, int count) throws ApiError {
        State.User me = r.user();
        long money = r.str("money") == null ? 0 : Long.parseLong(r.str("money"));
        if (money < count) {
            throw new ApiError(400, "请输入正确的金额");
        }
        Transaction t = new Transaction();
        t.userId = me.id;
        t.kind = kind;
        t.toId = toId;
        t.money = money;
        t.count = count;
        t.comment = r.str("comment");
        Map<String, Object> answer = new HashMap<>();
        synchronized (state) {
            transactions.put(t.id, t);
            answer.put("transactionId", t.id);
            answer.put("money", me.balance);
        }
        return answer;
    }

    private static State.User user(State state, WindServer.Request r, String field) throws ApiError {
        State.User user = state.users.get((long) r.integer(field));
        if (user == null) {
            throw new ApiError(400, "用户不存在");
        }
        return user;
    }

    private static GroupHandlers.Group group(State state, long groupId, long member) throws ApiError {
        GroupHandlers.Group group = state.groups.get(groupId);
        if (group == null || !group.members.containsKey(member)) {
            throw new ApiError(400, "你不是群成员");
        }
        return group;
    }

    /**
     * The money in count shares of a cent at least that add up to it: equal ones (to a cent), or random ones, each
     * under twice the mean of what is left.
     */
    static List<Long> shares(long money, int count, boolean random, Random rand) {
        List<Long> shares = new ArrayList<>();
        long left = money - count;
        for (int i = count; i > 0; i--) {
            long extra = i == 1 ? left : random ? (long) (rand.nextDouble() * 2 * left / i) : left / i;
            shares.add(1 + extra);
            left -= extra;
        }
        return shares;
    }

    /**
     * The paid message, from the payer to the user (both hear of it) or to all of the group.
     */
    private static void deliver(State state, Transaction t, String content) {
        State.Message message = new State.Message();
        message.messageId = "W-" + UUID.randomUUID();
        message.fromId = t.userId;
        message.toId = t.toId;
        message.isGroup = t.kind.startsWith("Group");
        message.type = t.kind;
        message.content = content;
        message.time = System.currentTimeMillis();
        message.replyMessageId = "empty";
        state.messages.add(message);
        Collection<Long> to = message.isGroup ? state.groups.get(t.toId).members.keySet() : Arrays.asList(t.userId, t.toId);
        for (long user : to) {
            state.queue(user, "message", WindServer.GSON.toJsonTree(message));
        }
    }

    private static List<String> lines() throws ApiError {
        try {
            return Files.readAllLines(Paths.get("stubs", "server", "pois.txt"));
        } catch (IOException e) {
            throw new ApiError(500, "地点数据读取失败");
        }
    }
}
