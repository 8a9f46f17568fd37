// Stand-in IM server's state, kept in memory.
package server;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class State {
    final Map<Long, User> users = new HashMap<>();
    final Map<String, User> sessions = new HashMap<>();
    private long nextUserId = 10000;

    synchronized User findAccount(String account) {
        for (User user : users.values()) {
            if (user.account != null && user.account.equals(account)) {
                return user;
            }
        }
        return null;
    }

    synchronized User addUser(String account, String password, String name) {
        User user = new User();
        user.id = nextUserId++;
        user.account = account;
        user.password = password;
        user.name = name;
        users.put(user.id, user);
        return user;
    }

    /**
     * Opens a session for the user; the answer is what the app's ApiLoginResponse reads.
     */
    synchronized Map<String, Object> login(User user, String password) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, user);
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
        final Set<String> signInDays = new HashSet<>();

        Map<String, Object> profile() {
            Map<String, Object> map = new HashMap<>();
            map.put("id", id);
            map.put("account", account);
            map.put("name", name);
            map.put("avatar", avatar);
            map.put("sex", sex);
            map.put("age", age);
            map.put("signature", signature);
            return map;
        }
    }
}
