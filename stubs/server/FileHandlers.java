// Stand-in IM server: files (uploads, default avatars, the proxy download of a remote image) and
// the stand-in of WeChat's sign-in calls (a sign-in service, not rebuilt).
package server;

import server.WindServer.ApiError;
import server.WindServer.Raw;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

class FileHandlers {
    private static final Path DEFAULT_AVATARS = Paths.get("stubs", "server", "avatars");

    static void register(WindServer server) {
        State state = server.state;

        server.route("/files/", request -> {
            String name = request.path.substring("/files/".length());
            byte[] bytes;
            synchronized (state) {
                bytes = state.files.get(name);
            }
            if (bytes == null) {
                bytes = read(DEFAULT_AVATARS.resolve(Paths.get(name).getFileName()));
            }
            return bytes;
        });

        server.route("/api/avatar/default", request -> {
            List<Map<String, Object>> avatars = new ArrayList<>();
            try (Stream<Path> files = Files.list(DEFAULT_AVATARS)) {
                files.map(file -> file.getFileName().toString()).sorted().forEach(name -> {
                    Map<String, Object> avatar = new HashMap<>();
                    avatar.put("id", avatars.size() + 1);
                    avatar.put("imagePath", request.baseUrl + "files/" + name);
                    avatars.add(avatar);
                });
            } catch (IOException e) {
                throw new ApiError(500, "读取默认头像失败");
            }
            return avatars;
        });

        server.route("/api/file/upload", request -> {
            if (request.bytes.length == 0) {
                throw new ApiError(400, "文件为空");
            }
            return state.storeFile(request.str("type"), request.bytes, request.baseUrl);
        });

        server.route("/api/file/proxy", request -> {
            try (InputStream in = new URL(request.str("url")).openStream()) {
                return state.storeFile(request.str("type"), in.readAllBytes(), request.baseUrl);
            } catch (IOException | RuntimeException e) {
                throw new ApiError(400, "下载文件失败");
            }
        });

        // WeChat's sign-in: each code stands for one WeChat user, whose openid follows from it. The app sends no secret:
        // the server that trades the code keeps it.
        server.route("/sns/oauth2/access_token", request -> {
            // Any code, even a missing one, gets a token here, unlike WeChat, which answers an
            // errcode for an invalid or reused code and also returns expires_in, refresh_token and
            // scope.
            Map<String, Object> token = new HashMap<>();
            token.put("access_token", "token-" + request.str("code"));
            token.put("openid", "wx-" + request.str("code"));
            return new Raw(token);
        });

        server.route("/sns/userinfo", request -> {
            String openid = request.str("openid");
            // The access_token is not checked, unlike WeChat, which rejects an invalid one; sex
            // and headimgurl are fixed values here.
            Map<String, Object> user = new HashMap<>();
            user.put("openid", openid);
            user.put("nickname", "微信用户" + openid.substring(openid.length() - Math.min(4, openid.length())));
            user.put("sex", 1);
            user.put("headimgurl", request.baseUrl + "files/avatar-1.png");
            return new Raw(user);
        });
    }

    private static byte[] read(Path file) throws ApiError {
        try {
            return Files.readAllBytes(file);
        } catch (IOException e) {
            throw new ApiError(404, "文件不存在");
        }
    }
}
