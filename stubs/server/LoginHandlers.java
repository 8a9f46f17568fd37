// Stand-in IM server: accounts, login and registration.
package server;

import server.WindServer.ApiError;

class LoginHandlers {

    static void register(WindServer server) {
        State state = server.state;

        server.route("/api/login", request -> {
            State.User user;
            if (request.integer("loginType") == 2) {
                throw new ApiError(400, "该微信尚未绑定账号");
            }
            user = state.findAccount(request.str("account"));
            if (user == null || !user.password.equals(request.str("password"))) {
                throw new ApiError(400, "账号或密码错误");
            }
            return state.login(user, request.str("password"));
        });

        server.route("/api/register", request -> {
            String account = request.str("account");
            String password = request.str("password");
            if (account == null || account.isEmpty() || password == null || password.length() < 6) {
                throw new ApiError(400, "账号或密码不符合要求");
            }
            synchronized (state) {
                if (state.findAccount(account) != null) {
                    throw new ApiError(400, "该账号已被注册");
                }
                State.User user = state.addUser(account, password, request.str("name"));
                user.avatar = request.str("avatar");
                user.sex = request.integer("sex");
                user.age = request.integer("age");
                return state.login(user, password);
            }
        });
    }
}
