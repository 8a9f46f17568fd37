// Stand-in IM server: accounts, login, registration and forgotten passwords.
package server;

import server.WindServer.ApiError;
import server.WindServer.Request;

import java.util.HashMap;
import java.util.Map;

class LoginHandlers {

    static void register(WindServer server) {
        State state = server.state;

        server.route("/api/login", request -> {
            State.User user;
            if (request.integer("loginType") == 2) {
                String openid = request.str("openid");
                user = openid == null ? null : state.find(u -> openid.equals(u.openid));
                if (user == null) {
                    throw new ApiError(400, "该微信尚未绑定账号");
                }
                return state.login(user, null);
            }
            user = state.findAccount(request.str("account"));
            if (user == null || user.password == null || !user.password.equals(request.str("password"))) {
                throw new ApiError(400, "账号或密码错误");
            }
            return state.login(user, request.str("password"));
        });

        server.route("/api/sms/login", request -> {
            String phone = request.str("phone");
            if (phone == null || state.find(u -> phone.equals(u.phone)) == null) {
                throw new ApiError(400, "该手机号尚未注册");
            }
            state.sendSmsCode("login", phone);
            return null;
        });

        server.route("/api/login/phone", request -> {
            String phone = request.str("phone");
            if (!state.useSmsCode("login", phone, request.str("phoneCode"))) {
                throw new ApiError(400, "验证码错误");
            }
            return state.login(state.find(u -> phone.equals(u.phone)), null);
        });

        server.route("/api/login/openid/check", request -> {
            String openid = request.str("openid");
            return openid != null && state.find(u -> openid.equals(u.openid)) != null;
        });

        server.route("/api/register/config", request -> {
            Map<String, Object> config = new HashMap<>();
            config.put("enableInviteCode", state.enableInviteCode);
            config.put("enableCheckPhone", state.enableCheckPhone);
            config.put("enableCheckInviteCode", state.enableCheckInviteCode);
            return config;
        });

        server.route("/api/register/account/check", request -> {
            if (state.findAccount(request.str("account")) != null) {
                throw new ApiError(400, "该账号已被注册");
            }
            return null;
        });

        server.route("/api/register/invite/check", request -> {
            checkInviteCode(state, request.str("inviteCode"));
            return null;
        });

        server.route("/api/sms/register", request -> {
            String phone = request.str("phone");
            if (phone == null || phone.isEmpty()) {
                throw new ApiError(400, "请输入手机号");
            }
            if (state.find(u -> phone.equals(u.phone)) != null) {
                throw new ApiError(400, "该手机号已被注册");
            }
            state.sendSmsCode("register", phone);
            return null;
        });

        server.route("/api/sms/check", request -> {
            String phone = request.str("phone");
            if (!state.useSmsCode("register", phone, request.str("phoneCode"))) {
                throw new ApiError(400, "验证码错误");
            }
            synchronized (state) {
                state.verifiedPhones.add(phone);
            }
            return null;
        });

        server.route("/api/register", request -> {
            String password = request.str("password");
            if (request.str("account") == null || request.str("account").isEmpty() || password == null || password.length() < 6) {
                throw new ApiError(400, "账号或密码不符合要求");
            }
            return register(state, request, request.str("account"), null);
        });

        server.route("/api/register/openid", request -> {
            String openid = request.str("openid");
            if (openid == null || state.find(u -> openid.equals(u.openid)) != null) {
                throw new ApiError(400, "该微信已绑定账号");
            }
            return register(state, request, null, openid);
        });

        server.route("/api/password/forget/account", request -> {
            State.User user = existing(state, request.str("account"));
            Map<String, Object> answer = new HashMap<>();
            answer.put("responses", user.questions());
            answer.put("secretProtectionContactInformation", State.CONTACT);
            return answer;
        });

        server.route("/api/password/forget/verify", request -> {
            checkAnswer(existing(state, request.str("account")), request.integer("questionId"), request.str("answer"));
            return null;
        });

        server.route("/api/password/forget/reset", request -> {
            State.User user = existing(state, request.str("account"));
            checkAnswer(user, request.integer("questionId"), request.str("answer"));
            String password = request.str("password");
            if (password == null || password.length() < 6) {
                throw new ApiError(400, "密码至少6位");
            }
            user.password = password;
            return null;
        });

        server.route("/api/user/safety/question/update", request -> {
            State.User user = request.user();
            int questionId = request.integer("flag") == 1 ? request.integer("newQuestionId") : request.integer("questionId");
            String answer = request.integer("flag") == 1 ? request.str("newAnswer") : request.str("answer");
            if (request.integer("flag") == 1) {
                checkAnswer(user, request.integer("questionId"), request.str("answer"));
            }
            if (questionId <= 0 || questionId >= State.QUESTIONS.length || answer == null || answer.isEmpty()) {
                throw new ApiError(400, "请选择密保问题并填写答案");
            }
            user.questionId = questionId;
            user.answer = answer;
            return null;
        });
    }

    private static void checkInviteCode(State state, String code) throws ApiError {
        if (code == null || state.find(u -> code.equalsIgnoreCase(u.inviteCode)) == null) {
            throw new ApiError(400, "邀请码无效");
        }
    }

    private static State.User existing(State state, String account) throws ApiError {
        State.User user = state.findAccount(account);
        if (user == null) {
            throw new ApiError(400, "账号不存在");
        }
        return user;
    }

    private static void checkAnswer(State.User user, int questionId, String answer) throws ApiError {
        if (user.questionId == 0 || user.questionId != questionId || !user.answer.equals(answer)) {
            throw new ApiError(400, "密保答案错误");
        }
    }

    /**
     * Creates the account after the steps the server's registration settings ask for, and logs it in.
     */
    private static Map<String, Object> register(State state, Request request, String account, String openid) throws ApiError {
        String inviteCode = request.str("invitationCode");
        String phone = request.str("phone");
        synchronized (state) {
            if (account != null && state.findAccount(account) != null) {
                throw new ApiError(400, "该账号已被注册");
            }
            if ((inviteCode != null && !inviteCode.isEmpty()) || (state.enableInviteCode == 1 && state.enableCheckInviteCode == 1)) {
                checkInviteCode(state, inviteCode);
            }
            if (state.enableCheckPhone == 1 && (phone == null || !state.verifiedPhones.remove(phone))) {
                throw new ApiError(400, "请先验证手机号");
            }
            String name = request.str("name");
            State.User user = state.addUser(account, request.str("password"), name == null || name.isEmpty() ? account : name);
            user.openid = openid;
            user.phone = phone;
            user.avatar = request.str("avatar");
            user.sex = request.integer("sex");
            user.age = request.integer("age");
            return state.login(user, request.str("password"));
        }
    }
}
