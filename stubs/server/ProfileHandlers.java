// Stand-in IM server: the user's own profile, login and pay passwords, security question, reports and the
// discover settings.
package server;

import server.WindServer.ApiError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ProfileHandlers {

    static void register(WindServer server) {
        State state = server.state;

        server.route("/api/user/avatar", request -> {
            State.User user = request.user();
            if (request.bytes.length == 0) {
                throw new ApiError(400, "文件为空");
            }
            user.avatar = state.storeFile("avatar", request.bytes, request.baseUrl);
            return user.profile();
        });

        server.route("/api/user/update", request -> {
            State.User user = request.user();
            String name = request.str("name");
            int age = request.integer("age");
            int sex = request.integer("sex");
            if (request.body.has("name") && (name == null || name.trim().isEmpty())) {
                throw new ApiError(400, "昵称不能为空");
            }
            if (age < 0 || age > 150) {
                throw new ApiError(400, "请输入正确的年龄");
            }
            if (request.body.has("sex") && sex != 1 && sex != 2) {
                throw new ApiError(400, "性别只能是男或女");
            }
            user.name = request.body.has("name") ? name.trim() : user.name;
            user.age = request.body.has("age") ? age : user.age;
            user.sex = request.body.has("sex") ? sex : user.sex;
            user.signature = request.body.has("signature") ? request.str("signature") : user.signature;
            return user.profile();
        });

        server.route("/api/user/password/change", request -> {
            String password = request.str("newPassword");
            if (password == null || password.length() < 6) {
                throw new ApiError(400, "密码至少6位");
            }
            request.user().password = password;
            return null;
        });

        server.route("/api/user/password/check", request -> checkLoginPassword(request.user(), request.str("password")));

        server.route("/api/user/safety/question", request -> {
            State.User user = request.user();
            Map<String, Object> answer = new HashMap<>();
            answer.put("flag", user.questionId > 0);
            answer.put("responses", user.questions());
            answer.put("contactInformation", State.CONTACT);
            return answer;
        });

        server.route("/api/pay/password/exists", request -> request.user().payPassword != null);

        // Type 1: the login password, in data, vouches for the new pay password.
        server.route("/api/pay/password/set", request -> {
            State.User user = request.user();
            String password = request.str("payPassword");
            if (request.integer("type") != 1) {
                throw new ApiError(400, "不支持的验证方式");
            }
            checkLoginPassword(user, request.str("data"));
            if (password == null || !password.matches("\\d{6}")) {
                throw new ApiError(400, "支付密码须为6位数字");
            }
            user.payPassword = password;
            return null;
        });

        server.route("/api/report", request -> {
            State.User user = request.user();
            String content = request.str("content");
            if (content == null || content.trim().isEmpty()) {
                throw new ApiError(400, "请输入投诉内容");
            }
            state.reports.add(user.account + ": " + content);
            return null;
        });

        server.route("/api/file/uploadDebugLog", request -> {
            state.debugLogs.add(request.bytes);
            return null;
        });

        server.route("/api/discover/v2", request -> {
            request.user();
            List<Map<String, Object>> sites = new ArrayList<>();
            for (String[] site : state.discoverSites) {
                Map<String, Object> web = new HashMap<>();
                web.put("name", site[0]);
                web.put("url", site[1]);
                sites.add(web);
            }
            Map<String, Object> config = new HashMap<>();
            config.put("discoverWebsites", sites);
            config.put("singleWebIsFullScreen", state.singleWebIsFullScreen);
            config.put("customWebName", state.customWebName);
            config.put("customWebUrl", state.customWebUrl);
            return config;
        });
    }

    private static boolean checkLoginPassword(State.User user, String password) throws ApiError {
        if (user.password == null || !user.password.equals(password)) {
            throw new ApiError(400, "登录密码错误");
        }
        return true;
    }
}
