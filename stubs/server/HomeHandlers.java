// Stand-in IM server: the home screen's calls.
package server;

import java.time.LocalDate;
import java.util.Collections;

class HomeHandlers {

    static void register(WindServer server) {
        server.route("/api/ping", request -> null);
        server.route("/api/protocol", request -> Collections.singletonMap("disclaimer", State.DISCLAIMER));
        server.route("/api/sign/check", request -> request.user().signInDays.contains(LocalDate.now().toString()));
        // Signs today in; answers how many days the user has signed.
        server.route("/api/sign/in", request -> {
            State.User me = request.user();
            synchronized (server.state) {
                if (!me.signInDays.add(LocalDate.now().toString())) {
                    throw new WindServer.ApiError(400, "今天已经签到过了");
                }
                return me.signInDays.size();
            }
        });
    }
}
